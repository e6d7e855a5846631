package com.braneza.voguemini.utils.helper;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import account.AccountHelper;
import app.navigation.SkipHelper;
import app.passport.PassportManager;
import app.push2.PushManager;

public final class MiscActionHandler extends UrlPrefixHandler {

    public final int type;

    public MiscActionHandler(String prefix, int type) {
        super(prefix);
        this.type = type;
    }

    public MiscActionHandler(PushManager service) {
        super("share://");
        this.type = 2;
    }

    private final void doNothing(Uri uri) {
    }

    @Override
    public final void handle(Uri uri) {
        switch (type) {
            case 0:
                // 查看大图
                String index = uri.getQueryParameter("index");
                String images = uri.getQueryParameter("images");
                Log.e("doAction", "doAction: "+images);
                if (!TextUtils.isEmpty(images)) {
                    // Collects the non-empty original URLs in array order and skips entries
                    // without one, so the list can be shorter than the array.
                    ArrayList paths = new ArrayList();
                    try {
                        JSONArray picArray = new JSONArray(images);
                        int       length = picArray.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject picObj = picArray.getJSONObject(i);
                            String original = picObj.optString("original");
                            Log.e("pic", "doAction: pic :"+original);
                            if (!TextUtils.isEmpty(original)) {
                                paths.add(original);
                            }
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // Malformed JSON abandons the preview completely instead of showing a
                        // partial list.
                        return;
                    }
                    // index is passed on as the raw query string and may be null.
                    SkipHelper.openPreview(AccountHelper.getTopActivity(), paths, false, index);
                }
                break;
            case 1:
                if (!PassportManager.getInstance().isLoggedIn()) {
                    // Does nothing when the user is already logged in.
                    LoginManager.getInstance().loginWithOneKey(0, "openCasting2022");
                }
                break;
            case 2:
                break;
            case 3: {
                String specialPath = uri.getQueryParameter("path");
                String specialId = uri.getQueryParameter("appid");
                ShopLinkRouter.openMiniProgram(specialPath, specialId);
                break;
            }
            default:
                // Reached for any type outside 0 to 3.
                AccountHelper.getTopActivity().finish();
                break;
        }
    }
}
