/*
 * A meeting time slot's start and finish, kept as strings.
 */
package com.galvotor.api.dto;

public class MeetingTimeSlotDTO {
    public String start;
    public String finish;
}
