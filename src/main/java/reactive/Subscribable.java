/*
 * Single-method type through which a Subscriber registers with a source.
 */
package reactive;

public interface Subscribable
{
    void subscribe(Subscriber subscriber);
}
