/*
 * Defines the clean-path database by hand: four tables, the folders and apps written into a newly
 * created file, and the Room open helper, invalidation tracker and table clearing that both
 * database classes delegate to. Room calls createAllTables through the delegate only when it
 * creates or rebuilds a file, and seed runs in that same call, so the shipped rows are written
 * once per created file. Schema validation always passes and the identity hash is fixed, so
 * existing files open as long as VERSION and IDENTITY_HASH stay unchanged.
 */
package com.example.cleanappcoldmerge.com.agg.next.utils.database;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Tables of the clean-path database (read by CleanDaoImpl and MobileCleanDaoImpl), the rows the
 * app ships with, and the Room plumbing of both MobileCleanDatabase_Impl classes, so both open the
 * same schema.
 */
public final class CleanPathSchema {
    /**
     * The Room version of the file; seed also stores it as verCode. Raising it makes Room look for
     * a migration from the old number when it opens an existing file.
     */
    private static final int VERSION = 1;
    /**
     * Stored in Room's master table when a file is created and compared on every open; changing it
     * makes existing files fail Room's identity check.
     */
    private static final String IDENTITY_HASH = "clean-path-schema-v1";

    private static final String TABLE_FILE_PATH = "com_shyz_clean_entity_FilePathInfoClean";
    private static final String TABLE_PIC_PATH = "com_shyz_clean_entity_FilePathInfoPicClean";
    private static final String TABLE_APP = "com_shyz_clean_entity_AppInfoClean";
    private static final String TABLE_VERSION = "verCodeInfo";
    /**
     * Order used by the invalidation tracker, clearAllTables and dropAllTables; every table
     * created below must be listed here.
     */
    private static final String[] TABLES = {TABLE_FILE_PATH, TABLE_PIC_PATH, TABLE_APP, TABLE_VERSION};

    /**
     * Shared by both path tables. SQLite matches column names case-insensitively, so garbagetype
     * also answers to garbageType.
     */
    private static final String PATH_COLUMNS = " (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
            + " appName TEXT, packageName TEXT, garbagetype TEXT, garbageName TEXT, filePath TEXT)";

    private static final String QQ = "com.tencent.mobileqq";
    private static final String WECHAT = "com.tencent.mm";

    /** appName, packageName, garbagetype, garbageName, filePath (relative to external storage). */
    private static final String[][] FILE_PATHS = {
            {"QQ", QQ, "junk", "QQ缓存", "Android/data/com.tencent.mobileqq/cache"},
            {"QQ", QQ, "junk", "QQ日志", "tencent/MobileQQ/log"},
            {"QQ", QQ, "junk", "QQ临时文件", "tencent/QQfile_recv/.tmp"},
            {"QQ", QQ, "junk", "QQ图片缩略图", "tencent/QQ_Images/.thumbnails"},
            {"微博", "com.sina.weibo", "junk", "微博缓存", "Android/data/com.sina.weibo/cache"},
            {"淘宝", "com.taobao.taobao", "junk", "淘宝缓存", "Android/data/com.taobao.taobao/cache"},
            {"UC浏览器", "com.UCMobile", "junk", "UC浏览器缓存", "Android/data/com.UCMobile/cache"},
            {"网易云音乐", "com.netease.cloudmusic", "junk", "网易云音乐缓存", "Android/data/com.netease.cloudmusic/cache"},
            {"百度地图", "com.baidu.BaiduMap", "junk", "百度地图缓存", "Android/data/com.baidu.BaiduMap/cache"},
            {"微信", WECHAT, "wechat", "微信日志", "tencent/MicroMsg/xlog"},
            {"微信", WECHAT, "wechat", "微信资源更新缓存", "tencent/MicroMsg/CheckResUpdate"},
            {"微信", WECHAT, "wechat", "微信崩溃日志", "tencent/MicroMsg/crash"},
            {"微信", WECHAT, "wechat", "微信缓存", "Android/data/com.tencent.mm/cache"},
            {"微信", WECHAT, "wechat", "微信运行日志", "Android/data/com.tencent.mm/MicroMsg/xlog"},
            {"抖音", "com.ss.android.ugc.aweme", "video", "抖音视频缓存", "Android/data/com.ss.android.ugc.aweme/cache/video"},
            {"快手", "com.smile.gifmaker", "video", "快手视频缓存", "Android/data/com.smile.gifmaker/cache/.video_cache"},
            {"西瓜视频", "com.ss.android.article.video", "video", "西瓜视频缓存", "Android/data/com.ss.android.article.video/cache/video"},
            {"抖音火山版", "com.ss.android.ugc.live", "video", "火山视频缓存", "Android/data/com.ss.android.ugc.live/cache/video"},
    };

