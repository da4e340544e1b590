package com.galvotor.api.dto;

public class UserDTO {
}
