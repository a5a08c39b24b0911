/*
 * Shows one project's safety record and either creates a new record or views and edits an existing
 * one, depending on the F_EDITABLE extra (1 means create). Every onResume runs a chain of
 * requests: danger types, then content items, then, only for an existing record, its detail. Each
 * step's reply arrives through onEventMainThread(ResponseEvent), and its handler sends the next
 * request. Submitting in create mode sends addAqjd, keeps the returned id, then compresses and
 * uploads the photos, and the screen closes after the upload. Edit mode sends updateAqjd,
 * remembers the checked danger types, leaves edit mode and reloads. The lists are rebuilt only on
 * first load or while plainly viewing, so a reload never overwrites checkboxes the user is
 * changing.
 */
package com.zenbetia.xinao2.ui.projectsafe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.db.utils.StringUtil;
import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.ImageGridAdapter;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.ui.common.photo.ABasePhotoOperationActivity;
import com.zenbetia.xinao.ui.common.photo.DefaultPhotoFragment;
import com.zenbetia.xinao.ui.widget.ListViewForScrollView;
import com.zenbetia.xinao.util.DateUtil;
import com.zenbetia.xinao.util.GridViewHelper;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.adapter.CheckBoxListAdapter;
import com.zenbetia.xinao2.event.network.ResposeEventStatus;
import com.zenbetia.xinao2.network.response.model.Common.DicItem;
import com.zenbetia.xinao2.network.response.model.DangerWork.GetWxzyTypeResponse;
import com.zenbetia.xinao2.network.response.model.DangerWork.WxzyType;
import com.zenbetia.xinao2.network.response.model.ProjectInfo.AddRecordResponse;
import com.zenbetia.xinao2.network.response.model.ProjectInfo.ProjectMan;
import com.zenbetia.xinao2.network.response.model.ProjectSafe.GetJdDetailResponse;
import com.zenbetia.xinao2.network.response.model.ProjectSafe.GetTrainResponse;
import com.zenbetia.xinao2.network.response.model.ProjectSafe.ProjectSafeInfo;
import com.zenbetia.xinao2.network.response.model.ProjectSafe.ProjectSafeJdContent;
import com.zenbetia.xinao2.network.response.model.ProjectSafe.ProjectSafeJdDetail;
import com.zenbetia.xinao2.network.response.model.ProjectSafe.ProjectSafeJdInfo;
import com.zenbetia.xinao2.network.response.model.ProjectSafe.ProjectSafeWxType;
import com.zenbetia.xinao2.service.DangerOperationService;
import com.zenbetia.xinao2.service.ProjectSafeService;
import com.slidedatetimepicker.SlideDateTimeListener;
import com.slidedatetimepicker.SlideDateTimePicker;
import com.melvelin.ecity.android.applibrary.utils.BitmapUtils;
import com.melvelin.ecity.android.applibrary.view.grantland.widget.AutofitTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Photo picking, compression and upload results come through the base photo activity, which calls
 * back into the handleXxx overrides and getNewSpotInfo below.
 */
public class ProjectSafeDetailActivity extends ABasePhotoOperationActivity {
    /**
     * Intent extra: 1 selects create mode; any other value, including the default 0, views an
     * existing record passed in PROJECT_SAFE_JD_INFO.
     */
    public static final String F_EDITABLE = "F_EDITABLE";
    /**
     * Gates both checkSumbit and whether the edit action is offered in view mode.
     */
    public static final String CAN_REPORT = "CAN_REPORT";
    /**
     * Not used on this screen itself; it is only forwarded to the history photo screen.
     */
    public static final String CAN_DELETE = "CAN_DELETE";
    public static final String PROJECT_INFO = "PROJECT_INFO";
    public static final String PROJECT_SAFE_JD_INFO = "PROJECT_SAFE_JD_INFO";
    /**
     * When non-empty, addSafeJd sends proid 0 together with this string, and uploadFiles uses it
     * in place of the project's own id.
     */
    public static final String PROIDS = "PROIDS";

    /**
     * The edit states are 0 and 1 so that onActionButtonClicked can flip between them with XOR.
     */
    private static final int EDIT_STATE_NONE = 0;
    private static final int EDIT_STATE_EDITING = 1;

    /**
     * Created lazily by getNewSpotInfo; the base class adds the chosen photos to it, and
     * getPhotoPath reads them back.
     */
    private SingleSpotInfo spotInfo;

