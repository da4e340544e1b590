/*
 * Holds the views of one exhibitor row. ButterKnife fills the annotated fields from the row view
 * in the constructor, so the adapter reuses them on every bind.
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
 * Row of the exhibitor list.
 */
public class ExhibitorListItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.exhibitor_name)
    TextView name;

    @BindView(R.id.booth)
    TextView booth;

    @BindView(R.id.sponsorship)
    TextView sponsorship;

    @BindView(R.id.exhibitor_logo)
    ImageView logo;

    @BindView(R.id.expander)
    View expander;

    @BindView(R.id.collateral_indicator)
    ImageView collateralIndicator;

    @BindView(R.id.mine_indicator)
    ImageView mineIndicator;

    public ExhibitorListItemViewHolder(View v) {
        super(v);
        // None of the seven fields is @Nullable, so ButterKnife throws here if the row layout
        // lacks one.
        ButterKnife.bind(this, v);
    }
}
