/*
 * Binds a list of timeline records into recycled item views, one record per row. The list is held
 * by reference and replaced through setData; getItemCount reads its size and onBindViewHolder
 * reads one record by position. onCreateViewHolder inflates the row and captures the Context that
 * binding later uses to load a drawable. Binding picks a colour and a set of visible lines from
 * the record's state and title.
 */
package com.zenbetia.xinao2.ui.common

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zenbetia.xinao.R

class RecordAdapter : RecyclerView.Adapter<RecordAdapter.ViewHolder>() {
    private var data: ArrayList<Record> = ArrayList()

    /**
     * Swaps in the caller's list without calling any notify method, so the caller must signal the
     * change for rows to redraw.
     */
    fun setData(data: ArrayList<Record>) {
        this.data = data
    }

    /**
     * Returns the live list itself, so changes made through it alter what later binds show.
     */
    fun getData(): ArrayList<Record> = data
    /**
     * Set on every onCreateViewHolder call, and RecyclerView creates a holder before binding it,
     * so this is initialised before onBindViewHolder reads it.
     */
    lateinit var context: Context
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val layout: Int = R.layout.item_timeline_record
        val view: View = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val record: Record = data[position]
        holder.tvState.text = record.title
        holder.tvopreater.text = "操作人　：" + record.operater
        // Only hides the line here; every later branch sets tvoption's visibility again, so the
        // final state comes from the code below.
        if (TextUtils.isEmpty(record.opinion)) {
            holder.tvoption.visibility = View.GONE
        } else {
            holder.tvoption.text = "审核意见：" + record.opinion
        }
        if (TextUtils.isEmpty(record.address)) {
            holder.address.visibility = View.GONE
        } else {
            // Recycled rows may still have the address line hidden from an earlier record, so it
            // is made visible explicitly.
            holder.address.visibility = View.VISIBLE
            var string = "审核位置：" + record.address
            if (!TextUtils.isEmpty(record.distance)) {
                holder.address.setText("$string，距离项目${record.distance}")
            } else {
                holder.address.text = string
            }
        }
        holder.tvTime.text = "操作时间：" + record.time
        // An empty state with a title outside the four named ones counts as a step not yet acted
        // on. Such a step shows only its title in grey, and the operator line too for one specific
        // title.
        if (TextUtils.isEmpty(record.state)
            && "发起" != record.title
            && "取消申请" != record.title
            && "作业开始" != record.title
            && "作业完成" != record.title
        ) {
            holder.tvState.setTextColor(Color.parseColor("#666666"))
            holder.tvoption.visibility = View.GONE
            holder.tvshenhejieguo.visibility = View.GONE
            holder.tvopreater.visibility = View.GONE
            holder.tvTime.visibility = View.GONE
            if (record.title == "填报") {
                holder.tvopreater.visibility = View.VISIBLE
            }
        } else {
            // The state "不通过" turns the title red; any other state turns it blue.
            if ("不通过" == record.state) {
                holder.tvState.setTextColor(Color.parseColor("#FF4444"))
            } else {
                holder.tvState.setTextColor(Color.parseColor("#068be8"))
            }
            holder.tvoption.visibility = if (TextUtils.isEmpty(record.opinion)) View.GONE else View.VISIBLE
            holder.tvopreater.visibility = View.VISIBLE
            //如果是发起或取消申请则不要显示审核结果
            if ("发起" == record.title || "取消申请" == record.title) {
                holder.tvshenhejieguo.visibility = View.GONE
                holder.tvTime.visibility = View.VISIBLE
            } else {
                if ("作业开始" == record.title || "作业完成" == record.title) {
                    holder.tvshenhejieguo.visibility = View.GONE
                    // With no operator, a work start or finish step looks like a pending step.
                    // With an operator, it shows the operator and the time but never a result
                    // line.
                    if (TextUtils.isEmpty(record.operater)) {
                        holder.tvoption.visibility = View.GONE
                        holder.tvState.setTextColor(Color.parseColor("#666666"))
                        holder.tvopreater.visibility = View.GONE
                        holder.tvTime.visibility = View.GONE
                    } else {
                        holder.tvoption.visibility = View.GONE
                        holder.tvState.setTextColor(Color.parseColor("#068be8"))
                        holder.tvopreater.visibility = View.VISIBLE
                        holder.tvTime.visibility = View.VISIBLE
                    }
                } else {
                    // The result line is filled only in this branch and hidden in every other one,
                    // so stale text from a recycled row is never shown.
                    holder.tvshenhejieguo.visibility = View.VISIBLE
                    holder.tvTime.visibility = View.VISIBLE
                    holder.tvshenhejieguo.text = "审核结果：" + record.state
                }
            }
        }
        // The background is cleared for other states because a recycled row may still carry the
        // red background from an earlier "不通过" record.
        if (record.state == "不通过") {
            holder.rootView.background =
                context.resources.getDrawable(R.drawable.background_circleconner_wxzy_red)
        } else {
            holder.rootView.background = null
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Looks up the row's views once, when the holder is created, so each bind reuses these
     * references.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var rootView: LinearLayout
        var tvState: TextView
        var tvshenhejieguo: TextView
        var tvTime: TextView
        var tvopreater: TextView
        var tvoption: TextView
        var address: TextView

        init {
            rootView = view.findViewById(R.id.root)
            tvState = view.findViewById(R.id.tv_state)
            tvopreater = view.findViewById(R.id.tv_opreater)
            tvshenhejieguo = view.findViewById(R.id.tv_shenhejieguo)
            tvoption = view.findViewById(R.id.tv_option)
            tvTime = view.findViewById(R.id.tv_time)
            address = view.findViewById(R.id.tv_address)
        }
    }
}
