/*
 * Marker interface extending FunctionMarker that declares no methods of its own.
 */
package functions;

import base.FunctionMarker;

public interface Observer2 extends FunctionMarker { }
