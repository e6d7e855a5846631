/*
 * Receives calls from the page JavaScript in ActivityFragment's WebView and turns them into native
 * actions on that fragment. The share setters fill fragment.shareBean field by field, and the last
 * value written wins. The picker methods build their dialogs on fragment.webBridge.shareHelper the
 * first time they are called and show the same dialogs again on later calls. They do nothing while
 * that helper is null. isMainPage switches pull-to-refresh and the activity's top-page state,
 * openNativeCamera is throttled, and skipArticle opens a titled web page.
 */
package app.ui.listeners2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.setting.SeptemberWebActivity;
import com.braneza.voguemini.activity.web.TitleWebViewActivity;
import com.braneza.voguemini.fragment.ActivityFragment;
import com.braneza.voguemini.timepicker.WheelView;
import com.braneza.voguemini.utils.helper.AddressPickerHelper;
import com.braneza.voguemini.utils.helper.CallbackDispatcher;
import com.braneza.voguemini.utils.helper.PickerClickListener;

import app.navigation.SkipHelper;
import app.runnables.ActivityUiTask;

/**
 * Methods exposed to page JavaScript. Calls arrive on a WebView background thread, which is why
 * isMainPage hands its UI change to runOnUiThread and the pickers call themselves again on the UI
 * thread.
 */
public final class ActivityJsBridge {
    /**
     * Every method reads or writes state only through this fragment and its webBridge, so both
     * must be set up before the page can call in.
     */
    public final ActivityFragment fragment;

    public ActivityJsBridge(ActivityFragment fragment) {
        this.fragment = fragment;
    }

    @JavascriptInterface
    public void isMainPage(String isTop) {
        Log.e(fragment.TAG, "isMainPage: " + isTop);
        // Only the exact string "false" turns refresh off. Any other value, such as "true" or
        // "False", takes the second branch and enables it.
        if (isTop.equals("false")) {
            fragment.refreshLayout.setEnableRefresh(false);
            // The cast needs the fragment to be hosted by SeptemberWebActivity, or it throws
            // ClassCastException.
            SeptemberWebActivity activity = (SeptemberWebActivity) fragment.activity;
            // The same task code 1 is used in both branches, and only the boolean tells the
            // activity whether the page is at its top.
            activity.runOnUiThread(new ActivityUiTask(1, activity, false));
        } else {
            fragment.refreshLayout.setEnableRefresh(true);
            SeptemberWebActivity activity = (SeptemberWebActivity) fragment.activity;
            activity.runOnUiThread(new ActivityUiTask(1, activity, true));
        }
    }

    @JavascriptInterface
    public void log(String s) {
        Log.e(fragment.TAG, "log-------h5-------->: " + s);
    }


    //分享标题
    @JavascriptInterface
    public void getShareTitle(String title) {
        // The share setters overwrite their field each time, so the page can update a share target
        // at any time before sharing.
        fragment.shareBean.title = title;
    }

    //分享内容
    @JavascriptInterface
    public void getShareContent(String description) {
        fragment.shareBean.description = description;
    }

    //分享url
    @JavascriptInterface
    public void getShareUrl(String url) {
        fragment.shareBean.url = url;
    }

    //分享图片，微信使用
    @JavascriptInterface
    public void getShareImageWeixinUrl(String shareImageWeixinUrl) {
        // This setter and getShareImageUrl write the same image field, so whichever the page calls
        // last sets the shared image.
        fragment.shareBean.image = shareImageWeixinUrl;
    }

    //分享图片
    @JavascriptInterface
    public void getShareImageUrl(String shareImageUrl) {
        fragment.shareBean.image = shareImageUrl;
    }

    @JavascriptInterface
    public void nativeBridge(String s) {
        Log.e(fragment.TAG, "nativeBridge: " + s);
    }


