/*
 * Converts between Date and the "yyyy-MM-dd HH:mm:ss" text form using one shared SimpleDateFormat.
 * Every use locks on that formatter, because SimpleDateFormat keeps mutable state and is not
 * thread-safe.
 */
package com.lanbetra.nepalidateconverter.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    static DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static Date parseDate(String dateString) {
        synchronized (formatter) {
            if (dateString != null) {
                try {
                    return formatter.parse(dateString);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Reached both for null input and for text that fails to parse, so callers must treat
            // null as "no date".
            return null;
        }
    }

    public static String formatDate(Date date) {
        synchronized (formatter) {
            if (date == null) {
                return null;
            }
            return formatter.format(date);
        }
    }
}
