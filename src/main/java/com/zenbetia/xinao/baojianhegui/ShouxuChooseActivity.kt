/*
 * Lets the user choose which sub-formalities of the current project are reported. It fetches the
 * report list, shows it in the same layout as ShouXuListActivity with all groups expanded, and
 * saves the selection from the header action. ShouxuChooseExpAdapter keeps the selection state. On
 * save, getChoosSubformality is read and its toString form is posted with the project id to
 * updatebjhgReport. A successful save closes the screen; any other outcome shows a toast and
 * leaves the screen open for another try.
 */
package com.zenbetia.xinao.baojianhegui

import android.os.Bundle
import android.view.View

import com.zenbetia.xinao.HostApplication
import com.zenbetia.xinao.R
import com.zenbetia.xinao.baojianhegui.data.ShouxuReportResponse
import com.zenbetia.xinao.network.response.model.AServerResponse
import com.zenbetia.xinao.service.ApiService
import com.cyralor.weather.net.RetrofitUtil
import com.cyralor.weather.net.SimpleSubscriber
import com.melvelin.ecity.android.applibrary.activity.BaseActivity

import kotlinx.android.synthetic.main.activity_bj_shouxu_list.*
import org.jetbrains.anko.toast

class ShouxuChooseActivity : BaseActivity() {
    /**
     * Nullable because it exists only after the report list loads; the save handler reaches it
     * through safe calls.
     */
    var adapter: ShouxuChooseExpAdapter?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bj_shouxu_list)
        tv_title.text="选择手续"
        tv_action.text="保存"
        tv_action.visibility=View.VISIBLE
        initData()
        initListener()
    }

    /**
     * Closes the screen without saving anything.
     */
    fun onBackButtonClicked(view: View) = finish()

    private fun initData() {
        lv_shouxu_exp.setGroupIndicator(null)
        var application = HostApplication.getApplication() as HostApplication
        val project = application.currentProject
        val apiService=RetrofitUtil.getInstance().getService(ApiService::class.java,ShouXuListActivity.BASE_URL)
        // Unlike the list screen, this request is keyed only by the project id.
        var observable= apiService.getbjhgReportList(project.id)
        excute(observable, object :SimpleSubscriber<ShouxuReportResponse?>(){
            override fun onNext(response: ShouxuReportResponse?) {
               if (response?.isSuccess!!){
                   val gtitle= ArrayList<String>()
                   val ctitle= ArrayList<List<ShouxuReportResponse.Formality.Subformality>>()
                   for (formality in response.items) {
                       // Group labels here are the plain name, without the counts the list screen
                       // adds.
                       val name = formality.name
                       gtitle.add(name)
                       ctitle.add(formality.children)
                   }
                   adapter = ShouxuChooseExpAdapter(this@ShouxuChooseActivity, gtitle, ctitle)
                   lv_shouxu_exp.setAdapter(adapter)
                   adapter?.notifyDataSetChanged()
                   // Called after setAdapter so that the groups it opens already exist; every
                   // child checkbox is then visible without tapping a group.
                   expandAll(lv_shouxu_exp)
               }
            }

            override fun onHandleError(errorInfo: String?) {
                toast("获取手续列表失败" + errorInfo)
            }

        })
    }

    private fun initListener(){
        // The project is captured once, when the listener is set up, and each save click posts
        // against that same project.
        val application = HostApplication.getApplication()as HostApplication
        val project=application.currentProject
        tv_action.setOnClickListener {
            // The list's toString joins its elements' own toString output inside brackets. If the
            // list never loaded, the adapter is null, the safe call yields null, and toString()
            // gives the text "null".
            val choosSubformality = adapter?.getChoosSubformality().toString()
            val apiService =RetrofitUtil.getInstance().getService(ApiService::class.java , ShouXuListActivity.BASE_URL)
            val observable=apiService.updatebjhgReport(project.id,choosSubformality)
            excute(observable,object :SimpleSubscriber<AServerResponse?>(){
                override fun onNext(aServerResponse: AServerResponse?) {
                    // Only an explicit success flag finishes the activity; a false flag keeps the
                    // user's choices on screen.
                    if (aServerResponse?.isSuccess!!){
                        toast("保存成功")
                        finish()
                    }else{
                        toast("保存失败")
                    }
                }

                override fun onHandleError(errorInfo: String?) {
                    toast("保存失败"+errorInfo)
                }

            })
        }
    }
}
