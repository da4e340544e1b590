/*
 * Keeps the section's icon glyph from construction and, on each bind, fills the title and content
 * views through the inherited setup methods, then sends footer taps to onFooterClick.
 */
package com.galvotor.dbext.models.ui_section_items;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvotor.R;
import com.galvotor.dbext.models.ui_sections.UiSection;

/**
 * A titled row of cards that scrolls sideways, each card carrying the section's icon; the footer
 * always shows and opens the item's action type.
 */
public abstract class BaseHorizontalListSectionItem extends BaseListSectionItem {
    /**
     * Read once from section.getIconString() in the constructor; null when the section gives no
     * glyph, as UiSection's default does.
     */
    private String icon;

    /**
     * ButterKnife injects the three fields in the constructor, so the inflated layout must contain
     * every bound id.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.section_title)
        TextView titleView;

        @BindView(R.id.section_content)
        LinearLayout contentView;

        @BindView(R.id.section_footer_layout)
        View footerView;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    public BaseHorizontalListSectionItem(UiSection section) {
        super(section);
        icon = section.getIconString();
    }

    public String getIcon() {
        return icon;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder) {
        // The cast assumes the adapter built this holder for this item's view type; any other
        // holder throws ClassCastException.
        ViewHolder holder = (ViewHolder) viewHolder;

        setupTitle(holder.titleView);
        setupListItems(holder.contentView);
        // A new listener is set on every bind, so a recycled holder never keeps the footer action
        // of the item it showed before.
        holder.footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFooterClick(v);
            }
        });
    }
}
