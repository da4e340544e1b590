/*
 * Stand-in for the Gimbal beacon SDK's Visit (the SDK is not served by any reachable registry and
 * needs a beacon device): a visit to one place.
 */
package com.gimbal.android;

public class Visit {
    private final Place place;

    public Visit(Place place) {
        this.place = place;
    }

    public Place getPlace() {
        return place;
    }
}
