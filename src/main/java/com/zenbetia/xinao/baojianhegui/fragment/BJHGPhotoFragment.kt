/*
 * Lets a user pick photos and submit them, zipped, to a server. It shares one activity-scoped
 * PhotoViewModel with sibling pages. On creation it sets the labels, reads its arguments and the
 * current project and user, builds the grid on the model's list, attaches the observer and
 * buttons, and finally applies the edit check. The left button confirms and then uploads,
 * returning to the previous page on success. The right button opens the preview page with the same
 * id.
 */
package com.zenbetia.xinao.baojianhegui.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenbetia.xinao.HostApplication
import com.zenbetia.xinao.R
import com.zenbetia.xinao.baojianhegui.MediaGridInset
import com.zenbetia.xinao.baojianhegui.PhotoAdapter
import com.zenbetia.xinao.baojianhegui.PhotoViewModel
import com.zenbetia.xinao.baojianhegui.ShouXuListActivity
import com.zenbetia.xinao.baojianhegui.back
import com.zenbetia.xinao.baojianhegui.excute
import com.zenbetia.xinao.baojianhegui.toRequestBody
import com.zenbetia.xinao.baojianhegui.toZip
import com.zenbetia.xinao.baojianhegui.turn
import com.zenbetia.xinao.baojianhegui.data.ImageInfo
import com.zenbetia.xinao.model.business.Project
import com.zenbetia.xinao.model.business.User
import com.zenbetia.xinao.network.response.model.AServerResponse
import com.zenbetia.xinao.service.ApiService
import com.cyralor.weather.net.RetrofitUtil
import com.cyralor.weather.net.SimpleSubscriber
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog
import com.melvelin.ecity.android.applibrary.view.grantland.widget.AutofitTextView
import okhttp3.MediaType
import okhttp3.RequestBody

class BJHGPhotoFragment : BaseBJHGFragment() {

    lateinit var project: Project
    lateinit var currentUser: User
    lateinit var jgzlid: String
    override fun getLayoutId(): Int {
        return R.layout.fragment_bjhg_take_photo
    }

