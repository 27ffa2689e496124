/*
 * Runs NewsActivity with no "news.url" property, so the app uses a server whose name does not
 * resolve and every fetch fails. Both the class setup and each teardown drop the shared
 * AppDatabase instance, so no stored news hides the empty state. The test starts a refresh from
 * the menu, waits on NewsTest.waitFor until the spinner stops, and checks the failure text.
 */
package com.lanbetra.nepalidateconverter.components.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanbetra.nepalidateconverter.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsOfflineTest {

    // The app keeps its default server, http://news.example/, whose name doesn't resolve.
    @BeforeClass
    public static void defaultServer() throws Exception {
        // NewsTest clears this property in its class teardown, but clearing it here as well keeps
        // this class independent of the order classes run in.
        System.clearProperty("news.url");
        // Drops any database instance left by an earlier class, whose files belonged to another
        // application.
        NewsTest.resetDatabase();
    }

    @After
    public void tearDown() throws Exception {
        NewsTest.resetDatabase();
    }

    @Test
    public void refreshWithoutServerAndNewsSaysDataNotAvailable() throws Exception {
        NewsActivity activity = Robolectric.setupActivity(NewsActivity.class);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swiperefresh);
        // Starts a refresh from the menu, which shows the spinner at once.
        shadowOf(activity).clickMenuItem(R.id.refresh);
        assertTrue(swipe.isRefreshing());
        NewsTest.waitFor(() -> !swipe.isRefreshing());
        assertEquals("Data not available.", ((TextView) activity.findViewById(R.id.noItems)).getText().toString());
    }
}
