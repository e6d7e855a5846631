package app.resource;

/**
 * Something that does its set-up work (e.g. preparing the first frame) after creation.
 */
public interface ParamNode {
    void initialize();
}
