package com.galvotor.dbext.models.ui_section_items;

import android.support.v7.widget.RecyclerView;

/**
 * One drawn piece of a dashboard section. The view type id (an R.id.section_item_* value) names
 * the layout and ViewHolder it is drawn with; onBindViewHolder fills that holder.
 */
public abstract class UiSectionItem {
    /**
     * Every item drawn with the same layout must return the same id, since that id decides which
     * holder it is given.
     */
    public abstract int getViewTypeId();

    public abstract void onBindViewHolder(RecyclerView.ViewHolder viewHolder);
}
