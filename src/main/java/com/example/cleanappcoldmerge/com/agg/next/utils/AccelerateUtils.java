/*
 * Measures the memory used by the visible third-party processes and replays the result as a stream
 * of Bus events. All work runs on one daemon thread, so a send queued after a scan always sees
 * that scan finished. A generation counter ties every queued task to the call that created it.
 * scanRunningThirdAppListMemory and endSentAppMemorySize bump the counter, and any task holding an
 * older value stops posting. memoryMap and the current-size field are static state shared with
 * callers on other threads.
 */
package com.example.cleanappcoldmerge.com.agg.next.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Debug;

import com.example.cleanappcoldmerge.common.baserx.Bus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Memory scan of the running third-party apps. Bus events (delivered on the main thread):
 * "start_scan_memory_increase" (String), then per app "scan_app_memory" (Double, MB) and
 * "scan_app_memory_finish" (String); or "scan_app_memory_no_access" (String) when no other app
 * can be seen (Android 7+).
 */
public class AccelerateUtils {
    /**
     * Pause between two scan_app_memory events; with 10 apps found, the sending takes about one
     * second.
     */
    private static final long SEND_INTERVAL_MS = 100;
    /** Process name -> memory in bytes (Long) found by the last scan. */
    public static Map<String, Object> memoryMap = new ConcurrentHashMap<>();
    /**
     * Set by callers through setCurrentMemorySize; this class only resets it to 0 when a scan
     * starts.
     */
    private static volatile long sCurrentMemorySize;
    /** Bumped to stop the tasks of an earlier scan from posting. */
    private static volatile int sGeneration;
    /**
     * A single thread runs tasks in submission order, which addMemorySizeEveryTime relies on.
     * Being a daemon, it never keeps the process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "memory-scan");
        thread.setDaemon(true);
        return thread;
    });

    public static long getCurrentMemorySize() {
        return sCurrentMemorySize;
    }

    public static void setCurrentMemorySize(long bytes) {
        sCurrentMemorySize = bytes;
    }

    /** Running processes that belong neither to this app nor to the system. */
    public static List<ActivityManager.RunningAppProcessInfo> getRunningThirdAppList() {
        Context context = MobileAppUtil.getContext();
        String own = context.getPackageName();
        PackageManager pm = context.getPackageManager();
        List<ActivityManager.RunningAppProcessInfo> result = new ArrayList<>();
        // The result can be null, which gives an empty list. When only this app's own processes
        // are visible, the loop skips them all and the list is also empty.
        List<ActivityManager.RunningAppProcessInfo> running = activityManager().getRunningAppProcesses();
        if (running == null) {
            return result;
        }
        for (ActivityManager.RunningAppProcessInfo info : running) {
            // Skips this app's main process and every sub-process named with a colon after the
            // package, for example own:push.
            if (info.processName.equals(own) || info.processName.startsWith(own + ":")) {
                continue;
            }
            try {
                // Only the first package of each process is checked; if that package is a system
                // app, the whole process is dropped.
                if ((pm.getApplicationInfo(info.pkgList[0], 0).flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    result.add(info);
                }
            } catch (PackageManager.NameNotFoundException ignored) {
                // gone since the list was taken
            }
        }
        return result;
    }

    /** Used memory as a percentage of total memory. */
    public static int getMemoryPercent() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager().getMemoryInfo(info);
        // Example: 4 GB total and 1 GB available gives 3 GB * 100.0 / 4 GB = 75. The double
        // arithmetic keeps the fraction until the final cast truncates it.
        return (int) ((info.totalMem - info.availMem) * 100.0 / info.totalMem);
    }

    /**
     * Measures every visible third-party process into memoryMap, off the main thread. Posts
     * "start_scan_memory_increase", and "scan_app_memory_no_access" when nothing could be measured.
     */
    public static void scanRunningThirdAppListMemory() {
        // The bump makes every task still queued or running from an earlier scan or send stale.
        // memoryMap and the size are cleared at once on the caller's thread, before the new scan
        // runs.
        final int generation = ++sGeneration;
        memoryMap.clear();
        sCurrentMemorySize = 0;
        EXECUTOR.execute(() -> {
            post(generation, "start_scan_memory_increase", "start");
            ActivityManager am = activityManager();
            // Results are collected locally, so a scan that goes stale while it runs never touches
            // memoryMap.
            Map<String, Object> found = new HashMap<>();
            for (ActivityManager.RunningAppProcessInfo info : getRunningThirdAppList()) {
                // One pid per call. getTotalPss is in kilobytes, hence * 1024L for bytes: 51200 KB
                // becomes 52428800 bytes.
                Debug.MemoryInfo[] memory = am.getProcessMemoryInfo(new int[]{info.pid});
                // A PSS of 0 is left out, so memoryMap only ever holds positive sizes.
                if (memory[0].getTotalPss() > 0) {
                    found.put(info.processName, memory[0].getTotalPss() * 1024L);
                }
            }
            // Checked again after the slow loop, because endSentAppMemorySize or a new scan may
            // have bumped the generation in the meantime.
            if (generation == sGeneration) {
                memoryMap.putAll(found);
            }
            // Empty means no process was visible or measurable. post still drops this event if the
            // scan has gone stale.
            if (found.isEmpty()) {
                post(generation, "scan_app_memory_no_access", "no_access");
            }
        });
    }

    /**
     * After the scan queued before it, sends the found sizes one at a time ("scan_app_memory", MB)
     * so the counter climbs, then "scan_app_memory_finish". Sends nothing when the scan found none.
     */
    public static void addMemorySizeEveryTime() {
        // The generation is captured now, on the caller's thread, so a later scan or end call
        // makes this send stale.
        final int generation = sGeneration;
        EXECUTOR.execute(() -> {
            // The executor has one thread, so this task runs after any scan queued before it and
            // memoryMap holds that scan's results. An empty map sends nothing at all, not even the
            // finish event.
            if (memoryMap.isEmpty()) {
                return;
            }
            // Iterates over a snapshot of the values; events come in the map's iteration order,
            // not sorted by size.
            for (Object bytes : new ArrayList<>(memoryMap.values())) {
                // Bytes to MB: 52428800 / 1024 / 1024 = 50.0. A false return means the generation
                // has moved on, so the remaining sizes are dropped.
                if (!post(generation, "scan_app_memory", ((Long) bytes) / 1024.0 / 1024.0)) {
                    return;
                }
                try {
                    Thread.sleep(SEND_INTERVAL_MS);
                } catch (InterruptedException e) {
                    // An interrupt ends the send without posting the finish event.
                    return;
                }
            }
            post(generation, "scan_app_memory_finish", "finish");
        });
    }

    /** Stops any scan or sending still under way. */
    public static void endSentAppMemorySize() {
        // Makes every captured generation stale. Tasks already queued still run but post nothing,
        // and a scan in progress keeps its results out of memoryMap.
        sGeneration++;
    }

    private static boolean post(int generation, String event, Object value) {
        // Checked just before each post, so a send stopped partway emits no further events.
        if (generation != sGeneration) {
            return false;
        }
        Bus.post(event, value);
        return true;
    }

    private static ActivityManager activityManager() {
        return (ActivityManager) MobileAppUtil.getContext().getSystemService(Context.ACTIVITY_SERVICE);
    }
}
