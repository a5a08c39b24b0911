/*
 * Picks the timeline colour for a Record: yiqueren when state is empty or status is non-zero, and
 * wxzy_jilu_color only when state is non-empty and status is 0.
 */
package com.zenbetia.xinao.ui.spotVisa.newsite

import android.content.Context
import android.text.TextUtils

import com.zenbetia.xinao.R
import com.zenbetia.xinao2.ui.common.Record

open class VisaTimeLineColor(private var mContext: Context) : (Record) -> Int {

    override fun invoke(item: Record): Int {

        // The empty-state check comes first, so it wins regardless of status.
        return if (TextUtils.isEmpty(item.state)) {
            mContext.resources.getColor(R.color.yiqueren)
        }else if (item.status!=0)
                mContext.resources.getColor(R.color.yiqueren)
        else
            mContext.resources.getColor(R.color.wxzy_jilu_color)
    }

}
