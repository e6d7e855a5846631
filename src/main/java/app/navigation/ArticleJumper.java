/*
 * Opens the right screen for a tapped feed item, choosing by the item's numeric type codes and
 * handing the actual launch to SkipHelper. jumpByArticle routes an Article by its type alone.
 * jumpByFunFocus first branches on ftype: for 1 it repeats the same type routing using the item's
 * own getters, and for 2 to 4 it opens channel, magazine or magazine-video screens. Both are
 * stateless static calls, and a code that matches no branch launches nothing.
 */
package app.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.braneza.voguemini.activity.article.PartDetailActivity;
import com.braneza.voguemini.activity.setting.SeptemberWebActivity;
import com.braneza.voguemini.activity.show.ShowActivity;
import com.braneza.voguemini.bean.Article;
import com.braneza.voguemini.bean.FunFocusBean;

/**
 * Holds only static methods and no fields.
 */
public abstract class ArticleJumper {

    /**
     * 文章跳转消息
     */
    public static void jumpByArticle(Context context, Article article, int pgeFlag) {
        // article must not be null, since nothing checks it. Types 0 and 2 open an article by id,
        // 1 an in-app page, 3 an external link, 5 a show channel and 6 a video detail; any other
        // type does nothing.
        switch (article.getType()) {
            case 0:
            case 2: // 文章
                String title = article.getTitle();
                SkipHelper.openArticle(article.getId(), title, context);
                break;
            case 1: // 内置h5网页
                String builtInUrl = article.getUrl();
                // An empty URL skips navigation entirely.
                if (!TextUtils.isEmpty(builtInUrl)) {
                    SkipHelper.openLeftWebView(context, pgeFlag, 1, builtInUrl);
                }
                break;
            case 5:
                // The article's own id is passed as the channel id.
                SkipHelper.openShowChannel(context, article.id, 1, article.getTitle());
                break;

            case 3: // 外链
                String outLinkUrl = article.getUrl();
                if (!TextUtils.isEmpty(outLinkUrl)) {
                    // Order matters: the fixed URL fragment is tested first, so a matching URL
                    // goes to openWebView with pgeFlag and 7 even if its query also has
                    // type=activity.
                    if (outLinkUrl.contains("http://m.magazine.example/mfeature/special")) {
                        SkipHelper.openWebView(context, pgeFlag, 7, outLinkUrl);
                    } else if ("activity".equalsIgnoreCase(Uri.parse(outLinkUrl).getQueryParameter("type"))) {
                        Log.e("url", "jumpByArticle: " + outLinkUrl);
                        Intent intent = new Intent(context, SeptemberWebActivity.class);
                        SkipHelper.launchIntent(context, 0, intent);
                    } else {
                        SkipHelper.openLeftWebView(context, pgeFlag, 1, outLinkUrl);
                    }
                }
                break;
            case 6:
                // Only the title and article id vary; the other arguments are fixed.
                SkipHelper.openVideoDetail(context, article.getTitle(), article.getId(), 0, -1, 1, -1);
                break;
        }
    }

    /**
     * 跳转到文章详情
     */
    public static void jumpByFunFocus(FunFocusBean.ResultBean funRec, Context context) {
        // A null item returns without navigating.
        if (null == funRec) {
            return;
        }
        int ftype = funRec.getFtype();
        // The routing mirrors jumpByArticle, but ids come from getIssue or getShowId, links come
        // from getLink, and the page flag is fixed at 9 rather than supplied by the caller.
        if (ftype == 1) {//文章、第三方链接、视频
            int type = funRec.getType();
            androidx.media3.exoplayer.audio.CommonHelper.logValue(type, "jumpArticle: ", "type");
            switch (type) {
                case 0:
                case 2:
                    String title = funRec.getTitle();
                    SkipHelper.openArticle(funRec.getIssue(), title, context);
                    break;
                case 5:
                    SkipHelper.openShowChannel(context, funRec.getShowId(), 1, funRec.getTitle());
                    break;
                case 1:
                    // Unlike case 3 and jumpByArticle, this link is passed on even when it is
                    // empty.
                    SkipHelper.openLeftWebView(context, 9, 1, funRec.getLink());
                    break;
                case 3:
                    String link = funRec.getLink();
                    // The return leaves the whole method, which here has the same effect as a
                    // break, because nothing follows the if-chain.
                    if (TextUtils.isEmpty(link)) {
                        return;
                    }
                    if (link.contains("http://m.magazine.example/mfeature/special")) {
                        SkipHelper.openWebView(context, 9, 7, link);
                    } else if ("activity".equalsIgnoreCase(Uri.parse(link).getQueryParameter("type"))) {
                        Intent intent = new Intent(context, SeptemberWebActivity.class);
                        SkipHelper.launchIntent(context, 0, intent);
                    } else {
                        SkipHelper.openLeftWebView(context, 9, 1, link);
                    }
                    break;
                case 6:
                    SkipHelper.openVideoDetail(context, funRec.getTitle(), funRec.getIssue(), 0, -1, 1, -1);
                    break;
            }
        } else if (ftype == 2) {//频道
            int channelId = funRec.getIssue();
            String title = funRec.getcTitle();
            String subTitle = funRec.getcSubtitle();
            Intent intent = new Intent();
            // Channel 10002 opens ShowActivity with no extras; every other id opens
            // PartDetailActivity with the id, title and subtitle, under keys the receiving
            // activity must read back spelled exactly as written here.
            if (channelId == 10002) {
                intent.setClass(context, ShowActivity.class);
            } else {
                intent.setClass(context, PartDetailActivity.class);
                intent.putExtra("channalId", channelId);
                intent.putExtra("title", title);
                intent.putExtra("sub_title", subTitle);
            }
            context.startActivity(intent);
            // The transition is applied right after the activity is started, from the same
            // context.
            SkipHelper.applyTransition(1, context);
        } else if (ftype == 3) {//杂志
            SkipHelper.openMgzFromCollect(context, funRec.getIssue(), 1);
        } else if (ftype == 4) {//杂志视频
            // Unlike magazine type 3, which needs only the issue, this call also needs the mid.
            SkipHelper.openMgzDetail(context, funRec.getMid(), funRec.getIssue(), true);
        }
    }


}
