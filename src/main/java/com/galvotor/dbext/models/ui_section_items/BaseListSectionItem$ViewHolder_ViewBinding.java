/*
 * ButterKnife Unbinder for BaseListSectionItem.ViewHolder. It fills the holder's title, icon,
 * content and footer fields by id from the row view, and sets them back to null on unbind. The
 * icon comes from section_logo and is typed as a TextView, because the icon is drawn as text.
 */
package com.galvotor.dbext.models.ui_section_items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvotor.R;

public class BaseListSectionItem$ViewHolder_ViewBinding<T extends BaseListSectionItem.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public BaseListSectionItem$ViewHolder_ViewBinding(final T target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.section_title, "field 'titleView'", TextView.class);
        // findRequiredViewAsType raises an error naming the field when an id is missing under
        // source.
        target.iconView = Utils.findRequiredViewAsType(source, R.id.section_logo, "field 'iconView'", TextView.class);
        target.contentView = Utils.findRequiredViewAsType(source, R.id.section_content, "field 'contentView'", LinearLayout.class);
        target.footerView = Utils.findRequiredView(source, R.id.section_footer_layout, "field 'footerView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind may run only once; target is null after the first call, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleView = null;
        target.iconView = null;
        target.contentView = null;
        target.footerView = null;

        this.target = null;
    }
}
