/*
 * An exhibitor as the server sends it, with an optional sponsorship and its tags.
 */
package com.galvotor.api.dto;

import java.util.List;

public class ExhibitorDTO {
    public long id;
    public String name;
    public String iconUri;
    public boolean sponsor;
    public SponsorshipDTO sponsorship;
    public List<TagDTO> tags;
    public String updatedOn;
}
