/*
 * Alternative home screen. It loads the dashboard, then reveals the tabs row of the shared home
 * layout and adds one button per menu item of the conference database. Each tab keeps its index
 * into mTopMenuItems, and a click starts the Router's intent for that item. It has no drawer, and
 * on return from another screen the dashboard rebinds.
 */
package com.galvotor.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.galvotor.R;
import com.galvotor.db.models.ZMenuItem;
import com.galvotor.viewhelpers.Dashboard;

import java.util.List;

/**
 * The home screen with the conference's menu items as a row of tabs above the dashboard
 * (R.bool.config_tabbed_home).
 */
public class TabbedActivity extends BaseActivity {
    private Dashboard mDashboard;
    private List<ZMenuItem> mTopMenuItems;

    @Override
    public void zOnCreate(Bundle savedInstanceState) {
        super.zOnCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        mDashboard = new Dashboard(this, (ViewGroup) findViewById(R.id.dashboard));
        mDashboard.load();

        LinearLayout tabs = (LinearLayout) findViewById(R.id.tabs);
        // The row is shown only here; HomeActivity, which uses the same layout, never touches it.
        tabs.setVisibility(View.VISIBLE);
        mTopMenuItems = ZMenuItem.findAll(getConfig().getDbHelper());
        for (int i = 0; i < mTopMenuItems.size(); i++) {
            // Copied into a final local so each listener keeps its own index, not the loop's last
            // value.
            final int position = i;
            Button tab = new Button(this);
            tab.setText(mTopMenuItems.get(i).getTitle());
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position);
                }
            });
            // Width 0 with weight 1 splits the row equally, e.g. four tabs get a quarter each.
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public List<ZMenuItem> getTopMenuItems() {
        return mTopMenuItems;
    }

    /**
     * Opens the screen of the tab's action.
     */
    public void selectTab(int position) {
        startActivity(getRouter().getMenuItemIntent(mTopMenuItems.get(position)));
    }

    /**
     * Back on the screen, the dashboard binds its items again (banners rotate).
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        mDashboard.rebind();
    }

    @Override
    public boolean isHome() {
        return true;
    }

    @Override
    public String getScreenName() {
        return "/home";
    }
}
