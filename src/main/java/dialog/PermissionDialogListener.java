package dialog;

/**
 * State of the notification-permission dialog: whether it came up by itself (then "cancel" means
 * don't ask again) and the context it shows in.
 */
public class PermissionDialogListener {
    public boolean showDialog;
    public Object context;
}
