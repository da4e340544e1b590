/*
 * Base class for sections that show a titled vertical list with an optional icon and a footer.
 * onBindViewHolder fills the title, icon, list rows and footer in that order. Subclasses build the
 * rows in buildListItems and may override getActionType, getFragmentClass, getFragmentArgs,
 * getFragmentTitle and showFooterAlways to control the footer. The number of rows built is stored
 * in size and compared with limit to decide whether the footer appears. A footer click either
 * selects a matching drawer item or tab in the current activity, or starts ZFragmentActivity with
 * extras.
 */
package com.galvotor.dbext.models.ui_section_items;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvotor.R;
import com.galvotor.activities.BaseActivity;
import com.galvotor.activities.HomeActivity;
import com.galvotor.activities.TabbedActivity;
import com.galvotor.activities.ZFragmentActivity;
import com.galvotor.db.models.ZMenuItem;
import com.galvotor.dbext.models.helpers.DrawerItem;
import com.galvotor.dbext.models.ui_sections.UiSection;
import com.galvotor.util.UIUtils;

import java.util.List;

public abstract class BaseListSectionItem extends UiSectionItem {
    /**
     * Row count at or above which the footer is shown. When the item is built from a UiSection, it
     * is the section's count.
     */
    private int limit;

    private String title;
    private String icon;

