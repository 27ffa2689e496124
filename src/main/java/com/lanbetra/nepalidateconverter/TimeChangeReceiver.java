/*
 * Broadcast receiver that, for any intent it receives, sends an app widget update aimed at
 * TodaysDateWidget carrying the ids of all its placed instances, so each instance gets an update
 * request.
 */
package com.lanbetra.nepalidateconverter;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.lanbetra.nepalidateconverter.widgets.TodaysDateWidget;

public class TimeChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Ask every date widget instance to refresh.
        Intent updateIntent =
                new Intent(context, TodaysDateWidget.class);
        updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        // Ids are looked up for the TodaysDateWidget component; the array can be empty when no
        // widgets are placed.
        int[] appWidgetIds = AppWidgetManager.getInstance(context)
                .getAppWidgetIds(new ComponentName(context,
                        TodaysDateWidget.class));
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,
                appWidgetIds);
        context.sendBroadcast(updateIntent);
    }
}
