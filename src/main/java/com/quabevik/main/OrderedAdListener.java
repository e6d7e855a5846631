/*
 * Declares a listener that reports its integer ordering through getOrder.
 */
package com.quabevik.main;

public interface OrderedAdListener {
    int getOrder();
}
