/*
 * Start, end and current scale and bounds of an image transition.
 */
package app.viewer;

public final class AnimState
{
    public float startScale;
    public float endScale;
    public float currentScale;

    public Cloneable startRect;
    public Cloneable endRect;
    public Cloneable currentRect;
}
