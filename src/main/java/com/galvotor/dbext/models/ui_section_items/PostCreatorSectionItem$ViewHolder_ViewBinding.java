package com.galvotor.dbext.models.ui_section_items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvotor.R;

/**
 * Binds the post creator row's layout, owner image, placeholder text and camera icon onto the
 * holder.
 */
public class PostCreatorSectionItem$ViewHolder_ViewBinding<T extends PostCreatorSectionItem.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PostCreatorSectionItem$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each id is required and type-checked; a mismatch fails binding with the quoted field name.
    target.creatorLayout = Utils.findRequiredViewAsType(source, R.id.post_creator_layout, "field 'creatorLayout'", LinearLayout.class);
    target.ownerImageView = Utils.findRequiredViewAsType(source, R.id.post_owner_image, "field 'ownerImageView'", ImageView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.post_content_placeholder, "field 'contentView'", TextView.class);
    target.cameraImageView = Utils.findRequiredViewAsType(source, R.id.post_camera_icon, "field 'cameraImageView'", ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Unbinding twice is rejected rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.creatorLayout = null;
    target.ownerImageView = null;
    target.contentView = null;
    target.cameraImageView = null;
  }
}
