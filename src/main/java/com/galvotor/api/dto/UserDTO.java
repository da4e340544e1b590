package com.galvotor.api.dto;

import java.util.List;

/**
 * Config stores this as JSON on the account, after moving sessionId into the auth token.
 */
public class UserDTO {
    public long id;
    public String firstName;
    public String lastName;
    public String salutation;
    public String suffix;
    public EmployeeDTO employee;
    public String currentState;
    public String membership;
    public List<TagDTO> tags;
    /** Items the user follows. */
    public List<FollowDTO> follows;
    public List<WebLinkDTO> webLinks;
    public List<AddressDTO> addresses;
    public List<PhoneDTO> phones;
    /**
     * clientIds comes from the JSON key client_ids.
     */
    public List<String> clientIds;
    public String updatedOn;
    /** Only in the answer of /login/api: the session later requests send. */
    public String sessionId;
}
