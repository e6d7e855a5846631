package entities;

/**
 * The screen-view entity of an analytics event: the screen's name and id.
 */
public class ScreenViewEntity {
    public String name;
    public String id;
}
