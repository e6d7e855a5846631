package transform;

import image.transform.ResourceTransformation;

/**
 * A registered transcoder: from which resource class to which, and the transcoder itself.
 */
public final class TranscoderEntry {
    public final Class fromClass;
    public final Class toClass;
    public final ResourceTransformation transcoder;

    public TranscoderEntry(Class fromClass, Class toClass, ResourceTransformation transcoder) {
        this.fromClass = fromClass;
        this.toClass = toClass;
        this.transcoder = transcoder;
    }
}
