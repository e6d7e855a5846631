// Stand-in for ShareSDK (MobTech, outside code that can't be had here): no share or sign-in service is reachable, so share() and showUser() report an error to the PlatformActionListener; isClientValid() checks whether the platform's client app is installed.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.mob.MobSDK;

import java.util.HashMap;

public abstract class Platform {

    private static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PlatformActionListener listener;

    public abstract String getName();

    /** Package name of the platform's client app. */
    protected abstract String getClientPackage();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public boolean isClientValid() {
        Context context = MobSDK.getContext();
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(getClientPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The disable flag is ignored in this stub; in ShareSDK, SSOSetting(true) turns off sign-in
     * through the platform's client app, so authorisation goes through a web page instead.
     */
    public void SSOSetting(boolean disable) {
    }

    /** Nothing is authorised here, so there is no account to remove. */
    public void removeAccount(boolean removeCookie) {
    }

    /**
     * The params are ignored in this stub, unlike ShareSDK, which sends them to the platform and
     * reports onComplete on success; here the listener only ever gets onError with action 9.
     */
    public void share(ShareParams params) {
        fail(ACTION_SHARE, "share service not available");
    }

    public void showUser(String account) {
        fail(ACTION_USER_INFOR, "sign-in service not available");
    }

    private void fail(final int action, final String reason) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                PlatformActionListener l = listener;
                if (l != null) {
                    l.onError(Platform.this, action, new Throwable(getName() + ": " + reason));
                }
            }
        });
    }

    /** What to share; keeps every value put in. */
    public static class ShareParams {

        private final HashMap<String, Object> values = new HashMap<>();

        public void setText(String text) {
            values.put("text", text);
        }

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }

        public void setImageData(Bitmap imageData) {
            values.put("imageData", imageData);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setSite(String site) {
            values.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            values.put("siteUrl", siteUrl);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }

        public void setWxMiniProgramType(int type) {
            values.put("wxMiniProgramType", type);
        }

        public void setWxUserName(String userName) {
            values.put("wxUserName", userName);
        }

        public void setWxPath(String path) {
            values.put("wxPath", path);
        }

    }
}