    /**
     * Same five columns as FILE_PATHS. The screenshot and WeChat entries appear twice, one row per
     * folder.
     */
    private static final String[][] PIC_PATHS = {
            {"相册", "com.android.gallery3d", "pic", "相册缩略图", "DCIM/.thumbnails"},
            {"截图", "com.android.systemui", "pic", "屏幕截图", "Pictures/Screenshots"},
            {"截图", "com.android.systemui", "pic", "屏幕截图", "DCIM/Screenshots"},
            {"微信", WECHAT, "pic", "微信图片", "tencent/MicroMsg/WeiXin"},
            {"微信", WECHAT, "pic", "微信图片", "Pictures/WeiXin"},
            {"QQ", QQ, "pic", "QQ图片", "tencent/QQ_Images"},
    };

    private CleanPathSchema() {
    }

    /**
     * Room's open helper for a database file of this schema: a new file gets the tables and the
     * shipped rows; onOpen is the database's internalInitInvalidationTracker.
     */
    public static SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config,
                                                           final Consumer<SupportSQLiteDatabase> onOpen) {
        // This version is the SQLite user version compared with the file's, and it decides whether
        // Room creates, upgrades or simply opens the file.
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(VERSION) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // Tables first, then rows. Both run inside the transaction SQLite opens for
                // creation, so a failure leaves no half-seeded file.
                CleanPathSchema.createAllTables(db);
                seed(db);
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                CleanPathSchema.dropAllTables(db);
            }

            // Seeding already happened in createAllTables, so nothing is left to do after
            // creation.
            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // Runs on every open, after the identity check.
                onOpen.accept(db);
            }

            @NonNull
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                // Reports every schema as valid, so no table or column check happens on open or
                // after an upgrade.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        };
        // The same hash is passed as both the identity and the legacy hash, so a match on either
        // stored form succeeds.
        SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(config, delegate, IDENTITY_HASH, IDENTITY_HASH);
        // The configured factory builds the actual helper; a null config.name gives an in-memory
        // database.
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(callback)
                .build());
    }

    public static InvalidationTracker createInvalidationTracker(RoomDatabase database) {
        // The shadow-table and view maps are empty, so only the four real tables are tracked.
        return new InvalidationTracker(database, new HashMap<String, String>(0),
                new HashMap<String, Set<String>>(0), TABLES);
    }

    public static void clearAllTables(RoomDatabase database) {
        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        try {
            // A single transaction, so all four tables are emptied or none are; endTransaction in
            // finally rolls back if a DELETE throws.
            database.beginTransaction();
            for (String table : TABLES) {
                // DELETE keeps the tables and their AUTOINCREMENT counters, so new ids continue
                // after the old ones, and the shipped rows are not restored.
                db.execSQL("DELETE FROM `" + table + "`");
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    private static void createAllTables(SupportSQLiteDatabase db) {
        // IF NOT EXISTS makes a repeat call harmless on a file that already has the tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS `" + TABLE_FILE_PATH + "`" + PATH_COLUMNS);
        db.execSQL("CREATE TABLE IF NOT EXISTS `" + TABLE_PIC_PATH + "`" + PATH_COLUMNS);
        db.execSQL("CREATE TABLE IF NOT EXISTS `" + TABLE_APP + "`"
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, packageName TEXT, appName TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `" + TABLE_VERSION + "`"
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, verCode INTEGER NOT NULL)");
    }

    private static void dropAllTables(SupportSQLiteDatabase db) {
        for (String table : TABLES) {
            db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
    }

    /** Fills freshly created tables with the shipped rows; the apps are those of the paths. */
    private static void seed(SupportSQLiteDatabase db) {
        insertPaths(db, TABLE_FILE_PATH, FILE_PATHS);
        insertPaths(db, TABLE_PIC_PATH, PIC_PATHS);
        Map<String, String> apps = new LinkedHashMap<>();
        // Walks FILE_PATHS, then PIC_PATHS. The first row for each package sets its app name, so
        // com.tencent.mobileqq keeps the name from its first FILE_PATHS row.
        for (String[][] rows : new String[][][]{FILE_PATHS, PIC_PATHS}) {
            for (String[] row : rows) {
                // The package is the key, so QQ and WeChat, each listed many times, get one app
                // row apiece.
                if (!apps.containsKey(row[1])) {
                    apps.put(row[1], row[0]);
                }
            }
        }
        // LinkedHashMap keeps first-seen order, so app ids follow the order in which packages
        // first appear across both arrays.
        for (Map.Entry<String, String> app : apps.entrySet()) {
            db.execSQL("INSERT INTO `" + TABLE_APP + "` (packageName, appName) VALUES (?, ?)",
                    new Object[]{app.getKey(), app.getValue()});
        }
        // Stores VERSION, so a freshly created file records verCode 1.
        db.execSQL("INSERT INTO `" + TABLE_VERSION + "` (verCode) VALUES (?)", new Object[]{VERSION});
    }

    private static void insertPaths(SupportSQLiteDatabase db, String table, String[][] rows) {
        for (String[] row : rows) {
            // Bound parameters: each row's five strings fill the five placeholders in column
            // order, so every row must have exactly five entries.
            db.execSQL("INSERT INTO `" + table + "` (appName, packageName, garbagetype, garbageName, filePath)"
                    + " VALUES (?, ?, ?, ?, ?)", row);
        }
    }
}
