/*
 * Maps a Record to the drawable resource for its timeline node. A status of 0 always gets the
 * plain circle. An empty state falls back to the attached VisaAuditItem's visaStatus. Any other
 * state is matched by its text. It implements (Record) -> Int, so it can be passed wherever such a
 * function is expected.
 */
package com.zenbetia.xinao.ui.spotVisa.newsite

import android.text.TextUtils

import com.zenbetia.xinao.R
import com.zenbetia.xinao.ui.spotVisa.newsite.response.VisaAuditItem
import com.zenbetia.xinao2.ui.common.Record

open class VisaTimeDrawable : (Record) -> Int {
    override fun invoke(item: Record): Int {

        if (item.status == 0)
            return R.drawable.background_circle_bigconner_wxzy
        else if (TextUtils.isEmpty(item.state)) {
            // When state is empty and status is non-zero, item.any must be a VisaAuditItem, or
            // this cast throws ClassCastException.
            val bean = item.any as VisaAuditItem
            // Only the exact text 驳回补充资料 gets the yellow icon, and every other visaStatus gets
            // blue.
            return if ("驳回补充资料" == bean.visaStatus) {
                R.mipmap.timeline_yellow
            } else {
                R.mipmap.wxzy_timeline_blue
            }
        }
        else
            when (item.state) {
                "不通过"-> //不通过
                    return R.mipmap.wxzy_timeline_delete
                "审核中"->  // 审核中
                    return R.mipmap.wxzy_timeline_blue
                "通过"-> //通过
                    return R.mipmap.wxzy_timeline_blue
                "已保存/审核中"->  // "已保存/审核中"
                    return R.mipmap.wxzy_timeline_blue
                "驳回补充资料"->  // 驳回补充资料
                    return R.mipmap.timeline_yellow
            }

        // Any state text not matched above, for example an unknown status, ends here with the
        // plain circle.
        return R.drawable.background_circle_bigconner_wxzy
    }

}
