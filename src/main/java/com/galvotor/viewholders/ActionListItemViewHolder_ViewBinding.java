/*
 * Copies an action row's logo, display value, state-and-error text, time and expander views into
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

public class ActionListItemViewHolder_ViewBinding<T extends ActionListItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ActionListItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.actionLogo = Utils.findRequiredViewAsType(source, R.id.action_logo, "field 'actionLogo'", ImageView.class);
    target.actionDisplayValue = Utils.findRequiredViewAsType(source, R.id.action_display_value, "field 'actionDisplayValue'", TextView.class);
    target.actionStateAndError = Utils.findRequiredViewAsType(source, R.id.action_state_and_error, "field 'actionStateAndError'", TextView.class);
    target.actionTime = Utils.findRequiredViewAsType(source, R.id.action_time, "field 'actionTime'", TextView.class);
    target.expander = Utils.findRequiredView(source, R.id.expander, "field 'expander'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actionLogo = null;
    target.actionDisplayValue = null;
    target.actionStateAndError = null;
    target.actionTime = null;
    target.expander = null;

    this.target = null;
  }
}
