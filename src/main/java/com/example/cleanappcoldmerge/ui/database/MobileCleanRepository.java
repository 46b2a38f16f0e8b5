package com.example.cleanappcoldmerge.ui.database;

import com.example.cleanappcoldmerge.bean.clear.AppInfoClean;
import com.example.cleanappcoldmerge.bean.clear.FilePathInfoClean;
import com.example.cleanappcoldmerge.bean.clear.FilePathInfoPicClean;
import com.example.cleanappcoldmerge.bean.clear.MobileCleanFilePathVersionInfo;

import java.util.List;

// ============================================
// Repository接口
// ============================================
public interface MobileCleanRepository {
    /**
     * 查询所有FilePathInfoClean数据
     */
    List<FilePathInfoClean> findAllFilePathInfoClean();

    /**
     * 查询所有FilePathInfoPicClean数据
     */
    List<FilePathInfoPicClean> findAllFilePathInfoPicClean();

    /**
     * 查询所有MobileCleanFilePathVersionInfo数据
     */
    List<MobileCleanFilePathVersionInfo> findMobileCleanFilePathVersionInfo();

    /**
     * 查询所有AppInfoClean数据
     */
    List<AppInfoClean> findAllAppInfoClean();
}
