package tagging;

/**
 * Marks objects the sign-in SDK looks up as its own services.
 */
public interface Tagged {
}
