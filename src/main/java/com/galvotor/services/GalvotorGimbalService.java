/*
 * Starts Gimbal place monitoring and communication delivery when a boolean resource enables it,
 * logs each place visit start and end, and turns each incoming communication into a system
 * notification. Tapping a notification opens the intent that Router builds from the
 * communication's title and URL. Both listeners are created in onCreate and kept in fields so
 * onDestroy can detach the same instances. Each start command broadcasts APPSERVICE_STARTED_ACTION
 * and asks for a sticky restart. The service refuses binding.
 */
package com.galvotor.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.gimbal.android.Communication;
import com.gimbal.android.CommunicationListener;
import com.gimbal.android.CommunicationManager;
import com.gimbal.android.Gimbal;
import com.gimbal.android.PlaceEventListener;
import com.gimbal.android.PlaceManager;
import com.gimbal.android.Visit;
import com.galvotor.R;
import com.galvotor.util.Log;
import com.galvotor.util.Router;

import java.util.Collection;
import java.util.Collections;

public class GalvotorGimbalService extends Service {
    private static final String TAG = "GalvotorGimbalService";

    /**
     * Action of the broadcast that notifyServiceStarted sends on every onStartCommand, so
     * receivers can match on this string.
     */
    public static final String     APPSERVICE_STARTED_ACTION = "appservice_started";
    /**
     * Every communication notification is posted under this one id, so a new one replaces the
     * previous one instead of stacking. When one callback carries several communications, only the
     * last stays visible.
     */
    public static final int        NOTIFICATION_ID           = 2;

    /**
     * Both listener fields stay null when the Gimbal flag is off, because they are only assigned
     * inside the enabled branch of onCreate.
     */
    private CommunicationListener  communicationListener;
    private PlaceEventListener     placeEventListener;

    @Override
    public void onCreate() {
        // With the flag off, no API key is set and neither manager is started or given a listener.
        if (getResources().getBoolean(R.bool.config_gimbal_enabled)) {

            // The key is set before either manager below is started.
            Gimbal.setApiKey(this.getApplication(), getResources().getString(R.string.config_gimbal_api_key));

            placeEventListener = new PlaceEventListener() {

                @Override
                public void onVisitStart(Visit visit) {
                    logEvent(String.format("Start Visit for %s", visit.getPlace().getName()));
                }

                @Override
                public void onVisitEnd(Visit visit) {
                    logEvent(String.format("End Visit for %s", visit.getPlace().getName()));
                }

            };
            // The listener is registered before monitoring starts, so visits reported as soon as
            // monitoring begins already have a receiver.
            PlaceManager.getInstance().addListener(placeEventListener);
            PlaceManager.getInstance().startMonitoring();


            communicationListener = new CommunicationListener() {

                @Override
                public Collection<Communication> presentNotificationForCommunications(
                                                                                      Collection<Communication> communications,
                                                                                      Visit visit) {

                    // Null entries in the collection are skipped and produce no notification.
                    for (Communication communication : communications) {

                        if (communication != null) {
                            logEvent(communication.getDescription());

                            NotificationManager mNotificationManager = (NotificationManager) GalvotorGimbalService.this
                                   .getSystemService(Context.NOTIFICATION_SERVICE);

                            // Router turns the communication's title and URL into the intent the
                            // notification launches. NEW_TASK is needed because the activity is
                            // started from a service context, not from an activity.
                            Router linkRouter = new Router(getApplicationContext());
                            Intent resultIntent = linkRouter.getLinkIntent(communication.getTitle(),
                                   communication.getURL());
                            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent
                            // slot. Each new notification overwrites its extras with the latest
                            // communication's intent.
                            PendingIntent resultPendingIntent = PendingIntent.getActivity(GalvotorGimbalService.this, 0,
                                   resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                            // The description fills both the collapsed text line and the expanded
                            // BigTextStyle body.
                            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                                   GalvotorGimbalService.this).setSmallIcon(R.drawable.ic_stat_action_info).setLargeIcon(
                                   BitmapFactory.decodeResource(GalvotorGimbalService.this.getResources(),
                                   R.drawable.icon)).setContentTitle(communication.getTitle()).setStyle(
                                   new NotificationCompat.BigTextStyle().bigText(communication.getDescription())).setContentText(
                                   communication.getDescription());

                            // Uses the device's default notification sound.
                            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                            mBuilder.setSound(soundUri);

                            // Auto-cancel removes the notification from the shade once the user
                            // taps it.
                            mBuilder.setAutoCancel(true);
                            mBuilder.setContentIntent(resultPendingIntent);
                            // NOTIFICATION_ID allows you to update the notification later on.
                            mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
                        }
                    }

                    // Make sure to return an empty list here, as the library will handle alerts for any
                    // items in this list.
                    return Collections.emptyList();
                }
            };

            // onDestroy removes this listener along with the place listener.
            CommunicationManager.getInstance().addListener(communicationListener);
            CommunicationManager.getInstance().startReceivingCommunications();
        }
    }

    private void logEvent(String description) {
        // Visit and communication events go to the app's own Log wrapper at verbose level.
        Log.v(TAG, description);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        notifyServiceStarted();

        // START_STICKY makes the system recreate the service after it is killed. The broadcast
        // above fires again on each such restart.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        PlaceManager.getInstance().removeListener(placeEventListener);
        CommunicationManager.getInstance().removeListener(communicationListener);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind. The service only runs in started mode.
        return null;
    }

    private void notifyServiceStarted() {
        Intent intent = new Intent(APPSERVICE_STARTED_ACTION);
        sendBroadcast(intent);
    }
}
