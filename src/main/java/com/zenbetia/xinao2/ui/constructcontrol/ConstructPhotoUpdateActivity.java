/*
 * Lets the user review photos and videos handed in through the intent, pick one check segment, and
 * sync the file references to the server as a multipart form. onCreate reads the intent extras and
 * application state, builds the grid and segment list, then asks for the procedure's existing
 * data. The result arrives as a ResponseEvent in onEventMainThread and fills selectedModels, which
 * the segment adapter and both upload paths share. The action button drops unchecked files from
 * list, requires a selected segment, posts the form, and on success opens the procedure list and
 * closes this screen.
 */
package com.zenbetia.xinao2.ui.constructcontrol;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.mediarenderer.MediaRendererActivity;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.procedure.AProcedure2;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.network.request.NewSysFile;
import com.zenbetia.xinao.network.response.model.GetGXReportResponse.CheckInfo;
import com.zenbetia.xinao.network.response.model.GetGXReportResponse.GetGXReportResponse2;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.common.photo.ABasePhotoOperationActivity_AutoUpload;
import com.zenbetia.xinao.ui.notification.SmoothCheckBox;
import com.zenbetia.xinao.ui.procedureManagement.ProcedureListActivity;
import com.zenbetia.xinao.ui.procedureManagement.request.ProcedureFile;
import com.zenbetia.xinao.ui.procedureManagement.response.ReportMediaResponse;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.StringUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.adapter.UploadPhotoAdapter;
import com.zenbetia.xinao2.model.business.GXSelectedModel;
import com.zenbetia.xinao2.model.business.UploadPhotoBean;
import com.zenbetia.xinao2.network.response.model.WorkControl.PrecedureCommonListModel;
import com.zenbetia.xinao2.service.ProjectService;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.google.gson.Gson;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import rx.Observable;

/**
 * The string keys below name the intent extras read in initDataSource: PHOTO_FILE_PATH and
 * FILE_PATH carry serializable lists, VIDEO_FILE_PATH carries a string, and MODEL_INFO carries the
 * procedure model whose rqgx gxid and dkey feed the requests.
 */
public class ConstructPhotoUpdateActivity extends ABasePhotoOperationActivity_AutoUpload {
    /**
     * 照片文件地址
     */
    public static final String PHOTO_FILE_PATH = "photoFilePath";

    /**
     * 视频文件地址
     */
    public static final String VIDEO_FILE_PATH = "videoFilePath";

    /**
     * 模型信息
     */
    public static final String MODEL_INFO = "modelInfo";

    /**
     * 文件
     */
    public static final String FILE_PATH = "FilePath";

    /**
     * 更新照片
     */
    private boolean isUpdate = false;

    /**
     * 视频同步标志
     */
    private boolean isVideoUploaded = false;

    /**
     * Segment choices shown by IndexCheckAdapter and filled in handleGetProcedureExistingData; the
     * entry with index "0" stands for a new procedure, and the row click handler leaves at most
     * one entry selected.
     */
    private List<GXSelectedModel> selectedModels = new ArrayList<>();

    /**
     * 选中的视频地址
     */
    private String checkedVideoPath;


    /**
     * When index is not -1, it replaces the selected segment's index in uploadConstructVideo.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Returns checkedVideoPath, not tempVideoPath from the intent; handleUploadPhotosResultEvent
     * uses this value to decide whether a video upload must follow.
     */
    protected String getTempVideoPath2() {
        return checkedVideoPath;
    }

    /**
     * Uses the first selected segment. isVideoUploaded is set before the call, so the next upload
     * result event takes the reporting branch instead of coming back here. Example: with index -1
     * and a selected segment "3", "3" is sent; with index 2, index + "" sends "2".
     */
    @Override
    protected void uploadVideos() {
        for (GXSelectedModel selectedModel : selectedModels) {
            if (selectedModel.isSelected()) {
                isVideoUploaded = true;
                // 同步视频
                LoadingDialogUtil.show(this, "同步视频中");
                ProjectService.getInstance().uploadConstructVideo(model, getTempVideoPath2(), project, user, index == -1 ? selectedModel.getIndex() : index + "");
                return;
            }
        }
        // Reached only when no segment is selected; no loading dialog is shown on this path.
        ToastUtil.showLong(this, "请选择段数");
    }

