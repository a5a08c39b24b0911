/*
 * Shows the photos stored on a server for the item named by the "jgzlid" argument in a
 * three-column grid, and lets the user open a zoomable preview or delete one. On activity creation
 * it sets up the preview image loader, reads the argument, sets the title, binds a PhotoAdapter to
 * imgList and then requests the list. imgList is the one list shared by the adapter,
 * model.previewImages and the preview: the fetch appends to it, a deletion removes from it, and
 * each change is followed by notifyDataSetChanged. Every ImageInfo carries lambdas that route its
 * taps back to onImgClick and onImgLongClick.
 */
package com.zenbetia.xinao.baojianhegui.fragment

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenbetia.xinao.HostApplication
import com.zenbetia.xinao.R
import com.zenbetia.xinao.baojianhegui.MediaGridInset
import com.zenbetia.xinao.baojianhegui.PhotoAdapter
import com.zenbetia.xinao.baojianhegui.PhotoViewModel
import com.zenbetia.xinao.baojianhegui.ShouXuListActivity
import com.zenbetia.xinao.baojianhegui.excute
import com.zenbetia.xinao.baojianhegui.toThumbViewInfoList
import com.zenbetia.xinao.baojianhegui.data.GetImageListResponse
import com.zenbetia.xinao.baojianhegui.data.ImageInfo
import com.zenbetia.xinao.network.response.model.AServerResponse
import com.zenbetia.xinao.service.ApiService
import com.cyralor.weather.net.RetrofitUtil
import com.cyralor.weather.net.SimpleSubscriber
import com.previewlibrary.GPreviewBuilder
import com.previewlibrary.ZoomMediaLoader
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog
import com.melvelin.ecity.android.applibrary.view.grantland.widget.AutofitTextView

class PhotoPreviewFragment : BaseBJHGFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_bjhg_preview_photo

    /**
     * The same list object goes to PhotoAdapter and model.previewImages, so it is changed in place
     * and never reassigned.
     */
    lateinit var imgList: MutableList<ImageInfo>
    private lateinit var jgzlid: String

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ZoomMediaLoader.getInstance().init(MyImageLoader())
        // initData must run before initRecyclerView, which reads imgList; touching the lateinit
        // list before it is set throws UninitializedPropertyAccessException.
        initData()
        initView()
        initRecyclerView()
        getAllImage()
    }

    private fun initData() {
        imgList = mutableListOf()
        // With no arguments or no such key, "0" is used and later sent to the server as the flow
        // id.
        jgzlid = arguments?.getString("jgzlid") ?: "0"
    }

    private fun initView() {
        activity?.findViewById<AutofitTextView>(R.id.tv_title)?.text = "照片"
    }

    private fun initRecyclerView() {
        // onActivityCreated runs after onCreateView, so view is expected to exist here; without
        // one, the !! throws.
        view!!.findViewById<RecyclerView>(R.id.mRecyclerView).setHasFixedSize(true)
        view!!.findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = GridLayoutManager(activity, 3)
        val spacing = resources.getDimensionPixelSize(R.dimen.media_grid_spacing)
        // The span count 3 matches the GridLayoutManager above, so the insets line up with the
        // columns.
        view!!.findViewById<RecyclerView>(R.id.mRecyclerView).addItemDecoration(MediaGridInset(3, spacing, false))
        view!!.findViewById<RecyclerView>(R.id.mRecyclerView).adapter = PhotoAdapter(imgList, model)

    }

    private fun getAllImage() {
        val project = HostApplication.getApplication().currentProject
        val user = HostApplication.getApplication().currentUser
        val service = RetrofitUtil.getInstance().getService(ApiService::class.java, ShouXuListActivity.BASE_URL)
        val project_id = project.id
        val flowInsid = jgzlid
        val observable =
                service.getbjhgFileList(project_id, flowInsid, user.id)
        observable.excute(object : SimpleSubscriber<GetImageListResponse>() {
            override fun onNext(t: GetImageListResponse?) {
                // A null response throws from the elvis, so only a non-null response reaches
                // either branch.
                if (t?.isSuccess ?: throw NullPointerException()) {
                    // The server sends one delete flag for the whole response, and it is copied to
                    // every image.
                    val canDel = t.isCandel
                    t.items.forEach {
                        // photourl serves as both the path and the Uri; deleteImg later takes the
                        // file id from this path.
                        imgList.add(
                                ImageInfo(
                                        2,
                                        "",
                                        java.io.File(""),
                                        it.photourl,
                                        Uri.parse(it.photourl),
                                        canDel,
                                        { view, img ->
                                            onImgClick(view, img)
                                        },
                                        { img ->
                                            onImgLongClick(img)
                                        }
                                )
                        )
                    }
                    model.previewImages.value = imgList
                    // Safe calls are used because the response may arrive after the fragment's
                    // view is gone.
                    view?.findViewById<RecyclerView>(R.id.mRecyclerView)?.adapter?.notifyDataSetChanged()
                } else {
                    activity?.let { Toast.makeText(it, "获取图片失败", Toast.LENGTH_SHORT).show() }
                }
            }

            override fun onHandleError(errorInfo: String?) {
                activity?.let { Toast.makeText(it, "获取图片失败$errorInfo", Toast.LENGTH_SHORT).show() }
            }
        })
    }

    fun onImgClick(view: View, imginfo: ImageInfo) {
        // The start index comes from indexOf, so it depends on ImageInfo equality to find the
        // tapped item.
        GPreviewBuilder.from(this)
                .setData(imgList.toThumbViewInfoList(view))
                .setCurrentIndex(imgList.indexOf(imginfo))
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start()
    }

    private fun onImgLongClick(imginfo: ImageInfo) {
        val dialog = CustomAlertDialog(activity, "提示", "是否删除照片？", object : CustomAlertDialog.OnCustomDialogListener {
            override fun back(it: Boolean) {
                // Deletion runs only on a false result; the titles set below put the confirm label
                // on the negative button and the cancel label on the positive one.
                if (!it)
                    deleteImg(imginfo)
            }
        }, CustomAlertDialog.DialogStyle.YESNO)
        dialog.setPositiveButtonTitle("取消")
        dialog.setNegativeButtonTitle("确定")
        dialog.show()
    }

    private fun deleteImg(imginfo: ImageInfo) {
        val project = HostApplication.getApplication().currentProject
        // The id is the last path segment, e.g. ".../files/abc123" gives "abc123"; a path with no
        // slash is used whole.
        val fileId = imginfo.path.substringAfterLast("/")
        val service = RetrofitUtil.getInstance().getService(ApiService::class.java, ShouXuListActivity.BASE_URL)
        val project_id = project.id
        val flowInsid = jgzlid
        val observable =
                service.delbjhgFile(fileId, project_id, flowInsid)
        observable.excute(object : SimpleSubscriber<AServerResponse>() {
            override fun onNext(t: AServerResponse?) {
                // When the response is non-null but not successful, nothing is removed and no
                // message is shown.
                if (t?.isSuccess ?: throw NullPointerException()) {
                    // remove drops the first element equal to imginfo, then the adapter is told to
                    // redraw the shared list.
                    imgList.remove(imginfo)
                    view?.findViewById<RecyclerView>(R.id.mRecyclerView)?.adapter?.notifyDataSetChanged()
                    activity?.let { Toast.makeText(it, "删除成功", Toast.LENGTH_SHORT).show() }
                }
            }

            override fun onHandleError(errorInfo: String?) {
                activity?.let { Toast.makeText(it, "删除失败$errorInfo", Toast.LENGTH_SHORT).show() }
            }
        })
    }
}
