package support;

import android.content.Context;
import android.content.Intent;

import app.navigation.SkipHelper;

/**
 * Opens the app's screens for a deep link (see app.navigation.SkipHelper for the transitions).
 */
public final class Navigator {
    private Navigator() {
    }

    public static void startActivity(Context context, Class cls, int openDirection, int activityId) {
        SkipHelper.startActivityById(context, cls, openDirection, activityId);
    }

    public static void startIntent(Context context, int openDirection, Intent intent) {
        SkipHelper.launchIntent(context, openDirection, intent);
    }

    /** The video page of the article id, opened without a result. */
    public static void openVideo(int id, String aType, Context context) {
        SkipHelper.openVideoDetail(context, aType, id, 0, -1, 1, -1);
    }

    /** The article page; position, direction and request code are those of the video page. */
    public static void openArticle(Context context, String aType, int id, int playState, int position, int openDirection, int requestCode) {
        SkipHelper.openArticle(id, aType, context);
    }

    /** The magazine (archive) of the id, at the given page. */
    public static void openArchive(Context context, int id, int position) {
        SkipHelper.openMgzDetail(context, id, position, false);
    }
}
