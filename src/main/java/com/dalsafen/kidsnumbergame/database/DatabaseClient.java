/*
 * Builds one Room database file named KidsNumberGame on the first getInstance and returns that
 * same client on every later call. The synchronized getInstance keeps two threads from building
 * two databases.
 */
package com.dalsafen.kidsnumbergame.database;

import android.content.Context;

import androidx.room.Room;

/**
 * Holds the app's one AppDatabase.
 */
public class DatabaseClient {
    private static DatabaseClient instance;
    private final AppDatabase appDatabase;

    private DatabaseClient(Context context) {
        // Using the application context keeps the database from holding on to the activity that
        // asked for it.
        appDatabase = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "KidsNumberGame").build();
    }

    public static synchronized DatabaseClient getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseClient(context);
        }
        return instance;
    }

    public AppDatabase getAppDatabase() {
        return appDatabase;
    }
}
