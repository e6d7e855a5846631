/*
 * Supplies a channel string through a single getter.
 */
package com.dorlador.self.countlibrary.snowplow;

public interface ChannelSource {
    String getChannel();
}
