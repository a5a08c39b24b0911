/* Stand-in for Kongzue DialogV3 3.x (not served by any registry): only the members this app calls. */
package com.kongzue.dialog.interfaces;

import android.view.View;

import com.kongzue.dialog.util.BaseDialog;

/** A button of an input dialog was tapped; inputStr is the text typed so far. Returning true keeps the dialog open. */
public interface OnInputDialogButtonClickListener {
    boolean onClick(BaseDialog baseDialog, View v, String inputStr);
}
