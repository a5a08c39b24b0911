/*
 * Shows a three-column grid of inspection photos fetched for the current project, current user and
 * model.item.jgzlid. A tap opens a zoomable preview with a number indicator, and a long press
 * deletes a photo after the user confirms. imgList is the one list shared by the adapter,
 * model.previewImages and the preview builder: getAllImage fills it, and deleteImg removes from it
 * and then refreshes the grid. onActivityCreated must create the list and register the image
 * loader before the fetch starts.
 */
package com.zenbetia.xinao.jianjianguanli

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager

import com.zenbetia.xinao.HostApplication
import com.zenbetia.xinao.R
import com.zenbetia.xinao.baojianhegui.excute
import com.zenbetia.xinao.baojianhegui.toThumbViewInfoList
import com.zenbetia.xinao.baojianhegui.MediaGridInset
import com.zenbetia.xinao.baojianhegui.PhotoAdapter
import com.zenbetia.xinao.baojianhegui.ShouXuListActivity
import com.zenbetia.xinao.baojianhegui.data.GetImageListResponse
import com.zenbetia.xinao.baojianhegui.data.ImageInfo
import com.zenbetia.xinao.baojianhegui.fragment.MyImageLoader
import com.zenbetia.xinao.network.response.model.AServerResponse
import com.zenbetia.xinao.service.ApiService
import com.cyralor.weather.net.RetrofitUtil
import com.cyralor.weather.net.SimpleSubscriber
import com.previewlibrary.GPreviewBuilder
import com.previewlibrary.ZoomMediaLoader
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog
import com.melvelin.ecity.android.applibrary.view.grantland.widget.AutofitTextView

import kotlinx.android.synthetic.main.fragment_bjhg_preview_photo.*

class JJGLPhotoPreviewFragment : BaseJJGLFragment() {

    override fun getLayoutId() = R.layout.fragment_bjhg_preview_photo

    /**
     * 预览所有照片
     * */

    lateinit var imgList: MutableList<ImageInfo>

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Registers the loader that the preview library uses, before onImgClick can start any
        // preview.
        ZoomMediaLoader.getInstance().init(MyImageLoader())
        // Must run before getAllImage so that the response callback has a list to append to.
        initData()
        initView()
        getAllImage()
    }


    private fun initData() {
        imgList = ArrayList()
    }

    private fun initView() {
        // Sets the title on the host activity's view with that id; nothing happens when the
        // fragment is detached or the view is missing.
        activity?.findViewById<AutofitTextView>(R.id.tv_title)?.text = "照片"
    }

    // Runs only after a successful fetch, so the adapter starts with the loaded photos.
    fun initRecyclerView() {
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.layoutManager = GridLayoutManager(activity, 3)

        val space = resources.getDimensionPixelSize(R.dimen.media_grid_spacing)
        // The span of 3 matches the GridLayoutManager above, so change both together.
        mRecyclerView.addItemDecoration(MediaGridInset(3, space, false))

        // The adapter receives imgList itself, which is the list deleteImg changes before it calls
        // notifyDataSetChanged.
        mRecyclerView.adapter = PhotoAdapter(imgList, model)
    }


    // Appends to imgList without clearing it, so a second call would add the server's items again.
    private fun getAllImage() {
        val project = HostApplication.getApplication().currentProject
        val currentUser = HostApplication.getApplication().currentUser
        RetrofitUtil.getInstance().getService(ApiService::class.java, ShouXuListActivity.BASE_URL)
            .getInspectionFileList(project.id, model.item.jgzlid.toString(), currentUser.id)
            .excute(object : SimpleSubscriber<GetImageListResponse>() {
                override fun onNext(t: GetImageListResponse?) {
                    when (t?.isSuccess!!) {
                        true -> {
                            // One flag from the response applies to every photo in this batch.
                            val isCanDelete = t.isCandel
                            t.items.forEach {
                                imgList.add(
                                    ImageInfo(
                                        id = it.gid.toString(),
                                        path = it.photourl,
                                        uri = Uri.parse(it.photourl),
                                        canDelete = isCanDelete,
                                        onClick = { v, img -> onImgClick(v, img) },
                                        onLongClick = { onImgLongClick(it) }
                                    )
                                )
                            }

                            // Publishes the same list object, not a snapshot, so later removals
                            // also show through model.previewImages.
                            model.previewImages.value = imgList
                            // The response can arrive after the view is destroyed, when
                            // mRecyclerView is unavailable; in that case the grid is not built.
                            if (view != null) initRecyclerView()

                        }

                        else -> {
                            // An unsuccessful response shows the server's msg and leaves the list
                            // empty.
                            activity?.apply { Toast.makeText(this, "${t.msg}", Toast.LENGTH_SHORT).show() }
                        }
                    }
                }

                override fun onHandleError(errorInfo: String?) {
                    activity?.apply { Toast.makeText(this, "获取图片失败$errorInfo", Toast.LENGTH_SHORT).show() }

                }
            })


    }

    fun onImgClick(view: View, imginfo: ImageInfo) {

        GPreviewBuilder.from(this)
            .setData(imgList.toThumbViewInfoList(view))
            .setCurrentIndex(imgList.indexOf(imginfo))
            .setType(GPreviewBuilder.IndicatorType.Number)
            .start()
    }

    /**
     * 长按删除图片
     * */
    fun onImgLongClick(imginfo: ImageInfo) {
        CustomAlertDialog(activity, "提示", "是否删除照片？", object : CustomAlertDialog.OnCustomDialogListener {
            override fun back(result: Boolean) {
                // Deletion runs only when the dialog reports false.
                if (!result) {
                    deleteImg(imginfo)
                }
            }
        }, CustomAlertDialog.DialogStyle.YESNO).apply {
            this.setPositiveButtonTitle("取消")
            this.setNegativeButtonTitle("确定")
        }.show()

    }

    private fun deleteImg(imginfo: ImageInfo) {
        // Sends only the last path segment, so a path ending in /dir/a.jpg gives a.jpg.
        val delName = imginfo.path.substringAfterLast("/")

        RetrofitUtil.getInstance().getService(ApiService::class.java, ShouXuListActivity.BASE_URL)
            .delInspectionFile(delName, imginfo.id, model.item.jgzlid.toString())
            .excute(object : SimpleSubscriber<AServerResponse>() {
                override fun onNext(t: AServerResponse?) {
                    // On an unsuccessful response nothing is removed and no message is shown.
                    when (t?.isSuccess!!) {
                        true -> {
                            // Removes the entry from the list the adapter holds, then redraws the
                            // grid so the tile disappears.
                            imgList.remove(imginfo)
                            mRecyclerView.adapter?.notifyDataSetChanged()

                            activity?.apply { Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show() }
                        }
                        else -> {}
                    }
                }

                override fun onHandleError(errorInfo: String?) {
                    activity?.apply { Toast.makeText(this, "删除失败$errorInfo", Toast.LENGTH_SHORT).show() }

                }
            })


    }


}
