/*
 * An exhibitor's sponsorship, given by id and name.
 */
package com.galvotor.api.dto;

public class SponsorshipDTO {
    public long id;
    public String name;
}
