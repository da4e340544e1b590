package com.galvotor.api.dto;

/**
 * An item of one of the user's own lists, or one a message is about: its id and type name (a key
 * of DbConstants.TYPES, or "meeting").
 */
public class ItemDTO {
    /**
     * Both fields come straight from the JSON keys id and type.
     */
    public long id;
    public String type;
}
