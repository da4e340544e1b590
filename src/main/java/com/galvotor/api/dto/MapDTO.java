package com.galvotor.api.dto;

import java.util.List;

/**
 * tileUris comes from the key tile_uris. Relative entries need the server's base.
 */
public class MapDTO {
    public long id;
    public String name;
    /** The map's tile images, absolute or relative to the server. */
    public List<String> tileUris;
}
