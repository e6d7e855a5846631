package state;

/**
 * State of one video player view. playState: -1 released, 1 playing, 2 paused, 3 loading,
 * 4 ended, 5 error. isPaused: the state to return to after a pause (-2 none). mediaOrientation:
 * 1 portrait, 2 landscape, 3 not known yet. Shared by every player: whether mobile data may be
 * used, and whether the non-Wi-Fi dialog is on screen.
 */
public final class VideoState {
    public static volatile boolean allowMobileNetwork;
    public static volatile boolean showSystemDialog;

    public int playState = -1;
    public int isPaused = -2;
    public int mediaOrientation = 3;
    public boolean isFullScreen;
    public boolean isMuted;
    public float speed = 1.0F;
}
