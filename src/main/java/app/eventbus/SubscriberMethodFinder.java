package app.eventbus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import app.kepler.login.KeplerLoginHelper;

public final class SubscriberMethodFinder {
    public static final ConcurrentHashMap METHOD_CACHE = new ConcurrentHashMap<>();
    public static final KeplerLoginHelper[] FIND_STATE_POOL = new KeplerLoginHelper[4];

    /**
     * Takes a state from one of four pool slots and empties that slot, so no two callers share a
     * state. A fresh one is built when all slots are empty.
     */
    public static KeplerLoginHelper prepareFindState() {
        synchronized (FIND_STATE_POOL) {
            for (int i = 0; i < 4; i++) {
                KeplerLoginHelper state = FIND_STATE_POOL[i];
                if (state != null) {
                    FIND_STATE_POOL[i] = null;
                    return state;
                }
            }
        }
        KeplerLoginHelper state = new KeplerLoginHelper();
        // The helper's fields in the find-state role: source the methods, channel the methods by
        // event type, resource the classes by method key (checkOverride), target the key builder.
        state.source = new ArrayList<>();
        state.channel = new HashMap<>();
        state.resource = new HashMap<>();
        state.target = new StringBuilder(128);
        return state;
    }

    // Copies the collected methods, clears the state and returns it to the pool
    public static ArrayList getMethodsAndRelease(KeplerLoginHelper findState) {
        // The copy is taken before clearing because the list is reused; when all four slots are
        // full, the state is dropped.
        ArrayList subscriberMethods = new ArrayList<>((ArrayList) findState.source);
        ((ArrayList) findState.source).clear();
        ((HashMap) findState.channel).clear();
        ((HashMap) findState.resource).clear();
        StringBuilder sb = (StringBuilder) findState.target;
        sb.setLength(0);
        findState.lock = null;
        findState.ready = false;
        synchronized (FIND_STATE_POOL) {
            for (int i = 0; i < 4; i++) {
                if (FIND_STATE_POOL[i] == null) {
                    FIND_STATE_POOL[i] = findState;
                    break;
                }
            }
            return subscriberMethods;
        }
    }
}
