/*
 * Holds the views of one poster row. ButterKnife fills the annotated fields from the row view in
 * the constructor, so the adapter reuses them on every bind.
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
 * Row of the poster list.
 */
public class PosterListItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.poster_title)
    TextView title;

    @BindView(R.id.poster_institution)
    TextView institution;

    @BindView(R.id.poster_group)
    TextView group;

    @BindView(R.id.poster_location)
    TextView location;

    @BindView(R.id.expander)
    View expander;

    @BindView(R.id.collateral_indicator)
    ImageView collateralIndicator;

    @BindView(R.id.mine_indicator)
    ImageView mineIndicator;

    public PosterListItemViewHolder(View v) {
        super(v);
        // None of the seven fields is @Nullable, so ButterKnife throws here if the row layout
        // lacks one.
        ButterKnife.bind(this, v);
    }
}
