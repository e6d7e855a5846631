package app.device;

import java.util.HashMap;

/**
 * One analytics event, handed to {@link EventTracker#track(TrackEvent)}: the marker ("标识",
 * "点击"), the section and the page it happened in, the action and the event name, the label
 * (detail text or path; title, content, description, detail, path, url, target, extra text and
 * value carry it where the label is set otherwise), extra properties, a page start or page end (timed page views), the SDK
 * payload of the event, the id of the content and a value.
 */
public class TrackEvent {
    public String tag;
    public String category;
    /** The module of the page the event happened in, read after category. */
    public String moduleName;
    public String page;
    /** The section the event happened in, read after page. */
    public String channel;
    /** The page the event happened in; alone (no event name or action) it starts a page view. */
    public String pageName;
    /** What the event is about (e.g. "文章"); it names the event before action does. */
    public String object;
    public String action;
    /** The name the event is reported under. */
    public String eventName;
    /** The name of the event where eventName is not set; event_title names it too. */
    public String name;
    public String event_title;
    public String subAction;
    public String label;
    /** The element clicked (elementName, element) or the source of the event; read as the label. */
    public String elementName;
    public String element;
    public String source;
    public String title;
    public String content;
    public String description;
    /** The detail of the event: a text, the path of the content, its address, or what was clicked. */
    public String detail;
    public String path;
    public String url;
    public String target;
    /** The measure the event counts (e.g. a read count). */
    public String metric;
    /** A detail text, or the Sensors payload of the event (an object with its name and properties). */
    public Object extra;
    public String value;
    public HashMap<String, Object> properties = new HashMap<>();
    /** Name of a page being shown; its end is reported with the same name in pageEnd. */
    public String pageStart;
    public String pageEnd;
    /** The Sensors event of this action (an object with its event name and properties), or a marker text. */
    public Object event;
    /** The Sensors event where event holds the marker ("点击", "标识"). */
    public Object analytics;
    /** Id of the article, video, show or magazine concerned; 0 when none. */
    public int id;

    public void setId(int id) {
        this.id = id;
    }

    public void setValue(long value) {
        this.value = String.valueOf(value);
    }

    @Override
    public String toString() {
        return "TrackEvent{tag=" + tag + ", category=" + category + ", page=" + page + ", pageName=" + pageName
                + ", action=" + action + ", eventName=" + eventName + ", label=" + label + ", properties="
                + properties + ", pageStart=" + pageStart + ", pageEnd=" + pageEnd + ", id=" + id
                + ", value=" + value + '}';
    }
}
