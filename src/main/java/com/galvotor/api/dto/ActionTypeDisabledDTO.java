package com.galvotor.api.dto;

/**
 * GSON reads actionType from the JSON key action_type.
 */
public class ActionTypeDisabledDTO {
    /** An action type as Translation.getKeyForActionType names it. */
    public String actionType;
}
