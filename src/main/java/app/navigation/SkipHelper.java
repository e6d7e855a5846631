/*
 * Static navigation helpers that build an Intent for an app screen, fill in its extras, start it
 * and apply a slide animation. Most openers go through launchIntent, which adds
 * FLAG_ACTIVITY_NEW_TASK for an Application context and hands a non-negative direction to
 * applyTransition. handlePush and openAdLink read type codes or URL markers and pass the work to
 * these openers. openAdBanner and openFloatingAd either show the floating ad screen or fall back
 * to openAdLink. Several ad and video paths call AdRefreshManager release after launching.
 * onPageView reports screen views to Sensors analytics.
 */
package app.navigation;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.quabevik.main.QuabevikBannerAd;
import com.alibaba.fastjson.JSON;
import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.activity.IndexActivity;
import com.braneza.voguemini.activity.article.ArticleDetailActivity;
import com.braneza.voguemini.activity.mgz.MgzBMoreActivity;
import com.braneza.voguemini.activity.mgz.MgzDetailedActivity;
import com.braneza.voguemini.activity.passport.CropImageActivity;
import com.braneza.voguemini.activity.passport.LoginEntryActivity;
import com.braneza.voguemini.activity.passport.ThirdCheckPhone;
import com.braneza.voguemini.activity.passport.newLogin.LoginRegisterActivity;
import com.braneza.voguemini.activity.passport.newLogin.PhoneCodeLoginActivity;
import com.braneza.voguemini.activity.privacy.PrivacyWebActivity;
import com.braneza.voguemini.activity.search.SearchActivity;
import com.braneza.voguemini.activity.setting.CollectActivity;
import com.braneza.voguemini.activity.setting.MyCommentActivity;
import com.braneza.voguemini.activity.setting.PreviewActivity;
import com.braneza.voguemini.activity.show.ShowChannelInfoActivity;
import com.braneza.voguemini.activity.video.VideoDetailActivity;
import com.braneza.voguemini.activity.video.VideoPlayerActivity;
import com.braneza.voguemini.activity.web.LeftWebViewActivity;
import com.braneza.voguemini.activity.web.TitleWebViewActivity;
import com.braneza.voguemini.bean.AdInfoBean;
import com.braneza.voguemini.bean.Article;
import com.braneza.voguemini.bean.PushBean;
import com.braneza.voguemini.utils.helper.ShopLinkRouter;
import com.braneza.voguemini.utils.helper.StartInfoHelper;
import com.braneza.voguemini.view.floatingAd.PopFloatingActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static methods and no fields, so calls share no state here beyond the static fields
 * of other classes that they read.
 */
public abstract class SkipHelper {

    /**
     * Reads the static LoginEntryActivity.activityId. A value of 11 opens the collect list and 12
     * opens my comments, both sliding in from the right and carrying activity_id 14. A value of 0
     * or 18 finishes context, which must then be an Activity. Any other value does nothing.
     */
    public static void finishAfterLogin(Context context) {
        if (LoginEntryActivity.activityId == 11) {
            startActivityById(context, CollectActivity.class, 1, 14);
        }
        if (LoginEntryActivity.activityId == 12) {
            startActivityById(context, MyCommentActivity.class, 1, 14);
        }
        if (LoginEntryActivity.activityId == 0 || LoginEntryActivity.activityId == 18) {
            ((Activity) context).finish();
        }
    }

