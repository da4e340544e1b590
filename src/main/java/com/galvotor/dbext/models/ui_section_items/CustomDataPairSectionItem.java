/*
 * Declares only the view holder for a custom data key and value row; ButterKnife binds both text
 * views when the holder is constructed.
 */
package com.galvotor.dbext.models.ui_section_items;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvotor.R;

/**
 * Key and value of one custom data entry.
 */
public class CustomDataPairSectionItem {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.customDataKey)
        TextView customDataKeyView;

        @BindView(R.id.customDataValue)
        TextView customDataValueView;

        public ViewHolder(View v) {
            super(v);
            // Views are looked up once per holder here, not on each bind.
            ButterKnife.bind(this, v);
        }
    }
}
