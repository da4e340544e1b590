/*
 * The conference MainActivity fetches and stores as a Conference row.
 */
package com.galvotor.api.dto;

public class ConferenceDTO {
    public long id;
    public String name;
    public String subdomain;
    public String host;
    public String timezone;
}
