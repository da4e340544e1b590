/*
 * A user's phone number with its type, one of UserDTO.phones.
 */
package com.galvotor.api.dto;

public class PhoneDTO {
    public long id;
    public String number;
    public String phoneType;
}
