/*
 * Shows one hazardous-work request in an approval screen and lets the current user approve or
 * reject it. The whole request arrives as a serialized GetDangerDetailResponse in the launching
 * intent and is kept in `response`, which every other method reads. The method `initView` builds
 * three collapsible sections (read-only form fields, two numbered name lists) and an approval
 * timeline. The method `inidData` fills the header. The two buttons post the decision through
 * ApiService and close the screen once the server reports success. The activity is registered on
 * EventBusUtil between onCreate and onDestroy.
 */
package com.zenbetia.xinao.ui.wxzynew

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenbetia.android.eventcore.EventBusUtil
import com.zenbetia.android.eventcore.ResponseEvent
import com.zenbetia.xinao.Constants
import com.zenbetia.xinao.HostApplication
import com.zenbetia.xinao.R
import com.zenbetia.xinao.adapter.FormFieldsAdapter4
import com.zenbetia.xinao.model.business.document.Document
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField2
import com.zenbetia.xinao.network.response.GetDangerDetailResponse
import com.zenbetia.xinao.network.response.GjjscsBean
import com.zenbetia.xinao.network.response.WxyNameListBean
import com.zenbetia.xinao.network.response.model.DServerResponse
import com.zenbetia.xinao.service.ApiService
import com.zenbetia.xinao.ui.common.AbsSectionViewTitleListener
import com.zenbetia.xinao.ui.common.DocmentInfo
import com.zenbetia.xinao.ui.common.FileInfo
import com.zenbetia.xinao.ui.common.photo.ABasePhotoOperationActivity
import com.zenbetia.xinao.util.FileHelper
import com.zenbetia.xinao.util.LoadingDialogUtil
import com.zenbetia.xinao.util.ToastUtil
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter
import com.zenbetia.xinao2.ui.common.PicTimeline
import com.zenbetia.xinao2.ui.common.Record
import com.zenbetia.xinao2.ui.common.RecordAdapter
import com.zenbetia.xinao2.ui.common.SmartViewHolder
import com.cyralor.weather.net.ObservableDecorator
import com.cyralor.weather.net.RetrofitUtil
import com.cyralor.weather.net.SimpleSubscriber
import com.melvelin.ecity.android.applibrary.widget.SmoothCheckBox

import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.ArrayList

/**
 * Also serves as a DocmentInfo, exposing the request's attached files as Document objects built
 * from `response`.
 */
class WXZYApplyAuditActivity : ABasePhotoOperationActivity(), DocmentInfo {
    /**
     * Set by checkDangerInfo to the URL-encoded project name; stays null if encoding throws.
     */
    private var utf8: String? = null
    private lateinit var tvAction: TextView
    /**
     * Holds the creation entry first, then one entry per check record; RecordAdapter and the
     * PicTimeline decoration are both given this same list.
     */
    private var recordList = ArrayList<Record>()
    private lateinit var accept: TextView
    private lateinit var noaccept: TextView
    lateinit var rv_timeline8: RecyclerView
    lateinit var mRecyclerView: RecyclerView
    lateinit var mRecyclerView2: RecyclerView
    protected lateinit var adapter: FormFieldsAdapter4<String>
    /**
     * Filled by configProjectQKFields, which must run before the adapter receives it, or the
     * lateinit access throws.
     */
    protected lateinit var fields: MutableList<SimpleFormField2<String>>
    private lateinit var recordAdapter: RecordAdapter
    lateinit var lv_fields: ListView
    private lateinit var ll_section_title1: LinearLayout
    private lateinit var layout_sections: LinearLayout
    private lateinit var tv_section_title: TextView
    private lateinit var tv_section_title2: TextView
    private lateinit var tv_section_title3: TextView
    private lateinit var mAdpater: BaseRecyclerAdapter<WxyNameListBean>
    private lateinit var mAdpater2: BaseRecyclerAdapter<GjjscsBean>
    /**
     * Assigned from the intent in onCreate before any view setup, since initView, inidData and
     * getDocments all dereference it.
     */
    private lateinit var response:GetDangerDetailResponse

