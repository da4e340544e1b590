package com.galvotor.dbext.models.ui_section_items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvotor.R;

/**
 * Binds the login card's dismiss button, instruction panel, title and login button onto the
 * holder.
 */
public class LoginSectionItem$ViewHolder_ViewBinding<T extends LoginSectionItem.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LoginSectionItem$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.dismissBtn = Utils.findRequiredViewAsType(source, R.id.section_dismiss_btn_layout, "field 'dismissBtn'", LinearLayout.class);
    // The panel and login button are bound as plain View, so their widget types may change freely.
    target.loginInstructionsView = Utils.findRequiredView(source, R.id.card_login_instructions, "field 'loginInstructionsView'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.dismissible_section_title, "field 'titleView'", TextView.class);
    target.loginBtn = Utils.findRequiredView(source, R.id.section_login_btn, "field 'loginBtn'");
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Unbinding twice is rejected rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields so a repeat call hits the check above.
    this.target = null;

    target.dismissBtn = null;
    target.loginInstructionsView = null;
    target.titleView = null;
    target.loginBtn = null;
  }
}
