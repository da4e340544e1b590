/*
 * Holds the views of one comment row. ButterKnife fills the annotated fields from the row view in
 * the constructor, so binding code reuses them.
 */
package com.galvotor.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvotor.R;

/**
 * Row of a comment list, its content as plain text.
 */
public class CommentListItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.author_logo)
    ImageView authorLogo;

    @BindView(R.id.author_name)
    TextView authorName;

    @BindView(R.id.comment_subject)
    TextView subject;

    /**
     * This is a TextView for the same id that is a WebView in CommentItemViewHolder.
     */
    @BindView(R.id.comment_content)
    TextView content;

    @BindView(R.id.comment_meta_data)
    TextView metaData;

    @BindView(R.id.expander)
    View expander;

    public CommentListItemViewHolder(View v) {
        super(v);
        // All six fields are required, and ButterKnife throws if the layout lacks any of them.
        ButterKnife.bind(this, v);
    }
}
