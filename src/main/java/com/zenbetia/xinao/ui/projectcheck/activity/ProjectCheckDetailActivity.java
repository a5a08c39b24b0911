/*
 * Shows one project's inspection checklist as collapsible groups of check items, and lets the user
 * send feedback with photos on items whose check status is "0". The project passed in the intent
 * fills the header fields and supplies the gid used to load the checklist. The loaded response is
 * kept so that opening one group can close the others. Tapping an item's feedback button stores
 * that item's check gid and its group position in activity fields, then opens a dialog. Confirming
 * posts the remark and photo URLs; on success the checklist is reloaded and that group is
 * reopened. Photo thumbnails open a read-only media viewer built by spotFiles.
 */
package com.zenbetia.xinao.ui.projectcheck.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenbetia.android.mediarenderer.MediaRendererActivity;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.network.request.NewSysFile;
import com.zenbetia.xinao.network.response.empower.Photos;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.common.photo.PrivateBasePhotoOperationActivity_AutoUpload;
import com.zenbetia.xinao.ui.common.photo.PrivateBasePhotoOperationFragment;
import com.zenbetia.xinao.ui.landcompensate.response.GetCLFAProListResponse;
import com.zenbetia.xinao.ui.landcompensate.response.ProjectCheckFeedbackResponse;
import com.zenbetia.xinao.ui.landcompensate.response.ProjectExamineCheckListResponse;
import com.zenbetia.xinao.ui.landcompensate.response.ProjectExamineResponse;
import com.zenbetia.xinao.ui.procedureManagement.DialogRYLz;
import com.zenbetia.xinao.ui.projectcheck.response.ProjectCheckListResponse;
import com.zenbetia.xinao.ui.widget.picture.PicturesLayout1;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class ProjectCheckDetailActivity  extends PrivateBasePhotoOperationActivity_AutoUpload {
    private TextView xmmc_value;
    private TextView xmdy_value;
    private TextView xmlx_value;
    private TextView xmjd_value;
    private TextView select_project;
    private TextView tv_select_project;
    private TextView tv_title;
    private TextView tv_action;
    private  RecyclerView  recyclerview;
    private  GroupAdapter  groupAdapter;
    /**
     * Project row passed in as the "model" extra. Its gid keys the checklist request. It is null
     * when no extra was sent.
     */
    private  ProjectCheckListResponse.DataDTO.ListDTO  model;
    /**
     * Copied from model in getExamineCheckList. spotFiles also stamps it on every viewer file, so
     * it stays null when no model was passed.
     */
    private  String  gid;
    /**
     * Read from the intent. The feedback button can only become visible when this is true; it
     * defaults to false.
     */
    private boolean canFeedback;
    /**
     * Set in the feedback click to "itemName,stateSetName", for example "A,B", and returned by
     * settitle. It is null before any feedback tap.
     */
    private  String title;
    /**
     * Group index of the last feedback tap. -1 means none yet. A reload reopens this group, so the
     * index must still exist in the new data.
     */
    private  int  groupPosition=-1;
    private  String optionType;
    private  int  childPosition;
    /**
     * Check gid of the item whose feedback button was tapped last. postProjectFeedback sends it as
     * the security check id, so it must be set before either submit path runs.
     */
    private  String  bodyGid;
    private  String  checkStatus;
    private  PicturesLayout1.Callback callback;
    private SingleSpotInfo singleSpotInfo;
    /**
     * Feedback text. It is filled either by the dialog's onSure or by the "remark" result extra,
     * then read by postProjectFeedback.
     */
    private  String  remark;
    private DialogRYLz dialogRYLz;

    @Override
    public SingleSpotInfo getNewSpotInfo(String tag) {
        if (singleSpotInfo == null) {
            singleSpotInfo = new SingleSpotInfo();

        }

        return singleSpotInfo;
    }

    @Override
    public PrivateBasePhotoOperationFragment getCurrentFragment(String tag) {
        return (PrivateBasePhotoOperationFragment) getSupportFragmentManager().findFragmentByTag(tag);
    }
    @Override
    protected boolean isSupportMutiVideo() {
        return true;
    }
    private GetCLFAProListResponse.DataBean.ListBean   listBean;
    String []strings={"正常","提前","延期"};
    /**
     * Last successful checklist response. setOPen reads its list, and that list is the same one
     * given to groupAdapter, so open flags stay in step with the rows.
     */
    private  ProjectExamineCheckListResponse response1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData because initData writes to the views that initView
        // looks up. getExamineCheckList comes last because it reads the gid from the model loaded
        // by initData.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_check_add);
        initView();
        initData();
        getExamineCheckList();

    }
    private  void  initData(){
        model = (ProjectCheckListResponse.DataDTO.ListDTO) getIntent().getSerializableExtra("model");
        // A missing extra gives false, which keeps every feedback button hidden.
        canFeedback = getIntent().getBooleanExtra("canFeedback", false);
        if(model!=null){
            xmmc_value.setEnabled(false);
            xmjd_value.setEnabled(false);
            xmmc_value.setText(model.getProName());
            xmdy_value.setText(model.getProCode());
            xmlx_value.setText(model.getProTypeName());
            xmjd_value.setText(model.getProProgress());
            // select_project and tv_select_project both use R.id.select_project. Hiding it here
            // also removes the project picker whenever a project was passed in.
            select_project.setVisibility(View.GONE);
        }
    }
    public  String  settitle(){
        return  title;
    }
    private void initView() {
        // The dialog is created once and reused for every feedback tap. The listener below always
        // submits against the current bodyGid.
        if(dialogRYLz==null){
            dialogRYLz = new DialogRYLz(this);
        }
        dialogRYLz.setOnDialogListener(new DialogRYLz.OnClickDialogListener() {

            @Override
            public void onSure(String trim) {
                // Photos attached under this tag are gathered by the photo base class. With none,
                // the toast is shown and the dialog stays open for another try.
                List<NewSysFile>  checkPicture = getFilesByTag("CheckPictureDialog");
                // Stored before the photo check, so the typed text survives a failed attempt.
                remark=trim;
                if(ListUtil.isEmpty(checkPicture)){
                    ToastUtil.showLong(ProjectCheckDetailActivity.this,"请拍摄影像");
                }else{
                    dialogRYLz.dismiss();
                    LoadingDialogUtil.show(ProjectCheckDetailActivity.this,"正在加载");
                    // The loading dialog shown just above is dismissed by the reload callback or
                    // by this request's error and failure paths.
                    postProjectFeedback(checkPicture);

                }

            }
        });
        tv_select_project=findViewById(R.id.select_project);
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
         groupAdapter = new  GroupAdapter();
        recyclerview.setAdapter(groupAdapter);
        xmmc_value = findViewById(R.id.xmmc_value);
        xmdy_value = findViewById(R.id.xmdy_value);
        xmlx_value = findViewById(R.id.xmlx_value);
        xmjd_value = findViewById(R.id.xmjd_vale);
        xmjd_value.setEnabled(false);
        select_project=findViewById(R.id.select_project);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("人员履职");
        tv_action = findViewById(R.id.tv_action);

        findViewById(R.id.img_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_select_project.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent  intent = new Intent(ProjectCheckDetailActivity.this, CheckProjctActivity.class);
                // Request code 1 has no case in onActivityResult here, so its result is handled
                // only by the base class.
                startActivityForResult(intent, 1);
            }
        });
    }

    private  void getExamineCheckList(){
        // Without a model, gid stays null and is passed to the request as is.
        if(model!=null){
            gid = model.getGid();
        }
        Observable<ProjectExamineCheckListResponse> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL_NEW)
                .getExamineCheckDetail(gid);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<ProjectExamineCheckListResponse>() {
            @Override
            public void onHandleError(String msg) {
                // Dismissing here and in onNext covers both the first load and the reload after
                // feedback. In the reload case the loading dialog is still showing.
                LoadingDialogUtil.dismiss();
                Toast.makeText(ProjectCheckDetailActivity.this, "获取列表失败", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onNext(ProjectExamineCheckListResponse response) {
               LoadingDialogUtil.dismiss();
                if(response.getCode().equals("00000")){
                    // Reopens the group where feedback was just sent. The first group is then
                    // opened as well, so after a reload two groups can be open until the next
                    // header tap.
                    if(groupPosition!=-1){
                        response.getData().get(groupPosition).setOpen(true);
                    }
                        if(!response.getData().isEmpty()&&response.getData().get(0)!=null){
                            response.getData().get(0).setOpen(true);
                        }
                    response1 = response;
                        // Replacing the data rebinds every group row, and each group builds fresh
                        // child adapters from the new items.
                        groupAdapter.setNewData(response.getData());


                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Case 3 expects a "files" list and a "remark" string in the result. resultCode is not
        // checked, so any result with data and a non-empty files list is posted.
        switch (requestCode) {
            case 3:
                if (data != null) {
                    List<NewSysFile>  newSysFiles = (List<NewSysFile>) data.getSerializableExtra("files");
                    remark  = data.getStringExtra("remark");
                    if(!ListUtil.isEmpty(newSysFiles)){
                        LoadingDialogUtil.show(this, "正在加载");
                        postProjectFeedback(newSysFiles);

                    }
                }
                break;
        }
        // Called for every request code, so results such as the viewer's 10003 still reach the
        // base photo handling.
        super.onActivityResult(requestCode, resultCode, data);
    }
    private  void   postProjectFeedback(List<NewSysFile>  newSysFiles){
        // Builds the feedback body from the current user, the stored remark, bodyGid and each file
        // URL in list order. Then it posts the body.
        User user = HostApplication.getApplication().getCurrentUser();
        ArrayList<String> urlList = new ArrayList<>();
        for (NewSysFile newSysFile : newSysFiles) {
            urlList.add(newSysFile.getUrl());
        }
        ProjectCheckFeedbackResponse  body = new ProjectCheckFeedbackResponse();
        body.setCreateId(user.getId());
        body.setCreateName(user.getRealName());
        body.setFeedbackInfo(remark);
        body.setSecurityCheckId(bodyGid);
        body.setUrlList(urlList);
        Observable<ProjectExamineResponse> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL_NEW)
                .postProjectFeedback(body);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<ProjectExamineResponse>() {
            @Override
            public void onHandleError(String msg) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(ProjectCheckDetailActivity.this, "反馈失败", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onNext(ProjectExamineResponse response) {
                if(response.getCode().equals("00000")){
                    Toast.makeText(ProjectCheckDetailActivity.this, "反馈成功", Toast.LENGTH_LONG).show();
                    // The loading dialog stays up through the reload, and getExamineCheckList
                    // dismisses it. A non-success code dismisses it here and shows the server's
                    // hint message.
                    getExamineCheckList();
                }else{
                    ToastUtil.showShort(ProjectCheckDetailActivity.this,response.getHintMessage());
                    LoadingDialogUtil.dismiss();
                }
            }
        });
    }

    public void  setOPen() {
        // Closes every open group and notifies each changed row so convert rebinds it collapsed.
        // It needs response1, which is only set once a list has loaded and group rows exist.
        List<ProjectExamineCheckListResponse.DataDTO> data = response1.getData();
        for (int i = 0; i < data.size(); i++) {
            if(data.get(i).isOpen()){
                data.get(i).setOpen(false);
                groupAdapter.notifyItemChanged(i);
            }
        }

    }


    class  GroupAdapter extends BaseQuickAdapter<ProjectExamineCheckListResponse.DataDTO, BaseViewHolder> {
       private   int mOpenPosition = -1;
       public  GroupAdapter(){
           super(R.layout.check_item);
        }
        @Override
        protected void convert(BaseViewHolder helper, ProjectExamineCheckListResponse.DataDTO item) {
            TextView title = helper.getView(R.id.tv_group);
            ImageView img = helper.getView(R.id.img);
            LinearLayout ll_group = helper.getView(R.id.ll_group);
            title.setText(item.getName());
             RecyclerView   childRecycle = helper.getView(R.id.child_recycle);
            childRecycle.setLayoutManager(new LinearLayoutManager(ProjectCheckDetailActivity.this));
            ChildAdapter  childAdapter = new  ChildAdapter();
            childAdapter.setGroupposition(helper.getAdapterPosition());
            childRecycle.setAdapter(childAdapter);
            childAdapter.setNewData(item.getExamineCheckConfigList());
            // The arrow and the child list follow the item's open flag. That flag is set by the
            // loader, by setOPen and by the header click.
            if(item.isOpen()){
                img.setBackground(getResources().getDrawable(R.drawable.top_arrow));
                childRecycle.setVisibility(View.VISIBLE);

            }else{
                img.setBackground(getResources().getDrawable(R.drawable.botton_arrow));
                childRecycle.setVisibility(View.GONE);
            }

            ll_group.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing only changes this row. Opening first calls setOPen to collapse and
                    // rebind all other open rows, then opens this one in place, so at most one
                    // group is open after a tap.
                    if(item.isOpen()){

                        item.setOpen(false);
                        img.setBackground(getResources().getDrawable(R.drawable.botton_arrow));
                        childRecycle.setVisibility(View.GONE);
                     }else{
                        setOPen();
                        item.setOpen(true);
                        img.setBackground(getResources().getDrawable(R.drawable.top_arrow));
                        childRecycle.setVisibility(View.VISIBLE);

                    }
                }
            });

        }
    }

   class  ChildAdapter extends  BaseQuickAdapter<ProjectExamineCheckListResponse.DataDTO.ExamineCheckConfigListDTO, BaseViewHolder>{
       /**
        * Group position this child list belongs to. -1 until the group adapter sets it.
        */
       private int groupposition=-1;
        public ChildAdapter(){
            super(R.layout.check_child_detail);

        }

       public int getGroupposition() {
           return groupposition;
       }

       public void setGroupposition(int groupposition) {
           this.groupposition = groupposition;
       }

       @Override
       public void onBindViewHolder(BaseViewHolder holder, int positions) {
           super.onBindViewHolder(holder, positions);
       }

       @Override
        protected void convert(BaseViewHolder helper, ProjectExamineCheckListResponse.DataDTO.ExamineCheckConfigListDTO item) {
            TextView tvtitle = helper.getView(R.id.tv_title);

            TextView qualified= helper.getView(R.id.qualified);
            TextView unqualified = helper.getView(R.id.unqualified);
            TextView tvExplain = helper.getView(R.id.tv_explain);
            TextView tv_feedback = helper.getView(R.id.tv_feedback);
            View  view = helper.getView(R.id.view_view);
            TextView  tv_feedbackInfo = helper.getView(R.id.tv_feedbackInfo);
            TextView  tv_feedbackuser = helper.getView(R.id.tv_feedbackuser);
            TextView  tv_feedbacktime = helper.getView(R.id.tv_feedbacktime);
            // Status "0" shows the explanation, puts the state name in the unqualified label, and
            // shows the feedback button only when canFeedback is true. Any other status shows the
            // state name in the qualified label instead. With no check info, neither label is
            // touched.
            if(item.getProjectExamineCheckInfo()!=null&&item.getProjectExamineCheckInfo().getCheckStatus().equals("0")){
                tvExplain.setText("说明："+ item.getProjectExamineCheckInfo().getCheckInfo());
                tvExplain.setVisibility(View.VISIBLE);
                qualified.setVisibility(View.GONE);
                unqualified.setVisibility(View.VISIBLE);
                unqualified.setText(item.getProjectExamineCheckInfo().getStateSetName());
                if(canFeedback){
                    tv_feedback.setVisibility(View.VISIBLE);
                }
            }else if(item.getProjectExamineCheckInfo()!=null){
                qualified.setText(item.getProjectExamineCheckInfo().getStateSetName());
                qualified.setVisibility(View.VISIBLE);
                unqualified.setVisibility(View.GONE);

            }
            // Each inspection file URL is used both as the thumbnail and as the file URL. A tap
            // opens the read-only viewer at the tapped index with request code 10003.
            if(item.getProjectExamineCheckInfo()!=null&&item.getProjectExamineCheckInfo().getBizFileProjectExamineCheckList()!=null){
                PicturesLayout1 pDefinition = helper.getView(R.id.pl_item_project_definition);
                List<Photos> urlList = new ArrayList<>();
                List<ProjectExamineCheckListResponse.DataDTO.ExamineCheckConfigListDTO.ProjectExamineCheckInfoDTO.ProjectExamineCheckFeedbackInfoDTO.BizFileProjectExamineCheckFeedbackInfoDTO> bizFileProjectExamineCheckList = item.getProjectExamineCheckInfo().getBizFileProjectExamineCheckList();
                for (ProjectExamineCheckListResponse.DataDTO.ExamineCheckConfigListDTO.ProjectExamineCheckInfoDTO.ProjectExamineCheckFeedbackInfoDTO.BizFileProjectExamineCheckFeedbackInfoDTO bizFileProjectExamineCheckFeedbackInfoDTO : bizFileProjectExamineCheckList) {
                    Photos  photos = new Photos();
                    photos.setPhotourl(bizFileProjectExamineCheckFeedbackInfoDTO.getUrl());
                    photos.setFileurl(bizFileProjectExamineCheckFeedbackInfoDTO.getUrl());
                    urlList.add(photos);
                }
                pDefinition.set(urlList, false);
                pDefinition.setCallback(new PicturesLayout1.Callback() {
                    @Override
                    public void onThumbPictureClick(ImageView i, SparseArray<ImageView> imageGroupList, List<Photos> urlList, int position) {
                        List<SpotFile> files = spotFiles(urlList);
                        Intent it = new Intent(ProjectCheckDetailActivity.this, MediaRendererActivity.class);
                        it.putExtra("INTENT_KEY_ITEM_POSITION", position);
                        it.putExtra("INTENT_KEY_IS_READ_ONLY", true);
                        it.putExtra("INTENT_KEY_SPOT_FILES", (Serializable) files);
                        it.putExtra("INTENT_KEY_SUPPORT_DES",isSupportPhotoDescription());
                        startActivityForResult(it, 10003);
                    }
                });
            }
            // An existing feedback record shows its text, creator and time and hides the feedback
            // button. This holds even when the status is "0" and canFeedback is true.
            if(item.getProjectExamineCheckInfo()!=null&&item.getProjectExamineCheckInfo().getProjectExamineCheckFeedbackInfo()!=null){
               view.setVisibility(View.VISIBLE);
                tv_feedbacktime.setVisibility(View.VISIBLE);
                tv_feedbackInfo.setVisibility(View.VISIBLE);
                tv_feedbackuser.setVisibility(View.VISIBLE);
                tv_feedback.setVisibility(View.GONE);
                PicturesLayout1 pDefinition = helper.getView(R.id.feedphoto);
                tv_feedbackInfo.setText("整改反馈："+item.getProjectExamineCheckInfo().getProjectExamineCheckFeedbackInfo().getFeedbackInfo());
                tv_feedbackuser.setText("反馈人："+item.getProjectExamineCheckInfo().getProjectExamineCheckFeedbackInfo().getCreateName());
                tv_feedbacktime.setText("反馈时间："+item.getProjectExamineCheckInfo().getProjectExamineCheckFeedbackInfo().getCreateTime());
                List<Photos> urlList = new ArrayList<>();
                ProjectExamineCheckListResponse.DataDTO.ExamineCheckConfigListDTO.ProjectExamineCheckInfoDTO.ProjectExamineCheckFeedbackInfoDTO projectExamineCheckFeedbackInfo = item.getProjectExamineCheckInfo().getProjectExamineCheckFeedbackInfo();
                List<ProjectExamineCheckListResponse.DataDTO.ExamineCheckConfigListDTO.ProjectExamineCheckInfoDTO.ProjectExamineCheckFeedbackInfoDTO.BizFileProjectExamineCheckFeedbackInfoDTO> bizFileProjectExamineCheckFeedbackInfo = projectExamineCheckFeedbackInfo.getBizFileProjectExamineCheckFeedbackInfo();
                // Feedback photos are mapped the same way as the inspection photos and go into a
                // separate picture layout.
                for(ProjectExamineCheckListResponse.DataDTO.ExamineCheckConfigListDTO.ProjectExamineCheckInfoDTO.ProjectExamineCheckFeedbackInfoDTO.BizFileProjectExamineCheckFeedbackInfoDTO  data:bizFileProjectExamineCheckFeedbackInfo){
                    Photos photos = new Photos();
                    photos.setPhotourl(data.getUrl());
                    photos.setFileurl(data.getUrl());
                    urlList.add(photos);
                }
                pDefinition.set(urlList, false);
                pDefinition.setCallback(new PicturesLayout1.Callback() {
                    @Override
                    public void onThumbPictureClick(ImageView i, SparseArray<ImageView> imageGroupList, List<Photos> urlList, int position) {
                        List<SpotFile> files = spotFiles(urlList);
                        Intent it = new Intent(ProjectCheckDetailActivity.this, MediaRendererActivity.class);
                        it.putExtra("INTENT_KEY_ITEM_POSITION", position);
                        it.putExtra("INTENT_KEY_IS_READ_ONLY", true);
                        it.putExtra("INTENT_KEY_SPOT_FILES", (Serializable) files);
                        it.putExtra("INTENT_KEY_SUPPORT_DES",isSupportPhotoDescription());
                        startActivityForResult(it, 10003);
                    }
                });
            }
            tvtitle.setText(item.getName());
            item.getExamineCheckConfigOptionList();
            // The button is only made visible in the branch where check info exists. The click
            // stores that info's gid, the group position for the reload and the title, then opens
            // the shared dialog.
            tv_feedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bodyGid = item.getProjectExamineCheckInfo().getGid();
                    optionType = item.getProjectExamineCheckInfo().getCheckStatus();
                    groupPosition =getGroupposition();
                    childPosition = helper.getAdapterPosition();
                    title=item.getName()+","+ item.getProjectExamineCheckInfo().getStateSetName();
                    dialogRYLz.show();

                }
            });

        }
    }
    public List<SpotFile> spotFiles(List<Photos> urlList) {
        // Maps each Photos to a read-only SpotFile under the project gid. The file is typed
        // "video" when the base name starts with "VID"; otherwise only the path is set.
        List<SpotFile> files = new ArrayList<SpotFile>();
        for (Photos file : urlList) {
            SpotFile newFile = new SpotFile();
            newFile.setGid(gid);
            newFile.setReadOnly(true);
            newFile.setDescription(file.getFilename());
            String path = file.getPhotourl();

            // Without a "." after the last "/", the file name runs to the end of the path.
            int startIndex = path.lastIndexOf("/") + 1;

            // With no extension the base name runs to the end of the path. For "a/b/VID_1.mp4",
            // startIndex is 4 and lastIndex is 9, so the name is "VID_1" and the file is treated
            // as a video. For "x.y/VID", the dot at 1 is before startIndex 4, so lastIndex becomes
            // 7.
            int lastIndex = path.lastIndexOf(".");
            if (lastIndex < startIndex) {
                lastIndex = path.length();
            }

            // file names starting with "VID" are treated as videos
            if (path.substring(startIndex, lastIndex).startsWith("VID")) {
                path = file.getPhotourl();

                newFile.setPath(path);
                newFile.setType("video");
            } else {
                newFile.setPath(file.getPhotourl());

            }
            files.add(newFile);
        }
        return files;
    }
    public void  setCallback(PicturesLayout1.Callback callback){
       this.callback =callback;

    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        finish();
    }


}
