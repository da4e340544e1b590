/*
 * A conference menu item: title, action type and position.
 */
package com.galvotor.api.dto;

public class MenuItemDTO {
    public long id;
    public String title;
    public String actionType;
    public int position;
}
