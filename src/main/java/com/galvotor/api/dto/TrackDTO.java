/*
 * An event's track: id, name and the color string it carries.
 */
package com.galvotor.api.dto;

public class TrackDTO {
    public long id;
    public String name;
    public String color;
}
