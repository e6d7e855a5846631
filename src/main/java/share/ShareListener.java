package share;

/**
 * Told which target of the share panel was clicked (0 WeChat, 1 Moments, 2 Weibo, 3 QQ,
 * 4 QZone, 5 the default item) or that it was cancelled (6).
 */
public interface ShareListener {
    void onShareClick(int index);
}
