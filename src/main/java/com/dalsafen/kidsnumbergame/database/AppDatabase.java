package com.dalsafen.kidsnumbergame.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.dalsafen.kidsnumbergame.Utils.MedalMode;

/**
 * The medal records. AppDatabase_Impl is its generated implementation.
 */
@Database(entities = MedalMode.class, version = 2)
public abstract class AppDatabase extends RoomDatabase {
    public abstract TaskDao taskDao();
}
