/*
 * Mutable box for a single double, which reads 0.0 until it is set.
 */
package app.data;

public final class ValueBox {
    public ValueBox() {
    }

    public double value;
}
