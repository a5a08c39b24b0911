/*
 * Builds and sends a pipe connection application: a list of chosen projects, nine form fields and
 * a set of attached files, sent to the server either as a save or as a submit. Projects come back
 * from PengjieProjectListActivity through onActivityResult. When re-applying, they come instead
 * from the detail record passed in the intent. LiseProject holds the whole selection, while list
 * holds the rows on screen, which is the first two or all of them when expanded. formFields is
 * built once by configContentFields and read back by index in get, so field order is a contract.
 * State "4" swaps save and submit for a single re-apply action and loads the record's log
 * timeline. Files come from the upload base class through getList, and when re-applying also from
 * the detail record's file list, which delete-photo events prune.
 */
package com.zenbetia.xinao.pengjie;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.FormFieldsAdapter3;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.TypeSelection;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.document.Document;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField2;
import com.zenbetia.xinao.model.view.MultiSelectionItem;
import com.zenbetia.xinao.network.request.NewSysFile;
import com.zenbetia.xinao.pengjie.bean.PengjieBean;
import com.zenbetia.xinao.pengjie.bean.PengjieDetailResponse;
import com.zenbetia.xinao.pengjie.bean.PengjieLogResponse;
import com.zenbetia.xinao.pengjie.bean.PengjieProjectListResponse;
import com.zenbetia.xinao.pengjie.bean.PengjieSubmitBean;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.tuoluoyi.bean.TlyPopoupQrInfo;
import com.zenbetia.xinao.ui.common.DocmentInfo;
import com.zenbetia.xinao.ui.common.FileInfo;
import com.zenbetia.xinao.ui.common.OnFileSelected;
import com.zenbetia.xinao.ui.common.photo.ABasePhotoOperationActivity_AutoUpload;
import com.zenbetia.xinao.ui.landcompensate.prolist.ProItem;
import com.zenbetia.xinao.ui.widget.ListViewForScrollView;
import com.zenbetia.xinao.util.FileHelper;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import rx.Observable;

/**
 * Through DocmentInfo this class hands the photo base class the documents and file infos of the
 * record being re-applied, and through OnFileSelected it receives the files the user picks.
 */
public class PengjieAddActivity extends ABasePhotoOperationActivity_AutoUpload implements OnFileSelected, DocmentInfo {
    private FormFieldsAdapter3 adapter;
    /**
     * Attribute tag given to both select fields in configContentFields, so FormFieldsAdapter3
     * receives it on each of those fields.
     */
    private static final String SHEBEICHANGJIA_TYPE = "SHEBEICHANGJIA_TYPE";
    private static final String GROUP_TYPE = "GROUP_TYPE";
    private static final String CHILD_TYPE = "CHILD_TYPE";
    private static final String SGDW_TYPE = "SGDW_TYPE";
    /**
     * Filled in a fixed order by configContentFields. get, getLayingWayCode and
     * getConstructionWayCode read values back by index 0 to 7, so inserting or reordering a field
     * shifts every one of those reads.
     */
    protected List<SimpleFormField2> formFields = new ArrayList<>();

    private PengjieProListAdapter proadapter;
    public RecyclerView mRecyclerView;
    /**
     * timeStamp is today's date in yyyy-MM-dd, used as the default apply time. state is an intent
     * extra, and the value "4" switches the screen to the re-apply layout.
     */
    private String timeStamp, state;
    /**
     * True when an existing record is being re-applied. Several methods then read data without a
     * null check, so the intent must carry "data" whenever this is set.
     */
    private boolean isAgain;
    private ListViewForScrollView lv_records;
    private TextView btnsave, btnsubmit, tv_action;
    /**
     * The position of an option in these lists becomes the code sent to the server; for example
     * "抽盲板作业" is at index 1, so the code is "1". The select fields themselves number their options
     * from 1, in getShebeiState.
     */
    private ArrayList<String> constructionWay = new ArrayList<>();
    private ArrayList<String> layingWay = new ArrayList<>();
    private List<FileInfo> fileInfos; //选中的文件
    /**
     * Set from the data of a submit response whose code is not success. Once set, get sends it as
     * the gid and routes a save through againSave (a PUT) instead of save (a POST).
     */
    private String submitCode;
    //重新申请传递过来的数据
    private PengjieDetailResponse.DataDTO data;

    /**
     * The full project selection; every entry is sent in get. It is replaced wholesale by the list
     * the picker returns.
     */
    private List<PengjieProjectListResponse.Data.ListDTO> LiseProject = new ArrayList<>();
    /**
     * Rows currently shown. When collapsed it holds copies of LiseProject's first two entries.
     * Expanding appends the rest, so it then mirrors LiseProject in order.
     */
    private List<PengjieProjectListResponse.Data.ListDTO> list = new ArrayList<>();
    private LinearLayout zhankai,lin_jilu;
    private TextView tvOpen;
    /**
     * Whether the project list is expanded. adaptData's delete handler only refills hidden rows
     * while this is false.
     */
    private boolean open = false;
    /**
     * Log entries from the last successful getJilu. MyAdapter compares against its size to find
     * the final row.
     */
    private List<PengjieLogResponse.DataDTO> jiluData;
    private MyAdapter myAdapter;
    public RecyclerView rv_timeline;

