/*
 * Holds the views of one exhibitor grid cell. ButterKnife fills the annotated fields from the cell
 * view in the constructor, so binding code reuses them.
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
 * Cell of the exhibitor grid.
 */
public class ExhibitorGridItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.exhibitor_logo)
    ImageView logo;

    @BindView(R.id.exhibitor_name)
    TextView name;

    @BindView(R.id.exhibitor_booths)
    TextView booths;

    @BindView(R.id.expander)
    View expander;

    @BindView(R.id.collateral_indicator)
    ImageView collateralIndicator;

    @BindView(R.id.mine_indicator)
    ImageView mineIndicator;

    public ExhibitorGridItemViewHolder(View v) {
        super(v);
        // All six fields are required, and ButterKnife throws if the cell layout lacks any of
        // them.
        ButterKnife.bind(this, v);
    }
}
