/*
 * Maps a timeline Record to a colour value resolved from the context's resources. It uses the same
 * state-then-title split as TimeDrawable and always returns either yiqueren or wxzy_jilu_color.
 */
package com.zenbetia.xinao.ui.wxzynew

import android.content.Context
import android.text.TextUtils

import com.zenbetia.xinao.R
import com.zenbetia.xinao2.ui.common.Record

class TimeLineColor (private val mContext:Context) :(Record) -> Int {
    override fun invoke(item: Record): Int {
        var color: Int
        // With no state, "发起" always gets yiqueren, the two work-step titles get it only when
        // operater is set, and any other title falls to wxzy_jilu_color.
        if (TextUtils.isEmpty(item.state)) {
            if ("发起"==(item.title)) {
                color = mContext.resources.getColor(R.color.yiqueren)
            }else if ("作业开始"==item.title|| "作业完成"==item.title){
                if (TextUtils.isEmpty(item.operater)){
                    color = mContext.resources.getColor(R.color.wxzy_jilu_color)
                }else{
                    color = mContext.resources.getColor(R.color.yiqueren)
                }
            }else{
                color = mContext.resources.getColor(R.color.wxzy_jilu_color)
            }
            return color
        } else {
            // With a state present only "不通过" gets wxzy_jilu_color; every other non-empty state,
            // including unlisted ones, gets yiqueren, unlike TimeDrawable's default fallback.
            if ("不通过"==(item.state)) {
                color=mContext.resources.getColor(R.color.wxzy_jilu_color)
            }else{
                color=mContext.resources.getColor(R.color.yiqueren)

            }
            return color

        }
    }
}
