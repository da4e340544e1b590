/*
 * Declares only the view holder for an item description card; ButterKnife binds the title, the
 * description text and the footer layout when the holder is constructed.
 */
package com.galvotor.dbext.models.ui_section_items;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvotor.R;

/**
 * Titled description of an item with a footer.
 */
public class ItemDescriptionSectionItem {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.section_title)
        TextView sectionTitleView;

        @BindView(R.id.description_text_view)
        TextView descriptionView;

        @BindView(R.id.section_footer_layout)
        LinearLayout sectionFooterLayoutView;

        public ViewHolder(View v) {
            super(v);
            // Views are looked up once per holder here, not on each bind.
            ButterKnife.bind(this, v);
        }
    }
}
