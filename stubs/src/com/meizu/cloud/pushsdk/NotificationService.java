// Stand-in for the Meizu push SDK (outside code that can't be had here): the service that receives push intents; with no push server here it only stops itself.
package com.meizu.cloud.pushsdk;

import android.app.IntentService;
import android.content.Intent;

public class NotificationService extends IntentService {

    public NotificationService() {
        super("NotificationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
