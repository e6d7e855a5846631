/*
 * Holds a video resource: its address, size and playback limits, plus layout settings for loading,
 * looping, the countdown badge, control-button positions and what happens when playback ends. It
 * also copies two pool settings, the close-button value and the order mode; hasExtraRightButton
 * reads the former to tell whether the close button takes the top-right slot.
 */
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

    public int loadType;          // 加载方式 1-4（network）
    public int forceDownload;     // 1=非 wifi 也预先下载（download）
    public int startMode;         // 循环播放（loop）
    public int bgMode;            // 0=播放时黑底，其他=透明（trans）
    public int autoPlay;          // 1=自动播放
    public int skipMode;          // 1=显示倒计时角标（countdown）
    public String skipSpec;       // 角标样式JSON（countdowninfo）
    public int layoutMode;        // 1=显示全屏按钮（fullbtn）
    public int soundPos;          // 声音按钮位置，-1=无（mutegravity）
    public int fullscreenPos;     // 全屏按钮位置，-1=无（fullgravity）
    public int playPos;           // 播放按钮位置，-1=无（playgravity）
    public int endMode;           // 播完后 0=播放图标 1=重播图标（replaybtn）
    public int playMode;          // 播完后 1=回到开头 2=回到开头并显示控件 3=重新播放（rewind）
    public int lockRotate;        // 全屏播放时锁定方向（lockrotate）
    public int closeBtn;          // 广告池的关闭按钮设置
    public int orderMode;         // 广告池的顺序模式
    public int displayMode;       // 所在广告位的主/副视图（target）
    public int state;
    public String label;
    public int showLabel;
    public int showLogo;
    public int sourceType;        // 非0时用 TextureView 播放
    public int controlMode;

    public final void setVideoUrl(String url) {
        this.url = url;
    }

    public final void setNetwork(int network) {
        this.loadType = network;
    }

    public final void setDownload(int download) {
        this.forceDownload = download;
    }

    public final void setLoop(int loop) {
        this.startMode = loop;
    }

    /**
     * trans is kept in bgMode and read back through getTrans.
     */
    public final void setTrans(int trans) {
        this.bgMode = trans;
    }

    public final int getTrans() {
        return bgMode;
    }

    public final void setAutoPlay(int autoPlay) {
        this.autoPlay = autoPlay;
    }

    public final void setVolume(int volume) {
        this.volume = volume;
    }

    public final void setCountdown(int countdown) {
        this.skipMode = countdown;
    }

    public final void setCountdownInfo(String info) {
        this.skipSpec = info;
    }

    public final void setFullBtn(int fullBtn) {
        this.layoutMode = fullBtn;
    }

    public final void setMuteGravity(int gravity) {
        this.soundPos = gravity;
    }

    public final void setFullGravity(int gravity) {
        this.fullscreenPos = gravity;
    }

    public final void setPlayGravity(int gravity) {
        this.playPos = gravity;
    }

    public final void setReplayBtn(int replayBtn) {
        this.endMode = replayBtn;
    }

    public final void setRewind(int rewind) {
        this.playMode = rewind;
    }

    public final void setLockRotate(int lockRotate) {
        this.lockRotate = lockRotate;
    }

    public final void setVideoTrackUrls(String[] urls) {
        this.trackers = urls;
    }

    /**
     * Copies the pool's closebtn value so hasExtraRightButton can test it.
     */
    public final void setCloseBtn(int closeBtn) {
        this.closeBtn = closeBtn;
    }

    public final void setOrderVerification(int orderMode) {
        this.orderMode = orderMode;
    }

    /**
     * The banner's close button sits at the top-right corner when the pool shows one (closebtn 0
     * to 100000), so a button placed there moves one slot left.
     */
    public final boolean hasExtraRightButton() {
        // Example: closeBtn 0 or 5000 gives true; -1 or 200000 gives false, matching the pool's
        // rule that such values show no close button.
        return closeBtn >= 0 && closeBtn <= 100000;
    }

    public AdVideo2() {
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
        // Accepts 0 to 99999 inclusive; a negative value or 100000 and above is rejected.
        return durationMs >= 0 && durationMs < 100000;
    }
}
