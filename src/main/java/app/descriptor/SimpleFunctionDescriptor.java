/*
 * Subtype of FunctionDescriptor that adds no members of its own.
 */
package app.descriptor;

public interface SimpleFunctionDescriptor extends FunctionDescriptor {}
