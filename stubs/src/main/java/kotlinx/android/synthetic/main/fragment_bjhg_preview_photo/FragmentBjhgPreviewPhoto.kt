/* Stand-in for the Kotlin Android Extensions synthetic view properties (compiler plugin removed from Kotlin): the views of layout fragment_bjhg_preview_photo that the app names, looked up by id in the fragment's view. */
package kotlinx.android.synthetic.main.fragment_bjhg_preview_photo

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.zenbetia.xinao.R
import kotlinx.android.synthetic.main.syntheticView

val Fragment.mRecyclerView: RecyclerView
    get() = syntheticView(R.id.mRecyclerView)
