/*
 * A tag on an event, exhibitor or user: id and name.
 */
package com.galvotor.api.dto;

public class TagDTO {
    public long id;
    public String name;
}
