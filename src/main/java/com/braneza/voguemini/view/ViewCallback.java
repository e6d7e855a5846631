/*
 * Declares no methods, so it serves only as a type.
 */
package com.braneza.voguemini.view;

public interface ViewCallback{
}
