/*
 * Supplies the cells of a grid view for one BS month and holds the table of BS month lengths that
 * DateConverter walks. The constructor turns a page position into a year and month. It asks
 * DateConverter for the AD weekday of day 1 to get the number of leading blanks, and converts
 * today's AD date to BS to find the cell to highlight. getCount, getItem and getView all map grid
 * positions to days through dayAt, so they agree on the same offset. The table is filled once when
 * the class loads, and its key order is the year order that both the converters and the page index
 * rely on.
 */
package com.lanbetra.nepalidateconverter.components.calendar;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanbetra.nepalidateconverter.DateConverter;
import com.lanbetra.nepalidateconverter.R;
import com.lanbetra.nepalidateconverter.model.DateHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The day grid of one BS month: seven columns, Sunday first, blank cells before the weekday of the
 * month's first day, then one cell per day with its Nepali numeral. Today's cell is highlighted.
 */
public class MonthAdapter extends BaseAdapter {

    /**
     * BS month lengths, Baisakh to Chaitra, one entry per year in ascending order, BS 1990 to 2090.
     * DateConverter counts days over this table, and the calendar pages are indexed by its keys.
     */
    public static LinkedHashMap<Integer, int[]> yearDays = new LinkedHashMap<>();

    static {
        // Each row holds twelve lengths of 29 to 32 days. DateConverter anchors the first row's
        // Baisakh 1 at AD 1933-04-13, so adding, removing or reordering rows shifts every
        // converted date after that row. Rows go in ascending year order because the pages and the
        // converters follow insertion order.
        yearDays.put(1990, new int[]{31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30});
        yearDays.put(1991, new int[]{31, 32, 31, 32, 31, 30, 30, 29, 30, 29, 30, 30});
        yearDays.put(1992, new int[]{31, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31});
        yearDays.put(1993, new int[]{31, 31, 31, 32, 31, 31, 30, 29, 30, 29, 30, 30});
        yearDays.put(1994, new int[]{31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30});
        yearDays.put(1995, new int[]{31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 30});
        yearDays.put(1996, new int[]{31, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31});
        yearDays.put(1997, new int[]{31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30});
        yearDays.put(1998, new int[]{31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30});
        yearDays.put(1999, new int[]{31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31});
        yearDays.put(2000, new int[]{30, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31});
        yearDays.put(2001, new int[]{31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30});
        yearDays.put(2002, new int[]{31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30});
        yearDays.put(2003, new int[]{31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31});
        yearDays.put(2004, new int[]{30, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31});
        yearDays.put(2005, new int[]{31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30});
        yearDays.put(2006, new int[]{31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30});
        yearDays.put(2007, new int[]{31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31});
        yearDays.put(2008, new int[]{31, 31, 31, 32, 31, 31, 29, 30, 30, 29, 29, 31});
        yearDays.put(2009, new int[]{31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30});
        yearDays.put(2010, new int[]{31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30});
        yearDays.put(2011, new int[]{31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31});
        yearDays.put(2012, new int[]{31, 31, 31, 32, 31, 31, 29, 30, 30, 29, 30, 30});
        yearDays.put(2013, new int[]{31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30});
        yearDays.put(2014, new int[]{31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30});
        yearDays.put(2015, new int[]{31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31});
        yearDays.put(2016, new int[]{31, 31, 31, 32, 31, 31, 29, 30, 30, 29, 30, 30});
        yearDays.put(2017, new int[]{31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30});
        yearDays.put(2018, new int[]{31, 32, 31, 32, 31, 30, 30, 29, 30, 29, 30, 30});
        yearDays.put(2019, new int[]{31, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31});
        yearDays.put(2020, new int[]{31, 31, 31, 32, 31, 31, 30, 29, 30, 29, 30, 30});
        yearDays.put(2021, new int[]{31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30});
        yearDays.put(2022, new int[]{31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 30});
        yearDays.put(2023, new int[]{31, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31});
        yearDays.put(2024, new int[]{31, 31, 31, 32, 31, 31, 30, 29, 30, 29, 30, 30});
        yearDays.put(2025, new int[]{31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30});
        yearDays.put(2026, new int[]{31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31});
        yearDays.put(2027, new int[]{30, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31});
        yearDays.put(2028, new int[]{31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30});
        yearDays.put(2029, new int[]{31, 31, 32, 31, 32, 30, 30, 29, 30, 29, 30, 30});
        yearDays.put(2030, new int[]{31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31});
        yearDays.put(2031, new int[]{30, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31});
        yearDays.put(2032, new int[]{31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30});
        yearDays.put(2033, new int[]{31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30});
        yearDays.put(2034, new int[]{31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31});
        yearDays.put(2035, new int[]{30, 32, 31, 32, 31, 31, 29, 30, 30, 29, 29, 31});
        yearDays.put(2036, new int[]{31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30});
        yearDays.put(2037, new int[]{31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30});
        yearDays.put(2038, new int[]{31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31});
        yearDays.put(2039, new int[]{31, 31, 31, 32, 31, 31, 29, 30, 30, 29, 30, 30});
        yearDays.put(2040, new int[]{31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30});
        yearDays.put(2041, new int[]{31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30});
        yearDays.put(2042, new int[]{31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31});
        yearDays.put(2043, new int[]{31, 31, 31, 32, 31, 31, 29, 30, 30, 29, 30, 30});
        yearDays.put(2044, new int[]{31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30});
        yearDays.put(2045, new int[]{31, 32, 31, 32, 31, 30, 30, 29, 30, 29, 30, 30});
        yearDays.put(2046, new int[]{31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31});
        yearDays.put(2047, new int[]{31, 31, 31, 32, 31, 31, 30, 29, 30, 29, 30, 30});
        yearDays.put(2048, new int[]{31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30});
        yearDays.put(2049, new int[]{31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 30});
        yearDays.put(2050, new int[]{31, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31});
        yearDays.put(2051, new int[]{31, 31, 31, 32, 31, 31, 30, 29, 30, 29, 30, 30});
        yearDays.put(2052, new int[]{31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30});
        yearDays.put(2053, new int[]{31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 30});
        yearDays.put(2054, new int[]{31, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31});
        yearDays.put(2055, new int[]{31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30});
        yearDays.put(2056, new int[]{31, 31, 32, 31, 32, 30, 30, 29, 30, 29, 30, 30});
        yearDays.put(2057, new int[]{31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31});
        yearDays.put(2058, new int[]{30, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31});
        yearDays.put(2059, new int[]{31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30});
        yearDays.put(2060, new int[]{31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30});
        yearDays.put(2061, new int[]{31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31});
        yearDays.put(2062, new int[]{30, 32, 31, 32, 31, 31, 29, 30, 29, 30, 29, 31});
        yearDays.put(2063, new int[]{31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30});
        yearDays.put(2064, new int[]{31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30});
        yearDays.put(2065, new int[]{31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31});
        yearDays.put(2066, new int[]{31, 31, 31, 32, 31, 31, 29, 30, 30, 29, 29, 31});
        yearDays.put(2067, new int[]{31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30});
        yearDays.put(2068, new int[]{31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30});
        yearDays.put(2069, new int[]{31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31});
        yearDays.put(2070, new int[]{31, 31, 31, 32, 31, 31, 29, 30, 30, 29, 30, 30});
        yearDays.put(2071, new int[]{31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30});
        yearDays.put(2072, new int[]{31, 32, 31, 32, 31, 30, 30, 29, 30, 29, 30, 30});
        yearDays.put(2073, new int[]{31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31});
        yearDays.put(2074, new int[]{31, 31, 31, 32, 31, 31, 30, 29, 30, 29, 30, 30});
        yearDays.put(2075, new int[]{31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30});
        yearDays.put(2076, new int[]{31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 30});
        yearDays.put(2077, new int[]{31, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31});
        yearDays.put(2078, new int[]{31, 31, 31, 32, 31, 31, 30, 29, 30, 29, 30, 30});
        yearDays.put(2079, new int[]{31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30});
        yearDays.put(2080, new int[]{31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 30});
        yearDays.put(2081, new int[]{31, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31});
        yearDays.put(2082, new int[]{31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30});
        yearDays.put(2083, new int[]{31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30});
        yearDays.put(2084, new int[]{31, 31, 32, 31, 31, 30, 30, 30, 29, 30, 30, 30});
        yearDays.put(2085, new int[]{31, 32, 31, 32, 30, 31, 30, 30, 29, 30, 30, 30});
        yearDays.put(2086, new int[]{30, 32, 31, 32, 31, 30, 30, 30, 29, 30, 30, 30});
        yearDays.put(2087, new int[]{31, 31, 32, 31, 31, 31, 30, 30, 29, 30, 30, 30});
        yearDays.put(2088, new int[]{30, 31, 32, 32, 30, 31, 30, 30, 29, 30, 30, 30});
        yearDays.put(2089, new int[]{30, 32, 31, 32, 31, 30, 30, 30, 29, 30, 30, 30});
        // Last row: a BS date after Chaitra 30 of 2090, which is AD 2034-04-13, lies outside the
        // table and converts to null.
        yearDays.put(2090, new int[]{30, 32, 31, 32, 31, 30, 30, 30, 29, 30, 30, 30});
    }

