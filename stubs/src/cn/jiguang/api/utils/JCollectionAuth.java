// Stand-in for JCore (JiGuang SDK, outside code that can't be had here): keeps the collection consent flag.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {

    public static void setAuth(Context context, boolean enable) {
    }

}
