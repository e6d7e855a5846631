/*
 * Joins a simple function descriptor with a zero-argument action, adding no members.
 */
package app.descriptor;

import functions.ZeroArgAction;

public interface AccessorDescriptor extends SimpleFunctionDescriptor, ZeroArgAction {}
