/* Stand-in for Kongzue DialogV3 3.x (not served by any registry): only the members this app calls. */
package com.kongzue.dialog.v3;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Loading box: a spinner and a message, shown until {@link #dismiss()}. One wait dialog at a
 * time: showing again on the same activity while one is up only changes its message.
 */
public class WaitDialog extends TipDialog {

    private static WaitDialog current;

    protected WaitDialog(AppCompatActivity activity) {
        super(activity);
    }

    public static WaitDialog show(AppCompatActivity context, String message) {
        if (current != null && current.isShow && current.context.get() == context) {
            current.setMessage(message);
            return current;
        }
        dismiss();
        WaitDialog d = new WaitDialog(context);
        d.message = message;
        d.type = null;
        current = d;
        d.showTip(false);
        return d;
    }

    /** Closes the wait dialog that is showing, if any. */
    public static void dismiss() {
        WaitDialog d = current;
        current = null;
        if (d != null) {
            d.doDismiss();
        }
    }
}
