/*
 * Process-wide singleton that answers CleanRepository lookups by passing each one straight to the
 * CleanDao of MobileCleanDatabase, without caching, so every call runs a fresh query.
 */
package com.example.cleanappcoldmerge.com.agg.next.utils.database;

import com.example.cleanappcoldmerge.bean.clear.AppInfoClean;
import com.example.cleanappcoldmerge.bean.clear.FilePathInfoClean;
import com.example.cleanappcoldmerge.bean.clear.FilePathInfoPicClean;
import com.example.cleanappcoldmerge.bean.clear.MobileCleanFilePathVersionInfo;
import com.example.cleanappcoldmerge.common.baseapp.BaseApplication;

import java.util.List;

public class CleanManager implements CleanRepository {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile CleanManager sInstance;

    private CleanDao sCleanDao;

    /**
     * Package-private, so code in this package can supply another CleanDao, while getInstance
     * builds the default.
     */
    CleanManager(CleanDao cleanDao) {
        sCleanDao = cleanDao;
    }

    public static CleanManager getInstance() {
        if (sInstance == null) {
            synchronized (CleanManager.class) {
                // Re-checking under the lock stops two threads that both saw null from each
                // creating a manager.
                if (sInstance == null) {
                    sInstance = new CleanManager(MobileCleanDatabase.getInstance(BaseApplication.getAppContext()).mobileCleanDao());
                }
            }
        }
        return sInstance;
    }

    @Override
    public List<AppInfoClean> findAllAppInfoClean() {
        return sCleanDao.getAllAppInfoClean();
    }

    @Override
    public List<FilePathInfoClean> findAllFilePathInfoClean() {
        return sCleanDao.getAllFilePathInfoClean();
    }

    @Override
    public List<FilePathInfoPicClean> findAllFilePathInfoPicClean() {
        return sCleanDao.getAllFilePathInfoPicClean();
    }

    @Override
    public List<MobileCleanFilePathVersionInfo> findMobileCleanFilePathVersionInfo() {
        return sCleanDao.getMobileCleanFilePathVersionInfo();
    }


}
