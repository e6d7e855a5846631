/*
 * Routes a click on one indexed item to its owner, with what choosing the owner type. For 0, the
 * item is a CustomButtonConfig in the activity's m list. For 1, it is a CLCustomViewSetting in its
 * D list. Any other value passes the index to a SearchFlowLayout's item listener. In the first two
 * cases the item's finish flag closes the page before its callback gets d and the clicked view.
 * host must match what, or the cast throws ClassCastException.
 */
package app.login2;

import android.view.KeyEvent;
import android.view.View;

import com.chuanglan.shanyan_sdk.tool.CLCustomViewSetting;
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;
import com.braneza.voguemini.view.flowView.SearchFlowLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public final class ItemClickListener implements View.OnClickListener {
    public final int what;
    public final KeyEvent.Callback host;//ShanYanOneKeyActivity 或 SearchFlowLayout
    public final int index;

    public ItemClickListener(KeyEvent.Callback host, int index, int what) {
        this.what = what;
        this.host = host;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        switch (what) {
            case 0: {
                ShanYanOneKeyActivity ref = ((ShanYanOneKeyActivity)host);
                ArrayList buttons = ref.m;
                // finish() only schedules the close, so the item's callback still runs after it.
                if (((CustomButtonConfig) buttons.get(index)).finishOnClick) {
                    ref.finish();
                }
                if (((CustomButtonConfig) ref.m.get(index)).clickListener != null) {
                    ((CustomButtonConfig) ref.m.get(index)).clickListener.onClick(ref.d, v);
                }
                break;
            }

            case 1: {
                ShanYanOneKeyActivity ref = ((ShanYanOneKeyActivity)host);
                ArrayList settings = ref.D;
                if (((CLCustomViewSetting) settings.get(index)).isFinish()) {
                    ref.finish();
                }
                if (((CLCustomViewSetting) ref.D.get(index)).getShanYanCustomInterface() != null) {
                    ((CLCustomViewSetting) ref.D.get(index)).getShanYanCustomInterface().onClick(ref.d, v);
                }
                break;
            }

            default:
                ((SearchFlowLayout)host).itemClickListener.onItemClick(index);
        }
        // Reached after each branch, so every routed click is also tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
