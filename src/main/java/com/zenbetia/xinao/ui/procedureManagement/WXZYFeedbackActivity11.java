/*
 * Shows one check application of a construction procedure, lets the user attach photos and videos
 * under each photo template, reports them to the server as a JSON body, and then submits a pass or
 * not-pass opinion. The template list from the intent is split: the entry with gid "0" becomes the
 * read-only history section, and every other entry becomes one row whose index i also indexes
 * fragmentList, singleSpotInfos and gidList, and is the photo key and fileMap key "i".
 * HostApplication must already hold the current user, project, procedure and check application.
 * Server replies arrive through RxJava subscribers or, for the state update, as a ResponseEvent
 * over EventBus. Pending media must be reported before the opinion can be submitted, and a
 * successful report rebuilds the page from a fresh fetch.
 */
package com.zenbetia.xinao.ui.procedureManagement;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.FormFieldsAdapter4;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.permission.ProcedurePermission;
import com.zenbetia.xinao.model.business.procedure.AProcedure2;
import com.zenbetia.xinao.model.business.procedure.CheckResult;
import com.zenbetia.xinao.model.business.procedure.ProcedureCheckApplication;
import com.zenbetia.xinao.model.business.procedure.ProcedureSpotInfo;
import com.zenbetia.xinao.model.business.spot.event.SpotEventOpinion;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.model.business.spot.info.form.ProcedureForm;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField2;
import com.zenbetia.xinao.network.request.NewSysFile;
import com.zenbetia.xinao.network.response.BaseSwaggerResponse;
import com.zenbetia.xinao.network.response.GXReportStateResponse;
import com.zenbetia.xinao.network.response.model.GetGXReportResponse.GetGxPhotosBean;
import com.zenbetia.xinao.network.response.model.GetGXReportResponse.ProSetGxTemplateByGxidBean;
import com.zenbetia.xinao.network.response.model.GetPressureListResponse.GetSYGXBYRecordByConditionResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.ui.common.AbsSectionViewTitleListener;
import com.zenbetia.xinao.ui.common.photo.PhotoSectionView;
import com.zenbetia.xinao.ui.common.photo.PrivateBasePhotoOperationActivity_AutoUpload;
import com.zenbetia.xinao.ui.common.photo.PrivateBasePhotoOperationFragment;
import com.zenbetia.xinao.ui.common.photo.WithIdPhotoFragment;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao.ui.procedureManagement.request.RePortGxMediaResponse;
import com.zenbetia.xinao.ui.procedureManagement.response.ReportMediaResponse;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.z3app.android.util.StringUtil;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;
import com.melvelin.ecity.android.applibrary.widget.SmoothCheckBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * fileMap, newSpotInfo and path1 are inherited from the base photo activity; here fileMap holds
 * media captured but not yet reported, and submit reads it under the keys "0" to "n-1", one per
 * template row.
 */
public class WXZYFeedbackActivity11 extends PrivateBasePhotoOperationActivity_AutoUpload {
    /**
     * Intent key for the ProcedurePermission; onCreate calls isCanCheck on the extra directly, so
     * the caller must supply it.
     */
    public static final String INTENT_KEY_PERMISSION = "INTENT_KEY_PERMISSION";
    protected FormFieldsAdapter4<String> adapter;
    protected List<SimpleFormField2<String>> fields;
    public ListView lv_fields;
    private TextView tvTitle;
    private TextView tvPassOrNot;
    private TextView tvTakePhoto;
    private TextView tvAction;
    /**
     * Starts as the value passed in the intent, is narrowed by updatePermission, and is cleared
     * after a successful state update.
     */
    private ProcedurePermission permission;
    private AProcedure2 currentProcedure;
    private ProcedureCheckApplication currentCheckApplication;
    private List<ProcedureForm> forms;
    private EditText etOpinion;
    private LinearLayout layoutContentWrapper;
    private List<SingleSpotInfo> singleSpotInfos = new ArrayList<>();
    private List<WithIdPhotoFragment> fragmentList = new ArrayList<>();
    private BaseRecyclerAdapter mAdpater2;
    public RecyclerView mRecyclerView;
    private List<SpotFile> files;
    public RecyclerView mRecyclerView2;
    /**
     * Check application state from the intent; "0" or "3" allows adding media and shows the action
     * button, and any other value locks both. It must be non-null because it is compared with
     * equals.
     */
    private String state;
    /**
     * Base for the ids of the per-row fragment containers: row p gets initialViewId + p, which
     * lets onBindViewHolder find or discard containers by id.
     */
    private int initialViewId = View.generateViewId();
    /**
     * Full template list as received, including the gid "0" entry that loadPhotos shows as history
     * and that getGxphotos also searches when deleting.
     */
    private List<GetGxPhotosBean.DataDTO.StandardDTO.ProGxTemplatePhotoDTOListDTO> proGxTemplatePhotoDTOList;
    /**
     * Template rows only (gid other than "0"), in server order; the adapter, fragmentList,
     * singleSpotInfos and gidList all follow this order.
     */
    private List<GetGxPhotosBean.DataDTO.StandardDTO.ProGxTemplatePhotoDTOListDTO> proGxTemplatePhotoDTOList1 = new ArrayList<>();
    /**
     * Template gids, built by initView in template order. Index i pairs with fileMap key "i" when
     * submit() builds the payload.
     */
    private List<String> gidList = new ArrayList<>();
    /**
     * Template standards taken from the "newList" intent extra and handed out unchanged by
     * getStandardList.
     */
    private List<ProSetGxTemplateByGxidBean.DataDTO.AppProSetGxTemplateDTOListDTO> appProSetGxTemplateDTOList;

    /**
     * Section header listener that shows or hides the given content views; it differs from the
     * second listener only in the flag passed to AbsSectionViewTitleListener.
     */
    protected class MySectionTitleOnClickListener extends AbsSectionViewTitleListener {
        private View []views;
        public MySectionTitleOnClickListener(View...views) {
            super(true);
            this.views = views;
        }

        @Override
        public View[] getContentViews(View titleView) {
            return views;
        }
    }
    protected class MySectionTitleOnClickListener2 extends AbsSectionViewTitleListener {
        private View []views;
        public MySectionTitleOnClickListener2(View...views) {
            super(false);
            this.views = views;
        }

