/*
 * Abstract AppBootstrap subclass with an empty body that adds no state or behaviour.
 */
package app.base;

import app.bootstrap.AppBootstrap;

public abstract class BaseHolder extends AppBootstrap {
}
