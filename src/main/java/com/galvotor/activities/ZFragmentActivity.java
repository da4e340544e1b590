package com.galvotor.activities;

import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the screen its extras name: a fragment class, or an action type (e.g. EVENT_VIEW) with
 * the fragment args. No such screen is built in yet, so it shows the title and what it names.
 */
public class ZFragmentActivity extends BaseActivity {
    public static final String TITLE = "title";
    public static final String FRAGMENT_CLASS = "fragment_class";
    public static final String FRAGMENT_ARGS = "fragment_args";
    public static final String ACTION_TYPE = "action_type";

    @Override
    public void zOnCreate(Bundle savedInstanceState) {
        super.zOnCreate(savedInstanceState);
        String title = getIntent().getStringExtra(TITLE);
        String screen = getIntent().getStringExtra(FRAGMENT_CLASS);
        // A fragment class takes precedence. The action type is shown only when no class is given.
        if (screen == null) {
            screen = getIntent().getStringExtra(ACTION_TYPE);
        }
        if (title != null) {
            setTitle(title);
        }
        TextView view = new TextView(this);
        // Padding is in pixels, so it looks smaller on denser screens.
        view.setPadding(32, 32, 32, 32);
        // The title, if any, goes on its own line above the name of the screen.
        view.setText((title == null ? "" : title + "\n") + screen);
        setContentView(view);
    }
}
