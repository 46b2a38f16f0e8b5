/*
 * Fills the abstract hooks of MobileCleanDatabase by delegating each to CleanPathSchema. Every
 * mobileCleanDao call hands out a new MobileCleanDaoImpl bound to this database.
 */
package com.example.cleanappcoldmerge.ui.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.example.cleanappcoldmerge.com.agg.next.utils.database.CleanPathSchema;

/**
 * Hand-written stand-in for Room's generated class: Room.databaseBuilder finds it by name. The
 * tables, their shipped rows and the open helper come from CleanPathSchema.
 */
public final class MobileCleanDatabase_Impl extends MobileCleanDatabase {
    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // Passes internalInitInvalidationTracker as a callback, so the helper from CleanPathSchema
        // can start table tracking on this database.
        return CleanPathSchema.createOpenHelper(config, this::internalInitInvalidationTracker);
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return CleanPathSchema.createInvalidationTracker(this);
    }

    @Override
    public void clearAllTables() {
        CleanPathSchema.clearAllTables(this);
    }

    @Override
    public MobileCleanDao mobileCleanDao() {
        return new MobileCleanDaoImpl(this);
    }
}
