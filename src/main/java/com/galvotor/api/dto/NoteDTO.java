package com.galvotor.api.dto;

/**
 * about is parsed from the nested JSON object about.
 */
public class NoteDTO {
    public long id;
    public String updatedOn;
    public String content;
    public About about;

    /**
     * The item the note is about: its id and type name (a key of DbConstants.TYPES, or "meeting").
     */
    public static class About {
        public long id;
        public String type;
    }
}
