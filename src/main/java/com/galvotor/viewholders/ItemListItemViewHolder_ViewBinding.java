/*
 * Copies a list item's display-value text and icon image into fields on a holder, and sets them
 * back to null on unbind.
 */
package com.galvotor.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvotor.R;

public class ItemListItemViewHolder_ViewBinding<T extends ItemListItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ItemListItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.displayValue = Utils.findRequiredViewAsType(source, R.id.item_display_value, "field 'displayValue'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.item_icon, "field 'icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.displayValue = null;
    target.icon = null;

    this.target = null;
  }
}
