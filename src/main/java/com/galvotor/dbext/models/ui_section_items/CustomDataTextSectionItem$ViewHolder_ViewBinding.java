/*
 * ButterKnife Unbinder for CustomDataTextSectionItem.ViewHolder. The constructor fills the section
 * title and text views by id from the row, and unbind sets both back to null.
 */
package com.galvotor.dbext.models.ui_section_items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvotor.R;

public class CustomDataTextSectionItem$ViewHolder_ViewBinding<T extends CustomDataTextSectionItem.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public CustomDataTextSectionItem$ViewHolder_ViewBinding(final T target, View source) {
        this.target = target;

        // A missing id causes an error that names the quoted field.
        target.sectionTitleView = Utils.findRequiredViewAsType(source, R.id.section_title, "field 'sectionTitleView'", TextView.class);
        target.customDataTextView = Utils.findRequiredViewAsType(source, R.id.customDataText, "field 'customDataTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Only the first unbind succeeds; it leaves target null, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.sectionTitleView = null;
        target.customDataTextView = null;

        this.target = null;
    }
}
