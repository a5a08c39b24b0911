/*
 * Runs the acceptance-control submit screen for one procedure model passed in the intent. It first
 * fetches earlier photo records for the current user, project and procedure key, flattens them
 * into a SingleSpotInfo and shows them as a collapsible section, with long-press deletion when the
 * server allows it. Submitting runs in stages: the form upload returns a gid that is stored in
 * doneId, and then the new files are sent in a multipart request. The compressed-photo and video
 * upload hooks also send doneId. A successful upload sets isSubmit, and go2UpdatePhoto decides,
 * from the procedure state, isSubmit, filePaths and iscon, whether to move on to
 * ConstructPhotoUpdateActivity.
 */
package com.zenbetia.xinao2.ui.constructcontrol;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.ImageGridAdapter;
import com.zenbetia.xinao.adapter.PhotoHistoryItemGridAdapter;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.network.request.NewSysFile;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.common.AbsSectionViewTitleListener;
import com.zenbetia.xinao.ui.common.photo.ABasePhotoOperationActivity_AutoUpload;
import com.zenbetia.xinao.ui.common.photo.DefaultPhotoFragment;
import com.zenbetia.xinao.ui.procedureManagement.request.ProcedureFile;
import com.zenbetia.xinao.ui.procedureManagement.response.ReportMediaResponse;
import com.zenbetia.xinao.ui.threeChangeFunction.ThreeChangeSingleSpotInfoPhotoView;
import com.zenbetia.xinao.ui.widget.PhotoHistoryItemGridView;
import com.zenbetia.xinao.util.GridViewHelper;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.event.network.ResposeEventStatus;
import com.zenbetia.xinao2.network.response.FormDoneResponse;
import com.zenbetia.xinao2.network.response.model.WorkControl.GetGxPhotoRecordsResponse;
import com.zenbetia.xinao2.network.response.model.WorkControl.GxPhotoRecordsModel;
import com.zenbetia.xinao2.network.response.model.WorkControl.PrecedureCommonListModel;
import com.zenbetia.xinao2.service.ProjectService;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.google.gson.Gson;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;
import com.melvelin.ecity.android.applibrary.view.grantland.widget.AutofitTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import rx.Observable;

/**
 * 验收管控
 */
public class CheckControlSubmitActivity extends ABasePhotoOperationActivity_AutoUpload {

    /**
     * Set in refreshGridPhoto, which onResume calls, so it is available before any photo event
     * reaches onEventMainThread.
     */
    private DefaultPhotoFragment fragmentPhoto;

    /**
     * Container that loadBeforePhotoView appends the history section to.
     */
    private LinearLayout llsection;

    /**
     * Procedure passed in under "SECOND_PROCEDURE_MODEL"; it supplies the dkey sent to the server,
     * the dname used as watermark, and the rqgx state and iscon flags.
     */
    private PrecedureCommonListModel model;

    private Project project;

    /**
     * Created lazily by getNewSpotInfo; its file paths are the new photos for this submission.
     */
    private SingleSpotInfo spotInfo;

    /**
     * History records as flattened by adaptPicUrl; curDelPos indexes into its file list.
     */
    private SingleSpotInfo adaptPicUrl;

    /**
     * Becomes true only after an upload reports success; go2UpdatePhoto refuses to go on while it
     * is false.
     */
    private boolean isSubmit = false;

    /**
     * Taken from the history response's isDel; when true, loadBeforePhotoView enables long-press
     * deletion.
     */
    private boolean canDeletePhoto;

    /**
     * Copied from the model's rqgx at creation; go2UpdatePhoto navigates only when it is true.
     */
    private boolean iscon;

    /**
     * Position of the history photo last long-pressed; -1 means none, and the dialog callback
     * ignores negative values.
     */
    private int curDelPos = -1;

    /**
     * Snapshot of the new photo paths taken when the action button is pressed; it is null until
     * then.
     */
    private List<String> filePaths;

