/*
 * Copies an exhibitor list row's name, booth, sponsorship, logo, expander and two indicator images
 * into fields on a holder, and sets them back to null on unbind.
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

public class ExhibitorListItemViewHolder_ViewBinding<T extends ExhibitorListItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ExhibitorListItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.exhibitor_name, "field 'name'", TextView.class);
    target.booth = Utils.findRequiredViewAsType(source, R.id.booth, "field 'booth'", TextView.class);
    target.sponsorship = Utils.findRequiredViewAsType(source, R.id.sponsorship, "field 'sponsorship'", TextView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.exhibitor_logo, "field 'logo'", ImageView.class);
    target.expander = Utils.findRequiredView(source, R.id.expander, "field 'expander'");
    target.collateralIndicator = Utils.findRequiredViewAsType(source, R.id.collateral_indicator, "field 'collateralIndicator'", ImageView.class);
    target.mineIndicator = Utils.findRequiredViewAsType(source, R.id.mine_indicator, "field 'mineIndicator'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.booth = null;
    target.sponsorship = null;
    target.logo = null;
    target.expander = null;
    target.collateralIndicator = null;
    target.mineIndicator = null;

    this.target = null;
  }
}
