/*
 * Shows one record passed in through the intent extra "data" as a read-only screen. The screen has
 * a labelled form, a list of linked projects, the attached files and a timeline of log entries.
 * initView first builds the form with default values, then overwrites them by field name from the
 * record. It also fills the project list with at most two rows and wires a toggle that shows the
 * rest. The file list is built once into documentList, which download-finish events from the event
 * bus later update in place. The timeline starts empty and is filled when the log request started
 * in onCreate answers; registration with the event bus lasts from onCreate to onDestroy.
 */
package com.zenbetia.xinao.pengjie;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.FormFieldsAdapter3;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.document.Document;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField2;
import com.zenbetia.xinao.pengjie.bean.PengjieDetailResponse;
import com.zenbetia.xinao.pengjie.bean.PengjieLogResponse;
import com.zenbetia.xinao.pengjie.bean.PengjieProjectListResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.service.DocumentBusinessService;
import com.zenbetia.xinao.ui.common.FileInfo;
import com.zenbetia.xinao.ui.common.ShowDocmentAdapter;
import com.zenbetia.xinao.ui.landcompensate.prolist.ProItem;
import com.zenbetia.xinao.ui.widget.ListViewForScrollView;
import com.zenbetia.xinao.util.DateUtil;
import com.zenbetia.xinao.util.FileHelper;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;

public class PengjieDetailActivity extends AppCompatActivity {


    /**
     * Holds the linked-project rows, rendered by proadapter from ProItem objects built in
     * adaptData.
     */
    public  RecyclerView mRecyclerView;
    private PengjieProListAdapter proadapter;

    /**
     * Form fields in display order; configContentFields creates them and setFieldValueByName
     * writes values into them by exact name.
     */
    protected List<SimpleFormField2> formFields = new ArrayList<SimpleFormField2>();

    /**
     * The record being shown; onCreate and initView dereference it with no null check, so the
     * "data" extra must be present.
     */
    private PengjieDetailResponse.DataDTO data;

    private FormFieldsAdapter3 adapter;

    private boolean isAgain;
    private boolean isAgainReport;

    private RecyclerView recycleFile;
    //设备厂家选择
    private static final String SHEBEICHANGJIA_TYPE = "SHEBEICHANGJIA_TYPE";
    /**
     * SHEBEICHANGJIA_TYPE is the attribute given to both "select" fields in configContentFields.
     */
    private static final String GROUP_TYPE = "GROUP_TYPE";
    //施工单位选择
    private static final String SGDW_TYPE = "SGDW_TYPE";
    private static final String CHILD_TYPE = "CHILD_TYPE";


    private ArrayList<String> constructionWay = new ArrayList<String>(); //施工方式
    private ArrayList<String> layingWay = new ArrayList<String>(); //敷设方式

    /**
     * Today's date as yyyy-MM-dd, used as the default of the "申请时间" field until initView
     * overwrites it with the record's apply time.
     */
    private String timeStamp;
    private ShowDocmentAdapter mAdapter;
    /**
     * Rebuilt by getDocments; markDocumentAsNew updates its entries in place and passes it to
     * mAdapter again.
     */
    private List<Document> documentList;
    private ListViewForScrollView lv_records;
    private MyAdapter myAdapter;
    public RecyclerView rv_timeline;
    /**
     * Log entries from the last successful response; MyAdapter compares a row's position with its
     * size to find the last row.
     */
    private List<PengjieLogResponse.DataDTO> jiludata;

