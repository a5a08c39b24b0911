/* Stand-in for Kongzue DialogV3 3.x (not served by any registry): only the members this app calls. */
package com.kongzue.dialog.interfaces;

/** The dialog has closed. */
public interface OnDismissListener {
    void onDismiss();
}