    /**
     * 照片列表
     */
    private List<String> filePaths;

    /**
     * 附件
     */
    private List<NewSysFile> list;

    /**
     * 视频临时地址
     */
    private String tempVideoPath;

    /**
     * Built from filePaths with every bean checked, so all grid items start selected.
     */
    private List<UploadPhotoBean> photos;

    private UploadPhotoAdapter adapter;

    private Project project;

    private User user;

    private PrecedureCommonListModel model;

    /**
     * 查看选项段数适配器
     */
    private IndexCheckAdapter indexCheckAdapter;

    /**
     * 回显
     */
    public int index = -1;

    /**
     * 选择段数集合
     */
    private RecyclerView recyclerView;

    /**
     * Casts the event data to a String and does nothing further with it.
     */
    @Override
    protected void handleCompressPhotosResultEvent(ResponseEvent event) {
        String videoPath = (String) event.getData();
    }

    /**
     * If a video path is set and has not been sent yet, the video upload starts and the loading
     * dialog stays open. Otherwise the result is shown, success opens the procedure list, and the
     * screen closes in both cases.
     */
    @Override
    protected void handleUploadPhotosResultEvent(ResponseEvent event) {
        if (getTempVideoPath2() != null && !isVideoUploaded) {
            uploadVideos();
        } else {
            LoadingDialogUtil.dismiss();
            if (event.isOK()) {
                Toast.makeText(this, getString(R.string.sync_success), Toast.LENGTH_SHORT).show();
                go2PressureCheck();
            } else {
                Toast.makeText(this, getString(R.string.sync_failure), Toast.LENGTH_SHORT).show();
            }
            // Also runs after go2PressureCheck, which has already called finish.
            finish();
        }
    }

    /**
     * Opens ProcedureListActivity for the procedure id taken from model. The current project is
     * stored on the application first so the next screen reads the same project. This screen then
     * closes.
     */
    private void go2PressureCheck() {
        Intent intent = new Intent();
        intent.setClass(this, ProcedureListActivity.class);
        intent.putExtra("INTENT_KEY_PROCEDURE_ID", model.getRqgx().getGxid());
        intent.putExtra("INTENT_KEY_FINISH_SELF", true);
        HostApplication.getApplication().setCurrentProject(project);
        startActivity(intent);
        finish();
    }


    /**
     * Order matters. The bus registration comes before the request so its result reaches
     * onEventMainThread. initDataSource must run before initUI, which needs photos, and before the
     * request, which needs model.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtil.register(this);
        setContentView(R.layout.activity_construct_photo_update);
        initDataSource();
        initUI();
        AProcedure2 aProcedure2 = new AProcedure2();
        aProcedure2.setId(model.getRqgx().getGxid());
        // Uses the fully qualified xinao ProjectService, because the imported ProjectService is
        // the xinao2 class used for video uploads.
        com.zenbetia.xinao.service.ProjectService.getInstance().getProcedureExistingData2(aProcedure2);
    }

    /**
     * This screen builds no spot info and returns null to the base class.
     */
    @Override
    public SingleSpotInfo getNewSpotInfo() {
        return null;
    }

    /**
     * The casts are unchecked. filePaths must be non-null because adaptPhotomodel iterates it.
     * user is later compared in handleGetProcedureExistingData.
     */
    private void initDataSource() {
        filePaths = (List<String>) getIntent().getSerializableExtra(PHOTO_FILE_PATH);
        list = (List<NewSysFile>) getIntent().getSerializableExtra(FILE_PATH);
        tempVideoPath = getIntent().getStringExtra(VIDEO_FILE_PATH);
        model = (PrecedureCommonListModel) getIntent().getSerializableExtra(MODEL_INFO);
        photos = adaptPhotomodel(filePaths);
        project = HostApplication.getApplication().getCurrentProject();
        user = HostApplication.getApplication().getCurrentUser();
    }

    /**
     * 适配照片
     */
    private List<UploadPhotoBean> adaptPhotomodel(List<String> filePaths) {
        // Creates one bean per path, in order, so grid position i matches filePaths index i.
        List<UploadPhotoBean> infos = new ArrayList<>();
        for (String path : filePaths) {
            UploadPhotoBean info = new UploadPhotoBean();
            info.setFilepath(path);
            info.setChecked(true);
            infos.add(info);
        }
        return infos;
    }