    override fun getNewSpotInfo(): SingleSpotInfo? {
        return newSpotInfo
    }


    override fun getFileInfos(): List<FileInfo>? {
        return null
    }

    /**
     * Builds a new Document list on each call from response.items.files. Each document is marked
     * downloaded only if a file with the same display name exists in the download directory. For
     * example, filename "a.pdf" is looked up at `<downloaded path>/a.pdf`.
     */
    override fun getDocments(): List<Document> {
        val documentList = ArrayList<Document>()
        val datas = response.items.files
        for (data in datas) {
            val document = Document()
            document.createdOn = data.createtime
            document.name = data.filename
            document.uniqueName = data.fileurl
            document.url = data.url

            // The local lookup keys on `name` (filename), not on `uniqueName`, so two attachments
            // with equal filenames resolve to the same local path.
            val path = FileHelper.getInstance().getDownloadedPath() + "/" + document.name
            val file = File(path)
            if (file.exists()) {
                document.isDownloaded = true
                document.localPath = path
            } else {
                document.isDownloaded = false
            }
            // Always starts as not downloading; the download state is not carried over between
            // calls.
            document.isDownloading = false
            documentList.add(document)
        }
        return documentList
    }

    /**
     * Photo upload results are ignored on this screen; the override exists only to satisfy the
     * base class.
     */
    override fun handleUploadPhotosResultEvent(event: ResponseEvent?) {

    }

    override fun handleCompressPhotosResultEvent(event: ResponseEvent?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast of a missing extra fails here with an exception, before any view is built.
        response=intent.getSerializableExtra("wxzydetail") as GetDangerDetailResponse
        EventBusUtil.register(this)
        setContentView(R.layout.activity_wxzyapply_audit)
        // Order matters: initView builds the form fields and lists from `response` before inidData
        // fills the header and the click handlers are attached.
        initView()
        inidData()
        initListener()
    }

    private fun initListener() {
        // The reject button sends state "0" and the accept button sends "1"; both go through the
        // same validation and request.
        findViewById<View>(R.id.noaccept).setOnClickListener {
            checkDangerInfo("0")

        }
        findViewById<View>(R.id.accept).setOnClickListener {
            checkDangerInfo("1")
        }
    }

