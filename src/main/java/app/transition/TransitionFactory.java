/*
 * Picks a Transition based on the Glide DataSource a load came from.
 */
package app.transition;

import com.bumptech.glide.load.DataSource;

public interface TransitionFactory {
    Transition getTransition(DataSource dataSource);
}
