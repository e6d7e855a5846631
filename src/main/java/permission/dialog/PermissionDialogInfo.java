package permission.dialog;

/**
 * Title and text of the note shown while a runtime permission is asked for.
 */
public class PermissionDialogInfo {
    public final String title;
    public final String message;

    public PermissionDialogInfo(String title, String message) {
        this.title = title;
        this.message = message;
    }
}
