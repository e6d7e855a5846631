package dialoginfo;

/**
 * What the permission screen tells the user before asking (title and reason), or, for a
 * download waiting on the permission, the context and the data to download.
 */
public class PermissionDialogInfo {
    public final Object first;
    public final Object second;

    public PermissionDialogInfo(String title, String info) {
        this.first = title;
        this.second = info;
    }

    public PermissionDialogInfo(Object context, String data) {
        this.first = context;
        this.second = data;
    }
}
