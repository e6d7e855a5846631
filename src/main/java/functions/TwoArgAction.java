package functions;

import base.FunctionMarker;

/**
 * A function that accepts two arguments.
 */
public interface TwoArgAction extends FunctionMarker {

    Object invoke(Object p0, Object p1);
}
