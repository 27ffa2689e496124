/*
 * Checks DateConverter against known BS dates at both ends of the table, across a 32-day month and
 * a leap day. It also checks the null results for dates that do not exist or lie outside the
 * table, and the age text added after the weekday.
 */
package com.lanbetra.nepalidateconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanbetra.nepalidateconverter.model.DateHolder;

import java.time.LocalDate;
import java.time.Period;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Expected dates are BS calendar facts (bikram-sambat's tables); Jestha 2081 has 32 days, Baisakh 2081 31. */
@RunWith(RobolectricTestRunner.class)
public class DateConverterTest {

    /**
     * DateConverter has no instance fields, so one converter can serve every test.
     */
    private final DateConverter converter = new DateConverter();

    /** "year-monthNumber month date weekday numDay" */
    private static String show(DateHolder h) {
        return h.year + "-" + h.monthNumber + " " + h.month + " " + h.date + " " + h.day + " " + h.numDay;
    }

    @Test
    public void convertsBothWaysAtTheTableEndsAndAcrossA32DayMonth() {
        // BS 1990-01-01 and 2090-12-30 are the first and last days of the table; both fall on a
        // Thursday, numDay 5, and monthNumber is 0-based on both sides.
        assertEquals("1933-3 April 13 Thursday 5", show(converter.convertBsToAd(1990, 1, 1)));
        assertEquals("1990-0 Baisakh 1 Thursday 5", show(converter.convertAdToBs(1933, 4, 13)));
        assertEquals("2034-3 April 13 Thursday 5", show(converter.convertBsToAd(2090, 12, 30)));
        assertEquals("2090-11 Chaitra 30 Thursday 5", show(converter.convertAdToBs(2034, 4, 13)));
        assertEquals("2024-3 April 13 Saturday 7", show(converter.convertBsToAd(2081, 1, 1)));
        assertEquals("2081-0 Baisakh 1 Saturday 7", show(converter.convertAdToBs(2024, 4, 13)));

        // Jestha 2081 has 32 days, so its last day and Asar 1 fall on consecutive AD days, June 14
        // and June 15.
        assertEquals("2024-5 June 14 Friday 6", show(converter.convertBsToAd(2081, 2, 32)));
        assertEquals("2024-5 June 15 Saturday 7", show(converter.convertBsToAd(2081, 3, 1)));
        assertEquals("2081-1 Jestha 32 Friday 6", show(converter.convertAdToBs(2024, 6, 14)));
        assertEquals("2081-2 Asar 1 Saturday 7", show(converter.convertAdToBs(2024, 6, 15)));
        // A leap day converts, because only dates that do not exist, such as 2023-02-29, are
        // refused.
        assertEquals("2080-10 Falgun 17 Thursday 5", show(converter.convertAdToBs(2024, 2, 29)));
    }

    @Test
    public void datesThatDoNotExistOrLieOutsideTheTableGiveNull() {
        assertNull(converter.convertBsToAd(2081, 1, 32));
        assertNull(converter.convertBsToAd(2081, 1, 0));
        assertNull(converter.convertBsToAd(2081, 0, 1));
        assertNull(converter.convertBsToAd(2081, 13, 1));
        // 1989 and 2091 are not keys of the table.
        assertNull(converter.convertBsToAd(1989, 12, 30));
        assertNull(converter.convertBsToAd(2091, 1, 1));
        assertNull(converter.convertAdToBs(2023, 2, 29));
        // The AD day before the anchor and the AD day after Chaitra 30 2090 fall outside the
        // table.
        assertNull(converter.convertAdToBs(1933, 4, 12));
        assertNull(converter.convertAdToBs(2034, 4, 14));
    }

    @Test
    public void ageCountsFromTheDateToTodayAndIsEmptyForALaterDate() {
        LocalDate today = LocalDate.now();
        LocalDate tomorrow = today.plusDays(1);
        // Tomorrow lies after today, so the age is empty.
        assertEquals("", converter.convertAdToBs(tomorrow.getYear(), tomorrow.getMonthValue(), tomorrow.getDayOfMonth()).age);
        assertEquals("\n0 years 0 months 0 days",
                converter.convertAdToBs(today.getYear(), today.getMonthValue(), today.getDayOfMonth()).age);
        // The expected age is computed separately with java.time, while the converter uses
        // Joda-Time.
        Period age = Period.between(LocalDate.of(1933, 4, 13), today);
        assertEquals("\n" + age.getYears() + " years " + age.getMonths() + " months " + age.getDays() + " days",
                converter.convertBsToAd(1990, 1, 1).age);
    }
}
