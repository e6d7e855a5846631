package app.log2;

/**
 * One row of the analytics log table: row id, event id, priority, content, time and the
 * entry's own index.
 */
public final class LogEntry {
    public int id;
    public String eventId;
    public String priority = "3";
    public String content;
    public String time;
    public String index = "";
}
