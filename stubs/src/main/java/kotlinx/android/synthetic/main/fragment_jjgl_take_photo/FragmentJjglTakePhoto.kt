/* Stand-in for the Kotlin Android Extensions synthetic view properties (compiler plugin removed from Kotlin): the views of layout fragment_jjgl_take_photo that the app names, looked up by id in the fragment's view. */
package kotlinx.android.synthetic.main.fragment_jjgl_take_photo

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.zenbetia.xinao.R
import kotlinx.android.synthetic.main.syntheticView

val Fragment.btn_left: Button
    get() = syntheticView(R.id.btn_left)

val Fragment.btn_right: Button
    get() = syntheticView(R.id.btn_right)

val Fragment.et_zl: EditText
    get() = syntheticView(R.id.et_zl)

val Fragment.zl_name: TextView
    get() = syntheticView(R.id.zl_name)

val Fragment.tv_name: TextView
    get() = syntheticView(R.id.tv_name)

val Fragment.mRecyclerView: RecyclerView
    get() = syntheticView(R.id.mRecyclerView)
