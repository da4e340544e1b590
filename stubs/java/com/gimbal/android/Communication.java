/*
 * Stand-in for the Gimbal beacon SDK's Communication (the SDK is not served by any reachable registry and
 * needs a beacon device): a message with a title, a description and a link.
 */
package com.gimbal.android;

public class Communication {
    private final String title;
    private final String description;
    private final String url;

    public Communication(String title, String description, String url) {
        this.title = title;
        this.description = description;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getURL() {
        return url;
    }
}
