/*
 * After a confirm, pulls the day wheel's selection back inside its current item count, so a
 * shortened month never leaves the index past the end.
 */
package datepicker;

import picker.OnConfirmListener;

/**
 * Keeps the chosen day inside the month the wheels show.
 */
public class DayChangeListener implements OnConfirmListener {
    public final DatePickerWheels wheels;

    public DayChangeListener(DatePickerWheels wheels) {
        this.wheels = wheels;
    }

    @Override
    public void onConfirm() {
        int count = wheels.dayWheel.getItemsCount();
        // An empty wheel is left alone, since count - 1 would be -1.
        if (count > 0 && wheels.dayWheel.getCurrentItem() >= count) {
            wheels.dayWheel.setCurrentItem(count - 1);
        }
    }
}
