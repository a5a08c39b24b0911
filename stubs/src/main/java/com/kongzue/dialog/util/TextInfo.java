/* Stand-in for Kongzue DialogV3 3.x (not served by any registry): only the members this app calls. */
package com.kongzue.dialog.util;

/** Text settings of a dialog's message. */
public class TextInfo {

    private int gravity = -1;

    public int getGravity() {
        return gravity;
    }

    /** An android.view.Gravity value; -1 (the default) keeps the dialog's own alignment. */
    public TextInfo setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }
}