    /**
     * Number of rows from the last setupListItems call. setupFooter reads it, so it is 0 until the
     * first bind.
     */
    private int size;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.section_title)
        TextView titleView;

        @BindView(R.id.section_logo)
        TextView iconView;

        @BindView(R.id.section_content)
        LinearLayout contentView;

        @BindView(R.id.section_footer_layout)
        View footerView;

        /**
         * The whole row view, kept next to the bound children. ButterKnife does not fill this
         * field.
         */
        View sectionView;

        public ViewHolder(View v) {
            super(v);
            sectionView = v;
            // Fills the @BindView fields from v. Without this call they stay null and the first
            // setup step in onBindViewHolder fails.
            ButterKnife.bind(this, v);
        }
    }

    public BaseListSectionItem(UiSection section) {
        this(section.getTitle(), section.getIconString(), section.getCount());
    }

    public BaseListSectionItem(String title, String icon, int limit) {
        this.title = title;
        this.icon = icon;
        this.limit = limit;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder) {
        ViewHolder holder = (ViewHolder) viewHolder;

        // setupListItems must run before setupFooter, because the footer decision uses the size
        // that setupListItems records.
        setupTitle(holder.titleView);
        setupIcon(holder.iconView);
        setupListItems(holder.contentView);
        setupFooter(holder);
    }

    public void setupTitle(TextView titleView) {
        titleView.setText(title);
    }

    public void setupIcon(TextView iconView) {
        // A null or empty icon string hides the icon view. Otherwise the string is shown as text
        // in the activity's icon font.
        if (TextUtils.isEmpty(icon)) {
            iconView.setVisibility(View.GONE);
        } else {
            BaseActivity activity = (BaseActivity) UIUtils.getActivity(iconView);
            Typeface iconTypeface = activity.getIconFont();

            iconView.setTypeface(iconTypeface);
            iconView.setText(icon);
            iconView.setVisibility(View.VISIBLE);
        }
    }

    public void setupListItems(LinearLayout contentView) {
        // Clearing first stops repeated binds of a recycled holder from stacking the old rows
        // under the new ones.
        contentView.removeAllViews();

        List<View> listItems = buildListItems(contentView);

        size = listItems.size();

        for (int i = 0; i < listItems.size(); i++) {
            contentView.addView(listItems.get(i));

            // Dividers go only between rows. For example, 3 rows give row, divider, row, divider,
            // row, and a single row gets no divider.
            if (i != listItems.size() - 1) {
                addDivider(contentView);
            }
        }
    }

    public void setupFooter(ViewHolder viewHolder) {
        final View footerView = viewHolder.footerView;

        // With limit 5, the footer shows for 5 rows and is hidden for 4, unless showFooterAlways
        // returns true. A limit of 0 or less always shows the footer.
        boolean showFooter = showFooterAlways() || size >= limit;

        if (!showFooter) {
            footerView.setVisibility(View.GONE);
        } else {
            footerView.setVisibility(View.VISIBLE);

            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFooterClick(v);
                }
            });
        }
    }

    public void addDivider(LinearLayout contentView) {
        LayoutInflater inflater = LayoutInflater.from(contentView.getContext());
        View divider = inflater.inflate(R.layout.section_divider, contentView, false);
        contentView.addView(divider);
    }

    public void onFooterClick(View v) {
        String actionType = getActionType();
        String fragmentClass = getFragmentClass();
        BaseActivity activity = (BaseActivity) UIUtils.getActivity(v);

        // The action type takes precedence over the fragment class. If both are empty, as with the
        // base defaults, the click does nothing.
        if (!TextUtils.isEmpty(actionType)) {
            launchActionType(activity, actionType);
        } else if (!TextUtils.isEmpty(fragmentClass)) {
            launchFragmentClass(activity, fragmentClass);
        }
    }

    public abstract List<View> buildListItems(LinearLayout contentView);

    public String getActionType() {
        return null;
    }

    public String getFragmentClass() {
        return null;
    }

    public Bundle getFragmentArgs() {
        return new Bundle();
    }

    public String getFragmentTitle() {
        return title;
    }

    public boolean showFooterAlways() {
        return false;
    }

    /**
     * Searches the host activity's own navigation first. In a HomeActivity it selects the first
     * drawer item whose menu action type equals actionType; in a TabbedActivity it selects the
     * first matching top tab. A match returns at once. Only when nothing matches, or the activity
     * is neither kind, does it start ZFragmentActivity.
     */
    public void launchActionType(BaseActivity baseActivity, String actionType) {
        if (baseActivity instanceof HomeActivity) {
            HomeActivity activity = (HomeActivity) baseActivity;
            List<DrawerItem> drawerItems = activity.getDrawerItems();

            if (drawerItems != null) {
                for (int i = 0; i < drawerItems.size(); i++) {
                    DrawerItem drawerItem = drawerItems.get(i);

                    // Null drawer entries, and entries without a menu item, are skipped rather
                    // than compared.
                    if (drawerItem != null && drawerItem.getMenuItem() != null && drawerItem.getMenuItem().getActionType().equals(actionType)) {
                        activity.selectDrawerItem(i);
                        return;
                    }
                }
            }
        } else if (baseActivity instanceof TabbedActivity) {
            TabbedActivity activity = (TabbedActivity) baseActivity;
            List<ZMenuItem> topMenuItems = activity.getTopMenuItems();

            if (topMenuItems != null) {
                for (int i = 0; i < topMenuItems.size(); i++) {
                    ZMenuItem menuItem = topMenuItems.get(i);

                    if (menuItem.getActionType().equals(actionType)) {
                        activity.selectTab(i);
                        return;
                    }
                }
            }
        }

        // No matching drawer item or tab: open the action in its own screen
        Intent intent = new Intent(baseActivity, ZFragmentActivity.class);
        intent.putExtra("action_type", actionType);
        intent.putExtra("fragment_args", getFragmentArgs());
        // Passes the title field directly, so an override of getFragmentTitle affects only
        // launchFragmentClass.
        intent.putExtra("title", title);

        baseActivity.startActivity(intent);
    }

    public void launchFragmentClass(BaseActivity activity, String fragmentClass) {
        Intent intent = new Intent(activity, ZFragmentActivity.class);
        intent.putExtra("fragment_class", fragmentClass);
        intent.putExtra("fragment_args", getFragmentArgs());
        intent.putExtra("title", getFragmentTitle());

        activity.startActivity(intent);
    }
}
