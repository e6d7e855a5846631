package monitor;

import pooling.ResultCallback;

/**
 * Empty base type; subclasses supply the ResultCallback methods themselves.
 */
public abstract class AbstractStatEvent implements ResultCallback {
}