    /**
     * Records a page view of the named page, tracked under the context's screen class.
     */
    public static void onPageView(Context context, String title) {
        // The try is needed because JSONObject.put declares JSONException.
        try {
            JSONObject properties = new JSONObject();
            properties.put("$title", title);
            // With a null context the title also serves as the screen name, so the view is still
            // reported.
            String screen = context == null ? title : context.getClass().getName();
            properties.put("$screen_name", screen);
            SensorsDataAPI.sharedInstance().trackViewScreen(screen, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a BaseActivity can override the animation, and any other context returns without
     * effect. Direction 0 slides in from the bottom and 1 from the right. Any other value, such as
     * -1 or 2, passes 0 and 0, which means no animation.
     */
    public static void applyTransition(int openDirection, Context mContext) {
        if (!(mContext instanceof BaseActivity)) {
            return;
        }

        BaseActivity baseActivity = (BaseActivity) mContext;
        if (openDirection == 0) {
            baseActivity.overrideTransition(R.anim.push_buttom_in,
                    R.anim.push_buttom_out);
        } else if(openDirection == 1){
            baseActivity.overrideTransition(R.anim.push_right_in,
                    R.anim.push_right_out);
        }else {// open direction is none
            Log.e("skip", "openDirection: 11111");
            baseActivity.overrideTransition(0, 0);
        }
    }

    /**
     * Routes a push first by ftype and then by type. ftype 0 opens content by id: type 0 or 2 an
     * article, 5 a show channel, 6 a video detail, and 3 a web page chosen by its link. ftype 2
     * opens the link in the titled web view, and ftype 3 brings IndexActivity forward. Any other
     * combination does nothing.
     */
    public static void handlePush(Context context, PushBean bean) {

       //处理推送
        Log.e("JPushHelper", "pushSKip===>");
        Log.e("check","onCreate: ==============5.3========>");
        if (context == null || bean == null) {
            return;
        }
        
        int type = bean.getType();//推送的类型
        int ftype = bean.getFtype();
        int id = -1;
        // A null or non-numeric id becomes -1 instead of ending the call, so the target screen
        // receives -1 as its id.
        try {
            id = Integer.parseInt(bean.getId()); //推送的id
        } catch (Exception e) {
            id = -1;
        }

        if (ftype == 0) {
            if (type == 0 || type == 2) {
                openArticle(id, "", context);
            } else if (type == 5) {
                openShowChannel(context, id, 1, "");
            } else if (type == 6) {
                // A REQUEST_CODE of -1 makes openVideoDetail launch through launchIntent with no
                // result and a right slide.
                openVideoDetail(context, "", id, 0, -1, 1, -1);
            } else if (type == 3) {
                // Links that match this prefix open in LeftWebViewActivity with type 0 and cookie
                // 7. Other links open the same screen through openLeftWebView, which sends no
                // cookie extra.
                if (bean.getLink().contains("http://m.magazine.example/mfeature/special")) {
                    openWebView(context, 0, 7, bean.getLink());
                } else {
                    openLeftWebView(context, 0, 1, bean.getLink());
                }
            }


        } else if (ftype == 2) {
            String str = bean.getLink();
            Intent intent = new Intent(context, TitleWebViewActivity.class);
            int flag = TitleWebViewActivity.initialFlag;
            intent.putExtra("Instructions", true);
            intent.putExtra("url", str);
            launchIntent(context, 1, intent);

        } else if (ftype == 3) {
            //首页进入
            StartInfoHelper.getInstance().initialized = true;
            Log.e("check","onCreate: ==============5.4========>");
            Intent intent = new Intent();
            intent.setClass(context, IndexActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses an IndexActivity already in the task and closes the
            // activities above it, instead of stacking a new instance on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            launchIntent(context, 0, intent);
        }
    }

    /**
     * activity_id is put only when it is nonzero, so 0 leaves the extra absent. The call starts
     * context directly and does not add the NEW_TASK handling that launchIntent has.
     */
    public static void startActivityById(Context context, Class cls, int openDirection, int activityId) {
        Intent intent = new Intent(context, cls);
        if (activityId != 0) {
            intent.putExtra("activity_id", activityId);
        }
        context.startActivity(intent);
        applyTransition(openDirection, context);
    }

    /**
     * 广告跳转
     *
     * @param requestCode
     * @param contentUrl
     */
    public static void openAdLink(int requestCode, String contentUrl, Context context) {
        // Dispatches on markers in the URL. miniprogramclick opens a mini program with the path
        // and ghid from getWxMap. vogueappinnerclick is parsed into an Article and routed by
        // ArticleJumper. Any other URL opens the video player for .mp4 or .3gp and the left web
        // view otherwise, started for a result, so context must then be a BaseActivity.
        Log.e("TAG", "skipAdWebView: " + contentUrl);
        if (!TextUtils.isEmpty(contentUrl) && contentUrl.contains("miniprogramclick")) {
            Log.e("weixin", "skipWx: :" + contentUrl);
            //传微信
            Map<String, String> map = getWxMap(contentUrl);
            if (map != null) {
                // Both keys are always present in the map and default to "" when the link lacks
                // them.
                ShopLinkRouter.openMiniProgram(map.get("path"), map.get("ghid"));
            }
        } else if (contentUrl.contains("vogueappinnerclick")) {
            String data = contentUrl;

            String[] params = null;
            if (!TextUtils.isEmpty(data)) {
                // Each part is checked for infotype before infoid, and its value is the text after
                // the first '='. For example "x&infotype=2&infoid=345" gives params {"2", "345"}.
                String[] arr = data.split("&");
                if(arr!=null){
                    params = new String[2];//数组长度为2
                    for (String part : arr) {
                        if(part.contains("infotype")){
                            params[0] = part.substring(part.indexOf("=")+1);
                        }else if(part.contains("infoid")){
                            params[1] = part.substring(part.indexOf("=")+1);
                        }
                    }
                }
            }

            // Once built, params always has length 2. A missing or non-numeric infotype or infoid
            // therefore reaches Integer.valueOf, and such a link opens nothing.
            if (params != null && params.length >= 2) {
                try {
                    Article ar = new Article();
                    ar.type = Integer.valueOf(params[0]);
                    ar.id = Integer.valueOf(params[1]);
                    // The caller's requestCode is passed on, so the result returns to context
                    // through ArticleJumper.
                    ArticleJumper.jumpByArticle(context,ar, requestCode);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

        } else {
            Intent intent;
            //视频
            if ((!TextUtils.isEmpty(contentUrl) && contentUrl.toLowerCase().endsWith(".mp4")) || contentUrl.toLowerCase().endsWith(".3gp")) {

                intent = new Intent(context, VideoPlayerActivity.class);
                int flag = VideoPlayerActivity.DEFAULT;
                intent.putExtra("url", contentUrl);
            } else {
                //新起一个webview
                intent = new Intent(context, LeftWebViewActivity.class);
                intent.putExtra("webUrl", contentUrl);
                intent.putExtra("type", -1);

            }

            ((Activity) context).startActivityForResult(intent, requestCode);
            ((BaseActivity) context).overrideTransition(R.anim.push_right_in, R.anim.push_right_out);
            // Called only after the player or web view has started, and only in this branch.
            AdRefreshManager.getInstance().release();
        }
    }

    /**
     * Returns null only for an empty url. Otherwise each &-separated part that contains "path"
     * sets path to the URL-decoded text after its first '=', and a part that contains "ghid" sets
     * ghid to its raw value. A later part replaces an earlier one. For example
     * "x&path=pages%2Findex&ghid=g1" gives path "pages/index" and ghid "g1".
     */
    private static Map<String, String> getWxMap(String url) {
        if (!TextUtils.isEmpty(url)) {
            Map<String, String> map = new HashMap();
            map.put("path", "");
            map.put("ghid", "");
            String[] params = url.split("&");
            if (params != null) {
                try {
                    for (String s : params) {
                        if (s.contains("path")) {
                            String path = s.substring(s.indexOf("=") + 1);
                            // URLDecoder turns %XX escapes into characters and '+' into a space.
                            // The ghid value below is not decoded.
                            path = TextUtils.isEmpty(path) ? "" : URLDecoder.decode(path);
                            map.put("path", path);
                        } else if (s.contains("ghid")) {
                            String ghid = s.substring(s.indexOf("=") + 1);
                            ghid = TextUtils.isEmpty(ghid) ? "" : ghid;
                            map.put("ghid", ghid);
                        }
                    }
                } catch (Exception e) {
                    // An exception stops the loop, but the map filled so far is still returned.
                    e.printStackTrace();
                }
                return map;
            }
        }

        return null;
    }

    /**
     * 文章详情
     */
    public static void openArticle(int aid, String aType, Context context) {
        // aType travels as the title extra. handlePush passes an empty string here, and the screen
        // opens with a right slide.
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        int code = ArticleDetailActivity.DEFAULT_CODE;
        intent.putExtra("articleId", aid);
        intent.putExtra("title", aType);
        launchIntent(context, 1, intent);
    }


    /**
     * banner广告跳转
     *
     * @param activity
     * @param url
     * @param request_code
     */
    public static void openAdBanner(Activity activity, String url, int request_code, QuabevikBannerAd bannerAd) {
        /**
         * extInfo中的fucheng用来判断是否要弹出弹窗广告
         */
        String fuchengurl = "";
        // extInfo is parsed with fastjson into an AdInfoBean. A non-empty fucheng URL then shows
        // PopFloatingActivity carrying both URLs, instead of opening the link directly.
        if (bannerAd != null && !TextUtils.isEmpty(bannerAd.getExtInfo())) {
            String data = bannerAd.getExtInfo();

            AdInfoBean adInfoBean = null;
            if (!TextUtils.isEmpty(data)) {
                adInfoBean = JSON.parseObject(data, AdInfoBean.class);
            }

            if (adInfoBean != null) {
                fuchengurl = adInfoBean.fucheng;
            }
        }

        // A missing ad, empty extInfo or empty fucheng all fall back to openAdLink with the
        // caller's request code.
        if (TextUtils.isEmpty(fuchengurl)) {
            openAdLink(request_code, url, activity);
        } else {
            Intent intent = new Intent(activity, PopFloatingActivity.class);
            intent.putExtra("adUrl", fuchengurl);
            intent.putExtra("content_url", url);
            // Started with no result and no transition before the ad refresh is released.
            activity.startActivity(intent);
            AdRefreshManager.getInstance().release();
        }
    }

    /**
     * 广告悬浮素材
     */
    public static void openFloatingAd(Context context, String url, QuabevikBannerAd bannerAd) {
        // Unlike openAdBanner, the raw extInfo string is sent as adUrl without being parsed. When
        // it is empty, openAdLink runs with request code -1, and a negative code in
        // startActivityForResult returns no result.
        String data = "";
        if (bannerAd != null) {
            data = bannerAd.getExtInfo();
        }
        Log.e("banner", "data = " + data);
        if (!TextUtils.isEmpty(data)) {
            Intent intent = new Intent(context, PopFloatingActivity.class);
            intent.putExtra("adUrl", data);
            intent.putExtra("content_url", url);
            context.startActivity(intent);
            AdRefreshManager.getInstance().release();
        } else {
            openAdLink(-1, url, context);
        }
    }

    /**
     * An Application context has no task of its own, so NEW_TASK is needed for startActivity to
     * launch from it. A negative direction skips applyTransition altogether. For example,
     * openThirdCheckPhone passes -1 and so gets no animation.
     */
    public static void launchIntent(Context context, int openDirection, Intent intent) {
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (openDirection >= 0) {
            applyTransition(openDirection, context);
        }
    }

    /**
     * The crop result returns to activity with request code 69, after a right slide.
     */
    public static void openCropImage(Activity activity, String pic_url, int from) {
        Intent intent = new Intent(activity, CropImageActivity.class);
        int code = CropImageActivity.DEFAULT_FROM;
        intent.putExtra("pic_url", pic_url);
        intent.putExtra("from", from);
        activity.startActivityForResult(intent, 69);
        applyTransition(1, activity);
    }

    /**
     * The cookie extra is sent only by this opener. handlePush passes 7 and type 0.
     */
    public static void openWebView(Context context, int type, int cookie, String url) {
        Intent intent = new Intent(context, LeftWebViewActivity.class);
        intent.putExtra("webUrl", url);
        intent.putExtra("type", type);
        intent.putExtra("cookie", cookie);
        launchIntent(context, 1, intent);
    }

    public static void openLoginRegister(Activity activity, String fromPage) {
        Intent intent = new Intent(activity, LoginRegisterActivity.class);
        int code = LoginRegisterActivity.DEFAULT_MODE;
        intent.putExtra("fromPage", fromPage);
        launchIntent(activity, 1, intent);
    }

    /**
     * context is cast to Activity, and the key "from collect", which contains a space, is always
     * true here.
     */
    public static void openMgzFromCollect(Context context ,int gid,int openDirection){
        Intent intent = new
                Intent(context, MgzDetailedActivity.class);
        int code = MgzDetailedActivity.instanceCount;
        intent.putExtra("mgzId",gid);
        intent.putExtra("from collect",true);
        ((Activity) context).startActivity(intent);
        applyTransition(openDirection, context);
    }

    /**
     * isCollecte is stored under the same "from collect" key that openMgzFromCollect uses, and the
     * screen always slides in from the right.
     */
    public static void openMgzDetail(Context context, int gid, int position, boolean isCollecte) {
        Intent intent = new Intent(context, MgzDetailedActivity.class);
        int code = MgzDetailedActivity.instanceCount;
        intent.putExtra("mgzId", gid);
        intent.putExtra("mgzPosition", position);
        intent.putExtra("from collect", isCollecte);
        context.startActivity(intent);
        applyTransition(1, context);
    }

    /**
     * Started for a result with request code 2, with position 0 and bCome true, so the result
     * returns to the more-list activity.
     */
    public static void openMgzFromMore(MgzBMoreActivity activity,int gid){
        Intent intent = new Intent(activity, MgzDetailedActivity.class);
        int code = MgzDetailedActivity.instanceCount;
        intent.putExtra("mgzId", gid);
        intent.putExtra("mgzPosition", 0);
        intent.putExtra("bCome", true);
        activity.startActivityForResult(intent, 2);
        applyTransition(1, activity);
    }




    /**
     * Direction -1 means launchIntent applies no transition for this screen.
     */
    public static void openThirdCheckPhone(Context context, String back_data, String from, int psp, int bpp, int type) {
        Intent intent = new Intent(context, ThirdCheckPhone.class);
        intent.putExtra("back_data", back_data);
        intent.putExtra("from", from);
        intent.putExtra("type", type);
        int code = PhoneCodeLoginActivity.DEFAULT_INT;
        intent.putExtra("psp", psp);
        intent.putExtra("bpp", bpp);
        launchIntent(context, -1, intent);
    }

    /**
     * imageList goes out through putStringArrayListExtra, so its elements must be Strings.
     * Direction 0 gives a bottom slide.
     */
    public static void openPreview(Activity context, ArrayList imageList, boolean isDownCard, String current) {
        Intent intent = new Intent(context, PreviewActivity.class);
        int code = PreviewActivity.DEFAULT_FLAG;
        intent.putStringArrayListExtra("imageList", imageList);
        intent.putExtra("down_card", isDownCard);
        intent.putExtra("current", current);
        launchIntent(context, 0, intent);
    }

    public static void openPrivacyWeb(int type, Context context) {
        Intent intent = new Intent(context, PrivacyWebActivity.class);
        intent.putExtra("TYPE", type);
        launchIntent(context, 1, intent);
    }

    /**
     * The openDirection argument is sent only as the position extra and does not choose the
     * animation. The animation is always a right slide with an exit specific to the index, and
     * context must be a BaseActivity.
     */
    public static void openSearch(int openDirection, Context context){
        Intent intent ;
        intent = new Intent(context, SearchActivity.class);
        intent.putExtra("position", openDirection);
        context.startActivity(intent);
        ((BaseActivity)context).overrideTransition(R.anim.push_right_in,
                R.anim.push_right_out_for_index);
    }

    /**
     * comeFrom is always 1, and the screen opens with a right slide through launchIntent.
     */
    public static void openShowChannel(Context context, int id, int isFocus, String titleName) {
        Intent intent;
        intent = new Intent(context, ShowChannelInfoActivity.class);
        intent.putExtra("showId", id);
        intent.putExtra("isFocus", isFocus);
        intent.putExtra("titleName", titleName);
        intent.putExtra("comeFrom", 1);
        launchIntent(context, 1, intent);
    }
    /**
     * 文章（视频类型）
     */
    public static void openVideoDetail(Context context, String a_type, int aID, int videoStatePlay, int position, int openDirection, int REQUEST_CODE) {

        // a_type travels as the title extra. AdRefreshManager is released before launching on both
        // paths below.
        Intent intent = new Intent(context, VideoDetailActivity.class);
        boolean isLoadData = VideoDetailActivity.isCollected;
        intent.putExtra("articleId", aID);
        intent.putExtra("play_state", videoStatePlay);
        intent.putExtra("position", position);
        intent.putExtra("title", a_type);

        // REQUEST_CODE is also used as an index into IndexActivity.fragments, so any value other
        // than -1 must be a valid tab index. The result then returns to that tab page rather than
        // to context. With -1 the screen opens through launchIntent without a result.
        if (REQUEST_CODE != -1) {
            IndexActivity.fragments[REQUEST_CODE].startActivityForResult(intent, REQUEST_CODE);
            AdRefreshManager.getInstance().release();
            // On the result path, the transition is applied to context even though the fragment
            // started the activity.
            applyTransition(openDirection, context);
        } else {
            AdRefreshManager.getInstance().release();
            launchIntent(context, openDirection, intent);
        }

    }

    /**
     * Unlike openWebView, no cookie extra is sent, and direction is passed straight to
     * launchIntent.
     */
    public static void openLeftWebView(Context context, int type, int direction, String url){
        Intent i = new Intent(context, LeftWebViewActivity.class);
        i.putExtra("webUrl", url);
        i.putExtra("type", type);
        launchIntent(context, direction, i);
    }
}
