/*
 * Room database singleton for the cleaning tables. getInstance derives the file name from the
 * stored key_db_version preference and builds the database only once. Version 1 maps to
 * manager_garbage_clean.db, and any other value N maps to manager_garbage_clean_N.db; for example,
 * 3 gives manager_garbage_clean_3.db.
 */
package com.example.cleanappcoldmerge.ui.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.example.cleanappcoldmerge.common.commonutils.PrefsUtil;

public abstract class MobileCleanDatabase extends RoomDatabase {
    public abstract MobileCleanDao mobileCleanDao();

    private static volatile MobileCleanDatabase instance;
    private static int dbVersion;
    private static String dbName;

    public static MobileCleanDatabase getInstance(Context context){
        // The name is recomputed on every call, but only the call that first finds instance null
        // uses it. A later change to key_db_version does not open a different file in this
        // process.
        dbVersion = PrefsUtil.getInstance().getInt("key_db_version", 1);
        dbName = "manager_garbage_clean_" + dbVersion;
        if (dbVersion != 1) {
            dbName += ".db";
        } else {
            dbName = "manager_garbage_clean.db";
        }
        if (instance == null){
            // Double-checked locking on the class, with the volatile field, ensures only one
            // thread builds the database.
            synchronized (MobileCleanDatabase.class){
                if (instance == null){
                    // Uses the application context so no activity is held. allowMainThreadQueries
                    // lets DAO calls run on the UI thread. fallbackToDestructiveMigration
                    // recreates the tables, losing their rows, when the schema version changes
                    // without a migration.
                    instance = Room.databaseBuilder(context.getApplicationContext(), MobileCleanDatabase.class, dbName)
                            .allowMainThreadQueries()
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return instance;
    }
}
