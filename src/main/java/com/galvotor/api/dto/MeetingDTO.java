package com.galvotor.api.dto;

/**
 * attendeeState and meetingState come from attendee_state and meeting_state.
 */
public class MeetingDTO {
    public long id;
    public String title;
    public String start;
    public String finish;
    public String content;
    public Long locationId;
    /** The signed-in user's answer: accepted, declined, pending or cancelled. */
    public String attendeeState;
    public String meetingState;
    public String updatedOn;
}
