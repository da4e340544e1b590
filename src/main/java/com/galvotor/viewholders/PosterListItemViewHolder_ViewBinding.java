/*
 * Copies a poster row's title, institution, group, location, expander and two indicator images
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

public class PosterListItemViewHolder_ViewBinding<T extends PosterListItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PosterListItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.poster_title, "field 'title'", TextView.class);
    target.institution = Utils.findRequiredViewAsType(source, R.id.poster_institution, "field 'institution'", TextView.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.poster_group, "field 'group'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.poster_location, "field 'location'", TextView.class);
    target.expander = Utils.findRequiredView(source, R.id.expander, "field 'expander'");
    target.collateralIndicator = Utils.findRequiredViewAsType(source, R.id.collateral_indicator, "field 'collateralIndicator'", ImageView.class);
    target.mineIndicator = Utils.findRequiredViewAsType(source, R.id.mine_indicator, "field 'mineIndicator'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.institution = null;
    target.group = null;
    target.location = null;
    target.expander = null;
    target.collateralIndicator = null;
    target.mineIndicator = null;

    this.target = null;
  }
}
