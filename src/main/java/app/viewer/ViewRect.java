/*
 * Float rectangle given by left, top, width and height, cloneable and printable.
 */
package app.viewer;

public final class ViewRect implements Cloneable{

    public float left;
    public float top;
    public float width;
    public float height;

    @Override
    public Object clone() throws CloneNotSupportedException {

        // A shallow copy is enough because every field is a primitive.
        return super.clone();
    }

    @Override
    public String toString()
    {
        return "[left:" + this.left + " top:" + this.top + " width:" + this.width + " height:" + this.height + "]";
    }
}
