/* Stand-in for XPopupExt (TimePickerPopup of XPopup 2.x; not served by any registry): only the members this app calls. */
package com.lxj.xpopupext.listener;

import android.view.View;

import java.util.Date;

/** Date picker callbacks: every change of the wheels, and the confirm button. */
public interface TimePickerListener {
    void onTimeChanged(Date date);

    void onTimeConfirm(Date date, View view);
}
