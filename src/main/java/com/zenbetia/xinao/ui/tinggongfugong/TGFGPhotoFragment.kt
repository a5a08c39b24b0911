/*
 * Lets the user enter a reason, pick photos and send a project status change to the server. The
 * screen's layout depends on the status passed in as the argument isstop. onActivityCreated reads
 * that status, plus the current project and user, from the application, seeds the photo grid and
 * then wires the listeners. An observer on model.allImages keeps the grid's adapter up to date.
 * The submit button asks for confirmation; upLoadImage then maps the status and the checked option
 * to a new status, zips the model's type 2 images into a multipart map and calls stopPro, closing
 * the activity on success.
 */
package com.zenbetia.xinao.ui.tinggongfugong

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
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
import com.zenbetia.xinao.baojianhegui.data.ImageInfo
import com.zenbetia.xinao.baojianhegui.excute
import com.zenbetia.xinao.baojianhegui.fragment.BaseBJHGFragment
import com.zenbetia.xinao.baojianhegui.toRequestBody
import com.zenbetia.xinao.baojianhegui.toZip
import com.zenbetia.xinao.baojianhegui.turn
import com.zenbetia.xinao.model.business.Project
import com.zenbetia.xinao.model.business.User
import com.zenbetia.xinao.network.response.model.AServerResponse
import com.zenbetia.xinao.service.ApiService
import com.cyralor.weather.net.RetrofitUtil
import com.cyralor.weather.net.SimpleSubscriber
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog
import com.melvelin.ecity.android.applibrary.view.grantland.widget.AutofitTextView
import com.melvelin.ecity.android.applibrary.widget.SmoothCheckBox

import okhttp3.MediaType
import okhttp3.RequestBody

