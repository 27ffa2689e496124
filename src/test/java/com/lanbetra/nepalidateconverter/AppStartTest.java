/*
 * Launches the dashboard under Robolectric and checks three things: the application singleton,
 * that the home fragment fills the container, and that the two date labels show today in BS and in
 * AD.
 */
package com.lanbetra.nepalidateconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.lanbetra.nepalidateconverter.model.DateHolder;

import java.text.DateFormatSymbols;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsTodaysDates() {
        // The manifest's application has to be an AppController, and getInstance has to return
        // that same object.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppController);
        assertSame(RuntimeEnvironment.getApplication(), AppController.getInstance());

        DashboardActivity activity = Robolectric.setupActivity(DashboardActivity.class);
        // Runs the pending main-looper work so the fragment transaction has committed before the
        // fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.dashFragmentContainer) instanceof HomeFragment);

        Calendar now = Calendar.getInstance();
        // The expected BS text comes from the converter itself, so this checks the label format
        // and wiring, not the conversion.
        DateHolder bs = new DateConverter().convertAdToBs(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        TextView nepali = activity.findViewById(R.id.tvTodaysDate);
        TextView english = activity.findViewById(R.id.tvEngDate);
        assertEquals(bs.day + ", " + bs.month + " " + bs.date + ", " + bs.year, nepali.getText().toString());
        // The AD label uses the default locale's full month name, followed by the day and the
        // year.
        assertEquals(new DateFormatSymbols().getMonths()[now.get(Calendar.MONTH)] + " " + now.get(Calendar.DAY_OF_MONTH) + ", " + now.get(Calendar.YEAR),
                english.getText().toString());
    }
}
