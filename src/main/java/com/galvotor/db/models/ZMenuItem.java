package com.galvotor.db.models;

import com.galvotor.db.models.gen.BaseZMenuItem;

/**
 * Declares no members of its own; everything comes from BaseZMenuItem.
 */
public class ZMenuItem extends BaseZMenuItem {
}
