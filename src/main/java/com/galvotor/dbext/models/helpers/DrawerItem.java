package com.galvotor.dbext.models.helpers;

import com.galvotor.db.models.ZMenuItem;

/**
 * An entry of the home screen's drawer: one menu item, shown by its title.
 */
public class DrawerItem {
    private ZMenuItem mMenuItem;

    public DrawerItem(ZMenuItem menuItem) {
        mMenuItem = menuItem;
    }

    public ZMenuItem getMenuItem() {
        return mMenuItem;
    }

    /**
     * The entry's shown text is the menu item's title.
     */
    @Override
    public String toString() {
        // Throws when the item was made with a null menu item.
        return mMenuItem.getTitle();
    }
}
