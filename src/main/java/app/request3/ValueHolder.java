/*
 * Wraps one mutable Processor reference that HolderList returns in place of the holder.
 */
package app.request3;

public final class ValueHolder {
    public Processor value;
}
