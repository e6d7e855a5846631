/*
 * Lazily created singleton that requests start-up info from a fixed URL, parsed as BottomBean. The
 * result is routed through a CallbackDispatcher2 bound to this helper with code 8.
 */
package com.braneza.voguemini.utils.helper;

import com.braneza.voguemini.bean.BottomBean;

import app.request2.ApiCaller;

public final class StartInfoHelper {
    public boolean initialized;
    public String cachedText;
    public boolean enabled;

    public static StartInfoHelper instance;

    public static StartInfoHelper getInstance() {
        // Checked twice, once before and once under the class lock, so that concurrent first calls
        // build only one helper.
        if (instance == null) {
            synchronized (StartInfoHelper.class) {
                if (instance == null) {
                    StartInfoHelper helper = new StartInfoHelper();
                    helper.initialized = false;
                    helper.cachedText = "";
                    helper.enabled = false;
                    instance = helper;
                }
            }
        }
        return instance;
    }


    public final void loadStartInfo() {
        new com.google.gson.Gson();
        // waits until no other thread holds ApiCaller's class lock
        synchronized (ApiCaller.class) {}
        // This method returns nothing; the outcome of the call, made with request code 1, reaches
        // the dispatcher created here.
        ApiCaller.request("https://api.example/interface/mote/startInfo?issue=4&platform=app&dev=1", new CallbackDispatcher2(this, 8), BottomBean.class, 1);
    }
}
