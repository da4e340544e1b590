package com.galvotor.api.dto;

/**
 * A followed item: its id and type name (a key of DbConstants.TYPES).
 */
public class FollowDTO {
    /**
     * Listed in UserDTO.follows, the items the signed-in user follows.
     */
    public long id;
    public String type;
}
