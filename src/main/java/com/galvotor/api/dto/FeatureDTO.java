package com.galvotor.api.dto;

/**
 * A location (room, booth area) on a map; events name it by location_id.
 */
public class FeatureDTO {
    public long id;
    public String name;
    /**
     * mapId is boxed, so a missing or null map_id stays null.
     */
    public Long mapId;
    public String updatedOn;
}
