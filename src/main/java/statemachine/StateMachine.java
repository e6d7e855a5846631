package statemachine;

import java.util.Map;

import tracker.config.Event;

/**
 * Keeps a piece of state across tracked events and adds entries to the events it follows.
 */
public interface StateMachine {
    void onEvent(Event event);

    /** Entries to add to the event given the machine's current state (null for none). */
    Map provideEntries(Event event, Object state);
}
