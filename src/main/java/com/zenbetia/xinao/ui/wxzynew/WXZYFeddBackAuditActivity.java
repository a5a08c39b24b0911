/*
 * Shows one hazardous-operation record, passed in through the intent extra "wxzydetail", and lets
 * the user approve or reject it with a written opinion. onCreate reads that record into the shared
 * response field first, because initView, inidData and checkDangerInfo all build from it. initView
 * turns the record into a read-only form list, safety photo and video panels, two numbered
 * recycler lists and an audit timeline, each behind a tappable section title. inidData fills the
 * header, and initListener wires the accept and reject buttons. Submitting posts the decision, the
 * current user, the opinion text and the last known location, and closes the screen when the
 * server reports success.
 */
package com.zenbetia.xinao.ui.wxzynew;

import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.FormFieldsAdapter4;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField2;
import com.zenbetia.xinao.network.request.NewSysFile;
import com.zenbetia.xinao.network.response.CheckInfoBean;
import com.zenbetia.xinao.network.response.GetDangerOperDetailResponse;
import com.zenbetia.xinao.network.response.GjjscsBean;
import com.zenbetia.xinao.network.response.WxyNameListBean;
import com.zenbetia.xinao.network.response.model.DServerResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.common.AbsSectionViewTitleListener;
import com.zenbetia.xinao.ui.common.photo.ABasePhotoOperationActivity;
import com.zenbetia.xinao.ui.common.photo.WithIdPhotoFragment;
import com.zenbetia.xinao.ui.map.LocationUtils;
import com.zenbetia.xinao.ui.threeChangeFunction.ThreeChangeSingleSpotInfoPhotoView;
import com.zenbetia.xinao.ui.threeChangeFunction.ThreeChangeSingleSpotInfoRenzhengView;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.PicTimeline;
import com.zenbetia.xinao2.ui.common.Record;
import com.zenbetia.xinao2.ui.common.RecordAdapter;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;
import com.ralrovel.sop.position.service.PositionService;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.melvelin.ecity.android.applibrary.widget.SmoothCheckBox;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;

import rx.Observable;

/**
 * Builds the whole screen from one GetDangerOperDetailResponse; the only network call made here is
 * the audit submission in checkDangerInfo.
 */
public class WXZYFeddBackAuditActivity extends ABasePhotoOperationActivity {
    /**
     * Renders the fields list; configProjectQKFields fills that list before this adapter receives
     * it in initView.
     */
    protected FormFieldsAdapter4<String> adapter;
    protected List<SimpleFormField2<String>> fields;
    public  ListView lv_fields;
    private TextView tvAction;

    private LinearLayout ll_section_title1;
    private LinearLayout layout_sections;
    private TextView tv_section_title,tv_section_title5,tv_section_title2,tv_section_title3,tv_section_title4;

    public RecyclerView mRecyclerView;
    public RecyclerView mRecyclerView2;
    public RecyclerView rv_timeline8;
    private BaseRecyclerAdapter mAdpater,mAdpater2;
    private RecordAdapter recordAdapter;
    /**
     * Holds the creator's entry first and then one entry per check-info item. The same list backs
     * both RecordAdapter and the PicTimeline decoration, so both index the same rows.
     */
    private ArrayList<Record> recordList = new ArrayList<>();

    /**
     * Deserialized from the intent in onCreate and read by every view builder and by the submit
     * request, so it must be set before initView runs.
     */
    private GetDangerOperDetailResponse response;
    private WithIdPhotoFragment oneFragment;
    private WithIdPhotoFragment twoFragment;
    private SingleSpotInfo onebefore = new SingleSpotInfo();
    private SingleSpotInfo twoafter = new SingleSpotInfo();

    private LinearLayout linOne,linTwo;

    /**
     * Returns the base class's newSpotInfo field unchanged.
     */
    @Override
    public SingleSpotInfo getNewSpotInfo() {
        return newSpotInfo;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout and views are built, because initView and inidData dereference it
        // straight away.
        response = (GetDangerOperDetailResponse) getIntent().getSerializableExtra("wxzydetail");
        // Paired with the unregister in onDestroy so the activity stops receiving events once it
        // is gone.
        EventBusUtil.register(this);
        setContentView(R.layout.activity_wxzy_feedback_audit);
        // Order matters: initView creates the timeline RecyclerView and section titles that
        // initListener later hides and wires, and inidData only fills header text.
        initView();
        inidData();
        initListener();
    }

