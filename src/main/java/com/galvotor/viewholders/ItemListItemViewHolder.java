package com.galvotor.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvotor.R;

/**
 * Row of a generic item list: an icon and a display value.
 */
public class ItemListItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.item_display_value)
    TextView displayValue;

    @BindView(R.id.item_icon)
    ImageView icon;

    /**
     * Both views are required; binding throws if the layout lacks either id.
     */
    public ItemListItemViewHolder(View v) {
        super(v);
        ButterKnife.bind(this, v);
    }
}
