/*
 * Adapter for a two-level expandable list whose child rows are checkboxes for choosing
 * sub-formalities. Checking and unchecking a row adds the item to choostList or removes it, and
 * ShouxuChooseActivity reads that list when saving. Rows for items that already have a file are
 * disabled and always shown checked. boundItems records which items have been bound before: the
 * first bind takes the check state from the server's isIsChoosed flag, and later binds take it
 * from choostList. This lets user changes survive scrolling and collapsing.
 */
package com.zenbetia.xinao.baojianhegui

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.zenbetia.xinao.R
import com.zenbetia.xinao.adapter.AbsTwoLevelExpListViewAdapter
import com.zenbetia.xinao.baojianhegui.data.ShouxuReportResponse
import com.zenbetia.xinao.ui.notification.SmoothCheckBox

class ShouxuChooseExpAdapter(val activity: Activity, val groupTitles: List<String>, childData: List<List<ShouxuReportResponse.Formality.Subformality>>) : AbsTwoLevelExpListViewAdapter<ShouxuReportResponse.Formality.Subformality>(activity, groupTitles, childData) {
    /**
     * The contains checks in the listener keep each item in the list at most once.
     */
    var choostList= mutableListOf<ShouxuReportResponse.Formality.Subformality>()
    /**
     * A Set's add returns true only the first time an item is seen, which getChildView uses to
     * tell a first bind from a rebind.
     */
    private val boundItems = mutableSetOf<ShouxuReportResponse.Formality.Subformality>()
    override fun getChildTitle(groupPosition: Int, childPosition: Int): String {
        val item = getChild(groupPosition, childPosition) as ShouxuReportResponse.Formality.Subformality
        return item.name
    }

    override fun getGroupTitle(groupPosition: Int): String {
        return super.groupTitles[groupPosition]
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View? {
        // childrenData comes from the base adapter and is indexed the same way as the ctitle list
        // built by the activity.
        val data = childrenData[groupPosition]
        val childItem = data[childPosition]
        val inflater = LayoutInflater.from(activity)
        // A new row is inflated on every call and convertView is not reused, so each bind gets a
        // fresh checkbox with its own listener.
        val view = inflater.inflate(R.layout.lv_exp_checkbox_item, null)
        val checkBox = findViewFromHolder<SmoothCheckBox>(view,R.id.bjhg_chooseformality_checkbox)
        val childTitle = findViewFromHolder<TextView>(view, R.id.tv_item_title)
        checkBox.setOnCheckedChangeListener(object : SmoothCheckBox.OnCheckedChangeListener {
            override fun onCheckedChanged(checkBox: SmoothCheckBox?, isChecked: Boolean) {
                 if (isChecked){
                      if (!choostList.contains(childItem)){
                          choostList.add(childItem)
                      }
                 }else
                 {
                     if (choostList.contains(childItem)){
                         choostList.remove(childItem)
                     }
                 }
            }

        })
        // Items that already have a file cannot be toggled by the user.
        checkBox.isEnabled=!childItem.isHasFile
        val firstBind = boundItems.add(childItem)
        // For example, on a first bind with isIsChoosed true and no file, the box shows checked.
        // If the user then unchecks it, the item leaves choostList, so a later rebind shows it
        // unchecked. With isHasFile true, it shows checked either way.
        checkBox.isChecked=(if (firstBind) childItem.isIsChoosed else choostList.contains(childItem)) ||childItem.isHasFile
        childTitle.text=childItem.name
        return view
    }
    /**
     * Returns choostList itself, so the caller sees the adapter's live selection.
     */
    fun getChoosSubformality(): List<ShouxuReportResponse.Formality.Subformality> {
        return choostList
    }

}
