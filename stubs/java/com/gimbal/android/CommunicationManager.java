/*
 * Stand-in for the Gimbal beacon SDK's CommunicationManager (the SDK is not served by any reachable registry and
 * needs a beacon device): keeps the communication listeners and whether receiving started.
 */
package com.gimbal.android;

import java.util.ArrayList;
import java.util.List;

public class CommunicationManager {
    private static final CommunicationManager instance = new CommunicationManager();

    private final List<CommunicationListener> listeners = new ArrayList<CommunicationListener>();
    private boolean receiving;

    public static CommunicationManager getInstance() {
        return instance;
    }

    public void addListener(CommunicationListener listener) {
        listeners.add(listener);
    }

    public void removeListener(CommunicationListener listener) {
        listeners.remove(listener);
    }

    public void startReceivingCommunications() {
        receiving = true;
    }

    public boolean isReceivingCommunications() {
        return receiving;
    }

    public List<CommunicationListener> getListeners() {
        return listeners;
    }
}
