/*
 * Applies a loaded object to a TransitionTarget and returns a boolean outcome.
 */
package app.transition;

import target.TransitionTarget;

public interface Transition {
    boolean transition(Object target, TransitionTarget animator);
}
