package functions;

import base.FunctionMarker;

/**
 * A function that accepts three arguments.
 */
public interface Function3 extends FunctionMarker {

    /**
     * Applies this function to the given arguments.
     *
     * @param p0 the first function argument
     * @param p1 the second function argument
     * @param p2 the third function argument
     * @return the function result
     */
    Object invoke(Object p0, Object p1, Object p2);

}
