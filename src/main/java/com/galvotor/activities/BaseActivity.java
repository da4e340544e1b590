/*
 * Shared base of the app's screens. onCreate sets up the action bar, then hands building to the
 * subclass's zOnCreate. onResume reports getScreenName to the tracker on every return to the
 * screen. Subclasses override isHome to drop the up button and its finishing behaviour. Config,
 * Router and the icon font are each built on first use and then reused.
 */
package com.galvotor.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

import com.galvotor.config.Config;
import com.galvotor.util.Router;
import com.galvotor.util.ZTracker;

/**
 * Base of the app's screens: subclasses build themselves in zOnCreate. Screens that are not a
 * home screen get an up button that closes them.
 */
public class BaseActivity extends FragmentActivity {
    /**
     * Static, so the font is read from assets at most once per process and shared by every screen.
     */
    private static Typeface sIconFont;

    private Config mConfig;
    private Router mRouter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isHome() && getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Runs after super.onCreate and the action bar setup, so a subclass can already set its
        // content and use the action bar.
        zOnCreate(savedInstanceState);
    }

    public void zOnCreate(Bundle savedInstanceState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZTracker.getInstance(getConfig()).trackScreen(getScreenName());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // For home screens this falls through to super, so a subclass such as HomeActivity can
        // give the home button its own meaning.
        if (item.getItemId() == android.R.id.home && !isHome()) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean isHome() {
        return false;
    }

    /**
     * The name analytics know the screen by; null sends none.
     */
    public String getScreenName() {
        return null;
    }

    public Config getConfig() {
        if (mConfig == null) {
            mConfig = new Config(this);
        }
        return mConfig;
    }

    public Router getRouter() {
        if (mRouter == null) {
            mRouter = new Router(this);
        }
        return mRouter;
    }

    public Typeface getIconFont() {
        if (sIconFont == null) {
            sIconFont = Typeface.createFromAsset(getAssets(), "fonts/icons.ttf");
        }
        return sIconFont;
    }
}
