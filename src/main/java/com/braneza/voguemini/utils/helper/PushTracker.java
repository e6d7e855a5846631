package com.braneza.voguemini.utils.helper;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Tracker state read by the event emit task: the enabled switch, the device subject and the
 * emitter.
 */
public class PushTracker {
    public Object enabled = new AtomicBoolean(true);
    public Object subject;
    public Object emitter;
}
