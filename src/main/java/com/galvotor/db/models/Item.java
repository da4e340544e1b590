/*
 * Adds nothing of its own; every member comes from BaseItem.
 */
package com.galvotor.db.models;

import com.galvotor.db.models.gen.BaseItem;

public class Item extends BaseItem {
}
