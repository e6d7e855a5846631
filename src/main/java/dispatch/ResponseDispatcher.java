package dispatch;

import android.util.Log;

import request.MtopContext;

/**
 * Last step of an mtop call, after its listener was told it finished: records the call as
 * delivered.
 */
public final class ResponseDispatcher {

    private ResponseDispatcher() {
    }

    public static void dispatch(MtopContext context) {
        if (context == null) {
            return;
        }
        Log.d("ResponseDispatcher", "delivered " + context.api);
    }
}
