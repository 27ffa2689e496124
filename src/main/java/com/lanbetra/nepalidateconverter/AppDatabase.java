/*
 * Room database holding the News table through NewsDao, handed out as one lazily built instance
 * stored in the database file NDC, created from the application context.
 */
package com.lanbetra.nepalidateconverter;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.lanbetra.nepalidateconverter.dao.NewsDao;

public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase instance = null;

    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "NDC").build();
        }

        return instance;
    }

    public abstract NewsDao getNewsDao();
}