    /**
     * 点击照片进入预览
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Rebuilds the shared spotFiles from the NewSysFile URLs in list, not from filePaths.
            // The renderer opens read-only at the tapped grid position, so that position is read
            // as an index into list.
            spotFiles.clear();
            for (NewSysFile newSysFile : list) {
                String url = newSysFile.getUrl();
                SpotFile spotFile = new SpotFile();
                spotFile.setPath(url);
                spotFiles.add(spotFile);
            }
            Intent intent = new Intent(ConstructPhotoUpdateActivity.this,
                    MediaRendererActivity.class);
            intent.putExtra("INTENT_KEY_ITEM_POSITION", position);
            intent.putExtra("INTENT_KEY_IS_READ_ONLY", true);
            intent.putExtra("INTENT_KEY_SPOT_FILES", (Serializable) spotFiles);
            startActivity(intent);

        }
    };

    private void initUI() {
        // path1 is not declared in this class, so it is an inherited field, set here before any
        // upload runs.
        path1 = "gc/gxgl";
        TextView tv_title = findViewById(com.tallalix.zxing.R.id.tv_title);
        tv_title.setText(R.string.photo_update);

        GridView lvPhoto = findViewById(R.id.lv_update);
        lvPhoto.setOnItemClickListener(itemClickListener);

        TextView tv_action = findViewById(com.zenbetia.xinao.pre.R.id.tv_action);
        tv_action.setVisibility(View.VISIBLE);
        tv_action.setText(R.string.upload);

        adapter = new UploadPhotoAdapter(this);
        lvPhoto.setAdapter(adapter);
        // The adapter data is set only when photos exists; otherwise the grid stays empty.
        if (photos != null) {
            adapter.setDataSource(photos);
        }
        // 需要布局管理器否则 Item 无法显示在RecyclerView 上
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // 添加分割线 --可以使用
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, layoutManager.getOrientation());
        // 这里两个关键语句一定要加上否则报错
        recyclerView = findViewById(R.id.ry_gxindex);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(dividerItemDecoration);
        // indexCheckAdapter is assigned inline so handleGetProcedureExistingData can notify it.
        // The segment list stays empty until the existing-data event arrives.
        recyclerView.setAdapter(indexCheckAdapter = new IndexCheckAdapter());
    }

    /**
     * Reused across taps and cleared on each one before it is refilled.
     */
    private List<SpotFile> spotFiles = new ArrayList<>();

