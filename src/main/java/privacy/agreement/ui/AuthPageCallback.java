/*
 * Declares four no-argument hooks for agree, cancel, page-open and page-close events.
 */
package privacy.agreement.ui;

public interface AuthPageCallback {
    void onAgreeClicked();
    void onCancelClicked();
    void onPageOpened();
    void onPageClosed();
}
