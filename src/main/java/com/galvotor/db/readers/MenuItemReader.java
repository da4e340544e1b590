/*
 * Builds a delete of the menu_items rows, followed by one replace per menu item with its id,
 * title, action type and position.
 */
package com.galvotor.db.readers;

import com.galvotor.api.dto.MenuItemDTO;
import com.galvotor.db.ColumnValues;
import com.galvotor.db.DbHelper;
import com.galvotor.db.DbOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * Replaces the whole "menu_items" table with the menu the server sends.
 */
public class MenuItemReader extends BaseReader {

    public MenuItemReader(DbHelper dbHelper) {
        super(dbHelper);
    }

    /**
     * Each row keeps the server's position value; the order of the list itself is not stored. An
     * empty list gives only the delete, which clears the menu.
     */
    public List<DbOperation> parse(List<MenuItemDTO> menuItems) {
        List<DbOperation> operations = new ArrayList<DbOperation>();
        operations.add(newDeleteOperation("menu_items"));

        for (MenuItemDTO menuItem : menuItems) {
            ColumnValues values = newColumnValues();
            values.put("_id", Long.valueOf(menuItem.id));
            values.put("title", menuItem.title);
            values.put("action_type", menuItem.actionType);
            values.put("position", Integer.valueOf(menuItem.position));

            DbOperation insertOpera = newReplaceOperation("menu_items");
            insertOpera.setColumnValues(values);
            operations.add(insertOpera);
        }
        return operations;
    }
}
