package app.dialog;

/**
 * Texts of the dialog that explains a permission before it is asked for: title and reason. The
 * context is the page that asks, when one is attached.
 */
public final class PermissionDialogInfo {
    public final String title;
    public final String message;
    public Object context;

    public PermissionDialogInfo(String title, String message) {
        this.title = title;
        this.message = message;
    }
}
