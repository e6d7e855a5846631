package app.linkpartner;

/**
 * One app that a smart link can open: its scheme (e.g. "taobao") and package name.
 */
public final class SchemeInfo {
    public String scheme;
    public String packageName;
}
