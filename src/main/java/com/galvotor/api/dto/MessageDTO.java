package com.galvotor.api.dto;

import java.util.List;

/**
 * updatedOn comes from updated_on. items is null when absent.
 */
public class MessageDTO {
    public long id;
    public String content;
    /** The items (users, exhibitors) the message is between. */
    public List<ItemDTO> items;
    public String updatedOn;
}