    /**
     * Validates the opinion, shows a loading dialog, then submits the decision. When approving
     * with an empty opinion, a default text is written into the box first, so only a rejection can
     * be blocked by the empty-opinion toast. On server success the activity finishes; on any
     * failure it stays open with the error shown.
     */
    private fun checkDangerInfo(checkstate:String){
        val editText = findViewById<EditText>(R.id.et_audit_option)
        if (checkstate=="1"&&TextUtils.isEmpty(editText.text.toString()))
            editText.setText("同意")
        if (TextUtils.isEmpty(editText.text.toString())){
            ToastUtil.showLong(WXZYApplyAuditActivity@this,"请填写审核意见")
            return
        }
        // The loading dialog is dismissed in both the error and the onNext callbacks, so every
        // outcome closes it.
        LoadingDialogUtil.show(WXZYApplyAuditActivity@this, "正在提交...")
        val user = HostApplication.getApplication().currentUser
        try {
            utf8 = URLEncoder.encode(response.items.proname, "utf8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        // Arguments are, in order, project id, gid, the "0"/"1" state, the current user's id, real
        // name and group id, and the opinion text read at submit time.
        val observable = RetrofitUtil.getInstance().getService(ApiService::class.java,Constants.BASEURL)
                .checkDangerInfo(response.items.proid,response.items.gid,checkstate,user.id,user.realName,user.groupId,editText.text.toString())
        ObservableDecorator.decorate(observable).subscribe(object : SimpleSubscriber<DServerResponse>() {
            override  fun onHandleError(errorInfo: String?) {
                LoadingDialogUtil.dismiss()
                Toast.makeText(this@WXZYApplyAuditActivity, "提交失败:$errorInfo", Toast.LENGTH_LONG)
                        .show()
            }

            // This `response` parameter is the server reply and shadows the activity's request
            // field inside this callback.
            override fun onNext(response: DServerResponse) {
                LoadingDialogUtil.dismiss()
                if (response.isSuccess){
                    this@WXZYApplyAuditActivity.finish()
                }else{
                    Toast.makeText(this@WXZYApplyAuditActivity, "提交失败:" + response.error.message,
                            Toast.LENGTH_LONG).show()
                }
            }
        })
    }

    fun onBackButtonClicked(view: View) {
        finish()
    }

    /**
     * Unregisters before calling super, matching the register call in onCreate.
     */
    override fun onDestroy() {
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    private fun inidData() {
        findViewById<TextView>(R.id.tv_top_right1).text=response.items.creater
        // shstate is a string parsed with toInt, so a non-numeric value throws
        // NumberFormatException here.
        findViewById<TextView>(R.id.tv_top_right2).text=getSHStateDes(response.items.shstate.toInt())
        findViewById<TextView>(R.id.tv_top_right3).text=response.items.workcontent
    }

    override fun isSupportRecordingVideo(): Boolean {
        return true
    }

    /**
     * Looks up the views and fills the form list, the two name lists and the approval timeline
     * from `response`. It ends by wiring each section title to the view it collapses. The click
     * listeners are set twice; only the last assignments at the end of the method remain in
     * effect.
     */
    private fun initView() {
        noaccept = findViewById(R.id.noaccept)
        accept = findViewById(R.id.accept)
        tvAction = findViewById(com.zenbetia.xinao.pre.R.id.tv_action)
        lv_fields = findViewById(R.id.lv_fields)
        rv_timeline8 = findViewById(R.id.rv_timeline8)
        ll_section_title1 = findViewById(R.id.ll_section_title1)
        layout_sections = findViewById(R.id.layout_sections)
        tv_section_title = findViewById(R.id.tv_section_title)
        tv_section_title2 = findViewById(R.id.tv_section_title2)
        tv_section_title3 = findViewById(R.id.tv_section_title3)
        findViewById<TextView>(com.tallalix.zxing.R.id.tv_title).text = "危险作业单审批"
        // Must come before the adapter is created, since the adapter is given `fields` right
        // after.
        configProjectQKFields()
        adapter = FormFieldsAdapter4(this)
        adapter.setList(fields)
        lv_fields.adapter = adapter

        tv_section_title.setOnClickListener(MySectionTitleOnClickListener(ll_section_title1))
        // the recycler view is not looked up yet; this listener is replaced below
        tv_section_title2.setOnClickListener(MySectionTitleOnClickListener(null))
        // Both name lists share one item layout. Rows are numbered from 1: index 0 with dname "X"
        // shows "1.X". The layout's checkbox is hidden because the lists are display-only.
        mAdpater = object : BaseRecyclerAdapter<WxyNameListBean>(R.layout.item_aqjsjd_shangbao_peizhixiang) {
            override fun onBindViewHolder(holder: SmartViewHolder, model: WxyNameListBean, position: Int) {
                holder.text(com.zenbetia.xinao.pre.R.id.tv_name, "${position + 1}.${model.dname}")
                holder.itemView.findViewById<SmoothCheckBox>(R.id.cb_material_aqjsjd).visibility = View.GONE
            }
        }
        mRecyclerView = findViewById(R.id.wxzy_recyclerview_faqi_wxybs) as RecyclerView
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.setAdapter(mAdpater)
        mAdpater.refresh(response.items.wxyNameList)

        mAdpater2 = object : BaseRecyclerAdapter<GjjscsBean>(R.layout.item_aqjsjd_shangbao_peizhixiang) {
            override fun onBindViewHolder(holder: SmartViewHolder, model: GjjscsBean, position: Int) {
                holder.text(com.zenbetia.xinao.pre.R.id.tv_name, "${position + 1}.${model.dname}")
                holder.itemView.findViewById<SmoothCheckBox>(R.id.cb_material_aqjsjd).visibility = View.GONE
            }
        }
        mRecyclerView2 = findViewById(R.id.wxzy_recyclerview_faqi_gjjscs) as RecyclerView
        mRecyclerView2.layoutManager = LinearLayoutManager(this)
        mRecyclerView2.setHasFixedSize(true)
        mRecyclerView2.setAdapter(mAdpater2)
        mAdpater2.refresh(response.items.gjjscsNameList)

        val colorlistener = { item: Record, position: Int ->
            when (item.status.toInt()) {
                1 -> resources.getColor(R.color.yellow_900)
                else -> resources.getColor(R.color.yellow_800)
            }
        }
        val timeLineColor = TimeLineColor(this)

        recordAdapter = RecordAdapter()
        var checkInfoList = response.items.checkInfo
        // Synthetic first timeline entry for the request's creation, using its creation time and
        // creator and an empty opinion.
        recordList.add(Record(1, response!!.items.createtime, "", response!!.items.creater, "", "发起", "", ""))
        // Each check record becomes one entry, with type 2 for the last record and type 1 for the
        // rest. With three records the list holds types 1,1,1,2 (creation plus three). The role
        // column uses workinfo when it is non-empty, otherwise userrole.
        if (checkInfoList != null && checkInfoList.size > 0) {
            for (i in 0..checkInfoList.size - 1) {
                val item = checkInfoList[i]
                if (i == checkInfoList.size - 1) {
                    recordList.add(Record(2, item.createtime, item.opinion, item.username, item.state, if (TextUtils.isEmpty(item.workinfo)) item.userrole else item.workinfo, item.address, item.distance))
                } else {
                    recordList.add(Record(1, item.createtime, item.opinion, item.username, item.state, if (TextUtils.isEmpty(item.workinfo)) item.userrole else item.workinfo, item.address, item.distance))
                }

            }
        }
        recordAdapter.setData(recordList)
        rv_timeline8.layoutManager = LinearLayoutManager(this)
        rv_timeline8.setHasFixedSize(true)
        rv_timeline8.adapter = recordAdapter

        // The decoration draws from the same list as the adapter, so any change to recordList must
        // be made before both are given it, or they must both be updated.
        val finalTimeline = PicTimeline<Record>(this)
        finalTimeline.setData(recordList)
        finalTimeline.setColor(timeLineColor)
        finalTimeline.setDrawableRes(TimeDrawable())
        rv_timeline8.addItemDecoration(finalTimeline)

        // The field list starts hidden; its title uses the listener variant that passes false to
        // AbsSectionViewTitleListener instead of true.
        lv_fields.visibility = View.GONE
        // Replaces the earlier listener on this title, which pointed at ll_section_title1.
        tv_section_title.setOnClickListener(MySectionTitleOnClickListener2(lv_fields))
        tv_section_title2.setOnClickListener(MySectionTitleOnClickListener(mRecyclerView))
        tv_section_title3.setOnClickListener(MySectionTitleOnClickListener(mRecyclerView2))
    }

    /**
     * Maps the numeric review state to a label. 1, 2 and 3 all give the same in-review text. 0, 4
     * and 5 each have their own label. Any other value, such as 7, returns an empty string.
     */
    private fun getSHStateDes(shstate: Int): String {
        var wtype = ""
        if (shstate == 0) {
            wtype = "取消申请"
        } else if (shstate == 1) {
            wtype = "审核中"
        } else if (shstate == 2) {
            wtype = "审核中"
        } else if (shstate == 3) {
            wtype = "审核中"
        } else if (shstate == 4) {
            wtype = "已完成"
        } else if (shstate == 5) {
            wtype = "不通过"
        }
        return wtype
    }

    /**
     * Builds twelve read-only text fields in fixed display order from `response.items`. Only the
     * project-name field is marked not required. The last field's value is whatever
     * DangerLevUtil.getDangerLev returns for the danger level and work content.
     */
    private fun configProjectQKFields() {
        fields = ArrayList()
        var field = SimpleFormField2<String>()
        var name = getString(R.string.project_name)
        field.name = name
        field.type = "text"
        setFormFieldValue(field, response.items.proname)
        field.setReadOnly(true)
        field.isRequired = false
        fields.add(field)

        field = SimpleFormField2()
        name = "作业地点"
        field.name = name
        field.type = "text"
        setFormFieldValue(field, response.items.proaddress)
        field.setReadOnly(true)
        field.isRequired = true
        fields.add(field)

        field = SimpleFormField2()
        name = "作业内容"
        field.name = name
        field.type = "text"
        setFormFieldValue(field, response.items.workcontent)
        field.setReadOnly(true)
        field.isRequired = true
        fields.add(field)

        field = SimpleFormField2()
        name = "作业开始时间"
        field.name = name
        field.type = "text"
        setFormFieldValue(field, response.items.starttime)
        field.setReadOnly(true)
        field.isRequired = true
        fields.add(field)

        field = SimpleFormField2()
        name = "作业完成时间"
        field.name = name
        field.type = "text"
        setFormFieldValue(field, response.items.endtime)
        field.setReadOnly(true)
        field.isRequired = true
        fields.add(field)

        field = SimpleFormField2()
        name = "现场操作员"
        field.name = name
        field.type = "text"
        setFormFieldValue(field, response.items.operators)
        field.setReadOnly(true)
        field.isRequired = true
        fields.add(field)

        field = SimpleFormField2()
        name = "现场指挥"
        field.name = name
        field.type = "text"
        setFormFieldValue(field, response.items.manager)
        field.setReadOnly(true)
        field.isRequired =true
        fields.add(field)

        field = SimpleFormField2()
        name = "现场安全负责人"
        field.name = name
        field.type = "text"
        setFormFieldValue(field, response.items.safedirector)
        field.setReadOnly(true)
        field.isRequired =true
        fields.add(field)

        field = SimpleFormField2()
        name = "工程经理"
        field.name = name
        field.type ="text"
        setFormFieldValue(field, response.items.xcglyfzr)
        field.setReadOnly(true)
        field.isRequired =true
        fields.add(field)

        field = SimpleFormField2()
        name = "工程监理"
        field.name =name
        field.type = "text"
        setFormFieldValue(field, response.items.jl)
        field.setReadOnly(true)
        field.isRequired =true
        fields.add(field)

        field = SimpleFormField2()
        name = "总监理工程师"
        field.name =name
        field.type = "text"
        setFormFieldValue(field, response.items.engineer)
        field.setReadOnly(true)
        field.isRequired =true
        fields.add(field)

        field = SimpleFormField2()
        name = "危险等级"
        field.name =name
        field.type = "text"
        setFormFieldValue(field, DangerLevUtil.getDangerLev(response.items.dangerlev,response.items.workcontent))
        field.setReadOnly(true)
        field.isRequired =true
        fields.add(field)
    }

    /**
     * Also forces read-only, so every field passed through here is read-only even without the
     * caller's own setReadOnly call.
     */
    private fun setFormFieldValue(field: SimpleFormField2<String>, value: String?) {
        field.setValue(value)

        field.setReadOnly(true)
    }

    /**
     * Returns the views given at construction no matter which title was clicked, and passes true
     * to the base listener.
     */
    protected class MySectionTitleOnClickListener(vararg views: View?) : AbsSectionViewTitleListener(true) {
        private val views: Array<out View?> = views
        override fun getContentViews(clickedView: View): Array<out View?> {
            return views
        }
    }

    /**
     * Identical to MySectionTitleOnClickListener except that it passes false to the base listener.
     */
    protected class MySectionTitleOnClickListener2(vararg views: View?) : AbsSectionViewTitleListener(false) {
        private val views: Array<out View?> = views
        override fun getContentViews(clickedView: View): Array<out View?> {
            return views
        }
    }

}
