package entities;

/**
 * The screen-view entity of an analytics event: the screen's name and id, and the screen before.
 */
public class ScreenViewEntity {
    public String name;
    public String id;
    public String previousName;
    public String previousId;
}
