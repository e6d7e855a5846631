/*
 * Marker interface with no members; it declares no callback methods.
 */
package com.quabevik.main;

public interface PlayerCallback {
}
