/*
 * Stand-in for the Gimbal beacon SDK's Gimbal (the SDK is not served by any reachable registry and
 * needs a beacon device): keeps the api key it is given.
 */
package com.gimbal.android;

import android.app.Application;

public class Gimbal {
    private static String apiKey;

    public static void setApiKey(Application application, String apiKey) {
        Gimbal.apiKey = apiKey;
    }

    public static String getApiKey() {
        return apiKey;
    }
}
