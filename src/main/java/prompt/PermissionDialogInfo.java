package prompt;

/**
 * Title and text of the note shown while a runtime permission is asked for.
 */
public class PermissionDialogInfo extends permission.dialog.PermissionDialogInfo {
    public PermissionDialogInfo(String title, String message) {
        super(title, message);
    }
}
