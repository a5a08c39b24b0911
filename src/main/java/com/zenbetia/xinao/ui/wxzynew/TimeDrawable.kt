/*
 * Maps a timeline Record to a drawable resource id. When state is non-empty, the choice is made by
 * state; otherwise it is made by title plus whether operater is set. Every unmatched case keeps
 * the big-corner circle background.
 */
package com.zenbetia.xinao.ui.wxzynew

import android.text.TextUtils

import com.zenbetia.xinao.R
import com.zenbetia.xinao2.ui.common.Record

class TimeDrawable: Function1<Record,Int> {
    override fun invoke(item: Record): Int {
        var drawable = R.drawable.background_circle_bigconner_wxzy
        // An empty or null state hands the choice to the title; for "作业开始" and "作业完成" the blue
        // icon appears only when operater is non-empty, otherwise the default background stays.
        if (TextUtils.isEmpty(item.state)) {
            if ("发起"==(item.title)){
                drawable = R.mipmap.wxzy_timeline_blue
            }else if ("作业开始"==item.title){
                if (!TextUtils.isEmpty(item.operater)){
                    drawable = R.mipmap.wxzy_timeline_blue
                }
            }else if ("作业完成"==item.title){
                if (!TextUtils.isEmpty(item.operater)){
                    drawable = R.mipmap.wxzy_timeline_blue
                }
            }else if ("取消申请"==item.title){
                drawable = R.mipmap.wxzy_cancel
            }
            return drawable
        } else {
            // A non-empty state ignores title and operater entirely, and any state outside these
            // four keeps the default background.
            when (item.state) {
                "发起" -> drawable = R.mipmap.wxzy_timeline_blue
                "通过" -> drawable = R.mipmap.wxzy_timeline_blue
                "不通过" -> drawable = R.mipmap.wxzy_timeline_delete
                "取消申请" -> drawable = R.mipmap.wxzy_cancel

            }
            return drawable

        }
    }
}
