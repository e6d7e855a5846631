/*
 * Declaration descriptor that reports whether a property is const or lateinit.
 */
package app.descriptor;

public interface PropertyDescriptor extends DeclarationDescriptor {
    boolean isConst();

    boolean isLateinit();
}
