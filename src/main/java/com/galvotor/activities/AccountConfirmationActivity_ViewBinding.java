/*
 * Connects the confirmation activity's finished button to its showDashboard method, and removes
 * that connection on unbind. The constructor runs on the UI thread. Unbind clears the target, so a
 * second unbind call throws instead of silently succeeding.
 */
package com.galvotor.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvotor.R;

public class AccountConfirmationActivity_ViewBinding<T extends AccountConfirmationActivity> implements Unbinder {
  protected T target;

  private View finishedButtonView;

  @UiThread
  public AccountConfirmationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.finished_button, "method 'showDashboard'");
    finishedButtonView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap does not start the
    // download screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDashboard(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    finishedButtonView.setOnClickListener(null);
    finishedButtonView = null;

    this.target = null;
  }
}
