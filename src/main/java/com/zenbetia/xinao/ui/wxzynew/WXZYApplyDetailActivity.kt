/*
 * Shows one hazardous-work application, passed in through the "wxzydetail" intent extra, as a
 * read-only detail screen. onCreate stores that response first, because initView, initAvtion and
 * inidData all read it. initView builds the form field list, two numbered name lists, the review
 * timeline and the collapsible section headers. initAvtion sets the label and click behaviour of
 * the single action button from the review state and whether the current user created the
 * application. That button reopens the apply screen for resubmission, cancels over the network, or
 * loads the application history into a bottom popup.
 */
package com.zenbetia.xinao.ui.wxzynew

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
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
import com.zenbetia.xinao.network.response.GetDangerListResponse
import com.zenbetia.xinao.network.response.GjjscsBean
import com.zenbetia.xinao.network.response.WxyNameListBean
import com.zenbetia.xinao.network.response.model.DServerResponse
import com.zenbetia.xinao.service.ApiService
import com.zenbetia.xinao.ui.common.AbsSectionViewTitleListener
import com.zenbetia.xinao.ui.common.BottomListXpopup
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
import com.lxj.xpopup.XPopup
import com.melvelin.ecity.android.applibrary.widget.SmoothCheckBox

import java.io.File
import java.util.ArrayList

/**
 * Besides the screen itself, it implements DocmentInfo, supplying its attachments through
 * getDocments and null from getFileInfos.
 */
class WXZYApplyDetailActivity : ABasePhotoOperationActivity(), DocmentInfo {
    private lateinit var tvAction: TextView
    /**
     * Filled by configProjectQKFields inside initView, before the adapter receives it; reading it
     * earlier throws because it is lateinit.
     */
    protected lateinit var fields: MutableList<SimpleFormField2<String>>

    lateinit var lv_fields: ListView
    protected lateinit var adapter: FormFieldsAdapter4<String>

    /**
     * Assigned once in onCreate and read by nearly every method; the cast throws if the extra is
     * missing or of another type.
     */
    private lateinit var response: GetDangerDetailResponse
    override fun getNewSpotInfo(): SingleSpotInfo? {
        return newSpotInfo
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Has to run before initView, initAvtion and inidData, because each of them reads
        // response.
        response = getIntent().getSerializableExtra("wxzydetail") as GetDangerDetailResponse
        EventBusUtil.register(this)
        setContentView(R.layout.activity_wxzyapply_detail)
        initView()
        initAvtion()
        inidData()


        // The timeline starts hidden, and tapping section title 5 toggles it; this listener passes
        // false to the base constructor, unlike MySectionTitleOnClickListener.
        rv_timeline8.visibility = View.GONE
        tv_section_title5.setOnClickListener(MySectionTitleOnClickListener2(rv_timeline8))
    }

