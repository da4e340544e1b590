/*
 * Home screen. It loads the dashboard, then reads every menu item of the conference database into
 * a list that backs a drawer ListView. The action bar's home button is enabled here even though
 * isHome is true; it toggles the drawer instead of finishing. Picking an item hides the drawer and
 * starts the Router's intent for that menu item. On return from another screen the dashboard
 * rebinds.
 */
package com.galvotor.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galvotor.R;
import com.galvotor.db.models.ZMenuItem;
import com.galvotor.viewhelpers.Dashboard;
import com.galvotor.dbext.models.helpers.DrawerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen: the dashboard, with a drawer of the conference's menu items that the action
 * bar's home button opens and closes.
 */
public class HomeActivity extends BaseActivity {
    private Dashboard mDashboard;
    /**
     * Backs the drawer's adapter; a ListView position indexes straight into this list.
     */
    private List<DrawerItem> mDrawerItems = new ArrayList<DrawerItem>();
    private ListView mDrawer;

    @Override
    public void zOnCreate(Bundle savedInstanceState) {
        super.zOnCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        mDashboard = new Dashboard(this, (ViewGroup) findViewById(R.id.dashboard));
        mDashboard.load();

        for (ZMenuItem menuItem : ZMenuItem.findAll(getConfig().getDbHelper())) {
            mDrawerItems.add(new DrawerItem(menuItem));
        }
        mDrawer = (ListView) findViewById(R.id.drawer);
        mDrawer.setAdapter(new ArrayAdapter<DrawerItem>(this, android.R.layout.simple_list_item_1, mDrawerItems));
        mDrawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectDrawerItem(position);
            }
        });
        // BaseActivity skips the up button for home screens, so it is turned on here to serve as
        // the drawer toggle.
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // GONE rather than INVISIBLE, so a closed drawer takes no space in the layout.
            mDrawer.setVisibility(mDrawer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public List<DrawerItem> getDrawerItems() {
        return mDrawerItems;
    }

    /**
     * Closes the drawer and opens the screen of the item's action.
     */
    public void selectDrawerItem(int position) {
        // Hidden first, so the drawer is closed when the user comes back to this screen.
        mDrawer.setVisibility(View.GONE);
        startActivity(getRouter().getMenuItemIntent(mDrawerItems.get(position).getMenuItem()));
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
