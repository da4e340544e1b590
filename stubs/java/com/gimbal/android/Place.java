/*
 * Stand-in for the Gimbal beacon SDK's Place (the SDK is not served by any reachable registry and
 * needs a beacon device): a named place.
 */
package com.gimbal.android;

public class Place {
    private final String name;

    public Place(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
