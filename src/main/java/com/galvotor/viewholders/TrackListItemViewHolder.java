/*
 * Holds the name and label views of one track row, found once by ButterKnife in the constructor.
 */
package com.galvotor.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvotor.R;

/**
 * Row of the track list.
 */
public class TrackListItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.track_name)
    TextView trackName;

    @BindView(R.id.track_label)
    TextView trackLabel;

    public TrackListItemViewHolder(View v) {
        super(v);
        // Both fields are required, and ButterKnife throws if either is missing.
        ButterKnife.bind(this, v);
    }
}
