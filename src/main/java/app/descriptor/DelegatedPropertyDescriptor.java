/*
 * Property descriptor that also exposes its delegate object and a getter typed as an accessor
 * descriptor.
 */
package app.descriptor;

import functions.ZeroArgAction;

public interface DelegatedPropertyDescriptor extends PropertyDescriptor, ZeroArgAction {
    Object getDelegate();

    AccessorDescriptor getGetter();
}
