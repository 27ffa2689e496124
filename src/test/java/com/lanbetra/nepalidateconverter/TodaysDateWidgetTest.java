/*
 * Tests TodaysDateWidget through Robolectric's ShadowAppWidgetManager. createWidgets places
 * widgets and runs the provider's first update. text() reads a TextView from the view built from a
 * widget's latest RemoteViews. clear() blanks one of those views, so a later update becomes
 * visible when its text returns. lastUpdateRequest() asserts that the latest broadcast is an
 * update aimed at the provider.
 */
package com.lanbetra.nepalidateconverter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lanbetra.nepalidateconverter.model.DateHolder;
import com.lanbetra.nepalidateconverter.widgets.TodaysDateWidget;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class TodaysDateWidgetTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    private String text(int widgetId, int viewId) {
        return ((TextView) widgets.getViewFor(widgetId).findViewById(viewId)).getText().toString();
    }

    private void clear(int widgetId, int viewId) {
        ((TextView) widgets.getViewFor(widgetId).findViewById(viewId)).setText("");
    }

    /** The last broadcast, checked to be an update request to the widget provider. */
    private Intent lastUpdateRequest() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Takes the newest broadcast, and throws if none was sent.
        Intent intent = sent.get(sent.size() - 1);
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, intent.getAction());
        assertEquals(TodaysDateWidget.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void updateShowsTodaysDatesOnEveryWidgetAndTappingTheNepaliDateUpdatesAgain() {
        // Places two widgets at once, so the checks cover every id and not just the first.
        int[] ids = widgets.createWidgets(TodaysDateWidget.class, R.layout.widget_todays_date, 2);

        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so adding 1 gives the 1–12 month that convertAdToBs takes.
        DateHolder bs = new DateConverter().convertAdToBs(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        // Builds the expected English text as month name, day, a comma and the year, using the
        // default locale's month names.
        String english = new DateFormatSymbols().getMonths()[now.get(Calendar.MONTH)] + " " + now.get(Calendar.DAY_OF_MONTH) + ", " + now.get(Calendar.YEAR);
        for (int id : ids) {
            // Expects the Nepali line in the form weekday, month name, date, a comma and the year,
            // built from the DateHolder fields.
            assertEquals(bs.day + ", " + bs.month + " " + bs.date + ", " + bs.year, text(id, R.id.tvTodaysDate));
            assertEquals(english, text(id, R.id.tvEngDate));
        }

        // Blanks the second widget's English date, so a refill proves that a tap on the first
        // widget updates every widget.
        clear(ids[1], R.id.tvEngDate);
        widgets.getViewFor(ids[0]).findViewById(R.id.tvTodaysDate).performClick();
        lastUpdateRequest();
        // Delivers the queued update broadcast to the provider.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(english, text(ids[1], R.id.tvEngDate));
    }

    @Test
    public void timeChangeAsksEveryPlacedWidgetToUpdate() {
        int[] ids = widgets.createWidgets(TodaysDateWidget.class, R.layout.widget_todays_date, 2);
        // Blanks one widget, so matching text after the broadcast shows that the time-change path
        // rewrote it.
        clear(ids[0], R.id.tvTodaysDate);

        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();

        // The update request lists both placed ids in creation order.
        assertArrayEquals(ids, lastUpdateRequest().getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS));
        assertEquals(text(ids[1], R.id.tvTodaysDate), text(ids[0], R.id.tvTodaysDate));
    }
}
