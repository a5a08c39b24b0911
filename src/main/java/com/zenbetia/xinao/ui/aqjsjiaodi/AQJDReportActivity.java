/*
 * Lets the user file a safety technical briefing report for the project passed in through the
 * "model" intent extra. onCreate reads that model, builds the views, fills the header rows from
 * it, then loads the checklist of briefing items from the server. Checking a row adds its gid to
 * descList, and unchecking removes it. onSubmit first requires photos from the base class's
 * fileMap and at least one checked item. It then posts the photo list and the joined gids, and
 * finishes the screen when the server returns code "00000".
 */
package com.zenbetia.xinao.ui.aqjsjiaodi;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.network.request.NewSysFile;
import com.zenbetia.xinao.network.response.GetANQJJDListResponse;
import com.zenbetia.xinao.network.response.GetAQJSJDTrainResponse;
import com.zenbetia.xinao.network.response.model.DServerResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.common.AbsSectionViewTitleListener;
import com.zenbetia.xinao.ui.common.photo.PrivateBasePhotoOperationActivity_AutoUpload;
import com.zenbetia.xinao.ui.common.photo.PrivateBasePhotoOperationFragment;
import com.zenbetia.xinao.ui.common.photo.WithIdPhotoFragment;
import com.zenbetia.xinao.ui.procedureManagement.request.ProcedureFile;
import com.zenbetia.xinao.ui.widget.NoDoubleClickListener;
import com.zenbetia.xinao.util.DateUtil;
import com.zenbetia.xinao.util.FilesToZip;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.LogUtils;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.google.gson.Gson;
import com.melvelin.ecity.android.applibrary.widget.SmoothCheckBox;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import rx.Observable;

import top.zibin.luban.Luban;

/**
 * Photo picking and uploading come from the base class; this screen leaves the compress and upload
 * result hooks empty and only reads the finished file list at submit time.
 */
public class AQJDReportActivity extends PrivateBasePhotoOperationActivity_AutoUpload {
    private LinearLayout ll_section_title1;
    private TextView tv_right1;
    private TextView tv_right2;
    private TextView tv_right3;
    private TextView tv_right4;
    private TextView tv_right5;
    private TextView tv_section_title;
    private TextView tv_section_title2;
    private TextView tv_section_title3;
    private Button btnSubmit;
    public RecyclerView mRecyclerView;
    private BaseRecyclerAdapter mAdpater;
    protected WithIdPhotoFragment photoFragment;
    private GetANQJJDListResponse.ItemsBean model;
    /**
     * Holds the gid of each checked checklist row as a string, in the order the rows were checked;
     * the adapter reads it to restore check state, and onSubmit sends it.
     */
    private List<String> descList = new ArrayList<>();
    /**
     * Spot info returned by getNewSpotInfo for the fragment tag "photoFragment"; it is never
     * replaced, so the same instance is returned on every lookup.
     */
    private SingleSpotInfo before = new SingleSpotInfo();

    @Override
    protected void handleCompressPhotosResultEvent(ResponseEvent event) {

    }

    @Override
    protected void handleUploadPhotosResultEvent(ResponseEvent event) {

    }

    @Override
    public boolean isSupportPhotoDescription() {
        return false;
    }

    @Override
    protected boolean isSupportMutiVideo() {
        return true;
    }