    //地址选择器js回调方法
    @JavascriptInterface
    public void showCityPicker(final String cities) {
        // When the call arrives off the main thread, the same call is posted to the main looper
        // and this one returns. The posted call then passes this check and does the work.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> showCityPicker(cities));
            return;
        }
        //以逗号分隔
        String[] citiesArray = cities.split(",");
        // The comma-split array is handed over as is. For example, "a,b,c" gives three entries,
        // and trailing empty entries are dropped by String.split.
        AddressPickerHelper pickerHelper = fragment.webBridge.shareHelper;
        if (pickerHelper != null) {
            pickerHelper.showCityDialog(fragment.webBridge.activity, citiesArray);
        }
    }

    @JavascriptInterface
    public void showDatePicker(final String date) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> showDatePicker(date));
            return;
        }
        Log.e(fragment.TAG, "showShoesPicker: " + date);
        AddressPickerHelper pickerHelper = fragment.webBridge.shareHelper;
        if (pickerHelper != null) {
            // The date string is passed through unparsed, so its format is whatever showDateDialog
            // accepts.
            pickerHelper.showDateDialog(fragment.webBridge.activity, date);
        }
    }

    //三围
    @JavascriptInterface
    public void showBWHPicker(final String val) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> showBWHPicker(val));
            return;
        }
        AddressPickerHelper pickerHelper = fragment.webBridge.shareHelper;
        if (pickerHelper != null) {
            Activity activity = fragment.webBridge.activity;
            if (activity != null && !activity.isFinishing()) {
                // An existing dialog is only shown again, and val is not read on this path. Only
                // the first call's value sets the wheel positions.
                if (pickerHelper.pickerDialog != null) {
                    if (!pickerHelper.pickerDialog.isShowing()) {
                        pickerHelper.pickerDialog.show();
                    }
                } else {
                    pickerHelper.pickerDialog = new Dialog(activity, R.style.dialog);
                    View view = LayoutInflater.from(activity).inflate(R.layout.bwh_dialog, null);
                    AddressPickerHelper.showDialogWindow(pickerHelper.pickerDialog, view);
                    // The wheels named hour, minute and extra hold bust, waist and hip in that
                    // order, matching the B, W and H labels below.
                    pickerHelper.hourWheel = (WheelView) view.findViewById(R.id.id_b);
                    pickerHelper.minuteWheel = (WheelView) view.findViewById(R.id.id_w);
                    pickerHelper.extraWheel = (WheelView) view.findViewById(R.id.id_h);
                    // The buttons are looked up on the dialog, not on view, so these lookups rely
                    // on showDialogWindow having put view into the dialog first.
                    TextView okView = (TextView) pickerHelper.pickerDialog.findViewById(R.id.ok);
                    TextView cancelView = (TextView) pickerHelper.pickerDialog.findViewById(R.id.cancel);
                    AddressPickerHelper.initYearWheel(activity, pickerHelper.hourWheel, "B");
                    AddressPickerHelper.initYearWheel(activity, pickerHelper.minuteWheel, "W");
                    AddressPickerHelper.initYearWheel(activity, pickerHelper.extraWheel, "H");
                    // The wheel index is the value minus 10, so a default index of 50 stands for a
                    // measurement of 60.
                    int bust = 50;
                    int waist = 50;
                    int hip = 50;
                    //格式：胸围/腰围/臀围，选中项为数值减10
                    if (!TextUtils.isEmpty(val)) {
                        // For example, "90/60/90" gives indexes 80, 50 and 80, and "5/60/90" keeps
                        // bust at 50 because 5 - 10 < 0. Input without exactly three parts leaves
                        // all three at 50. For "90/x/90", bust is set to 80 before the parse error
                        // is caught, so waist and hip stay at 50.
                        try {
                            String[] values = val.split("/");
                            if (values != null && values.length == 3) {
                                bust = Integer.valueOf(values[0]).intValue() - 10 < 0 ? 50
                                        : Integer.valueOf(values[0]).intValue() - 10;
                                waist = Integer.valueOf(values[1]).intValue() - 10 < 0 ? 50
                                        : Integer.valueOf(values[1]).intValue() - 10;
                                if (Integer.valueOf(values[2]).intValue() - 10 >= 0) {
                                    hip = Integer.valueOf(values[2]).intValue() - 10;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    pickerHelper.hourWheel.setCurrentItem(bust);
                    pickerHelper.minuteWheel.setCurrentItem(waist);
                    pickerHelper.extraWheel.setCurrentItem(hip);
                    // Codes 1 and 2 tell PickerClickListener this is the bust, waist and hip
                    // dialog's OK and cancel. The shoe picker uses 3 and 4.
                    okView.setOnClickListener(new PickerClickListener(pickerHelper, 1));
                    cancelView.setOnClickListener(new PickerClickListener(pickerHelper, 2));
                    pickerHelper.pickerDialog.show();
                }
            }
        }
    }

    //鞋码
    @JavascriptInterface
    public void showShoesPicker(final String data) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> showShoesPicker(data));
            return;
        }
        AddressPickerHelper pickerHelper = fragment.webBridge.shareHelper;
        if (pickerHelper != null) {
            Activity activity = fragment.webBridge.activity;
            if (activity != null && !activity.isFinishing()) {
                // The shoe picker keeps its dialog in timeDialog and its wheel in areaPicker,
                // which are separate from the bust, waist and hip dialog, so both can exist at
                // once.
                if (pickerHelper.timeDialog != null) {
                    if (!pickerHelper.timeDialog.isShowing()) {
                        pickerHelper.timeDialog.show();
                    }
                } else {
                    pickerHelper.timeDialog = new Dialog(activity, R.style.dialog);
                    View view = LayoutInflater.from(activity).inflate(R.layout.shoes_dialog, null);
                    AddressPickerHelper.showDialogWindow(pickerHelper.timeDialog, view);
                    pickerHelper.areaPicker = (com.braneza.voguemini.city.WheelView) view.findViewById(R.id.id_shoes);
                    TextView okView = (TextView) pickerHelper.timeDialog.findViewById(R.id.ok);
                    TextView cancelView = (TextView) pickerHelper.timeDialog.findViewById(R.id.cancel);
                    // The binary search below needs rangeValues to be in ascending order. If it is
                    // not, a size that is present can be missed and index 6 kept.
                    Integer[] shoeSizes = pickerHelper.rangeValues;
                    pickerHelper.areaPicker.setViewAdapter(shoeSizes);
                    pickerHelper.areaPicker.setVisibleItems(6);
                    // Index 6 is selected when data is empty, not a number or its size is not in
                    // shoeSizes.
                    int selected = 6;
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            //在有序的鞋码中二分查找
                            int size = Integer.parseInt(data);
                            int high = shoeSizes.length - 1;
                            int low = 0;
                            while (low <= high) {
                                // Example with sizes 35 to 44 and data "40": mid 4 is 39, so low
                                // becomes 5. Then mid 7 is 42, so high becomes 6. Then mid 5 is
                                // 40, which matches, so index 5 is selected.
                                int mid = (low + high) / 2;
                                if (shoeSizes[mid].intValue() == size) {
                                    selected = mid;
                                    break;
                                }
                                if (shoeSizes[mid].intValue() > size) {
                                    high = mid - 1;
                                } else {
                                    low = mid + 1;
                                }
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    pickerHelper.areaPicker.setCurrentItem(selected);
                    okView.setOnClickListener(new PickerClickListener(pickerHelper, 3));
                    cancelView.setOnClickListener(new PickerClickListener(pickerHelper, 4));
                    pickerHelper.timeDialog.show();
                }
            }
        }
    }

    //打开本地相机
    @JavascriptInterface
    public void openNativeCamera() {
        // Calls within 1100 ms of the last accepted one are dropped. The uploader is reset (which
        // drops its listener, so the page's is set again) before the picker opens.
        if (fragment.webBridge.sessionManager.isIntervalElapsed(1100L)) {
            fragment.webBridge.apiClient.reset();
            // The new callback has to be set after reset, because reset drops the previous
            // listener.
            fragment.webBridge.apiClient.callback = new CallbackDispatcher(fragment.webBridge, 14);
            fragment.webBridge.dataLoader.showChooser(fragment.webBridge.activity, 3, null);
        }
    }

    @JavascriptInterface
    public void skipArticle(String url, String title) {
        // url and title are passed on without any check, so the page decides what
        // TitleWebViewActivity opens.
        Intent i = new Intent(fragment.activity, TitleWebViewActivity.class);
        i.putExtra("url", url);
        i.putExtra("title", title);
        SkipHelper.launchIntent(fragment.activity, 0, i);
    }



}
