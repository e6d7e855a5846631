package app.imageload;

import java.io.IOException;

/**
 * The outcome of reading an image stream: the IOException it ended with, or null when it was
 * read completely.
 */
public final class LoadResult {
    public IOException error;
}
