/*
 * Lazily builds one Room database for the process, allowing queries on the main thread and, when
 * no migration path exists, dropping and recreating tables instead of migrating.
 */
package com.example.cleanappcoldmerge.com.agg.next.utils.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.example.cleanappcoldmerge.common.commonutils.PrefsUtil;

/**
 * 数据库，目前使用room
 */
public abstract class MobileCleanDatabase extends RoomDatabase {

    private static volatile MobileCleanDatabase sInstance;

    public static MobileCleanDatabase getInstance(Context context) {
        String dbName = "manager_garbage_clean.db";
        // A stored version of 1, or none, keeps "manager_garbage_clean.db"; a stored 3 gives
        // "manager_garbage_clean_3.db".
        int dbVersion = PrefsUtil.getInstance().getInt("key_db_version", 1);
        if (dbVersion != 1) {
            dbName = "manager_garbage_clean_" + dbVersion + ".db";
        }
        // The name is worked out on every call but used only when the instance is first built, so
        // a later change to the stored version takes effect only in a new process.
        if (sInstance == null) {
            synchronized (MobileCleanDatabase.class) {
                if (sInstance == null) {
                    sInstance =
                            Room.databaseBuilder(context.getApplicationContext(), MobileCleanDatabase.class, dbName)
                                    .allowMainThreadQueries()
                                    .fallbackToDestructiveMigration()
                                    .build();
                }
            }
        }
        return sInstance;
    }

    public abstract CleanDao mobileCleanDao();
}
