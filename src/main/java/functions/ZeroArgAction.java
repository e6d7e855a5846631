package functions;

import base.FunctionMarker;

/**
 * A function of no arguments.
 */
public interface ZeroArgAction extends FunctionMarker {

    Object invoke();
}
