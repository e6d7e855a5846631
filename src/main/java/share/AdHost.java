package share;

/**
 * Told which item of the app-share panel was clicked (0 WeChat, 1 Moments, 2 Weibo, 3 QQ,
 * 4 QZone, 5 copy link).
 */
public interface AdHost {
    void onShareItemClick(int index);
}
