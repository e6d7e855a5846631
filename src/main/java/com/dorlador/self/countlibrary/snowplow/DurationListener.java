/*
 * Callback that receives one float duration value.
 */
package com.dorlador.self.countlibrary.snowplow;

public interface DurationListener {
    void onDuration(float duration);
}
