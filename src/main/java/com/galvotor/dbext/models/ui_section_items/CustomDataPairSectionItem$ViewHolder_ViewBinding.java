/*
 * ButterKnife Unbinder for CustomDataPairSectionItem.ViewHolder. The constructor fills the key and
 * value TextViews by id from the row view, and unbind sets both back to null.
 */
package com.galvotor.dbext.models.ui_section_items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvotor.R;

public class CustomDataPairSectionItem$ViewHolder_ViewBinding<T extends CustomDataPairSectionItem.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public CustomDataPairSectionItem$ViewHolder_ViewBinding(final T target, View source) {
        this.target = target;

        // A missing id causes an error that names the quoted field.
        target.customDataKeyView = Utils.findRequiredViewAsType(source, R.id.customDataKey, "field 'customDataKeyView'", TextView.class);
        target.customDataValueView = Utils.findRequiredViewAsType(source, R.id.customDataValue, "field 'customDataValueView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Only the first unbind succeeds; it leaves target null, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.customDataKeyView = null;
        target.customDataValueView = null;

        this.target = null;
    }
}
