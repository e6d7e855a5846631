/*
 * Recomputes how long the day wheel is from the year and month wheels after either is confirmed,
 * then restores the chosen day, clamped to the new month's last day.
 */
package datepicker;

import java.util.List;

import picker.ItemCountProvider;
import picker.OnConfirmListener;

/**
 * When the year (kind 0) or the month (kind 1) changes, gives the day wheel the days of that
 * month: 31 or 30, and 29 or 28 for February by leap year.
 */
public class DateChangeListener implements OnConfirmListener {
    public final DatePickerWheels wheels;
    public final List<String> bigMonths;
    public final List<String> littleMonths;
    public final int kind;

    public DateChangeListener(DatePickerWheels wheels, List<String> bigMonths, List<String> littleMonths, int kind) {
        this.wheels = wheels;
        this.bigMonths = bigMonths;
        this.littleMonths = littleMonths;
        this.kind = kind;
    }

    @Override
    public void onConfirm() {
        // Wheel positions are offsets: year position 0 is startYear (1900 by default), and month
        // position 0 is January.
        int year = wheels.yearWheel.getCurrentItem() + DatePickerWheels.startYear;
        int month = wheels.monthWheel.getCurrentItem() + 1;
        int days;
        if (bigMonths.contains(String.valueOf(month))) {
            days = 31;
        } else if (littleMonths.contains(String.valueOf(month))) {
            days = 30;
        } else if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
            days = 29;
        } else {
            days = 28;
        }
        // The day index is read before setAdapter replaces the items; index 30 (the 31st) moving
        // to a 30-day month becomes min(30, 29) = 29, the 30th.
        int day = wheels.dayWheel.getCurrentItem();
        wheels.dayWheel.setAdapter(new ItemCountProvider(1, days));
        wheels.dayWheel.setCurrentItem(Math.min(day, days - 1));
    }
}
