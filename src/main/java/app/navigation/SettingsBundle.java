/*
 * Holds setting keys with their object, boolean and string values, plus a title and a subtitle.
 */
package app.navigation;

import java.util.HashMap;

public final class SettingsBundle {

    public String[] keys;
    public HashMap objectValues;
    public HashMap booleanValues;
    public HashMap stringValues;
    public String title;
    public String subtitle;
}
