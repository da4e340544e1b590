/*
 * A tag on an account as the server sends it: id and name.
 */
package com.galvotor.api.dto;

public class AccountTagDTO {
    public long id;
    public String name;
}
