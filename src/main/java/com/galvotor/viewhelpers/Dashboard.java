/*
 * Two maps connect sections to their slots. mSectionViews finds the slot of a section when its
 * loader reports items. mItems remembers, in first-drawn order, the list last drawn in each slot
 * so that rebind can draw them all again. The login slot appears only in mItems, because no
 * section reports to it. Slots are added to the container in the order load creates them, so the
 * screen order is fixed even though loaders may deliver their data in any order.
 */
package com.galvotor.viewhelpers;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galvotor.R;
import com.galvotor.activities.BaseActivity;
import com.galvotor.config.Config;
import com.galvotor.dbext.models.ui_section_items.BannerSectionItem;
import com.galvotor.dbext.models.ui_section_items.BaseHorizontalListSectionItem;
import com.galvotor.dbext.models.ui_section_items.BaseListSectionItem;
import com.galvotor.dbext.models.ui_section_items.GameSectionItem;
import com.galvotor.dbext.models.ui_section_items.LoginSectionItem;
import com.galvotor.dbext.models.ui_section_items.UiSectionItem;
import com.galvotor.dbext.models.ui_sections.UiSection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The home screen's sections, one vertical slot each in the container: a login card first for
 * anonymous users, then a section per ui_sections row in position order, loaded through the
 * activity's LoaderManager. Whenever a section's items change its slot is drawn again: each item
 * in the layout of its view type (the item view gets the view type id as its id), bound through
 * the item's ViewHolder.
 */
public class Dashboard implements UiSection.OnItemsChangedListener {
    private BaseActivity mActivity;
    private ViewGroup mContainer;
    /**
     * HashMap keyed by the section object, so lookups depend on UiSection's equals and hashCode.
     */
    private Map<UiSection, ViewGroup> mSectionViews = new HashMap<UiSection, ViewGroup>();
    /**
     * LinkedHashMap keeps slots in the order they were first drawn. Putting a new list for a slot
     * already in the map replaces its value but keeps its place, so rebind walks the slots in a
     * stable order.
     */
    private Map<ViewGroup, List<UiSectionItem>> mItems = new LinkedHashMap<ViewGroup, List<UiSectionItem>>();

    public Dashboard(BaseActivity activity, ViewGroup container) {
        mActivity = activity;
        mContainer = container;
    }

    public void load() {
        Config config = mActivity.getConfig();
        // Checked only when load runs, so the login card stays in place until the Dashboard is
        // built and loaded again.
        if (config.isAnonymousUser()) {
            List<UiSectionItem> items = new ArrayList<UiSectionItem>();
            items.add(new LoginSectionItem(config, mActivity.getString(R.string.login_section_title)));
            // The login slot is drawn at once with its single item and is never redrawn except by
            // rebind.
            draw(addSectionView(), items);
        }
        for (UiSection section : UiSection.findAll(config)) {
            // The slot is created and registered before loadData, so a loader that reports
            // immediately still finds its slot in onItemsChanged.
            mSectionViews.put(section, addSectionView());
            // The listener is set before loading starts for the same reason. It is set only on the
            // sections created here, which are the only ones with a slot.
            section.setOnItemsChangedListener(this);
            section.loadData(mActivity.getSupportLoaderManager());
        }
    }

    /**
     * Binds every item again, e.g. when the screen shows again (banners then rotate).
     */
    public void rebind() {
        for (Map.Entry<ViewGroup, List<UiSectionItem>> entry : mItems.entrySet()) {
            draw(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public void onItemsChanged(UiSection section, List<UiSectionItem> items) {
        // The section's slot must already exist, which load guarantees for every section it
        // registered.
        draw(mSectionViews.get(section), items);
    }

    private ViewGroup addSectionView() {
        LinearLayout sectionView = new LinearLayout(mActivity);
        sectionView.setOrientation(LinearLayout.VERTICAL);
        // Each slot spans the container's width and wraps its height, so slots stack one under
        // another in the order they were added.
        mContainer.addView(sectionView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return sectionView;
    }

    private void draw(ViewGroup sectionView, List<UiSectionItem> items) {
        // The list is stored before drawing so that rebind draws this same list again later.
        mItems.put(sectionView, items);
        // Each draw discards the slot's old item views and inflates new ones, so no view is reused
        // between draws.
        sectionView.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        for (UiSectionItem item : items) {
            RecyclerView.ViewHolder holder = createViewHolder(inflater, sectionView, item.getViewTypeId());
            // Two items of the same view type in one slot end up with the same view id.
            holder.itemView.setId(item.getViewTypeId());
            sectionView.addView(holder.itemView);
            // Bound after the view is in the slot, so binding code sees it attached to its parent.
            item.onBindViewHolder(holder);
        }
    }

    private static RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewTypeId) {
        // The three banner positions share one layout and holder, and so do the three discover
        // lists.
        switch (viewTypeId) {
            case R.id.section_item_banner_top:
            case R.id.section_item_banner_middle:
            case R.id.section_item_banner_bottom:
                return new BannerSectionItem.ViewHolder(inflater.inflate(R.layout.section_item_banner, parent, false));
            case R.id.section_item_discover_event_list:
            case R.id.section_item_discover_exhibitor_list:
            case R.id.section_item_discover_user_list:
                return new BaseHorizontalListSectionItem.ViewHolder(inflater.inflate(R.layout.section_item_horizontal_list, parent, false));
            case R.id.section_item_game:
                return new GameSectionItem.ViewHolder(inflater.inflate(R.layout.section_item_game, parent, false));
            case R.id.section_item_login:
                return new LoginSectionItem.ViewHolder(inflater.inflate(R.layout.section_item_login, parent, false));
            // Every other view type id, including any not listed here, gets the plain list layout
            // and holder.
            default:
                return new BaseListSectionItem.ViewHolder(inflater.inflate(R.layout.section_item_list, parent, false));
        }
    }
}
