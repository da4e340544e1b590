/*
 * Copies a note row's summary, metadata and expander views into fields on a holder, and sets them
 * back to null on unbind.
 */
package com.galvotor.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvotor.R;

public class NoteListItemViewHolder_ViewBinding<T extends NoteListItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NoteListItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.summary = Utils.findRequiredViewAsType(source, R.id.note_summary, "field 'summary'", TextView.class);
    target.metaData = Utils.findRequiredViewAsType(source, R.id.note_meta_data, "field 'metaData'", TextView.class);
    target.expander = Utils.findRequiredView(source, R.id.expander, "field 'expander'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.summary = null;
    target.metaData = null;
    target.expander = null;

    this.target = null;
  }
}
