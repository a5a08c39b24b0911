/*
 * Extends PhotoViewModel with a LiveData list of ItemsBean rows and one current item, which starts
 * as an empty ItemsBean.
 */
package com.zenbetia.xinao.jianjianguanli

import androidx.lifecycle.MutableLiveData

import com.zenbetia.xinao.baojianhegui.MediaStoreCompat
import com.zenbetia.xinao.baojianhegui.PhotoViewModel

class JJGLViewModel(m : MediaStoreCompat) : PhotoViewModel(m) {
    var datas = MutableLiveData<List<GetInspectionByProResponse.ItemsBean>>()
    var item = GetInspectionByProResponse.ItemsBean()

    fun getdatas(): List<GetInspectionByProResponse.ItemsBean> {
        // Returns an empty list until updateDatas first sets a value.
        return datas.value ?: ArrayList()
    }

    fun updateDatas(dataslist: List<GetInspectionByProResponse.ItemsBean>) {
        datas.value = dataslist
    }
}
