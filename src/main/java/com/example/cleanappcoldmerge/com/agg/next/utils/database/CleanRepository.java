/*
 * Declares four finders that take no argument, each returning a list of one clean-table bean type.
 * Because no filter is passed in, any narrowing of the rows happens in the implementation or after
 * the call returns.
 */
package com.example.cleanappcoldmerge.com.agg.next.utils.database;

import com.example.cleanappcoldmerge.bean.clear.AppInfoClean;
import com.example.cleanappcoldmerge.bean.clear.FilePathInfoClean;
import com.example.cleanappcoldmerge.bean.clear.FilePathInfoPicClean;
import com.example.cleanappcoldmerge.bean.clear.MobileCleanFilePathVersionInfo;

import java.util.List;

/**
 * Read-only finders over the clean tables. CleanManager implements them by delegating to a
 * CleanDao.
 */
public interface CleanRepository {

    List<AppInfoClean> findAllAppInfoClean();
    List<FilePathInfoClean> findAllFilePathInfoClean();
    List<FilePathInfoPicClean> findAllFilePathInfoPicClean();
    /**
     * Like the three finders above, this one takes no argument, even though its name leaves out
     * All.
     */
    List<MobileCleanFilePathVersionInfo> findMobileCleanFilePathVersionInfo();

}
