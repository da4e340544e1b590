/*
 * Holds the views of one event row. ButterKnife finds them all in the constructor, so the adapter
 * only fills them on each bind. Because the speaker fields can stay null, the binding code must
 * check them before use, while every other field is present whenever construction succeeds.
 */
package com.galvotor.viewholders;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvotor.R;

/**
 * Row of an event list. The speaker views are optional and stay null when the layout lacks them.
 */
public class EventListItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.event_logo)
    ImageView logo;

    @BindView(R.id.event_title)
    TextView title;

    @BindView(R.id.event_track_value)
    TextView track;

    /**
     * A plain View rather than text, so only view-level properties such as the background can show
     * the track.
     */
    @BindView(R.id.event_track_color)
    View trackColor;

    @BindView(R.id.event_time_value)
    TextView time;

    @BindView(R.id.event_location_value)
    TextView location;

    @Nullable
    @BindView(R.id.event_speakers_value)
    TextView speakers;

    @Nullable
    @BindView(R.id.event_speakers_icon)
    TextView speakersIcon;

    /**
     * This is the container of the speaker value and icon and is bound on the same optional terms.
     */
    @Nullable
    @BindView(R.id.event_speakers_layout)
    LinearLayout speakersLayout;

    @BindView(R.id.expander)
    View expander;

    @BindView(R.id.collateral_indicator)
    ImageView collateralIndicator;

    @BindView(R.id.mine_indicator)
    ImageView mineIndicator;

    public EventListItemViewHolder(View v) {
        super(v);
        // Only the three speaker fields may be absent. For any other id the layout lacks,
        // ButterKnife throws here.
        ButterKnife.bind(this, v);
    }
}
