package fullad;

/**
 * Told when the user leaves a full-screen ad (button tap or upward swipe).
 */
public interface FullAdActionListener {

    void skipAd();
}
