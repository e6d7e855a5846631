package tracker.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import statemachine.StateMachine;

/**
 * The state machines a tracker feeds: which ones follow each event schema ("*" for all), the
 * state key of each, and the filters that may drop an event before it is stored.
 */
public class SubscriptionManager {
    /** Lets a state machine drop events: false keeps the event from being stored. */
    public interface EventFilter {
        boolean filter(Event event);
    }

    public final HashMap<String, List<StateMachine>> byEvent = new HashMap<>();
    public final HashMap<StateMachine, String> keysByListener = new HashMap<>();

    /** The machines following the event's schema, then those following every event. */
    private synchronized List<StateMachine> listenersOf(Event event) {
        List<StateMachine> result = new ArrayList<>();
        List<StateMachine> list = event.schema == null ? null : byEvent.get(event.schema);
        if (list != null) {
            result.addAll(list);
        }
        list = byEvent.get("*");
        if (list != null) {
            result.addAll(list);
        }
        return result;
    }

    /** False when one of the event's machines filters it out. */
    public boolean filter(Event event) {
        for (StateMachine machine : listenersOf(event)) {
            if (machine instanceof EventFilter && !((EventFilter) machine).filter(event)) {
                return false;
            }
        }
        return true;
    }

    /** Tells the event's machines that it has been tracked. */
    public void afterTrack(Event event) {
        for (StateMachine machine : listenersOf(event)) {
            machine.onEvent(event);
        }
    }
}
