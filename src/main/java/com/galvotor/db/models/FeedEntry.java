/*
 * Adds nothing of its own; every member comes from BaseFeedEntry.
 */
package com.galvotor.db.models;

import com.galvotor.db.models.gen.BaseFeedEntry;

public class FeedEntry extends BaseFeedEntry {
}
