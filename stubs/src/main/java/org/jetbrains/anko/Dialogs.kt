/* Stand-in for Anko Commons 0.10.x (org.jetbrains.anko; not served by any registry): only the members this app calls. */
package org.jetbrains.anko

import android.content.Context
import android.content.DialogInterface

/** An alert with message and title, set up by init; call show() on the result. */
fun Context.alert(
    message: CharSequence,
    title: CharSequence? = null,
    init: (AlertBuilder<DialogInterface>.() -> Unit)? = null
): AlertBuilder<DialogInterface> {
    return AndroidAlertBuilder(this).apply {
        if (title != null) {
            this.title = title
        }
        this.message = message
        if (init != null) init()
    }
}
