package app.device;

import java.util.HashMap;

/**
 * One analytics event, handed to {@link EventTracker#track(TrackEvent)}: the marker ("标识",
 * "点击"), the section and the page it happened in, the action (event name), the label (detail
 * text or path), extra properties, a page start or page end (timed page views), the SDK payload
 * of the event, the id of the content and a number.
 */
public class TrackEvent {
    public String tag;
    public String category;
    public String page;
    public String action;
    public String label;
    public HashMap<String, Object> properties = new HashMap<>();
    /** Name of a page being shown; its end is reported with the same name in pageEnd. */
    public String pageStart;
    public String pageEnd;
    /** The Sensors event of this action (an object with its event name and properties). */
    public Object event;
    /** Id of the article, video, show or magazine concerned; 0 when none. */
    public int id;
    public long value;

    public void setId(int id) {
        this.id = id;
    }

    public void setValue(long value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "TrackEvent{tag=" + tag + ", category=" + category + ", page=" + page + ", action=" + action
                + ", label=" + label + ", properties=" + properties + ", pageStart=" + pageStart
                + ", pageEnd=" + pageEnd + ", id=" + id + ", value=" + value + '}';
    }
}
