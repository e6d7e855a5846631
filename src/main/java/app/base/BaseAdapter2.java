/*
 * Abstract subtype of AppBootstrap that adds no members of its own.
 */
package app.base;

import app.bootstrap.AppBootstrap;

public abstract class BaseAdapter2 extends AppBootstrap {
}