    /**
     * Rows currently shown in the project list: the first two of the record's list when collapsed,
     * all of them when expanded.
     */
    private List<PengjieProjectListResponse.Data.ListDTO> list=new ArrayList<>();
    private LinearLayout zhankai;
    private TextView tvZhankai;
    /**
     * Whether the project list is expanded; the toggle reads it before flipping it.
     */
    private boolean open=false;
    private List<FileInfo> fileInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pengjie_detail);
        // Needed before any download can finish so onEventMainThread receives the result;
        // onDestroy unregisters.
        EventBusUtil.register(this);
        data = (PengjieDetailResponse.DataDTO) getIntent().getSerializableExtra("data");
        // initView reads data, so the extra has to be read first.
        initView();
        // The record's gid is the id whose log entries fill the timeline.
        getJilu(data.getGid());
    }

    private void initView() {
        ImageView add=findViewById(R.id.add);
        add.setVisibility(View.GONE);
        zhankai=findViewById(R.id.lin_zhankai);
        tvZhankai=findViewById(R.id.tv_zhankai);
        ImageButton btnBack=findViewById(com.tallalix.zxing.R.id.img_btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRecyclerView=findViewById(R.id.recycle);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        proadapter = new PengjieProListAdapter<>(this);
        mRecyclerView.setAdapter(proadapter);
        zhankai=findViewById(R.id.lin_zhankai);

        TextView textView = findViewById(com.tallalix.zxing.R.id.tv_title);
        textView.setText("碰接详情");

        lv_records = findViewById(R.id.lv_records);
        adapter = new FormFieldsAdapter3(this);
        // Fields are created before the adapter gets the list; their real values are only set
        // further down, after the project list is wired.
        configContentFields(formFields);
        adapter.setList(formFields);
        lv_records.setAdapter(adapter);
        List<PengjieDetailResponse.DataDTO.ConnectionBiListDTO> connectionBiList = data.getConnectionBiList();
        if (!ListUtil.isEmpty(connectionBiList)){
            // Only indexes 0 and 1 are copied, so the collapsed list has at most two rows; with
            // five projects, list gets entries 0 and 1.
            for (int i = 0; i < connectionBiList.size(); i++) {
                if (i<2){
                    PengjieProjectListResponse.Data.ListDTO listDTO=new PengjieProjectListResponse.Data.ListDTO();
                    listDTO.setProId(connectionBiList.get(i).getProId());
                    listDTO.setProCode(connectionBiList.get(i).getProCode());
                    listDTO.setProName(connectionBiList.get(i).getProName());
                    listDTO.setProTypeName(connectionBiList.get(i).getProTypeName());
                    listDTO.setAcceptance(connectionBiList.get(i).getAcceptance());
                    listDTO.setAirtightFinishTime(connectionBiList.get(i).getAirtightFinishTime());
                    list.add(listDTO);
                }
            }
            // The "展开" label is set only when there is something hidden; with two or fewer
            // projects the layout's own text stays.
            if (connectionBiList.size()>2){
                tvZhankai.setText("展开");
            }
            // Runs only for a non-empty list, so a record without projects leaves the list as the
            // layout shows it.
            adaptData(list);

        }
        zhankai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A record without a project list makes the toggle do nothing.
                if (connectionBiList == null) return;
                // Collapsing clears list and re-adds indexes 0 and 1.
                if (open){
                    tvZhankai.setText("展开");
                    list.clear();
                    for (int i = 0; i < connectionBiList.size(); i++) {
                        if (i<2){
                            PengjieProjectListResponse.Data.ListDTO listDTO=new PengjieProjectListResponse.Data.ListDTO();
                            listDTO.setProId(connectionBiList.get(i).getProId());
                            listDTO.setProCode(connectionBiList.get(i).getProCode());
                            listDTO.setProName(connectionBiList.get(i).getProName());
                            listDTO.setProTypeName(connectionBiList.get(i).getProTypeName());
                            listDTO.setAcceptance(connectionBiList.get(i).getAcceptance());
                            listDTO.setAirtightFinishTime(connectionBiList.get(i).getAirtightFinishTime());
                            list.add(listDTO);
                        }
                    }

                }else {
                    // Expanding appends indexes 2 and up onto the two rows already in list,
                    // keeping the original order; five projects go from 2 rows to 5. With two or
                    // fewer projects nothing is added, but the label and flag still change.
                    tvZhankai.setText("收起");
                    for (int i = 0; i < connectionBiList.size(); i++) {
                        if (i>1){
                            PengjieProjectListResponse.Data.ListDTO listDTO=new PengjieProjectListResponse.Data.ListDTO();
                            listDTO.setProId(connectionBiList.get(i).getProId());
                            listDTO.setProCode(connectionBiList.get(i).getProCode());
                            listDTO.setProName(connectionBiList.get(i).getProName());
                            listDTO.setProTypeName(connectionBiList.get(i).getProTypeName());
                            listDTO.setAcceptance(connectionBiList.get(i).getAcceptance());
                            listDTO.setAirtightFinishTime(connectionBiList.get(i).getAirtightFinishTime());
                            list.add(listDTO);
                        }
                    }
                }
                // Flipped after the branch so each click acts on the state that was shown.
                open=!open;
                adaptData(list);
            }
        });


        // Each name must match a name given in configContentFields exactly, or the value is
        // dropped. These calls replace the defaults, for example today's date in "申请时间" and the
        // current user's name in "发起人".
        setFieldValueByName("碰接地点位置", data.getPosition());
        setFieldValueByName("碰接点敷设方式", data.getLayingWay());
        setFieldValueByName("碰接点施工工艺",data.getConstructionWay());
        setFieldValueByName("末端封堵方式",data.getEndBlockWay());
        setFieldValueByName("碰接作业人",data.getOperator());
        setFieldValueByName("具备碰接条件时间",data.getQualifiedTime());
        setFieldValueByName("碰接施工时长(小时)",data.getOperationDuration());
        setFieldValueByName("申请时间",data.getApplyTime());
        setFieldValueByName("发起人",data. getCreator());
        adapter.notifyDataSetChanged();
        this.recycleFile = this.findViewById(R.id.recycle_file);
        recycleFile.setHasFixedSize(true);
        recycleFile.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ShowDocmentAdapter(this, R.layout.item_pengjie_document_showfile);

        recycleFile.setAdapter(mAdapter);
        // getDocments also sets documentList, which the download events later update.
        mAdapter.refresh(getDocments());

        rv_timeline=findViewById(R.id.rv_timeline);
        rv_timeline.setLayoutManager(new LinearLayoutManager(this));
        rv_timeline.setHasFixedSize(true);
        // Starts with no rows; getJilu's response supplies them.
        myAdapter=new MyAdapter();
        rv_timeline.setAdapter(myAdapter);
    }



    /**
     * Requests the log entries for the given id, sorted by "create_time" in descending order. A
     * loading dialog is shown here and dismissed in both the error and the response callback.
     */
    private void getJilu(String s){
        LoadingDialogUtil.show(this,"正在加载");
        Observable<PengjieLogResponse> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL_NEW)
                .getPengjieListByConnId(s,"create_time","desc");
        ObservableDecorator.decorate(observable)
                .subscribe(new SimpleSubscriber<PengjieLogResponse>() {

                    @Override
                    public void onHandleError(String errorInfo) {
                        LoadingDialogUtil.dismiss();
                        ToastUtil.showLong(PengjieDetailActivity.this,"获取记录失败"+errorInfo);
                    }

                    @Override
                    public void onNext(PengjieLogResponse dataDTOS) {
                        LoadingDialogUtil.dismiss();
                        // Only code "00000" counts as success; any other code shows the server's
                        // msg and leaves the timeline unchanged.
                        if ("00000".equals(dataDTOS.getCode())){
                            // Assigned before setNewData so that convert sees the new size when it
                            // checks for the last row.
                            jiludata=dataDTOS.getData();
                            myAdapter.setNewData(dataDTOS.getData());
                        }else {
                            ToastUtil.showLong(PengjieDetailActivity.this,dataDTOS.getMsg());
                        }
                    }
                });
    }


    /**
     * Turns each file entry of the record into a Document and replaces documentList with the
     * result. A file counts as downloaded when the download folder holds a file with the same
     * name. For example, entry "a.pdf" is checked at the download path plus "/a.pdf". The record's
     * file list must not be null, since the loop dereferences it.
     */
    public List<Document> getDocments() {
        documentList = new ArrayList<>();
        List<PengjieDetailResponse.DataDTO.FileListDTO> fileList = data.getFileList();
        for (PengjieDetailResponse.DataDTO.FileListDTO entity : fileList) {
            Document document=new Document();
            document.setCreatedOn(entity.getUploadTime());
            document.setName(entity.getFileName());
            // The file URL doubles as the unique name, which markDocumentAsNew passes to markAsNew
            // and removeDownloadingFile.
            document.setUniqueName(entity.getFileUrl());
            document.setUrl(entity.getFileUrl());

            String path = FileHelper.getInstance().getDownloadedPath() + "/" + document.getName();
            File file = new File(path);
            if (file.exists()) {
                document.setDownloaded(true);
                document.setLocalPath(path);
            } else {
                document.setDownloaded(false);
            }
            // No file is downloading when the list is built; markDocumentAsNew resets this flag
            // when a download ends.
            document.setDownloading(false);
            documentList.add(document);

        }
        return documentList;
    }

    /**
     * Appends nine read-only fields in the order they appear on screen. Two are "select" fields
     * and two are required "date" fields; one is a "number" field and the rest are "text". The
     * defaults set here are the current date, today's yyyy-MM-dd and the current user's real name.
     * initView overwrites every field afterwards.
     */
    private void configContentFields(List<SimpleFormField2> formFields) {


        SimpleFormField2 formField = new SimpleFormField2();
        formField.setName("碰接地点位置");
        formField.setType("text");
        formField.setAttribute("text");
        formField.setReadOnly(true);
        formField.setRequired(false); //不是必填的 不影响程序的运行
        formFields.add(formField);

        formField = new SimpleFormField2();
        formField.setName("碰接点敷设方式");
        formField.setType("select");
        formField.setAttribute(SHEBEICHANGJIA_TYPE);
        formField.setReadOnly(true);
        formField.setRequired(false); //不是必填的 不影响程序的运行
        formFields.add(formField);

        formField = new SimpleFormField2();
        formField.setName("碰接点施工工艺");
        formField.setType("select");
        formField.setAttribute(SHEBEICHANGJIA_TYPE);
        formField.setReadOnly(true);
        formField.setRequired(false); //不是必填的 不影响程序的运行
        formFields.add(formField);

        formField = new SimpleFormField2();
        formField.setName("末端封堵方式");
        formField.setType("text");
        formField.setAttribute("text");
        formField.setReadOnly(true);
        formField.setRequired(false); //不是必填的 不影响程序的运行
        formFields.add(formField);

        formField = new SimpleFormField2();
        formField.setName("碰接作业人");
        formField.setType("text");
        formField.setAttribute("text");
        formField.setReadOnly(true);
        formField.setRequired(false); //不是必填的 不影响程序的运行
        formFields.add(formField);


        formField = new SimpleFormField2();
        formField.setName("具备碰接条件时间");
        formField.setType("date");
        formField.setAttribute("ATTR_DATE_TIME");
        formField.setValue(DateUtil.getCurrentDate());
        formField.setDateFormat(true);
        formField.setDateSelectControl(true);
        formField.setReadOnly(true);
        formField.setRequired(true);
        formFields.add(formField);


        formField = new SimpleFormField2();
        formField.setName("碰接施工时长(小时)");
        formField.setType("number");
        formField.setAttribute("text");
        formField.setReadOnly(true);
        formField.setRequired(false); //不是必填的 不影响程序的运行
        formFields.add(formField);

        timeStamp = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        formField = new SimpleFormField2();
        formField.setName("申请时间");
        formField.setType("date");
        formField.setAttribute("ATTR_DATE_TIME");
        formField.setValue(timeStamp);
        formField.setDateFormat(true);
        formField.setDateSelectControl(true);
        formField.setReadOnly(true);
        formField.setRequired(true);
        formFields.add(formField);

        formField = new SimpleFormField2();
        // The current user must be set, as getRealName is called on it directly.
        User user = HostApplication.getApplication().getCurrentUser();
        formField.setName("发起人");
        formField.setType("text");
        formField.setAttribute("text");
        formField.setValue(user.getRealName());
        formField.setReadOnly(true);
        formField.setRequired(false); //不是必填的 不影响程序的运行
        formFields.add(formField);
    }

    /**
     * Builds one ProItem per row with five label/value lines: code, type, name, accepted and
     * airtight finish time. Acceptance "1" shows "是"; any other value, null included, shows "否".
     * The adapter is refreshed only for a non-empty list, so an empty list leaves the previous
     * rows on screen.
     */
    private void adaptData(List<PengjieProjectListResponse.Data.ListDTO> rows) {
        List<ProItem> data = new ArrayList<>();
        if (!ListUtil.isEmpty(rows)) {
            for (PengjieProjectListResponse.Data.ListDTO row : rows) {
                ProItem item = new ProItem();
                // Each item keeps its source row next to the lines built from it.
                item.setBaseData(row);
                item.setProCode(row.getProCode());
                item.setExtra2(row.getProCode());
                List<ProItem.Content> contents = new ArrayList<>();
                ProItem.Content content = new ProItem.Content();
                content.setText("项目定义　");
                content.setValue(row.getProCode());
                contents.add(content);
                content = new ProItem.Content();
                content.setText("项目类型　");
                content.setValue(row.getProTypeName());
                contents.add(content);
                content = new ProItem.Content();
                content.setText("项目名称");
                content.setValue(row.getProName());
                contents.add(content);
                content = new ProItem.Content();
                content.setText("是否验收");
                String s="否";
                if ("1".equals(row.getAcceptance())){
                    s="是";
                }
                content.setValue(s);
                contents.add(content);
                content = new ProItem.Content();
                content.setText("气密完成时间");
                content.setValue(row.getAirtightFinishTime());
                contents.add(content);
                item.setData(contents);
                item.setOnSwipeLayoutClickListener(null);
                data.add(item);
            }
            proadapter.refresh(data);
        }
    }

    /**
     * Sets the value on every field whose name equals name; name must be non-null because equals
     * is called on it. The adapter is notified on every call, so the nine calls in initView redraw
     * the form nine times.
     */
    private void setFieldValueByName(String name, String value) {
        for(SimpleFormField2 field: formFields){
            if (name.equals(field.getName())) {
                field.setValue(value);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Receives every ResponseEvent while registered. A failed event dismisses the loading dialog
     * and shows its message. Only a download-finish event, failed or not, changes the file list,
     * and its data is expected to be the file URL string.
     */
    public void onEventMainThread(ResponseEvent event) {
        if(!event.isOK()){
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(this, event.getMessage());
            if(event.getId() == ResponseEventStatus.FILE_OPERATION_DOWNLOAD_FINISH){
                String url = (String)event.getData();
                // A failed download is recorded as not downloaded, so the row can offer the
                // download again.
                markDocumentAsNew(url, false);
            }
            return;
        }
        if(event.getId() == ResponseEventStatus.FILE_OPERATION_DOWNLOAD_FINISH){
            String url = (String)event.getData();
            markDocumentAsNew(url, true);
        }
    }


    /**
     * Matches documents by URL, clears their downloading flag and stores whether the download
     * succeeded. markAsNew and removal from the application's downloading set run on failure too.
     * The adapter is refreshed even when no URL matches; url must be non-null.
     */
    private void markDocumentAsNew(String url, boolean issuccess) {
        for (Document document : documentList) {
            if (url.equals(document.getUrl())) {
                document.setDownloading(false);
                document.setDownloaded(issuccess);
                DocumentBusinessService.getInstance().markAsNew(document.getUniqueName());
                HostApplication.getApplication().removeDownloadingFile(document.getUniqueName());
            }
        }
        mAdapter.refresh(documentList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so events stop reaching a destroyed screen.
        EventBusUtil.unregister(this);
    }


    /**
     * Renders log entries as timeline rows. The entry's type code chooses the state label, and
     * only types "2" and "3" show the remark.
     */
    class MyAdapter extends BaseQuickAdapter<PengjieLogResponse.DataDTO, BaseViewHolder> {

        public MyAdapter() {
            super(R.layout.pengjie_timeline);
        }

        @Override
        protected void convert(BaseViewHolder helper, PengjieLogResponse.DataDTO item) {
            LinearLayout view = helper.getView(R.id.ll_ckgzl);
            TextView tvshenhejieguo = helper.getView(R.id.tv_shenhejieguo);
            TextView tv_option = helper.getView(R.id.tv_option);
            // Rows are reused, so both optional views start hidden and only the matching type
            // shows the remark again.
            tvshenhejieguo.setVisibility(View.GONE);
            tv_option.setVisibility(View.GONE);
            TextView tv_opreater = helper.getView(R.id.tv_opreater);
            TextView tv_time = helper.getView(R.id.tv_time);
            TextView tv_state = helper.getView(R.id.tv_state);

            TextView line = helper.getView(R.id.line);
            // The connector line is hidden on the last entry, so the timeline ends there, and shown
            // on the others, since a reused row may have been the last.
            if (helper.getAdapterPosition()==jiludata.size()-1){
                line.setVisibility(View.GONE);
            }else {
                line.setVisibility(View.VISIBLE);
            }

            TextView checkBox = helper.getView(R.id.checkbox);
            // A reused row may have shown a rejected entry, so the marker and state colour go back
            // to the layout's before the type sets them.
            checkBox.setBackground(null);
            tv_state.setTextColor(tv_time.getTextColors());
            // Codes "1" to "5" map to labels; any other non-empty code sets an empty label.
            if (!TextUtils.isEmpty(item.getType())){
                String type="";
                switch (item.getType()){
                    case "1":
                        //提交申请
                        type="提交申请";
                        break;
                    case "2":
                        //已接收
                        type="已接收";
                        tv_option.setVisibility(View.VISIBLE);
                        tv_option.setText("备         注："+item.getRemark());

                        break;
                    case "3":
                        //申请驳回
                        type="申请驳回";
                        tv_option.setVisibility(View.VISIBLE);
                        tv_option.setText("备        注："+item.getRemark());
                        // A rejection gets the delete marker and red state text; the reset above
                        // undoes both for other types.
                        checkBox.setBackground(getResources().getDrawable(R.mipmap.wxzy_timeline_delete));
                        tv_state.setTextColor( Color.parseColor( "#FF4444"));
                        break;
                    case "4":
                        //进行中
                        type="碰接中";
                        break;
                    case "5":
                        //完成
                        type="碰接完成";
                        break;
                }
                tv_state.setText(type);
            }
            // The operator line shows only when the entry names an operator, and the view is
            // hidden otherwise so a reused row shows nothing stale.
            if (!TextUtils.isEmpty(item.getOperator())){
                tv_opreater.setVisibility(View.VISIBLE);
                tv_opreater.setText("操  作  人："+item.getOperator());
            }else {
                tv_opreater.setVisibility(View.GONE);
            }
            // The time line is hidden when the entry has no operate time.
            if (TextUtils.isEmpty(item.getOperateTime())){
                tv_time.setVisibility(View.GONE);
            }else {
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText("操作时间："+item.getOperateTime());
            }
        }
    }
}
