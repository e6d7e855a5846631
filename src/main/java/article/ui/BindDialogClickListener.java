/*
 * Handles both buttons of the article bind dialog, the mode given at construction choosing the
 * action. Mode 0 records the choice locally, while any other mode asks the server to bind; both
 * dismiss the dialog first.
 */
package article.ui;

import android.view.View;

import com.braneza.voguemini.activity.article.ArticleDetailActivity;
import com.braneza.voguemini.bean.BindBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.model.ApiClient;
import app.model.VipPresenter;
import store.IssueInfoStore;

public final class BindDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final ArticleDetailActivity activity;

    public BindDialogClickListener(ArticleDetailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                activity.dialog.dismiss();
                // Writes both ISBIND and BIND_STATE as true, with no server call.
                IssueInfoStore.putBoolean(activity, "ISBIND", true);
                IssueInfoStore.putBoolean(activity, "BIND_STATE", true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                break;
            default:
                activity.dialog.dismiss();
                VipPresenter presenter = activity.commentPresenter;
                // The response is parsed as BindBean and delivered to the activity's comment
                // presenter with request code 1001.
                ApiClient.request("https://event.magazine.example/app/v2/api/bindCollect", presenter, BindBean.class, 1001);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                break;
        }
    }
}
