package datepicker;

import android.view.View;

import com.braneza.voguemini.timepicker.WheelView;

import java.util.Locale;

import common.Component;

/**
 * The wheels of the birthday picker (year, month, day; hour and minute hidden), the years they
 * span, and the date they show.
 */
public class DatePickerWheels {
    public static int startYear = 1900;
    public static int endYear = 2100;

    public View view;
    public int screenHeight;
    public WheelView yearWheel;
    public WheelView monthWheel;
    public WheelView dayWheel;
    public WheelView hourWheel;
    public WheelView minuteWheel;
    public Component listener;

    /** The date on the wheels as yyyy-MM-dd. */
    public String getSelectedDate() {
        int year = yearWheel.getCurrentItem() + startYear;
        int month = monthWheel.getCurrentItem() + 1;
        int day = dayWheel.getCurrentItem() + 1;
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }
}
