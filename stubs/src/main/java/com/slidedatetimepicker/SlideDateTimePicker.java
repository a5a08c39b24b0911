/* Stand-in for SlideDateTimePicker (renamed local copy of jjobes' library, not served by any registry): only the members this app calls. */
package com.slidedatetimepicker;

import androidx.fragment.app.FragmentManager;

import java.util.Date;

/**
 * Date-and-time picker dialog: a date page and a time page (switched by the two tabs at its top),
 * then "确定" reports the chosen moment to the listener, kept within the minimum and maximum dates.
 * Made with the Builder, shown with show().
 */
public class SlideDateTimePicker {

    static final String TAG = "slideDateTimeDialogFragment";

    private final FragmentManager fragmentManager;
    private SlideDateTimeListener listener;
    private Date initialDate;
    private Date minDate;
    private Date maxDate;
    private boolean is24HourTime = true;
    private int theme;

    private SlideDateTimePicker(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void show() {
        if (listener == null) {
            throw new NullPointerException("SlideDateTimePicker needs a listener (setListener)");
        }
        SlideDateTimeDialogFragment fragment = SlideDateTimeDialogFragment.newInstance(listener,
                initialDate != null ? initialDate : new Date(), minDate, maxDate, is24HourTime, theme);
        fragment.show(fragmentManager, TAG);
    }

    public static class Builder {
        private final SlideDateTimePicker picker;

        public Builder(FragmentManager fragmentManager) {
            picker = new SlideDateTimePicker(fragmentManager);
        }

        public Builder setListener(SlideDateTimeListener listener) {
            picker.listener = listener;
            return this;
        }

        public Builder setInitialDate(Date initialDate) {
            picker.initialDate = initialDate;
            return this;
        }

        public Builder setMinDate(Date minDate) {
            picker.minDate = minDate;
            return this;
        }

        public Builder setMaxDate(Date maxDate) {
            picker.maxDate = maxDate;
            return this;
        }

        public Builder setIs24HourTime(boolean is24HourTime) {
            picker.is24HourTime = is24HourTime;
            return this;
        }

        /** 1: dark dialog, anything else: light dialog. */
        public Builder setTheme(int theme) {
            picker.theme = theme;
            return this;
        }

        public SlideDateTimePicker build() {
            return picker;
        }
    }
}