    /**
     * Validation stops at the first failure with a toast and sends nothing; the loading dialog
     * appears only once both checks pass, and each callback dismisses it.
     */
    public void onSubmit() {
        List<NewSysFile> list = fileMap.get(fragmentTag);
        if (ListUtil.isEmpty(list)) {
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.photo_required), this));
            return;
        }
        if (ListUtil.isEmpty(descList)) {
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, "请选择交底内容", this));
            return;
        }
        List<ProcedureFile> moduleFile = new ArrayList<>();
        ArrayList<AnqjdResponse.ModuleFiles> moduleFileList = new ArrayList();
        // Each attached photo becomes one ModuleFiles entry with label "0" and the photo's url and
        // filename, so three photos yield three entries.
        for (NewSysFile item : list) {
            AnqjdResponse.ModuleFiles moduleFiles = new AnqjdResponse.ModuleFiles();
            moduleFiles.setLabel("0");
            moduleFiles.setUrl(item.getUrl());
            moduleFiles.setFilename(item.getFilename());
            moduleFileList.add(moduleFiles);
        }
        LoadingDialogUtil.show(this, "正在上报...");
        User user = HostApplication.getApplication().getCurrentUser();
        Project project = HostApplication.getApplication().getCurrentProject();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("creater", user.getRealName());
        builder.addFormDataPart("createrid", user.getId());
        builder.addFormDataPart("description", getDesc(descList));
        builder.addFormDataPart("jdtime", DateUtil.getCurrentTime());
        builder.addFormDataPart("proid", project.getId());
        builder.addFormDataPart("sgdwid", user.getGroupId());
        Gson gson = new Gson();
        String jsonData = gson.toJson(moduleFile);
        builder.addFormDataPart("moduleFiles", jsonData);
        builder.build();
        // This object is the body actually passed to proAqjdTechSave; description is the gid list
        // joined by getDesc, and jdtime is the time at submission.
        AnqjdResponse anqjdResponse = new AnqjdResponse();
        anqjdResponse.setCreater(user.getRealName());
        anqjdResponse.setCreaterid(user.getId());
        anqjdResponse.setDescription(getDesc(descList));
        anqjdResponse.setJdtime(DateUtil.getCurrentTime());
        anqjdResponse.setProid(project.getId());
        anqjdResponse.setSgdwid(user.getGroupId());
        AnqjdResponse.ModuleFiles moduleFiles = new AnqjdResponse.ModuleFiles();
        anqjdResponse.setModuleFiles(moduleFileList);
        // Reports go to Constants.BASEURL_NEW, while the checklist in getTrain comes from
        // Constants.BASEURL.
        Observable<DServerResponse> observable = RetrofitUtil.getInstance().getService(
                ApiService.class, Constants.BASEURL_NEW).proAqjdTechSave(anqjdResponse);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<DServerResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(AQJDReportActivity.this, "上报失败" + errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(DServerResponse response) {
                // The submit button is disabled before finish() so that no second report can start
                // while the activity is closing.
                if (response.getCode().equals("00000")) {
                    btnSubmit.setEnabled(false);
                    Toast.makeText(AQJDReportActivity.this, "上报成功", Toast.LENGTH_LONG).show();
                    LoadingDialogUtil.dismiss();
                    finish();
                } else {
                    LoadingDialogUtil.dismiss();
                    Toast.makeText(AQJDReportActivity.this, "上报失败" + response.getMsg() + response.getHintMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Uses List.toString and strips the brackets, so ["3", "7"] becomes "[3, 7]" and then "3, 7";
     * an empty list gives "".
     */
    private String getDesc(List<String> list) {
        return list.toString().replace("[", "").replace("]", "");
    }

    /**
     * Video files ending in "mp4" or "MP4" are zipped as they are; any other file is first
     * compressed with Luban, and its first output is zipped. If any step throws, the trace is
     * printed and null is returned, because zipFile is only assigned once the zip call succeeds.
     */
    private File getDoneFile(File file) {
        File zipFile = null;
        try {
            if (file.getAbsolutePath().endsWith("mp4")
                    || file.getAbsolutePath().endsWith("MP4")) {
                zipFile = new File(FilesToZip.getInstance().zip(file.getAbsolutePath()));
                return zipFile;
            }
            List<File> files = Luban.with(this).load(file).get();
            File done = files.get(0);
            zipFile = new File(FilesToZip.getInstance().zip(done.getAbsolutePath()));
            return zipFile;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return zipFile;
    }


    /**
     * Creates the shared newSpotInfo on first request and returns that same object afterwards.
     */
    @Override
    public SingleSpotInfo getNewSpotInfo() {
        if (newSpotInfo == null) {
            newSpotInfo = new SingleSpotInfo();
        }
        return newSpotInfo;
    }

    @Override
    public SingleSpotInfo getNewSpotInfo(String id) {
        // Only the tag "photoFragment" has a spot info; any other id gets null.
        switch (id) {
            case "photoFragment":
                return before;

        }
        return null;
    }

    /**
     * Order matters: the layout must be set before initView looks up views, and initView must run
     * before inidData writes to them. The intent model must be read before inidData, which
     * dereferences it without a null check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anjsjd_shangbao);
        EventBusUtil.register(this);
        model = getIntent().getParcelableExtra("model");
        path1 = "gc/aqjd";
        initView();
        inidData();
        getTrain();
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so that event delivery stops before the activity is
        // torn down.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    @Override
    protected PrivateBasePhotoOperationFragment getCurrentFragment(String tag) {
        // Returns null if no fragment carries the tag; the cast fails if the fragment found is not
        // a PrivateBasePhotoOperationFragment.
        return (PrivateBasePhotoOperationFragment) getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Fills the five header rows: project name, code and type from the model, then
     * "realName(groupName)" of the current user, then the model's briefing time.
     */
    private void inidData() {
        User user = HostApplication.getApplication().getCurrentUser();
        tv_right1.setText(model.getProname());
        tv_right2.setText(model.getProcode());
        tv_right3.setText(model.getProtype());
        tv_right4.setText(user.getRealName() + "(" + user.getGroupName() + ")");
        tv_right5.setText(model.getJdtime());
    }

    @Override
    protected boolean isSupportRecordingVideo() {
        return true;
    }

    private void initView() {
        ll_section_title1 = findViewById(R.id.ll_section_title1);
        tv_right1 = findViewById(R.id.tv_right1);
        tv_right2 = findViewById(R.id.tv_right2);
        tv_right3 = findViewById(R.id.tv_right3);
        tv_right4 = findViewById(R.id.tv_right4);
        tv_right5 = findViewById(R.id.tv_right5);
        tv_section_title = findViewById(R.id.tv_section_title);
        tv_section_title2 = findViewById(R.id.tv_section_title2);
        tv_section_title3 = findViewById(R.id.tv_section_title3);
        TextView tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
        btnSubmit = findViewById(R.id.btn_submit);
        tvTitle.setText("上报交底详情");
        // The photo fragment comes from the layout by the tag "photoFragment", the same id that
        // getNewSpotInfo(String) answers.
        photoFragment = (WithIdPhotoFragment) getSupportFragmentManager().findFragmentByTag("photoFragment");
        mAdpater = new BaseRecyclerAdapter<GetAQJSJDTrainResponse.ItemsBean>(R.layout.item_aqjsjd_shangbao_peizhixiang) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, GetAQJSJDTrainResponse.ItemsBean model, int position) {
                holder.text(com.zenbetia.xinao.pre.R.id.tv_name, model.getDname());
                SmoothCheckBox checkBox = holder.itemView.findViewById(R.id.cb_material_aqjsjd);
                // The listener is cleared before setChecked, so restoring a recycled row's state
                // does not fire the previous row's listener and add or remove the wrong gid.
                checkBox.setOnCheckedChangeListener(null);
                // Check state is rebuilt from descList on every bind, so selections survive
                // scrolling; a row whose gid is 5 shows checked exactly when "5" is in the list.
                boolean checked = descList.contains("" + model.getGid());
                checkBox.setChecked(checked);
                holder.textColorId(com.zenbetia.xinao.pre.R.id.tv_name, checked ? R.color.col_app_theme : R.color.textcolor_969696);
                checkBox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                        if (isChecked) {
                            descList.add("" + model.getGid());
                            holder.textColorId(com.zenbetia.xinao.pre.R.id.tv_name, R.color.col_app_theme);
                        } else {
                            descList.remove("" + model.getGid());
                            holder.textColorId(com.zenbetia.xinao.pre.R.id.tv_name, R.color.textcolor_969696);
                        }
                    }
                });
                // Tapping anywhere on the row toggles the checkbox, which triggers the listener
                // above and so updates descList and the text color.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkBox.toggle();
                    }
                });
            }
        };
        mRecyclerView = findViewById(R.id.aqjsjd_recyclerview_shangbao);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdpater);
        // The first section title toggles the project info block and the second toggles the
        // checklist.
        tv_section_title.setOnClickListener(new MySectionTitleOnClickListener(ll_section_title1));
        tv_section_title2.setOnClickListener(new MySectionTitleOnClickListener(mRecyclerView));
        // Submission goes through NoDoubleClickListener to suppress rapid repeated taps.
        btnSubmit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                LogUtils.e("按钮重复点击测试", "1");
                onSubmit();
            }
        });
    }


    /**
     * Fills the checklist adapter only when the response reports success; a failed request shows a
     * toast, and a response that is not successful leaves the list unchanged with no message.
     */
    protected void getTrain() {
        Observable<GetAQJSJDTrainResponse> observable = RetrofitUtil.getInstance().getService(
                ApiService.class, Constants.BASEURL).getTrain();
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetAQJSJDTrainResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                Toast.makeText(AQJDReportActivity.this, "获取配置项失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetAQJSJDTrainResponse response) {
                if (response.isSuccess()) {
                    mAdpater.refresh(response.getData());
                }
            }
        });
    }


    @Override
    public void onBackButtonClicked(View view) {
        this.finish();
    }

    /**
     * Returns the same views for every clicked title, so each listener always controls the views
     * it was built with.
     */
    protected class MySectionTitleOnClickListener extends AbsSectionViewTitleListener {
        private View[] views;

        public MySectionTitleOnClickListener(View... views) {
            super(true);
            this.views = views;
        }

        @Override
        public View[] getContentViews(View clickedView) {
            return views;
        }
    }

}
