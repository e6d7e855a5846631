package passport;

import android.view.View;
import android.widget.TextView;

/**
 * 性别选择弹框
 */
public final class GenderClickListener implements View.OnClickListener {
    /**
     * Chosen option index: 0 sends code "1", 1 sends "2", and any other value sends "0".
     */
    public final int gender;
    public final PersonManagerPresenter presenter;
    public final TextView view;

    public GenderClickListener(PersonManagerPresenter presenter, TextView textView, int gender) {
        this.gender = gender;
        this.presenter = presenter;
        this.view = textView;
    }

    /**
     * 用户选择性别，更新界面
     * @param view The view that was clicked.
     */
    @Override
    public final void onClick(View view) {
        // Each branch closes the dialog before sending the update, then records the click for
        // analytics.
        switch (gender){
            case 0: {
                PersonManagerPresenter presenter = this.presenter;
                presenter.dialog.dismiss();
                // The first two options send the code of their index plus one.
                presenter.updateGender(this.view, "1");
                //Instrumented
                com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 1: {
                PersonManagerPresenter presenter = this.presenter;
                presenter.dialog.dismiss();
                presenter.updateGender(this.view, "2");
                //Instrumented
                com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // Any other index, including negative values, sends code "0".
            default: {
                PersonManagerPresenter presenter = this.presenter;
                presenter.dialog.dismiss();
                presenter.updateGender(this.view, "0");
                //Instrumented
                com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }
    }
}
