/* Stand-in for Kongzue DialogV3 3.x (not served by any registry): only the members this app calls. */
package com.kongzue.dialog.interfaces;

import com.kongzue.dialog.util.BaseDialog;

/** The dialog is on screen. */
public interface OnShowListener {
    void onShow(BaseDialog dialog);
}
