/*
 * Builds and shows bottom-anchored picker dialogs for choosing a province and city and for
 * choosing a birth date. The constructor parses the bundled province XML once into lookup tables
 * on regionData: province names in keys, province name to city names in stringValues, city name to
 * county names in booleanValues, and county name to zip code in objectValues. showCityDialog and
 * showDateDialog each build their dialog on the first call and only re-show it afterwards.
 * selectRegion and updateCityWheel move the wheels and keep regionData.title and subtitle on the
 * chosen province and city. Both use the wheel fields that showCityDialog assigns, so they need
 * that dialog to have been built first.
 */
package com.braneza.voguemini.utils.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.city.WheelView;

import app.context.ApplicationHolder;
import app.util3.CommonUtils;
import datepicker.DateChangeListener;
import datepicker.DatePickerWheels;
import datepicker.DayChangeListener;
import picker.ItemCountProvider;
import app.crypto.AppHelper;
import app.navigation.SettingsBundle;
import parser.ProvinceXmlHandler;
import app.netcheck.PreferenceCache;
import region.CityItem;
import region.CountyItem;
import region.ProvinceItem;
import ad.sdk.AppNetUtils;
import fenlario.util.SdkUtils;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public final class AddressPickerHelper {
    /**
     * Created, reused and shown by SchemeActionHandler for the push prompt; this class only holds
     * it.
     */
    public Dialog pushDialog;
    /**
     * Built once by showCityDialog and kept for later calls, which only re-select and re-show it.
     */
    public Dialog cityDialog;
    public SdkUtils callback;
    /**
     * Set from the city dialog layout in showCityDialog and null before that; updateCityWheel
     * refills its items whenever the province changes.
     */
    public WheelView cityPicker;
    public WheelView areaPicker;
    /**
     * Set alongside cityPicker; its current index chooses which entry of regionData.keys the city
     * wheel lists.
     */
    public WheelView provincePicker;

    public com.braneza.voguemini.timepicker.WheelView minuteWheel;
    public com.braneza.voguemini.timepicker.WheelView hourWheel;
    public com.braneza.voguemini.timepicker.WheelView extraWheel;
    /**
     * Lookup tables filled by the constructor; title and subtitle hold the names of the province
     * and city currently chosen.
     */
    public final   SettingsBundle regionData;
    public         Dialog        pickerDialog;
    /**
     * Built once by showDateDialog; the birthday passed on later calls is not applied again.
     */
    public Dialog dateDialog;
    public Dialog timeDialog;
    /**
     * Holds the year, month, day, hour and minute wheels of the date dialog, filled while that
     * dialog is first built.
     */
    public DatePickerWheels datePickerWheels;

    /**
     * Twenty-one consecutive values, 30 through 50 inclusive.
     */
    public final Integer[] rangeValues = new Integer[]{
            30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45,
            46, 47, 48, 49, 50
    };

    public AddressPickerHelper() {
        // The three maps are created before parsing so the loops below can fill them, and they
        // stay empty if the asset fails to load.
        regionData = new SettingsBundle();
        regionData.stringValues = new HashMap<>();
        regionData.booleanValues = new HashMap<>();
        regionData.objectValues = new HashMap<>();
        AssetManager assets = ApplicationHolder.getApplication().getAssets();
        try {
            // A failure to open or parse the asset lands in the catch at the end; if that happens
            // before the tables are built, keys stays null.
            InputStream input = assets.open("province_data.xml");
            SAXParser   parser = SAXParserFactory.newInstance()
                    .newSAXParser();
            ProvinceXmlHandler        handler = new ProvinceXmlHandler();
            // The handler appends parsed provinces to this list, and the local alias lets the code
            // below read the result after parse returns.
            ArrayList<ProvinceItem> provinces = handler.provinceList = new ArrayList<>();
            handler.currentProvince = new ProvinceItem();
            handler.currentCity = new CityItem();
            handler.currentCounty = new CountyItem();
            parser.parse(input, handler);
            input.close();
            // Defaults the chosen province and city to the first entries, so title and subtitle
            // are set before any wheel moves.
            if (!provinces.isEmpty()) {
                regionData.title = provinces.get(0).name;
                ArrayList<CityItem> cityList = provinces.get(0).cities;
                if (cityList != null && !cityList.isEmpty()) {
                    regionData.subtitle = cityList.get(0).name;
                    ArrayList<CountyItem> countyList = cityList.get(0).counties;
                    String firstCountyName = countyList.get(0).name;
                    String firstZipCode = countyList.get(0).zipCode;
                }
            }

            // Keys keep the XML order, so a province wheel index maps straight back to a name
            // here.
            regionData.keys = new String[provinces.size()];
            for (int n = 0; n < provinces.size(); ++n) {
                regionData.keys[n] = provinces.get(n).name;
                ArrayList<CityItem>                     cityList     = provinces.get(n).cities;
                String[]                                cityArray    = new String[cityList.size()];
                for (int  cityIndex = 0; cityIndex < cityList.size(); ++cityIndex) {
                    cityArray[cityIndex] = cityList.get(cityIndex).name;
                    ArrayList<CountyItem>           countyList    = cityList.get(cityIndex).counties;
                    String[]                        countyArray   = new String[countyList.size()];
                    CountyItem[] countyItems  = new CountyItem[countyList.size()];
                    for (int        counter = 0; counter < countyList.size(); ++counter) {
                        String counterValue = countyList.get(counter).name;
                        String zipCode      = countyList.get(counter).zipCode;
                        CountyItem    countyItem = new CountyItem();
                        countyItem.name = counterValue;
                        countyItem.zipCode = zipCode;
                        // Keyed by county name alone, so a county name that repeats in another
                        // city keeps only the zip code parsed last.
                        regionData.objectValues.put(countyList.get(counter).name,
                                countyList.get(counter).zipCode);
                        countyItems[counter] = countyItem;
                        countyArray[counter] = countyItems[counter].name;
                    }
                    // Also keyed by city name alone: two cities with the same name share the
                    // county list of the one parsed last.
                    regionData.booleanValues.put(cityArray[cityIndex], countyArray);
                }
                regionData.stringValues.put(provinces.get(n).name, cityArray);
            }
        } catch (Throwable throwable) {
            // Errors are only logged; the helper is still constructed, and the pickers show
            // whatever was built before the failure.
            throwable.printStackTrace();
        }
    }

    /**
     * Sets the view as the dialog's content, anchors the window to the bottom at full width with
     * the dialogWindowAnim animation, and shows it. Callers look up child views through the dialog
     * only after this call, because findViewById searches the content set here.
     */
    public static void showDialogWindow(Dialog node, View plane) {
        node.setContentView(plane);
        node.setCanceledOnTouchOutside(true);
        ApplicationHolder.getApplication();
        AppNetUtils.setFullWidthWrapHeight(plane);

        int     overlay = Gravity.BOTTOM;
        Window victory = node.getWindow();
        victory.setGravity(overlay);
        node.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        node.show();
    }

    /**
     * Sets up a time-picker wheel with an adapter built from the bounds 10 and 200, six visible
     * rows, the given label, and a text size that AppHelper.dipToPx derives from 20 for this
     * activity.
     */
    public static void initYearWheel(Activity context, com.braneza.voguemini.timepicker.WheelView response, String subtitle) {
        response.setAdapter(new ItemCountProvider(10, 200));
        response.setVisibleItems(6);
        response.setLabel(subtitle);
        response.textSize = AppHelper.dipToPx(context, 20.0f);
    }

    /**
     * Moves both wheels to the given province and city. region must hold exactly two names,
     * province first; null or any other length leaves both names empty, so index 0 is chosen. A
     * stored name matches when it equals the given name or is a prefix of it, so a stored "AB"
     * matches a given "ABC", and the first match wins. Needs regionData.keys to be non-empty and
     * provincePicker to be set, because both are used unconditionally.
     */
    public final void selectRegion(Activity activity, String[] region) {
        int n = 0;
        String province = "";
        String city = "";
        if (null != region && region.length == 2) {
            province = region[0];
            city = region[1];
        }

        String[] provinces = regionData.keys;
        if (provinces != null) {
            for (int i = 0; i < provinces.length; i++) {
                if (provinces[i].equals(province) || province.startsWith(provinces[i])) {
                    n = i;
                    break;
                }
            }
        }
        // Must run before updateCityWheel, which reads the province back from this wheel rather
        // than from n.
        provincePicker.setCurrentItem(n);
        // the cities of the province just selected
        String[] areas = (String[]) regionData.stringValues.get(provinces[n]);
        // Falls back to the first city when none matches, which includes an empty city name
        // whenever no stored city name is empty.
        int j = 0;
        if (areas != null) {
            for (int i = 0; i < areas.length; i++) {
                if (areas[i].equals(city) || city.startsWith(areas[i])) {
                    j = i;
                    break;
                }
            }
        }
        this.updateCityWheel(j, activity);
    }

    /**
     * Does nothing for a null or finishing activity. The first call inflates the city_county
     * layout, fills the province wheel from regionData.keys, applies region and then attaches the
     * change and button listeners. Later calls reuse the cached dialog and re-apply region only
     * when it is hidden, so a dialog already on screen keeps its current selection.
     */
    public final void showCityDialog(final Activity ins, String[] region) {
        if(ins == null) return;
        if (ins.isFinishing()) {
            return;
        }
        if (AddressPickerHelper.this.cityDialog == null) {
            this.cityDialog = new Dialog(ins, R.style.dialog);
            final View container = LayoutInflater.from(ins).inflate(R.layout.city_county,
                    null);
            showDialogWindow(this.cityDialog, container);
            final TextView okButton     = (TextView) this.cityDialog.findViewById(R.id.ok);
            final TextView cancelButton     = (TextView) this.cityDialog.findViewById(R.id.cancel);
            this.provincePicker = (WheelView) this.cityDialog.findViewById(R.id.id_province);
            this.cityPicker = (WheelView) this.cityDialog.findViewById(R.id.id_city);
            provincePicker.setViewAdapter(this.regionData.keys);
            provincePicker.setVisibleItems(6);
            cityPicker.setVisibleItems(6);
            // Runs before the listeners below are attached, so the first positioning happens while
            // neither wheel has a change listener.
            selectRegion(ins, region);
            provincePicker.changingListeners.add(new ActivityActionListener(this, ins));
            cityPicker.changingListeners.add(new PickerSelectListener(this));
            // The second argument is the code this listener receives: 5 for OK and 6 for cancel.
            okButton.setOnClickListener(new PickerClickListener(this, 5));
            cancelButton.setOnClickListener(new PickerClickListener(this, 6));
        } else {
            if (!this.cityDialog.isShowing()) {
                    selectRegion(ins, region);
                this.cityDialog.show();
            }
        }
    }

    /**
     * On the first call, builds the birth date dialog with year, month and day wheels set to
     * birthday, which must be in yyyy-MM-dd form; an empty or unparsable value falls back to the
     * fixed default parsed below. The hour and minute wheels are hidden. Later calls only re-show
     * the cached dialog and do not apply a new birthday.
     */
    public final void showDateDialog(final Activity activity,  final String birthday) {
        if (activity == null || activity.isFinishing()) return;

        if (this.dateDialog == null) {
            this.dateDialog = new Dialog(activity, R.style.dialog);
            final View dateLayout = LayoutInflater.from(activity).inflate(
                    R.layout.datedialog, null);
            showDialogWindow(this.dateDialog, dateLayout);
            final TextView okButton = (TextView) this.dateDialog.findViewById(R.id.ok);
            final TextView cancelButton = (TextView) this.dateDialog.findViewById(R.id.cancel);
            LinearLayout profileTimeView =  this.dateDialog.findViewById(R.id.profile_time_view);
            View timepickerview = LayoutInflater.from(activity).inflate(R.layout.timepicker, null);
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Screen height in pixels sets the wheel text size and row spacing further down.
            int screenHeight = dm.heightPixels;
            datePickerWheels = new DatePickerWheels();
            datePickerWheels.view = timepickerview;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
            String nowdate = sdf.format(new Date());//当前年
            // The range is the current year plus the hundred years before it, 101 entries.
            // startYear and endYear are read through the class name when the year adapter is
            // built, so they are static and shared by every DatePickerWheels.
            datePickerWheels.endYear = Integer.valueOf(nowdate);
            datePickerWheels.startYear = Integer.valueOf(nowdate)-100;
            datePickerWheels.screenHeight = screenHeight;
            Date selectDate = null;
            Calendar calendar = Calendar.getInstance();
            // SimpleDateFormat is lenient by default, so an out-of-range field such as month 13
            // rolls over into the next year instead of failing.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            if(!TextUtils.isEmpty(birthday)){
                try {
                    selectDate = format.parse(birthday);
                } catch (ParseException e) {
                    e.printStackTrace();
                    try {
                        selectDate = format.parse("1990-01-01");
                    } catch (ParseException parseException) {
                        parseException.printStackTrace();
                    }
                }
            }else{
                try {
                    selectDate = format.parse("1990-01-01");
                } catch (ParseException parseException) {
                    parseException.printStackTrace();
                }
            }
            // Reached only if even the default fails to parse; the wheels then stay unconfigured,
            // but the picker view is still added below.
            if(selectDate==null){
                CommonUtils.showToast(ApplicationHolder.getApplication(),"日期初始化错误");
            }else{
                calendar.setTime(selectDate);
                int selectYear = calendar.get(Calendar.YEAR);
                int selectMonth = calendar.get(Calendar.MONTH);
                int selectDay = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerWheels wheels = this.datePickerWheels;
                // 31天与30天的月份
                String[] bigMonths = {"1", "3", "5", "7", "8", "10", "12"};
                String[] littleMonths = {"4", "6", "9", "11"};
                List<String> bigMonthList = Arrays.asList(bigMonths);
                List<String> littleMonthList = Arrays.asList(littleMonths);
                wheels.yearWheel = (com.braneza.voguemini.timepicker.WheelView) wheels.view.findViewById(R.id.year);
                wheels.yearWheel.setAdapter(new ItemCountProvider(DatePickerWheels.startYear, DatePickerWheels.endYear));
                wheels.yearWheel.setCyclic(true);
                wheels.yearWheel.setLabel("年");
                // Turns the year into a zero-based index into the range, so a year 40 above
                // startYear selects item 40.
                wheels.yearWheel.setCurrentItem(selectYear - DatePickerWheels.startYear);
                wheels.monthWheel = (com.braneza.voguemini.timepicker.WheelView) wheels.view.findViewById(R.id.month);
                wheels.monthWheel.setAdapter(new ItemCountProvider(1, 12));
                wheels.monthWheel.setCyclic(true);
                wheels.monthWheel.setLabel("月");
                // Calendar.MONTH is already zero-based, which matches item 0 showing month 1.
                wheels.monthWheel.setCurrentItem(selectMonth);
                wheels.dayWheel = (com.braneza.voguemini.timepicker.WheelView) wheels.view.findViewById(R.id.day);
                wheels.dayWheel.setCyclic(true);
                // One-based month for the lookup in the string lists. For example, selectMonth 1
                // gives 2, which is in neither list and so falls through to the February branches.
                int month = selectMonth + 1;
                if (bigMonthList.contains(String.valueOf(month))) {
                    wheels.dayWheel.setAdapter(new ItemCountProvider(1, 31));
                } else if (littleMonthList.contains(String.valueOf(month))) {
                    wheels.dayWheel.setAdapter(new ItemCountProvider(1, 30));
                    wheels.dayWheel.invalidate();
                } else if (selectYear % 4 == 0 && selectYear % 100 != 0 || selectYear % 400 == 0) {
                    // 闰年二月
                    wheels.dayWheel.setAdapter(new ItemCountProvider(1, 29));
                } else {
                    // Ordinary February. A century year not divisible by 400 also ends here,
                    // because the test above needs divisibility by 400 for such years.
                    wheels.dayWheel.setAdapter(new ItemCountProvider(1, 28));
                }
                wheels.dayWheel.setLabel("日");
                // Zero-based item for a one-based day of the month, so day 15 selects item 14.
                wheels.dayWheel.setCurrentItem(selectDay - 1);
                wheels.hourWheel = (com.braneza.voguemini.timepicker.WheelView) wheels.view.findViewById(R.id.hour);
                wheels.minuteWheel = (com.braneza.voguemini.timepicker.WheelView) wheels.view.findViewById(R.id.min);
                // Only year, month and day are chosen here; the hidden hour and minute wheels
                // still receive the size settings below.
                wheels.hourWheel.setVisibility(View.GONE);
                wheels.minuteWheel.setVisibility(View.GONE);
                // The two DateChangeListener instances share both month lists and differ only in
                // the last argument: 0 for the year wheel, 1 for the month wheel.
                DateChangeListener yearListener = new DateChangeListener(wheels, bigMonthList, littleMonthList, 0);
                DateChangeListener monthListener = new DateChangeListener(wheels, bigMonthList, littleMonthList, 1);
                DayChangeListener dayListener = new DayChangeListener(wheels);
                wheels.yearWheel.changingListeners.add(yearListener);
                wheels.monthWheel.changingListeners.add(monthListener);
                wheels.dayWheel.changingListeners.add(dayListener);
                // 根据屏幕高度计算字体大小
                int height = wheels.screenHeight;
                int textSize;
                if (height >= 1280) {
                    // Integer division happens before the multiply. Height 1920 gives 1920/150 =
                    // 12 and size 48, while height 1000 gives 6 and size 18.
                    textSize = height / 150 * 4;
                } else {
                    textSize = height / 150 * 3;
                }
                wheels.dayWheel.textSize = textSize;
                wheels.monthWheel.textSize = textSize;
                wheels.yearWheel.textSize = textSize;
                wheels.hourWheel.textSize = textSize;
                wheels.minuteWheel.textSize = textSize;
                // Row spacing from height, so 1920 pixels gives 34.
                int itemOffset = height / 56;
                wheels.dayWheel.itemOffset = itemOffset;
                wheels.monthWheel.itemOffset = itemOffset;
                wheels.yearWheel.itemOffset = itemOffset;
                wheels.hourWheel.itemOffset = itemOffset;
                wheels.minuteWheel.itemOffset = itemOffset;
            }
            // Added whether or not the wheels were configured above.
            profileTimeView.addView(timepickerview);
            this.datePickerWheels.listener= new PreferenceCache();
            // OK reports through PickerClickListener with code 0, and cancel through
            // DismissClickListener2 with code 1.
            okButton.setOnClickListener(new PickerClickListener(this, 0));
            cancelButton.setOnClickListener(new DismissClickListener2(this, 1));
        } else if (!this.dateDialog.isShowing()) {
            this.dateDialog.show();
        }
    }

    /**
     * Shows the cities of the province now selected on provincePicker, selects currentNameIndex
     * and stores the province and city names in regionData.title and subtitle. currentNameIndex
     * must lie within that province's city array, because subtitle is read from it directly.
     */
    public final void updateCityWheel(int currentNameIndex, Context mContext) {
        int current = this.provincePicker.getCurrentItem();
        SettingsBundle settingsBundle = regionData;
        CharSequence nameProvince = settingsBundle.title = settingsBundle.keys[current];
        String[] names = (String[]) settingsBundle.stringValues.get(nameProvince);
        // A province with no entry gets one blank row, so the wheel still has an item.
        if (null == names) {
            names = new String[]{""};
        }
        cityPicker.setViewAdapter(names);
        cityPicker.setCurrentItem(currentNameIndex);
        regionData.subtitle = ((String[]) regionData.stringValues.get(regionData.title))[currentNameIndex];
    }

}