class TGFGPhotoFragment : BaseBJHGFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_tgfg_take_photo
    }

    /**
     * Status read from the arguments in initData. The branches handle "0", "1" and "2", and a
     * missing argument becomes "0".
     */
    lateinit var isstop: String
    /**
     * True while cb_material_tinggong is the checked box. upLoadImage reads it only when isstop is
     * "0".
     */
    var chooseTg = false
    lateinit var project: Project
    lateinit var currentUser: User
    var canDelete: Boolean = false

    /**
     * initRecyclerView runs before initObserve, so the adapter is already on the RecyclerView when
     * the observer casts it to PhotoAdapter. initData must run before any submit, because
     * upLoadImage reads isstop, project and currentUser.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        model.canEdit = true
        initView()
        initData()
        initRecyclerView()
        initObserve()
    }

    private fun initView() {
        activity?.findViewById<AutofitTextView>(R.id.tv_title)?.text = "上传照片"
        activity?.findViewById<TextView>(R.id.tv_action)?.visibility = View.GONE
        requireView().findViewById<Button>(R.id.btn_tgfg_submit)?.text = "提交"
        activity?.findViewById<ImageButton>(R.id.img_btn_back)?.setOnClickListener { activity?.finish() }
    }

    private fun initData() {
        isstop = arguments?.getString("isstop") ?: "0"
        project = HostApplication.getApplication().currentProject
        currentUser = HostApplication.getApplication().currentUser
        canDelete = false
        // Only status "0" shows the option row with the two checkboxes. For "1" and "2" the row is
        // hidden and the button label names the single action. Any other value leaves the layout
        // as inflated.
        when (isstop) {
            "0" -> {
                requireView().findViewById<RelativeLayout>(R.id.rl_tinggongstatus).visibility =
                    View.VISIBLE
            }
            "1" -> {
                requireView().findViewById<RelativeLayout>(R.id.rl_tinggongstatus).visibility =
                    View.GONE
                requireView().findViewById<Button>(R.id.btn_tgfg_submit)?.text = "复工"

            }
            "2" -> {
                requireView().findViewById<RelativeLayout>(R.id.rl_tinggongstatus).visibility =
                    View.GONE
                requireView().findViewById<Button>(R.id.btn_tgfg_submit)?.text = "取消标记删除"
            }
        }

    }

    private fun initObserve() {
        // Each list pushed to allImages is handed to the adapter built in initRecyclerView. The
        // cast assumes that adapter is a PhotoAdapter.
        model.allImages.observe(activity!!, Observer {
            requireView().findViewById<RecyclerView>(R.id.mRecyclerView)?.adapter?.apply {
                (this as PhotoAdapter<PhotoViewModel>).updateList(it)
            }
        })
        requireView().findViewById<Button>(R.id.btn_tgfg_submit)?.setOnClickListener {
            val editText =
                requireView().findViewById<EditText>(R.id.et_content)
            val content = editText.text.toString()
            // Only empty text is rejected, so a reason made of spaces passes.
            if (TextUtils.isEmpty(content)) {
                activity?.let { Toast.makeText(it, "原因不能为空", Toast.LENGTH_SHORT).show() }
            } else {
                val dialog = CustomAlertDialog(
                    activity as Context?,
                    "提示",
                    "确认提交？",
                    { result: Boolean ->
                        /*false表示确定，true表示取消*/if (!result) {
                            // The buttons are retitled below so that the negative one reads as
                            // confirm. Per the existing note, false here means confirm, so only
                            // that path uploads.
                            upLoadImage()
                        }
                    },
                    CustomAlertDialog.DialogStyle.YESNO
                )
                dialog.setPositiveButtonTitle("取消")
                dialog.setNegativeButtonTitle("确定")
                dialog.show()
            }
        }
        requireView().findViewById<LinearLayout>(R.id.ll_biaojishanchu).setOnClickListener {
            requireView().findViewById<SmoothCheckBox>(R.id.cb_material_biaojishanchu).toggle()
        }
        requireView().findViewById<LinearLayout>(R.id.ll_tinggong).setOnClickListener {
            requireView().findViewById<SmoothCheckBox>(R.id.cb_material_tinggong).toggle()
        }
        // Together with the next listener, this makes the two boxes act as a radio pair. Checking
        // one unchecks the other and makes the checked box and its row unclickable, so a tap can
        // only switch to the other option and never clears both.
        requireView().findViewById<SmoothCheckBox>(R.id.cb_material_tinggong)
            ?.setOnCheckedChangeListener(SmoothCheckBox.OnCheckedChangeListener { checkBox, isChecked ->
                if (isChecked) {
                    chooseTg = true
                    requireView().findViewById<LinearLayout>(R.id.ll_tinggong)?.isClickable = false
                    requireView().findViewById<LinearLayout>(R.id.ll_biaojishanchu)?.isClickable =
                        true
                    requireView().findViewById<SmoothCheckBox>(R.id.cb_material_tinggong)?.isClickable =
                        false
                    requireView().findViewById<SmoothCheckBox>(R.id.cb_material_biaojishanchu)?.isClickable =
                        true
                    requireView().findViewById<SmoothCheckBox>(R.id.cb_material_biaojishanchu)?.isChecked =
                        false
                }
            })
        requireView().findViewById<SmoothCheckBox>(R.id.cb_material_biaojishanchu).setOnCheckedChangeListener { checkBox, isChecked ->
            if (isChecked) {
                chooseTg = false
                requireView().findViewById<LinearLayout>(R.id.ll_tinggong)?.isClickable = true
                requireView().findViewById<LinearLayout>(R.id.ll_biaojishanchu)?.isClickable = false
                requireView().findViewById<SmoothCheckBox>(R.id.cb_material_tinggong)?.isClickable =
                    true
                requireView().findViewById<SmoothCheckBox>(R.id.cb_material_biaojishanchu)?.isClickable =
                    false
                requireView().findViewById<SmoothCheckBox>(R.id.cb_material_tinggong)?.isChecked =
                    false
            }

        }
        // Set after both listeners are registered, so any change listener this fires is already in
        // place to update chooseTg and the clickability.
        requireView().findViewById<SmoothCheckBox>(R.id.cb_material_tinggong).isChecked = true
    }

    private var imagesSeeded = false
    private fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager =
            GridLayoutManager(activity as Context?, 4)

        val spacing = resources.getDimensionPixelSize(R.dimen.media_grid_spacing)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
            .addItemDecoration(MediaGridInset(3, spacing, false))

        // The list is seeded with one type 1 entry before the adapter is built on it, only when the
        // view is first built, so a return from the preview keeps the photos taken. Only type 2
        // images are uploaded.
        if (!imagesSeeded) {
            model.allImages.value = mutableListOf(ImageInfo(1))
            imagesSeeded = true
        }
        // The !! relies on the seeding above having set a value at least once for this fragment
        // instance.
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter =
            PhotoAdapter(model.allImages.value!!, model)
    }

    internal fun upLoadImage() {
        // Worked cases: isstop "0" with the first box checked sends "1", and with the second box
        // checked sends "2". "1" sends "0", "2" sends "3", and any other value sends "0".
        val newState = when (isstop) {
            "0" -> {
                if (chooseTg) {
                    //停工
                    "1"
                } else {
                    //标记删除
                    "2"
                }

            }
            "1" -> {
                //复工
                "0"
            }
            "2" -> {
                //已标记删除，点击取消的删除
                "3"
            }
            else -> {
                "0"
            }
        }
        val images: MutableMap<String, RequestBody> = mutableMapOf()
        if (!model.images.isEmpty()) {
            // Images of other types are skipped. The index counts over the whole list, so the keys
            // can skip numbers.
            model.images.forEachIndexed { index, image ->
                if (image.type == 2) {
                    val zipFile = image.file.toZip()
                    // The key carries the part name followed by a quoted filename. For the image
                    // at index 3 zipped to a.zip, it becomes file3";filename="a.zip.
                    val file = "file$index\";filename=\"${zipFile.name}"
                    val fileRB = RequestBody.create(MediaType.parse("application/zip"), zipFile)
                    images[file] = fileRB
                }
            }
        }
        // With no type 2 image, the map still gets one entry with an empty key and an empty body,
        // so stopPro never receives an empty map.
        if (images.isEmpty()) {
            images[""] = "".toRequestBody()
        }
        // The reason is read from the field again at send time, so the text sent is whatever the
        // field holds when the dialog is confirmed.
        val call = RetrofitUtil.getInstance()
            .getService(ApiService::class.java, ShouXuListActivity.BASE_URL)
            .stopPro(
                project.id,
                currentUser.id,
                currentUser.realName,
                newState,
                requireView().findViewById<EditText>(R.id.et_content).text.toString(),
                "M",
                images
            )

        // On a success response the activity is closed. On a failed response or an error, the user
        // stays on this screen with the form still filled in and can submit again.
        excute(call, object : SimpleSubscriber<AServerResponse>() {
            override fun onNext(t: AServerResponse?) {
                if (t!!.isSuccess()) {
                    activity?.let { Toast.makeText(it, "提交成功", Toast.LENGTH_SHORT).show() }
                    activity?.finish()
                } else {
                    activity?.let { Toast.makeText(it, "提交失败", Toast.LENGTH_SHORT).show() }
                }
            }

            // The error text is appended directly after the failure message, with no separator.
            override fun onHandleError(errorInfo: String?) {
                activity?.let { Toast.makeText(it, "提交失败" + errorInfo, Toast.LENGTH_SHORT).show() }
            }
        })
    }

    private fun showALlImage() {
        // Navigates with the current isstop passed under the key "jgzlid".
        turn(R.id.action_shouxu_photo_to_preview, bundleOf("jgzlid" to isstop))
    }




}
