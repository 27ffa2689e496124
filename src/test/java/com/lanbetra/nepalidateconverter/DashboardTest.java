/*
 * Checks the dashboard's first-launch dialog, its navigation drawer, the rate link, the toolbar
 * news item and the home buttons, reading which screens were started from Robolectric's shadow of
 * the activity. Drawer choices take effect only after the drawer has closed, so frames steps the
 * slide by hand between actions. getNextStartedActivity removes each intent it returns, so a null
 * after a step means nothing new was started.
 */
package com.lanbetra.nepalidateconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.lanbetra.nepalidateconverter.components.calendar.CalendarActivity;
import com.lanbetra.nepalidateconverter.components.news.NewsActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void firstLaunchShowsTheNewsDialogOnce() {
        setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Calendar and News available!", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        // Dismisses the dialog through its positive button.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        // A second launch in the same test must not show the dialog again, so the count of shown
        // dialogs stays at one.
        setup();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void drawerItemsStartTheirScreenOnceClosed() {
        DashboardActivity activity = setup();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        NavigationView nav = activity.findViewById(R.id.nav_view);

        drawer.openDrawer(Gravity.START);
        // Lets the opening slide finish before the item is chosen.
        frames(drawer);
        nav.getMenu().performIdentifierAction(R.id.navCalendar, 0);
        // While the drawer is still open nothing has started; the start waits for the drawer to
        // close.
        assertNull(shadowOf(activity).getNextStartedActivity());
        frames(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CalendarActivity.class.getName(), started.getComponent().getClassName());
        // The calendar learns that it was opened from the drawer through the fromNav extra.
        assertTrue(started.getBooleanExtra("fromNav", false));

        drawer.openDrawer(Gravity.START);
        frames(drawer);
        nav.getMenu().performIdentifierAction(R.id.navNews, 0);
        frames(drawer);
        assertStarted(activity, NewsActivity.class);

        // Reopening clears the earlier choice, and the converter item starts nothing.
        drawer.openDrawer(Gravity.START);
        frames(drawer);
        drawer.closeDrawer(Gravity.START);
        frames(drawer);
        drawer.openDrawer(Gravity.START);
        frames(drawer);
        nav.getMenu().performIdentifierAction(R.id.navDateConverter, 0);
        frames(drawer);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rateUsOpensTheStorePageOrItsWebPage() {
        DashboardActivity activity = setup();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.rateUs, 0);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The first attempt is the store app's market: link, flagged with FLAG_ACTIVITY_NO_HISTORY
        // so the store page is not kept in the back stack.
        assertEquals("market://details?id=com.lanbetra.nepalidateconverter", store.getDataString());
        assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0);

        // No store app, only a browser: market: does not resolve.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        addBrowser();
        nav.getMenu().performIdentifierAction(R.id.rateUs, 0);
        assertEquals("http://play.google.com/store/apps/details?id=com.lanbetra.nepalidateconverter",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void newsMenuItemOpensNews() {
        DashboardActivity activity = setup();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.menu_news, 0));
        assertStarted(activity, NewsActivity.class);
    }

    @Test
    public void homeButtonsOpenCalendarAndNewsAfterTheAd() {
        DashboardActivity activity = setup();
        activity.findViewById(R.id.tvTodaysDate).performClick();
        // The date label and the calendar button both open the calendar directly.
        assertStarted(activity, CalendarActivity.class);
        activity.findViewById(R.id.viewCalendar).performClick();
        assertStarted(activity, CalendarActivity.class);

        activity.findViewById(R.id.viewNews).performClick();
        // The news button goes through the ad step first, so the news screen starts only after the
        // looper runs.
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertStarted(activity, NewsActivity.class);

        // The shown ad is not reloaded, so nothing is loaded now: the news opens at once.
        activity.findViewById(R.id.viewNews).performClick();
        assertStarted(activity, NewsActivity.class);
    }

    /**
     * Registers a made-up browser activity for http and https VIEW intents, giving the fallback
     * link something to resolve to.
     */
    static void addBrowser() {
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, filter);
    }

    private static DashboardActivity setup() {
        DashboardActivity activity = Robolectric.setupActivity(DashboardActivity.class);
        // Idles the looper so posted start-up work, such as showing the dialog, has run.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void assertStarted(Activity activity, Class<?> screen) {
        // Takes the next started intent off the stack and compares the class it targets.
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    // Robolectric draws no frames: run the drawer's per-frame step until its slide has settled.
    private static void frames(DrawerLayout drawer) {
        // Fifty steps of 20 ms give one second of simulated time for the slide.
        for (int i = 0; i < 50; i++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
