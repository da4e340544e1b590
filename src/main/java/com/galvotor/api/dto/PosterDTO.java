/*
 * A poster as the server sends it: id, title, update time.
 */
package com.galvotor.api.dto;

public class PosterDTO {
    public long id;
    public String title;
    public String updatedOn;
}
