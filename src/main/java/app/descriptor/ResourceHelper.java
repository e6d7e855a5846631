package app.descriptor;

import java.lang.annotation.Annotation;
import java.util.List;

/**
 * An element that can carry annotations, described by reflection.
 */
public interface ResourceHelper {
    List<Annotation> getAnnotations();
}
