package com.galvotor.api.dto;

import java.util.List;

public class SurveyDTO {
    public long id;
    public String title;
    public String linkText;
    public String linkUrl;
    /** The items (events, the conference) the survey asks about. */
    public List<Target> targets;

    /**
     * Each target names an item by targetId and targetType. required defaults to false.
     */
    public static class Target {
        public long id;
        public long targetId;
        public String targetType;
        public boolean required;
    }
}
