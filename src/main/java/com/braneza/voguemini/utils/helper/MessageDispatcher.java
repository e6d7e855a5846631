package com.braneza.voguemini.utils.helper;

import android.os.Handler;

/**
 * Message queue end of the trade callback dispatcher: its handler runs on a background looper.
 */
public class MessageDispatcher {
    public final int kind;
    public Handler handler;

    public MessageDispatcher(int kind) {
        this.kind = kind;
    }
}
