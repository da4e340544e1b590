/*
 * A UI section by type, position and item count, with string parameters.
 */
package com.galvotor.api.dto;

import java.util.Map;

public class UiSectionDTO {
    public long id;
    public String title;
    public String type;
    public int position;
    public int count;
    public Map<String, String> parameters;
}
