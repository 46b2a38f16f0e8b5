/*
 * Fixed payload for one found video: its size and its source app string, both set in the
 * constructor and read only through getters.
 */
package com.example.cleanappcoldmerge.bean.video;

/**
 * Payload of the Bus event "scanning_short_video_data", posted once per video found. fromSource is
 * "appName@packageName".
 */
public class MobileVideoBusEvent {
    private final long videoSize;
    private final String fromSource;

    public MobileVideoBusEvent(long videoSize, String fromSource) {
        this.videoSize = videoSize;
        this.fromSource = fromSource;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public String getFromSource() {
        return fromSource;
    }
}
