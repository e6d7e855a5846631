/*
 * Holds a name with two boxed Double bounds, either of which may be null.
 */
package app.data;

public final class BoundsInfo
{
    public String name;
    public Double minValue;
    public Double maxValue;
}
