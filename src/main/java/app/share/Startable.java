/*
 * Declares a single no-argument start action for implementers to run.
 */
package app.share;

public interface Startable {

    void start();
}
