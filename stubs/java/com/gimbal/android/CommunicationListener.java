/*
 * Stand-in for the Gimbal beacon SDK's CommunicationListener (the SDK is not served by any reachable registry and
 * needs a beacon device): asked to present the communications of a visit; returns those it leaves to the SDK.
 */
package com.gimbal.android;

import java.util.Collection;

public class CommunicationListener {
    public Collection<Communication> presentNotificationForCommunications(Collection<Communication> communications,
                                                                          Visit visit) {
        return communications;
    }
}
