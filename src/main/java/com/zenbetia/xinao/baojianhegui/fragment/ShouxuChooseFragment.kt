/*
 * Loads the current project's formality list from the server, shows it as an expandable list with
 * each formality as a group and its subformalities as children, and posts the user's choice back.
 * onActivityCreated sets the host activity's title-bar texts, then initData starts the fetch and
 * initListener wires the save action. The adapter field is the state the two paths share: the
 * fetch fills it, and a save click reads the chosen subformalities from it. A successful save
 * shows a toast and finishes the host activity.
 */
package com.zenbetia.xinao.baojianhegui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.zenbetia.xinao.HostApplication
import com.zenbetia.xinao.R
import com.zenbetia.xinao.baojianhegui.ShouXuListActivity
import com.zenbetia.xinao.baojianhegui.ShouxuChooseExpAdapter
import com.zenbetia.xinao.baojianhegui.data.ShouxuReportResponse
import com.zenbetia.xinao.baojianhegui.excute
import com.zenbetia.xinao.baojianhegui.expandAll
import com.zenbetia.xinao.network.response.model.AServerResponse
import com.zenbetia.xinao.service.ApiService
import com.zenbetia.xinao.ui.widget.CustomExpandableListView
import com.cyralor.weather.net.RetrofitUtil
import com.cyralor.weather.net.SimpleSubscriber
import com.melvelin.ecity.android.applibrary.view.grantland.widget.AutofitTextView

class ShouxuChooseFragment : BaseBJHGFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_bj_shouxu_list
    }

    /**
     * Null until a successful list response builds it, and it is rebuilt on each such response.
     */
    var adapter: ShouxuChooseExpAdapter? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The title and action views belong to the host activity's layout, not this fragment's, so
        // they are looked up through activity and the ?. calls skip them when absent.
        activity?.findViewById<AutofitTextView>(R.id.tv_title)?.text = "选择手续"

        activity?.findViewById<TextView>(R.id.tv_action)?.text = "保存"
        activity?.findViewById<TextView>(R.id.tv_action)?.visibility = View.VISIBLE

        // The listener reads adapter only at click time, so running initData first does not make
        // the adapter available when initListener runs.
        initData()
        initListener()
    }

    private fun initData() {
        // Passing null removes the default expand and collapse indicator from each group.
        view!!.findViewById<CustomExpandableListView>(R.id.lv_shouxu_exp).setGroupIndicator(null)
        val project = HostApplication.getApplication().currentProject
        val url = ShouXuListActivity.BASE_URL
        val apiService = RetrofitUtil.getInstance().getService(ApiService::class.java, url)
        // The list is requested for the current project's id from ShouXuListActivity.BASE_URL.
        apiService.getbjhgReportList(project.id).excute(object : SimpleSubscriber<ShouxuReportResponse>() {
            override fun onNext(t: ShouxuReportResponse?) {
                // The response can arrive after the fragment's view or activity is gone, so it is
                // dropped instead of touching detached views.
                if (view == null || activity == null) return
                if (t?.isSuccess()!!) {
                    val groupTitles = mutableListOf<String>()
                    val childList = arrayListOf<MutableList<ShouxuReportResponse.Formality.Subformality>>()
                    // Titles and children are added in step, so group i's children sit at
                    // childList[i]; for example, items A with two children and B with none give
                    // titles [A, B] and childList [[two], []].
                    for (item in t.items) {
                        val name = item.name
                        groupTitles.add(name)

                        val children = item.children
                        childList.add(children)
                    }

                    // The check above already ensured activity was non-null.
                    adapter =
                        ShouxuChooseExpAdapter(activity ?: throw NullPointerException("activity is null!"), groupTitles, childList)

                    view!!.findViewById<CustomExpandableListView>(R.id.lv_shouxu_exp).setAdapter(adapter)
                    adapter?.notifyDataSetChanged()

                    // Every group is opened so that all subformalities are visible without
                    // tapping.
                    view!!.findViewById<CustomExpandableListView>(R.id.lv_shouxu_exp).expandAll()
                }

            }

            override fun onHandleError(errorInfo: String?) {
                activity?.let {
                    Toast.makeText(it, "获取手续列表失败$errorInfo", Toast.LENGTH_SHORT).show()
                }
            }

        })
    }

    private fun initListener() {
        // The project is read once, when the listener is attached, and every click posts under
        // that project's id.
        val project = HostApplication.getApplication().currentProject
        activity?.findViewById<TextView>(R.id.tv_action)?.let { view ->
            view.setOnClickListener {
                // Before the list has loaded, adapter is null and nothing is sent.
                val info = adapter?.getChoosSubformality()?.toString() ?: return@setOnClickListener
                val url = ShouXuListActivity.BASE_URL
                val apiService = RetrofitUtil.getInstance().getService(ApiService::class.java, url)
                // The selection is sent as the string form of whatever getChoosSubformality
                // returns.
                apiService.updatebjhgReport(project.id, info).excute(object : SimpleSubscriber<AServerResponse>() {
                    override fun onNext(t: AServerResponse?) {
                        if (t?.isSuccess()!!) {
                            activity?.let { activity ->
                                Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show()
                            }
                            // Leaving the chooser only after a successful save keeps the screen
                            // open for another try on failure.
                            activity?.finish()
                        } else {
                            // The server answered but reported failure.
                            activity?.let { activity ->
                                Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show()
                            }
                        }

                    }

                    // Request-level failures land here, with errorInfo appended to the toast.
                    override fun onHandleError(errorInfo: String?) {
                        activity?.let { activity ->
                            Toast.makeText(activity, "保存失败$errorInfo", Toast.LENGTH_SHORT).show()
                        }
                    }
                })

            }
        }
    }


}
