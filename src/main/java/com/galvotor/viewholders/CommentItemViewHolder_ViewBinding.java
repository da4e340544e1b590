/*
 * Copies a comment's author logo, author name, subject, content, metadata and expander views into
 * fields on a holder, and sets them back to null on unbind.
 */
package com.galvotor.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvotor.R;

public class CommentItemViewHolder_ViewBinding<T extends CommentItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CommentItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.authorLogo = Utils.findRequiredViewAsType(source, R.id.author_logo, "field 'authorLogo'", ImageView.class);
    target.authorName = Utils.findRequiredViewAsType(source, R.id.author_name, "field 'authorName'", TextView.class);
    target.subject = Utils.findRequiredViewAsType(source, R.id.comment_subject, "field 'subject'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'content'", WebView.class);
    target.metaData = Utils.findRequiredViewAsType(source, R.id.comment_meta_data, "field 'metaData'", TextView.class);
    target.expander = Utils.findRequiredView(source, R.id.expander, "field 'expander'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.authorLogo = null;
    target.authorName = null;
    target.subject = null;
    target.content = null;
    target.metaData = null;
    target.expander = null;

    this.target = null;
  }
}
