/*
 * Runs deferred actions chosen by type, all sharing the one int argument index. Type 0 clicks a
 * bottom-bar tab, type 1 logs a failure code, type 2 loads video comments for an id, and any other
 * type changes visibility in an NQRView and shows a string resource. owner is cast for each type,
 * so type and owner must match.
 */
package com.braneza.voguemini.view;

import com.ali.auth.third.ui.NQRView;
import com.kepler.jd.sdk.JdView;

import app.message.StringHelper;
import app.model.VideoCommentModel;
import app.passport.PassportManager;
import app.util.CommonUtils;
import app.crypto.CryptoConfig;
import strings.StringUtil;

public final class TaskRunnable implements Runnable {

    public final int index;
    public final Object owner;
    public final int type;

    public TaskRunnable(Object obj, int i, int type) {
        this.type = type;
        this.owner = obj;
        this.index = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        switch (i) {
            case 0:
                ((BottomBar) owner).tabContainer.getChildAt(index).performClick();
                break;
            case 1:
                int code = this.index;
                PassportManager passportManager = (PassportManager) owner;
                // index is logged here as a failure code.
                CommonUtils.logDebug("kepler", "失败" + code + " " + ((JdView) passportManager.target).q);
                JdView jdView = (JdView) passportManager.target;
                if (!StringUtil.isEmpty(jdView.q)) {
                    jdView.q.startsWith(CryptoConfig.prefix);
                }
                return;
            case 2:
                // The int id is converted to a string because loadComments takes a string.
                String videoDid = StringHelper.appendIntString(new StringBuilder(), this.index, "");
                ((VideoCommentModel) owner).loadComments(videoDid);
                break;
            default:
                int textRes = this.index;
                NQRView nQRView = (NQRView) owner;
                NQRView.b(nQRView);
                nQRView.a.setVisibility(8);
                nQRView.d.setVisibility(8);
                // index is used here as a string resource id, through TextView.setText(int).
                nQRView.f.setText(textRes);
                nQRView.b.setVisibility(0);
                nQRView.c.setVisibility(8);
                break;
        }
    }
}
