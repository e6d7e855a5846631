/*
 * Declares an empty class with no fields or methods.
 */
package com.xxx.device;

public final class EmptyHolder2 {
}
