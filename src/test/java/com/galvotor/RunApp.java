/*
 * Runs as a single Robolectric test with native graphics. First it runs the app's own sync jobs to
 * fill conference_7.db, moves that file to served.db for the stub server, and drops the cached
 * helper. It then follows the intent each screen starts through open, performs the first sync by
 * hand with the extras the download screen requested, and builds the screen the download screen
 * opened. Finally it draws that screen to an image file and writes its texts to a text file. The
 * API URL property and the server are undone in finally, even when a step fails.
 */
package com.galvotor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvotor.activities.ConferenceDataDownloadActivity;
import com.galvotor.activities.MainActivity;
import com.galvotor.api.config.ApiConfig;
import com.galvotor.config.Config;
import com.galvotor.db.AppConfig;
import com.galvotor.db.jobs.SyncBannersJob;
import com.galvotor.db.jobs.SyncEventsJob;
import com.galvotor.db.jobs.SyncMenuItemsJob;
import com.galvotor.db.jobs.SyncUiSectionsJob;
import com.galvotor.dbext.ConferenceSQLiteOpenHelper;
import com.galvotor.stubserver.GalvotorStubServer;
import com.galvotor.syncadapters.ConferenceSyncAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * The README's run: the app's first start on Robolectric against the stub server (stubs/seed.json).
 * MainActivity opens the download screen, which replaces the conference database with the served
 * one and requests the first sync, which runs as the system would run it; then the home screen is
 * drawn into target/home.png and its texts written to target/home.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This path is in the app's database directory, the same one where conference_7.db is
        // created.
        File served = context.getDatabasePath("served.db");
        GalvotorStubServer server = new GalvotorStubServer(new File("stubs/seed.json"), served);
        // The server is started before any job or screen runs, and the address it returns is set
        // as the API URL property for the whole run.
        System.setProperty(ApiConfig.API_URL_PROPERTY, server.start(0));
        try {
            // the database the server hands out: the first page of the conference, synced by the app
            AppConfig appConfig = new Config(context, 7L).getAppConfig();
            // The four jobs fill conference_7.db with menu items, banners, ui sections and events.
            new SyncMenuItemsJob(appConfig).execute();
            new SyncBannersJob(appConfig).execute();
            new SyncUiSectionsJob(appConfig).execute();
            new SyncEventsJob(appConfig, 1, null).execute();
            // The helper is closed before the rename, so no open handle is left on the file that
            // moves.
            ConferenceSQLiteOpenHelper.getInstance(context, "conference_7.db").close();
            context.getDatabasePath("conference_7.db").renameTo(served);
            // Removes the helper cached under this name, so the later run does not reuse the
            // instance that held the moved file.
            ConferenceSQLiteOpenHelper.setInstance("conference_7.db", null);

            // open waits until MainActivity starts another activity, and the intent it started
            // drives the next step.
            Intent next = open(Robolectric.buildActivity(MainActivity.class).setup().get());
            // The download activity is built with the intent MainActivity started, so it receives
            // that intent's extras.
            next = open(Robolectric.buildActivity(ConferenceDataDownloadActivity.class, next).setup().get());
            // ShadowContentResolver records the sync the download screen requested. Its extras are
            // taken from the record kept for this authority with a null account.
            Bundle firstSync = ShadowContentResolver.getStatus(null, BuildConfig.CONFERENCE_AUTHORITY).syncExtras;
            // The sync runs synchronously on the test thread with those extras, so its data is in
            // place before the home screen is built.
            new ConferenceSyncAdapter(context, true).onPerformSync(null, firstSync, BuildConfig.CONFERENCE_AUTHORITY,
                    null, new SyncResult());

            // The class named in the intent the download screen started decides which activity is
            // built, so the test follows whichever home screen the app picks.
            Activity home = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // 100 rounds of a 20 ms sleep followed by draining the main looper, about 2 s in
            // total, let loader results and posted work reach the views before drawing.
            for (int i = 0; i < 100; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            View screen = home.getWindow().getDecorView();
            // The decor view is measured and laid out by hand at exactly 720 by 1280, so the
            // drawing has a fixed size.
            screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 720, 1280);
            // The bitmap matches the size given to layout.
            Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // mkdirs returns false when target already exists, and that result is ignored.
            new File("target").mkdirs();
            FileOutputStream png = new FileOutputStream("target/home.png");
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            png.close();
            PrintWriter texts = new PrintWriter("target/home.txt");
            printTexts(screen, texts);
            texts.close();
        } finally {
            // Cleared so that later code in the same JVM does not use the address of the stopped
            // server.
            System.clearProperty(ApiConfig.API_URL_PROPERTY);
            server.stop();
        }
    }

    /** Lets the screen's background work finish and returns the screen it opened. */
    private static Intent open(Activity activity) throws Exception {
        // Up to 200 rounds of 20 ms, about 4 s. Each round first checks for a started activity,
        // then lets other threads run and drains the main looper.
        for (int i = 0; i < 200; i++) {
            // getNextStartedActivity removes the intent from the shadow's queue, so each started
            // intent is returned once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test and names the screen that never moved on.
        throw new AssertionError(activity.getClass().getSimpleName() + " opened no screen");
    }

    private static void printTexts(View view, PrintWriter out) {
        // A view that is INVISIBLE or GONE is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Non-empty texts are printed depth first, each parent before its children in child order,
        // both to the file and, prefixed with "home: ", to standard output.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.println(((TextView) view).getText());
            System.out.println("home: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