    /**
     * Skips paths whose file name starts with "VID" and appends the intent video last. Example:
     * ["/a/IMG_1.jpg", "/a/VID_2.mp4"] with tempVideoPath "/a/v.mp4" yields a photo for IMG_1.jpg,
     * then a video for v.mp4.
     */
    private List<SpotFile> getFiles() {
        List<SpotFile> filesInfos = new ArrayList<SpotFile>();
        SpotFile files;
        if (!ListUtil.isEmpty(filePaths)) {
            for (String path : filePaths) {
                if (StringUtil.getFileNameFromFullPath(path).startsWith("VID")) {
                    continue;
                } else {
                    files = new SpotFile();
                    files.setPath(path);
                    files.setType("photo");
                    filesInfos.add(files);
                }
            }
        }
        if (!StringUtil.isEmpty(tempVideoPath)) {
            files = new SpotFile();
            files.setPath(tempVideoPath);
            files.setType("video");
            filesInfos.add(files);
        }
        return filesInfos;
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in onCreate before the base class tears down.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While isUpdate is false, Back shows the confirmation dialog and returns false without
        // calling super, so the screen stays open until the dialog's confirm.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isUpdate) {
            backWithoutSync();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 方法类中其他方法需要进行更改调用
     *
     * @param view
     */
    public void onActionButtonClicked(View view) {
        // Adapter positions are used as indices into list, so both are expected to have the same
        // length and order.
        List<UploadPhotoBean> adapterData = adapter.getDataSource();
        // 倒序移除，避免移除后下标错位
        for (int i = adapterData.size() - 1; i >= 0; i--) {
            // Example: with three items where 0 and 2 are unchecked, item 2 is removed first, then
            // item 0, and item 1 remains.
            if (!adapterData.get(i).isChecked()) {
                list.remove(i);
            }
        }
        // If nothing is left after filtering, a toast is shown and no request is sent.
        if (ListUtil.isEmpty(list)) {
            Toast.makeText(this, "请选择照片或视频", Toast.LENGTH_SHORT).show();
            return;
        }
        uploadPhotosName();
    }

    /**
     * 上传照片
     */
    private void uploadPhotosName() {
        // The first selected segment wins, and the adapter allows at most one.
        for (GXSelectedModel selectedModel : selectedModels) {
            if (selectedModel.isSelected()) {
                LoadingDialogUtil.show(this, R.string.upload_ing_photo);
                upload(selectedModel);
                return;
            }
        }
        ToastUtil.showLong(this, "请选择段数");
    }

    /**
     * 同步工序照片
     */
    private void upload(GXSelectedModel gxSelectedModel) {
        // These locals shadow the fields and read the current application state at upload time.
        User user = HostApplication.getApplication().getCurrentUser();
        Project project = HostApplication.getApplication().getCurrentProject();
        // 文件名称列表
        List<ProcedureFile> moduleFile = new ArrayList<>();
        for (NewSysFile f : list) {
            ProcedureFile procedureFile = new ProcedureFile();
            // Every file is sent with label "0" plus the URL and file name from its NewSysFile.
            procedureFile.setLabel("0");
            procedureFile.setUrl(f.getUrl());
            procedureFile.setFilename(f.getFilename());
            moduleFile.add(procedureFile);
        }

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        builder.addFormDataPart("proid", project.getId());
        builder.addFormDataPart("gxkey", model.getDkey());

        builder.addFormDataPart("creater", user.getRealName());
        builder.addFormDataPart("createrid", user.getId());
        builder.addFormDataPart("isprivate", "0");
        // checkindex is "0" for the new-procedure entry, or the index of an existing segment owned
        // by this user.
        builder.addFormDataPart("checkindex", gxSelectedModel.getIndex());
        // moduleFile is sent as a JSON array string of the ProcedureFile objects, not as separate
        // parts.
        builder.addFormDataPart("moduleFile", new Gson().toJson(moduleFile));

        MultipartBody requestBody = builder.build();
        Observable<ReportMediaResponse> call = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).syncGxPhotos(requestBody);
        ObservableDecorator.decorate(call).subscribe(new SimpleSubscriber<ReportMediaResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(ConstructPhotoUpdateActivity.this, "同步失败" + errorInfo);
            }

            @Override
            public void onNext(ReportMediaResponse response) {
                LoadingDialogUtil.dismiss();
                // On success, a toast is shown and go2PressureCheck closes this screen; on
                // failure, the server error message is appended to the toast.
                if (response.isSuccess()) {
                    Toast.makeText(ConstructPhotoUpdateActivity.this, getString(R.string.upload_success), Toast.LENGTH_SHORT).show();
                    go2PressureCheck();
                } else {
                    ToastUtil.showLong(ConstructPhotoUpdateActivity.this, "同步失败" + response.getError().getMessage());
                }
            }
        });
    }


    @Override
    public void onBackButtonClicked(View view) {
        // When isUpdate is true, the screen closes without asking; otherwise the same confirmation
        // as the Back key is shown.
        if (isUpdate) {
            finish();
            return;
        }
        backWithoutSync();
    }

    /**
     * 不同步返回弹出框
     */
    private void backWithoutSync() {
        CustomAlertDialog alertDialog = new CustomAlertDialog(ConstructPhotoUpdateActivity.this,
                "提示", getString(R.string.be_sure_to_back_without_sync_photos), dialogListener,
                CustomAlertDialog.DialogStyle.YESNO);
        // The positive button reads 取消 and the negative reads 确定; dialogListener closes the screen
        // only when back reports cancelled as false.
        alertDialog.setPositiveButtonTitle("取消");
        alertDialog.setNegativeButtonTitle("确定");
        alertDialog.show();
    }

    private CustomAlertDialog.OnCustomDialogListener dialogListener = new CustomAlertDialog.OnCustomDialogListener() {
        @Override
        public void back(boolean cancelled) {
            if (!cancelled) {
                finish();
            }
        }
    };

    @Override
    public void onEventMainThread(ResponseEvent event) {
        // Any failed event dismisses the loading dialog and shows its message. Only a successful
        // GetProcedureExistingDataEvent fills the segments, and every event is then passed on to
        // the base class.
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(this, event.getMessage());
        }
        // 获取工序已有数据的结果
        if (event.getId() == ResponseEventStatus.GetProcedureExistingDataEvent && event.isOK()) {
            handleGetProcedureExistingData(event);
        }
        super.onEventMainThread(event);
    }


    /**
     * 生成可选段数：新增工序，及当前用户创建且状态为 -1 的段
     *
     * @param event
     */
    private void handleGetProcedureExistingData(ResponseEvent event) {
        // The "0" entry is always added first, then each check whose state is "-1" and whose
        // creator is the current user. Example: checks (state "-1", creator u1, index "2"), ("0",
        // u1, "3") and ("-1", u2, "4") with user u1 yield ["0", "2"].
        GetGXReportResponse2 response = (GetGXReportResponse2) event.getData();
        GXSelectedModel newSelectedModel = new GXSelectedModel();
        newSelectedModel.setIndex("0");
        selectedModels.add(newSelectedModel);
        List<CheckInfo> checkInfos = response.getCheckInfos();
        for (CheckInfo checkInfo : checkInfos) {
            if (checkInfo.getCheckstate().equals("-1") && user.getId().equals(checkInfo.getCreaterid())) {
                GXSelectedModel gxSelectedModel = new GXSelectedModel();
                gxSelectedModel.setIndex(checkInfo.getCheckindex());
                selectedModels.add(gxSelectedModel);
            }
        }
        indexCheckAdapter.notifyDataSetChanged();
    }

    /**
     * 内部类
     */
    class IndexCheckAdapter extends RecyclerView.Adapter<IndexCheckAdapter.IndexCheckViewHolder> {

        @Override
        public IndexCheckViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates against the parent without attaching, as RecyclerView requires.
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_construct_checkindex_item, parent, false);
            return new IndexCheckViewHolder(root);
        }

        @Override
        public void onBindViewHolder(IndexCheckViewHolder holder, int position) {
            // Index "0" is labelled as a new procedure; any other index N is shown as segment N.
            if (selectedModels.get(position).getIndex().equals("0")) {
                holder.tvFirst.setText("新增工序");
            } else {
                holder.tvFirst.setText("第" + selectedModels.get(position).getIndex() + "段");
            }

            holder.cb_cancelation.setChecked(selectedModels.get(position).isSelected());
            // The checkbox ignores touches, so taps go to the ll_select row, and the checkbox only
            // mirrors the model.
            holder.cb_cancelation.setClickable(false);
            holder.ll_select.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Tapping the selected row clears every selection. Tapping another row clears
                    // all of them, then selects that row, so at most one stays selected.
                    if (selectedModels.get(position).isSelected()) {
                        for (GXSelectedModel selectedModel : selectedModels) {
                            selectedModel.setSelected(false);
                        }
                    } else {
                        for (GXSelectedModel selectedModel : selectedModels) {
                            selectedModel.setSelected(false);
                        }
                        selectedModels.get(position).setSelected(true);
                    }
                    // Refreshes the whole list so every row's checkbox is redrawn.
                    indexCheckAdapter.notifyDataSetChanged();
                }
            });

        }

        @Override
        public int getItemCount() {
            // The row count follows selectedModels, which is empty until the existing-data event
            // has been handled.
            return selectedModels.size();
        }

        class IndexCheckViewHolder extends RecyclerView.ViewHolder {

            private TextView tvFirst;
            private TextView tvSecond;
            private LinearLayout ll_select;
            private SmoothCheckBox cb_cancelation;

            public IndexCheckViewHolder(View itemView) {
                super(itemView);
                tvFirst = itemView.findViewById(R.id.tv_first);
                tvSecond = itemView.findViewById(R.id.tv_second);
                ll_select = itemView.findViewById(R.id.ll_select);
                cb_cancelation = itemView.findViewById(R.id.cb_cancelation);

            }
        }

    }

}