    // data
    private int curEditState = EDIT_STATE_NONE;
    /**
     * Copied from F_EDITABLE; only the value 1 means create mode.
     */
    private int fEditable = 0;
    /**
     * isFirstLoad stays true until the content list is first rendered, either in
     * handleGetJdContentsDone or in handleGetJdDetailDone.
     */
    private boolean canDelete, canReport, isFirstLoad = true;
    private List<DicItem> dangerWorkTypeList;
    private List<DicItem> safeJdContentList;
    /**
     * safeJdContent is filled in checkSumbit; safeJdIds is set from the add response, and once it
     * is set, later submits only upload photos; picUrl prefixes history photo paths.
     */
    private String safeJdContent, safeJdIds, proids, picUrl;
    private User currentUser;
    private ProjectSafeInfo projectInfo;
    private ProjectSafeJdInfo projectSafeJdInfo;
    private ProjectSafeJdDetail safeJdDetail;
    private SingleSpotInfo historyPhotos;
    /**
     * Stays null until an update succeeds. After that it replaces the intent record's wtype as the
     * source of checked danger types, because projectSafeJdInfo is never reloaded.
     */
    private List<DicItem> savedDangerTypes;

    // adapter
    private CheckBoxListAdapter jdContentAdapter, dangerTypeAdapter;

    // defines
    private AutofitTextView tvTitle;
    private TextView tvAction, tvNoContent, tvPhotoDetail;
    private EditText etName, etType, etSgdz;
    private EditText etFqr;
    private Button btnJdTime;
    private ListViewForScrollView lvJdContent, lvDangerType;
    private LinearLayout llBtns;
    private GridView gvPhotos;
    private DefaultPhotoFragment fragmentPhoto;
    private List<String> photoPaths, photoNames;

