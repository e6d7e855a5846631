/*
 * Shared transition singletons: NONE does nothing and returns false; CROSS_FADE holds one reusable
 * CrossFadeTransition.
 */
package app.transition;

import target.TransitionTarget;

public final class NoTransition implements Transition {
    public static final NoTransition NONE = new NoTransition();
    public static final CrossFadeTransition CROSS_FADE = new CrossFadeTransition();

    @Override
    public final boolean transition(Object target, TransitionTarget animator) {
        return false;
    }
}
