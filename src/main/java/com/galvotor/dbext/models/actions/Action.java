package com.galvotor.dbext.models.actions;

import java.util.HashMap;
import java.util.Map;

/**
 * What the app knows about action types (the screens a menu item or section opens).
 */
public class Action {
    /**
     * Glyphs drawn with the icon font (assets/fonts/icons.ttf, DejaVu Sans).
     */
    private static final Map<String, String> ICONS = new HashMap<String, String>();

    static {
        // Keys must equal the action type strings exactly, as LeaderboardSectionItem returns
        // "LEADERBOARD_VIEW"; types not put here get no icon.
        ICONS.put("DISCOVER_EVENTS_VIEW", "\u25F7");
        ICONS.put("DISCOVER_EXHIBITORS_VIEW", "\u2691");
        ICONS.put("DISCOVER_USERS_VIEW", "\u263A");
        ICONS.put("LEADERBOARD_VIEW", "\u2605");
    }

    /**
     * The icon of the action type; null when it has none.
     */
    public static String getIconString(String actionType) {
        // A type not put in the map, or a null type, gives null.
        return ICONS.get(actionType);
    }
}
