/* Stand-in for the Kotlin Android Extensions synthetic view properties (compiler plugin removed from Kotlin): the views of layout activity_bj_shouxu_list that the app names, looked up by id. */
package kotlinx.android.synthetic.main.activity_bj_shouxu_list

import android.app.Activity
import android.widget.ExpandableListView
import android.widget.TextView
import com.zenbetia.xinao.R

val Activity.tv_title: TextView
    get() = findViewById(R.id.tv_title)

val Activity.tv_action: TextView
    get() = findViewById(R.id.tv_action)

val Activity.lv_shouxu_exp: ExpandableListView
    get() = findViewById(R.id.lv_shouxu_exp)
