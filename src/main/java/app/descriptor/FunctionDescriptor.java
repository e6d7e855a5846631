/*
 * Declaration descriptor that reports a function's boolean modifier flags, redeclaring isSuspend
 * from a parent interface.
 */
package app.descriptor;

public interface FunctionDescriptor extends DeclarationDescriptor, ResourceHelper {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override
    boolean isSuspend();
}
