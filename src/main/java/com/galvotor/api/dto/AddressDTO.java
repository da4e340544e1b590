/*
 * A postal address of a user, one of UserDTO.addresses.
 */
package com.galvotor.api.dto;

public class AddressDTO {
    public long id;
    public String street;
    public String city;
    public String state;
    public String zip;
    public String country;
}
