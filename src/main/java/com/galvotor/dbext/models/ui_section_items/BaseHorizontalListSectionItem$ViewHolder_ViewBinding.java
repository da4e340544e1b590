/*
 * ButterKnife Unbinder for BaseHorizontalListSectionItem.ViewHolder. The constructor fills the
 * holder's title, content and footer fields by id from the row view. unbind sets those fields back
 * to null, so the holder no longer references the views.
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

public class BaseHorizontalListSectionItem$ViewHolder_ViewBinding<T extends BaseHorizontalListSectionItem.ViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public BaseHorizontalListSectionItem$ViewHolder_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType finds each id under source and casts the view. The quoted field
        // name appears in the error raised when the id is missing.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.section_title, "field 'titleView'", TextView.class);
        target.contentView = Utils.findRequiredViewAsType(source, R.id.section_content, "field 'contentView'", LinearLayout.class);
        target.footerView = Utils.findRequiredView(source, R.id.section_footer_layout, "field 'footerView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleView = null;
        target.contentView = null;
        target.footerView = null;

        this.target = null;
    }
}
