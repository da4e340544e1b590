/*
 * Holds the views of one action row. ButterKnife fills each annotated field from the row view in
 * the constructor, so the adapter can set them on every bind without looking them up again.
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
 * Row of the queued actions list: what was done, its state or error and when.
 */
public class ActionListItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.action_logo)
    ImageView actionLogo;

    @BindView(R.id.action_display_value)
    TextView actionDisplayValue;

    @BindView(R.id.action_state_and_error)
    TextView actionStateAndError;

    @BindView(R.id.action_time)
    TextView actionTime;

    @BindView(R.id.expander)
    View expander;

    public ActionListItemViewHolder(View v) {
        super(v);
        // No field is marked @Nullable, so ButterKnife throws here if the row layout lacks any of
        // these ids.
        ButterKnife.bind(this, v);
    }
}
