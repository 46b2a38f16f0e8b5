package com.example.cleanappcoldmerge.ui.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.example.cleanappcoldmerge.com.agg.next.utils.database.CleanPathSchema;

import java.util.HashMap;
import java.util.Set;

/**
 * Hand-written stand-in for Room's generated class: Room.databaseBuilder finds it by name. The
 * tables and their shipped rows come from CleanPathSchema.
 */
public final class MobileCleanDatabase_Impl extends MobileCleanDatabase {
    public MobileCleanDatabase_Impl() {
    }

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(CleanPathSchema.VERSION) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                CleanPathSchema.createAllTables(db);
                CleanPathSchema.seed(db);
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                CleanPathSchema.dropAllTables(db);
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                internalInitInvalidationTracker(db);
            }

            @NonNull
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        };
        SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(config, delegate,
                CleanPathSchema.IDENTITY_HASH, CleanPathSchema.IDENTITY_HASH);
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(callback)
                .build());
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<String, String>(0),
                new HashMap<String, Set<String>>(0), CleanPathSchema.TABLES);
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            for (String table : CleanPathSchema.TABLES) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public MobileCleanDao mobileCleanDao() {
        return new MobileCleanDaoImpl(this);
    }
}
