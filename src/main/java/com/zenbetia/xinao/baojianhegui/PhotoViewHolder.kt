/*
 * Binds one grid cell: it loads the photo with Glide and forwards taps, and long presses when they
 * are enabled, to the callbacks stored in the ImageInfo. create inflates the cell layout and gives
 * each holder a Glide request manager tied to the parent's context.
 */
package com.zenbetia.xinao.baojianhegui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import cn.enn.mediapicker.GlideApp
import cn.enn.mediapicker.GlideRequests
import com.zenbetia.xinao.R
import com.zenbetia.xinao.baojianhegui.data.ImageInfo
import com.zenbetia.xinao.util.ToastUtil

class PhotoViewHolder(val view : View, private val glide: GlideRequests) : RecyclerView.ViewHolder(view) {
    private val imgview : ImageView = view.findViewById<ImageView>(R.id.media_thumbnail)


    fun <T : PhotoViewModel> bind(img: ImageInfo,t: T){

        // The image is centre-cropped with no animation, and a failed load shows the error
        // drawable.
        glide.load(img.uri)
            .centerCrop()
            .dontAnimate()
            .error(R.drawable.ic_error)
            .into(imgview)

        view.setOnClickListener {
            img.onClick.invoke(it, img)
        }
        // Looks up the hosting activity's view model by the runtime class of t, so it finds the
        // instance that activity already registered; the view's context must be a
        // FragmentActivity. Long presses are wired only while canEdit is true, and items without
        // delete permission show a toast instead of invoking the callback.
        val model = ViewModelProviders.of(view.context as FragmentActivity).get(t::class.java)
        if (model.canEdit){
            view.setOnLongClickListener {
                if (img.canDelete){
                    img.onLongClick.invoke(img)
                }else{
                    ToastUtil.showLong(this.view.context, "没有删除权限")
                }
                return@setOnLongClickListener true}
        }

    }



    companion object{
        fun create (parent: ViewGroup) : PhotoViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.bjhg_photo_item, parent, false)
            val glide = GlideApp.with(parent.context)
            return PhotoViewHolder(view,glide)
        }
    }
}