        @Override
        public View[] getContentViews(View titleView) {
            return views;
        }
    }
    @Override
    public SingleSpotInfo getNewSpotInfo(String photoKey) {
        return singleSpotInfos.get(Integer.parseInt(photoKey));
    }

    @Override
    public SingleSpotInfo getNewSpotInfo() {
        if (newSpotInfo == null) {
            newSpotInfo = new SingleSpotInfo();
        }
        return newSpotInfo;
    }

    /**
     * Click handler of the camera text view; it reports the pending media through submit.
     */
    public void onTakePhotoImageClicked(View view) {
        submit();


    }
    public List<ProSetGxTemplateByGxidBean.DataDTO.AppProSetGxTemplateDTOListDTO> getStandardList (){
        return appProSetGxTemplateDTOList;
    }
    public void submit() {
        // hasimg becomes true if at least one fileMap entry holds a non-empty list; empty lists
        // left behind under a key do not count.
        boolean hasimg = false;
        if (fileMap.size() != 0) {
            Set<Map.Entry<String, List<NewSysFile>>> entries = fileMap.entrySet();
            for (Map.Entry<String, List<NewSysFile>> entry : entries) {
                List<NewSysFile> value = entry.getValue();
                if (!ListUtil.isEmpty(value)) {
                    hasimg = true;
                }
            }
        }
        // With nothing pending, only a toast is shown and no request is made.
        if (!hasimg) {
            ToastUtil.showLong(this, "暂无可提交视频或照片，请拍摄");
            return;
        }
        LoadingDialogUtil.show(this, "正在提交");


        User user = HostApplication.getApplication().getCurrentUser();
        Project project = HostApplication.getApplication().getCurrentProject();
        ProcedureCheckApplication checkApplication = HostApplication.getApplication().getCurrentProcedureCheckApplication();
        // The private flag is sent as "1" or "0", taken from the current check application's spot
        // info.
        int isPrivateCode = checkApplication.getNewSpotInfo().isPrivate() ? 1 : 0;
        List<MultipartBody.Part> mediaPartList = new ArrayList<>();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // 创建表格，设置上传类型
        builder.setType(MultipartBody.FORM);

        builder.addFormDataPart("checkindex", String.valueOf(checkApplication.getIndex()));

        builder.addFormDataPart("creater", user.getRealName());

        builder.addFormDataPart("createrid", user.getId());

        builder.addFormDataPart("gxid", String.valueOf(checkApplication.getProcedureId()));

        builder.addFormDataPart("isprivate", String.valueOf(isPrivateCode));

        builder.addFormDataPart("proid", project.getId());
        // The request body is the JSON form of this object: the same header fields as above plus
        // one FilesDTO for each template row.
        RePortGxMediaResponse rePortGxMediaResponse = new RePortGxMediaResponse();
        ArrayList<RePortGxMediaResponse.FilesDTO> filesDTOS = new ArrayList<>();
        // For example, with gidList ["11","12"] and fileMap {"1":[a]}, the result is [{gid "11",
        // moduleFiles []}, {gid "12", moduleFiles [a]}]; rows without media are still sent, with
        // an empty list.
        for (int i = 0; i < gidList.size(); i++) {
            List<RePortGxMediaResponse.FilesDTO.ModuleFilesDTO> files = new ArrayList<>();
            List<NewSysFile> newSysFiles = fileMap.get("" + i);
            if (!ListUtil.isEmpty(newSysFiles)) {
                for (int j = 0; j < newSysFiles.size(); j++) {
                    RePortGxMediaResponse.FilesDTO.ModuleFilesDTO moduleFilesDTO = new RePortGxMediaResponse.FilesDTO.ModuleFilesDTO();
                    moduleFilesDTO.setFilename(newSysFiles.get(j).getFilename());
                    moduleFilesDTO.setUrl(newSysFiles.get(j).getUrl());
                    // Every reported file gets label 0.
                    moduleFilesDTO.setLabel(0);
                    files.add(moduleFilesDTO);
                }
            }

            RePortGxMediaResponse.FilesDTO filesDTO = new RePortGxMediaResponse.FilesDTO();
            filesDTO.setGid(gidList.get(i));
            filesDTO.setModuleFiles(files);
            filesDTOS.add(filesDTO);
        }
        rePortGxMediaResponse.setCheckindex(String.valueOf(checkApplication.getIndex()));
        rePortGxMediaResponse.setCreater(user.getRealName());
        rePortGxMediaResponse.setCreaterid(user.getId());
        rePortGxMediaResponse.setGxid(String.valueOf(checkApplication.getProcedureId()));
        rePortGxMediaResponse.setIsprivate(String.valueOf(isPrivateCode));
        rePortGxMediaResponse.setProid(project.getId());
        rePortGxMediaResponse.setFiles(filesDTOS);

        // Gson serializes the payload, and the JSON text is sent as an application/json request
        // body.
        Gson gson = new Gson();
        String json = gson.toJson(rePortGxMediaResponse);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON,json);

