/*
 * ButterKnife Unbinder for CustomDataVideoSectionItem.ViewHolder. The constructor fills the
 * thumbnail ImageView and the VideoView by id from the row, and unbind sets both back to null so
 * the holder releases them.
 */
package com.galvotor.dbext.models.ui_section_items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvotor.R;

public class CustomDataVideoSectionItem$ViewHolder_ViewBinding<T extends CustomDataVideoSectionItem.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public CustomDataVideoSectionItem$ViewHolder_ViewBinding(final T target, View source) {
        this.target = target;

        // A missing id causes an error that names the quoted field.
        target.customDataVideoThumbnail = Utils.findRequiredViewAsType(source, R.id.customDataVideoThumbnail, "field 'customDataVideoThumbnail'", ImageView.class);
        target.customDataVideoView = Utils.findRequiredViewAsType(source, R.id.customDataVideoView, "field 'customDataVideoView'", VideoView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Only the first unbind succeeds; it leaves target null, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.customDataVideoThumbnail = null;
        target.customDataVideoView = null;

        this.target = null;
    }
}
