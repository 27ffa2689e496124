package com.lanbetra.nepalidateconverter;

import android.content.Context;

import androidx.room.h_2;
import androidx.room.i_2;

import com.lanbetra.nepalidateconverter.dao.NewsDao;

public abstract class AppDatabase extends i_2 {
    private static AppDatabase instance = null;

    /**
     * Builds the "NDC" database once and caches it. It uses the application context so the cached
     * instance does not hold on to the caller's context.
     */
    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = h_2.a(context.getApplicationContext(), AppDatabase.class, "NDC").a();
        }

        return instance;
    }

    public abstract NewsDao getNewsDao();
}
