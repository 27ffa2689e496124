/*
 * Both directions share adDate, which builds strict UTC-midnight calendars, and holder, which
 * fills a DateHolder with the weekday and the time from the AD date to today. The walks over
 * yearDays use its insertion order as ascending year order. In the output, monthNumber is 0-based
 * in both directions, while the input months are 1-based.
 */
package com.lanbetra.nepalidateconverter;

import com.lanbetra.nepalidateconverter.components.calendar.MonthAdapter;
import com.lanbetra.nepalidateconverter.model.DateHolder;

import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;

/**
 * Converts dates between Bikram Sambat (BS) and AD by counting days over the BS month lengths of
 * MonthAdapter.yearDays, from BS 1990-01-01 = AD 1933-04-13. Months are 1-based on input; a date
 * that does not exist or lies outside the table gives null.
 */
public class DateConverter {

    /**
     * Indexed by the 0-based month, in the order of each yearDays row.
     */
    private static final String[] BS_MONTHS = {"Baisakh", "Jestha", "Asar", "Shrawan", "Bhadra", "Asoj",
            "Kartik", "Mangsir", "Poush", "Magh", "Falgun", "Chaitra"};
    /**
     * Both calendars compared against this sit at UTC midnight, and UTC has no daylight-saving
     * changes, so every day is exactly this long.
     */
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    public DateHolder convertAdToBs(int year, int month, int day) {
        Calendar ad = adDate(year, month, day);
        if (ad == null) {
            return null;
        }
        // The difference is an exact multiple of a day, so the division has no remainder; a date
        // before the anchor gives a negative count.
        long days = (ad.getTimeInMillis() - adDate(1933, 4, 13).getTimeInMillis()) / DAY_MILLIS;
        for (Map.Entry<Integer, int[]> bsYear : MonthAdapter.yearDays.entrySet()) {
            // A negative count fails days >= 0 at once, so dates before the anchor reach null.
            // Example: AD 1933-05-14 gives 31 days; Baisakh 1990 has 31, so days drops to 0, and
            // at m = 1 it returns Jestha 1, 1990.
            for (int m = 0; m < 12 && days >= 0; m++) {
                if (days < bsYear.getValue()[m]) {
                    return holder(bsYear.getKey(), m, (int) days + 1, BS_MONTHS[m], ad);
                }
                days -= bsYear.getValue()[m];
            }
        }
        // Reached when the count runs past Chaitra 2090, the last row of the table.
        return null;
    }

    public DateHolder convertBsToAd(int year, int month, int day) {
        int[] monthDays = MonthAdapter.yearDays.get(year);
        // Checks the day against that month's own length in the table, so Baisakh 32 of 2081 is
        // refused because Baisakh 2081 has 31 days.
        if (monthDays == null || month < 1 || month > 12 || day < 1 || day > monthDays[month - 1]) {
            return null;
        }
        int days = day - 1;
        for (Map.Entry<Integer, int[]> bsYear : MonthAdapter.yearDays.entrySet()) {
            // Adds every whole month before the target: all months of the earlier years, then the
            // target year's months, stopping before month - 1.
            for (int m = 0; m < 12 && !(bsYear.getKey() == year && m == month - 1); m++) {
                days += bsYear.getValue()[m];
            }
            if (bsYear.getKey() == year) {
                break;
            }
        }
        // The anchor is a real date, so adDate gives a calendar here; add carries across month and
        // year ends.
        Calendar ad = adDate(1933, 4, 13);
        ad.add(Calendar.DATE, days);
        // Calendar.MONTH is 0-based, which matches the 0-based monthNumber that convertAdToBs
        // gives for BS months.
        return holder(ad.get(Calendar.YEAR), ad.get(Calendar.MONTH), ad.get(Calendar.DATE),
                ad.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH), ad);
    }

    /** The AD date at midnight UTC, or null when it does not exist. */
    private static Calendar adDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.ENGLISH);
        calendar.clear();
        // Because the calendar is non-lenient, a field out of range, such as February 29 2023,
        // makes getTimeInMillis throw instead of rolling over to March 1.
        calendar.setLenient(false);
        calendar.set(year, month - 1, day);
        try {
            calendar.getTimeInMillis();
        } catch (IllegalArgumentException e) {
            return null;
        }
        return calendar;
    }

    /**
     * Both callers pass monthNumber 0-based; ad gives the weekday and the age, whichever direction
     * was converted.
     */
    private static DateHolder holder(int year, int monthNumber, int date, String month, Calendar ad) {
        DateHolder holder = new DateHolder();
        holder.year = year;
        holder.monthNumber = monthNumber;
        holder.month = month;
        holder.date = date;
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
        holder.numDay = ad.get(Calendar.DAY_OF_WEEK);
        holder.day = ad.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.ENGLISH);

        // The time from the date to today, printed after the weekday
        LocalDate from = new LocalDate(ad.get(Calendar.YEAR), ad.get(Calendar.MONTH) + 1, ad.get(Calendar.DATE));
        // Today comes from the default time zone, while the date was built in UTC. A later date
        // gives an empty age, and today gives 0 years 0 months 0 days.
        LocalDate today = LocalDate.now();
        if (from.isAfter(today)) {
            holder.age = "";
        } else {
            // yearMonthDay leaves weeks out, so the days field can go beyond 6; 20 days stays 20
            // days and does not become 2 weeks 6 days.
            Period age = new Period(from, today, PeriodType.yearMonthDay());
            holder.age = "\n" + age.getYears() + " years " + age.getMonths() + " months " + age.getDays() + " days";
        }
        return holder;
    }
}
