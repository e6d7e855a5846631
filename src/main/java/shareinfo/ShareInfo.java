package shareinfo;

/**
 * What a magazine page is shared with: image, text, title and link.
 */
public final class ShareInfo {
    public String image;
    public String content;
    public String title;
    public String url;
}
