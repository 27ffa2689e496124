/*
 * Main screen activity: a toolbar with a navigation drawer and a container that starts out holding
 * HomeFragment. Picking calendar or news in the drawer only records the target class in
 * pendingActivity. The drawer listener starts that class once the drawer has finished closing, and
 * clears it whenever the drawer opens again. A one-time announcement dialog is guarded by a
 * shared-preference flag, and the rate item opens the store listing for this package.
 */
package com.lanbetra.nepalidateconverter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.lanbetra.nepalidateconverter.components.calendar.CalendarActivity;
import com.lanbetra.nepalidateconverter.components.news.NewsActivity;

public class DashboardActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private FragmentTransaction fragmentTransaction;

    /**
     * Target chosen in the drawer, or null; read by onDrawerClosed.
     */
    private Class pendingActivity;

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back closes an open drawer first and leaves the activity only when the drawer is already
        // shut.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        SharedPreferences prefs = getSharedPreferences("config", Context.MODE_PRIVATE);
        // firstLaunch2 defaults to true, so the dialog appears on the first start and the flag is
        // saved as false right after the dialog is shown.
        if (prefs.getBoolean("firstLaunch2", true)) {
            new AlertDialog.Builder(this)
                    .setTitle("Calendar and News available!")
                    .setMessage("With the new update we've added calendar and news.")
                    .setPositiveButton("DISMISS", (dialog, which) -> dialog.dismiss())
                    .create().show();
            prefs.edit().putBoolean("firstLaunch2", false).apply();
        }

        drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(mDrawerToggle);
        // syncState makes the toolbar indicator match the drawer's current open or closed state.
        mDrawerToggle.syncState();

        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {

            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Cleared on every open, so closing the drawer without a new pick does not
                // relaunch an earlier choice.
                pendingActivity = null;
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                if (pendingActivity != null) {
                    // The fromNav extra marks launches that came through the drawer, unlike those
                    // from the toolbar menu or the HomeFragment buttons.
                    startActivity(new Intent(DashboardActivity.this, pendingActivity)
                            .putExtra("fromNav", true));
                }
            }
        });

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        HomeFragment homeFragment = new HomeFragment();
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.dashFragmentContainer, homeFragment);
        fragmentTransaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_dashboard, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.menu_news:
                // The news menu item opens NewsActivity directly, without the fromNav extra.
                startActivity(new Intent(this, NewsActivity.class));
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The drawer starts closing before the pick is read; calendar and news are launched later
        // from onDrawerClosed, not here.
        drawer.closeDrawer(Gravity.START);

        int id = item.getItemId();

        // Nothing is recorded, so closing the drawer starts no activity.
        if (id == R.id.navDateConverter) {
            // already on the converter screen
        } else if (id == R.id.navCalendar) {
            pendingActivity = CalendarActivity.class;
        } else if (id == R.id.navNews) {
            pendingActivity = NewsActivity.class;
        } else if (id == R.id.rateUs) {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
            // These flags keep the store out of this app's back stack and open it as its own
            // document task. If no app handles market links, the store web page opens instead.
            rateAppIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
            );
            try {
                startActivity(rateAppIntent);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        }

        // Returning true marks the item as handled for every choice, including rate.
        return true;
    }
}
