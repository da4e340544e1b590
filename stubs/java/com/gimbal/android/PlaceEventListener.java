/*
 * Stand-in for the Gimbal beacon SDK's PlaceEventListener (the SDK is not served by any reachable registry and
 * needs a beacon device): told when a visit to a place starts or ends.
 */
package com.gimbal.android;

public class PlaceEventListener {
    public void onVisitStart(Visit visit) {
    }

    public void onVisitEnd(Visit visit) {
    }
}