    /** Devanagari digit zero, U+0966; the digits one to nine follow it in order (U+0967-U+096F). */
    private static final char NEPALI_ZERO = '\u0966';

    /**
     * ARGB ints with full alpha in the high byte.
     */
    private static final int TODAY_BACKGROUND = 0xFF1565C0;
    private static final int TODAY_TEXT = Color.WHITE;
    private static final int DAY_TEXT = 0xFF212121;

    private final Context context;
    private final int year;
    /** 1-based BS month. */
    private final int month;
    /** Empty cells before day 1: its weekday, 0 for Sunday. */
    private final int leadingBlanks;
    /**
     * Length of this month taken from yearDays, between 29 and 32 in the table.
     */
    private final int daysInMonth;
    /** Today's day of month if today lies in this month, else 0. */
    private final int today;

    /**
     * @param position year index * 12 + month index, the year index being a position in the keys
     *                 of {@link #yearDays}
     */
    public MonthAdapter(Context context, int position) {
        this.context = context;
        // The keys are copied into a list so a year can be picked by index; LinkedHashMap keeps
        // insertion order, so index 0 is 1990.
        List<Integer> years = new ArrayList<>(yearDays.keySet());
        // Example: position 1095 gives year index 91, which is 2081, and 1095 % 12 = 3 gives month
        // 4, Shrawan. The position must stay below 12 times the number of table years.
        this.year = years.get(position / 12);
        this.month = position % 12 + 1;
        this.daysInMonth = yearDays.get(year)[month - 1];

        DateConverter converter = new DateConverter();
        // Day 1 of a month taken from the table always passes the checks in convertBsToAd, so
        // first is not null here.
        DateHolder first = converter.convertBsToAd(year, month, 1);
        // numDay runs from 1 for Sunday to 7 for Saturday, so this gives 0 to 6 blanks. Baisakh
        // 2081 starts on a Saturday, numDay 7, which gives six blanks.
        this.leadingBlanks = first.numDay - 1;

        // Today's date in the device's default time zone.
        Calendar now = Calendar.getInstance();
        DateHolder todayBs = converter.convertAdToBs(now.get(Calendar.YEAR),
                now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        // monthNumber from convertAdToBs is 0-based, so it is compared with month - 1. When today
        // lies outside the table, todayBs is null and no cell is highlighted.
        this.today = todayBs != null && todayBs.year == year && todayBs.monthNumber == month - 1
                ? todayBs.date : 0;
    }

    /**
     * Replaces the digits 0-9 with the Nepali (Devanagari) digits U+0966-U+096F; other characters
     * stay as they are, e.g. "2083-09" becomes "\u0968\u0966\u096E\u0969-\u0966\u096F".
     */
    public static String toNepaliDigits(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // The Devanagari digits are consecutive code points, so adding c - '0' to NEPALI_ZERO
            // gives the matching digit; for example, '7' becomes U+096D.
            out.append(c >= '0' && c <= '9' ? (char) (NEPALI_ZERO + (c - '0')) : c);
        }
        return out.toString();
    }

