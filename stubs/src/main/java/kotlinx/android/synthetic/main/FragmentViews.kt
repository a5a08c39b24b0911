/* Stand-in for the Kotlin Android Extensions synthetic view lookup of a fragment: like the plugin's cached lookup, it answers null (not an exception) when the fragment has no view (not yet made or already destroyed). */
package kotlinx.android.synthetic.main

import android.view.View
import androidx.fragment.app.Fragment

@Suppress("UNCHECKED_CAST")
fun <T : View?> Fragment.syntheticView(id: Int): T = view?.findViewById<View>(id) as T
