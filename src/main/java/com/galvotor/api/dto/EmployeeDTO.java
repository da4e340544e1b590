/*
 * A user's position and organization, the employee field of UserDTO.
 */
package com.galvotor.api.dto;

public class EmployeeDTO {
    public String position;
    public String organization;
}
