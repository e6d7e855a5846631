/*
 * Holds one stored analytics session as an immutable record, with every value set once in the
 * constructor.
 */
package app.session;

/**
 * A stored analytics session.
 */
public final class SessionInfo {
    public final String firstEventId;
    public final String firstEventTimestamp;
    public final String sessionId;
    public final String previousSessionId;
    public final int sessionIndex;
    public final String userId;
    public final String storageMechanism;
    /**
     * eventIndex and lastUpdate are boxed and may be null, unlike the primitive sessionIndex.
     */
    public final Integer eventIndex;
    public final Long lastUpdate;

    /**
     * Values are taken as given with no checks, so null strings pass through.
     */
    public SessionInfo(String firstEventId, String firstEventTimestamp, String sessionId, String previousSessionId,
                       int sessionIndex, String userId, String storageMechanism, Integer eventIndex, Long lastUpdate) {
        this.firstEventId = firstEventId;
        this.firstEventTimestamp = firstEventTimestamp;
        this.sessionId = sessionId;
        this.previousSessionId = previousSessionId;
        this.sessionIndex = sessionIndex;
        this.userId = userId;
        this.storageMechanism = storageMechanism;
        this.eventIndex = eventIndex;
        this.lastUpdate = lastUpdate;
    }
}
