/*
 * Checks that the clean-path database returns the same rows through two entry points: the
 * MobileCleanRepositoryImpl singleton and the CleanManager singleton. `rows` flattens each
 * finder's results into pipe-joined strings. Seeded entries can then be found by plain string
 * containment, and the two lists compared with `equals`, which also compares order.
 */
package com.example.cleanappcoldmerge.ui.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.cleanappcoldmerge.bean.clear.FilePathInfoClean;
import com.example.cleanappcoldmerge.com.agg.next.utils.database.CleanManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The clean-path database: both finders read the four tables a new install seeds. */
@RunWith(RobolectricTestRunner.class)
public class MobileCleanRepositoryImplTest {

    /**
     * Joins app name, package, garbage type, garbage name and file path with a pipe for each row,
     * keeping list order, so the equality checks below also require the same row order. An empty
     * finder result gives an empty list.
     */
    private static List<String> rows(List<? extends FilePathInfoClean> paths) {
        List<String> out = new ArrayList<>();
        for (FilePathInfoClean p : paths) {
            out.add(p.getAppName() + "|" + p.getPackageName() + "|" + p.getGarbageType() + "|" + p.getGarbageName() + "|" + p.getFilePath());
        }
        return out;
    }

    @Test
    public void repositoryAndCleanManagerReturnTheSeededRows() {
        MobileCleanRepositoryImpl repository = MobileCleanRepositoryImpl.getInstance();
        CleanManager manager = CleanManager.getInstance();

        List<String> paths = rows(repository.findAllFilePathInfoClean());
        assertTrue(paths.contains("微信|com.tencent.mm|wechat|微信日志|tencent/MicroMsg/xlog"));
        assertTrue(paths.contains("QQ|com.tencent.mobileqq|junk|QQ缓存|Android/data/com.tencent.mobileqq/cache"));
        assertTrue(paths.contains("抖音|com.ss.android.ugc.aweme|video|抖音视频缓存|Android/data/com.ss.android.ugc.aweme/cache/video"));
        List<String> pics = rows(repository.findAllFilePathInfoPicClean());
        assertTrue(pics.contains("截图|com.android.systemui|pic|屏幕截图|Pictures/Screenshots"));
        // The version table must hold exactly one row, while the app table only needs more than
        // five; the manager's app count is then held to the repository's.
        assertEquals(1, repository.findMobileCleanFilePathVersionInfo().size());
        assertTrue(repository.findAllAppInfoClean().size() > 5);

        assertEquals(paths, rows(manager.findAllFilePathInfoClean()));
        assertEquals(pics, rows(manager.findAllFilePathInfoPicClean()));
        assertEquals(1, manager.findMobileCleanFilePathVersionInfo().size());
        assertEquals(repository.findAllAppInfoClean().size(), manager.findAllAppInfoClean().size());
    }
}
