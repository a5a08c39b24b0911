/* Stand-in for the Kotlin Android Extensions synthetic view properties (compiler plugin removed from Kotlin): the views of layout activity_bjhg_take_photo that the app names, looked up by id. */
package kotlinx.android.synthetic.main.activity_bjhg_take_photo

import android.app.Activity
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.zenbetia.xinao.R

val Activity.mRecyclerView: RecyclerView
    get() = findViewById(R.id.mRecyclerView)

val Activity.btn_left: Button
    get() = findViewById(R.id.btn_left)

val Activity.btn_right: Button
    get() = findViewById(R.id.btn_right)