    private void initListener() {
        // The reject button sends check state "0" and the accept button sends "1"; checkDangerInfo
        // treats the two differently only when the opinion is blank.
        findViewById(R.id.noaccept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkDangerInfo("0");
            }
        });
        findViewById(R.id.accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkDangerInfo("1");
            }
        });
        // The audit timeline starts collapsed, and its section title uses the listener variant
        // built with false.
        rv_timeline8.setVisibility(View.GONE);
        tv_section_title5.setOnClickListener(new MySectionTitleOnClickListener2(rv_timeline8));
    }

    /**
     * Validates the opinion, gathers location, shows a blocking dialog and posts the decision. The
     * dialog is dismissed on both the error path and the response path.
     */
    private void checkDangerInfo(String checkstate) {
        EditText editText = findViewById(R.id.et_audit_option);
        // Approving with a blank opinion fills in "同意", so an approval is never blocked. A
        // rejection needs typed text, or it shows a toast and returns before any location lookup
        // or network call.
        if(checkstate.equals("1")&& TextUtils.isEmpty(editText.getText().toString())){
            editText.setText("同意");
        }
        if(TextUtils.isEmpty(editText.getText().toString())){
            ToastUtil.showLong(this,"请填写审核意见");
            return;
        }
        // Requests a location update through LocationUtils, then reads whatever fix and address
        // PositionService already holds; the request is not awaited, so the fix may be an earlier
        // one.
        LocationUtils.getInstance(this).getl();
        Location lastLocation = PositionService.getLastLocation();
        String address = PositionService.getCurrentAddress();
        // Stays empty when there is no fix; otherwise it is "longitude,latitude", e.g. longitude
        // 116.4 and latitude 39.9 give "116.4,39.9".
        String lonLat = "";
        if (lastLocation != null){
            lonLat =lastLocation.getLongitude() + ","+lastLocation.getLatitude();
        }
        LoadingDialogUtil.show(this, "正在提交...");

        User user = HostApplication.getApplication().getCurrentUser();

        // Argument order is project id, record gid, check state, user id, real name, group id,
        // opinion text, lonLat and address, all sent in this one request.
        Observable<DServerResponse> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL)
                .checkDangerOper(response.getProid(),response.getGid(),checkstate,user.getId(),user.getRealName(),user.getGroupId(),editText.getText().toString(),lonLat,address);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<DServerResponse>(){
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(WXZYFeddBackAuditActivity.this, "提交失败:" + errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(DServerResponse response) {
                LoadingDialogUtil.dismiss();
                // Only a success flag closes the screen. A failed response keeps the user here
                // with the server's error message, so they can retry.
                if (response.isSuccess()) {
                   finish();
                } else {
                    Toast.makeText(WXZYFeddBackAuditActivity.this, "提交失败:" + response.getError().getMessage(), Toast.LENGTH_LONG).show();
                }
            };
        });
    }

    /**
     * Closes the screen without submitting anything.
     */
    public void  onBackButtonClicked(View view){
        finish();
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown, matching the registration in onCreate.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    protected void handleCompressPhotosResultEvent(ResponseEvent event){

    }

    protected void handleUploadPhotosResultEvent(ResponseEvent event) {

    }

    /**
     * Header shows creator, the work-state label and work content. Integer.parseInt throws on a
     * null or non-numeric shstate, which would stop the screen from opening.
     */
    private  void inidData() {
        ((TextView)findViewById(R.id.tv_top_right1)).setText(response.getCreater());
        ((TextView)findViewById(R.id.tv_top_right2)).setText(getZYStateDes( Integer.parseInt(response.getShstate())));
        ((TextView)findViewById(R.id.tv_top_right3)).setText(response.getWorkcontent());
    }

    /**
     * Maps only two codes: 5 gives "作业中" and 6 gives "作业完成". Every other value, e.g. 0 or 4, falls
     * through to "未开始".
     */
    private String getZYStateDes(int shstate) {
        String wtype = "";
        if (shstate==5) {
            wtype = "作业中";
        }else if (shstate==6) {
            wtype = "作业完成";
        } else {
            wtype = "未开始";
        }
        return  wtype;
    }


    /**
     * Tells the base photo activity that video recording is supported on this screen.
     */
    @Override
    protected boolean isSupportRecordingVideo() {
        return true;
    }

    private void initView() {
        tvAction = findViewById(com.zenbetia.xinao.pre.R.id.tv_action);


        lv_fields = findViewById(R.id.lv_fields);

        rv_timeline8 = findViewById(R.id.rv_timeline8);

        ll_section_title1 = findViewById(R.id.ll_section_title1);
        layout_sections = findViewById(R.id.layout_sections);
        tv_section_title = findViewById(R.id.tv_section_title);
        tv_section_title5 = findViewById(R.id.tv_section_title5);
        tv_section_title2 = findViewById(R.id.tv_section_title2);
        tv_section_title3 = findViewById(R.id.tv_section_title3);
        tv_section_title4 = findViewById(R.id.tv_section_title4);
        TextView tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
        linOne = findViewById(R.id.lin_one);
        linTwo = findViewById(R.id.lin_two);

        tvTitle.setText("审核技术措施");

        // For work content "临时用电", both attachment containers and their section title are hidden.
        // The equals call throws if work content is null.
        if(response.getWorkcontent().equals("临时用电")){
            linOne.setVisibility(View.GONE);
            linTwo.setVisibility(View.GONE);
            tv_section_title4.setVisibility(View.GONE);
        }

        // Giving the section container focus means no input, such as the opinion box, starts
        // focused when the screen opens.
        layout_sections.setFocusable(true);
        layout_sections.setFocusableInTouchMode(true);
        layout_sections.requestFocus();

        // Fields must exist before setList, since the adapter is handed the list as it stands.
        configProjectQKFields();
        adapter = new FormFieldsAdapter4<>(this);
        adapter.setList(fields);
        lv_fields.setAdapter(adapter);

        tv_section_title.setOnClickListener(new MySectionTitleOnClickListener(ll_section_title1));
        tv_section_title2.setOnClickListener(new MySectionTitleOnClickListener(mRecyclerView));

        List<GetDangerOperDetailResponse.SafeFilesDTO> safeFiles = response.getSafeFiles();
        // Safety photos are inflated into linOne with their title and description rows hidden. An
        // empty list adds nothing, so the container stays empty.
        if(!ListUtil.isEmpty(safeFiles)) {
            ThreeChangeSingleSpotInfoPhotoView threeChangePhotoView = new ThreeChangeSingleSpotInfoPhotoView(this, getFileaq(safeFiles));
            View photoView = threeChangePhotoView.inflate();
            photoView.findViewById(R.id.tv_title_photo).setVisibility(View.GONE);
            photoView.findViewById(R.id.tv_title_description).setVisibility(View.GONE);
            photoView.findViewById(R.id.tv_description_content).setVisibility(View.GONE);
            linOne.addView(photoView);
        }

        List<GetDangerOperDetailResponse.SafeFilesDTO> safeVideos = response.getSafeVideos();
        // Safety videos go through the same file conversion and view as the photos, but into
        // linTwo.
        if(!ListUtil.isEmpty(safeVideos)) {
            ThreeChangeSingleSpotInfoPhotoView threeChangePhotoView = new ThreeChangeSingleSpotInfoPhotoView(this, getFileaq(safeVideos));
            View photoView = threeChangePhotoView.inflate();
            photoView.findViewById(R.id.tv_title_photo).setVisibility(View.GONE);
            photoView.findViewById(R.id.tv_title_description).setVisibility(View.GONE);
            photoView.findViewById(R.id.tv_description_content).setVisibility(View.GONE);
            linTwo.addView(photoView);
        }

        // Read-only list of hazard names, numbered from 1 (position 0 shows "1.name"). The
        // checkbox in the shared item layout is hidden because nothing is selected here.
        mAdpater = new BaseRecyclerAdapter<WxyNameListBean>(R.layout.item_aqjsjd_shangbao_peizhixiang) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, WxyNameListBean model, int position) {
                holder.text(com.zenbetia.xinao.pre.R.id.tv_name,(position+1)+"."+model.getDname());
                SmoothCheckBox cb = holder.itemView.findViewById(R.id.cb_material_aqjsjd);
                cb.setVisibility(View.GONE);
            }
        };
        mRecyclerView = findViewById(R.id.wxzy_recyclerview_faqi_wxybs);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdpater);
        mAdpater.refresh(response.getWxzybsNameList());

        // Each technical-measure row shows its own attachments, added into the row's ll_root on
        // every bind.
        mAdpater2 = new BaseRecyclerAdapter<GjjscsBean>(R.layout.item_wxzy_wxybs_image_peizhixiang) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, GjjscsBean model, int position) {
                holder.text(com.zenbetia.xinao.pre.R.id.tv_name,(position+1)+"."+model.getDname());
                SmoothCheckBox cb = holder.itemView.findViewById(R.id.cb_material_aqjsjd);
                cb.setVisibility(View.GONE);

                LinearLayout root = holder.itemView.findViewById(R.id.ll_root);
                // Rows are recycled, so attachment views added by an earlier bind, marked with the
                // ll_root tag, are removed first. Walking backwards keeps indices valid while
                // removing: children [label, A, B] lose index 2 and then index 1, leaving the
                // label.
                for (int i = root.getChildCount() - 1; i >= 0; i--) {
                    if (root.getChildAt(i).getTag(R.id.ll_root) != null) {
                        root.removeViewAt(i);
                    }
                }
                ThreeChangeSingleSpotInfoPhotoView threeChangePhotoView = null;
                ThreeChangeSingleSpotInfoRenzhengView threeChangeRenzhengView = null;
                try {
                    // Items keyed "ryrz_gkzyz" or "ryrz_dgz" get the Renzheng view, and all others
                    // get the plain photo view. If building either view throws, such as getFiles
                    // hitting a null file list, the stack trace is printed and the row shows no
                    // attachments.
                    if ("ryrz_gkzyz".equals(model.getDkey()) || "ryrz_dgz".equals(model.getDkey())) {
                        threeChangeRenzhengView= new ThreeChangeSingleSpotInfoRenzhengView(WXZYFeddBackAuditActivity.this, getFiles(model));
                    } else {
                        threeChangePhotoView = new ThreeChangeSingleSpotInfoPhotoView(WXZYFeddBackAuditActivity.this, getFiles(model));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (threeChangePhotoView != null) {
                    View photoView = threeChangePhotoView.inflate();
                    photoView.findViewById(R.id.tv_title_photo).setVisibility(View.GONE);
                    photoView.findViewById(R.id.tv_title_description).setVisibility(View.GONE);
                    photoView.findViewById(R.id.tv_description_content).setVisibility(View.GONE);
                    // The tag marks this view as bind-added, so the removal loop above clears it
                    // when the row is rebound.
                    photoView.setTag(R.id.ll_root, Boolean.TRUE);
                    root.addView(photoView);
                }
                if (threeChangeRenzhengView != null) {
                    View photoView = threeChangeRenzhengView.inflate();
                    photoView.findViewById(R.id.tv_title_photo).setVisibility(View.GONE);
                    photoView.findViewById(R.id.tv_title_description).setVisibility(View.GONE);
                    photoView.findViewById(R.id.tv_description_content).setVisibility(View.GONE);
                    photoView.setTag(R.id.ll_root, Boolean.TRUE);
                    root.addView(photoView);
                }

            }
        };
        mRecyclerView2 = findViewById(R.id.wxzy_recyclerview_faqi_gjjscs);
        mRecyclerView2.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView2.setHasFixedSize(true);
        mRecyclerView2.setAdapter(mAdpater2);
        mAdpater2.refresh(response.getGjjsList());

        Function2 colorSet = new Function2<Record, Integer, Integer>() {
            @Override
            public Integer invoke(Record item, Integer position) {
                int colorid;
                if(item.getStatus()!= 1) {
                    colorid = getResources().getColor(R.color.yellow_800);
                }else{
                    colorid = getResources().getColor(R.color.yellow_900);
                }
                return colorid;
            }
        };

        recordAdapter = new RecordAdapter();

        List<CheckInfoBean> checkInfoList = response.getCheckInfo();
        // The first timeline entry always has status 1, carries the creation time and creator, and
        // is labelled "发起".
        recordList.add(new Record(1, response.getCreatetime(), "", response.getCreater(),"","发起","",""));

        // The last check-info entry gets status 2 and earlier ones get status 1. With three
        // entries the list's statuses become 1, 1, 1, 2. The role label is workinfo when it is
        // non-empty, otherwise userrole.
        if(checkInfoList!=null&&checkInfoList.size()>0){
            for(int i = 0;i< checkInfoList.size();i++){
                CheckInfoBean item = checkInfoList.get(i);
                if(i==checkInfoList.size()-1) {
                    recordList.add(new Record(2, item.getCreatetime(), item.getOpinion(), item.getUsername(), item.getState(),TextUtils.isEmpty(item.getWorkinfo())?item.getUserrole():item.getWorkinfo(),item.getAddress(),item.getDistance()));
                }else {
                    recordList.add(new Record(1, item.getCreatetime(), item.getOpinion(), item.getUsername(), item.getState(),TextUtils.isEmpty(item.getWorkinfo())?item.getUserrole():item.getWorkinfo(),item.getAddress(),item.getDistance()));
                }
            }
        }
        // The same list instance is given to both the adapter and the PicTimeline decoration, so
        // rows and drawn markers line up.
        recordAdapter.setData(recordList);
        rv_timeline8.setLayoutManager(new LinearLayoutManager(this));
        rv_timeline8.setHasFixedSize(true);
        rv_timeline8.setAdapter(recordAdapter);
        PicTimeline<Record> finalTimeline = new PicTimeline<>(this);
        finalTimeline.setData(recordList);
        finalTimeline.setColor(new TimeLineColor(this));
        finalTimeline.setDrawableRes(new TimeDrawable());
        rv_timeline8.addItemDecoration(finalTimeline);

        // The form list starts hidden and uses the false-built listener. These assignments replace
        // the listeners set earlier on the same titles, since a view keeps only its last click
        // listener.
        lv_fields.setVisibility(View.GONE);
        tv_section_title.setOnClickListener(new MySectionTitleOnClickListener2(lv_fields));
        tv_section_title2.setOnClickListener(new MySectionTitleOnClickListener(mRecyclerView));
        tv_section_title3.setOnClickListener(new MySectionTitleOnClickListener(mRecyclerView2));
        // One title toggles the photo and video containers together.
        tv_section_title4.setOnClickListener(new MySectionTitleOnClickListener(linOne,linTwo));

    }

    /**
     * Converts each NewSysFile into a SpotFile typed "photo", keeping its URL and gid. A null file
     * list throws in the loop, and the bind code's catch absorbs it.
     */
    private SingleSpotInfo getFiles(GjjscsBean model) {
        SingleSpotInfo singleSpotInfo = new SingleSpotInfo();
        List<SpotFile>  files = new ArrayList<>();
        List<NewSysFile> filesBeanList = model.getFiles();
        for(NewSysFile item : filesBeanList) {
            SpotFile file = new SpotFile(item.getUrl(), "photo");
            file.setGid(item.getGid());
            files.add(file);
        }
        singleSpotInfo.setFiles(files);
        return singleSpotInfo;
    }
    /**
     * Same conversion for safety attachments, but only the URL is kept and no gid is set.
     */
    private SingleSpotInfo getFileaq(List<GetDangerOperDetailResponse.SafeFilesDTO> safeFiles) {
        SingleSpotInfo singleSpotInfo = new SingleSpotInfo();
        List<SpotFile> files = new ArrayList<>();
        for (GetDangerOperDetailResponse.SafeFilesDTO safeFile : safeFiles)
        {
            SpotFile file = new SpotFile(safeFile.getUrl(), "photo");
            files.add(file);
        }
        singleSpotInfo.setFiles(files);
        return singleSpotInfo;
    }

    private String getDangerLev(String dangerLev) {
        String res = "";
        switch (dangerLev){
            case "2":
                res = "二级";
                break;
            case "3":
                res = "三级";
                break;
            case "4":
                res = "四级";
                break;
        }
        return res;
    }

    private String getSHStateDes(int shstate) {
        String wtype = "";
        if (shstate == 0) {
            wtype = "取消申请";
        } else if (shstate == 1) {
            wtype = "审核中";
        } else if (shstate == 2) {
            wtype = "审核中";
        } else if (shstate == 3) {
            wtype = "审核中";
        } else if (shstate == 4) {
            wtype = "已完成";
        } else if (shstate == 5) {
            wtype = "不通过";
        }else{
            wtype = "";
        }
        return  wtype;
    }
    /**
     * Builds one read-only text field per record attribute, in display order. The project name is
     * the only field marked not required.
     */
    private void configProjectQKFields(){
        fields = new ArrayList<>();
        SimpleFormField2<String> formField;

        formField = new SimpleFormField2<>();
        String fieldName = getString(R.string.project_name);
        formField.setName(fieldName);
        formField.setType("text");
        setFormFieldValue(formField,response.getProname());
        formField.setReadOnly(true);
        formField.setRequired(false);
        fields.add(formField);

        formField = new SimpleFormField2<>();
        fieldName = "作业地点";
        formField.setName(fieldName);
        formField.setType("text");
        setFormFieldValue(formField,response.getProaddress());
        formField.setReadOnly(true);
        formField.setRequired(true);
        fields.add(formField);


        formField = new SimpleFormField2<>();
        fieldName = "作业内容";
        formField.setName(fieldName);
        formField.setType("text");
        setFormFieldValue(formField,response.getWorkcontent());
        formField.setReadOnly(true);
        formField.setRequired(true);
        fields.add(formField);

        formField = new SimpleFormField2<>();
        fieldName = "作业开始时间";
        formField.setName(fieldName);
        formField.setType("text");
        setFormFieldValue(formField,response.getStarttime());
        formField.setReadOnly(true);
        formField.setRequired(true);
        fields.add(formField);


        formField = new SimpleFormField2<>();
        fieldName = "作业完成时间";
        formField.setName(fieldName);
        formField.setType("text");
        setFormFieldValue(formField,response.getEndtime());
        formField.setReadOnly(true);
        formField.setRequired(true);
        fields.add(formField);

        formField = new SimpleFormField2<>();
        fieldName = "现场操作员";
        formField.setName(fieldName);
        formField.setType("text");
        setFormFieldValue(formField,response.getOperators());
        formField.setReadOnly(true);
        formField.setRequired(true);
        fields.add(formField);


        formField = new SimpleFormField2<>();
        fieldName = "现场指挥";
        formField.setName(fieldName);
        formField.setType("text");
        setFormFieldValue(formField,response.getManager());
        formField.setReadOnly(true);
        formField.setRequired(true);
        fields.add(formField);

        formField = new SimpleFormField2<>();
        fieldName = "现场安全负责人";
        formField.setName(fieldName);
        formField.setType("text");
        setFormFieldValue(formField,response.getSafeDirector());
        formField.setReadOnly(true);
        formField.setRequired(true);
        fields.add(formField);

        formField = new SimpleFormField2<>();
        fieldName = "工程经理";
        formField.setName(fieldName);
        formField.setType("text");
        setFormFieldValue(formField,response.getXcglyfzr());
        formField.setReadOnly(true);
        formField.setRequired(true);
        fields.add(formField);

        formField = new SimpleFormField2<>();
        fieldName = "工程监理";
        formField.setName(fieldName);
        formField.setType("text");
        setFormFieldValue(formField,response.getJl());
        formField.setReadOnly(true);
        formField.setRequired(true);
        fields.add(formField);

        formField = new SimpleFormField2<>();
        fieldName = "总监理工程师";
        formField.setName(fieldName);
        formField.setType("text");
        setFormFieldValue(formField,response.getEngineer());
        formField.setReadOnly(true);
        formField.setRequired(true);
        fields.add(formField);

        formField = new SimpleFormField2<>();
        fieldName = "危险等级";
        formField.setName(fieldName);
        formField.setType("text");
        // The danger-level text comes from DangerLevUtil, using both the stored level and the work
        // content.
        setFormFieldValue(formField,DangerLevUtil.getDangerStringLev(response.getDangerlev(),response.getWorkcontent()));
        formField.setReadOnly(true);
        formField.setRequired(true);
        fields.add(formField);

    }

    /**
     * Sets the value and marks the field read-only; the callers set read-only again afterwards.
     */
    private void setFormFieldValue(SimpleFormField2<String> formField,String value) {
        formField.setValue(value);
        formField.setReadOnly(true);
    }

    /**
     * Passes true to the base section listener. getContentViews returns the views given at
     * construction, so one title can toggle several views at once.
     */
    protected class MySectionTitleOnClickListener extends AbsSectionViewTitleListener {

        private View[] views;

        public MySectionTitleOnClickListener(View ...views) {
            super(true);
            this.views = views;

        }

        public View[] getContentViews(View clickedView) {
            return views;
        }
    }
    /**
     * Identical to the listener above except that it passes false to the base; it is used for the
     * sections that start hidden (form list and timeline).
     */
    protected class MySectionTitleOnClickListener2 extends AbsSectionViewTitleListener {

        private View[] views;

        public MySectionTitleOnClickListener2(View ...views) {
            super(false);
            this.views = views;
        }

        public View[] getContentViews(View clickedView) {
            return views;
        }
    }
}
