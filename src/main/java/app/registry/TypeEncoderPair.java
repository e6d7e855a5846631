package app.registry;

import com.bumptech.glide.load.ResourceEncoder;

/**
 * A resource type and the encoder that writes resources of that type.
 */
public final class TypeEncoderPair {
    public final Class type;
    public final ResourceEncoder encoder;

    public TypeEncoderPair(Class type, ResourceEncoder encoder) {
        this.type = type;
        this.encoder = encoder;
    }
}
