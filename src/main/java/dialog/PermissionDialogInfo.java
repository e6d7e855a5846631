package dialog;

/**
 * What the permission screen tells the user before asking: a title (first) and the reason the
 * app needs the permission (second).
 */
public class PermissionDialogInfo {
    public final String first;
    public final String second;

    public PermissionDialogInfo(String title, String info) {
        this.first = title;
        this.second = info;
    }
}
