/*
 * Runs the news screens against a local NewsServer. The app fetches news at startup into the Room
 * AppDatabase, and the tests cover the list, the pager and the web view. Tests share two things
 * across Robolectric's per-test applications: the "news.url" property, set once per class, and
 * AppDatabase's static instance, which resetDatabase drops after each test. waitFor polls work
 * done on io threads while advancing the main looper. stored() reads the first row of a raw query.
 * page() finds a pager fragment by its "position" argument.
 */
package com.lanbetra.nepalidateconverter.components.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.lanbetra.nepalidateconverter.AppDatabase;
import com.lanbetra.nepalidateconverter.R;
import com.lanbetra.nepalidateconverter.components.news.pager.NewsPagerActivity;
import com.lanbetra.nepalidateconverter.components.webview.WebViewActivity;
import com.lanbetra.nepalidateconverter.model.News;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.function.BooleanSupplier;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    /**
     * The title expected at the top of the list.
     */
    static final String NEWEST = "Kathmandu approves new bus routes";
    private static NewsServer server;

    // Runs before the first test's application is created, so AppController builds its client on this URL.
    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server pick any free port.
        server = NewsServer.start(0);
        System.setProperty("news.url", server.url());
        // Drops any database left from another class before the first test's application opens
        // one.
        resetDatabase();
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("news.url");
        server.stop();
    }

    @After
    public void tearDown() throws Exception {
        resetDatabase();
    }

    /** AppDatabase keeps its instance in a static that outlives each test's application and files. */
    static void resetDatabase() throws Exception {
        // Reaches AppDatabase's private static instance through reflection.
        Field field = AppDatabase.class.getDeclaredField("instance");
        field.setAccessible(true);
        // Closes the old database before dropping it, so the next getInstance builds a fresh one
        // for the new application.
        if (field.get(null) != null) {
            ((AppDatabase) field.get(null)).close();
        }
        field.set(null, null);
    }

    /** Polls work done on Schedulers.io threads, running the main looper in between. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Makes at most 500 rounds of 20 ms, about ten seconds. The sleep gives io threads time to
        // run, and idleFor advances the main looper's clock so delayed tasks fire too.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    private static SupportSQLiteDatabase db() {
        return AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper().getWritableDatabase();
    }

    private static String[] stored(String sql) {
        // Reads only the first row. Callers query a count or a single id, so one row is always
        // expected.
        try (Cursor c = db().query(sql)) {
            String[] row = new String[c.getColumnCount()];
            c.moveToFirst();
            for (int i = 0; i < row.length; i++) {
                row[i] = c.getString(i);
            }
            return row;
        }
    }

    private static void waitForStartupFetch() throws InterruptedException {
        // Counts arrive as text, so the 60 stored news are matched as the string "60".
        waitFor(() -> stored("SELECT count(*) FROM News")[0].equals("60"));
    }

    private static NewsActivity openList() throws InterruptedException {
        waitForStartupFetch();
        return Robolectric.setupActivity(NewsActivity.class);
    }

    private static int rows(NewsActivity activity) {
        return ((RecyclerView) activity.findViewById(R.id.newsList)).getAdapter().getItemCount();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View page(NewsPagerActivity activity, int position) throws InterruptedException {
        waitFor(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getArguments().getInt("position") == position && f.getView() != null));
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments().getInt("position") == position).findFirst().get().getView();
    }

    @Test
    public void startupStoresTheServersNews() throws Exception {
        waitForStartupFetch();
        String[] news = stored("SELECT title, title_hash, link, created_at, updated_at, source_name FROM News WHERE id = 59");
        assertEquals("Pokhara announces school exam results", news[0]);
        assertEquals("4edbdcf0922dd6e87108be7ee1624117", news[1]);
        assertEquals("https://daily.example.test/2026/12/15/pokhara-announces-school-exam-results", news[2]);
        assertEquals("2026-12-15 15:53:00", news[3]);
        assertEquals("2026-12-15 16:03:00", news[4]);
        assertEquals("Daily Example", news[5]);
    }

    @Test
    public void listShowsStoredNewsWithAdsAndLoadsTheNextPage() throws Exception {
        NewsActivity activity = openList();
        RecyclerView list = activity.findViewById(R.id.newsList);
        // 57 rows means 50 news plus an ad at every 8th position after 0 (8, 16, …, 56), which is
        // 7 ads.
        waitFor(() -> rows(activity) == 57);
        assertEquals(View.GONE, activity.findViewById(R.id.noItems).getVisibility());
        assertEquals(NEWEST, text(list.findViewHolderForAdapterPosition(0).itemView, R.id.title));
        for (int i = 0; i < 57; i++) {
            // View type 1 marks an ad. For example, row 8 is type 1, while rows 0 and 9 are type
            // 0.
            assertEquals("row " + i, i > 0 && i % 8 == 0 ? 1 : 0, list.getAdapter().getItemViewType(i));
        }

        // Scrolling to the last row loads the next page. The remaining 10 of the 60 news add rows
        // 57–67, with an ad at 64, giving 68 rows.
        list.scrollToPosition(56);
        waitFor(() -> rows(activity) == 68);
        list.scrollToPosition(57);
        // Advances the looper so row 57 gets laid out and bound before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Row 57 is the first row of the second page.
        assertEquals("Kathmandu announces school exam results", text(list.findViewHolderForAdapterPosition(57).itemView, R.id.title));
    }

    @Test
    public void refreshFetchesFromTheServerIntoAnEmptyList() throws Exception {
        waitForStartupFetch();
        // Empties the table, so the new activity shows its empty state.
        db().execSQL("DELETE FROM News");
        NewsActivity activity = Robolectric.setupActivity(NewsActivity.class);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swiperefresh);
        Thread.sleep(300); // the first, empty page comes from an io thread
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No news yet.", text(activity.getWindow().getDecorView(), R.id.noItems));

        long t = SystemClock.uptimeMillis();
        // Pulls down from y=50 to y=600 with each event 10 ms after the previous one, which is far
        // enough to start a refresh.
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 50}, {MotionEvent.ACTION_MOVE, 80}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, e[0], 100, e[1], 0));
        }
        assertTrue(swipe.isRefreshing());
        // The spinner's animation calls the listener when it ends, from a draw Robolectric doesn't run.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The refresh refills the empty table, and the list shows the first page of 57 rows.
        waitFor(() -> rows(activity) == 57 && !swipe.isRefreshing());
        assertEquals(View.GONE, activity.findViewById(R.id.noItems).getVisibility());

        // Nothing newer on the server: the spinner stops and the list stays.
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(R.id.newsList)).getAdapter();
        shadowOf(activity).clickMenuItem(R.id.refresh);
        assertTrue(swipe.isRefreshing());
        waitFor(() -> !swipe.isRefreshing());
        // With nothing newer, the adapter stays the same object, so the list is not rebuilt.
        assertSame(adapter, ((RecyclerView) activity.findViewById(R.id.newsList)).getAdapter());
    }

    @Test
    public void tappingANewsOpensThePagerOnIt() throws Exception {
        NewsActivity activity = openList();
        RecyclerView list = activity.findViewById(R.id.newsList);
        waitFor(() -> rows(activity) == 57);
        // Position 1 is the second news, since ads begin at position 8.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewsPagerActivity.class.getName(), intent.getComponent().getClassName());

        NewsPagerActivity pager = Robolectric.buildActivity(NewsPagerActivity.class, intent).setup().get();
        View page = page(pager, 1);
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.newsPager)).getCurrentItem());
        assertEquals("Pokhara announces school exam results", text(page, R.id.title));
        assertEquals("Source: Daily Example", text(page, R.id.newsSource));
        assertTrue(text(page, R.id.description).startsWith("The district education office"));
        Dialog hint = ShadowDialog.getLatestDialog();
        // The swipe hint dialog appears when the pager first opens.
        assertEquals("Swipe left or right to scroll through news", text(hint.getWindow().getDecorView(), android.R.id.message));

        ViewPager viewPager = pager.findViewById(R.id.newsPager);
        // The pager starts with 21 pages and grows by 20 as pages load (21, 41), then reaches 60
        // once all stored news are loaded.
        assertEquals(21, viewPager.getAdapter().getCount());
        // A second selection before the page arrives asks for no page of its own, so none is skipped.
        viewPager.setCurrentItem(12);
        viewPager.setCurrentItem(13);
        waitFor(() -> viewPager.getAdapter().getCount() == 41);
        // Page 35 lies near the end of the loaded pages, so the last page loads.
        viewPager.setCurrentItem(35);
        waitFor(() -> viewPager.getAdapter().getCount() == 60);

        // Opening the pager a second time shows no new hint, so only one dialog was ever shown.
        Robolectric.buildActivity(NewsPagerActivity.class, intent).setup();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void readMoreOpensTheLinkAndBackReturnsToTheList() throws Exception {
        waitForStartupFetch();
        // Opens the pager directly on position 3, without the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsPagerActivity.class).putExtra("position", 3);
        NewsPagerActivity pager = Robolectric.buildActivity(NewsPagerActivity.class, intent).setup().get();
        page(pager, 3).findViewById(R.id.readMore).performClick();
        // Read more finishes the pager as it starts the web view.
        assertTrue(pager.isFinishing());

        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertEquals("https://www.example-news.test/2026/12/15/bhaktapur-begins-repairs-on-the-main-road",
                shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("example-news.test", text(activity.getWindow().getDecorView(), R.id.website));

        shadowOf(activity).clickMenuItem(android.R.id.home);
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), back.getComponent().getClassName());
        // Up navigation goes back to the list and carries the pager position with it.
        assertEquals(3, back.getIntExtra("position", -1));

        // java.net.URI reads no host from a name with an underscore: the label stays empty.
        web.putExtra("url", "https://daily_example.test/news");
        activity = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertEquals("https://daily_example.test/news", shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("", text(activity.getWindow().getDecorView(), R.id.website));
    }

    @Test
    public void newsStoredLaterMovesNoOpenPagerAndReachesNoClosedList() throws Exception {
        // Built before the startup fetch ends but set up after it, then destroyed, so the later
        // insert finds the list closed.
        ActivityController<NewsActivity> closed = Robolectric.buildActivity(NewsActivity.class);
        waitForStartupFetch();
        closed.setup();
        waitFor(() -> rows(closed.get()) == 57);
        closed.pause().stop().destroy();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsPagerActivity.class).putExtra("position", 1);
        NewsPagerActivity pager = Robolectric.buildActivity(NewsPagerActivity.class, intent).setup().get();
        ViewPager viewPager = pager.findViewById(R.id.newsPager);
        page(pager, 1);
        // Selecting page 12 loads the next page, so the count reaches 41.
        viewPager.setCurrentItem(12);
        waitFor(() -> viewPager.getAdapter().getCount() == 41);

        News newer = new News();
        newer.title = newer.titleHash = newer.description = "Dhulikhel opens a new library";
        newer.createdAt = newer.updatedAt = new Date();
        // Inserts on a separate thread, because Room by default refuses queries on the main
        // thread, which is the test thread here.
        Thread insert = new Thread(() -> AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getNewsDao().insertNews(Collections.singletonList(newer)));
        insert.start();
        insert.join();
        // Gives any observers of the table time to post their work, which the idle then runs.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // The open pager stays on page 12 after the newer news is stored.
        assertEquals(12, viewPager.getCurrentItem());
        // The destroyed list still holds its 57 rows.
        assertEquals(57, rows(closed.get()));

        viewPager.setCurrentItem(35);
        // Paging still reaches 60 pages after the insert.
        waitFor(() -> viewPager.getAdapter().getCount() == 60);
    }
}
