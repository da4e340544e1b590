/*
 * Holds the summary, metadata and expander views of one note row, looked up once by ButterKnife in
 * the constructor.
 */
package com.galvotor.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvotor.R;

/**
 * Row of the notes list.
 */
public class NoteListItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.note_summary)
    TextView summary;

    @BindView(R.id.note_meta_data)
    TextView metaData;

    @BindView(R.id.expander)
    View expander;

    public NoteListItemViewHolder(View v) {
        super(v);
        ButterKnife.bind(this, v);
    }
}