    /**
     * Creates the base class's newSpotInfo on first call, so callers never receive null.
     */
    @Override
    public SingleSpotInfo getNewSpotInfo() {
        if (newSpotInfo == null) {
            newSpotInfo = new SingleSpotInfo();
        }
        return newSpotInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here so delete-photo events reach onEventMainThread; onDestroy unregisters to
        // match.
        EventBusUtil.register(this);
        path1 = "gc/xmpj";

        state = getIntent().getStringExtra("state");
        isAgain = getIntent().getBooleanExtra("isAgain", false);
        data = (PengjieDetailResponse.DataDTO) getIntent().getSerializableExtra("data");
        if (data != null) {
            LiseProject.clear();
        }
        // The layout must be set before initView, because initView looks up every view by id.
        setContentView(R.layout.activity_pengjie_add);
        initView();
    }

    /**
     * Wires views, builds the form and, when re-applying, fills projects and fields from data. The
     * option lists are filled first because configContentFields turns them into select choices.
     */
    private void initView() {
        constructionWay.add("断管作业");
        constructionWay.add("抽盲板作业");
        constructionWay.add("不停输作业");
        constructionWay.add("其他作业");
        layingWay.add("埋地管");
        layingWay.add("架空管");

        ImageView addImage = findViewById(R.id.add);
        btnsave = findViewById(R.id.save);
        btnsubmit = findViewById(R.id.submit);
        TextView tv_title = findViewById(com.tallalix.zxing.R.id.tv_title);
        tv_title.setText("添加");


        mRecyclerView = findViewById(R.id.recycle);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        proadapter = new PengjieProListAdapter(PengjieAddActivity.this);
        mRecyclerView.setAdapter(proadapter);
        zhankai = findViewById(R.id.lin_zhankai);
        tvOpen = findViewById(R.id.tv_zhankai);
        lin_jilu =findViewById(R.id.lin_jilu);

        tv_action = findViewById(com.zenbetia.xinao.pre.R.id.tv_action);
        // State "4" is the re-apply view: save and submit are hidden, the action text and the log
        // section are shown, and the log is fetched with data's gid. That means data must be
        // present in this state.
        if (!TextUtils.isEmpty(state) && state.equals("4")) {
            btnsave.setVisibility(View.GONE);
            btnsubmit.setVisibility(View.GONE);
            tv_action.setVisibility(View.VISIBLE);
            tv_action.setText("再次申请");
            lin_jilu.setVisibility(View.VISIBLE);

            rv_timeline = findViewById(R.id.rv_timeline);
            rv_timeline.setVisibility(View.VISIBLE);
            rv_timeline.setLayoutManager(new LinearLayoutManager(this));
            rv_timeline.setHasFixedSize(true);
            myAdapter = new MyAdapter();
            rv_timeline.setAdapter(myAdapter);

            getJilu(data.getGid());
        }

        // Opens the project picker with the current selection under request code 12.
        // onActivityResult only accepts a reply whose result code is also 12.
        addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PengjieAddActivity.this, PengjieProjectListActivity.class);
                // The cast holds for the initial ArrayList, and also for whatever list the picker
                // returned through getSerializableExtra.
                intent.putExtra("list", (Serializable) LiseProject);
                startActivityForResult(intent, 12);
            }
        });
        lv_records = findViewById(R.id.lv_records);
        adapter = new FormFieldsAdapter3(this);
        configContentFields(formFields);
        adapter.setList(formFields);
        lv_records.setAdapter(adapter);

        // Both buttons are disabled before get so a second tap cannot send twice. Every early
        // return in get, and every error or non-success response, enables them again. A success
        // finishes the activity instead.
        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnsave.setEnabled(false);
                btnsubmit.setEnabled(false);
                get(false);
            }
        });

        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnsave.setEnabled(false);
                btnsubmit.setEnabled(false);
                get(true);
            }
        });

        // Rebuilds the selection from the detail record. Every connection is copied into
        // LiseProject, and only indices 0 and 1 go into list. The toggle appears only when there
        // are more than two; for example, 3 connections show 2 rows plus "展开".
        if (isAgain) {
            List<PengjieDetailResponse.DataDTO.ConnectionBiListDTO> connectionBiList = data.getConnectionBiList();
            if (!ListUtil.isEmpty(connectionBiList)) {
                for (int i = 0; i < connectionBiList.size(); i++) {
                    PengjieProjectListResponse.Data.ListDTO listDTO = new PengjieProjectListResponse.Data.ListDTO();
                    listDTO.setProId(connectionBiList.get(i).getProId());
                    listDTO.setProCode(connectionBiList.get(i).getProCode());
                    listDTO.setProName(connectionBiList.get(i).getProName());
                    listDTO.setProTypeName(connectionBiList.get(i).getProTypeName());
                    listDTO.setAcceptance(connectionBiList.get(i).getAcceptance());
                    listDTO.setAirtightFinishTime(connectionBiList.get(i).getAirtightFinishTime());
                    LiseProject.add(listDTO);
                    if (i < 2) {
                        list.add(listDTO);
                    }
                }
                if (connectionBiList.size() > 2) {
                    zhankai.setVisibility(View.VISIBLE);
                    tvOpen.setText("展开");
                } else {
                    zhankai.setVisibility(View.GONE);
                }
            }
            // Called even when the record has no connections, so the project adapter still
            // receives a refresh, with an empty list.
            adaptData(list);

            // Fields are matched by name rather than index. Each call also notifies the adapter.
            setFieldValueByName("碰接地点位置", data.getPosition());
            setFieldValueByName("碰接点敷设方式", data.getLayingWay());
            setFieldValueByName("碰接点施工工艺", data.getConstructionWay());
            setFieldValueByName("末端封堵方式", data.getEndBlockWay());
            setFieldValueByName("碰接作业人", data.getOperator());
            setFieldValueByName("具备碰接条件时间", data.getQualifiedTime());
            setFieldValueByName("碰接施工时长(小时)", data.getOperationDuration());
            setFieldValueByName("申请时间", data.getApplyTime());
            setFieldValueByName("发起人", data.getCreator());
            adapter.notifyDataSetChanged();
        }

        // Collapsing rebuilds list from fresh copies of LiseProject's first two entries. Expanding
        // appends copies of index 2 onward to the two rows already shown. For example, with 5
        // projects, expanding turns rows 0,1 into 0,1,2,3,4, and collapsing returns them to 0,1.
        zhankai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (open) {
                    tvOpen.setText("展开");
                    list.clear();
                    for (int i = 0; i < LiseProject.size(); i++) {
                        if (i < 2) {
                            PengjieProjectListResponse.Data.ListDTO listDTO = new PengjieProjectListResponse.Data.ListDTO();
                            listDTO.setProId(LiseProject.get(i).getProId());
                            listDTO.setProCode(LiseProject.get(i).getProCode());
                            listDTO.setProName(LiseProject.get(i).getProName());
                            listDTO.setProTypeName(LiseProject.get(i).getProTypeName());
                            listDTO.setAcceptance(LiseProject.get(i).getAcceptance());
                            listDTO.setAirtightFinishTime(LiseProject.get(i).getAirtightFinishTime());

                            list.add(listDTO);
                        }
                    }
                } else {
                    tvOpen.setText("收起");
                    for (int i = 0; i < LiseProject.size(); i++) {
                        if (i > 1) {
                            PengjieProjectListResponse.Data.ListDTO listDTO = new PengjieProjectListResponse.Data.ListDTO();
                            listDTO.setProId(LiseProject.get(i).getProId());
                            listDTO.setProCode(LiseProject.get(i).getProCode());
                            listDTO.setProName(LiseProject.get(i).getProName());
                            listDTO.setProTypeName(LiseProject.get(i).getProTypeName());
                            listDTO.setAcceptance(LiseProject.get(i).getAcceptance());
                            listDTO.setAirtightFinishTime(LiseProject.get(i).getAirtightFinishTime());

                            list.add(listDTO);
                        }
                    }
                }
                // The flag flips only after list is rebuilt, so each branch reads the state it is
                // leaving.
                open = !open;
                adaptData(list);

            }
        });
    }

    /**
     * Handler for the re-apply action shown in state "4". It goes straight to the submit path of
     * get.
     */
    public void onActionButtonClicked(View view) {
        get(true);
    }

    /**
     * Renders each log entry as a timeline row: a label from the entry type, an optional remark,
     * the operator and the operation time.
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
            // Remark and result lines start hidden on every bind. Only types "2" and "3" show the
            // remark again.
            tvshenhejieguo.setVisibility(View.GONE);
            tv_option.setVisibility(View.GONE);
            TextView tv_opreater = helper.getView(R.id.tv_opreater);
            TextView tv_time = helper.getView(R.id.tv_time);
            TextView tv_state = helper.getView(R.id.tv_state);
            TextView line = helper.getView(R.id.line);
            // The connector line is hidden on the last row and shown on the others, since a reused
            // row may have been the last. This relies on jiluData being assigned before setNewData
            // in getJilu.
            if (helper.getAdapterPosition() == jiluData.size() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }

            TextView checkBox = helper.getView(R.id.checkbox);
            // A reused row may have shown a rejected entry, so the marker and state colour go back
            // to the layout's before the type sets them.
            checkBox.setBackground(null);
            tv_state.setTextColor(tv_time.getTextColors());
            if (!TextUtils.isEmpty(item.getType())) {
                String type = "";
                // Maps the type code to a label. For example, "3" becomes "申请驳回", gets the delete
                // marker and is shown in red. A code outside "1" to "5" sets an empty label.
                switch (item.getType()) {
                    case "1":
                        type = "提交申请";
                        break;
                    case "2":
                        type = "已接收";
                        tv_option.setVisibility(View.VISIBLE);
                        tv_option.setText("备        注：" + item.getRemark());
                        break;
                    case "3":
                        type = "申请驳回";
                        tv_option.setVisibility(View.VISIBLE);
                        tv_option.setText("备        注：" + item.getRemark());
                        checkBox.setBackground(getResources().getDrawable(R.mipmap.wxzy_timeline_delete));
                        tv_state.setTextColor(Color.parseColor("#FF4444"));
                        break;
                    case "4":
                        type = "碰接中";
                        break;
                    case "5":
                        type = "碰接完成";
                        break;
                }
                tv_state.setText(type);
            }

            // The operator and time lines are shown only when their values are non-empty, and are
            // explicitly hidden otherwise, because rows are reused.
            if (!TextUtils.isEmpty(item.getOperator())) {
                tv_opreater.setVisibility(View.VISIBLE);
                tv_opreater.setText("操  作  人：" + item.getOperator());
            } else {
                tv_opreater.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(item.getOperateTime())) {
                tv_time.setVisibility(View.GONE);
            } else {
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText("操作时间：" + item.getOperateTime());
            }
        }
    }

    /**
     * Fetches the record's log sorted by create_time descending. The loading dialog is dismissed
     * on both paths. On success code "00000", jiluData is assigned before the adapter receives the
     * data; any other code shows the server message.
     */
    private void getJilu(String gid) {
        LoadingDialogUtil.show(PengjieAddActivity.this, "正在加载");
        Observable<PengjieLogResponse> observable = RetrofitUtil
                .getInstance().getService(ApiService.class, Constants.BASEURL_NEW)
                .getPengjieListByConnId(gid, "create_time","desc");
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<PengjieLogResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(PengjieAddActivity.this, "获取记录失败" + errorInfo);
            }

            @Override
            public void onNext(PengjieLogResponse response) {
                LoadingDialogUtil.dismiss();
                if ("00000".equals(response.getCode())) {
                    jiluData = response.getData();
                    myAdapter.setNewData(response.getData());
                } else {
                    ToastUtil.showLong(PengjieAddActivity.this, response.getMsg());
                }
            }
        });
    }


    /**
     * Handles only delete-photo events itself; every other event id goes to the base class.
     */
    @Override
    public void onEventMainThread(UIEvent event) {
        switch (event.getId()) {
            case UIEventStatus.RESULT_DELETE_PHOTO:
                //删除历史文件
                String data = (String) event.getData();
                String url =(String) event.getData2();
                // Only a re-application keeps the detail file list. Each entry whose URL equals
                // the event's second payload is removed, and removal goes through the iterator so
                // the list can change during the loop. get and the file check then see the shorter
                // list.
                if (isAgain) {
                    List<PengjieDetailResponse.DataDTO.FileListDTO> fileListagain = this.data.getFileList();
                    if (!ListUtil.isEmpty(fileListagain)) {
                        Iterator<PengjieDetailResponse.DataDTO.FileListDTO> iterator = fileListagain.iterator();
                        while (iterator.hasNext()) {
                            PengjieDetailResponse.DataDTO.FileListDTO fileListDTO = iterator.next();
                            if (fileListDTO.getFileUrl().equals(url)) {
                                iterator.remove();
                            }
                        }
                    }
                }
                break;
            default:
                super.onEventMainThread(event);

        }
    }

    /**
     * Sets the value on every field whose name equals name, then notifies the adapter. The names
     * built in configContentFields are distinct, so one field changes.
     */
    private void setFieldValueByName(String name, String value) {
        for (SimpleFormField2 field : formFields) {
            if (name.equals(field.getName())) {
                field.setValue(value);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Validates, then builds a PengjieBean and sends it. The checks run in order: at least one
     * project, then every form field non-empty, then, for a submit only, at least one file. When
     * re-applying, either an old or a new file counts. A save can go with no files.
     */
    private void get(Boolean submit) {
        User user = HostApplication.getApplication().getCurrentUser();
        PengjieBean pengjieBean = new PengjieBean();
        List<PengjieBean.ConnectionBiListDTO> connectionBiList = new ArrayList<>();
        List<PengjieBean.FileListDTO> pengjiefileList = new ArrayList<>();

        if (ListUtil.isEmpty(LiseProject)) {
            ToastUtil.show(PengjieAddActivity.this, "请选择项目", Toast.LENGTH_SHORT);
            btnsave.setEnabled(true);
            btnsubmit.setEnabled(true);
            return;
        }
        // Every field is checked whatever its required flag. The first empty one is named in the
        // toast; for example, a blank duration shows "请输入碰接施工时长(小时)".
        for (SimpleFormField2 formField : formFields) {
            if (TextUtils.isEmpty(formField.getValue())) {
                btnsave.setEnabled(true);
                btnsubmit.setEnabled(true);
                ToastUtil.show(PengjieAddActivity.this, "请输入" + formField.getName(), Toast.LENGTH_SHORT);
                return;
            }
        }
        if (submit) {
            List<NewSysFile> filelist = getList();
            if (isAgain) {
                if (ListUtil.isEmpty(data.getFileList()) && ListUtil.isEmpty(filelist)) {
                    btnsave.setEnabled(true);
                    btnsubmit.setEnabled(true);
                    ToastUtil.show(PengjieAddActivity.this, "请选择文件", Toast.LENGTH_SHORT);
                    return;
                }
            } else {
                if (ListUtil.isEmpty(filelist)) {
                    btnsave.setEnabled(true);
                    btnsubmit.setEnabled(true);
                    ToastUtil.show(PengjieAddActivity.this, "请选择文件", Toast.LENGTH_SHORT);
                    return;
                }
            }
        }

        // Only acceptance, airtight finish time and project id are sent for each project. Code,
        // name and type are for display only.
        for (PengjieProjectListResponse.Data.ListDTO listDTO : LiseProject) {
            PengjieBean.ConnectionBiListDTO connectionBean = new PengjieBean.ConnectionBiListDTO();
            connectionBean.setAcceptance ( listDTO.getAcceptance());
            connectionBean.setAirtightFinishTime(listDTO.getAirtightFinishTime());
            connectionBean.setProId(listDTO.getProId());
            connectionBiList.add(connectionBean);
        }
        List<NewSysFile> filelist = getList();
        // When re-applying, the record's remaining old files come first, followed by the newly
        // uploaded ones from getList.
        if(isAgain){
            List<PengjieDetailResponse.DataDTO.FileListDTO> fileListagain = data.getFileList();
            if (!ListUtil.isEmpty(fileListagain)) {
                for (PengjieDetailResponse.DataDTO.FileListDTO oldFile : fileListagain) {
                    PengjieBean.FileListDTO fileListDTO = new PengjieBean.FileListDTO();
                    fileListDTO.setFileName(oldFile.getFileName());
                    fileListDTO.setFileUrl(oldFile.getFileUrl());
                    fileListDTO.setUploadTime(oldFile.getUploadTime());
                    pengjiefileList.add(fileListDTO);
                }
            }
        }
        if (!ListUtil.isEmpty(filelist)) {
            for (NewSysFile newSysFile : filelist) {
                PengjieBean.FileListDTO fileListDTO = new PengjieBean.FileListDTO();
                fileListDTO.setFileName(newSysFile.getFilename());
                fileListDTO.setFileUrl(newSysFile.getUrl());
                fileListDTO.setUploadTime(newSysFile.getUploadTime());
                pengjiefileList.add(fileListDTO);
            }
        }

        // The detail gid is set first. A submitCode set below takes its place.
        if (isAgain) {
            pengjieBean.setGid(data.getGid());
        }
        // Index map used here: 0 position, 1 laying way, 2 construction way, 3 end block way, 4
        // operator, 5 qualified time, 6 duration, 7 apply time. Creator fields come from the
        // current user, not from field 8.
        String operationDuration =formFields.get(6).getValue();

        pengjieBean.setConnectionBiList(connectionBiList);
        pengjieBean.setFileList(pengjiefileList);
        pengjieBean.setApplyTime(formFields.get(7).getValue());
        pengjieBean.setConstructionWay(formFields.get(2).getValue());
        pengjieBean.setConstructionWayCode(getConstructionWayCode());
        pengjieBean.setCreator(user.getRealName());
        pengjieBean.setCreatorCode(user.getLoginName());
        pengjieBean.setCreatorId(user.getId());
        pengjieBean.setEndBlockWay(formFields.get(3).getValue());
        pengjieBean.setLayingWay(formFields.get(1).getValue());
        pengjieBean.setLayingWayCode(getLayingWayCode());
        pengjieBean.setOperationDuration(operationDuration);
        pengjieBean.setOperator(formFields.get(4).getValue());
        pengjieBean.setPosition(formFields.get(0).getValue());
        pengjieBean.setQualifiedTime(formFields.get(5).getValue());
        if (!TextUtils.isEmpty(submitCode)) {
            pengjieBean.setGid(submitCode);
        }

        // A submit always goes to submit. A save uses the POST in save only for a fresh record
        // with no submitCode; otherwise it uses the PUT in againSave.
        if (submit) {
            submit(pengjieBean);
        } else {
            if ((!isAgain) && (TextUtils.isEmpty(submitCode))) {
                save(pengjieBean);
            } else {
                againSave(pengjieBean);
            }
        }
    }

    /**
     * Updates an existing record with a PUT. Success closes the screen. Failure enables the
     * buttons again and shows the server's message followed by its hint.
     */
    private void againSave(PengjieBean pengjieBean) {
        LoadingDialogUtil.show(PengjieAddActivity.this, "正在保存");
        Observable<TlyPopoupQrInfo> observable = RetrofitUtil
                .getInstance().getService(ApiService.class, Constants.BASEURL_NEW)
                .putProConnection(pengjieBean);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<TlyPopoupQrInfo>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                btnsave.setEnabled(true);
                btnsubmit.setEnabled(true);
                ToastUtil.showLong(PengjieAddActivity.this, "保存失败" + errorInfo);
            }

            @Override
            public void onNext(TlyPopoupQrInfo response) {
                LoadingDialogUtil.dismiss();
                if ("00000".equals(response.getCode())) {
                    finish();
                } else {
                    btnsave.setEnabled(true);
                    btnsubmit.setEnabled(true);
                    ToastUtil.show(PengjieAddActivity.this, response.getMsg() + response.getHintMessage(), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Submits the bean. On a non-success code the response data is kept as submitCode. For
     * example, if a first submit comes back with code "A0400" and data "G1", the next get sends
     * gid "G1", and a save then goes through againSave.
     */
    private void submit(PengjieBean pengjieBean) {
        LoadingDialogUtil.show(PengjieAddActivity.this, "正在提交");
        Observable<PengjieSubmitBean> observable = RetrofitUtil
                .getInstance().getService(ApiService.class, Constants.BASEURL_NEW)
                .submitProConnection(pengjieBean);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<PengjieSubmitBean>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(PengjieAddActivity.this, "提交失败" + errorInfo);
                btnsave.setEnabled(true);
                btnsubmit.setEnabled(true);
            }

            @Override
            public void onNext(PengjieSubmitBean response) {
                LoadingDialogUtil.dismiss();
                if ("00000".equals(response.getCode())) {
                    finish();
                } else {
                    submitCode = response.getData();
                    btnsave.setEnabled(true);
                    btnsubmit.setEnabled(true);
                    ToastUtil.show(PengjieAddActivity.this, response.getMsg() + response.getHintMessage(), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Creates a new record with a POST. Success closes the screen; error and non-success paths
     * enable the buttons again.
     */
    private void save(PengjieBean pengjieBean) {
        LoadingDialogUtil.show(PengjieAddActivity.this, "正在保存");
        Observable<TlyPopoupQrInfo> observable = RetrofitUtil
                .getInstance().getService(ApiService.class, Constants.BASEURL_NEW)
                .postProConnection(pengjieBean);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<TlyPopoupQrInfo>() {
            @Override
            public void onHandleError(String errorInfo) {
                btnsave.setEnabled(true);
                btnsubmit.setEnabled(true);
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(PengjieAddActivity.this, "保存失败" + errorInfo);
            }

            @Override
            public void onNext(TlyPopoupQrInfo response) {
                LoadingDialogUtil.dismiss();
                if ("00000".equals(response.getCode())) {
                    finish();
                } else {
                    btnsave.setEnabled(true);
                    btnsubmit.setEnabled(true);
                    ToastUtil.show(PengjieAddActivity.this, response.getMsg() + response.getHintMessage(), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Returns the position of field 1's value in layingWay, as a string. For example, "架空管" gives
     * "1", and a value matching no option gives "".
     */
    private String getLayingWayCode() {
        for (int i = 0; i < layingWay.size(); i++) {
            if (layingWay.get(i).equals(formFields.get(1).getValue())) {
                return i + "";
            }
        }
        return "";
    }

    /**
     * Same lookup against field 2 and constructionWay. For example, "不停输作业" gives "2".
     */
    private String getConstructionWayCode() {
        for (int i = 0; i < constructionWay.size(); i++) {
            if (constructionWay.get(i).equals(formFields.get(2).getValue())) {
                return i + "";
            }
        }
        return "";
    }

    /**
     * Appends the nine fields in the order get relies on. Apply time and initiator are pre-filled
     * and read-only; the rest start empty.
     */
    private void configContentFields(List<SimpleFormField2> formFields) {
        SimpleFormField2 formField;
        formField = new SimpleFormField2();
        formField.setName("碰接地点位置");
        formField.setType("text");
        formField.setAttribute("text");
        formField.setReadOnly(false);
        formField.setRequired(false);
        formField.setCollen(200);
        formFields.add(formField);

        formField = new SimpleFormField2();
        formField.setName("碰接点敷设方式");
        formField.setType("select");
        formField.setAttribute(SHEBEICHANGJIA_TYPE);
        formField.setDefaultValues(getShebeiState(layingWay));
        formField.setReadOnly(false);
        formField.setRequired(false);
        formFields.add(formField);

        formField = new SimpleFormField2();
        formField.setName("碰接点施工工艺");
        formField.setType("select");
        formField.setAttribute(SHEBEICHANGJIA_TYPE);
        formField.setDefaultValues(getShebeiState(constructionWay));
        formField.setReadOnly(false);
        formField.setRequired(false);
        formFields.add(formField);

        formField = new SimpleFormField2();
        formField.setName("末端封堵方式");
        formField.setType("text");
        formField.setAttribute("text");
        formField.setReadOnly(false);
        formField.setRequired(false);
        formField.setCollen(50);
        formFields.add(formField);

        formField = new SimpleFormField2();
        formField.setName("碰接作业人");
        formField.setType("text");
        formField.setAttribute("text");
        formField.setReadOnly(false);
        formField.setRequired(false);
        formField.setCollen(50);
        formFields.add(formField);

        // Only this field is flagged required, yet get rejects any empty field regardless.
        formField = new SimpleFormField2();
        formField.setName("具备碰接条件时间");
        formField.setType("date");
        formField.setAttribute("ATTR_DATE_TIME");
        formField.setDateFormat(true);
        formField.setDateSelectControl(true);
        formField.setRequired(true);
        formFields.add(formField);

        formField = new SimpleFormField2();
        formField.setName("碰接施工时长(小时)");
        formField.setType("num_number");
        formField.setAttribute("num_number");
        formField.setReadOnly(false);
        formField.setRequired(false);
        formField.setCollen(4);
        formFields.add(formField);

        // Today's date becomes the default apply time. A re-application overwrites it with the
        // record's own applyTime.
        timeStamp = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new Date());
        formField = new SimpleFormField2();
        formField.setName("申请时间");
        formField.setType("date");
        formField.setAttribute("ATTR_DATE_TIME");
        formField.setValue(timeStamp);
        formField.setDateFormat(true);
        formField.setDateSelectControl(true);
        formField.setReadOnly(true);
        formField.setRequired(false);
        formFields.add(formField);

        formField = new SimpleFormField2();
        // The initiator is the current user's real name, and get also reads this user's name,
        // login and id. A logged-in user is therefore assumed.
        User currentUser = HostApplication.getApplication().getCurrentUser();
        formField.setName("发起人");
        formField.setType("text");
        formField.setAttribute("text");
        formField.setValue(currentUser.getRealName());
        formField.setReadOnly(true);
        formField.setRequired(false);
        formFields.add(formField);
    }

    /**
     * Wraps each option as a TypeSelection with a 1-based id and a MultiSelectionItem labelled by
     * its name. For example, layingWay gives ("1","埋地管") and ("2","架空管").
     */
    private List<MultiSelectionItem<TypeSelection>> getShebeiState(ArrayList<String> list) {
        List<String> childNameList = new ArrayList<String>();
        for (String o : list) {
            childNameList.add(o);
        }

        List<TypeSelection> suggestionTypes = new ArrayList<>();
        for (int i = 0; i < childNameList.size(); i++) {
            TypeSelection suggestionType = new TypeSelection(String.valueOf(i + 1), childNameList.get(i));

            suggestionTypes.add(suggestionType);
        }

        List<MultiSelectionItem<TypeSelection>> types = new ArrayList<>();
        for (TypeSelection suggestionType : suggestionTypes) {
            MultiSelectionItem<TypeSelection> type = new MultiSelectionItem<>(suggestionType.getName(), suggestionType);

            types.add(type);
        }
        return types;
    }

    /**
     * Takes the picker's reply only when both codes are 12 and an intent came back. The returned
     * list replaces LiseProject outright, and list is rebuilt from copies of its first two
     * entries.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 12 && requestCode == 12 && data != null) {
            LiseProject = (List<PengjieProjectListResponse.Data.ListDTO>) data.getSerializableExtra("list");
            list.clear();
            if (!ListUtil.isEmpty(LiseProject)) {
                for (int i = 0; i < LiseProject.size(); i++) {
                    if (i < 2) {
                        PengjieProjectListResponse.Data.ListDTO listDTO = new PengjieProjectListResponse.Data.ListDTO();
                        listDTO.setProId(LiseProject.get(i).getProId());
                        listDTO.setProCode(LiseProject.get(i).getProCode());
                        listDTO.setProName(LiseProject.get(i).getProName());
                        listDTO.setProTypeName(LiseProject.get(i).getProTypeName());
                        listDTO.setAcceptance(LiseProject.get(i).getAcceptance());
                        listDTO.setAirtightFinishTime(LiseProject.get(i).getAirtightFinishTime());
                        list.add(listDTO);
                    }
                }

                // open is false when the toggle shows, so deletes refill hidden rows. It is true
                // when there are two or fewer, so nothing is refilled. An empty reply leaves open
                // and the toggle as they were and shows no rows.
                if (LiseProject.size() > 2) {
                    zhankai.setVisibility(View.VISIBLE);
                    tvOpen.setText("展开");
                    open = false;
                } else {
                    open = true;
                    zhankai.setVisibility(View.GONE);
                }
            }
            adaptData(list);
        }
    }

    /**
     * Turns each shown project into a ProItem with five label and value rows. Acceptance "1" is
     * shown as 是 and anything else as 否. Each item carries a swipe handler that deletes by
     * position.
     */
    private void adaptData(List<PengjieProjectListResponse.Data.ListDTO> list) {
        List<ProItem> data = new ArrayList<>();
        if (!ListUtil.isEmpty(list)) {
            for (PengjieProjectListResponse.Data.ListDTO listDTO : list) {
                ProItem item = new ProItem();
                item.setBaseData(listDTO);
                item.setProCode(listDTO.getProCode());
                item.setExtra2(listDTO.getProCode());
                List<ProItem.Content> contents = new ArrayList<>();
                ProItem.Content content = new ProItem.Content();
                content.setText("项目定义　");
                content.setValue(listDTO.getProCode());
                contents.add(content);

                content = new ProItem.Content();
                content.setText("项目类型　");
                content.setValue(listDTO.getProTypeName());
                contents.add(content);

                content = new ProItem.Content();
                content.setText("项目名称");
                content.setValue(listDTO.getProName());
                contents.add(content);

                content = new ProItem.Content();
                content.setText("是否验收");
                content.setValue(("1").equals(listDTO.getAcceptance()) ? "是" : "否");
                contents.add(content);

                content = new ProItem.Content();
                content.setText("气密完成时间");
                content.setValue(listDTO.getAirtightFinishTime());
                contents.add(content);

                item.setData(contents);
                item.setOnSwipeLayoutClickListener(new ProItem.OnSwipeLayoutClickListener() {
                    @Override
                    public void onClick(int position) {
                        // position indexes LiseProject, list and data alike, which relies on list
                        // holding LiseProject's leading entries in the same order.
                        if (!ListUtil.isEmpty(list)) {
                            LiseProject.remove(position);
                            list.remove(position);
                            data.remove(position);
                            proadapter.refresh(data);
                            // While collapsed, a delete pulls the next hidden project into view.
                            // For example, with 3 projects, deleting row 0 leaves LiseProject 2
                            // and list 1; since 1<2 and 2>1, LiseProject.get(1) is appended, that
                            // object itself rather than a copy, and the rows are rebuilt.
                            if (!open && list.size() < 2 && LiseProject.size() > list.size()) {
                                list.add(LiseProject.get(list.size()));
                                adaptData(list);
                            }
                        }
                    }
                });
                data.add(item);
            }
        }
        proadapter.refresh(data);
    }

    /**
     * Keeps the files handed back through OnFileSelected.
     */
    @Override
    public void onSelected(List<FileInfo> fileInfos) {
        this.fileInfos = fileInfos;
    }

    /**
     * When re-applying, maps the record's files to Documents. Each is marked downloaded, with its
     * local path, when a file of the same name exists in the download directory. The file list is
     * iterated without a null check. Outside a re-application this returns null.
     */
    @Override
    public List<Document> getDocments() {
        if (isAgain) {
            List<Document> documentList = new ArrayList<>();
            List<PengjieDetailResponse.DataDTO.FileListDTO> fileList = data.getFileList();
            for (PengjieDetailResponse.DataDTO.FileListDTO item : fileList) {
                Document document = new Document();
                document.setCreatedOn(item.getUploadTime());
                document.setName(item.getFileName());
                document.setUniqueName(item.getFileUrl());
                document.setUrl(item.getFileUrl());

                String path = FileHelper.getInstance().getDownloadedPath() + "/" + document.getName();
                File file = new File(path);
                if (file.exists()) {
                    document.setDownloaded(true);
                    document.setLocalPath(path);
                } else {
                    document.setDownloaded(false);
                }
                document.setDownloading(false);
                documentList.add(document);
            }
            return documentList;
        }
        return null;
    }

    /**
     * Unlike getDocments, this returns an empty list rather than null when not re-applying.
     */
    @Override
    public List<FileInfo> getFileInfos() {
        List<FileInfo> fileInfoList = new ArrayList<>();
        if (isAgain) {
            List<PengjieDetailResponse.DataDTO.FileListDTO> fileList = data.getFileList();
            for (PengjieDetailResponse.DataDTO.FileListDTO item : fileList) {
                FileInfo fileInfo = new FileInfo(item.getFileUrl(), item.getFileName());
                fileInfoList.add(fileInfo);
            }

        }
        return fileInfoList;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so no event is delivered to a destroyed activity.
        EventBusUtil.unregister(this);
    }

}
