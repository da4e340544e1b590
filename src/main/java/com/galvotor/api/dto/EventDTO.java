/*
 * A conference event as the server sends it. Start, finish and updatedOn stay strings, and the
 * location, survey and survey target ids may be null.
 */
package com.galvotor.api.dto;

import java.util.List;

public class EventDTO {
    public long id;
    public String title;
    public String start;
    public String finish;
    public String content;
    public String hashTags;
    public String iconUri;
    /** 0 for a top-level event. */
    public long parentId;
    public TrackDTO track;
    public Long locationId;
    public Long surveyId;
    public Long surveyTargetId;
    public List<TagDTO> tags;
    public String updatedOn;
}