    /**
     * initData must run before initUi, because initUi reads projectInfo and, outside create mode,
     * projectSafeJdInfo.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_jd_detail);
        EventBusUtil.register(this);
        initData();
        initUi();
    }

    /**
     * Unregisters before the base teardown so bus events stop reaching a finished screen.
     */
    @Override
    public void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    /**
     * Restarts the whole load chain on every resume, including a return from the history photo
     * screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getSafeJdDetail();
    }

    @Override
    protected void handleCompressPhotosResultEvent(ResponseEvent event) {
        // The compression result carries the zip file path, which goes straight to the upload.
        String zipFilePath = (String) event.getData();
        uploadFiles(zipFilePath);
    }

    @Override
    protected void handleUploadPhotosResultEvent(ResponseEvent event) {
        BitmapUtils.clear();
        LoadingDialogUtil.dismiss();
        Toast.makeText(ProjectSafeDetailActivity.this, getString(R.string.upload_success), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public SingleSpotInfo getNewSpotInfo() {
        if (spotInfo == null) {
            spotInfo = new SingleSpotInfo();
        }
        return spotInfo;
    }

    public void onBackButtonClicked(View v) {
        finish();
    }

    public void onActionButtonClicked(View v) {
        // 0 ^ 1 = 1 enters edit mode and 1 ^ 1 = 0 leaves it; updateUi then rebuilds the lists and
        // buttons.
        curEditState ^= EDIT_STATE_EDITING;
        updateUi();
    }

    public void onDetailClicked(View v) {
        gotoHistoryPhotoActivity();
    }

    public void onSubmitButtonClicked(View v) {
        sumbitSafeJd();
    }

    @Override
    public void onEventMainThread(UIEvent event) {
        // Only the photo-fragment refresh is handled here; every other UI event goes to the base
        // class.
        if (event.getId() != UIEventStatus.REQUEST_REFRESH_PHOTO_FRAGMENT_WRAPPER) {
            super.onEventMainThread(event);
            return;
        }
        refreshGridPhoto();
    }

    @Override
    public void onEventMainThread(ResponseEvent event) {
        // A failed reply closes the loading dialog and shows the server message. The next request
        // in the load or submit chain is never sent, so the chain stops at that point.
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(ProjectSafeDetailActivity.this, event.getMessage());
            return;
        }

        // Every id not listed here is passed to the base class.
        switch (event.getId()) {
            case ResposeEventStatus.GetTrainDoneEvent:
                handleGetJdContentsDone(event);
                break;
            case ResposeEventStatus.GetJdDetailDoneEvent:
                handleGetJdDetailDone(event);
                break;
            case ResposeEventStatus.AddAqjdDoneEvent:
                handleAddAqjdDone(event);
                break;
            case ResposeEventStatus.UpdateAqjdDoneEvent:
                handleUpdateAqjdDone(event);
                break;
            case ResposeEventStatus.GetWxzyTypeDoneEvent:
                handleGetWxzyTypeDone(event);
                break;
            default:
                super.onEventMainThread(event);
                break;
        }
    }

    private void initData() {
        currentUser = HostApplication.getApplication().getCurrentUser();

        Intent mIntent = getIntent();
        // Missing extras fall back to view mode with no right to report or delete.
        fEditable = mIntent.getIntExtra(F_EDITABLE, 0);
        canReport = mIntent.getBooleanExtra(CAN_REPORT, false);
        canDelete = mIntent.getBooleanExtra(CAN_DELETE, false);
        proids = mIntent.getStringExtra(PROIDS);
        projectInfo = (ProjectSafeInfo) mIntent.getSerializableExtra(PROJECT_INFO);
        projectSafeJdInfo = (ProjectSafeJdInfo) mIntent.getSerializableExtra(PROJECT_SAFE_JD_INFO);
    }

    private void initUi() {
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(R.string.prj_safe_jd_detail);

        tvAction = findViewById(R.id.tv_action);
        tvAction.setText(R.string.prj_safe_jd_edit);
        tvAction.setVisibility(View.GONE);

        etName = findViewById(R.id.et_name);
        // Removing the key listener makes the name read-only but keeps it selectable and
        // scrollable, unlike the disabled fields below.
        etName.setKeyListener(null);
        etName.setTextIsSelectable(true);
        etName.setVerticalScrollBarEnabled(true);
        etName.setText(projectInfo.getName());

        etType = findViewById(R.id.et_type);
        etType.setEnabled(false);
        etType.setText(projectInfo.getTypeName());

        etSgdz = findViewById(R.id.et_sgdz);
        etSgdz.setEnabled(false);
        // getSgdz needs projectInfo.getMen() to be non-null.
        etSgdz.setText(getSgdz(projectInfo));

        etFqr = findViewById(R.id.et_fqr);
        etFqr.setEnabled(false);

        btnJdTime = findViewById(R.id.btn_jd_time);
        btnJdTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        jdContentAdapter = new CheckBoxListAdapter(ProjectSafeDetailActivity.this);
        lvJdContent = findViewById(R.id.lv_jd_content);
        lvJdContent.setAdapter(jdContentAdapter);

        dangerTypeAdapter = new CheckBoxListAdapter(ProjectSafeDetailActivity.this);
        lvDangerType = findViewById(R.id.lv_danger_type);
        lvDangerType.setAdapter(dangerTypeAdapter);

        tvNoContent = findViewById(R.id.tv_no_content);
        tvPhotoDetail = findViewById(R.id.tv_photo_detail);
        gvPhotos = findViewById(R.id.gridview_photos);
        llBtns = findViewById(R.id.ll_btn_submit);

        // operation logic
        if (fEditable != 1) {
            // View mode: the creator and the time come from the record, and the time can't be
            // changed until edit mode is entered.
            etFqr.setText(projectSafeJdInfo.getCreater());
            btnJdTime.setText(projectSafeJdInfo.getJdtime());
            btnJdTime.setEnabled(false);
            // The edit action appears only when reporting is allowed and the current user is the
            // creator. The creator id is turned into a string with + "" so it can be compared with
            // the user's id.
            if (canReport &&
                    currentUser.getId().equals(projectSafeJdInfo.getCreaterid() + "")) {
                tvAction.setVisibility(View.VISIBLE);
            }
            jdContentAdapter.setEnable(false);
            dangerTypeAdapter.setEnable(false);
            gvPhotos.setVisibility(View.GONE);
            llBtns.setVisibility(View.GONE);
        } else {
            etFqr.setText(currentUser.getRealName());
            btnJdTime.setEnabled(true);
            jdContentAdapter.setEnable(true);
            dangerTypeAdapter.setEnable(true);
            gvPhotos.setVisibility(View.VISIBLE);
            llBtns.setVisibility(View.VISIBLE);
        }
    }

    private void updateUi() {
    	// The lists are rebuilt first so that their checkbox enable state follows the new mode.
    	setJdContentListView();
    	setDangerTypeListView();
        // The time button and the submit area are active in create mode or edit mode; the photo
        // grid is shown only in create mode, so an edit never adds photos.
        if (fEditable != 1 && curEditState != EDIT_STATE_EDITING) {
            btnJdTime.setEnabled(false);
            llBtns.setVisibility(View.GONE);
        } else {
            btnJdTime.setEnabled(true);
            llBtns.setVisibility(View.VISIBLE);
        }
        gvPhotos.setVisibility(
            fEditable == 1 ? View.VISIBLE : View.GONE);
        tvAction.setText(curEditState == EDIT_STATE_EDITING ?
            R.string.prj_safe_jd_edit_cancel : R.string.prj_safe_jd_edit);
    }

    /**
     * Each handler below sends the next request once its own reply arrives, so the three loads run
     * one after another, never at the same time.
     */
    private void getSafeJdDetail() {
    	// 先获取危险作业类型，再依次获取交底内容和交底详细
        requestDangerType();
    }

    private void requestDangerType() {
        LoadingDialogUtil.show(ProjectSafeDetailActivity.this, getString(R.string.str_searching));
        DangerOperationService.getInstance().getWxzyType(-1);
    }

    private void requestJdContents() {
        LoadingDialogUtil.show(ProjectSafeDetailActivity.this, getString(R.string.str_searching));
        ProjectSafeService.getInstance().getTrain(2);
    }

    private void requestJdDetail() {
        LoadingDialogUtil.show(ProjectSafeDetailActivity.this, getString(R.string.str_searching));
        // Needs both the record passed in the intent and the project, so this is only reached
        // outside create mode.
        ProjectSafeService.getInstance().getJdDetail(projectSafeJdInfo.getGid(), projectInfo.getProid());
    }

    /**
     * Runs after compression. safeJdIds comes from the add response, and the file names come from
     * photoNames, which getPhotoPath filled during checkSumbit.
     */
    private void uploadFiles(String zipPath) {
        LoadingDialogUtil.show(ProjectSafeDetailActivity.this, R.string.uploading_photos);
        String tempproids;
        if (StringUtil.isEmpty(proids)) {
            tempproids = projectInfo.getProid() + "";
        } else {
            tempproids = proids;
        }
        String fnames = getPhotoNames();
        ProjectSafeService.getInstance().addPics(zipPath, safeJdIds, tempproids, fnames);
    }

    private void addSafeJd() {
    	int proid = 0;
    	// With an explicit proids list the single project id is sent as 0, and proids is passed as
    	// the last argument.
    	if (StringUtil.isEmpty(proids)) {
    		proid = projectInfo.getProid();
    	} else {
    		proid = 0;
        }
		int iswxzy = 0;
		String wtype = null;
		// The checked danger type gids are joined with commas and the trailing comma is cut off;
		// for example gids 4 and 7 give "4,7" and iswxzy 1. With nothing checked, iswxzy stays 0
		// and wtype stays null.
		List<DicItem> typeList = dangerTypeAdapter.getChecked();
		if(!ListUtil.isEmpty(typeList)) {
			iswxzy = 1;
			StringBuilder sb = new StringBuilder();
			for(DicItem item : typeList) {
				sb.append(item.getGid());
				sb.append(",");
			}
			wtype = sb.substring(0, sb.length() - 1);
		}
    	LoadingDialogUtil.show(ProjectSafeDetailActivity.this, R.string.prj_safe_jd_submitting_info);
        // The two null arguments are sent as is; the content string is the one checkSumbit just
        // built.
        ProjectSafeService.getInstance().addAqjd(proid,
        		currentUser,
                safeJdContent,
                btnJdTime.getText().toString(),
                null,
                null,
                iswxzy, wtype, proids);
    }

    /**
     * Sends only the record gid, the content, the time and the danger types, using the same comma
     * join as addSafeJd; photos are not part of an update.
     */
    private void updateSafeJd() {
        LoadingDialogUtil.show(ProjectSafeDetailActivity.this, R.string.prj_safe_jd_submitting_info);
        String gid = projectSafeJdInfo.getGid() + "";
        int iswxzy = 0;
		String wtype = null;
		List<DicItem> typeList = dangerTypeAdapter.getChecked();
		if(!ListUtil.isEmpty(typeList)) {
			iswxzy = 1;
			StringBuilder sb = new StringBuilder();
			for(DicItem item : typeList) {
				sb.append(item.getGid());
				sb.append(",");
			}
			wtype = sb.substring(0, sb.length() - 1);
		}
        ProjectSafeService.getInstance().updateAqjd(gid,
                safeJdContent,
                btnJdTime.getText().toString(),
                wtype, iswxzy);
    }

    /**
     * The operation template is filled with the function name and the photo count, so three photos
     * produce a log entry with the count 3.
     */
    private void addOperLog(List<String> photoPaths) {
        String functionName = getString(R.string.menu_name_project_safe);
        String operation = getString(R.string.operation_log_three_change_function_init_event);
        LogService.getInstance().addOperLog(
          currentUser, functionName,
          String.format(
              operation,
              functionName,
              photoPaths.size()));
    }

    private void compressPhotos() {
        // photoPaths is the list getPhotoPath stored during checkSumbit.
        if (ListUtil.isEmpty(photoPaths)) {
            // 没有照片时直接发送结果事件
            EventBusUtil.post(new ResponseEvent(ResponseEventStatus.UploadAllPhotosDone, ResponseEventStatus.OK, null));
        } else {
            LoadingDialogUtil.show(ProjectSafeDetailActivity.this, R.string.compressing_photos);
            ProjectService.getInstance().compressPhotos(photoPaths, true);
            // The log entry is written as soon as compression starts, before the upload result is
            // known.
            addOperLog(photoPaths);
        }
    }

    /**
     * The "no content" text is hidden first and is shown again only when view mode has no danger
     * types to display.
     */
    private void setDangerTypeListView() {
    	tvNoContent.setVisibility(View.GONE);
    	List<DicItem> dtList = null;
    	if (fEditable == 1) {
    		// add
    		lvDangerType.setVisibility(View.VISIBLE);
    		// Create mode shows every type as returned by the server; edit mode shows every type
    		// with the saved ones checked.
    		dtList = adaptWxType(true, false);
    		dangerTypeAdapter.setEnable(true);
        } else if (curEditState == EDIT_STATE_EDITING) {
        	// edit
            lvDangerType.setVisibility(View.VISIBLE);
            dtList = adaptWxType(false, false);
            dangerTypeAdapter.setEnable(true);
        } else {
            // view
            dtList = adaptWxType(false, true);
            dangerTypeAdapter.setEnable(false);
            if((savedDangerTypes != null || projectSafeJdInfo.getIswxzy() == 1) && !ListUtil.isEmpty(dtList)) {
            	lvDangerType.setVisibility(View.VISIBLE);
            } else {
            	lvDangerType.setVisibility(View.GONE);
            	tvNoContent.setVisibility(View.VISIBLE);
            }
        }
    	// An empty or null result leaves the adapter's earlier items in place, unlike
    	// setJdContentListView, which always replaces its data.
    	if(!ListUtil.isEmpty(dtList)) {
    		dangerTypeAdapter.setData(dtList);
            dangerTypeAdapter.refresh();
    	}
    }
    
    /**
     * Same three modes as the danger type list: all items when creating, all items with saved ones
     * checked when editing, and only the checked items when viewing.
     */
    private void setJdContentListView() {
    	List<DicItem> jdList = null;
    	if (fEditable == 1) {
    		// add
    		jdList = adaptJdContent(true, false);
    		jdContentAdapter.setEnable(true);
        } else if (curEditState == EDIT_STATE_EDITING) {
        	// edit
        	jdList = adaptJdContent(false, false);
        	jdContentAdapter.setEnable(true);
        } else {
            // view
        	jdList = adaptJdContent(false, true);
        	jdContentAdapter.setEnable(false);
        }
    	jdContentAdapter.setData(jdList);
        jdContentAdapter.refresh();
    }

    private void gotoHistoryPhotoActivity() {
        Intent mIntent = new Intent();
        mIntent.setClass(ProjectSafeDetailActivity.this, ProjectSafeHistoryPhotoActivity.class);
        // Depends on handleGetJdDetailDone having set safeJdDetail; the link that calls this is
        // shown only when the detail has photos.
        mIntent.putExtra("SPOT_FILE", historyPhotos);
        mIntent.putExtra(CAN_DELETE, canDelete);
        mIntent.putExtra("CREATER_ID", safeJdDetail.getCreaterid());
        startActivity(mIntent);
    }

    private void sumbitSafeJd() {
        // In create mode the first submit creates the record. Once safeJdIds holds the returned
        // id, further submits only compress and upload photos instead of creating another record.
        if (fEditable == 1) {
            if (!checkSumbit(true)) return;
            if (StringUtil.isEmpty(safeJdIds)) {
            	// add safejd
                addSafeJd();
            } else {
            	// add photo
                compressPhotos();
            }
        } else if (curEditState == EDIT_STATE_EDITING) {
        	// edit safejd
            if (!checkSumbit(false)) return;
            updateSafeJd();
        }
    }

    /**
     * Checks run in this order: permission, time, at least one content item, then photos (only for
     * a create). The first check that fails shows a toast and returns false.
     */
    private boolean checkSumbit(boolean isForCreate) {
        if (!canReport) {
            Toast.makeText(ProjectSafeDetailActivity.this, R.string.prj_safe_jd_no_permission_report, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (StringUtil.isEmpty(btnJdTime.getText().toString())) {
            Toast.makeText(ProjectSafeDetailActivity.this, R.string.prj_safe_jd_time_required, Toast.LENGTH_SHORT).show();
            return false;
        }
        List<DicItem> jdContents = jdContentAdapter.getChecked();
        if (jdContents.size() == 0) {
            Toast.makeText(ProjectSafeDetailActivity.this, R.string.prj_safe_jd_content_required, Toast.LENGTH_SHORT).show();
            return false;
        }
        // Side effect: safeJdContent becomes the checked dkeys joined with commas, for example
        // keys 2 and 5 give "2,5".
        StringBuilder sb = new StringBuilder();
        for(DicItem item : jdContents) {
        	sb.append(item.getDkey());
        	sb.append(",");
        }
        safeJdContent = sb.substring(0, sb.length() - 1);
        // Also refreshes photoPaths and photoNames, which compression and upload read later.
        List<String> filePaths = getPhotoPath();
        if(isForCreate && ListUtil.isEmpty(filePaths)) {
            Toast.makeText(ProjectSafeDetailActivity.this, getString(R.string.photo_required), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Filters the shared spot photos through the base class, stores the result, and rebuilds
     * photoNames from scratch each time.
     */
    private List<String> getPhotoPath() {
        List<String> tempPaths = getNewSpotInfo().getFilePaths();
        List<String> photoPaths = getFilteredPhotos(tempPaths);
        this.photoPaths = photoPaths;
        this.photoNames = ListUtil.getSafeList(this.photoNames);
        this.photoNames.clear();
        if(!ListUtil.isEmpty(photoPaths)) {
			for (String path : photoPaths) {
				// The name is the part after the last slash, so "/a/b/img1.jpg" gives "img1.jpg";
				// a path without a slash gives index -1 and is kept whole.
				int index = path.lastIndexOf("/");
				this.photoNames.add(path.substring(index + 1));
			}
		}
        return photoPaths;
    }

    /**
     * Returns null when there are no names; otherwise the names joined with commas, for example
     * "img1.jpg,img2.jpg".
     */
    private String getPhotoNames() {
    	String photoNames = null;
    	if(!ListUtil.isEmpty(this.photoNames)) {
    		StringBuilder sb = new StringBuilder();
    		for(String name : this.photoNames) {
    			sb.append(name);
    			sb.append(",");
    		}
    		photoNames = sb.substring(0, sb.length() - 1);
    	}
    	
    	return photoNames;
    }

    /**
     * The create branch returns the shared list itself. The other branch sets state on the same
     * DicItem objects held in dangerWorkTypeList (3 when matched, 1 otherwise), so the states
     * persist in the shared list.
     */
    private List<DicItem> adaptWxType(boolean isForAdd, boolean isChecked) {
    	if(isForAdd) {
    		return dangerWorkTypeList;
    	} else {
    		List<DicItem> dtList = new ArrayList<DicItem>();
        	for(DicItem item : dangerWorkTypeList) {
        		// savedDangerTypes, once set after an update, takes priority over the wtype list
        		// of the record passed in the intent.
        		boolean isWxTypeChecked = savedDangerTypes != null ? existSavedType(item.getGid() + "")
        				: projectSafeJdInfo != null && existWxType(projectSafeJdInfo.getWtype(), item.getGid() + "");
        		if(isChecked && !isWxTypeChecked) {
        			continue;
        		}
        		item.setState(isWxTypeChecked ? 3 : 1);
				dtList.add(item);
        	}
        	return dtList;
    	}
    }
    
    private List<DicItem> adaptWxType(boolean isChecked) {
    	if(projectSafeJdInfo == null || ListUtil.isEmpty(projectSafeJdInfo.getWtype())) {
    		return null;
    	}
    	List<DicItem> dtList = new ArrayList<DicItem>();
    	for(ProjectSafeWxType type : projectSafeJdInfo.getWtype()) {
    		if(isChecked && StringUtil.isEmpty(type.getSgid())) {
    			continue;
    		}
    		DicItem item = new DicItem();
    		item.setGid(Integer.parseInt(type.getGid()));
    		item.setDname(type.getName());
    		item.setState(StringUtil.isEmpty(type.getSgid()) ? 1 : 3);
    		dtList.add(item);
    	}
    	return dtList;
    }
    
    /**
     * Matches only on each entry's sgid; entries with an empty sgid are skipped and never count as
     * a match.
     */
    private boolean existWxType(List<ProjectSafeWxType> wtypes, String gid) {
        if(ListUtil.isEmpty(wtypes)) return false;
        for (ProjectSafeWxType item : wtypes) {
            String sgid = item.getSgid();
            if (StringUtil.isEmpty(sgid)) {
                continue;
            }
            if (sgid.equals(gid)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Compares gids as strings, the same form the callers pass in.
     */
    private boolean existSavedType(String gid) {
        for (DicItem saved : savedDangerTypes) {
            if ((saved.getGid() + "").equals(gid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Content items are matched to the detail by display name, not by key. Before the detail
     * loads, safeJdDetail is null, so nothing is checked and the view-mode list is empty.
     */
    private List<DicItem> adaptJdContent(boolean isForAdd, boolean isChecked) {
    	if(isForAdd) {
    		return safeJdContentList;
    	} else {
    		List<DicItem> jdlist = new ArrayList<DicItem>();
    		for(DicItem item : safeJdContentList) {
    			boolean isJdContentChecked = safeJdDetail != null && existJdContent(safeJdDetail.getDesc(), item.getDname());
    			if(isChecked && !isJdContentChecked) {
    				continue;
    			}
    			item.setState(isJdContentChecked ? 3 : 1);
    			
    			jdlist.add(item);
    		}
    		return jdlist;
    	}
    }
    
    /**
     * Uses exact, case-sensitive name equality against each entry in the detail's desc list.
     */
    private boolean existJdContent(List<ProjectSafeJdContent> jdes, String jdName) {
        if(ListUtil.isEmpty(jdes)) return false;

        for (ProjectSafeJdContent item : jdes) {
            if (item.getName().equals(jdName)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Joins the usernames of all members whose type is "sgdz", for example two such members give
     * "u1,u2"; with none it returns an empty string.
     */
    private String getSgdz(ProjectSafeInfo info) {
    	StringBuilder sbSgdz = new StringBuilder();
		List<ProjectMan> men = info.getMen();
		for(ProjectMan man : men) {
			if(man.getType().equals("sgdz")) {
				sbSgdz.append(man.getUsername());
				sbSgdz.append(",");
			}
		}
		if(sbSgdz.length() == 0) {
			return "";
		}
		return sbSgdz.substring(0, sbSgdz.length() - 1);
    }

    private SingleSpotInfo getHistoryPhotos(ProjectSafeJdDetail deal, String picUrl) {
        SingleSpotInfo spotFile = new SingleSpotInfo();
        List<SpotFile> files = new ArrayList<SpotFile>();
        // An empty result is returned when there is no detail or no photos, so the history screen
        // still receives an object.
        if (deal == null || StringUtil.isEmpty(deal.getPhotos())) {
            return spotFile;
        }
        // Each comma-separated file name becomes one file whose path is picUrl plus the name;
        // prefix P and "a.jpg,b.jpg" give P + "a.jpg" and P + "b.jpg", each tagged with the
        // detail's gid.
        String[] photos = deal.getFilename().split(",");
        for (String photo : photos) {
            SpotFile dps = new SpotFile();
            dps.setGid(deal.getGid() + "");
            dps.setPath(picUrl + photo);
            files.add(dps);
        }
        spotFile.setFiles(files);
        return spotFile;
    }

    /**
     * 显示时间选择动画
     */
    private void showDatePicker() {
        Date mDate = new Date();

        Calendar cl = Calendar.getInstance();
        cl.setTime(mDate);
        // The earliest selectable moment is three days before now, at the same time of day; opened
        // on the 10th, the picker allows the 7th onward.
        cl.add(Calendar.DATE, -3);
        Date minDate = cl.getTime();
        new SlideDateTimePicker.Builder(getSupportFragmentManager())
                .setListener(new SlideDateTimeListener() {
                    @Override
                    public void onDateTimeSet(Date date) {
                        // The formatted text on the button is the value that checkSumbit validates
                        // and that add and update send.
                        String dateStr = DateUtil.getDateTime(date);
                        btnJdTime.setText(dateStr);
                    }
                })
                .setInitialDate(new Date())
                .setMinDate(minDate)
                .build()
                .show();
    }

    private void refreshGridPhoto() {
        // Looks the photo fragment up again on each call, recomputes the grid height with
        // GridViewHelper, then redraws the adapter.
        fragmentPhoto = (DefaultPhotoFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_photo);
        GridView gdPhoto = fragmentPhoto.getGridViewPhotos();
        GridViewHelper.setGridViewHeight(gdPhoto);
        ImageGridAdapter myAdapter = (ImageGridAdapter) gdPhoto.getAdapter();
        myAdapter.notifyDataSetChanged();
    }

    private void handleGetWxzyTypeDone(ResponseEvent event) {
        LoadingDialogUtil.dismiss();
        GetWxzyTypeResponse response = (GetWxzyTypeResponse) event.getData();
        List<WxzyType> wxTypeList = response.getData();
        List<DicItem> aTypeList = new ArrayList<DicItem>();
        // Each server type becomes a DicItem with state 1 (unchecked), replacing the previous list
        // on every load.
        for (WxzyType child : wxTypeList) {
        	DicItem item = new DicItem();
        	item.setGid(child.getGid());
        	item.setDname(child.getDesc());
            item.setState(1);
            aTypeList.add(item);
        }
        dangerWorkTypeList = aTypeList;

        // && binds tighter than ||, so this reads: first load, or (not creating and not editing).
        // Types being changed in create or edit mode are therefore left alone.
        if(isFirstLoad || fEditable != 1 && curEditState != EDIT_STATE_EDITING) {
        	setDangerTypeListView();
        }
        // 获取安全交底内容
        requestJdContents();
    }

    private void handleGetJdContentsDone(ResponseEvent event) {
        LoadingDialogUtil.dismiss();
        GetTrainResponse response = (GetTrainResponse) event.getData();
        // getSafeList is used so that later loops over safeJdContentList have a list to iterate.
        safeJdContentList = ListUtil.getSafeList(response.getData());

        // The detail is requested only for an existing record; otherwise this is the last step of
        // the chain and it ends first-load mode.
        if (fEditable != 1 && projectSafeJdInfo != null) {
            // 获取项目安全交底信息
            requestJdDetail();
        } else {
        	if(isFirstLoad || fEditable != 1 && curEditState != EDIT_STATE_EDITING) {
        		setJdContentListView();
             }
            isFirstLoad = false;
        }
    }

    private void handleGetJdDetailDone(ResponseEvent event) {
        LoadingDialogUtil.dismiss();
        GetJdDetailResponse response = (GetJdDetailResponse) event.getData();
        safeJdDetail = response.getData();
        // picUrl is the prefix that getHistoryPhotos puts in front of each file name.
        picUrl = response.getPicUrl();
        if(isFirstLoad || fEditable != 1 && curEditState != EDIT_STATE_EDITING) {
    		setJdContentListView();
        }
        isFirstLoad = false;
        // The history photo link is shown only when the detail lists photos, which ensures
        // safeJdDetail is set before gotoHistoryPhotoActivity can run.
        if (!StringUtil.isEmpty(safeJdDetail.getPhotos())) {
        	tvPhotoDetail.setVisibility(View.VISIBLE);
        	historyPhotos = getHistoryPhotos(safeJdDetail, picUrl);
        } else {
        	tvPhotoDetail.setVisibility(View.GONE);
        }
    }
    
    private void handleAddAqjdDone(ResponseEvent event) {
        LoadingDialogUtil.dismiss();
        Toast.makeText(ProjectSafeDetailActivity.this, R.string.submit_success, Toast.LENGTH_SHORT).show();
        // 插入成功，保存安全交底ID后上传照片
        AddRecordResponse response = (AddRecordResponse) event.getData();
        // The returned id string is what uploadFiles sends with the photos, and it switches later
        // submits to photo-only uploads.
        safeJdIds = response.getData();
        compressPhotos();
    }

    private void handleUpdateAqjdDone(ResponseEvent event) {
        LoadingDialogUtil.dismiss();
        Toast.makeText(ProjectSafeDetailActivity.this, R.string.update_success, Toast.LENGTH_SHORT).show();
        // The checked types are copied into a new list so that later changes in the adapter don't
        // alter what the view mode shows.
        savedDangerTypes = new ArrayList<DicItem>(dangerTypeAdapter.getChecked());
        // Leaving edit mode before updateUi and the reload means the reload's handlers rebuild the
        // lists in view mode.
        curEditState = EDIT_STATE_NONE;
        updateUi();
        // 重新请求安全交底
        getSafeJdDetail();
    }

}
