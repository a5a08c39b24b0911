/* Stand-in for SlideDateTimePicker (renamed local copy of jjobes' library, not served by any registry): only the members this app calls. */
package com.slidedatetimepicker;

import java.util.Date;

/** Result of the date-and-time picker. */
public abstract class SlideDateTimeListener {

    /** The user confirmed this date and time. */
    public abstract void onDateTimeSet(Date date);

    /** The user closed the picker without choosing. */
    public void onDateTimeCancel() {
    }
}
