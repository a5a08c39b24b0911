/*
 * Shows the current project's inspection items as a list and opens a photo screen for the tapped
 * one. Once the host activity is ready, the fragment sets the shared title bar, builds the
 * RecyclerView, requests items for the current project and user, and observes model.datas. A
 * successful response goes to the model along with its edit flag. Each list emitted by model.datas
 * is pushed into the adapter, which rebinds every row. Tapping a row stores its item in the model
 * and navigates with the item's zlzlid, xuhao and name as string arguments.
 */
package com.zenbetia.xinao.jianjianguanli

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenbetia.xinao.HostApplication
import com.zenbetia.xinao.R
import com.zenbetia.xinao.baojianhegui.BJHGHostActivity
import com.zenbetia.xinao.baojianhegui.excute
import com.zenbetia.xinao.baojianhegui.turn
import com.zenbetia.xinao.service.ApiService
import com.cyralor.weather.net.RetrofitUtil
import com.cyralor.weather.net.SimpleSubscriber
import com.melvelin.ecity.android.applibrary.view.grantland.widget.AutofitTextView

class JJGLListFragment: BaseJJGLFragment() {
    lateinit var adapter: MyAdapter

    override fun getLayoutId(): Int  = R.layout.fragment_jj_gaozhidan_list
    /**
     * Runs after the host activity exists, which the title bar lookups need because those views
     * belong to the activity, not to this fragment's layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity?.findViewById<AutofitTextView>(R.id.tv_title))?.text = "管道监检管理"
        (activity?.findViewById<TextView>(R.id.tv_action))?.visibility =  View.GONE
        (activity?.findViewById<TextView>(R.id.tv_action))?.text =  "编辑"
        initRecyclerView()
        initData()
        initObserve()
    }

    private fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(activity)
            val spacing = this@JJGLListFragment.resources.getDimensionPixelSize(R.dimen.media_grid_spacing)
            addItemDecoration(androidx.recyclerview.widget.DividerItemDecoration(activity,
                    (layoutManager as LinearLayoutManager).orientation))
            adapter = MyAdapter(this@JJGLListFragment)
        }
    }

    private fun initObserve() {
        // The owner is this fragment's view, so this observer follows the view's lifecycle rather
        // than the activity's.
        model.datas.observe(viewLifecycleOwner, Observer {
            // The RecyclerView is looked up again on every emission instead of being kept, and a
            // missing view makes the run block a no-op.
            requireView().findViewById<RecyclerView>(R.id.mRecyclerView)?.run {
                // The list is only refreshed once an adapter has been attached
                adapter?.run {
                    (this as MyAdapter).updateList(it)
                }
            }
        })

        // Back in the shared title bar closes the whole host activity, not just this screen.
        activity?.findViewById<ImageButton>(R.id.img_btn_back)?.setOnClickListener {
            activity?.finish()
        }
    }

    // Chooses the start screen from the "comeFrom" argument
    private fun handleTurnIntent() {
        // A missing arguments bundle or key yields 0, which falls to the else branch and only
        // loads data, while comeFrom 1 navigates away without loading.
        val comeFrom = arguments?.getInt("comeFrom")?:0
        when(comeFrom){
            1 -> {
                turn(R.id.action_shouxu_list_to_choose)
            }
            2 -> {
                (activity?.findViewById<TextView>(R.id.tv_action))?.visibility =  View.GONE
                initData()
            }
            else -> {
                initData()
            }
        }
    }

    private fun initData() {

        val project = HostApplication.getApplication().currentProject
        val user = HostApplication.getApplication().currentUser
        // Results arrive through the subscriber. On success the items and the isCansc flag go to
        // the model, and the list is then refreshed from model.datas.
        RetrofitUtil.getInstance().getService(ApiService::class.java, BJHGHostActivity.BASE_URL)
                .getInspectionByPro(project.id, user.id).excute(object : SimpleSubscriber<GetInspectionByProResponse>() {
                    override fun onNext(t: GetInspectionByProResponse?) {
                        if (t?.isSuccess!!) {
                            model.updateDatas(t?.items!!)
                            model.canEdit = t.isCansc
                        }
                    }

                    // A failure only shows a toast with the error text, and only while the
                    // fragment still has an activity, so the list keeps its previous rows.
                    override fun onHandleError(errorInfo: String?) {
                        activity?.let {
                            Toast.makeText(it, "获取列表失败" + errorInfo, Toast.LENGTH_SHORT).show()
                        }
                    }

                })
    }

    class MyAdapter(val fragment: Fragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Starts empty, so the item count is 0 until the first updateList.
         */
        var datas: List<GetInspectionByProResponse.ItemsBean> = ArrayList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return MyViewHolder.create(parent, fragment)
        }


        override fun getItemCount(): Int {
            return datas.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as MyViewHolder).bind(datas[position])
        }

        /**
         * Keeps the given list by reference and redraws every row, so changing that list later
         * without calling this again leaves the rows out of step.
         */
        fun updateList(list: List<GetInspectionByProResponse.ItemsBean>) {
            this.datas = list
            notifyDataSetChanged()
        }
    }

    /**
     * The fragment must be a JJGLListFragment, because the row click casts it to reach its model.
     */
    class MyViewHolder(val view: View, val fragment: Fragment) : RecyclerView.ViewHolder(view) {
        val gzdname: TextView = view.findViewById(R.id.name)
        val state: TextView = view.findViewById(R.id.state)
        val rl_root: RelativeLayout = view.findViewById(R.id.rl_root)

        fun bind(item: GetInspectionByProResponse.ItemsBean) {
            gzdname.text = item.name
            // A filecount of 0 shows 未上传, and any other value, such as 3, shows 已上传.
            state.text = if (item.filecount == 0) "未上传" else "已上传"
            // The listener is replaced on each bind, so a recycled row opens the item it currently
            // shows.
            rl_root.setOnClickListener {
                (fragment as JJGLListFragment).model.item = item
                val bundle = bundleOf()
                // All arguments are passed as strings, with zlzlid converted through toString.
                bundle.putString("zlzlid",item.zlzlid.toString())
                bundle.putString("xuhao",item.xuhao)
                bundle.putString("name",item.name)
                fragment.turn(R.id.action_list_to_photo,bundle)
            }
        }

        companion object {
            fun create(parent: ViewGroup, fragment: Fragment): MyViewHolder {
                // attachToRoot is false because the RecyclerView adds the row itself, while
                // passing parent lets the item layout's layout params apply.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.gaozhidan_list_item, parent, false)
                return MyViewHolder(view,fragment)
            }
        }

    }
}
