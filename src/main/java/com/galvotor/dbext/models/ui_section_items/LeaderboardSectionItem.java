/*
 * Inflates one list_item_leaderboard row per entry and fills it with the static bindEntry,
 * returning the rows for the base class to place in the content layout. GameSectionItem calls the
 * same bindEntry for the user's own row, so both show rank, name and points alike.
 */
package com.galvotor.dbext.models.ui_section_items;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvotor.R;
import com.galvotor.db.models.Leaderboard;
import com.galvotor.dbext.models.ui_sections.LeaderboardSection;

import java.util.ArrayList;
import java.util.List;

/**
 * A row per leaderboard entry; the footer opens the whole leaderboard.
 */
public class LeaderboardSectionItem extends BaseListSectionItem {
    /**
     * Rows follow this list's order; an empty list gives no rows.
     */
    private List<Leaderboard> entries;

    public LeaderboardSectionItem(LeaderboardSection section, List<Leaderboard> entries) {
        super(section);
        this.entries = entries;
    }

    @Override
    public int getViewTypeId() {
        return R.id.section_item_leaderboard;
    }

    @Override
    public List<View> buildListItems(LinearLayout contentView) {
        LayoutInflater inflater = LayoutInflater.from(contentView.getContext());
        List<View> views = new ArrayList<>();

        for (Leaderboard entry : entries) {
            // attachToRoot false: the row takes its layout params from contentView but comes back
            // unattached, so adding it is left to the caller.
            View row = inflater.inflate(R.layout.list_item_leaderboard, contentView, false);
            // Example: an entry with rank 3 and points 120 shows "3" and "120", turned into text
            // with String.valueOf.
            bindEntry(row, entry);
            views.add(row);
        }

        return views;
    }

    /**
     * Fills a list_item_leaderboard row: rank, name and points.
     */
    public static void bindEntry(View row, Leaderboard entry) {
        ((TextView) row.findViewById(R.id.leaderboard_rank)).setText(String.valueOf(entry.getRank()));
        ((TextView) row.findViewById(R.id.user_name)).setText(entry.getFullName());
        ((TextView) row.findViewById(R.id.leaderboard_points)).setText(String.valueOf(entry.getPoints()));
    }

    @Override
    public String getActionType() {
        // The same string is a key in Action's icon map.
        return "LEADERBOARD_VIEW";
    }
}
