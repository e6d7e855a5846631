/*
 * Handles one choice in the gender dialog: the option index from construction picks the gender
 * code to send, and the text view is passed to updateGender along with it.
 */
package passport;

import android.view.View;
import android.widget.TextView;

/**
 * 性别选择弹框
 */
public final class GenderClickListener implements View.OnClickListener {
    public final int option;
    public final PersonManagerPresenter presenter;
    public final TextView genderText;

    public GenderClickListener(PersonManagerPresenter presenter, TextView textView, int option) {
        this.option = option;
        this.presenter = presenter;
        this.genderText = textView;
    }

    /**
     * 用户选择性别，更新界面
     * @param view The view that was clicked.
     */
    @Override
    public final void onClick(View view) {
        // Option 0 sends "1", option 1 sends "2", and any other index sends "0". Each branch
        // closes the dialog before updateGender shows its loading dialog, then reports the click.
        switch (option){
            case 0: {
                presenter.dialog.dismiss();
                presenter.updateGender(genderText, "1");
                //Instrumented
                com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 1: {
                presenter.dialog.dismiss();
                presenter.updateGender(genderText, "2");
                //Instrumented
                com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            default: {
                presenter.dialog.dismiss();
                presenter.updateGender(genderText, "0");
                //Instrumented
                com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }
    }
}
