/*
 * Holds image lists as LiveData for the photo screen, plus the canEdit switch that the view holder
 * checks before wiring long-press deletion.
 */
package com.zenbetia.xinao.baojianhegui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenbetia.xinao.baojianhegui.data.ImageInfo

open class PhotoViewModel (val mediaStoreCompat: MediaStoreCompat) : ViewModel() {

    var allImages = MutableLiveData<List<ImageInfo>>()
    var previewImages = MutableLiveData<List<ImageInfo>>()
    // 控制是否允许长按删除
    var canEdit = true


    fun updateImage(pathList: List<ImageInfo>){
        allImages.value = pathList
    }

    /**
     * Rebuilt on every read from allImages, keeping only entries whose type is 2; it is empty when
     * allImages has no value.
     */
    val images: List<ImageInfo> get() {
        val imgList = mutableListOf<ImageInfo>()
        allImages.value?.forEachIndexed { index, information ->
            if (information.type ===  2){
                imgList.add(information)
            }
        }
        return imgList
    }

}
