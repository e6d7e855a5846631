package com.xxx.ads;

/**
 * 视频资源
 */
public final class AdVideo2 extends AdResource {
    public int durationMs;    // 视频时长
    public String path;
    public int quality;
    public int loopCount;
    public int bitrate;
    public String title;
    public int endPosition;
    public int volume;
    public int retries;
    public int muted;
    public int height;
    public int maxPlays;
    public int frameRate;
    public int skipSeconds;
    public int playCount;
    public int startPosition;
    public String mimeType;
    public String[] trackers;
    public int codecType;
    public String url;
    public int width;
    public int minPlays;

    public AdVideo2() {
        // Positions, skip time and play limits start at -1 rather than 0, so an explicit 0 stays
        // distinct.
        this.startPosition = -1;
        this.endPosition = -1;
        this.skipSeconds = -1;
        this.maxPlays = -1;
        this.minPlays = -1;
        this.playCount = 0;
        this.retries = 0;
    }

    /**
     * 检查视频时长是否有效
     */
    public final boolean isValidDuration() {
        // Accepts 0 through 99999 inclusive, so 99999 passes while 100000 and any negative value
        // fail.
        return durationMs >= 0 && durationMs < 100000;
    }
}
