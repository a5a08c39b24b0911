/*
 * Adapts a two-level expandable list: group rows show preformatted strings supplied by the caller,
 * and child rows are Subformality items whose title joins the item's name and its file count.
 */
package com.zenbetia.xinao.baojianhegui

import android.app.Activity
import com.zenbetia.xinao.adapter.AbsTwoLevelExpListViewAdapter
import com.zenbetia.xinao.baojianhegui.data.ShouxuResponse

class ShouxuExpAdapter(val activity: Activity, val groupTitles: List<String>,
                       childData: List<List<ShouxuResponse.Formality.Subformality>>) :
    AbsTwoLevelExpListViewAdapter<ShouxuResponse.Formality.Subformality>(activity, groupTitles, childData) {

    override fun getChildTitle(groupPosition: Int, childPosition: Int): String {
        // Child title example: name "A" and count 3 give "A          文件：3", with the padding
        // spaces kept.
        return (getChild(groupPosition, childPosition) as ShouxuResponse.Formality.Subformality).name + "          文件：" +
                (getChild(groupPosition, childPosition) as ShouxuResponse.Formality.Subformality).count
    }

    override fun getGroupTitle(groupPosition: Int): String {
        // Group strings arrive already formatted with their counts, so they are returned by index
        // unchanged.
        return super@ShouxuExpAdapter.groupTitles[groupPosition]
    }

}
