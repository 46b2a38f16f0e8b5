/*
 * Walks every clean-path row marked as a video path, searches that folder under external storage
 * recursively, and collects the non-empty files that have a known video extension into one list.
 * getShortVideoList reads the rows from the repository and hands each folder to collectVideos.
 * collectVideos adds each match to the shared list and posts a per-file event straight away. When
 * every row is done, the count, the optional empty marker and the filled list are posted in that
 * order.
 */
package com.example.cleanappcoldmerge.ui.main.video.utils;

import android.os.Environment;

import com.example.cleanappcoldmerge.bean.clear.FilePathInfoClean;
import com.example.cleanappcoldmerge.bean.video.MobileShortVideoInfo;
import com.example.cleanappcoldmerge.bean.video.MobileVideoBusEvent;
import com.example.cleanappcoldmerge.common.baserx.Bus;
import com.example.cleanappcoldmerge.ui.database.MobileCleanRepositoryImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Finds the video files in the short-video apps' folders (clean-path rows of garbage type "video")
 * and reports them over Bus: "scanning_short_video_data" (MobileVideoBusEvent) for each video,
 * then "scanning_short_video_data_size" (Integer count), "scan_video_file_empty" (String) when
 * nothing was found, and last "scan_video_file_finish" (List of MobileShortVideoInfo, also when
 * empty, since the screen moves on only when it arrives).
 */
public class VideoManager {
    private static final String[] VIDEO_EXTENSIONS = {".mp4", ".3gp", ".mov", ".avi", ".mkv", ".flv", ".ts", ".webm"};

    /**
     * Scans on the calling thread (call it off the main thread). type is the caller's scan kind;
     * the short-video folders are the only kind there is, so every value scans them.
     */
    public void getShortVideoList(int type) {
        List<MobileShortVideoInfo> videos = new ArrayList<>();
        File root = Environment.getExternalStorageDirectory();
        for (FilePathInfoClean row : MobileCleanRepositoryImpl.getInstance().findAllFilePathInfoClean()) {
            if ("video".equals(row.getGarbageType())) {
                // Each video is tagged with its source as appName@packageName, so a row with name
                // X and package p gives "X@p"; the same string goes into every per-file event.
                String fromSource = row.getAppName() + "@" + row.getPackageName();
                // Row paths are taken as relative to the external storage root.
                collectVideos(new File(root, row.getFilePath()), fromSource, videos);
            }
        }
        Bus.post("scanning_short_video_data_size", videos.size());
        if (videos.isEmpty()) {
            Bus.post("scan_video_file_empty", "empty");
        }
        // The posted list is the same object collectVideos filled, and it is posted only after
        // every per-file post has been made on this thread.
        Bus.post("scan_video_file_finish", videos);
    }

    /**
     * Depth-first walk: a directory recurses into each child and a regular file is tested. A path
     * that is neither, such as a missing folder, adds nothing.
     */
    private void collectVideos(File file, String fromSource, List<MobileShortVideoInfo> videos) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // listFiles gives null when a folder can't be read; that folder is skipped instead of
            // ending the scan.
            if (children == null) {
                return;
            }
            for (File child : children) {
                collectVideos(child, fromSource, videos);
            }
        } else if (file.isFile() && isVideo(file.getName()) && file.length() > 0) {
            MobileShortVideoInfo info = new MobileShortVideoInfo(file.getAbsolutePath(), file.length(), fromSource);
            videos.add(info);
            Bus.post("scanning_short_video_data", new MobileVideoBusEvent(info.getSize(), fromSource));
        }
    }

    private static boolean isVideo(String name) {
        // Locale.ROOT keeps the lowercasing independent of the device language, so "CLIP.MP4"
        // matches ".mp4" on every device.
        String lower = name.toLowerCase(Locale.ROOT);
        for (String extension : VIDEO_EXTENSIONS) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }
}
