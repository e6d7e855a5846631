/*
 * Joins AdHost and ResourceHelper into one type without adding members of its own.
 */
package app.descriptor;

public interface MemberDescriptor extends AdHost, ResourceHelper {}
