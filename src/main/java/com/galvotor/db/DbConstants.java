/*
 * Maps the server's item type names to the numeric type ids that tables store. The map is filled
 * once, in the static initializer, and is read-only afterwards.
 */
package com.galvotor.db;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DbConstants {
    /**
     * Item type ids by the type names the server uses. Meetings are events (4) with negated ids.
     */
    public static final Map<String, Integer> TYPES;

    static {
        Map<String, Integer> types = new HashMap<String, Integer>();
        types.put("conference", 1);
        types.put("user", 2);
        types.put("exhibitor", 3);
        types.put("event", 4);
        types.put("map", 5);
        types.put("post", 6);
        types.put("poster", 7);
        types.put("location", 8);
        types.put("message", 9);
        types.put("collateral", 10);
        types.put("track", 11);
        types.put("survey", 12);
        types.put("booth", 13);
        types.put("group", 14);
        // Wrapped as unmodifiable, so any put throws UnsupportedOperationException; get on an
        // unknown name returns null.
        TYPES = Collections.unmodifiableMap(types);
    }
}
