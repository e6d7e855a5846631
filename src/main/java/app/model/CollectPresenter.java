/*
 * Loads the collected-item list (code 1) and the magazine collection list (code 3) through
 * ApiClient and handles their answers in onResult. Each accepted answer is stored in a field and
 * written to cache only when the requested collectId was 0, then listeners are notified with the
 * request code. Code 2 answers are checked and notified but not stored. It also shows the account
 * cancellation confirmation dialog over the foreground activity.
 */
package app.model;

import android.app.Activity;
import android.content.Context;

import com.braneza.voguemini.bean.CollectListBean;
import com.braneza.voguemini.bean.MagazineCollectBean;
import com.braneza.voguemini.bean.UnCollectBean;

import java.util.HashMap;

import account.AccountHelper;
import app.dialog.DialogHolder;
import app.navigation.DialogHelper;
import app.passport.PassportManager;
import player.callback.ErrorCallback;

public final class CollectPresenter extends ApiClient implements ErrorCallback {
    public CollectListBean collectList;
    public MagazineCollectBean magazineCollect;
    /**
     * The last id passed to loadCollectList; onResult reads it to decide whether to cache, so a
     * second load started before the first answer arrives changes that decision.
     */
    public int collectId;
    /**
     * The same role for loadMagazineCollect and the "COLLECT_Magazine" cache entry.
     */
    private int magazineCollectId;

    public CollectPresenter(Context context) {
        super(context);
        initCache();
    }

    /**
     * Asks the user on the screen in front to confirm the account cancellation; confirming sends
     * it (PassportManager.onPositive), and its success clears the user.
     */
    public final void cancelAccount(int kind) {
        // Without a foreground activity that is still alive no dialog can be shown, so the call
        // returns quietly.
        Activity top = AccountHelper.getTopActivity();
        if (top == null || top.isFinishing()) {
            return;
        }
        // The holder goes to the PassportManager listener before the dialog exists and receives
        // the dialog only after showCollectDialog has built it.
        DialogHolder holder = new DialogHolder(null);
        DialogHelper helper = new DialogHelper(top);
        helper.showCollectDialog("确定注销", "取消", "注销后账号信息将无法恢复，确定注销账号吗？", new PassportManager(holder, kind));
        holder.dialog = helper.dialog;
    }

    public final void loadCollectList(int cid) {
        this.collectId = cid;
        HashMap params = new HashMap();
        params.put("collectId", cid + "");
        // The id is sent as a decimal string; the answer returns under code 1 as CollectListBean.
        ApiClient.postRequest("https://event.magazine-cn.example/minimag/v2/api/collectlist", this, params, CollectListBean.class, 1);
    }

    public final void loadMagazineCollect(int cid) {
        this.magazineCollectId = cid;
        HashMap params = new HashMap();
        params.put("collectId", cid + "");
        ApiClient.postRequest("https://event.magazine-cn.example/minimag/v3/api/magazine/collectlist", this, params, MagazineCollectBean.class, 3);
    }

    @Override
    public final void onResult(int requestCode, Object result) {
        if (requestCode != 1) {
            if (requestCode != 2) {
                switch (requestCode) {
                    case 3:
                        if (checkResult(result, 3, 1, true)) {
                            this.magazineCollect = (MagazineCollectBean) result;
                            // Only an answer for collectId 0 is written to cache; answers for
                            // other ids are kept in the field alone.
                            if (this.magazineCollectId == 0) {
                                saveCache("COLLECT_Magazine", this.magazineCollect);
                            }
                            notifySuccess(requestCode);
                            break;
                        }
                        break;
                    default:
                        return;
                }
                return;
            }
            // A code 2 answer is checked and notified, but nothing from it is kept.
            if (checkResult(result, 2, 1, true)) {
                UnCollectBean unCollectBean = (UnCollectBean) result;
                notifySuccess(2);
                return;
            }
            return;
        }
        if (checkResult(result, 1, 1, true)) {
            this.collectList = (CollectListBean) result;
            if (this.collectId == 0) {
                saveCache("COLLECTLIST", this.collectList);
            }
            notifySuccess(1);
        }
    }

    @Override
    public final void onError(Throwable t, int errorCode) {
        // Codes 1, 2 and 3 each notify failure and then call handleError; any other code is
        // ignored.
        if (errorCode != 1) {
            if (errorCode != 2) {
                if (errorCode != 3) {
                    return;
                }
                notifyFailure(errorCode);
                handleError(t);
                return;
            }
            notifyFailure(2);
            handleError(t);
            return;
        }
        notifyFailure(1);
        handleError(t);
    }
}
