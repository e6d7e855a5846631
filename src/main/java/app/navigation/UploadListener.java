/*
 * Listener for an upload run: its start, a file skipped, and the finished JSON of image addresses.
 */
package app.navigation;

public interface UploadListener {

    void onStart2();

    void onSkipped();

    void onSuccess2(String uploadedJson);
}
