/*
 * A titled link of a user, one of UserDTO.webLinks.
 */
package com.galvotor.api.dto;

public class WebLinkDTO {
    public long id;
    public String title;
    public String url;
}
