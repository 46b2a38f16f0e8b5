/*
 * Read-only access to four cleanup tables; each method returns every row of one table as a list of
 * entities, with no filtering or ordering.
 */
package com.example.cleanappcoldmerge.com.agg.next.utils.database;

import com.example.cleanappcoldmerge.bean.clear.AppInfoClean;
import com.example.cleanappcoldmerge.bean.clear.FilePathInfoClean;
import com.example.cleanappcoldmerge.bean.clear.FilePathInfoPicClean;
import com.example.cleanappcoldmerge.bean.clear.MobileCleanFilePathVersionInfo;

import java.util.List;

public interface CleanDao {

    List<FilePathInfoClean> getAllFilePathInfoClean();

    List<FilePathInfoPicClean> getAllFilePathInfoPicClean();

    List<AppInfoClean> getAllAppInfoClean();

    List<MobileCleanFilePathVersionInfo> getMobileCleanFilePathVersionInfo();

}
