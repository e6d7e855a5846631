package app.stats;

/**
 * A statistics event to submit; type 1 is a finished network request.
 */
public class StatEvent {
    public final int type;
    public NetworkSession stat;

    public StatEvent(int type) {
        this.type = type;
    }
}