    private fun initAvtion() {
        // Read once here, so both the label and the click handler below use the state as it was
        // when the screen opened.
        val shstate = response.items.shstate.toInt()
        tvAction.visibility = View.VISIBLE
        val user = HostApplication.getApplication().currentUser
        // Creator check: the current user's id must equal the application's createrid.
        val isCreater = user.id.equals(response.items.createrid)
        // Label by state: 0 and 5 offer reapplying, 1 offers cancelling, and 2 to 4 offer the
        // record list. Any other value keeps the label text from the layout.
        if (shstate == 0 || shstate == 5) {
            tvAction.text = "重新申请"
        } else if (shstate == 1) {
            tvAction.text = "取消申请"
        } else if (shstate == 4 || shstate == 3 || shstate == 2) {
            tvAction.text = "申请记录"
        }
        // This override wins over the state mapping. For example, shstate 1 viewed by a
        // non-creator shows the record label, and a click loads history instead of cancelling.
        if (!isCreater || response.isHistory()) {
            tvAction.text = "申请记录"
        }

        tvAction.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Repeats the label conditions so that what the button does always matches what it
                // says.
                if (isCreater && !response.isHistory()) {
                    when (shstate) {
                        0, 5 -> {
                            // Sends the same response back to the apply screen with isAgainReport
                            // set, then finishes so this detail screen is not left behind it.
                            val intent = Intent(this@WXZYApplyDetailActivity, WXZYApplyActivity::class.java)
                            intent.putExtra("isAgainReport", true)
                            intent.putExtra("wxzydetail", response)
                            startActivity(intent)
                            finish()
                        }
                        1 -> {
                            cancelDanger()
                        }
                        4, 3, 2 -> {
                            getDangerHistoryList()
                        }
                    }
                } else {
                    getDangerHistoryList()
                }
            }
        })
    }

    /**
     * Fetches the application list by bid and proid, using an empty user id when there is no
     * logged-in user or the id is empty. The popup opens only when the call succeeds and returns
     * two or more items. With fewer items a "no more records" toast appears, and when isSuccess is
     * false only the loading dialog is dismissed.
     */
    private fun getDangerHistoryList() {
        LoadingDialogUtil.show(this, "正在获取记录...")
        val user = HostApplication.getApplication().currentUser
        var userId = ""
        if (user != null && !TextUtils.isEmpty(user.id)) {
            userId = user.id
        }
        val observable = RetrofitUtil.getInstance().getService(ApiService::class.java, Constants.BASEURL).getDangerList(
            response.items.bid,
            response.items.proid, userId
        )

        ObservableDecorator.decorate(observable).subscribe(object : SimpleSubscriber<GetDangerListResponse>() {
            override fun onHandleError(errorInfo: String?) {
                LoadingDialogUtil.dismiss()
                Toast.makeText(this@WXZYApplyDetailActivity, "请求记录失败:$errorInfo", Toast.LENGTH_LONG).show()
            }

            override fun onNext(r: GetDangerListResponse) {
                LoadingDialogUtil.dismiss()
                if (r.isSuccess) {
                    if (r.items.size < 2) {
                        ToastUtil.showLong(this@WXZYApplyDetailActivity, "没有更多记录了")
                        return
                    }
                    // The popup receives the whole list response together with this application's
                    // gid.
                    XPopup.Builder(this@WXZYApplyDetailActivity).moveUpToKeyboard(false)
                        .enableDrag(true)
                        .isThreeDrag(false)
                        .asCustom(
                            BottomListXpopup(
                                this@WXZYApplyDetailActivity,
                                r,
                                response.items.gid
                            )
                        )
                        .show()
                }
            }

        })
    }

    /**
     * Cancels this application by its gid and closes the screen on success; on a server-side
     * failure it stays open and shows the error message.
     */
    private fun cancelDanger() {
        LoadingDialogUtil.show(this, "正在取消...")
        val observable = RetrofitUtil.getInstance().getService(ApiService::class.java, Constants.BASEURL).cancelDanger(
            response.items.gid
        )
        ObservableDecorator.decorate(observable).subscribe(object : SimpleSubscriber<DServerResponse>() {
            // Inside this callback, response is the server reply: the parameter shadows the
            // activity's detail field of the same name.
            override fun onNext(response: DServerResponse?) {
                LoadingDialogUtil.dismiss()
                // Throws if the observable emits null.
                if (response!!.isSuccess) {
                    this@WXZYApplyDetailActivity.finish()
                } else {
                    Toast.makeText(
                        this@WXZYApplyDetailActivity,
                        "取消申请失败:" + response!!.error.message,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            override fun onHandleError(errorInfo: String?) {
                LoadingDialogUtil.dismiss()
                Toast.makeText(this@WXZYApplyDetailActivity, "取消申请失败:$errorInfo", Toast.LENGTH_LONG).show()
            }

        })
    }

    /**
     * Public with one View parameter, which is the signature Android's android:onClick layout
     * attribute requires.
     */
    fun onBackButtonClicked(view: View?) {
        finish()
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy, matching the register call in onCreate.
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    /**
     * Fills the three header texts: the creator, the state text from getSHStateDes, and the work
     * content.
     */
    private fun inidData() {
        findViewById<TextView>(R.id.tv_top_right1).text = response!!.items.creater
        findViewById<TextView>(R.id.tv_top_right2).text = getSHStateDes(response.items.shstate.toInt())
        findViewById<TextView>(R.id.tv_top_right3).text = response.items.workcontent

    }

    override fun handleCompressPhotosResultEvent(event: ResponseEvent?) {

    }

    override fun handleUploadPhotosResultEvent(event: ResponseEvent?) {

    }

    override fun isSupportRecordingVideo(): Boolean {
        return true
    }


    /**
     * Holds the views passed at construction and returns that same array for every clicked view. A
     * view that is still null when the listener is created stays null inside it.
     */
    protected inner class MySectionTitleOnClickListener : AbsSectionViewTitleListener {
        private var views: Array<out View?>

        constructor(vararg views: View?) : super(true) {
            this.views = views
        }

        override fun getContentViews(clickedView: View?): Array<out View?> {
            return views
        }


    }

    /**
     * Same as MySectionTitleOnClickListener, but its views are non-null and it passes false to the
     * base constructor.
     */
    protected inner class MySectionTitleOnClickListener2 : AbsSectionViewTitleListener {
        private var views: Array<out View>

        constructor(vararg views: View) : super(false) {
            this.views = views
        }

        override fun getContentViews(clickedView: View?): Array<out View> {
            return views
        }


    }

    private lateinit var ll_section_title1: LinearLayout
    private lateinit var layout_sections: LinearLayout
    private lateinit var tv_section_title5: TextView
    private lateinit var tv_section_title: TextView
    private lateinit var tv_section_title2: TextView

    private lateinit var tv_section_title3: TextView
    lateinit var rv_timeline8: RecyclerView

    // Still unset when the first section title listener is created in initView
    var mRecyclerView: RecyclerView? = null
    lateinit var mRecyclerView2: RecyclerView
    private lateinit var mAdpater: BaseRecyclerAdapter<WxyNameListBean>
    private lateinit var mAdpater2: BaseRecyclerAdapter<GjjscsBean>

    private lateinit var recordAdapter: RecordAdapter

    /**
     * Order matters: views are looked up first, fields are built before the adapter takes them,
     * and the records are collected before the timeline adapter and decoration share them. The
     * section listeners are set again at the end, after every target view exists.
     */
    private fun initView() {
        tvAction = findViewById(com.zenbetia.xinao.pre.R.id.tv_action)
        lv_fields = findViewById(R.id.lv_fields)
        rv_timeline8 = findViewById(R.id.rv_timeline8)
        ll_section_title1 = findViewById(R.id.ll_section_title1)


        layout_sections = findViewById(R.id.layout_sections)
        tv_section_title = findViewById(R.id.tv_section_title)
        tv_section_title2 = findViewById(R.id.tv_section_title2)

        tv_section_title3 = findViewById(R.id.tv_section_title3)

        tv_section_title5 = findViewById(R.id.tv_section_title5)

        findViewById<TextView>(com.tallalix.zxing.R.id.tv_title).text = "危险作业单详情"
        layout_sections.isFocusable = true
        layout_sections.isFocusableInTouchMode = true
        layout_sections.requestFocus()


        configProjectQKFields()

        // configProjectQKFields, called just above, must already have run, because setList reads
        // the lateinit fields.
        adapter = FormFieldsAdapter4(this)
        adapter.setList(fields)
        lv_fields.adapter = adapter
        // Replaced at the end of this method. The final listener on this title toggles lv_fields,
        // not ll_section_title1.
        tv_section_title.setOnClickListener(MySectionTitleOnClickListener(ll_section_title1))
        // mRecyclerView is still null here, so this listener holds a null view until the call at
        // the end of initView replaces it.
        tv_section_title2.setOnClickListener(MySectionTitleOnClickListener(mRecyclerView))

        // Rows are numbered from 1: position 0 with dname "A" shows "1.A". The checkbox in the
        // item layout is hidden, leaving the list display-only.
        mAdpater = object : BaseRecyclerAdapter<WxyNameListBean>(R.layout.item_aqjsjd_shangbao_peizhixiang) {
            override fun onBindViewHolder(holder: SmartViewHolder?, model: WxyNameListBean?, position: Int) {
                holder!!.text(com.zenbetia.xinao.pre.R.id.tv_name, (position + 1).toString() + "." + model!!.dname)
                holder.itemView.findViewById<SmoothCheckBox>(R.id.cb_material_aqjsjd).visibility = View.GONE
            }

        }

        // From this point mRecyclerView is non-null, so the !! calls that follow cannot throw.
        mRecyclerView = findViewById<RecyclerView>(R.id.wxzy_recyclerview_faqi_wxybs) as RecyclerView
        mRecyclerView!!.setLayoutManager(LinearLayoutManager(this))
        mRecyclerView!!.setHasFixedSize(true)


        mRecyclerView!!.adapter = mAdpater
        mAdpater.refresh(response.items.wxyNameList)


        // Same numbered, checkbox-free row layout as the first list, filled from gjjscsNameList.
        mAdpater2 = object : BaseRecyclerAdapter<GjjscsBean>(R.layout.item_aqjsjd_shangbao_peizhixiang) {
            override fun onBindViewHolder(holder: SmartViewHolder?, model: GjjscsBean?, position: Int) {
                holder!!.text(com.zenbetia.xinao.pre.R.id.tv_name, (position + 1).toString() + "." + model!!.dname)
                holder.itemView.findViewById<SmoothCheckBox>(R.id.cb_material_aqjsjd).visibility = View.GONE
            }

        }

        mRecyclerView2 = findViewById<RecyclerView>(R.id.wxzy_recyclerview_faqi_gjjscs) as RecyclerView
        mRecyclerView2.setLayoutManager(LinearLayoutManager(this))
        mRecyclerView2.setHasFixedSize(true)


        mRecyclerView2.adapter = mAdpater2
        mAdpater2.refresh(response.items.gjjscsNameList)


        val endColor : (Record, Int) -> Int = {it, pos -> if(it.status == 1) resources.getColor(R.color.yellow_900) else resources.getColor(
            R.color.yellow_800
        )}

        recordAdapter = RecordAdapter()
        // The timeline always starts with an initiation record from the creator at createtime,
        // with status 1.
        val checkinfo = response.items.checkInfo
        recordList.add(
            Record(
                1,
                response.items.createtime,
                "",
                response.items.creater,
                "",
                "发起",
                "",
                ""
            )
        )
        // Each review entry gets status 1, except the last one, which gets status 2 when shstate
        // is not 0. The role column shows workinfo, or userrole when workinfo is empty. For
        // example, three entries with shstate 3 give statuses [1,1,1,2] after the initiation
        // record.
        if (checkinfo != null && checkinfo.size > 0) {
            for (i in 0 until checkinfo.size) {
                val item = checkinfo.get(i)
                if (i == checkinfo.size - 1 && response.items.shstate.toInt() != 0)
                    recordList.add(
                        Record(
                            2,
                            item.createtime,
                            item.opinion,
                            item.username,
                            item.state,
                            if (TextUtils.isEmpty(item.workinfo)) item.userrole else item.workinfo,
                            item.address,
                            item.distance
                        )
                    )
                else recordList.add(
                    Record(
                        1,
                        item.createtime,
                        item.opinion,
                        item.username,
                        item.state,
                        if (TextUtils.isEmpty(item.workinfo)) item.userrole else item.workinfo,
                        item.address,
                        item.distance
                    )
                )
            }
        }


        // A cancelled application (shstate 0) instead ends with a status-2 cancel record at
        // updatetime. For example, two entries with shstate 0 give [1,1,1,2].
        if (response.items.shstate.toInt() == 0) {
            recordList.add(
                Record(
                    2,
                    response.items.updatetime,
                    "",
                    response.items.creater,
                    "",
                    "取消申请",
                    "",
                    ""
                )
            )
        }
        // The adapter and the PicTimeline decoration receive the same list, so decoration
        // positions line up with adapter rows.
        recordAdapter.setData(recordList)
        rv_timeline8.setLayoutManager(LinearLayoutManager(this))
        rv_timeline8.setHasFixedSize(true)
        rv_timeline8.setAdapter(recordAdapter)
        val picTimeline = PicTimeline<Record>(this)
        picTimeline.setData(recordList)
        picTimeline.setColor(TimeLineColor(this))
        picTimeline.setDrawableRes(TimeDrawable())


        rv_timeline8.addItemDecoration(picTimeline)


        // These calls replace the listeners set earlier in this method, now that every target view
        // has been assigned.
        tv_section_title.setOnClickListener(MySectionTitleOnClickListener(lv_fields))
        tv_section_title2.setOnClickListener(MySectionTitleOnClickListener(mRecyclerView))
        tv_section_title3.setOnClickListener(MySectionTitleOnClickListener(mRecyclerView2))

    }

    private val wxybsList = mutableListOf<String>()
    private val gjjscsList = mutableListOf<String>()


    /**
     * Property initializers run when the activity is constructed, so this list already exists when
     * onCreate calls initView, even though it is declared below it.
     */
    private val recordList = ArrayList<Record>()


    /**
     * Builds one Document per entry in files. Each counts as downloaded when a file with its name
     * exists in the download directory: for filename "a.pdf" the method checks "<download
     * dir>/a.pdf" and, if found, stores that path as localPath. Two entries with the same filename
     * resolve to the same local path, and isDownloading is always reset to false.
     */
    override fun getDocments(): List<Document> {
        val documentList = mutableListOf<Document>()
        val datas = response.items.files
        for (item in datas) {
            val document = Document()
            document.createdOn = item.createtime
            document.name = item.filename
            document.uniqueName = item.fileurl
            document.url = item.url
            val path =
                FileHelper.getInstance().getDownloadedPath() + "/" + document.name
            val file = File(path)
            if (file.exists()) {
                document.isDownloaded = true
                document.localPath = path
            } else {
                document.isDownloaded = false
            }
            document.isDownloading = false
            documentList.add(document)
        }
        return documentList
    }

    override fun getFileInfos(): List<FileInfo>? {
        return null
    }

    /**
     * Maps 0 to cancelled, 1 to 3 to under review, 4 to finished and 5 to rejected; any other
     * value gives an empty string.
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
     * Rebuilds fields as twelve read-only text fields whose order is the order they appear in
     * lv_fields. Only the project name field is marked not required. The danger level value comes
     * from DangerLevUtil, combining dangerlev with the work content.
     */
    private fun configProjectQKFields() {
        fields = ArrayList()
        var formField: SimpleFormField2<String>? = SimpleFormField2()

        var fieldName = getString(R.string.project_name)
        formField!!.setName(fieldName)
        formField.setType("text")

        setFormFieldValue(formField, response.items.proname)
        formField.setReadOnly(true)
        formField.setRequired(false)
        fields.add(formField)

        formField = SimpleFormField2()
        fieldName = "作业地点"
        formField!!.setName(fieldName)
        formField.setType("text")

        setFormFieldValue(formField, response.items.proaddress)
        formField.setReadOnly(true)
        formField.setRequired(true)
        fields.add(formField)

        formField = SimpleFormField2()
        fieldName = "作业内容"
        formField.setName(fieldName)
        formField.setType("text")

        setFormFieldValue(formField, response.items.workcontent)
        formField.setReadOnly(true)
        formField.setRequired(true)
        fields.add(formField)

        formField = SimpleFormField2()
        fieldName = "作业开始时间"
        formField.setName(fieldName)
        formField.setType("text")

        setFormFieldValue(formField, response.items.starttime)
        formField.setReadOnly(true)
        formField.setRequired(true)
        fields.add(formField)


        formField = SimpleFormField2()
        fieldName = "作业完成时间"
        formField.setName(fieldName)
        formField.setType("text")

        setFormFieldValue(formField, response.items.endtime)
        formField.setReadOnly(true)
        formField.setRequired(true)
        fields.add(formField)


        formField = SimpleFormField2()
        fieldName = "现场操作员"
        formField.setName(fieldName)
        formField.setType("text")

        setFormFieldValue(formField, response.items.operators)
        formField.setReadOnly(true)
        formField.setRequired(true)
        fields.add(formField)


        formField = SimpleFormField2()
        fieldName = "现场指挥"
        formField.setName(fieldName)
        formField.setType("text")

        setFormFieldValue(formField, response.items.manager)
        formField.setReadOnly(true)
        formField.setRequired(true)
        fields.add(formField)

        formField = SimpleFormField2()
        fieldName = "现场安全负责人"
        formField.setName(fieldName)
        formField.setType("text")

        setFormFieldValue(formField, response.items.safedirector)
        formField.setReadOnly(true)
        formField.setRequired(true)
        fields.add(formField)

        formField = SimpleFormField2()
        fieldName = "工程经理"
        formField.setName(fieldName)
        formField.setType("text")

        setFormFieldValue(formField, response.items.xcglyfzr)
        formField.setReadOnly(true)
        formField.setRequired(true)
        fields.add(formField)

        formField = SimpleFormField2()
        fieldName = "工程监理"
        formField.setName(fieldName)
        formField.setType("text")

        setFormFieldValue(formField, response.items.jl)
        formField.setReadOnly(true)
        formField.setRequired(true)
        fields.add(formField)

        formField = SimpleFormField2()
        fieldName = "总监理工程师"
        formField.setName(fieldName)
        formField.setType("text")

        setFormFieldValue(formField, response.items.engineer)
        formField.setReadOnly(true)
        formField.setRequired(true)
        fields.add(formField)


        formField = SimpleFormField2()
        fieldName = "危险等级"
        formField.setName(fieldName)
        formField.setType("text")

        setFormFieldValue(formField, DangerLevUtil.getDangerLev(response.items.dangerlev,response.items.workcontent))
        formField.setReadOnly(true)
        formField.setRequired(true)
        fields.add(formField)


    }

    /**
     * Throws if formField is null; it also marks the field read-only, so callers' own
     * setReadOnly(true) calls repeat that.
     */
    private fun setFormFieldValue(formField: SimpleFormField2<String>?, value: String?) {
        formField!!.setValue(value)
        formField.setReadOnly(true)
    }
}
