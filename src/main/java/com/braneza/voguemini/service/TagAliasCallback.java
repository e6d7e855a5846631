/*
 * Callback that ClientPushReceiveService schedules through setTagAlias. For ALIAS_TYPE it asks
 * PushManager to bind the alias. For any other type it sends PushManager.pushIds to the push SDK
 * as tags under sequence 13107, but only when that set is non-null and non-empty.
 */
package com.braneza.voguemini.service;

import cn.jpush.android.api.JPushInterface;

import com.braneza.voguemini.utils.helper.PushManager;

import app.context.ApplicationHolder;
import app.navigation.AliasCallback;

import java.util.HashSet;

public final class TagAliasCallback implements AliasCallback {
    public final ClientPushReceiveService service;

    public final int type;
    public TagAliasCallback(ClientPushReceiveService clientPushReceiveService, int type) {
        this.service = clientPushReceiveService;
        this.type = type;
    }

    @Override
    public final void onAliasSet() {
        if (type != service.ALIAS_TYPE) {
            HashSet set = PushManager.pushIds;
            if (set != null && set.size() > 0) {
                JPushInterface.setTags(ApplicationHolder.getApplication(), 13107, PushManager.pushIds);
            }
        } else {
            PushManager.bindAlias();
        }
    }
}
