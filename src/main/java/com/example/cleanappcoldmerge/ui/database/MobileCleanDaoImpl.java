/*
 * Answers MobileCleanDao by running fixed SELECT * queries on the supplied RoomDatabase and
 * copying each cursor row into a new bean. Every method follows the same steps. It acquires a
 * statement with no bind arguments, queries, and looks up column indexes by name. Then it walks
 * the cursor and, in finally, closes the cursor and releases the statement. Nothing is cached, so
 * each call reads its table again.
 */
package com.example.cleanappcoldmerge.ui.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.example.cleanappcoldmerge.bean.clear.AppInfoClean;
import com.example.cleanappcoldmerge.bean.clear.FilePathInfoClean;
import com.example.cleanappcoldmerge.bean.clear.FilePathInfoPicClean;
import com.example.cleanappcoldmerge.bean.clear.MobileCleanFilePathVersionInfo;

import java.util.ArrayList;
import java.util.List;

// ============================================
// DAO实现类
// ============================================
public class MobileCleanDaoImpl implements MobileCleanDao {
    /**
     * Runs every query in this class; set once by the constructor and never replaced.
     */
    private final RoomDatabase database;

    public MobileCleanDaoImpl(RoomDatabase database) {
        this.database = database;
    }

    @Override
    public List<FilePathInfoClean> getAllFilePathInfoClean() {
        final String _sql = "SELECT * FROM com_shyz_clean_entity_FilePathInfoClean";
        // Zero bind arguments because the SQL has no placeholders. RoomSQLiteQuery.acquire hands
        // out a pooled statement, so it must be returned with release, which the finally block
        // does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

        // The cursor is opened before the try block, so if the query itself throws there is no
        // cursor to close.
        Cursor _cursor = database.query(_statement);
        try {
            // Indexes are resolved once before the loop. getColumnIndexOrThrow makes the whole
            // call fail with IllegalArgumentException if a column is missing, instead of returning
            // partly filled beans.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfAppName = _cursor.getColumnIndexOrThrow("appName");
            final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("packageName");
            // The column name is lower-case garbagetype while the setter is setGarbageType; the
            // string must match the table column exactly.
            final int _cursorIndexOfGarbageType = _cursor.getColumnIndexOrThrow("garbagetype");
            final int _cursorIndexOfGarbageName = _cursor.getColumnIndexOrThrow("garbageName");
            final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");

            // Presized to the row count; an empty table yields an empty list, never null.
            final List<FilePathInfoClean> _result = new ArrayList<>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once and stops
            // after the last.
            while (_cursor.moveToNext()) {
                final FilePathInfoClean _item = new FilePathInfoClean();
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                _item.setAppName(_cursor.getString(_cursorIndexOfAppName));
                _item.setPackageName(_cursor.getString(_cursorIndexOfPackageName));
                _item.setGarbageType(_cursor.getString(_cursorIndexOfGarbageType));
                _item.setGarbageName(_cursor.getString(_cursorIndexOfGarbageName));
                _item.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs on success and on any exception after the query, so neither the cursor nor the
            // pooled statement is left open.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<FilePathInfoPicClean> getAllFilePathInfoPicClean() {
        // Same steps as getAllFilePathInfoClean, reading the picture table into
        // FilePathInfoPicClean beans with the same six columns.
        final String _sql = "SELECT * FROM com_shyz_clean_entity_FilePathInfoPicClean";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

        Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfAppName = _cursor.getColumnIndexOrThrow("appName");
            final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("packageName");
            final int _cursorIndexOfGarbageType = _cursor.getColumnIndexOrThrow("garbagetype");
            final int _cursorIndexOfGarbageName = _cursor.getColumnIndexOrThrow("garbageName");
            final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");

            final List<FilePathInfoPicClean> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final FilePathInfoPicClean _item = new FilePathInfoPicClean();
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                _item.setAppName(_cursor.getString(_cursorIndexOfAppName));
                _item.setPackageName(_cursor.getString(_cursorIndexOfPackageName));
                _item.setGarbageType(_cursor.getString(_cursorIndexOfGarbageType));
                _item.setGarbageName(_cursor.getString(_cursorIndexOfGarbageName));
                _item.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }

    }

    @Override
    public List<AppInfoClean> getAllAppInfoClean() {
        // Only three columns are mapped here; any other columns in the table are left unread.
        final String _sql = "SELECT * FROM com_shyz_clean_entity_AppInfoClean";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

        Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("packageName");
            final int _cursorIndexOfAppName = _cursor.getColumnIndexOrThrow("appName");

            final List<AppInfoClean> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AppInfoClean _item = new AppInfoClean();
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                _item.setPackageName(_cursor.getString(_cursorIndexOfPackageName));
                _item.setAppName(_cursor.getString(_cursorIndexOfAppName));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<MobileCleanFilePathVersionInfo> getMobileCleanFilePathVersionInfo() {
        // Each row of verCodeInfo becomes one MobileCleanFilePathVersionInfo, so callers get a
        // list even if the table holds a single version row.
        final String _sql = "SELECT * FROM verCodeInfo";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

        Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfVerCode = _cursor.getColumnIndexOrThrow("verCode");

            final List<MobileCleanFilePathVersionInfo> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MobileCleanFilePathVersionInfo _item = new MobileCleanFilePathVersionInfo();
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                // verCode is read as an int while id is read as a long.
                _item.setVerCode(_cursor.getInt(_cursorIndexOfVerCode));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }



}