    @Override
    public int getCount() {
        // No cells follow the last day, so the final row may be short. Baisakh 2081 gives 6 blanks
        // plus 31 days, which is 37 cells.
        return leadingBlanks + daysInMonth;
    }

    /** The day of month shown at this position, or null for a blank cell. */
    @Override
    public Object getItem(int position) {
        int day = dayAt(position);
        // Returns a boxed Integer, so a blank cell gives callers null rather than 0.
        return day > 0 ? day : null;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id and is unique within the grid.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused when one is given; otherwise calendar_cell is inflated,
        // and its root has to be a TextView for the cast to hold.
        TextView cell = convertView instanceof TextView
                ? (TextView) convertView
                : (TextView) LayoutInflater.from(context).inflate(R.layout.calendar_cell, parent, false);

        int day = dayAt(position);
        if (day == 0) {
            // A recycled cell may still hold a day number and today's background, so a blank cell
            // clears both its text and its background.
            cell.setText("");
            cell.setBackgroundColor(Color.TRANSPARENT);
            return cell;
        }
        cell.setText(toNepaliDigits(String.valueOf(day)));
        // today is 0 when today lies outside this month, and day is at least 1 here, so in that
        // case no cell matches.
        if (day == today) {
            cell.setBackgroundColor(TODAY_BACKGROUND);
            cell.setTextColor(TODAY_TEXT);
        } else {
            // Both colors are set again because the recycled cell may have been today's.
            cell.setBackgroundColor(Color.TRANSPARENT);
            cell.setTextColor(DAY_TEXT);
        }
        return cell;
    }

    /** Day of month at a grid position, 0 for a leading blank. */
    private int dayAt(int position) {
        // Example with 6 blanks: positions 0 to 5 give 0, position 6 gives day 1 and position 36
        // gives day 31.
        return position < leadingBlanks ? 0 : position - leadingBlanks + 1;
    }
}
