package com.galvotor.db.models;

import com.galvotor.db.models.gen.BaseLeaderboard;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Leaderboard extends BaseLeaderboard {
    /**
     * Orders the leaderboard can be listed in, as the order query parameter takes them.
     */
    public static final List<String> SORT_OPTIONS = Collections.unmodifiableList(Arrays.asList(
            "rank ASC", "points DESC"));

    /**
     * The ranked user's name (full query only).
     */
    public String getFullName() {
        // A missing part reads as empty, not "null"; trim drops the lone space, so "A" and null
        // give "A".
        return ((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim();
    }
}