        // The report goes to the BASEURL_NEW service, unlike the state and record queries, which
        // use BASEURL.
        Observable<ReportMediaResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW)
                .reportGxMedia(requestBody);
        ObservableDecorator.decorate( observable).subscribe(new SimpleSubscriber<ReportMediaResponse>() {
            @Override
            public void onHandleError(String msg) {

                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(WXZYFeedbackActivity11.this, "提交失败" + msg);
            }

            @Override
            public void onNext(ReportMediaResponse response) {
                LoadingDialogUtil.dismiss();
                // "00000" is the success code. getGxphotos1 is asynchronous, so fileMap is cleared
                // before the refreshed rows arrive; this empties the pending set that
                // onActionButtonClicked checks.
                if (response.getCode().equals("00000")) {
                    Toast.makeText(WXZYFeedbackActivity11.this, "提交成功 ", Toast.LENGTH_LONG).show();
                    getGxphotos1();
                    fileMap.clear();

                } else {
                    // On a non-success code, getError() is used without a null check, so a failure
                    // reply must carry an error object.
                    ToastUtil.showLong(WXZYFeedbackActivity11.this, "提交失败" + response.getError().getMessage());
                }
            }
        });

    }

    @Override
    protected boolean isSupportMutiVideo() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned to the inherited path1 before any capture can happen.
        path1 = "gc/gxgl";
        appProSetGxTemplateDTOList = (List<ProSetGxTemplateByGxidBean.DataDTO.AppProSetGxTemplateDTOListDTO>)getIntent().getSerializableExtra("newList");
        proGxTemplatePhotoDTOList = (List<GetGxPhotosBean.DataDTO.StandardDTO.ProGxTemplatePhotoDTOListDTO>) getIntent().getSerializableExtra("list");
        // Keeps only rows with a gid other than "0"; the gid "0" entry stays in
        // proGxTemplatePhotoDTOList for the history section.
        proGxTemplatePhotoDTOList1.clear();
        if (!ListUtil.isEmpty(proGxTemplatePhotoDTOList)){
            for (int i = 0; i <proGxTemplatePhotoDTOList.size() ; i++) {
                if (!proGxTemplatePhotoDTOList.get(i).getGid().equals("0")){
                    proGxTemplatePhotoDTOList1.add(proGxTemplatePhotoDTOList.get(i));
                }
            }
        }
        setContentView(R.layout.activity_procedure_check_application_state);
        ImmersionBar.with(this).statusBarColor(R.color.bg_new_gray).fitsSystemWindows(true).init();
        EventBusUtil.register(this);
        tvPassOrNot = findViewById(R.id.tv_pass_or_not);
        permission = (ProcedurePermission) getIntent().getSerializableExtra(INTENT_KEY_PERMISSION);
        // This enablement and the camera enablement below are then overridden by the state check
        // that follows.
        tvPassOrNot.setEnabled(permission.isCanCheck());
        tvTakePhoto = findViewById(R.id.tv_camera);
        Project project = HostApplication.getApplication().getCurrentProject();
        currentProcedure = HostApplication.getApplication().getCurrentProcedure();
        tvTakePhoto.setEnabled(!currentProcedure.isFinished() && !project.isFinished());

        state = getIntent().getStringExtra("state");
        tvAction = findViewById(R.id.tv_action);
        // States "0" and "3" turn both buttons and the action view on regardless of the permission
        // and finished flags above.
        if (state.equals("0") || state.equals("3")){
            tvPassOrNot.setEnabled(true);
            tvTakePhoto.setEnabled(true);
            tvAction.setVisibility(View.VISIBLE);
        }else {
            tvPassOrNot.setEnabled(false);
            tvTakePhoto.setEnabled(false);
            tvAction.setVisibility(View.GONE);
        }
        initDataSource();
        layoutContentWrapper = findViewById(R.id.layout_content_wrapper);
        initView();
        // Asynchronous; it can only disable the pass button later, never enable it.
        checkHasSHPermission();
        // Must follow initView, because it fills the singleSpotInfos that initView creates, one
        // per row.
        handleAgainReport();
    }

    /**
     * Rebuilds the whole screen; it clears the three row-aligned lists first, so a repeat call
     * from getGxphotos1 creates new fragments and spot infos instead of appending to the old ones.
     */
    private void initView() {
        fragmentList.clear();
        singleSpotInfos.clear();
        gidList.clear();
        if (!ListUtil.isEmpty(proGxTemplatePhotoDTOList1)){
            for (int i = 0; i < proGxTemplatePhotoDTOList1.size(); i++) {
                WithIdPhotoFragment photoFragment = new WithIdPhotoFragment();
                // The add button on each row follows the same "0"/"3" rule as the camera and
                // action views.
                if (state.equals("0") || state.equals("3")){
                    photoFragment.setShowAdd(true);
                }else {
                    photoFragment.setShowAdd(false);
                }
                fragmentList.add(photoFragment);
                singleSpotInfos.add(new SingleSpotInfo());
                gidList.add("" + proGxTemplatePhotoDTOList1.get(i).getGid());
            }
        }
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getScreenTitle());

        // When the user can still check, the action view is relabelled as submit and shown, even
        // if the state check hid it.
        if (permission.isCanCheck()) {
            tvAction.setText(R.string.submit);
            tvAction.setVisibility(View.VISIBLE);
        }
        TextView initSection = findViewById(R.id.tv_section_title);
        mRecyclerView2 = findViewById(R.id.wxzy_recyclerview_faqi_gjjscs);
        initSection.setText("现场照片");
        // The header only toggles the RecyclerView between VISIBLE and GONE.
        initSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRecyclerView2.getVisibility() == View.GONE) {
                    mRecyclerView2.setVisibility(View.VISIBLE);
                } else {
                    mRecyclerView2.setVisibility(View.GONE);
                }


            }
        });
        loadPhotos();
        loadCheckResult();
        // Forms are added only through getYaliji: an empty type id, or type id 5, 6 or 7, skips it
        // and so adds no form sections.
        Project project = HostApplication.getApplication().getCurrentProject();
        if (TextUtils.isEmpty(project.getTypeid())){

        }else {
            if (!project.getTypeid().equals("5") && !project.getTypeid().equals("6") && !project.getTypeid().equals("7")){
                getYaliji();
            }
        }

        // Binds one template row per position: the name, a locked add button for deleted
        // templates, and that row's photo fragment hosted in a container inside ll_root.
        mAdpater2 = new BaseRecyclerAdapter<GetGxPhotosBean.DataDTO.StandardDTO.ProGxTemplatePhotoDTOListDTO>(R.layout.item_wxzy_wxybs_image_peizhixiang) {

            @Override
            protected void onBindViewHolder(SmartViewHolder holder, GetGxPhotosBean.DataDTO.StandardDTO.ProGxTemplatePhotoDTOListDTO model, int position) {
                // Status "0" is a live template; any other status marks it deleted and disables
                // adding media to its fragment.
                if (model.getStatus().equals("0")){
                    holder.text(R.id.tv_name, model.getName());
                }else {
                    holder.text(R.id.tv_name, model.getName() + "(该模板已删除)");
                    fragmentList.get(position).setShowAdd(false);
                }
                SmoothCheckBox checkbox = holder.itemView.findViewById(R.id.cb_material_aqjsjd);
                checkbox.setVisibility(View.GONE);
                LinearLayout layoutWrapper = holder.itemView.findViewById(R.id.ll_root);
                // A rebind of the same row keeps its container and fragment.
                if (layoutWrapper.findViewById(initialViewId + position) != null) {
                    return;
                }
                // A recycled row drops the container left by its previous position.
                for (int i = layoutWrapper.getChildCount() - 1; i >= 0; i--) {
                    // For example, with initialViewId N, a row recycled from position 0 to
                    // position 3 still holds a container with id N; index 0 lies in range, so it
                    // is removed. Children whose ids fall outside 0..size-1, including NO_ID,
                    // which gives a negative index, are kept.
                    int index = layoutWrapper.getChildAt(i).getId() - initialViewId;
                    if (index >= 0 && index < fragmentList.size()) {
                        layoutWrapper.removeViewAt(i);
                    }
                }
                // A new container gets this position's id, so the lookup above finds it on the
                // next rebind of the same row.
                FrameLayout photoFragment = (FrameLayout) LayoutInflater.from(WXZYFeedbackActivity11.this).inflate(R.layout.frame_photofragment, null);
                photoFragment.setId(initialViewId + position);

                    photoFragment.setVisibility(View.VISIBLE);
                layoutWrapper.addView(photoFragment);
                WithIdPhotoFragment rowFragment = fragmentList.get(position);
                // An already attached fragment cannot be added twice, so its existing view is
                // detached from the old parent and moved into the new container.
                if (rowFragment.isAdded()) {
                    View fragmentView = rowFragment.getView();
                    if (fragmentView != null) {
                        if (fragmentView.getParent() instanceof ViewGroup) {
                            ((ViewGroup) fragmentView.getParent()).removeView(fragmentView);
                        }
                        photoFragment.addView(fragmentView);
                    }
                } else {
                    // The fragment is tagged with its position string, the same form as the photo
                    // keys.
                    getSupportFragmentManager().beginTransaction().add(photoFragment.getId(), rowFragment, position + "").commit();
                }

            }
        };

        mRecyclerView2 = findViewById(R.id.wxzy_recyclerview_faqi_gjjscs);
        mRecyclerView2.setLayoutManager(new LinearLayoutManager(this));
        // Fixed size is declared; the row count changes only through refresh.
        mRecyclerView2.setHasFixedSize(true);
        mRecyclerView2.setAdapter(mAdpater2);
        // Positions in the adapter match indexes in proGxTemplatePhotoDTOList1, which the binder
        // relies on when it indexes fragmentList.
        mAdpater2.refresh(proGxTemplatePhotoDTOList1);
        // The two welding sections are added only when the screen title begins with "PE管焊接".
        if (getScreenTitle().startsWith("PE管焊接")) {
            loadDianrongHanji();
            loadRerongHanji();
        }
        // The check results and the opinion section are appended after the row list. When
        // getYaliji waits for the server, its form sections end up after these; otherwise they
        // come before.
        loadCheckResults();

        loadOpinion();
    }

    /**
     * Refetches the media of this check application after a successful report and rebuilds the
     * page from the first data element.
     */
    private void getGxphotos1() {
        LoadingDialogUtil.show(this, "正在加载");
        User user = HostApplication.getApplication().getCurrentUser();

        Observable<GetGxPhotosBean> observable = RetrofitUtil.getInstance().getService(ApiService.class,Constants.BASEURL_NEW)
                .getGxphotos(String.valueOf(currentCheckApplication.getProcedureId()),currentCheckApplication.getIndex()+"",user.getId());

        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetGxPhotosBean>() {
            @Override
            public void onHandleError(String msg) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(WXZYFeedbackActivity11.this, "获取详情失败"+ msg);
            }
            @Override
            public void onNext(GetGxPhotosBean response) {
                LoadingDialogUtil.dismiss();
                if (!ListUtil.isEmpty(response.getData())){
                    // Only the first data element is used; an empty data list leaves the screen
                    // unchanged.
                    proGxTemplatePhotoDTOList = response.getData().get(0).getStandard().getProGxTemplatePhotoDTOList();
                    proGxTemplatePhotoDTOList1.clear();
                    if (!ListUtil.isEmpty(proGxTemplatePhotoDTOList)){
                        if (!ListUtil.isEmpty(proGxTemplatePhotoDTOList)){
                            for (int i = 0; i <proGxTemplatePhotoDTOList.size() ; i++) {
                                if (!proGxTemplatePhotoDTOList.get(i).getGid().equals("0")){
                                    proGxTemplatePhotoDTOList1.add(proGxTemplatePhotoDTOList.get(i));
                                }
                            }
                        }
                    }
                    // All dynamic sections are removed first, because initView adds the history,
                    // form, check and opinion sections again.
                    layoutContentWrapper.removeAllViews();
                    initView();
                    handleAgainReport();
                }
            }
        });

    }

    /**
     * Asks the server whether this user may report for this procedure and index; errors are
     * ignored, and a successful reply can only disable the pass button.
     */
    private void checkHasSHPermission() {
        User user = HostApplication.getApplication().getCurrentUser();
        Observable<GXReportStateResponse> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL).getGXReportState(currentProcedure.getId(), user.getId(),
                "" + currentCheckApplication.getIndex());
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GXReportStateResponse>() {
            @Override
            public void onHandleError(String msg) {
            }

            @Override
            public void onNext(GXReportStateResponse response) {
                if (response.isSuccess()) {
                    if (!response.isCanReportGX()) {
                        tvPassOrNot.setEnabled(false);
                    }
                }
            }
        });
    }

    /**
     * Loads the check application and its forms, then narrows permission; permission and
     * currentProcedure must already be set.
     */
    private void initDataSource() {
        currentCheckApplication = HostApplication.getApplication().getCurrentProcedureCheckApplication();
        forms = currentCheckApplication.getSpotInfo().getForms();
        updatePermission();
    }

    @Override
    public void onEventMainThread(UIEvent event) {
        switch (event.getId()) {
            // a photo was removed in one of the photo fragments
            case UIEventStatus.REQUEST_GONGXU_DELETE_PHOTO:
                Log.e("TAG", "onEventMainThread: 在这删除照片");
                String gid = event.getTargetId();
                String url = (String) event.getData2();
                String filename = (String) event.getData();
                getGxphotos(url,gid,filename);
                break;
            default:
                super.onEventMainThread(event);
                break;
        }
    }

    /**
     * The fragment knows only the URL and file name, so the current media list is fetched to find
     * the server gid of each photo to delete.
     */
    private void getGxphotos(String url,String gid,String filename) {
        LoadingDialogUtil.show(this, "正在加载");
        User user = HostApplication.getApplication().getCurrentUser();
        Observable<GetGxPhotosBean> observable = RetrofitUtil.getInstance().getService(ApiService.class,Constants.BASEURL_NEW)
                .getGxphotos(String.valueOf(currentCheckApplication.getProcedureId()),currentCheckApplication.getIndex()+"",user.getId());

        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetGxPhotosBean>() {
            @Override
            public void onHandleError(String msg) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(WXZYFeedbackActivity11.this, "获取详情失败"+ msg);
            }
            @Override
            public void onNext(GetGxPhotosBean response) {
                LoadingDialogUtil.dismiss();
                if (!ListUtil.isEmpty(response.getData())){
                    // This searches every template, including the gid "0" history entry; every
                    // photo whose URL or file name matches is deleted, so one event can delete
                    // several photos.
                    proGxTemplatePhotoDTOList = response.getData().get(0).getStandard().getProGxTemplatePhotoDTOList();
                    if (!ListUtil.isEmpty(proGxTemplatePhotoDTOList)){
                        for (int i = 0; i < proGxTemplatePhotoDTOList.size(); i++) {
                            List<GetGxPhotosBean.DataDTO.StandardDTO.ProGxTemplatePhotoDTOListDTO.PhotosDTO> photos = proGxTemplatePhotoDTOList.get(i).getPhotos();
                            for (int j = 0; j <photos.size() ; j++) {
                                if (photos.get(j).getUrl().equals(url)||photos.get(j).getFilename().equals(filename)){
                                    deletePhoto(photos.get(j).getGid());
                                }
                            }
                        }
                    }
                }
            }
        });
    }
    /**
     * Deletes one media record by gid; a "00000" code counts as success, anything else shows the
     * hint message.
     */
    public void deletePhoto(String gid){
        Observable<BaseSwaggerResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class,Constants.BASEURL_NEW)
                .deleteProcess(gid);

        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<BaseSwaggerResponse>() {
            @Override
            public void onHandleError(String msg) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(WXZYFeedbackActivity11.this, "删除失败" + msg);
            }
            @Override
            public void onNext(BaseSwaggerResponse baseResponse) {
                // The loading dialog was already dismissed by the lookup in getGxphotos, so this
                // second dismiss matters only if a dialog was opened in between.
                LoadingDialogUtil.dismiss();
                if ("00000".equals(baseResponse.getCode())) {
                    ToastUtil.showLong(WXZYFeedbackActivity11.this, "删除成功");
                } else {
                    ToastUtil.showLong(WXZYFeedbackActivity11.this, "删除失败" + baseResponse.getHintMessage());
                }
            }
        });
    }
    private void updatePermission() {
        // Checking stays allowed only if the intent allowed it, the procedure is not finished, the
        // application is not new, and the user's own result is still in state "0".
        boolean canCheck = permission.isCanCheck() && !currentProcedure.isFinished() && !currentCheckApplication.isNew() && isCheckedByCurrentUser();
        permission.setCanCheck(canCheck);
    }

    /**
     * False when the user has no result on this application; otherwise true only for result state
     * "0".
     */
    private boolean isCheckedByCurrentUser() {
        CheckResult checkResult = getMyCheckResult();
        if (checkResult == null) {
            return false;
        } else {
            return checkResult.getState().equals("0");
        }
    }

    /**
     * Returns the first check result whose checker id equals the current user id, or null when the
     * user has none; loadOpinion uses the same match rule.
     */
    public CheckResult getMyCheckResult() {
        User user = HostApplication.getApplication().getCurrentUser();
        List<CheckResult> checkResults = currentCheckApplication.getCheckResults();
        for (CheckResult checkResult : checkResults) {
            if (user.getId().equals(checkResult.getCheckBy().getId())) {
                return checkResult;
            }
        }
        return null;
    }

    /**
     * Copies the server's media for each row into singleSpotInfos so the row fragments show them;
     * index i in proGxTemplatePhotoDTOList1 writes singleSpotInfos.get(i), so both lists must come
     * from the same initView run.
     */
    private void handleAgainReport() {
        if (!ListUtil.isEmpty(singleSpotInfos)){
            for (int i = 0; i <singleSpotInfos.size() ; i++) {
                // Existing file lists are emptied first, so photos deleted on the server do not
                // linger.
                singleSpotInfos.get(i).getFiles().clear();
            }
        }
        if (!ListUtil.isEmpty(proGxTemplatePhotoDTOList1)){
            for (int i = 0; i <proGxTemplatePhotoDTOList1.size() ; i++) {
                List<GetGxPhotosBean.DataDTO.StandardDTO.ProGxTemplatePhotoDTOListDTO.PhotosDTO> photos = proGxTemplatePhotoDTOList1.get(i).getPhotos();
                files = new ArrayList<>();
                for (GetGxPhotosBean.DataDTO.StandardDTO.ProGxTemplatePhotoDTOListDTO.PhotosDTO photo:photos) {
                    SpotFile spotFile =  new SpotFile(photo.getUrl(),"photo");
                    spotFile.setName(photo.getFilename());
                    spotFile.setPhotoId(""+photo.getGid());
                    // Each SpotFile keeps the server gid as its photo id and the server's delete
                    // flag.
                    spotFile.setCanDel(photo.getCanDel());
                    files.add(spotFile);
                }
                singleSpotInfos.get(i).setFiles(files);
            }
        }
    }

    @Override
    public void onBackButtonClicked(View view) {
        finish();
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, matching the register in onCreate.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void handleCompressPhotosResultEvent(ResponseEvent event) {

    }

    @Override
    protected void handleUploadPhotosResultEvent(ResponseEvent event) {

    }

    @Override
    protected PrivateBasePhotoOperationFragment getCurrentFragment(String photoKey) {
        return fragmentList.get(Integer.parseInt(photoKey));
    }

    @Override
    protected boolean isSupportRecordingVideo() {
        return true;
    }

    /**
     * Builds the read-only history section from the gid "0" entry; if several such entries exist,
     * the last one's photos win, and with none the section still shows, empty.
     */
    private void loadPhotos() {
        ProcedureSpotInfo spotInfo = new ProcedureSpotInfo();
        SpotFile spotFile;
        if (!ListUtil.isEmpty(proGxTemplatePhotoDTOList)){
            for (int i = 0; i <proGxTemplatePhotoDTOList.size() ; i++) {
                if (proGxTemplatePhotoDTOList.get(i).getGid().equals("0")){
                    List<GetGxPhotosBean.DataDTO.StandardDTO.ProGxTemplatePhotoDTOListDTO.PhotosDTO> photos = proGxTemplatePhotoDTOList.get(i).getPhotos();
                    List<SpotFile> spotFiles = new ArrayList<>();
                    for (int j = 0; j <photos.size() ; j++) {
                        String url = photos.get(j).getUrl();
                        String filename = photos.get(j).getFilename();
                        String gid = photos.get(j).getGid();
                        spotFile = new SpotFile();
                        spotFile.setPath(url);
                        spotFile.setName(filename);
                        spotFile.setGid(gid);
                        spotFiles.add(spotFile);
                    }
                    spotInfo.setFiles(spotFiles);
                }
            }
        }

        PhotoSectionView photoSectionView = new PhotoSectionView(this, spotInfo, "历史照片",true);
        View view = photoSectionView.inflate();
        layoutContentWrapper.addView(view);
    }

    /**
     * Builds a fresh SingleSpotInfo for one row from its server photos, keeping each gid; an empty
     * row list returns an info with no files set.
     */
    private SingleSpotInfo getFiles(int pos) {
        SingleSpotInfo singleSpotInfo = new SingleSpotInfo();
        if (!ListUtil.isEmpty(proGxTemplatePhotoDTOList1)){
            GetGxPhotosBean.DataDTO.StandardDTO.ProGxTemplatePhotoDTOListDTO proGxTemplatePhotoDTOListDTO = proGxTemplatePhotoDTOList1.get(pos);
            List<GetGxPhotosBean.DataDTO.StandardDTO.ProGxTemplatePhotoDTOListDTO.PhotosDTO> photos = proGxTemplatePhotoDTOListDTO.getPhotos();
            List<SpotFile> files = new ArrayList<>();
            for (GetGxPhotosBean.DataDTO.StandardDTO.ProGxTemplatePhotoDTOListDTO.PhotosDTO photo:photos) {
                SpotFile spotFile =  new SpotFile(photo.getUrl(),"photo");
                spotFile.setGid(photo.getGid());
                files.add(spotFile);
            }
            singleSpotInfo.setFiles(files);
        }
        return singleSpotInfo;
    }

    private void loadCheckResults() {
        // Appended after the row list, so it shows below the template photos.
        ProcedureCheckInfoSectionView checkInfoSectionView = new ProcedureCheckInfoSectionView(this, currentCheckApplication);
        View view = checkInfoSectionView.inflate();
        layoutContentWrapper.addView(view);
    }

    private void loadDianrongHanji() {
        View view = new DianrongHanjiSectionView(this).inflate();
        layoutContentWrapper.addView(view);
    }

    private void loadRerongHanji() {
        View view = new RerongHanjiSectionView(this).inflate();
        layoutContentWrapper.addView(view);
    }

    private void loadOpinion() {
        String opinion = null;
        List<CheckResult> checkResults = currentCheckApplication.getCheckResults();
        User user = HostApplication.getApplication().getCurrentUser();
        for (CheckResult checkResult : checkResults) {
            if (user.getId().equals(checkResult.getCheckBy().getId())) {
                opinion = checkResult.getComment();
                break;
            }
        }

        // The opinion field is read-only unless the user can still check; the initial text is the
        // user's own comment or null.
        ProcedureCheckOpinionSectionView opinionSectionView = new ProcedureCheckOpinionSectionView(WXZYFeedbackActivity11.this, opinion, !permission.isCanCheck());
        View view = opinionSectionView.inflate();
        layoutContentWrapper.addView(view);

        // et_comments comes from the inflated opinion section, so this lookup works only after the
        // view has been added.
        etOpinion = findViewById(R.id.et_comments);
    }

    /**
     * For example, procedure "X" with index 2 gives "X-" plus the title resource formatted with 2;
     * index 0 gives "X-" plus the not-applied text instead.
     */
    private String getScreenTitle() {
        String procedureName = currentProcedure.getName();
        String applicationPart;
        if (currentCheckApplication.getIndex() == 0) {
            applicationPart = getString(R.string.procedure_status_not_applied_check);
        } else {
            applicationPart = getString(R.string.procedure_check_application_title);
            applicationPart = String.format(Locale.CHINA, applicationPart, currentCheckApplication.getIndex());
        }
        return procedureName + "-" + applicationPart;
    }

    private void handleDeleteImageEvent(ResponseEvent event) {
        EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, "删除成功", WXZYFeedbackActivity11.this));
    }

    /**
     * The result does not come back here: ProjectService answers with a
     * PROCEDURE_UPDATE_CHECK_STATE_DONE ResponseEvent, handled in onEventMainThread.
     */
    private void submitProdureUpdateInfo() {
        addOperLog();
        LoadingDialogUtil.show(WXZYFeedbackActivity11.this, R.string.procedure_uploading_check_opinion);
        Project project = HostApplication.getApplication().getCurrentProject();
        SpotEventOpinion newEventOpinion = prepareEventOpinion();
        ProjectService.getInstance().updateProcedureCheckState(project, currentProcedure, newEventOpinion);
    }

    private void addOperLog() {
        User currentUser = HostApplication.getApplication().getCurrentUser();
        String bigType = getString(R.string.menu_name_procedure_management);
        String logContent = getString(R.string.operation_log_procedure_management_check);
        LogService.getInstance().addOperLog(currentUser, bigType, logContent);
    }

    private SpotEventOpinion prepareEventOpinion() {
        User currentUser = HostApplication.getApplication().getCurrentUser();
        // The opinion counts as agreement only when the pass/not-pass view currently shows the
        // pass text, compared without regard to case.
        boolean isAgree = getString(R.string.pass).equalsIgnoreCase(tvPassOrNot.getText().toString());
        String comment = StringUtil.removalSpace(etOpinion.getText().toString());
        return new SpotEventOpinion(String.valueOf(currentCheckApplication.getIndex()), currentUser, comment, isAgree);
    }

    /**
     * The reverse of the check in submit: if any media is still pending, the opinion may not be
     * submitted until it is reported.
     */
    public void onActionButtonClicked(View view) {
        boolean hasimg = false;
        if (fileMap.size() != 0) {
            Set<Map.Entry<String, List<NewSysFile>>> entries = fileMap.entrySet();
            for (Map.Entry<String, List<NewSysFile>> entry : entries) {
                List<NewSysFile> value = entry.getValue();
                if (!ListUtil.isEmpty(value)) {
                    hasimg = true;
                }
            }
        }
        if (hasimg) {
            ToastUtil.showLong(this, "有未提交照片或视频，请先提交照片");
            return;
        }
        String opinion = etOpinion.getText().toString();
        // Opinions longer than 200 characters are refused with a toast aimed at MainActivity;
        // exactly 200 is accepted.
        if (isTooLongDescription(opinion)) {
            return;
        }

        String title = getString(R.string.dialog_title_prompt);
        // When an opinion is required, the dialog only informs and offers a close button;
        // otherwise a yes/no dialog asks for confirmation.
        int messageId = isOpinionRequired() ? R.string.procedure_detail_opinion_required : R.string.procedure_dialog_prompt_submit_info;
        CustomAlertDialog.DialogStyle style = isOpinionRequired() ? CustomAlertDialog.DialogStyle.OK : CustomAlertDialog.DialogStyle.YESNO;
        String message = getString(messageId);
        CustomAlertDialog dialog = new CustomAlertDialog(this, title, message, dialogListener, style);
        if (isOpinionRequired()) {
            dialog.setPositiveButtonTitle(getString(R.string.close));
        } else {
            // In the yes/no dialog the positive button is titled cancel and the negative one ok,
            // which matches dialogListener submitting only on false.
            dialog.setPositiveButtonTitle(getString(R.string.cancel));
            dialog.setNegativeButtonTitle(getString(R.string.ok));
        }
        dialog.show();
    }

    private void handleUpdateProcedureStatusResultEvent(ResponseEvent event) {
        // After a successful update, checking is disabled and the activity closes.
        EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.submit_success), this));
        permission.setCanCheck(false);
        tvAction.setVisibility(View.GONE);
        finish();
    }

    private CustomAlertDialog.OnCustomDialogListener dialogListener = new CustomAlertDialog.OnCustomDialogListener() {
        @Override
        public void back(boolean isOk) {
            // Submission happens only when the dialog reports false; true does nothing.
            if (!isOk) {
                submitProdureUpdateInfo();
            }
        }
    };

    /**
     * Toggles between pass and not pass; any other text, including the initial check text, becomes
     * pass.
     */
    public void onPassNotPassImageClicked(View view) {
        TextView textView = (TextView) view;
        if (getString(R.string.pass).equalsIgnoreCase(textView.getText().toString())) {
            setTextViewTopDrawable(textView, R.string.not_pass, R.drawable.three_function_check_not_pass_red);
        } else {
            setTextViewTopDrawable(textView, R.string.pass, R.drawable.three_function_check_pass_green);
        }
    }

    /**
     * True when the input is over 200 characters, after posting the warning toast.
     */
    private boolean isTooLongDescription(String input) {
        if (input.length() > 200) {
            UIEvent tipEvent = new UIEvent(UIEventStatus.TOAST, getString(R.string.over_input_length), null);
            tipEvent.setTargetClass(MainActivity.class);
            EventBusUtil.post(tipEvent);
            return true;
        }
        return false;
    }

    @Override
    public void onEventMainThread(ResponseEvent event) {
        // Failed responses of any id only show their message; the switch runs for successful
        // events only.
        if (!event.isOK()) {
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, event.getMessage(), this));
            return;
        }
        switch (event.getId()) {

            // procedure check state updated
            case ResponseEventStatus.PROCEDURE_UPDATE_CHECK_STATE_DONE:
                handleUpdateProcedureStatusResultEvent(event);
                break;
            // image deleted
            case ResponseEventStatus.PROCEDURE_DELETE_DESIGN_IMAGE:
                handleDeleteImageEvent(event);
                break;
            default:
                break;
        }
    }

    /**
     * Required while the view still shows the undecided check text; otherwise required only for
     * not pass with a blank opinion. For example, not pass with "  " returns true, and pass with
     * an empty opinion returns false.
     */
    private boolean isOpinionRequired() {
        String newState = tvPassOrNot.getText().toString();
        if (getString(R.string.check).equalsIgnoreCase(newState)) {
            return true;
        }
        boolean shouldPass = getString(R.string.pass).equalsIgnoreCase(newState);
        String opinion = etOpinion.getText().toString();
        return !shouldPass && StringUtil.isBlank(opinion);
    }

    /**
     * Shows the undecided check state unless the user's own result has a non-blank check time, in
     * which case it shows that result as pass or not pass.
     */
    private void loadCheckResult() {
        int iconId = R.drawable.three_function_check;
        int textId = R.string.check;
        CheckResult checkResult = getMyCheckResult();
        if (checkResult != null && !com.zenbetia.android.db.utils.StringUtil.isBlank(checkResult.getCheckOn())) {
            iconId = checkResult.isPass() ? R.drawable.three_function_check_pass_green : R.drawable.three_function_check_not_pass_red;
            textId = checkResult.isPass() ? R.string.pass : R.string.not_pass;
        }
        setTextViewTopDrawable(tvPassOrNot, textId, iconId);
    }

    /**
     * The view must already have a top compound drawable: its minimum size is reused as the bounds
     * of the new icon, so swapping icons keeps the same size.
     */
    private void setTextViewTopDrawable(TextView textView, int textId, int iconId) {
        Drawable topDrawable = textView.getCompoundDrawables()[1];
        int width = topDrawable.getMinimumWidth();
        int height = topDrawable.getMinimumHeight();
        textView.setText(textId);
        topDrawable = getResources().getDrawable(iconId);
        topDrawable.setBounds(0, 0, width, height);
        textView.setCompoundDrawables(null, topDrawable, null, null);
    }

    /**
     * For the four pressure-test procedures, fetches their test records before building the forms;
     * every other procedure builds the forms at once.
     */
    private void getYaliji(){
        Project project = HostApplication.getApplication().getCurrentProject();
        ProcedureCheckApplication checkApplication = HostApplication.getApplication().getCurrentProcedureCheckApplication();
        AProcedure2 currProcedure = HostApplication.getApplication().getCurrentProcedure();
        String gxid = "";
        String frState;
        String rttype;
        if ("管道强度试验".equals(currProcedure.getName())) {
            rttype = "1";
        }else if ("管道气密性试验".equals(currProcedure.getName())) {
            rttype = "2";
        }else if ("穿越前强度试验".equals(currProcedure.getName())) {
            rttype = "3";
        }else if ("穿越前气密试验".equals(currProcedure.getName())){
            rttype = "4";
        }else {
            loadForms();
            return;
        }
        // A new application, with id 0 and index 0, asks for the next index: with applications
        // whose last index is 3 it sends "4", and with none it sends "1"; the state sent is "0".
        if (checkApplication.getId()==0 && checkApplication.getIndex()==0) {
            List<ProcedureCheckApplication> checkApplications = currProcedure.getCheckApplications();
            gxid = ""+checkApplication.getIndex();
            if (gxid.equals("0")){
                if (checkApplications.isEmpty()) {
                    gxid = ""+1;
                }else {
                    ProcedureCheckApplication lastApplication = checkApplications.get(checkApplications.size() - 1);
                    int index = lastApplication.getIndex();
                    gxid = ""+(index+1);
                }
            }
            frState = "0";
        }else {
            String oldState = checkApplication.getState();
            // Existing applications map their state to the query state: -1 to 1, 0 or 3 to 2, 1 to
            // 3, 2 to 4, and anything else to an empty string.
            switch (oldState){
                case "-1":
                    frState = "1";
                    break;
                case "0":
                case "3":
                    frState = "2";
                    break;
                case "1":
                    frState = "3";
                    break;
                case "2":
                    frState = "4";
                    break;
                default:
                    frState = "";
                    break;
            }
            gxid = ""+checkApplication.getIndex();
        }

        Observable<GetSYGXBYRecordByConditionResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL)
                .getSYGXBYRecordByCondition(project.getId(), gxid,frState,rttype);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetSYGXBYRecordByConditionResponse>() {
            @Override
            public void onHandleError(String msg) {
                loadForms();
                Toast.makeText(WXZYFeedbackActivity11.this, "获取表单失败" + msg, Toast.LENGTH_LONG).show();

            }

            @Override
            public void onNext(GetSYGXBYRecordByConditionResponse response) {
                // On success, only old-form records are kept; they are marked checked and disabled
                // and given to each automatic record form. An empty record list gives those forms
                // an empty list.
                if (response.isSuccess()) {
                    List<GetSYGXBYRecordByConditionResponse.Record> recordList = response.getRecordList();
                    List<GetSYGXBYRecordByConditionResponse.Record> recordList2 = new ArrayList<>();
                    if (recordList.size()>0){
                        for (ProcedureForm form:forms){
                            if (form.getTitle().equals("管道强度试验检查记录(自动)") || form.getTitle().equals("管道气密性试验检查记录(自动)")|| form.getTitle().equals("穿越管道强度试验检查记录(自动)") || form.getTitle().equals("穿越管道气密性试验检查记录(自动)")){
                                for (GetSYGXBYRecordByConditionResponse.Record record:recordList){
                                    if (record.isOldForm()){
                                        record.setCheck(true);
                                        record.setEnable(false);
                                        recordList2.add(record);
                                    }
                                }
                            }
                        }
                    }
                    for (ProcedureForm form:forms){
                        if (form.getTitle().equals("管道强度试验检查记录(自动)") || form.getTitle().equals("管道气密性试验检查记录(自动)")|| form.getTitle().equals("穿越管道强度试验检查记录(自动)") || form.getTitle().equals("穿越管道气密性试验检查记录(自动)")){
                            form.setRecordList(recordList2);
                        }
                    }
                } else {
                    Toast.makeText(WXZYFeedbackActivity11.this, "获取表单失败", Toast.LENGTH_LONG).show();
                }
                // The forms are built once whether the query succeeds or fails, so the form
                // sections appear either way.
                loadForms();
            }


        });
    }
    /**
     * Adds one feedback section per form, in list order, after whatever sections already exist.
     */
    private void loadForms() {
        ProcedureFeedbackFormSectionView proFeedbackectionView;
        View view;
        for (ProcedureForm form : forms) {
            proFeedbackectionView = new ProcedureFeedbackFormSectionView(this, form, myComplexFieldListener, true, currentCheckApplication);
            view = proFeedbackectionView.inflate();
            layoutContentWrapper.addView(view);
        }
    }

    /**
     * Only taps on an existing complex field do anything; they open the multi-field editor at that
     * field's position.
     */
    private ProcedureFeedbackFormSectionView.ComplexFieldListener myComplexFieldListener = new ProcedureFeedbackFormSectionView.ComplexFieldListener() {

        @Override
        public void onNewFieldsAdded(ProcedureForm form, UIEvent event) {
        }

        @Override
        public void onNewComplexFieldClicked(ProcedureForm form) {
        }

        @Override
        public void onFieldsUpdated(ProcedureForm form, UIEvent event) {
        }

        @Override
        public void onComplexFieldClicked(ProcedureForm form, int position) {
            gotoProcedureFormMultiFieldActivity(false, form, position);
        }
    };

    private void gotoProcedureFormMultiFieldActivity(boolean isNew, ProcedureForm form, int selectedPosition) {
        Intent intent = new Intent(this.getApplicationContext(), ProcedureFormMultiFieldActivity.class);
        intent.putExtra("INTENT_KEY_IS_NEW", isNew);
        intent.putExtra("INTENT_KEY_FORM", form);
        // The selected position is sent only when editing an existing entry.
        if (!isNew) {
            intent.putExtra("INTENT_KEY_SELECTED_POSITION", selectedPosition);
        }
        startActivity(intent);
    }

    /**
     * Returns true at the first blank value; fields must be non-null.
     */
    private boolean isFieldEmpty() {
        for (SimpleFormField2<String> field : fields) {
            if (StringUtil.isBlank(field.getValue())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Returns the value of the first field with a matching name, or an empty string when none
     * matches.
     */
    private String getFieldValueByName(String name) {
        for (SimpleFormField2<String> field : fields) {
            if (name.equals(field.getName())) {
                return field.getValue();
            }
        }
        return "";
    }

    /**
     * Turns the list's string form into plain text: ["a","b"] becomes "a, b". Brackets inside
     * elements are removed too.
     */
    private String getDesc(List<String> completedList) {
        return completedList.toString().replace("[", "").replace("]", "");
    }

    public void onSubmitButtonClicked(View view) {
    }
}
