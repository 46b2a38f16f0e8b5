/*
 * Process-wide repository that forwards each MobileCleanRepository query straight to the
 * MobileCleanDao from MobileCleanDatabase, without caching or transforming results. getInstance
 * builds it lazily with double-checked locking, using the application context from
 * BaseApplication. The first call therefore also opens the database under whatever name
 * key_db_version selects at that moment.
 */
package com.example.cleanappcoldmerge.ui.database;

import com.example.cleanappcoldmerge.bean.clear.AppInfoClean;
import com.example.cleanappcoldmerge.bean.clear.FilePathInfoClean;
import com.example.cleanappcoldmerge.bean.clear.FilePathInfoPicClean;
import com.example.cleanappcoldmerge.bean.clear.MobileCleanFilePathVersionInfo;
import com.example.cleanappcoldmerge.common.baseapp.BaseApplication;

import java.util.List;

// ============================================
// Repository实现类
// ============================================
public class MobileCleanRepositoryImpl implements MobileCleanRepository {

    private MobileCleanDao dao;
    private static volatile MobileCleanRepositoryImpl instance;
    /**
     * Package-private, so code in this package can pass in its own dao while other callers go
     * through getInstance.
     */
    MobileCleanRepositoryImpl(MobileCleanDao dao) {
        this.dao = dao;
    }
    public static MobileCleanRepositoryImpl getInstance() {
        if (instance == null) {
            synchronized (MobileCleanRepositoryImpl.class) {
                if (instance == null) {
                    // Opening the database and taking its dao happen inside the lock, so
                    // concurrent first callers share one database and one repository.
                    instance = new MobileCleanRepositoryImpl(MobileCleanDatabase.getInstance(BaseApplication.getAppContext()).mobileCleanDao());
                }
            }
        }
        return instance;
    }
    @Override
    public List<AppInfoClean> findAllAppInfoClean() {
        return dao.getAllAppInfoClean();
    }
    @Override
    public List<FilePathInfoClean> findAllFilePathInfoClean() {
        return dao.getAllFilePathInfoClean();
    }

    @Override
    public List<FilePathInfoPicClean> findAllFilePathInfoPicClean() {
        return dao.getAllFilePathInfoPicClean();
    }

    @Override
    public List<MobileCleanFilePathVersionInfo> findMobileCleanFilePathVersionInfo() {
        return dao.getMobileCleanFilePathVersionInfo();
    }
}
