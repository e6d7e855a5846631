/*
 * Commands a player accepts: lifecycle steps, looping, seeking by an int progress, and size or
 * rotation changes.
 */
package app.player;

public interface PlayerControl {
    void start();

    void play();

    void stop();

    void pause();

    void prepare();

    void release();

    void error();

    void onRender();

    void setLooping(boolean looping);

    void seekTo(int progress);

    void onSizeChanged(int width, int height, int rotation);
}
