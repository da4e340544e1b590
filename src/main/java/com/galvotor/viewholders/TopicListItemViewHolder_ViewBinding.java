/*
 * Copies a topic row's author logo, author name, subject, summary and metadata views into fields
 * on a holder, and sets them back to null on unbind.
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

public class TopicListItemViewHolder_ViewBinding<T extends TopicListItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TopicListItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.authorLogo = Utils.findRequiredViewAsType(source, R.id.author_logo, "field 'authorLogo'", ImageView.class);
    target.authorName = Utils.findRequiredViewAsType(source, R.id.author_name, "field 'authorName'", TextView.class);
    target.subject = Utils.findRequiredViewAsType(source, R.id.comment_subject, "field 'subject'", TextView.class);
    target.summary = Utils.findRequiredViewAsType(source, R.id.comment_summary, "field 'summary'", TextView.class);
    target.metaData = Utils.findRequiredViewAsType(source, R.id.comment_meta_data, "field 'metaData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.authorLogo = null;
    target.authorName = null;
    target.subject = null;
    target.summary = null;
    target.metaData = null;

    this.target = null;
  }
}
