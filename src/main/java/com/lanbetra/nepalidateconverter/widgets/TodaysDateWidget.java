/*
 * Fills a home-screen widget with two texts built from the device's current date. One text is
 * converted through DateConverter.convertAdToBs, and the other uses the locale's month name.
 * onUpdate rebuilds the RemoteViews for every placed instance of this widget. A tap on the
 * converted date sends an update broadcast back to this provider, which runs onUpdate again and
 * refreshes the dates on demand. Both strings are recomputed on each update, and nothing is stored
 * between updates.
 */
package com.lanbetra.nepalidateconverter.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.lanbetra.nepalidateconverter.R;
import com.lanbetra.nepalidateconverter.DateConverter;
import com.lanbetra.nepalidateconverter.model.DateHolder;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Random;

/**
 * Implementation of App Widget functionality.
 */
public class TodaysDateWidget extends AppWidgetProvider {

    private String formatEnglishDate() {
        Calendar calendar = Calendar.getInstance();
        //month name
        DateFormatSymbols dfs = new DateFormatSymbols();
        // Calendar.MONTH is zero-based, which matches the index into getMonths(). The result reads
        // like "<month name> 7, <year>".
        String month = dfs.getMonths()[calendar.get(Calendar.MONTH)];
        int m = calendar.get(Calendar.MONTH);
        int y = calendar.get(Calendar.YEAR);
        int d = calendar.get(Calendar.DAY_OF_MONTH);

        return month + " " + d + ", " + y;
    }

    private String formatNepaliDate() {
        String date = "";
        Calendar calendar = Calendar.getInstance();
        //month name
        DateFormatSymbols dfs = new DateFormatSymbols();
        String month = dfs.getMonths()[calendar.get(Calendar.MONTH)];

        // Adds 1 because Calendar.MONTH counts from 0 while convertAdToBs is passed a 1-based
        // month, so month index 0 is sent as 1.
        int m = calendar.get(Calendar.MONTH) + 1;
        int y = calendar.get(Calendar.YEAR);
        int d = calendar.get(Calendar.DAY_OF_MONTH);


        DateHolder dateHolder = new DateConverter().convertAdToBs(y, m, d);

        // When the conversion yields null, the widget shows an empty string instead of failing.
        if (dateHolder != null) {
            date = dateHolder.day + ", " + dateHolder.month + " " + dateHolder.date + ", " + dateHolder.year;
            String mEnglish = month + " " + d + ", " + y;
        }
        return date;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // There may be multiple widgets active, so update all of them
        ComponentName thisWidget = new ComponentName(context, TodaysDateWidget.class);

        // Asks the manager for every instance of this provider, not only the ids passed in, so all
        // placed widgets refresh together.
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
        for (int widgetId : allWidgetIds) {
            Random random = new Random();
            final int c = random.nextInt(100);
            // Get the layout for the App Widget and attach an on-click listener
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_todays_date);
            remoteViews.setTextViewText(R.id.tvTodaysDate, formatNepaliDate());
            remoteViews.setTextViewText(R.id.tvEngDate, formatEnglishDate());
            // Set up the intent that broadcasts a widget update on click
            Intent intent = new Intent(context, TodaysDateWidget.class);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            // Update all widgets
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
            remoteViews.setOnClickPendingIntent(R.id.tvTodaysDate, PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            // Push the widget update with the current dates
            appWidgetManager.updateAppWidget(widgetId, remoteViews);
        }
    }

}
