/*
 * Shows the photos that a server lists for the current project, the intent's "jgzlid" value and
 * the logged-in user in a three-column grid, and lets the user delete them. onCreate builds the
 * list, view model and adapter first, and fetches only after that. Fetched items are appended to
 * imgList, which the adapter shares, and the adapter is then told to redraw. Each ImageInfo
 * carries callbacks back into this activity. A long press asks for confirmation and then sends a
 * delete request, which on success removes the item from the same shared list.
 */
package com.zenbetia.xinao.baojianhegui

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenbetia.xinao.HostApplication
import com.zenbetia.xinao.R
import com.zenbetia.xinao.baojianhegui.data.GetImageListResponse
import com.zenbetia.xinao.baojianhegui.data.ImageInfo
import com.zenbetia.xinao.network.response.model.AServerResponse
import com.zenbetia.xinao.service.ApiService
import com.cyralor.weather.net.RetrofitUtil
import com.cyralor.weather.net.SimpleSubscriber
import com.melvelin.ecity.android.applibrary.activity.BaseActivity
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog
import com.melvelin.ecity.android.applibrary.view.grantland.widget.AutofitTextView

class PhotoPreviewActivity: BaseActivity() {

    /**
     * PhotoAdapter holds this same list, so additions and removals show once notifyDataSetChanged
     * runs; reassigning it after initRecyclerView would detach it from the adapter.
     */
    lateinit var imgList: MutableList<ImageInfo>
    private lateinit var jgzlid: String
    private lateinit var model: PhotoViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview_photo)
        // initData must come first because initRecyclerView passes imgList and model to the
        // adapter, and reading either lateinit field earlier would throw. The fetch comes last
        // because its callback notifies the adapter set up here.
        initData()
        initView()
        initRecyclerView()
        getAllImage()
    }

    private fun initData(){
        imgList = mutableListOf()
        // The launching intent is expected to carry this extra; both the list request and the
        // delete request send it.
        jgzlid = intent.getStringExtra("jgzlid")
        model = getViewModel()
    }

    private fun initView(){
        findViewById<AutofitTextView>(R.id.tv_title).text = "照片"
    }

    private fun initRecyclerView() {

            findViewById<RecyclerView>(R.id.mRecyclerView).setHasFixedSize(true)
            findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager =
                GridLayoutManager(this, 3)
            // The spacing comes from a dimension resource, and the span count 3 matches the column
            // count of the grid layout manager.
            findViewById<RecyclerView>(R.id.mRecyclerView).addItemDecoration(
                MediaGridInset(3, resources.getDimensionPixelSize(R.dimen.media_grid_spacing), false)
            )


        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = PhotoAdapter(
            imgList,
            model
        )

    }

    /**
     * ViewModelProviders returns the PhotoViewModel already held for this activity if there is
     * one, so the factory runs only when none exists. It wires in a MediaStoreCompat bound to this
     * activity, and the cast is unchecked because create is generic over T.
     */
    private fun getViewModel() = ViewModelProviders.of(
        this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                val mediaStoreCompat = MediaStoreCompat(this@PhotoPreviewActivity)
                @Suppress("UNCHECKED_CAST")
                return PhotoViewModel(
                    mediaStoreCompat
                ) as T
            }
        }
    ).get(PhotoViewModel::class.java)

    private fun getAllImage(){
        val currentProject =  HostApplication.getApplication().currentProject
        val loginuser = HostApplication.getApplication().currentUser

        val observable = RetrofitUtil.getInstance().getService(
            ApiService::class.java,
            ShouXuListActivity.BASE_URL
        )
            .getbjhgFileList(currentProject.id, jgzlid, loginuser.id)
        // On failure, onHandleError shows a toast with the error text appended.
        excute(observable, object : SimpleSubscriber<GetImageListResponse>(){
            override fun onHandleError(errorInfo: String?) {
                Toast.makeText(this@PhotoPreviewActivity, "获取图片失败$errorInfo", Toast.LENGTH_SHORT).show()
            }

            override fun onNext(t: GetImageListResponse) {
                if (t.isSuccess){
                    // The response's single isCandel flag is copied to every item, so either all
                    // listed photos can be deleted or none can.
                    val canDelete = t.isCandel
                    t.items.forEach { item->
                        imgList.add(
                            ImageInfo(
                                path = item.photourl,
                                uri = Uri.parse(item.photourl),
                                canDelete = canDelete,
                                onClick = { v: View, img: ImageInfo -> onImgClick(v, img) },
                                onLongClick = { info -> onImgLongClick(info) }
                            )
                        )
                    }
                    findViewById<RecyclerView>(R.id.mRecyclerView).adapter?.notifyDataSetChanged()
                }else{
                    Toast.makeText(this@PhotoPreviewActivity, "获取图片失败", Toast.LENGTH_SHORT).show()
                }
            }

        })
    }


    fun onImgClick(view:View, imginfo:ImageInfo) {
    }

    fun onImgLongClick( imginfo:ImageInfo) {
        // Builds a yes/no dialog, and deletion runs only when the listener receives false. The
        // button titles are set so that the negative button carries the confirm text and the
        // positive button the cancel text.
        CustomAlertDialog(
            this,
            "提示",
            "是否删除照片？",
            object : CustomAlertDialog.OnCustomDialogListener {
                override fun back(it: Boolean) {
                    if (!it) {
                        deleteImg(imginfo)
                    }
                }
            },
            CustomAlertDialog.DialogStyle.YESNO
        ).apply {
            this.negativeButtonTitle = "确定"
            this.positiveButtonTitle = "取消"
            show()
        }
    }

    /**
     * 删除照片
     */
    private fun deleteImg(imginfo:ImageInfo){
        val currentProject =  HostApplication.getApplication().currentProject
        var fileName = imginfo.path.substringAfterLast("/")

        val observable = RetrofitUtil.getInstance().getService(
            ApiService::class.java,
            ShouXuListActivity.BASE_URL
        )
            .delbjhgFile(fileName, currentProject.id, jgzlid)
        excute(observable, object : SimpleSubscriber<AServerResponse>(){
            override fun onHandleError(errorInfo: String?) {
                Toast.makeText(this@PhotoPreviewActivity, "删除失败$errorInfo", Toast.LENGTH_SHORT).show()

            }

            override fun onNext(t: AServerResponse) {
                if (t.isSuccess){
                    // The item is removed from the shared list by equality, then the grid is
                    // redrawn.
                    this@PhotoPreviewActivity.imgList.remove(imginfo)
                    findViewById<RecyclerView>(R.id.mRecyclerView).adapter?.notifyDataSetChanged()
                    Toast.makeText(this@PhotoPreviewActivity, "删除成功", Toast.LENGTH_SHORT).show()
                }
            }

        })
    }


}
