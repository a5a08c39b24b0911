/* Stand-in for Anko Commons 0.10.x (org.jetbrains.anko; not served by any registry): only the members this app calls. */
package org.jetbrains.anko

import android.content.Context
import android.widget.Toast

/** Shows a short toast. */
fun Context.toast(message: CharSequence): Toast = Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }
