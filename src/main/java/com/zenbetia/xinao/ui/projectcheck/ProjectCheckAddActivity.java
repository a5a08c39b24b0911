/*
 * Lets a user fill in the check items of one project record, then submit it. getExamineCheckList
 * loads grouped items for mainGId and shows them as expandable groups. Tapping an item stores its
 * group and row, then opens ProjectCheckPhotoActivity. That screen's result drives the save: with
 * no intent model and no record yet, postProject creates one first, and otherwise
 * putProjectExamineCHeck saves directly. Each successful save or delete reloads the list and
 * recounts filledCheckCount, which blocks project and stage changes while above zero. The header
 * action submits the record by mainGId.
 */
package com.zenbetia.xinao.ui.projectcheck;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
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
import com.zenbetia.xinao.network.response.TianQiPerBean;
import com.zenbetia.xinao.network.response.empower.Photos;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.common.photo.PrivateBasePhotoOperationActivity_AutoUpload;
import com.zenbetia.xinao.ui.common.photo.PrivateBasePhotoOperationFragment;
import com.zenbetia.xinao.ui.landcompensate.response.GetCLFAProListResponse;
import com.zenbetia.xinao.ui.landcompensate.response.PostProjectExamineResponse;
import com.zenbetia.xinao.ui.landcompensate.response.ProjectExamineCheckListResponse;
import com.zenbetia.xinao.ui.landcompensate.response.ProjectExamineResponse;
import com.zenbetia.xinao.ui.projectcheck.activity.CheckProjctActivity;
import com.zenbetia.xinao.ui.projectcheck.activity.ProjectCheckPhotoActivity;
import com.zenbetia.xinao.ui.projectcheck.response.ProjectCheckListResponse;
import com.zenbetia.xinao.ui.projectcheck.response.PutProjectExamineCheckResponse;
import com.zenbetia.xinao.ui.widget.picture.PicturesLayout1;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.melvelin.ecity.android.applibrary.view.ActionSheet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Screen state lives in fields shared by the network callbacks and the inner adapters, which are
 * non-static so they read and write these fields directly.
 */
public class ProjectCheckAddActivity extends PrivateBasePhotoOperationActivity_AutoUpload {
    private RecyclerView recyclerview;
    private TextView xmmc_value, xmdy_value, xmlx_value, xmjd_value, select_project,tv_title,tv_action;
    private GroupAdapter groupAdapter;
    /**
     * Latest loaded check list; putProjectExamineCHeck and setOPen index into it with adapter
     * positions, so it must be loaded before any item is saved or a group is opened.
     */
    private ProjectExamineCheckListResponse response1;
    /**
     * Project picked in CheckProjctActivity; together with model it decides whether item taps are
     * allowed, and postProject reads its fields to create a new record.
     */
    private GetCLFAProListResponse.DataBean.ListBean listBean;
    /**
     * Existing record passed in as the "model" extra; null when the screen starts a new record.
     */
    private ProjectCheckListResponse.DataDTO.ListDTO model;
    private String gid;
    /**
     * Number of check items that already hold saved check info, recounted on every successful list
     * load.
     */
    private int filledCheckCount;

    /**
     * Stage labels offered by the stage picker; a newly picked project is reset to the first one.
     */
    String[] strings = {"正常", "提前", "延期"};
    /**
     * Remark and check status come back from the photo screen under request code 2 and are read
     * later by putProjectExamineCHeck.
     */
    private String remark;
    private String optionType;
    /**
     * Group and row of the last tapped item, -1 until one is tapped; they select the item to save
     * and keep its group expanded after a reload.
     */
    private int groupPosition = -1;
    private int childPosition = -1;
    private String checkStatus;
    /**
     * Record created by postProject; once set, later saves skip creation and take their security
     * id from its gid.
     */
    ProjectExamineResponse projectExamineResponse;
    /**
     * Id of the record whose list is loaded and submitted: the model's gid, empty without a model,
     * and replaced by the saved security id after each successful item save.
     */
    private String mainGId;

    @Override
    protected PrivateBasePhotoOperationFragment getCurrentFragment(String tag) {
        return null;
    }

    @Override
    public SingleSpotInfo getNewSpotInfo(String gid) {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_check_add);
        path1 = "gc/rylz";

        model = (ProjectCheckListResponse.DataDTO.ListDTO) getIntent().getSerializableExtra("model");
       // mainGId has to be set before getExamineCheckList runs, since the first load uses it.
       if (model==null){
           mainGId="";
       }else {
           mainGId=model.getGid();
       }
        // Order matters: initData fills views found by initView, and the load callback hands data
        // to the groupAdapter that initView creates.
        initView();
        initData();
        getExamineCheckList(mainGId);
    }

    private void initData() {
        // An existing record fixes its project, so the name and stage views are disabled and
        // filled from the model.
        if (model!=null){
            xmmc_value.setEnabled(false);
            xmjd_value.setEnabled(false);
            xmmc_value.setText(model.getProName());
            xmdy_value.setText(model.getProCode());
            xmlx_value.setText(model.getProTypeName());
            xmjd_value.setText(model.getProProgress());
        }
        // The submit action is shown whether or not a model was passed in.
        tv_action.setVisibility(View.VISIBLE);
    }

    private void initView() {
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        groupAdapter = new GroupAdapter();
        recyclerview.setAdapter(groupAdapter);
        xmmc_value = findViewById(R.id.xmmc_value);
        xmdy_value = findViewById(R.id.xmdy_value);
        xmlx_value = findViewById(R.id.xmlx_value);
        xmjd_value = findViewById(R.id.xmjd_vale);
        select_project = findViewById(R.id.select_project);
        tv_title=findViewById(com.tallalix.zxing.R.id.tv_title);
        tv_title.setText("人员履职");
        tv_action=findViewById(com.zenbetia.xinao.pre.R.id.tv_action);
        tv_action.setText("提交");
        findViewById(com.tallalix.zxing.R.id.img_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        select_project.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching is refused while filledCheckCount is above zero; the user must delete
                // the filled items first.
                if (filledCheckCount > 0) {
                    ToastUtil.showLong(ProjectCheckAddActivity.this, "请先删除检查项内容后再进行项目切换");
                } else {
                    //进入选择项目的页面
                    Intent intent1 = new Intent(ProjectCheckAddActivity.this, CheckProjctActivity.class);
                    // The picked project returns in onActivityResult under request code 1.
                    startActivityForResult(intent1, 1);
                }

            }
        });
        //项目阶段的选择
        xmjd_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filledCheckCount > 0) {
                    ToastUtil.showLong(ProjectCheckAddActivity.this, "请先删除检查项内容后再选择项目状态");
                } else {
                    // The chosen label only lands in xmjd_value; postProject later sends that text
                    // as the project progress.
                    showMutiSelections(strings);
                }

            }
        });
        tv_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

    }

    /**
     * Submits the record identified by the current mainGId. Only a successful response closes the
     * screen; a failed response or a network error shows a toast and keeps the screen open.
     */
    private void submit() {
        Observable<TianQiPerBean> networkMonoObjet = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL_NEW)
                .submitCheck(mainGId);

        ObservableDecorator.decorate(networkMonoObjet).subscribe(new SimpleSubscriber<TianQiPerBean>() {
            @Override
            public void onHandleError(String errorMsg) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(ProjectCheckAddActivity.this, "提交失败", Toast.LENGTH_LONG).show();
            }


            @Override
            public void onNext(TianQiPerBean response) {
                LoadingDialogUtil.dismiss();
                if (response.getSuccess()) {
                    finish();
                } else {
                    Toast.makeText(ProjectCheckAddActivity.this, "提交失败", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void showMutiSelections(final String[] selections) {
        // Shows the labels in an action sheet and copies the tapped one into the stage view before
        // closing the sheet.
        ActionSheet.show(this, "请选择", selections, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                xmjd_value.setText(selections[position]);
                ActionSheet.dismiss();
            }
        });
    }

    /**
     * Loads the grouped check items for gid. It shows its own loading dialog and dismisses it in
     * both callbacks, which is how saves and deletes that end in a reload get their dialog closed.
     */
    private void getExamineCheckList(String gid) {
        LoadingDialogUtil.show(this, "正在加载");
        Observable<ProjectExamineCheckListResponse> networkMonoObjet = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL_NEW)
                .getExamineCheckList(gid);

        ObservableDecorator.decorate(networkMonoObjet).subscribe(new SimpleSubscriber<ProjectExamineCheckListResponse>() {
            @Override
            public void onHandleError(String errorMsg) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(ProjectCheckAddActivity.this, "获取列表失败", Toast.LENGTH_LONG).show();
            }


            @Override
            public void onNext(ProjectExamineCheckListResponse response) {
                LoadingDialogUtil.dismiss();
                // Only code "00000" counts as success; any other code leaves the old list and
                // count untouched and shows nothing.
                if (response.getCode().equals("00000")) {
                    // Re-marks the last edited group as open so it stays expanded after reload;
                    // this assumes the new list still has more than groupPosition groups.
                    if (groupPosition!=-1){
                        response.getData().get(groupPosition).setOpen(true);
                    }

                    // response1 must hold the same list given to the adapter, because setOPen and
                    // putProjectExamineCHeck index into it with adapter positions.
                    response1 = response;
                    groupAdapter.setNewData(response.getData());
                    //统计已填写的检查项数量
                    filledCheckCount = 0;
                    for (ProjectExamineCheckListResponse.DataDTO datum : response.getData()) {
                        List<ProjectExamineCheckListResponse.DataDTO.ExamineCheckConfigListDTO> examineCheckConfigList = datum.getExamineCheckConfigList();
                        if (examineCheckConfigList != null) {
                            for (ProjectExamineCheckListResponse.DataDTO.ExamineCheckConfigListDTO examineCheckConfigDTO : examineCheckConfigList) {
                                if (examineCheckConfigDTO != null) {
                                    ProjectExamineCheckListResponse.DataDTO.ExamineCheckConfigListDTO.ProjectExamineCheckInfoDTO projectExamineCheckInfo = examineCheckConfigDTO.getProjectExamineCheckInfo();
                                    if (projectExamineCheckInfo != null) {
                                        filledCheckCount++;
                                    }

                                }
                            }

                        }
                    }

                }
            }
        });
    }

    /**
     * Saves one check item. It needs response1 loaded and groupPosition/childPosition pointing at
     * the tapped item. That item's option list must hold the option chosen by checkStatus (the
     * first for "1", otherwise the second), because its gid is sent as stateSetId.
     */
    private void putProjectExamineCHeck(List<NewSysFile> files, String option) {
        // Only the uploaded files' urls are sent; onActivityResult calls this only with a
        // non-empty list.
        ArrayList<String> urlList = new ArrayList<>();
        for (NewSysFile file : files) {
            urlList.add(file.getUrl());
        }
        User user = HostApplication.getApplication().getCurrentUser();
        PutProjectExamineCheckResponse checkResponse = new PutProjectExamineCheckResponse();
        // The security id starts as the model's gid and is overwritten by the gid of a record
        // created through postProject when one exists.
        if (model!=null){
            checkResponse.setSecurityId(model.getGid());
        }
        if (projectExamineResponse!=null){
            checkResponse.setSecurityId(projectExamineResponse.getData().getGid());
        }

        checkResponse.setUrlList(urlList);
        // The current user must be set, since its id and username are read without a null check.
        checkResponse.setUpdateId(user.getId());
        checkResponse.setUpdateName(user.getUsername());
        checkResponse.setCheckStatus(checkStatus);
        // The tapped item's gid becomes the dict id, and its group's gid becomes the dict parent
        // id.
        String gid = response1.getData().get(groupPosition).getExamineCheckConfigList().get(childPosition).getGid();
        checkResponse.setDictId(gid);
        checkResponse.setStateSetId(response1.getData().get(groupPosition).getExamineCheckConfigList().get(childPosition).getExamineCheckConfigOptionList().get("1".equals(checkStatus) ? 0 : 1).getGid());
        checkResponse.setStateSetName(option);
        checkResponse.setCheckInfo(remark);
        checkResponse.setDictParentId(response1.getData().get(groupPosition).getGid());
        Observable<ProjectExamineResponse> networkMonoObjet = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL_NEW)
                .putProjectExamineCHeck(checkResponse);

        ObservableDecorator.decorate(networkMonoObjet).subscribe(new SimpleSubscriber<ProjectExamineResponse>() {
            @Override
            public void onHandleError(String errorMsg) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(ProjectCheckAddActivity.this, "保存失败", Toast.LENGTH_LONG).show();
            }


            @Override
            public void onNext(ProjectExamineResponse response) {
                // On success mainGId takes the security id, so the reload and any later submit
                // target the record just written. The dialog opened in onActivityResult is left
                // for the reload's callbacks to dismiss.
                if (response.getCode().equals("00000")) {
                    Toast.makeText(ProjectCheckAddActivity.this, "保存成功", Toast.LENGTH_LONG).show();
                    mainGId=checkResponse.getSecurityId();
                    getExamineCheckList(mainGId);
                } else {
                    LoadingDialogUtil.dismiss();
                    Toast.makeText(ProjectCheckAddActivity.this, response.getMsg(), Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    /**
     * Creates the project record from listBean and the stage text, then saves the pending item
     * with the same files and option. It runs only when model is null, and item taps are refused
     * unless listBean or model is set, so listBean is present here.
     */
    private void postProject(List<NewSysFile> files, String option) {
        User user = HostApplication.getApplication().getCurrentUser();
        PostProjectExamineResponse postProjectExamineResponse = new PostProjectExamineResponse();
        postProjectExamineResponse.setCreateId(user.getId());
        postProjectExamineResponse.setCreateName(user.getRealName());
        postProjectExamineResponse.setEcode(listBean.getEcode());
        postProjectExamineResponse.setCreaterGroupId(user.getGroupId());
        postProjectExamineResponse.setProCode(listBean.getCode());
        postProjectExamineResponse.setProId(listBean.getGid());
        postProjectExamineResponse.setProName(listBean.getName());
        // The progress is the stage view's text: the first label after a project pick, or the one
        // chosen in the stage sheet.
        postProjectExamineResponse.setProProgress(xmjd_value.getText().toString());
        postProjectExamineResponse.setProTypeId(listBean.getTypeid());
        Observable<ProjectExamineResponse> networkMonoObjet = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL_NEW)
                .PostProject(postProjectExamineResponse);

        ObservableDecorator.decorate(networkMonoObjet).subscribe(new SimpleSubscriber<ProjectExamineResponse>() {
            @Override
            public void onHandleError(String errorMsg) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(ProjectCheckAddActivity.this, "保存项目失败", Toast.LENGTH_LONG).show();
            }


            @Override
            public void onNext(ProjectExamineResponse response) {
                if (response.getCode().equals("00000")) {
                    Toast.makeText(ProjectCheckAddActivity.this, "保存项目成功", Toast.LENGTH_LONG).show();
                    // Storing the response makes later saves go straight to putProjectExamineCHeck
                    // and supplies their security id.
                    projectExamineResponse=response;
                    putProjectExamineCHeck(files, option);
                } else {
                    LoadingDialogUtil.dismiss();
                    Toast.makeText(ProjectCheckAddActivity.this, response.getMsg(), Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {//施工项目
            // Only an OK result carrying data changes the project, and the stage is reset to the
            // first label.
            if (resultCode == Activity.RESULT_OK && requestCode == 1 && data != null) {
                listBean = (GetCLFAProListResponse.DataBean.ListBean) data.getSerializableExtra("data");
                String name = listBean.getName();
                xmmc_value.setText(name);
                xmdy_value.setText(listBean.getCode());
                xmlx_value.setText(listBean.getTypeName());
                xmjd_value.setText("正常");
            }

        }else if (requestCode==2){
            // This branch does not check resultCode; any returned data is read.
            if (data!=null){
                List<NewSysFile> files = (List<NewSysFile>) data.getSerializableExtra("files");
                String option = data.getStringExtra("option");
                // checkStatus and remark are stored before the file check, so they change even
                // when nothing ends up being saved.
                checkStatus = data.getStringExtra("checkStatus");
                remark = data.getStringExtra("remark");
                // With no files nothing is saved. A record is created first only when neither an
                // intent model nor an earlier created record exists.
                if (!ListUtil.isEmpty(files)) {
                    LoadingDialogUtil.show(this, "正在保存");
                    if (projectExamineResponse==null&&model==null){
                        postProject(files, option);
                    }else {
                        putProjectExamineCHeck(files, option);
                    }

                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Binds one group row: its name, a nested list of its items, and an arrow and child visibility
     * that follow the group's open flag.
     */
    class GroupAdapter extends BaseQuickAdapter<ProjectExamineCheckListResponse.DataDTO, BaseViewHolder> {

        public GroupAdapter() {
            super(R.layout.check_item);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, ProjectExamineCheckListResponse.DataDTO item) {
            TextView title = helper.getView(R.id.tv_group);
            ImageView img = helper.getView(R.id.img);
            LinearLayout ll_group = helper.getView(R.id.ll_group);

            title.setText(item.getName());
            RecyclerView childRecycle = helper.getView(R.id.child_recycle);
            childRecycle.setLayoutManager(new LinearLayoutManager(ProjectCheckAddActivity.this));
            // A new ChildAdapter is made on every bind and given this group's adapter position,
            // which item taps copy into groupPosition.
            ChildAdapter childAdapter = new ChildAdapter();
                childAdapter.setGroupposition(helper.getAdapterPosition());
            childRecycle.setAdapter(childAdapter);
            childAdapter.setNewData(item.getExamineCheckConfigList());



            if (item.isOpen()) {
                img.setBackground(getResources().getDrawable(R.drawable.top_arrow));
                childRecycle.setVisibility(View.VISIBLE);
            } else {
                img.setBackground(getResources().getDrawable(R.drawable.botton_arrow));
                childRecycle.setVisibility(View.GONE);
            }
            // Opening a group first closes every open group through setOPen, so at most one group
            // is expanded. This row's own views are updated directly instead of through a rebind.
            ll_group.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isOpen()) {
                        item.setOpen(false);
                        img.setBackground(getResources().getDrawable(R.drawable.botton_arrow));
                        childRecycle.setVisibility(View.GONE);
                    } else {
                        setOPen();
                        item.setOpen(true);
                        img.setBackground(getResources().getDrawable(R.drawable.top_arrow));
                        childRecycle.setVisibility(View.VISIBLE);
                    }

                }
            });

        }

    }

    /**
     * Clears the open flag on each open group in response1 and rebinds only those rows, whose
     * indices match adapter positions because groupAdapter holds the same list.
     */
    public void setOPen() {
        List<ProjectExamineCheckListResponse.DataDTO> data = response1.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isOpen()) {
                data.get(i).setOpen(false);
                groupAdapter.notifyItemChanged(i);
            }

        }
    }

    /**
     * Binds one check item; groupposition, -1 until the group adapter sets it, ties each row back
     * to its group in response1.
     */
    class ChildAdapter extends BaseQuickAdapter<ProjectExamineCheckListResponse.DataDTO.ExamineCheckConfigListDTO, BaseViewHolder> {
        private int groupposition = -1;

        public int getGroupposition() {
            return groupposition;
        }

        public void setGroupposition(int groupposition) {
            this.groupposition = groupposition;
        }

        public ChildAdapter() {
            super(R.layout.check_child);
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder viewHolder, int position) {
            super.onBindViewHolder(viewHolder, position);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, ProjectExamineCheckListResponse.DataDTO.ExamineCheckConfigListDTO item) {
            TextView tvtitle = helper.getView(com.tallalix.zxing.R.id.tv_title);
            TextView qualified = helper.getView(R.id.qualified);
            TextView unqualified = helper.getView(R.id.unqualified);
            TextView tv_explain = helper.getView(R.id.tv_explain);
            Button btn_update = helper.getView(R.id.btn_update);
            Button btn_delete = helper.getView(R.id.btn_delete);
            SwipeMenuLayout swipeMenuLayout = helper.getView(R.id.swipeMenuLayout);
            // Swiping to reveal the update and delete buttons is off unless the item has saved
            // info with at least one file.
            swipeMenuLayout.setSwipeEnable(false);
            if (item.getProjectExamineCheckInfo() != null) {
                if (item.getProjectExamineCheckInfo().getBizFileProjectExamineCheckList() != null) {
                    PicturesLayout1 pDefinition = helper.getView(R.id.pl_item_project_definition);
                    List<Photos> urlList = new ArrayList<>();
                    List<ProjectExamineCheckListResponse.DataDTO.ExamineCheckConfigListDTO.ProjectExamineCheckInfoDTO.ProjectExamineCheckFeedbackInfoDTO.BizFileProjectExamineCheckFeedbackInfoDTO> bizFileProjectExamineCheckList = item.getProjectExamineCheckInfo().getBizFileProjectExamineCheckList();
                    //判断是否显示删除按钮
                    swipeMenuLayout.setSwipeEnable(!ListUtil.isEmpty(bizFileProjectExamineCheckList));
                    for (ProjectExamineCheckListResponse.DataDTO.ExamineCheckConfigListDTO.ProjectExamineCheckInfoDTO.ProjectExamineCheckFeedbackInfoDTO.BizFileProjectExamineCheckFeedbackInfoDTO bizFileProjectExamineCheckFeedbackInfoDTO : bizFileProjectExamineCheckList) {
                        Photos photos = new Photos();
                        // Each file url serves as both the thumbnail and the file url.
                        photos.setPhotourl(bizFileProjectExamineCheckFeedbackInfoDTO.getUrl());
                        photos.setFileurl(bizFileProjectExamineCheckFeedbackInfoDTO.getUrl());
                        urlList.add(photos);
                    }

                    //PicturesLayout 加载图片
                    pDefinition.set(urlList, false);

                    //PicturesLayout 回调
                    pDefinition.setCallback(new PicturesLayout1.Callback() {
                        @Override
                        public void onThumbPictureClick(ImageView i, SparseArray<ImageView> imageGroupList, List<Photos> urlList, int position) {
                            // A thumbnail tap opens the media viewer read-only at that position
                            // with request code 10003.
                            List<SpotFile> spotFiles = spotFiles(urlList);
                            Intent intentVideo = new Intent(ProjectCheckAddActivity.this, MediaRendererActivity.class);
                            intentVideo.putExtra("INTENT_KEY_ITEM_POSITION", position);
                            intentVideo.putExtra("INTENT_KEY_IS_READ_ONLY", true);
                            intentVideo.putExtra("INTENT_KEY_SPOT_FILES", (Serializable) spotFiles);
                            intentVideo.putExtra("INTENT_KEY_SUPPORT_DES", isSupportPhotoDescription());
                            startActivityForResult(intentVideo, 10003);
                        }
                    });
                }

            }
            tvtitle.setText(item.getName());
            if (item.getProjectExamineCheckInfo() != null) {

                // Status "1" shows only the first-option button; any other status shows the second
                // with the saved remark. Both are disabled once info exists, so a filled item is
                // changed only through the swipe menu's update button.
                if (item.getProjectExamineCheckInfo().getCheckStatus().equals("1")) {
                    qualified.setVisibility(View.VISIBLE);
                    unqualified.setVisibility(View.GONE);
                } else {
                    qualified.setVisibility(View.GONE);
                    unqualified.setVisibility(View.VISIBLE);
                    tv_explain.setVisibility(View.VISIBLE);
                    tv_explain.setText("说明：" + item.getProjectExamineCheckInfo().getCheckInfo());
                }
                qualified.setEnabled(false);
                unqualified.setEnabled(false);
            }
            List<ProjectExamineCheckListResponse.DataDTO.ExamineCheckConfigListDTO.ExamineCheckConfigOptionListDTO> examineCheckConfigOptionList = item.getExamineCheckConfigOptionList();
            if (!ListUtil.isEmpty(examineCheckConfigOptionList)) {
                // Button labels come from the first two options; with fewer than two, the layout's
                // own text stays.
                if (examineCheckConfigOptionList.size() >= 2) {
                    qualified.setText(examineCheckConfigOptionList.get(0).getStateName());
                    unqualified.setText(examineCheckConfigOptionList.get(1).getStateName());
                }
            }
            qualified.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An item cannot be checked until a project is known, either picked or taken
                    // from the intent model.
                    if (listBean == null && model == null) {
                        ToastUtil.showLong(ProjectCheckAddActivity.this, "请先选择项目后再进行检查");
                        return;
                    }
                    optionType = "1";
                    // The tapped position is stored before launching, because the result arrives
                    // later under request code 2 without any position in it.
                    groupPosition = getGroupposition();
                    childPosition = helper.getAdapterPosition();
                    Intent intent = new Intent(ProjectCheckAddActivity.this, ProjectCheckPhotoActivity.class);
                    intent.putExtra("name", item.getName());
                    intent.putExtra("options", (Serializable) item.getExamineCheckConfigOptionList());
                    intent.putExtra("optionsType", "1");
                    startActivityForResult(intent, 2);
                }
            });
            unqualified.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listBean == null && model == null) {
                        ToastUtil.showLong(ProjectCheckAddActivity.this, "请先选择项目后再进行检查");
                        return;
                    }
                    // Same flow as the first button, but with option type "0".
                    optionType = "0";
                    groupPosition = getGroupposition();
                    childPosition = helper.getAdapterPosition();
                    Intent intent = new Intent(ProjectCheckAddActivity.this, ProjectCheckPhotoActivity.class);
                    intent.putExtra("name", item.getName());
                    intent.putExtra("options", (Serializable) item.getExamineCheckConfigOptionList());
                    intent.putExtra("optionsType", "0");
                    startActivityForResult(intent, 2);
                }
            });

            btn_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //进入拍照修改页面
                    optionType = item.getProjectExamineCheckInfo().getCheckStatus();
                    groupPosition = getGroupposition();
                    childPosition = helper.getAdapterPosition();
                    Intent intent = new Intent(ProjectCheckAddActivity.this, ProjectCheckPhotoActivity.class);
                    intent.putExtra("name", item.getName());
                    intent.putExtra("remark", item.getProjectExamineCheckInfo().getCheckInfo());
                    intent.putExtra("options", (Serializable) item.getExamineCheckConfigOptionList());
                    intent.putExtra("optionsType", item.getProjectExamineCheckInfo().getCheckStatus());
                    intent.putExtra("file", (Serializable) item.getProjectExamineCheckInfo().getBizFileProjectExamineCheckList());
                    startActivityForResult(intent, 2);
                }
            });
            btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After a successful delete the list reloads and filledCheckCount is recounted, which can
                    // unlock project and stage selection again.
                    deleteCheck(item.getProjectExamineCheckInfo().getGid());
                }
            });
        }
    }

    /**
     * Deletes one saved check by its gid and, on code "00000", reloads the list for mainGId, which
     * recounts filledCheckCount.
     */
    private void deleteCheck(String gid) {
        LoadingDialogUtil.show(this, "正在删除...");
        Observable<ProjectCheckListResponse> networkMonoObjet = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL_NEW)
                .deleteExamineCheck(gid);

        ObservableDecorator.decorate(networkMonoObjet).subscribe(new SimpleSubscriber<ProjectCheckListResponse>() {
            @Override
            public void onHandleError(String errorMsg) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(ProjectCheckAddActivity.this, "删除失败" + errorMsg);
            }


            @Override
            public void onNext(ProjectCheckListResponse response) {
                LoadingDialogUtil.dismiss();
                if (response.getCode().equals("00000")) {
                    getExamineCheckList(mainGId);
                } else {
                    Toast.makeText(ProjectCheckAddActivity.this, response.getMsg(), Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    /**
     * Turns picture entries into read-only SpotFile items for the media viewer, one per entry and
     * in the same order, so the tapped position still points at the same file.
     */
    public List<SpotFile> spotFiles(List<Photos> photoUrlList) {
        List<SpotFile> spotFileList = new ArrayList<>();
        for (Photos photos : photoUrlList) {
            SpotFile spotFile = new SpotFile();
            spotFile.setGid(gid);
            spotFile.setReadOnly(true);
            spotFile.setDescription(photos.getFilename());
            String url = photos.getPhotourl();
            // The file name between the last slash and the last dot decides the type. For example,
            // ".../VID_20.mp4" gives "VID_20", which is marked as video; anything else gets no
            // type. Without a dot after its last slash, the name runs to the end of the url.
            int substart = url.lastIndexOf("/");
            int subend = url.lastIndexOf(".");
            if (subend <= substart) {
                subend = url.length();
            }
            String type = url.substring(substart + 1, subend);
            if (type.startsWith("VID")) {
                url = photos.getPhotourl();
                spotFile.setPath(url);
                spotFile.setType("video");
            } else {
                spotFile.setPath(photos.getPhotourl());
            }
            spotFileList.add(spotFile);
        }
        return spotFileList;
    }

    /**
     * Binds a saved file by loading its url into the row's image with Glide.
     */
    class PhotoAdapter extends BaseQuickAdapter<ProjectExamineCheckListResponse.DataDTO.ExamineCheckConfigListDTO.ProjectExamineCheckInfoDTO.ProjectExamineCheckFeedbackInfoDTO.BizFileProjectExamineCheckFeedbackInfoDTO, BaseViewHolder> {

        public PhotoAdapter() {
            super(R.layout.check_photo_item);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, ProjectExamineCheckListResponse.DataDTO.ExamineCheckConfigListDTO.ProjectExamineCheckInfoDTO.ProjectExamineCheckFeedbackInfoDTO.BizFileProjectExamineCheckFeedbackInfoDTO item) {
            ImageView viewById = helper.getView(R.id.img);
            Glide.with(ProjectCheckAddActivity.this).load(item.getUrl()).into(viewById);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }
}
