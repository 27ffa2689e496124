/*
 * Drives the two conversion pages of the home screen through typed fields, spinners and the
 * Convert button, then checks the result text and the error message on each field. Every helper
 * idles the main looper so posted UI work has run before anything is read. typeAndDone converts
 * through the keyboard Done action, and tapConvert converts through the button.
 */
package com.lanbetra.nepalidateconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.lanbetra.nepalidateconverter.fragments.BsToAdFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConversionScreensTest {

    /**
     * Field and spinner ids share one index: 0 is year, 1 is month, 2 is day.
     */
    private static final int[] FIELDS = {R.id.etYear, R.id.etMonth, R.id.etDay};
    private static final int[] SPINNERS = {R.id.spinnerYear, R.id.spinnerMonth, R.id.spinnerDay};

    /** The home screen pager's page: 0 BS TO AD, 1 AD TO BS. */
    private static View page(int position) {
        DashboardActivity activity = Robolectric.setupActivity(DashboardActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.dashFragmentContainer);
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            // Position 0 takes the BsToAdFragment page; any other position takes the first page
            // that is not one.
            if (page instanceof BsToAdFragment == (position == 0)) {
                return page.getView();
            }
        }
        return null;
    }

    private static TextInputLayout field(View page, int i) {
        return page.findViewById(FIELDS[i]);
    }

    private static void type(View page, String... yearMonthDay) {
        for (int i = 0; i < 3; i++) {
            // Only the first three values are used, so the extra columns of an assertFieldRules
            // case are ignored.
            field(page, i).getEditText().setText(yearMonthDay[i]);
        }
    }

    private static void pick(View page, int... yearMonthDayPositions) {
        // Clicks the switch once to move the page to spinner input, then makes the selections.
        page.findViewById(R.id.switchInput).performClick();
        for (int i = 0; i < 3; i++) {
            ((Spinner) page.findViewById(SPINNERS[i])).setSelection(yearMonthDayPositions[i]);
        }
    }

    /** Taps Convert a second after the last tap (quicker taps are ignored) and reads the result. */
    private static String tapConvert(View page) {
        // Moving the clock on by a second first keeps this tap outside the window in which a tap
        // after the previous one is ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.findViewById(R.id.convertBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) page.findViewById(R.id.tvResult)).getText().toString();
    }

    /** Types the date and presses Done on the day field, which converts at once. */
    private static String typeAndDone(View page, String... yearMonthDay) {
        type(page, yearMonthDay);
        field(page, 2).getEditText().onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) page.findViewById(R.id.tvResult)).getText().toString();
    }

    @Test
    public void bsToAdConvertsTypedAndPickedDates() {
        View page = page(0);
        type(page, "2081", "1", "1");
        assertTrue(tapConvert(page).startsWith("The date in AD is:\nApril 13 2024, Saturday"));
        // Spinner positions are 0-based: year position 91 after 1990 is 2081, month 1 is Jestha
        // and day 31 is the 32nd, which is June 14 2024.
        pick(page, 2081 - 1990, 1, 31);
        assertTrue(tapConvert(page).startsWith("The date in AD is:\nJune 14 2024, Friday"));
    }

    @Test
    public void adToBsConvertsTypedAndPickedDates() {
        View page = page(1);
        type(page, "2024", "4", "13");
        assertTrue(tapConvert(page).startsWith("The date in BS is:\n2081 Baisakh 1, Saturday"));
        // Going by the expected result, year position 90 is 2024, so the AD year list starts at
        // 1934; month 5 is June and day 13 is the 14th.
        pick(page, 2024 - 1934, 5, 13);
        assertTrue(tapConvert(page).startsWith("The date in BS is:\n2081 Jestha 32, Friday"));
    }

    /** Each bad field shows its message on its own layout; a valid date then clears them all. */
    private static void assertFieldRules(View page, String tooEarly, String tooLate, String dayTooLarge) {
        // The columns are year, month, day, the index of the field that must show the error, and
        // the message.
        String[][] cases = {
                {"", "1", "1", "0", "Please enter year"},
                {"203", "1", "1", "0", "Invalid Year"},
                {tooEarly, "1", "1", "0", "Year not supported for conversion"},
                {tooLate, "1", "1", "0", "Year not supported for conversion"},
                {"2020", "", "1", "1", "Please enter month"},
                {"2020", "13", "1", "1", "Invalid month"},
                {"2020", "1", "", "2", "Please enter day"},
                {"2020", "1", dayTooLarge, "2", "Invalid day"},
        };
        for (String[] c : cases) {
            typeAndDone(page, c);
            // Each case checks only the field it names; all three fields are checked together once
            // a valid date has been entered.
            assertEquals(c[4], String.valueOf(field(page, Integer.parseInt(c[3])).getError()));
        }
        typeAndDone(page, "2020", "1", "1");
        for (int i = 0; i < 3; i++) {
            assertNull(field(page, i).getError());
        }
    }

    @Test
    public void bsToAdRejectsBadFieldsAndDatesThatDoNotExist() {
        View page = page(0);
        // The BS bounds are the table years 1990 and 2090, and no month in the table reaches 33
        // days.
        assertFieldRules(page, "1989", "2091", "33");
        String invalid = RuntimeEnvironment.getApplication().getString(R.string.invalid_date);
        assertEquals(invalid, typeAndDone(page, "2081", "1", "32"));
        // Month position 0 is Baisakh and day position 31 is the 32nd, but Baisakh 2081 has 31
        // days.
        pick(page, 2081 - 1990, 0, 31);
        assertEquals(invalid, tapConvert(page));
    }

    @Test
    public void adToBsRejectsBadFieldsAndDatesThatDoNotExist() {
        View page = page(1);
        // 1933 and 2034 are each only partly covered by the table, and here both count as
        // unsupported years.
        assertFieldRules(page, "1933", "2034", "32");
        // 2023 is not a leap year, so February 29 passes the field checks but fails as a date.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.invalid_date), typeAndDone(page, "2023", "2", "29"));
    }
}
