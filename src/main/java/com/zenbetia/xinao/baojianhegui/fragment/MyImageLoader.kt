/*
 * Adapts the preview library's media-loader interface to Glide. displayImage loads a path into the
 * given view, shows ic_error on failure and reports the outcome to the library's target.
 * clearMemory and onStop pass straight through to Glide.
 */
package com.zenbetia.xinao.baojianhegui.fragment

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.fragment.app.Fragment
import cn.enn.mediapicker.GlideApp
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zenbetia.xinao.R
import com.previewlibrary.loader.IZoomMediaLoader
import com.previewlibrary.loader.MySimpleTarget

class MyImageLoader : IZoomMediaLoader {
    override fun displayGifImage(context: Fragment, path: String, imgview: ImageView?, simpleTarget: MySimpleTarget) {

    }

    override fun clearMemory(context: Context) {
        GlideApp.get(context).clearMemory()
    }

    override fun displayImage(context: Fragment, path: String, imgview: ImageView?, simpleTarget: MySimpleTarget) {
        GlideApp.with(context)// 上下文
                .load(path)
                .error(R.drawable.ic_error)
                .listener(object : RequestListener<Drawable> {
                    // Returning false from both callbacks lets Glide place the error drawable or
                    // the loaded image into the view itself; the listener only notifies the
                    // target.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                        // The failure is passed on without a drawable.
                        simpleTarget.onLoadFailed(null)
                        return false
                    }

                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        simpleTarget.onResourceReady()
                        return false
                    }

                }).into(imgview!!)
    }

    override fun onStop(context: Fragment) {
        GlideApp.with(context).onStop()
    }
}
