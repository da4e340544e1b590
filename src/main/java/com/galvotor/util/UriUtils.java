package com.galvotor.util;

import android.net.Uri;

import java.util.Map;

public class UriUtils {
    /**
     * Adds each parameter as a query parameter (String.valueOf); null values are left out.
     */
    public static Uri appendParameters(Uri uri, Map<String, Object> params) {
        // A null map leaves the uri unchanged.
        if (params == null) {
            return uri;
        }
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            if (param.getValue() != null) {
                // The builder encodes the values. Parameters already on the uri are kept, so a
                // repeated name appears twice.
                builder.appendQueryParameter(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        return builder.build();
    }
}
