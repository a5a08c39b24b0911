/*
 * Shows the current project and user's formalities as an expandable list loaded over the network.
 * onActivityCreated sets up the host's toolbar, then handleTurnIntent picks a route from the
 * "comeFrom" argument. initData fetches the data and builds the adapter, and initLisenter wires
 * the edit, back and child-tap actions. The adapter exists only after a successful response, so
 * child taps depend on that load having finished.
 */
package com.zenbetia.xinao.baojianhegui.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import com.zenbetia.xinao.HostApplication
import com.zenbetia.xinao.R
import com.zenbetia.xinao.baojianhegui.BJHGHostActivity
import com.zenbetia.xinao.baojianhegui.ShouxuExpAdapter
import com.zenbetia.xinao.baojianhegui.data.ShouxuResponse
import com.zenbetia.xinao.baojianhegui.excute
import com.zenbetia.xinao.baojianhegui.turn
import com.zenbetia.xinao.service.ApiService
import com.zenbetia.xinao.ui.widget.CustomExpandableListView
import com.cyralor.weather.net.RetrofitUtil
import com.cyralor.weather.net.SimpleSubscriber
import com.melvelin.ecity.android.applibrary.view.grantland.widget.AutofitTextView

class BJHGListFragment : BaseBJHGFragment() {
    override fun getLayoutId() = R.layout.fragment_bj_shouxu_list

    /**
     * This is assigned only on a successful response. The child-click handler reads it, and child
     * rows exist only once this adapter is set.
     */
    lateinit var adapter: ShouxuExpAdapter

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Toolbar views belong to the host activity. Safe calls skip them when the fragment is
        // detached.
        activity?.findViewById<AutofitTextView>(R.id.tv_title)?.text = "手续列表"
        activity?.findViewById<TextView>(R.id.tv_action)?.visibility = View.VISIBLE
        activity?.findViewById<TextView>(R.id.tv_action)?.text = "编辑"
        // This runs after the toolbar setup, so case 2 can hide the action made visible above.
        handleTurnIntent()
    }


    private fun handleTurnIntent() {
        // Missing arguments or a missing key both yield 0, which takes the else branch.
        when (arguments?.getInt("comeFrom") ?: 0) {
            // 1: go straight to the choose page
            1 -> turn(R.id.action_shouxu_list_to_choose)
            // 2: list without the edit action
            2 -> {
                activity?.findViewById<TextView>(R.id.tv_action)?.visibility = View.GONE
                initData()
                initLisenter()
            }
            else -> {
                initData()
                initLisenter()
            }
        }
    }

    private fun initData() {
        // Passing null removes the default group expand indicator.
        view!!.findViewById<CustomExpandableListView>(R.id.lv_shouxu_exp)
            .setGroupIndicator(null)
        val project = HostApplication.getApplication().currentProject
        val user = HostApplication.getApplication().currentUser
        RetrofitUtil.getInstance()
            .getService(ApiService::class.java, BJHGHostActivity.BASE_URL)
            .getbjhgListByPro(project.id, user.id)
            .excute(object : SimpleSubscriber<ShouxuResponse>() {
                override fun onNext(t: ShouxuResponse?) {
                    // The response can arrive after the view or activity is gone, and this return
                    // avoids touching them.
                    if (view == null || activity == null) return
                    if (t?.isSuccess!!) {
                        val groupTitles = ArrayList<String>()
                        val childList = ArrayList<List<ShouxuResponse.Formality.Subformality>>()
                        // Titles and children are added in the same order, so index i in both
                        // lists refers to the same formality.
                        t.items.forEach {
                            // Example: name "X", reportCount 2 and count 5 give "X         已完成：2
                            // 文件：5".
                            groupTitles.add(it.name + "         已完成：${it.reportCount}    文件：" + it.count)
                            childList.add(it.children)
                        }
                        // Each successful response replaces any previous adapter.
                        adapter = ShouxuExpAdapter(activity!!, groupTitles, childList)
                        view!!.findViewById<CustomExpandableListView>(R.id.lv_shouxu_exp).setAdapter(adapter)
                        adapter.notifyDataSetChanged()
                    }
                }

                // The error text is appended to the toast message. Nothing is shown if the
                // activity is gone.
                override fun onHandleError(errorInfo: String?) {
                    activity?.apply {
                        Toast.makeText(this, "获取手续列表失败" + errorInfo, Toast.LENGTH_SHORT).show()
                    }
                }
            })
    }

    private fun initLisenter() {
        // Edit leads to the same choose page that comeFrom 1 opens directly.
        activity?.findViewById<TextView>(R.id.tv_action)?.setOnClickListener {
            turn(R.id.action_shouxu_list_to_choose)
        }
        activity?.findViewById<ImageButton>(R.id.img_btn_back)?.setOnClickListener {
            activity?.finish()
        }
        // Tapping a child sends its gid, as a string under "jgzlid", to the photo page.
        view!!.findViewById<CustomExpandableListView>(R.id.lv_shouxu_exp)
            .setOnChildClickListener { _, _, groupPosition, childPosition, _ ->
                val bundle = bundleOf(
                    "jgzlid" to
                            (adapter.getChild(groupPosition, childPosition) as ShouxuResponse.Formality.Subformality).gid.toString()
                )
                turn(R.id.action_shouxu_list_to_photo, bundle)
                // Returning true marks the click as handled.
                return@setOnChildClickListener true
            }
    }
}