    /**
     * gid returned by the form upload; later uploads send it to tie their files to that form, so
     * it stays 0 until UploadConstructFormDoneEvent arrives.
     */
    private int doneId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers on the bus before any request is started, so the response events of requests
        // begun in initUI reach this activity.
        EventBusUtil.register(this);
        setContentView(R.layout.activity_check_submint);
        // initDataSource must run before initUI, because the history request reads both model and
        // project.
        initDataSource();
        initUI();
    }

    private void initDataSource() {
        model = (PrecedureCommonListModel) getIntent().getSerializableExtra("SECOND_PROCEDURE_MODEL");
        project = HostApplication.getApplication().getCurrentProject();
        // The model extra must be present, since it is dereferenced here at once.
        iscon = model.getRqgx().iscon();
    }

    @Override
    protected boolean isSupportRecordingVideo() {
        return true;
    }

    public void onSubmitButtonClicked(View v) {
       // Submitting goes straight to go2UpdatePhoto, which proceeds only after an upload has set
       // isSubmit.
       go2UpdatePhoto();
    }

    @Override
    protected void uploadVideos() {
        // Relies on filePaths, which is set by onActionButtonClicked.
        LoadingDialogUtil.show(this, getString(R.string.uploading_video));
        User user = HostApplication.getApplication().getCurrentUser();
        Project project = HostApplication.getApplication().getCurrentProject();
        //TODO 需要根据后缀名来判断
        int idx = -1;
        // idx ends as the index of the last path containing "VID", or -1 if there is none; for
        // [a.jpg, VID_1.mp4, VID_2.mp4] it becomes 2.
        for (String filePath : filePaths) {
            if(filePath.contains("VID")){
               idx = filePaths.indexOf(filePath);
            }
        }
        ProjectService.getInstance().uploadProcedureVideos(user, project, model,getCompressedVideoPath(),doneId, 2,idx);
    }

    @Override
    public void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void handleCompressPhotosResultEvent(ResponseEvent event) {
        // The event data is the path of the compressed photo archive; it is uploaded with doneId,
        // so this must follow the form upload.
        String zipFilePath = (String) event.getData();
        User user = HostApplication.getApplication().getCurrentUser();
        Project project = HostApplication.getApplication().getCurrentProject();
        ProjectService.getInstance().uploadGxPhotos(model,project,user,zipFilePath,doneId,1);

    }

    private void initUI() {
        // path1 is a base-class field and is set here before any upload can happen.
        path1 = "gc/gxgl";
        ((AutofitTextView) findViewById(R.id.tv_title)).setText(R.string.check_control);
        TextView tv_action = findViewById(R.id.tv_action);
        tv_action.setVisibility(View.VISIBLE);
        tv_action.setText(R.string.submit);

        llsection = findViewById(R.id.layout_sections);

        // Starts the history request last, once the section container has been found.
        getPhotosRecords();
    }

    /**
     * 回显图片和视频
     */
    private void getPhotosRecords() {
        // The loading dialog is dismissed by getHistoryVideo's callbacks on both success and
        // error.
        LoadingDialogUtil.show(this, R.string.getting_history_info);
        HostApplication.getApplication().getCurrentUser();
        getHistoryVideo();
    }

    private void getHistoryVideo() {
        // Queries Retrofit directly rather than going through the event bus; the user id, project
        // id and procedure key select the records.
        User u = HostApplication.getApplication().getCurrentUser();
        RetrofitUtil futil = RetrofitUtil.getInstance();
        Observable<GetGxPhotoRecordsResponse> originalObservable = futil.getService(ApiService.class, Constants.BASEURL)
                .getGxPhotosRecords(u.getId(), project.getId(), model.getDkey());
        ObservableDecorator.decorate(originalObservable).subscribe(new SimpleSubscriber<GetGxPhotoRecordsResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(CheckControlSubmitActivity.this,"获取失败");
            }

            @Override
            public void onNext(GetGxPhotoRecordsResponse getGxPhotoRecordsResponse) {
                LoadingDialogUtil.dismiss();
                // The delete permission and the adapted files are stored before the section is
                // built, because loadBeforePhotoView reads both.
                canDeletePhoto = getGxPhotoRecordsResponse.isDel();
                adaptPicUrl = adaptPicUrl(getGxPhotoRecordsResponse);
                loadBeforePhotoView(llsection);
            }
        });
    }

    @Override
    public void onBackButtonClicked(View v) {
        finish();
    }

    public void onActionButtonClicked(View v) {
        // Snapshots the new paths first so that later upload steps and go2UpdatePhoto see the same
        // list.
        filePaths = getNewSpotInfo().getFilePaths();
        if (ListUtil.isEmpty(getList())) {
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.photo_required), this));
            return;
        }
        LoadingDialogUtil.show(this, getString(R.string.upload_form));
        User user = HostApplication.getApplication().getCurrentUser();
        // The form upload completes as UploadConstructFormDoneEvent in onEventMainThread, which
        // then uploads the files.
        ProjectService.getInstance().uploadConstructForm(user,project,model);
    }

    @Override
    protected void onResume() {
        // Recomputes the grid height and redraws it, so photos added while another screen was on
        // top are shown.
        refreshGridPhoto();
        super.onResume();
    }

    @Override
    protected void handleUploadPhotosResultEvent(ResponseEvent event) {
        LoadingDialogUtil.dismiss();
        Toast.makeText(this,getString(R.string.upload_success),Toast.LENGTH_SHORT).show();
        // Base-class hook after a photo upload; it marks the submission done and then tries to
        // move on.
        isSubmit = true;
       go2UpdatePhoto();
    }

    /**
     * 调到附图页
     */
    private void go2UpdatePhoto(){
        // Checks run in order: a procedure with state 1 is already finished; then an upload must
        // have succeeded; then new photo paths must exist; and last, iscon must hold. Only when
        // all of these pass does it forward the paths, the uploaded file list, the video path and
        // the model, and close this screen.
        if (model.getRqgx().getState() == 1 ) {
            Toast.makeText(this,"该工序已完成,不能同步",Toast.LENGTH_SHORT).show();
        } else {
            if (!isSubmit) {
                Toast.makeText(this,getString(R.string.no_commit),Toast.LENGTH_SHORT).show();
            } else {
                if (ListUtil.isEmpty(filePaths)) {
                    Toast.makeText(this,getString(R.string.photo_required),Toast.LENGTH_SHORT).show();
                } else {
                    if(iscon){
                        Intent i = new Intent();
                        i.setClass(CheckControlSubmitActivity.this, ConstructPhotoUpdateActivity.class);
                        // The lists travel as Serializable extras, so the receiving screen must
                        // read them back under these same keys.
                        i.putExtra("photoFilePath", (Serializable) filePaths);
                        i.putExtra("FilePath", (Serializable) getList());
                        i.putExtra("videoFilePath", getCompressedVideoPath());
                        i.putExtra("modelInfo", (Serializable) model);
                        startActivity(i);
                        finish();
                    }else{
                        Toast.makeText(CheckControlSubmitActivity.this,getString(R.string.no_connect_pressure),Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    @Override
    public SingleSpotInfo getNewSpotInfo() {
        // Lazily creates the instance so the base class and this class share one object.
        if (spotInfo == null) {
            spotInfo = new SingleSpotInfo();
        }
        return spotInfo;
    }


    private void refreshGridPhoto() {
        // Looks up the fragment by id on every call; the cast to ImageGridAdapter assumes the
        // fragment's grid uses that adapter.
        fragmentPhoto = (DefaultPhotoFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_photo);
        GridView grid = fragmentPhoto.getGridViewPhotos();
        GridViewHelper.setGridViewHeight(grid);
        ImageGridAdapter mAdapter = (ImageGridAdapter) grid.getAdapter();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEventMainThread(UIEvent event) {
        // A taken photo gets the procedure name as its watermark. A fragment-refresh request
        // redraws the grid and clears the watermark with null.
        switch (event.getId()) {
            case UIEventStatus.RESULT_TAKE_PHOTO:
                setWaterMarked();
                break;
            case UIEventStatus.REQUEST_REFRESH_PHOTO_FRAGMENT_WRAPPER:
                refreshGridPhoto();
                fragmentPhoto.setWaterMarke(null);
                break;
            default:
                super.onEventMainThread(event); // NEVER ever forget this code line
        }
    }

    private void setWaterMarked() {
        List<String> marks = new ArrayList<>();
        // With a null model the mark list is empty rather than null.
        if (model != null) {
            marks.add(model.getDname());
        }
        fragmentPhoto.setWaterMarke(marks);
    }

    protected void loadBeforePhotoView(LinearLayout ll_View) {

        // Builds a title row, a hidden aspect row and a hidden history photo view, so only the
        // title shows at first.
        View sectionTitle = getLayoutInflater().inflate(R.layout.three_change_detail_group_title, null);
        TextView sectionTitleTv = sectionTitle.findViewById(R.id.tv_section_title);
        sectionTitleTv.setText(R.string.upload_records);

        View aspectView = getLayoutInflater().inflate(R.layout.proejct_check_top_item, null);
        aspectView.setVisibility(View.GONE);


        ThreeChangeSingleSpotInfoPhotoView spotInfoPhoto = new ThreeChangeSingleSpotInfoPhotoView(this, adaptPicUrl);
        View beforePhotoView = spotInfoPhoto.inflate();

       beforePhotoView.setVisibility(View.GONE);

        // With no history files the title is hidden too, so the whole section stays invisible.
        if(adaptPicUrl == null || ListUtil.isEmpty(adaptPicUrl.getFiles()))
        {
            sectionTitle.setVisibility(View.GONE);
            aspectView.setVisibility(View.GONE);
        }

        ll_View.addView(sectionTitle);
        ll_View.addView(aspectView);
        ll_View.addView(beforePhotoView);

        // Tapping the title toggles the two content views through MySectionTitleOnClickListener.
        sectionTitle.setOnClickListener(new MySectionTitleOnClickListener(aspectView, beforePhotoView));

        // canDeletePhoto comes with the history's answer (getHistoryVideo, or the 7002 handler).
        if (canDeletePhoto) {
            setDeletePhotoListener();
        }
    }

    private void setDeletePhotoListener() {
        // The grid is found by id in the history view added above, so this must run after
        // loadBeforePhotoView has added it.
        PhotoHistoryItemGridView photoHistoryGrid = findViewById(R.id.gridview_photo_item);
        photoHistoryGrid.setOnItemLongClickListener(new android.widget.AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // Remembers the position for the dialog callback and returns true to consume the
                // long press.
                curDelPos = position;
                CustomAlertDialog dialog = new CustomAlertDialog(CheckControlSubmitActivity.this,"提示","是否删除照片？",dialogListener,CustomAlertDialog.DialogStyle.YESNO);
                // The positive button is titled cancel and the negative one confirm, so deletion
                // happens on the callback's false branch.
                dialog.setPositiveButtonTitle("取消");
                dialog.setNegativeButtonTitle("确定");
                dialog.show();
                return true;
            }
        });
    }

    private CustomAlertDialog.OnCustomDialogListener dialogListener = new CustomAlertDialog.OnCustomDialogListener() {

        @Override
        public void back(boolean str) {
            // Acts only when the callback reports false, that is, on the button titled through
            // setNegativeButtonTitle.
            if(!str){
                if(curDelPos < 0){
                    return ;
                }
                // Sends a one-element list to the service and removes the entry locally at once,
                // without waiting for DeleteGxPhotosDoneEvent.
                SpotFile pathFile = adaptPicUrl.getFiles().get(curDelPos);
                List<SpotFile> files = new ArrayList<>();
                files.add(pathFile);
                ProjectService.getInstance().deleteGxPhotos(files);
                adaptPicUrl.getFiles().remove(curDelPos);

                // Sets a fresh adapter so the grid shows the shortened list.
                PhotoHistoryItemGridAdapter historyAdapter = new PhotoHistoryItemGridAdapter(CheckControlSubmitActivity.this,adaptPicUrl);
                PhotoHistoryItemGridView photoHistoryGrid = findViewById(R.id.gridview_photo_item);
                photoHistoryGrid.setAdapter(historyAdapter);
                historyAdapter.notifyDataSetChanged();

            }
        }
    };

    /**
     * Supplies the fixed views whose visibility the base listener toggles when the section title
     * is clicked.
     */
    protected class MySectionTitleOnClickListener extends
            AbsSectionViewTitleListener {
        private View[] views;

        public MySectionTitleOnClickListener(View... views) {
            this.views = views;
        }

        @Override
        public View[] getContentViews(View clickedView) {
            return views;
        }
    }

    @Override
    public void onEventMainThread(ResponseEvent event) {
        // Any failed response only dismisses the loading dialog and stops.
        if(!event.isOK()){
            LoadingDialogUtil.dismiss();
            return;
        }
        // Form completion leads to the file upload, history results rebuild the section, a
        // single-photo upload is ignored and a deletion shows a toast; other ids fall through to
        // the base class.
        switch (event.getId()){
            case ResposeEventStatus.UploadConstructFormDoneEvent:
                handleUploadFormDoneEvent(event);
                break;
            case ResposeEventStatus.GetGxPhotoRecordsEvent:
                handleGetGxRecordsDoneEvent(event);
                break;
            case ResponseEventStatus.UploadSinglePhotosDone:

                break;
            case ResposeEventStatus.DeleteGxPhotosDoneEvent:
                Toast.makeText(this,"删除成功",Toast.LENGTH_SHORT).show();
                break;

            default:
                super.onEventMainThread(event);
        }

    }

    private void handleUploadFormDoneEvent(ResponseEvent event){
        LoadingDialogUtil.show(this, getString(R.string.upload_photo));
        FormDoneResponse response = (FormDoneResponse) event.getData();
        // doneId must be stored before anything is uploaded, because every later upload sends it.
        doneId = response.getGid();

        List<NewSysFile> list = getList();
        // With no files it posts UploadAllPhotosDone itself instead of sending an empty request.
        if(ListUtil.isEmpty(list)){
            EventBusUtil.post(new ResponseEvent(ResponseEventStatus.UploadAllPhotosDone,ResponseEventStatus.OK,null));
        }else{
            upload();
        }
    }
    private void upload(){
        User user = HostApplication.getApplication().getCurrentUser();
        Project project = HostApplication.getApplication().getCurrentProject();
        List<NewSysFile> lists = getList();
        // Each NewSysFile becomes a ProcedureFile labelled "0" that carries its url and filename;
        // the list is sent as JSON in the moduleFile part.
        List<ProcedureFile> moduleFile = new ArrayList<ProcedureFile>();
        for (NewSysFile newSysFile : lists) {
            ProcedureFile pf = new ProcedureFile();
            pf.setLabel("0");
            pf.setUrl(newSysFile.getUrl());
            pf.setFilename(newSysFile.getFilename());
            moduleFile.add(pf);
        }


        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("proid",project.getId());
        builder.addFormDataPart("gxkey",model.getDkey());
        builder.addFormDataPart("creater",user.getRealName());
        builder.addFormDataPart("createrid",user.getId());
        builder.addFormDataPart("sgdwid",user.getGroupId());
        builder.addFormDataPart("typeid",project.getTypeid());
        // gid is doneId as text, which links the files to the form that was just saved.
        builder.addFormDataPart("gid",doneId+"");
        builder.addFormDataPart("moduleFile",new Gson().toJson(moduleFile));

        MultipartBody imgBody = builder.build();

        RetrofitUtil futil = RetrofitUtil.getInstance();
        Observable<ReportMediaResponse> originalObservable = futil.getService(ApiService.class,Constants.BASEURL)
                .addVideo(imgBody);
        ObservableDecorator.decorate(originalObservable)
                .subscribe(new SimpleSubscriber<ReportMediaResponse>(){
                    @Override
                    public void onHandleError(String errorInfo) {
                        LoadingDialogUtil.dismiss();
                        ToastUtil.showLong(CheckControlSubmitActivity.this,"提交失败"+errorInfo);
                    }

                    @Override
                    public void onNext(ReportMediaResponse reportMediaResponse) {
                        LoadingDialogUtil.dismiss();
                        // Success sets isSubmit and tries to move on; a response reporting failure
                        // shows its error message.
                        if(reportMediaResponse.isSuccess()){
                            Toast.makeText(CheckControlSubmitActivity.this,getString(R.string.upload_success),Toast.LENGTH_SHORT).show();
                            isSubmit = true;
                            go2UpdatePhoto();
                        } else{
                            ToastUtil.showLong(CheckControlSubmitActivity.this,"提交失败" + reportMediaResponse.getError().getMessage());
                        }
                    }
                });
    }
    private void handleGetGxRecordsDoneEvent(ResponseEvent event){
        // Same handling as the success path of getHistoryVideo, for records that arrive as
        // GetGxPhotoRecordsEvent on the bus.
        LoadingDialogUtil.dismiss();
        GetGxPhotoRecordsResponse response = (GetGxPhotoRecordsResponse) event.getData();
        canDeletePhoto = response.isDel();
        adaptPicUrl = adaptPicUrl(response);
        loadBeforePhotoView(llsection);
    }
    private SingleSpotInfo adaptPicUrl(GetGxPhotoRecordsResponse response){

        // Flattens every record's pictures into one list, skipping records without pictures and
        // pictures with empty URLs. Each SpotFile keeps its picture label and its record's gid as
        // text. Two records with 2 and 1 valid pictures give 3 files; a null record list gives an
        // empty, non-null list.
        SingleSpotInfo info = new SingleSpotInfo();
        List<SpotFile> files = new ArrayList<>();
        List<GxPhotoRecordsModel> beforePhotos = response.getPicRecords();
        if (beforePhotos != null) {

            for (GxPhotoRecordsModel beforePhoto : beforePhotos) {
                List<GxPhotoRecordsModel.PictureBean> picture = beforePhoto.getPicture();
                if (!ListUtil.isEmpty(picture)) {
                    for (GxPhotoRecordsModel.PictureBean pictureBean : picture) {
                        if(!TextUtils.isEmpty(pictureBean.getUrl())){
                            SpotFile file = new SpotFile(pictureBean.getUrl(),pictureBean.getLabel());
                            file.setGid(beforePhoto.getGid()+"");
                            files.add(file);
                        }
                    }
                }
            }

        }
        info.setFiles(files);
       return info;
    }
    private void getPhotosSpotFile(List<SpotFile> files,
                                   GxPhotoRecordsModel record, String url) {
        String filename = record.getFilename();
        if (TextUtils.isEmpty(filename)) {
            return;
        }
        String[] fileUrls = filename.split(",");
        for (String fileUrl : fileUrls) {
            SpotFile pathFile = new SpotFile(record + fileUrl, "photo");
            files.add(pathFile);
        }
    }
}
