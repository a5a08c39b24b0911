/*
 * Shows a four-column photo grid bound to the shared view model's image list, plus the item's
 * names and an editable sequence number, and lets the user upload the photos or open a preview.
 * onActivityCreated runs setup in a fixed order: titles, then project, user and item data, then
 * the grid with its seeded list and adapter, then list observers and button handlers, and last the
 * edit-permission check, which may replace the list. Uploading sends a multipart map of ids, names
 * and the entered number with each type 2 image zipped. It then toasts the result and navigates
 * back on success.
 */
package com.zenbetia.xinao.jianjianguanli

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import com.zenbetia.xinao.HostApplication
import com.zenbetia.xinao.R
import com.zenbetia.xinao.baojianhegui.MediaGridInset
import com.zenbetia.xinao.baojianhegui.PhotoAdapter
import com.zenbetia.xinao.baojianhegui.ShouXuListActivity
import com.zenbetia.xinao.baojianhegui.back
import com.zenbetia.xinao.baojianhegui.excute
import com.zenbetia.xinao.baojianhegui.toRequestBody
import com.zenbetia.xinao.baojianhegui.toZip
import com.zenbetia.xinao.baojianhegui.turn
import com.zenbetia.xinao.baojianhegui.data.ImageInfo
import com.zenbetia.xinao.model.business.Project
import com.zenbetia.xinao.model.business.User
import com.zenbetia.xinao.network.response.model.CServerResponse
import com.zenbetia.xinao.service.ApiService
import com.cyralor.weather.net.RetrofitUtil
import com.cyralor.weather.net.SimpleSubscriber
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog
import com.melvelin.ecity.android.applibrary.view.grantland.widget.AutofitTextView

import kotlinx.android.synthetic.main.fragment_jjgl_take_photo.*

import okhttp3.MediaType
import okhttp3.RequestBody

import rx.Observable

class JJGLPhotoFragment : BaseJJGLFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_jjgl_take_photo
    }
    lateinit var currentUser:User
    lateinit var project:Project
    /**
     * initEditPermission must stay last: run before initRecyclerView, its type 3 list would be
     * overwritten by the type 1 seed on first creation.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        initData()
        initRecyclerView()
        initObserve()
        initEditPermission()

    }
    /**
     * In read-only mode the upload button and number field are disabled. The list becomes one type
     * 3 entry, which the observer registered earlier pushes to the adapter.
     */
    private fun initEditPermission(){
        if(!model.canEdit){
            btn_left?.isEnabled = false
            et_zl?.isEnabled = false
            model.allImages.value = mutableListOf(ImageInfo(type = 3))

        }
    }
    private fun initView(){
        activity?.run {
            findViewById<AutofitTextView>(R.id.tv_title)?.text = "上传照片"
        }
        activity?.run{
            findViewById<TextView>(R.id.tv_action)?.visibility=View.GONE
        }
        btn_left?.text = "上传照片"
        btn_right?.text = "已传照片"
    }
    private fun initData() {
        project = (HostApplication.getApplication()).currentProject
        currentUser = (HostApplication.getApplication()).currentUser
        canDelete = false
        zl_name.text = model.item.zlname
        tv_name.text = model.item.name
        et_zl.setText(model.item.xuhao)
    }
    private fun initObserve(){
        model.allImages.observe(
            activity!!, Observer {
                mRecyclerView?.adapter?.run {
                    this as PhotoAdapter<JJGLViewModel>
                    updateList(it)
                }
            }
        )

        btn_left.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                CustomAlertDialog(this@JJGLPhotoFragment.activity, "提示",
                    "确认提交照片？",
                    {result ->
                        if(!result){
                            upLoadImage()
                        }
                    }, CustomAlertDialog.DialogStyle.YESNO).run {
                    positiveButtonTitle = "取消"
                    negativeButtonTitle = "确定"
                    show()
                }

            }
        })
        btn_right.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                showALlImage()
            }
        })
    }

    var canDelete = false
    /**
     * Keeps the model's list when the view is rebuilt on the same fragment instance, instead of
     * resetting it to a single type 1 entry.
     */
    private var imagesSeeded = false
    private fun initRecyclerView(){
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.layoutManager = GridLayoutManager(activity, 4)

        val  spacing  =  resources.getDimensionPixelSize(R.dimen.media_grid_spacing)
        mRecyclerView.addItemDecoration( MediaGridInset(3, spacing,  false))
        if (!imagesSeeded) {
            model.allImages.value = mutableListOf(ImageInfo(type = 1))
            imagesSeeded = true
        }
        // The non-null assertion relies on the seed above or a list the model already held.
        mRecyclerView.adapter = PhotoAdapter(model.allImages.value!!,model)

    }


    fun upLoadImage(){
        // An empty number field stops the upload with a toast naming the field.
        if(et_zl.text.length==0){
            activity?.run {
               Toast.makeText(this,model.item.zlname + "不能为空",Toast.LENGTH_SHORT).show()
            }
            return
        }
        val params = mutableMapOf<String, RequestBody>()
        params["proid"] = project.id.toRequestBody()
        params["creater"] = currentUser.realName.toRequestBody()
        params["createrid"] = currentUser.id.toRequestBody()
        params["zlzlid"] = model.item.zlzlid.toString().toRequestBody()
        params["xuhao"] = et_zl.text.toString().toRequestBody()
        params["name"] = model.item.name.toRequestBody()
        // index advances for every image, not only type 2 ones, so part numbers can have gaps:
        // types [1, 2, 2] produce file1 and file2.
        var index = 0
        // With no images the method returns without sending anything or showing a message.
        if(model.images.isNotEmpty()){
            model.images.forEach {
                if(it.type == 2){
                    val file = it.file.toZip()

                    // The key closes the quoted part name and appends a filename attribute. For
                    // index 1 and a zip named x.zip it reads file1";filename="x.zip.
                    val fileK = "file$index\";filename=\"" + file.name
                    val fileV: RequestBody = RequestBody.create(MediaType.parse("application/zip"), file)
                    params[fileK] = fileV
                }

                index++
            }
            val observable: Observable<CServerResponse> = RetrofitUtil.getInstance().getService(ApiService::class.java, ShouXuListActivity.BASE_URL).addInspectionFile(params)
            excute(observable, object : SimpleSubscriber<CServerResponse>() {
                override fun onHandleError(errorInfo: String?) {
                    activity?.run {
                        Toast.makeText(this,"图片上传失败" + errorInfo, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onNext(t:CServerResponse?) {
                    if (t?.isSuccess!!) {
                        activity?.run {
                            Toast.makeText(this,"图片上传成功",Toast.LENGTH_SHORT).show()
                        }
                        // Only a successful response leaves this screen; failures just toast the
                        // error text.
                        back(this@JJGLPhotoFragment)

                    } else {
                        activity?.run {
                            Toast.makeText(this,"图片上传失败" + t?.error,Toast.LENGTH_SHORT).show()
                        }
                    }
                }

            })

        }

    }
    private fun showALlImage(){
        // Opens the preview through the navigation action from this fragment.
        turn(this,R.id.action_jjgl_photo_to_preview)
    }

}
