/*
 * Stand-in for the Gimbal beacon SDK's PlaceManager (the SDK is not served by any reachable registry and
 * needs a beacon device): keeps the place listeners and whether monitoring started.
 */
package com.gimbal.android;

import java.util.ArrayList;
import java.util.List;

public class PlaceManager {
    private static final PlaceManager instance = new PlaceManager();

    private final List<PlaceEventListener> listeners = new ArrayList<PlaceEventListener>();
    private boolean monitoring;

    public static PlaceManager getInstance() {
        return instance;
    }

    public void addListener(PlaceEventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(PlaceEventListener listener) {
        listeners.remove(listener);
    }

    public void startMonitoring() {
        monitoring = true;
    }

    public boolean isMonitoring() {
        return monitoring;
    }

    public List<PlaceEventListener> getListeners() {
        return listeners;
    }
}
