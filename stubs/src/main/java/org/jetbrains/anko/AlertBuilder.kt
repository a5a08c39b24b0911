/* Stand-in for Anko Commons 0.10.x (org.jetbrains.anko; not served by any registry): only the members this app calls. */
package org.jetbrains.anko

import android.content.Context
import android.content.DialogInterface

/** Collects the parts of an alert dialog; show() builds and shows it. */
interface AlertBuilder<out D : DialogInterface> {
    val ctx: Context

    var title: CharSequence
    var message: CharSequence

    fun positiveButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit)
    fun negativeButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit)

    fun build(): D
    fun show(): D
}

/** A "yes" button running handler. */
fun AlertBuilder<*>.yesButton(handler: (dialog: DialogInterface) -> Unit) =
    positiveButton(ctx.getString(android.R.string.yes), handler)

/** A "no" button running handler. */
fun AlertBuilder<*>.noButton(handler: (dialog: DialogInterface) -> Unit) =
    negativeButton(ctx.getString(android.R.string.no), handler)
