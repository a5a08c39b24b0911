/*
 * Kotlin extension helpers for the photo screens. They run Rx work off the main thread, reach
 * child views through a cache kept in a view's tag, and compress, zip or watermark image files.
 * They also wrap text as request bodies, move between navigation destinations, and reshape
 * ImageInfo lists into paths or preview entries. Only findViewFromHolder keeps data, stored in the
 * tag of the view it is called on.
 */
package com.zenbetia.xinao.baojianhegui

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.widget.ExpandableListView

import androidx.fragment.app.Fragment
import androidx.navigation.Navigation

import com.zenbetia.xinao.baojianhegui.data.BJHGImageInfo
import com.zenbetia.xinao.baojianhegui.data.ImageInfo
import com.zenbetia.xinao.ui.common.photo.ABasePhotoOperationFragment
import com.zenbetia.xinao.util.FilesToZip
import com.previewlibrary.enitity.IThumbViewInfo
import com.melvelin.ecity.android.applibrary.utils.BitmapUtils

import java.io.File

import okhttp3.MediaType
import okhttp3.RequestBody

import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import top.zibin.luban.Luban

/**
 * Each call subscribes on a new thread and delivers results on the Android main thread, so the
 * subscriber may update views.
 */
fun <T> Observable<T>.excute(subscriber: Subscriber<T>) {
    subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(subscriber)
}

/**
 * Children are cached in a SparseArray held in the view's tag, so repeated calls for the same id
 * skip findViewById; a tag of any other type is replaced. A null lookup is stored and retried on
 * the next call.
 */
fun <T : View> View.findViewFromHolder(viewId: Int): T {
    var viewHolder = tag
    val v: View?
    if (viewHolder !is SparseArray<*>) {
        viewHolder = SparseArray<View?>()
    }
    tag = viewHolder
    var childView = (viewHolder as SparseArray<View?>)[viewId]
    if (null == childView) {
        childView = findViewById(viewId)
        viewHolder.put(viewId, childView)
    }
    v = childView
    // Unchecked cast: a wrong T surfaces as ClassCastException at the caller.
    return v as T
}

fun File.compress(context: Context): File {
    // Luban compresses synchronously on the calling thread and returns a list, of which only the
    // first file is taken.
    return Luban.with(context).load(this).get()[0]
}

fun File.toZip(): File {
    return File(FilesToZip.getInstance().zip(absolutePath))
}

fun File.addWaterMaker() {
    val path = absolutePath
    // The image at this path is decoded and passed, together with the path, to the fragment's
    // watermark routine.
    val bitmap = BitmapUtils.transImage(path)
    ABasePhotoOperationFragment.addWatermarkInfo(bitmap, path)
}

fun String.toRequestBody(): RequestBody = RequestBody.create(MediaType.parse("text/plain"), this)

fun List<ImageInfo>.convertToString() : ArrayList<String>{
    val ids = ArrayList<String>()
    for (imageInfo in this) {
        ids.add(imageInfo.path)
    }
    return ids
}

/**
 * 跳转
 * @param resId 跳转目的地的id
 * @param args 参数（可为空）
 */
fun Fragment.turn(resId: Int,args: Bundle? =null) {
    view?.let {
        Navigation.findNavController(it).navigate(resId,args)
    }
}

/**
 * 回退上一界面
 */
fun Fragment.back(){
    view?.let {
        Navigation.findNavController(it).navigateUp()
    }
}

fun ExpandableListView.expandAll() {
    val adapter = expandableListAdapter
    val groupCount = adapter.groupCount
    for (i in 0 until groupCount) {
        expandGroup(i)
    }
}

/**
 * Every entry gets the on-screen bounds of the same view, measured at call time; the index from
 * withIndex is discarded.
 */
fun List<ImageInfo>.toThumbViewInfoList(view: View): List<IThumbViewInfo> {
    val thumbViewInfoList = ArrayList<IThumbViewInfo>()
    for ((_, info) in this.withIndex()) {
        val bounds = Rect()
        view.getGlobalVisibleRect(bounds)
        thumbViewInfoList.add(BJHGImageInfo(info.path, bounds))
    }
    return thumbViewInfoList
}
