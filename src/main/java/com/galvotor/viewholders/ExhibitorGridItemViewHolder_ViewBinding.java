/*
 * Copies an exhibitor grid cell's logo, name, booths, expander and two indicator images into
 * fields on a holder, and sets them back to null on unbind.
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

public class ExhibitorGridItemViewHolder_ViewBinding<T extends ExhibitorGridItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ExhibitorGridItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.logo = Utils.findRequiredViewAsType(source, R.id.exhibitor_logo, "field 'logo'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.exhibitor_name, "field 'name'", TextView.class);
    target.booths = Utils.findRequiredViewAsType(source, R.id.exhibitor_booths, "field 'booths'", TextView.class);
    target.expander = Utils.findRequiredView(source, R.id.expander, "field 'expander'");
    target.collateralIndicator = Utils.findRequiredViewAsType(source, R.id.collateral_indicator, "field 'collateralIndicator'", ImageView.class);
    target.mineIndicator = Utils.findRequiredViewAsType(source, R.id.mine_indicator, "field 'mineIndicator'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.logo = null;
    target.name = null;
    target.booths = null;
    target.expander = null;
    target.collateralIndicator = null;
    target.mineIndicator = null;

    this.target = null;
  }
}
