/*
 * Read-only query contract over four cleaning tables: file-path entries, app entries, picture
 * file-path entries and version codes. MobileCleanDaoImpl answers each call by loading every row
 * of its table into a list.
 */
package com.example.cleanappcoldmerge.ui.database;

import com.example.cleanappcoldmerge.bean.clear.AppInfoClean;
import com.example.cleanappcoldmerge.bean.clear.FilePathInfoClean;
import com.example.cleanappcoldmerge.bean.clear.FilePathInfoPicClean;
import com.example.cleanappcoldmerge.bean.clear.MobileCleanFilePathVersionInfo;

import java.util.List;

public interface MobileCleanDao {
    List<FilePathInfoClean> getAllFilePathInfoClean();

    List<AppInfoClean> getAllAppInfoClean();

    List<FilePathInfoPicClean> getAllFilePathInfoPicClean();

    List<MobileCleanFilePathVersionInfo> getMobileCleanFilePathVersionInfo();
}
