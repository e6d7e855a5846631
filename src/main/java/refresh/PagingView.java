package refresh;

/**
 * A list that loads page by page.
 */
public interface PagingView {
    void loadNext();

    void onSkipped();
}
