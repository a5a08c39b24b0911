/*
 * Feeds a RecyclerView photo grid from a list of ImageInfo, where each item's type field selects
 * one of three cells: capture, disabled capture, or photo. The view model passed in goes to photo
 * cells on bind, and its class lets the capture cells fetch the activity-scoped instance.
 * updateList swaps the whole list and redraws every item.
 */
package com.zenbetia.xinao.baojianhegui

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zenbetia.xinao.baojianhegui.data.ImageInfo

class PhotoAdapter<T: PhotoViewModel> (
    datas: List<ImageInfo>,
    tt: T
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var imgList: List<ImageInfo> = datas
    private var tModel: T = tt;

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // tModel::class.java is the runtime subclass, so the holders look up the same view
            // model type the adapter was given.
            VIEW_TYPE_CAPTURE -> CaptureViewHolder.create(parent, tModel::class.java)
            VIEW_TYPE_PHOTO -> PhotoViewHolder.create(parent)
            VIEW_TYPE_CAPTURE_DISABLE -> CaptureDisableViewHolder.create(parent, tModel::class.java)
            else -> throw IllegalArgumentException("unknown view type $viewType")
        }
    }

    override fun getItemCount(): Int {
        return imgList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            VIEW_TYPE_CAPTURE -> (holder as CaptureViewHolder).bind()
            // Only photo cells receive data; both capture cells bind nothing.
            VIEW_TYPE_PHOTO -> (holder as PhotoViewHolder).bind(imgList[position], tModel)
            VIEW_TYPE_CAPTURE_DISABLE -> (holder as CaptureDisableViewHolder).bind()
        }
    }

    /**
     * An ImageInfo type other than 1, 2 or 3 makes onCreateViewHolder throw
     * IllegalArgumentException.
     */
    override fun getItemViewType(position: Int): Int {
        return imgList[position].type;
    }

    fun updateList(list: List<ImageInfo>) {
        imgList= list
        notifyDataSetChanged()
    }

    companion object {
        const val VIEW_TYPE_CAPTURE_DISABLE = 3
        const val VIEW_TYPE_CAPTURE = 1
        const val VIEW_TYPE_PHOTO = 2
    }
}
