/*
 * Shows a three-column grid of photos, adds each newly captured photo to it, and uploads the
 * photos with project and user fields when the user confirms. onCreate must assign model before
 * initRecyclerView and initObserve, since both read it. A captured photo's path comes from the
 * view model's MediaStoreCompat and goes through compress and addWaterMaker on an IO thread. The
 * result is appended to a copy of allImages and handed to model.updateImage, and the allImages
 * observer pushes each new value into the adapter. The left button uploads the type-2 entries of
 * model.images, and the right button opens PhotoPreviewActivity.
 */
package com.zenbetia.xinao.baojianhegui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager

import com.zenbetia.xinao.HostApplication
import com.zenbetia.xinao.R
import com.zenbetia.xinao.baojianhegui.data.ImageInfo
import com.zenbetia.xinao.model.business.Project
import com.zenbetia.xinao.model.business.User
import com.zenbetia.xinao.network.response.model.AServerResponse
import com.zenbetia.xinao.service.ApiService
import com.cyralor.weather.net.RetrofitUtil
import com.cyralor.weather.net.SimpleSubscriber
import com.melvelin.ecity.android.applibrary.activity.BaseActivity
import com.melvelin.ecity.android.applibrary.view.grantland.widget.AutofitTextView

import java.io.File

import kotlinx.android.synthetic.main.activity_bjhg_take_photo.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.jetbrains.anko.alert
import org.jetbrains.anko.noButton
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.yesButton

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class BJHGPhotoActivity : BaseActivity() {
    /**
     * Read from the "id" extra in initData; it is sent as the "jgzlid" form field and passed to
     * the preview screen.
     */
    lateinit var jgzlid: String
    var canDelete = false
    private lateinit var model: PhotoViewModel


    lateinit var currentUser: User
    lateinit var project: Project

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bjhg_take_photo)
        initView()
        initData()
        model = getViewModel()
        initRecyclerView()
        initObserve()
    }

    private fun initData() {

        jgzlid = intent.getStringExtra("id")
        project = HostApplication.getApplication().currentProject
        currentUser = HostApplication.getApplication().currentUser
        canDelete = false
    }

    private fun initView() {
        val tv_title: AutofitTextView = findViewById<View>(R.id.tv_title) as AutofitTextView
        tv_title.text = "上传照片"
        val btn_left: Button = findViewById<View>(R.id.btn_left) as Button
        btn_left.text = "上传照片"
        val btn_right: Button = findViewById<View>(R.id.btn_right) as Button
        btn_right.text = "更多"

    }

    private fun initObserve() {

        // The cast relies on initRecyclerView having set a PhotoAdapter first; each new list value
        // replaces the adapter's contents.
        model.allImages.observe(this, Observer { mutableList: List<ImageInfo> ->
            (mRecyclerView.adapter as PhotoAdapter<*>).updateList(mutableList)

        })

        btn_left.setOnClickListener {
            // The upload starts only from the confirm button; the cancel button just closes the
            // dialog.
            alert("确认提交照片？", "提交照片") {
                yesButton {
                    upLoadImage()
                }
                noButton {

                }
            }.show()
        }
        btn_right.setOnClickListener {
            showALlImage()
        }

    }

    private fun getViewModel(): PhotoViewModel {

        // ViewModelProviders calls the factory only when this activity's store holds no
        // PhotoViewModel yet, so a recreated activity keeps the first instance and its
        // MediaStoreCompat.
        return ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return PhotoViewModel(MediaStoreCompat(this@BJHGPhotoActivity)) as T
            }
        })[PhotoViewModel::class.java]
    }

    private fun initRecyclerView() {
        mRecyclerView.setHasFixedSize(true)
        // The column count of 3 matches the span given to MediaGridInset.
        mRecyclerView.layoutManager = GridLayoutManager(this, 3)
        val spacing = resources.getDimensionPixelSize(R.dimen.media_grid_spacing)
        mRecyclerView.addItemDecoration(MediaGridInset(3, spacing, false))
        // Seeds the list with one type-1 entry, if none is held yet, before the adapter is built;
        // the adapter receives this same list instance.
        if (model.allImages.value == null) model.allImages.value = mutableListOf(ImageInfo(1))
        mRecyclerView.adapter = PhotoAdapter(model.allImages.value!!, model)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed captures are ignored, so the list stays unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        // Only the view model's current photo path is used, not the returned Intent, so the
        // request that started the capture must have set that path.
        val path = model.mediaStoreCompat.currentPhotoPath
        Observable.just(path)
                .flatMap {
                    Observable.just(File(path).compress(this))
                }.doOnNext {
                    it.addWaterMaker()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Builds a new list instead of changing the one the adapter holds; for example
                    // [type 1] becomes [type 1, type 2 with the file]. A null value is seeded with
                    // the same type-1 entry as initRecyclerView.
                    val list = ArrayList<ImageInfo>()
                    val tempList = model.allImages.value
                    if (tempList != null) {
                        list.addAll(tempList)
                        list.add(ImageInfo(2, file = it))

                    } else {
                        list.add(ImageInfo(1))
                        list.add(ImageInfo(2, file = it))
                    }
                    model.updateImage(list)

                }, {
                    // Errors from any step, including compress and addWaterMaker, end up here as a
                    // single toast.
                    Toast.makeText(this@BJHGPhotoActivity, "照片处理失败", Toast.LENGTH_SHORT).show()
                })
    }


    internal fun upLoadImage() {
        val params = LinkedHashMap<String, RequestBody>()
        params["jgzlid"] = jgzlid.toRequestBody()
        params["proid"] = project.getId().toRequestBody()
        // The map keeps insertion order, so the four text fields come before the file parts.
        params["creater"] = currentUser.realName!!.toRequestBody()
        params["createrid"] = currentUser.id.toRequestBody()

        // With no images, nothing is sent and the user sees no message.
        if (model.images.isNotEmpty()) {
            model.images.forEachIndexed { index, imageInfo ->
                if (imageInfo.type == 2) {
                    // Index counts every entry, so skipped type-1 entries leave gaps; for example,
                    // [1, 2, 2] gives parts file1 and file2.
                    val zip = imageInfo.file.toZip()
                    val imageBody = RequestBody.create(MediaType.parse("application/zip"), zip)
                    // The key includes a closing quote and a filename attribute, so a header that
                    // quotes the part name also carries the zip's name, e.g.
                    // file1";filename="a.zip.
                    params["file$index\";filename=\"${zip.name}"] = imageBody
                }
            }

            val service = RetrofitUtil.getInstance()
                    .getService(ApiService::class.java, ShouXuListActivity.BASE_URL)
            val observable = service.reportbjhgPhoto(params)
            observable.excute(object : SimpleSubscriber<AServerResponse>() {
                override fun onNext(t: AServerResponse?) {
                    if (t?.isSuccess()!!) {
                        Toast.makeText(this@BJHGPhotoActivity, "图片上传成功", Toast.LENGTH_SHORT)
                                .show()
                    } else {
                        Toast.makeText(this@BJHGPhotoActivity, "图片上传失败", Toast.LENGTH_SHORT)
                                .show()
                    }
                }

                override fun onHandleError(errorInfo: String?) {
                    Toast.makeText(this@BJHGPhotoActivity, "图片上传失败" + errorInfo, Toast.LENGTH_SHORT)
                            .show()
                }
            })

        }

    }

    private fun showALlImage() {
        startActivity<PhotoPreviewActivity>("jgzlid" to jgzlid)
    }

}
