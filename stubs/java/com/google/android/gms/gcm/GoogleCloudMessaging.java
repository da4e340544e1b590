/*
 * Stand-in for Google Play services' GoogleCloudMessaging (not served by any reachable
 * registry): tells the type of a received push intent from the "message_type" extra it carries.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

public class GoogleCloudMessaging {
    public static final String MESSAGE_TYPE_MESSAGE = "gcm";
    public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
    public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";

    private static GoogleCloudMessaging instance;

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }

    /**
     * A push intent with no message type is a plain message.
     */
    public String getMessageType(Intent intent) {
        // The intent's action is not checked here; Play services gives null for other actions.
        String messageType = intent.getStringExtra("message_type");
        return messageType != null ? messageType : MESSAGE_TYPE_MESSAGE;
    }
}