    /**
     * initData must run before any upload because it fills the lateinit fields. initEditPermission
     * runs after initObserve, so its replacement list reaches the adapter through the observer.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        initData()
        initRecyclerView()
        initObserve()
        initEditPermission()
    }

    private fun initEditPermission() {
        // Without edit rights the submit button is disabled, and the shown list becomes a single
        // ImageInfo(3) entry, which discards any seeded or taken photos.
        if (!model.canEdit) {
            view!!.findViewById<Button>(R.id.btn_left)?.isEnabled = false
            model.allImages.value = mutableListOf(ImageInfo(3))
        }
    }

    private fun initView() {

        // The title and action views belong to the host activity, not this fragment's layout. The
        // ?. lookups do nothing when an id is absent.
        activity?.run {
            findViewById<AutofitTextView>(R.id.tv_title)?.text = "上传照片"
        }
        activity?.run {
            findViewById<TextView>(R.id.tv_action)?.visibility = View.GONE
        }
        view!!.findViewById<Button>(R.id.btn_left)?.text = "上传照片"
        view!!.findViewById<Button>(R.id.btn_right)?.text = "更多"
    }

    var canDelete: Boolean = false

    private fun initData() {
        val arguments = arguments
        // A missing bundle and a missing key both fall back to "0", so the field is always set
        // before upLoadImage reads it.
        jgzlid = arguments?.getString("jgzlid") ?: "0"
        project = HostApplication.getApplication().currentProject
        currentUser = HostApplication.getApplication().currentUser
        canDelete = false
    }

    private fun initObserve() {
        // The observer is tied to the fragment's view, so a page left for another stops updating.
        model.allImages.observe(viewLifecycleOwner, Observer {
            // If the RecyclerView or its adapter is absent, the new list is dropped; otherwise it
            // replaces the adapter's contents.
            view!!.findViewById<RecyclerView>(R.id.mRecyclerView)?.run {
               adapter?.run {
                   (this as PhotoAdapter<PhotoViewModel>).updateList(it)
               }
            }
        })

        view!!.findViewById<Button>(R.id.btn_left).setOnClickListener {
            val dialog = CustomAlertDialog(activity, "提示", "确认提交照片？",
                    object : CustomAlertDialog.OnCustomDialogListener {
                        // upLoadImage runs only when the listener receives false. The positive
                        // button is titled 取消 and the negative one 确定, so the titles and this
                        // check must be kept in step.
                        override fun back(result: Boolean) {
                            if (!result) {
                                upLoadImage()
                            }
                        }

                    }, CustomAlertDialog.DialogStyle.YESNO)
            dialog.setPositiveButtonTitle("取消")
            dialog.setNegativeButtonTitle("确定")
            dialog.show()
        }

        view!!.findViewById<Button>(R.id.btn_right).setOnClickListener{
            showALlImage()
        }
    }



    private var imagesSeeded = false
    private fun initRecyclerView() {
        view!!.findViewById<RecyclerView>(R.id.mRecyclerView).run {
            setHasFixedSize(true)
            // The span count 3 is repeated in MediaGridInset and must match this layout manager.
            layoutManager = GridLayoutManager(activity, 3)
            val spacing = this@BJHGPhotoFragment.resources.getDimensionPixelSize(R.dimen.media_grid_spacing)

            addItemDecoration(MediaGridInset(3,
                    spacing, false))

            // Seeds a single ImageInfo(1) entry before the observer is attached, only when the view
            // is first built, so a return from the preview keeps the photos taken. The adapter
            // shares the same list instance.
            if (!imagesSeeded) {
                model.allImages.value = mutableListOf(ImageInfo(1))
                imagesSeeded = true
            }
            // The !! relies on the seed above, or on a list left by an earlier view of this
            // fragment instance.
            adapter = PhotoAdapter(model.allImages.value!!, model)
        }
    }

    fun upLoadImage() {

        val params = mutableMapOf<String, RequestBody>()
        params["jgzlid"] = jgzlid.toRequestBody()
        params["proid"] = project.id.toRequestBody()
        params["creater"] = currentUser.realName.toRequestBody()
        params["createrid"] = currentUser.id.toRequestBody()

        //构建要上传的图片文件
        if (model.images.isNotEmpty()) {
            model.images.forEachIndexed { i, imageInfo ->

                if (imageInfo.type == 2) {
                    val zipFile = toZip(imageInfo.file)
                    val file1 = RequestBody.create(MediaType.parse("application/zip"), zipFile)
                    // The key carries the filename after the field name: with i = 0 and a zip
                    // named a.zip it reads file0";filename="a.zip. Since i counts every image, the
                    // numbers skip wherever other types sit between.
                    params["file" + i + "\";filename=\"" + zipFile.name] = file1
                }

            }
        } else {
            //  为空，则不上传
            return
        }

        val observable = RetrofitUtil
                .getInstance()
                .getService(ApiService::class.java, ShouXuListActivity.BASE_URL)
                .reportbjhgPhoto(params)

        observable.excute(object : SimpleSubscriber<AServerResponse?>() {
            override fun onNext(t: AServerResponse?) {
                // Success shows a toast and leaves the page. Failure only shows a toast, so the
                // user stays and can retry.
                if (t?.isSuccess!!) {
                    activity?.run {
                        Toast.makeText(this, "图片上传成功", Toast.LENGTH_SHORT).show()

                    }
                    back()
                } else {
                    activity?.run {
                        Toast.makeText(this, "图片上传失败", Toast.LENGTH_SHORT).show()
                    }
                }
            }

            override fun onHandleError(errorInfo: String?) {
                activity?.run {
                    // A null errorInfo is appended as the text "null".
                    Toast.makeText(this, "图片上传失败" + errorInfo, Toast.LENGTH_SHORT).show()
                }
            }

        })

    }
 private fun showALlImage(){
     // The preview page gets jgzlid under the same key that initData reads.
     turn(this, R.id.action_shouxu_photo_to_preview, bundleOf( "jgzlid" to jgzlid))
 }
}
