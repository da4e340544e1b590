/*
 * Copies a track row's name and label text views into fields on a holder, and sets them back to
 * null on unbind.
 */
package com.galvotor.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvotor.R;

public class TrackListItemViewHolder_ViewBinding<T extends TrackListItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TrackListItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.trackName = Utils.findRequiredViewAsType(source, R.id.track_name, "field 'trackName'", TextView.class);
    target.trackLabel = Utils.findRequiredViewAsType(source, R.id.track_label, "field 'trackLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.trackName = null;
    target.trackLabel = null;

    this.target = null;
  }
}
