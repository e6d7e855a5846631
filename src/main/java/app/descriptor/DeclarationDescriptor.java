package app.descriptor;

/**
 * A declared function or property, described by reflection: its name and whether it suspends.
 */
public interface DeclarationDescriptor {
    String getName();

    boolean isSuspend();
}
