/*
 * Combines Subscriber and Subscribable, so one object both receives items and accepts subscribers.
 */
package reactive;

public interface Publisher extends Subscriber, Subscribable
{
}
