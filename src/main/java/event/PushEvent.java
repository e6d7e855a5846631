package event;

import java.util.ArrayList;
import java.util.List;

/**
 * A push event to report: its context entries and the fields sent with it (event name, title,
 * device ids, app version and package, session, message, event type, brand code, event id,
 * timestamp).
 */
public class PushEvent {
    public final List contexts = new ArrayList();
    public String en;
    public String ti;
    public String fdId;
    public String di;
    public String pv;
    public String pn;
    public String si;
    public String ms;
    public String ect;
    public int br;
    public String ei;
    public long ts;
}
