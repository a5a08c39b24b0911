/*
 * Loads the current project's formalities for the current user and shows them in an expandable
 * list: one group per formality, labelled with its name and two counts, with its sub-formalities
 * as child rows. The adapter is built only when a successful response arrives. After that, tapping
 * a child opens BJHGPhotoActivity with the child's gid as the "id" extra. The header action opens
 * ShouxuChooseActivity, which uses the same layout and reuses BASE_URL from the companion.
 */
package com.zenbetia.xinao.baojianhegui

import android.os.Bundle
import android.view.View
import android.widget.ExpandableListView

import com.zenbetia.xinao.Constants
import com.zenbetia.xinao.HostApplication
import com.zenbetia.xinao.R
import com.zenbetia.xinao.baojianhegui.data.ShouxuResponse
import com.zenbetia.xinao.service.ApiService
import com.cyralor.weather.net.RetrofitUtil
import com.cyralor.weather.net.SimpleSubscriber
import com.melvelin.ecity.android.applibrary.activity.BaseActivity

import kotlinx.android.synthetic.main.activity_bj_shouxu_list.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class ShouXuListActivity : BaseActivity() {
    /**
     * Assigned only in the success branch of the response handler, and the child-click listener
     * reads it, so a child click assumes the list has already loaded.
     */
    lateinit var adapter: ShouxuExpAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bj_shouxu_list)
        tv_title.text = "手续列表"
        tv_action.visibility = View.VISIBLE
        tv_action.text = "修改"
        initData()
        initLisenter()

    }

    /**
     * 初始化数据 第一个展开列表需要的数据
     */


    private fun initData() {
        // Passing null removes the default expand and collapse arrow drawn beside each group.
        lv_shouxu_exp.setGroupIndicator(null)
        val application = HostApplication.getApplication() as HostApplication
        val project = application.currentProject
        val user = application.currentUser
        val apiService = RetrofitUtil.getInstance().getService(ApiService::class.java, BASE_URL)

        // The request is keyed by both the project id and the user id held on the application
        // object.
        val observable = apiService.getbjhgListByPro(project.id, user.id)
        excute(observable, object : SimpleSubscriber<ShouxuResponse?>() {
            override fun onNext(shouxuResponse: ShouxuResponse?) {
                // When the success flag is false, nothing is shown and the list stays empty, with
                // no message.
                if (shouxuResponse?.isSuccess!!) {
                    val data = shouxuResponse.items
                    val gtitle = ArrayList<String>()
                    // gtitle and ctitle are parallel: index i of each comes from the same
                    // formality, which is how the adapter pairs each group label with its
                    // children.
                    val ctitle = ArrayList<List<ShouxuResponse.Formality.Subformality>>()
                    for (formality in data) {
                        // For example, name "A", reportCount 2 and count 5 give "A         已完成：2
                        // 文件：5", with the spacing kept as a fixed visual gap.
                        val name = formality.name + "         已完成：" + formality.reportCount + "    文件：" + formality.count
                        gtitle.add(name)
                        ctitle.add(formality.children)
                    }
                    adapter = ShouxuExpAdapter(this@ShouXuListActivity, gtitle, ctitle)
                    lv_shouxu_exp.setAdapter(adapter)
                    adapter.notifyDataSetChanged()
                }
            }

            // Transport or server errors arrive here rather than in onNext and are shown as a
            // toast with the error text appended.
            override fun onHandleError(errorInfo: String?) {
                toast("获取手续列表失败" + errorInfo)
            }

        })
    }

    private fun initLisenter() {
        tv_action.setOnClickListener {
            startActivity<ShouxuChooseActivity>()
        }

        lv_shouxu_exp.setOnChildClickListener(ExpandableListView.OnChildClickListener { _, _, groupPosition, childPosition, _ ->
            val subformality = adapter.getChild(groupPosition, childPosition) as ShouxuResponse.Formality.Subformality
            val id = subformality.gid
            // The gid is converted with toString, so the receiving activity gets the "id" extra as
            // a String.
            startActivity<BJHGPhotoActivity>("id" to id.toString())
            // Returning true marks the child click as handled.
            true
        })

    }

    /**
     * Exposed so ShouxuChooseActivity talks to the same server base.
     */
    companion object {
        val BASE_URL: String = Constants.BASEURL
    }

}
