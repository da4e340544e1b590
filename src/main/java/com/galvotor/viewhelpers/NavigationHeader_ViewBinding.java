/*
 * Copies the navigation header's login button, user-info layout, name, email and icon views from a
 * source view into fields on the target, and sets them back to null on unbind.
 */
package com.galvotor.viewhelpers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvotor.R;
import com.galvotor.ui.ZButton;

public class NavigationHeader_ViewBinding<T extends NavigationHeader> implements Unbinder {
  protected T target;

  @UiThread
  public NavigationHeader_ViewBinding(T target, View source) {
    this.target = target;

    target.mLoginButton = Utils.findRequiredViewAsType(source, R.id.navHeaderLoginButton, "field 'mLoginButton'", ZButton.class);
    target.mUserInfo = Utils.findRequiredViewAsType(source, R.id.navHeaderUserInfo, "field 'mUserInfo'", LinearLayout.class);
    target.mUserFullName = Utils.findRequiredViewAsType(source, R.id.navHeaderUserFullName, "field 'mUserFullName'", TextView.class);
    target.mUserEmail = Utils.findRequiredViewAsType(source, R.id.navHeaderUserEmail, "field 'mUserEmail'", TextView.class);
    target.mUserIcon = Utils.findRequiredViewAsType(source, R.id.navHeaderUserIcon, "field 'mUserIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoginButton = null;
    target.mUserInfo = null;
    target.mUserFullName = null;
    target.mUserEmail = null;
    target.mUserIcon = null;

    // Dropping the target last means the null check above fails on any later call.
    this.target = null;
  }
}
