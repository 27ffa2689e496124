/*
 * Drives CalendarActivity's month ViewPager. A page index is the BS year's position in
 * MonthAdapter.yearDays key order times 12, plus the month index. For example, the third year key
 * (index 2) with monthNumber 3 gives page 27. startCalendar() first waits for AppController's
 * events, which are parsed off the main thread, and page() fetches a month's fragment view through
 * the pager adapter. idleUntil() polls a condition while running the main looper. The third test
 * clears the events by reflection to show a page still builds without them.
 */
package com.lanbetra.nepalidateconverter.components.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanbetra.nepalidateconverter.AppController;
import com.lanbetra.nepalidateconverter.DateConverter;
import com.lanbetra.nepalidateconverter.R;
import com.lanbetra.nepalidateconverter.model.DateHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// Tall enough for every grid cell and event row of a page to be laid out.
@Config(qualifiers = "h1000dp")
public class CalendarTest {

    @Test
    public void opensOnTodaysMonthWithTodayMarked() {
        ViewPager pager = startCalendar();
        Calendar now = Calendar.getInstance();
        DateHolder bs = new DateConverter().convertAdToBs(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        // Relies on yearDays iterating its keys in year order. monthNumber counts from 0 for
        // Baisakh, as the second test's page index of year index * 12 shows.
        int todaysPage = new ArrayList<>(MonthAdapter.yearDays.keySet()).indexOf(bs.year) * 12 + bs.monthNumber;
        assertEquals(todaysPage, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, pager.getRootView().findViewById(R.id.adView).getVisibility());

        GridView grid = page(pager, todaysPage).findViewById(R.id.calendarView);
        // The h1000dp qualifier lets every cell be laid out, so the child count equals the adapter
        // count.
        assertEquals(grid.getCount(), grid.getChildCount());
        // Leading blank cells come before day 1. For example, 35 cells for a 31-day month leaves 4
        // blanks, so cell 4 is day 1.
        int blanks = grid.getCount() - MonthAdapter.yearDays.get(bs.year)[bs.monthNumber];
        for (int i = blanks; i < grid.getChildCount(); i++) {
            int color = ((ColorDrawable) grid.getChildAt(i).getBackground()).getColor();
            // Only today's cell may carry this background color, and every other day cell must
            // not.
            assertEquals("cell of day " + (i - blanks + 1), i - blanks + 1 == bs.date, color == 0xFF1565C0);
        }
    }

    @Test
    public void monthPageShowsItsHeadingsGridAndOnlyItsEvents() {
        ViewPager pager = startCalendar();
        // BS 2082-01-01 is AD 2025-04-14, a Monday; Baisakh 2082 has 31 days and Chaitra 2081 ends on 2025-04-13.
        int baisakh2082 = new ArrayList<>(MonthAdapter.yearDays.keySet()).indexOf(2082) * 12;
        // Passing false jumps without smooth scrolling, so the page is current at once.
        pager.setCurrentItem(baisakh2082, false);
        View month = page(pager, baisakh2082);
        // The page before Baisakh is the previous year's last month.
        View chaitra2081 = page(pager, baisakh2082 - 1);
        RecyclerView events = month.findViewById(R.id.eventsList);
        RecyclerView earlierEvents = chaitra2081.findViewById(R.id.eventsList);
        // The events lists get their adapters later, so the test waits for both before reading
        // rows.
        idleUntil(() -> events.getAdapter() != null && earlierEvents.getAdapter() != null);

        assertEquals("बैशाख - २०८२", ((TextView) month.findViewById(R.id.tvMonth)).getText().toString());
        assertEquals("April/May - 2025", ((TextView) month.findViewById(R.id.tvMonthEng)).getText().toString());
        GridView grid = month.findViewById(R.id.calendarView);
        // 32 cells means one leading blank plus 31 days. The month starting on Monday leaves a
        // single blank, which implies weeks begin on Sunday.
        assertEquals(32, grid.getChildCount());
        assertEquals("", text(grid, 0));
        assertEquals("१", text(grid, 1));
        assertEquals("१०", text(grid, 10));
        assertEquals("३१", text(grid, 31));

        String[][] expected = {{"१", "Nepali New Year"}, {"११", "Loktantra Diwas (Democracy Day)"}, {"१८", "International Labour Day"}};
        assertEquals(expected.length, events.getChildCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i][0], text(events.getChildAt(i), R.id.tvDate));
            assertEquals(expected[i][1], text(events.getChildAt(i), R.id.eventTitle));
        }
        // The New Year (AD 2025-04-14) is the day after Chaitra 2081's last day.
        assertEquals(0, earlierEvents.getChildCount());
    }

    @Test
    public void monthPageBuiltBeforeTheEventsAreReadStillOpens() throws Exception {
        // As when the calendar is restored right after a process restart, before data.json is parsed.
        idleUntil(() -> AppController.getInstance().getEvents() != null);
        Field events = AppController.class.getDeclaredField("events");
        events.setAccessible(true);
        // Sets the private events field to null through reflection, since the class offers no
        // other way to clear it.
        events.set(AppController.getInstance(), null);
        ViewPager pager = Robolectric.setupActivity(CalendarActivity.class).findViewById(R.id.calendarPager);
        // Passes as long as the English heading still has the form "Month/Month - yyyy" without
        // events.
        assertTrue(text(page(pager, pager.getCurrentItem()), R.id.tvMonthEng).matches("\\w+/\\w+ - \\d{4}"));
    }

    private static ViewPager startCalendar() {
        // data.json is read on the main thread and parsed on Schedulers.io() at app start.
        idleUntil(() -> AppController.getInstance().getEvents() != null);
        return Robolectric.setupActivity(CalendarActivity.class).findViewById(R.id.calendarPager);
    }

    private static View page(ViewPager pager, int position) {
        // instantiateItem returns the page's fragment, creating it if the adapter has none yet.
        // The cast assumes the pager uses fragments.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    private static String text(GridView grid, int cell) {
        return ((TextView) grid.getChildAt(cell)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void idleUntil(BooleanSupplier done) {
        // Makes at most 200 rounds with a 10 ms sleep each, about two seconds, before giving up.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Fails the test if the condition never became true.
        assertTrue(done.getAsBoolean());
        // One more idle runs the work posted by whatever made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
