package app.ui.dialog;

/**
 * Marker of a fragment that hosts a web page with ads.
 */
public interface AdHost {
}
