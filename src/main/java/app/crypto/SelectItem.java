/*
 * Holds one selectable row: a code, icon resource, title and key, all fixed, plus a mutable
 * selected flag.
 */
package app.crypto;

public final class SelectItem {
    public final int code;
    public final int imageRes;
    public final String key;
    public boolean selected;
    public final String title;

    public SelectItem(int code, int imageRes, String title, String key) {
        this.title = title;
        this.code = code;
        this.imageRes = imageRes;
        this.key = key;
    }
}
