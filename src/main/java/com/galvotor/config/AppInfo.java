package com.galvotor.config;

import android.content.Context;
import android.content.Intent;

import com.galvotor.services.GalvotorGimbalService;

/**
 * Brings up what the app runs in the background whenever its process starts, from a screen or from
 * a push message: the beacon service, which broadcasts its start.
 */
public class AppInfo {

    public AppInfo(Context context) {
        // Starting an already running service only delivers another start, so this can be called
        // on every launch.
        context.startService(new Intent(context, GalvotorGimbalService.class));
    }
}
