/*
 * Implements CleanDao by running fixed SELECT * queries on the RoomDatabase given to the
 * constructor and copying each cursor row column by column into a new entity through its setters.
 * Every method follows one pattern: acquire a RoomSQLiteQuery, run it synchronously on the calling
 * thread, resolve column indexes by name once, loop over the rows into a pre-sized list, then
 * close the cursor and release the statement in a finally block. No method writes, filters or
 * orders, so rows come back in whatever order SQLite returns them.
 */
package com.example.cleanappcoldmerge.com.agg.next.utils.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.example.cleanappcoldmerge.bean.clear.AppInfoClean;
import com.example.cleanappcoldmerge.bean.clear.FilePathInfoClean;
import com.example.cleanappcoldmerge.bean.clear.FilePathInfoPicClean;
import com.example.cleanappcoldmerge.bean.clear.MobileCleanFilePathVersionInfo;

import java.util.ArrayList;
import java.util.List;

public class CleanDaoImpl implements CleanDao {
    /**
     * Set once in the constructor; every query in this class goes to this database.
     */
    private final RoomDatabase sRoomDatabase;

    public CleanDaoImpl(RoomDatabase roomDatabase) {
        this.sRoomDatabase = roomDatabase;
    }

    @Override
    public List<FilePathInfoClean> getAllFilePathInfoClean() {
        final String _sql = "SELECT * FROM com_shyz_clean_entity_FilePathInfoClean";
        // Zero bind arguments because the SQL has no placeholders; the statement comes from Room's
        // shared pool, so it must be released after use.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = sRoomDatabase.query(_statement);
        try {
            // getColumnIndexOrThrow fails the whole call if the table lacks one of these columns;
            // the finally block still closes the cursor and releases the statement.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfAppName = _cursor.getColumnIndexOrThrow("appName");
            final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("packageName");
            // The lower-case column garbagetype feeds setGarbageType; lookups go by name, so
            // column order in the table does not matter.
            final int _cursorIndexOfGarbagetype = _cursor.getColumnIndexOrThrow("garbagetype");
            final int _cursorIndexOfGarbageName = _cursor.getColumnIndexOrThrow("garbageName");
            final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");
            // Sized to the row count so the list does not grow while filling; an empty table gives
            // an empty list, never null.
            final List<FilePathInfoClean> _result = new ArrayList<FilePathInfoClean>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext both advances and ends the
            // loop after the last row.
            while(_cursor.moveToNext()) {
                final FilePathInfoClean _item;
                _item = new FilePathInfoClean();
                final long _tmpId;
                // The id column is read as a long to match the entity's id setter.
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpAppName;
                _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
                _item.setAppName(_tmpAppName);
                final String _tmpPackageName;
                _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                _item.setPackageName(_tmpPackageName);
                final String _tmpGarbagetype;
                _tmpGarbagetype = _cursor.getString(_cursorIndexOfGarbagetype);
                _item.setGarbageType(_tmpGarbagetype);
                final String _tmpGarbageName;
                _tmpGarbageName = _cursor.getString(_cursorIndexOfGarbageName);
                _item.setGarbageName(_tmpGarbageName);
                final String _tmpFilePath;
                _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                _item.setFilePath(_tmpFilePath);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and then releasing the statement frees both whether the loop
            // finished or threw.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public  List<FilePathInfoPicClean> getAllFilePathInfoPicClean() {
        // Same columns and mapping as getAllFilePathInfoClean, read from the picture table into
        // FilePathInfoPicClean objects.
        final String _sql = "SELECT * FROM com_shyz_clean_entity_FilePathInfoPicClean";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = sRoomDatabase.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfAppName = _cursor.getColumnIndexOrThrow("appName");
            final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("packageName");
            final int _cursorIndexOfGarbagetype = _cursor.getColumnIndexOrThrow("garbagetype");
            final int _cursorIndexOfGarbageName = _cursor.getColumnIndexOrThrow("garbageName");
            final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");
            final List<FilePathInfoPicClean> _result = new ArrayList<FilePathInfoPicClean>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final FilePathInfoPicClean _item;
                _item = new FilePathInfoPicClean();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpAppName;
                _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
                _item.setAppName(_tmpAppName);
                final String _tmpPackageName;
                _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                _item.setPackageName(_tmpPackageName);
                final String _tmpGarbagetype;
                _tmpGarbagetype = _cursor.getString(_cursorIndexOfGarbagetype);
                _item.setGarbageType(_tmpGarbagetype);
                final String _tmpGarbageName;
                _tmpGarbageName = _cursor.getString(_cursorIndexOfGarbageName);
                _item.setGarbageName(_tmpGarbageName);
                final String _tmpFilePath;
                _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                _item.setFilePath(_tmpFilePath);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public  List<AppInfoClean> getAllAppInfoClean() {
        // Only id, packageName and appName are mapped; any other columns in the table are ignored.
        final String _sql = "SELECT * FROM com_shyz_clean_entity_AppInfoClean";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = sRoomDatabase.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("packageName");
            final int _cursorIndexOfAppName = _cursor.getColumnIndexOrThrow("appName");
            final List<AppInfoClean> _result = new ArrayList<AppInfoClean>(_cursor.getCount());
            // Each row becomes a fresh AppInfoClean with no deduplication, so duplicate rows yield
            // duplicate entries.
            while(_cursor.moveToNext()) {
                final AppInfoClean _item;
                _item = new AppInfoClean();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpPackageName;
                _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                _item.setPackageName(_tmpPackageName);
                final String _tmpAppName;
                _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
                _item.setAppName(_tmpAppName);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public  List<MobileCleanFilePathVersionInfo> getMobileCleanFilePathVersionInfo() {
        // Rows from verCodeInfo carry just an id and an integer version code.
        final String _sql = "SELECT * FROM verCodeInfo";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = sRoomDatabase.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfVerCode = _cursor.getColumnIndexOrThrow("verCode");
            final List<MobileCleanFilePathVersionInfo> _result = new ArrayList<MobileCleanFilePathVersionInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final MobileCleanFilePathVersionInfo _item;
                _item = new MobileCleanFilePathVersionInfo();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final int _tmpVerCode;
                _tmpVerCode = _cursor.getInt(_cursorIndexOfVerCode);
                _item.setVerCode(_tmpVerCode);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }


}
