package tracker.config;

/**
 * The platform an event is sent from, with the short value the collector expects ("p").
 */
public enum DevicePlatform {
    Web("web"),
    Mobile("mob"),
    Desktop("pc"),
    ServerSideApp("srv"),
    General("app"),
    ConnectedTV("tv"),
    InternetOfThings("iot"),
    GameConsole("cnsl");

    public final String value;

    DevicePlatform(String value) {
        this.value = value;
    }
}
