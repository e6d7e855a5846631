package listener;

/**
 * Told when the user submits a search text.
 */
public interface SearchListener {
    void search(String content);
}
