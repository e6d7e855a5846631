/*
 * Marker interface with no methods, so implementing it adds no behavior.
 */
package com.xxx.banner;

public interface PlaybackCallback {
}
