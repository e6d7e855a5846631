package entry;

/**
 * Something a timestamped reference points back to.
 */
public interface Entry {
}
