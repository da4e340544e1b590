package com.galvotor.api.dto;

/**
 * The conference's text for one string resource, by the resource's name.
 */
public class TranslationDTO {
    /**
     * key is the resource name that Config.t looks up, and value is its text.
     */
    public String key;
    public String value;
}
