package app.viewer;

/**
 * Listener of the image viewer (page changes and closing).
 */
public interface ViewerListener {
    /** Closes the page shown in between (the mid page) once it is no longer needed. */
    void closeMidPage();
}
