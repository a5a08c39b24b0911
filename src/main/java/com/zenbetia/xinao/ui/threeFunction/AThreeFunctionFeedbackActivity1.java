/*
 * Abstract base screen for one event of type 1, 2 or 3, as returned by getEventType. On it the
 * current user marks pass or not pass, writes an opinion, attaches photos, signs in by location or
 * QR code and marks the project location. onCreate reads the event, permission and containers from
 * the launching Intent, and updateMenuAvailability turns the permission flags and the subclass's
 * abstract answers into enabled controls. Submitting runs isAllInfoOK, then a confirmation dialog,
 * then either proHsjdView (photo upload followed by uploadOpinion) or uploadOpinion alone. Server
 * results arrive through the EventBus onEventMainThread handlers, which clear the matching
 * permission and usually finish the activity.
 */
package com.zenbetia.xinao.ui.threeFunction;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tallalix.zxing.activity.CaptureActivity;
import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.MenuEvent;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.android.httpforandroid.http.networkstatus.NetWorkUtil;
import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.PopupWindowListviewAdapter;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.MenuEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.important.ProjectMapActivity;
import com.zenbetia.xinao.menu.BarcodeProcessComandXtd;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.permission.ThreeFunctionEventPermission;
import com.zenbetia.xinao.model.business.spot.event.SpotEventOpinion;
import com.zenbetia.xinao.model.business.spot.event.SpotEventSign;
import com.zenbetia.xinao.model.business.spot.event.ThreeFunctionEvent;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.model.view.ThreeFunctionEventInfoContainer;
import com.zenbetia.xinao.network.request.NewSysFile;
import com.zenbetia.xinao.network.response.CanAddhsResponse;
import com.zenbetia.xinao.network.response.RServerResponse;
import com.zenbetia.xinao.network.response.model.DServerResponse;
import com.zenbetia.xinao.network.response.model.GetHSJDByPro.GetCompletionAcceptCheckOrder.GetCheckOrderResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.ui.aqjsjiaodi.AnqjdResponse;
import com.zenbetia.xinao.ui.chartCheckup.ChartCheckupDetailActivity;
import com.zenbetia.xinao.ui.common.photo.PrivateBasePhotoOperationActivity_AutoUpload;
import com.zenbetia.xinao.ui.common.photo.PrivateBasePhotoOperationFragment;
import com.zenbetia.xinao.ui.common.photo.WithIdPhotoFragment;
import com.zenbetia.xinao.ui.completionAccept.CompletionAcceptDetailActivity;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao.ui.reviewAndCommit.ReviewCommitDetailActivity;
import com.zenbetia.xinao.ui.reviewAndCommit.SpotReviewAndCommitFeedbackActivity;
import com.zenbetia.xinao.ui.widget.BarcodeScanDialog;
import com.zenbetia.xinao.ui.widget.CommandActionSheet;
import com.zenbetia.xinao.util.CommonUtil;
import com.zenbetia.xinao.util.GsonUtil;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.event.network.ResposeEventStatus;
import com.zenbetia.xinao2.network.response.model.WorkControl.GetProcedureListResponse;
import com.zenbetia.xinao2.network.response.model.WorkControl.PrecedureCommonListModel;
import com.zenbetia.xinao2.service.ProjectService;
import com.ralrovel.sop.position.service.PositionService;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.z3app.android.util.StringUtil;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;
import com.melvelin.ecity.android.applibrary.utils.BitmapUtils;
import com.melvelin.ecity.android.applibrary.view.ActionSheet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 图纸会审、技术交底、竣工验收详情页
 * 可发布意见、签到、扫签到二维码、上传照片、定位
 */
public abstract class AThreeFunctionFeedbackActivity1 extends PrivateBasePhotoOperationActivity_AutoUpload {

    /**
     * Intent extra keys. initDataSource reads them, and onActionButtonClicked writes the same keys
     * again when it forwards to a detail screen, so renaming one breaks both directions.
     * EVENT_TYPE_ID carries 1, 2 or 3 to that detail screen.
     */
    public static final String INTENT_KEY_SUPER_INFO_CONTAINER = "INTENT_KEY_SUPER_INFO_CONTAINER";
    public static final String INTENT_KEY_EVENT = "INTENT_KEY_EVENT";
    public static final String INTENT_KEY_PERMISSION = "INTENT_KEY_PERMISSION";
    public static final String EVENT_TYPE_ID = "EVENT_TYPE_ID";
    protected TextView tvTitle;
    protected TextView tvAction;
    protected TextView tvSectionTitle2;
    protected EditText etComments;
    protected TextView tvPassOrNot;
    protected TextView tvBarcode;
    protected TextView tvLocate;
    protected View layoutPhoto;
    protected Button btnSubmit;
    protected List<ThreeFunctionEventInfoContainer> superInfoContainers;
    protected ThreeFunctionEvent historySpotEvent;
    protected ThreeFunctionEventPermission permission;
    /**
     * Read from the Intent with a default of false. When true, updateMenuAvailability disables
     * signing and uploadOpinion passes the flag to submitOpinion.
     */
    protected boolean isSimpleProcess;
    protected WithIdPhotoFragment photoFragment;
    /**
     * updateMenuAvailability recomputes these four flags. They decide which controls are enabled
     * and which branch the confirmation dialogs take. handleSubmitOpinionResultEvent also reads
     * isLocationFunctionAllowed to decide whether to prompt about a missing project location.
     */
    private boolean isPhotoFunctionAllowed;
    private boolean isOpinionFunctionAllowed;
    private boolean isSignFunctionAllowed;
    private boolean isLocationFunctionAllowed;
    private Context context = this;
    public PopupWindow pp;
    public TextView tvAdd;
    private PopupWindowListviewAdapter ppadapter;
    private View popupView;
    private ListView lvPopup;
    private Button btnOK;
    private Button btnCancel;
    protected GetCheckOrderResponse checkOrderResponse;
    private Project project;
    /**
     * Written by getStringData, which sets it to the number of non-empty entries it numbered.
     */
    private int count;
    /**
     * Stays false for the description request made from onCreate, so that response builds the
     * popup without showing it. The tvAdd click sets it true and nothing here resets it, so every
     * later description response opens the popup.
     */
    private boolean isClickTvAdd = false;
    private String role;
    /**
     * True only when this object is a SpotReviewAndCommitFeedbackActivity. It gates the danger
     * list request, the per-item check in onSubmitButtonClicked, and it is also sent as part of
     * the SpotEventOpinion.
     */
    private boolean instance;
    /**
     * Starts as an empty list. When the danger list is not requested, the submit loop has nothing
     * to check and getUpdaJdDanger serializes an empty relation list.
     */
    private List<JDdangerDicBean.ItemsBean> items = new ArrayList<>();
    private UpdataJdDangerResponse.DangerDicRelationBean dangerDicRelationBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The call order matters. getJDdangerDic only needs the current user, so it can run first.
        // initDataSource must come before initUI, because updateMenuAvailability dereferences
        // permission and project. getDescription runs last, so its response can find tvAdd, which
        // initUI has already looked up.
        super.onCreate(savedInstanceState);
        project = HostApplication.getApplication().getCurrentProject();
        setContentView(R.layout.activity_three_function_feedback);
        EventBusUtil.register(this);
        getJDdangerDic();
        initDataSource();
        initUI();
        getDescription();
    }

    //获得安全技术交底里面选项内容
    private void getJDdangerDic() {
        // The danger list is shown and requested only when the role string contains "xcglyfzr" and
        // this is the review screen. Otherwise the two views keep the visibility set in the layout
        // and items stays empty.
        role = HostApplication.getApplication().getCurrentUser().getRole();
        instance = this instanceof SpotReviewAndCommitFeedbackActivity;
        RecyclerView jd_recycleview = findViewById(R.id.jd_recycleview);
        RelativeLayout re_weixian = findViewById(R.id.re_weixianzuoye);//危险作业
        if (role.contains("xcglyfzr") && instance) {
            jd_recycleview.setVisibility(View.VISIBLE);
            re_weixian.setVisibility(View.VISIBLE);
            jd_recycleview.setLayoutManager(new LinearLayoutManager(this));
            final MyAdapter myAdapter = new MyAdapter();
            jd_recycleview.setAdapter(myAdapter);
            Observable<JDdangerDicBean> com_iris = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).getJDdangerDic();
            // A failed request dismisses any loading dialog and shows the error text. items then
            // keeps its previous value, which on first load is the empty list.
            ObservableDecorator.decorate(com_iris).subscribe(new SimpleSubscriber<JDdangerDicBean>() {
                @Override
                public void onHandleError(String errorInfo) {
                    LoadingDialogUtil.dismiss();
                    ToastUtil.showLong(AThreeFunctionFeedbackActivity1.this, "获取列表失败" + errorInfo);
                }

                @Override
                public void onNext(JDdangerDicBean response) {
                    //设置解析返回的数据
                    items = response.getItems();
                    // The adapter rows change the choose, ok and check flags on these item
                    // objects. onSubmitButtonClicked and getUpdaJdDanger later read those flags
                    // through items.
                    myAdapter.setNewData(items);
                    LoadingDialogUtil.dismiss();
                }
            });
        }

    }

    @Override
    public void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    @Override
    public SingleSpotInfo getNewSpotInfo(String tag) {
        switch (tag) {
            case "photoFragment":
                return before;
        }
        return null;
    }

    @Override
    protected PrivateBasePhotoOperationFragment getCurrentFragment(String tag) {

        // Fragments are looked up by tag each time; a tag that is not attached yields null.
        return (PrivateBasePhotoOperationFragment) getSupportFragmentManager().findFragmentByTag(tag);
    }

    private SingleSpotInfo before = new SingleSpotInfo();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 comes from the scanner started in handleRequireScanBarcodeMenuEvent. Code
        // 4 comes from handleMarkProjectLocationMenuEvent when marking is allowed. Code 5 and
        // every other code go to the superclass. Case 0 runs even when the scan was cancelled;
        // parseScanResult then yields an empty string.
        switch (requestCode) {
            case 0:
                String barcodeText = parseScanResult(data);
                new BarcodeProcessComandXtd(this, barcodeText).execute();
                break;
            case 4:
                // The operation log is written on every return from the map screen, cancelled or
                // not. The location callback runs only while permission still allows marking, and
                // it counts as a success only for RESULT_OK.
                addOperLog();
                if (permission.isCanMarkProjectLocation()) {
                    boolean isSuccess = resultCode == RESULT_OK;
                    handleMarkProjectLocationDone(isSuccess, data);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void addOperLog() {
        String operName = "";
        // Picks the menu name from the event type: 1, 2 and 3 map to their own strings, and any
        // other type logs an empty operation name.
        switch (getEventType()) {
            case 1:
                operName = getString(R.string.menu_name_chart_checkup);
                break;
            case 2:
                operName = getString(R.string.menu_name_review_commit);
                break;
            case 3:
                operName = getString(R.string.menu_name_completion_accept);
                break;
        }

        User currentUser = HostApplication.getApplication().getCurrentUser();
        String memo = getString(R.string.operation_log_three_function_upload_project_location);
        LogService.getInstance().addOperLog(currentUser, operName, memo);
    }

    /**
     * 上传项目定位后的回调方法。
     *
     * @param isSuccess 是否成功。
     * @param data      相关数据。
     */
    protected void handleMarkProjectLocationDone(boolean isSuccess, Intent data) {
    }

    @Override
    public SingleSpotInfo getNewSpotInfo() {
        // The event's new spot info holds the photo files picked for this event.
        // handleUploadPhotosResultEvent and proHsjdView clear its file list after an upload.
        return historySpotEvent.getNewSpotInfo();
    }

    @Override
    public boolean isSupportPhotoDescription() {
        return false;
    }

    @Override
    protected boolean isSupportRecordingVideo() {
        return false;
    }

    @Override
    protected void handleUploadPhotosResultEvent(ResponseEvent re) {
        // Clears the cached bitmaps and the event's file list, so the same photos are not sent
        // again with a later submission.
        BitmapUtils.clear();
        getNewSpotInfo().getFiles().clear();
    }

    protected void handleSignResultEvent(ResponseEvent re) {
        LoadingDialogUtil.dismiss();

        String message = getString(R.string.sign_success);
        EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, message, this));

        // Clears canSign on the shared permission object, so a detail screen opened later receives
        // the signed state. updateMenuAvailability is not called here, so the enabled states on
        // screen stay as they were.
        permission.setCanSign(false);
    }

    protected void handleSubmitOpinionResultEvent(ResponseEvent re) {
        LoadingDialogUtil.dismiss();

        String message = getString(R.string.submit_opinion_success);
        EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, message, this));

        // canPublishOpinion becomes false once the server accepts the opinion. The prompt appears
        // only when the project still has no location and location marking was allowed at the last
        // recompute; in every other case the screen closes.
        permission.setCanPublishOpinion(false);
        Project project = HostApplication.getApplication().getCurrentProject();
        if (StringUtil.isBlank(project.getLocation()) && isLocationFunctionAllowed) {
            informProjectLocationNotUploaded();
        } else {
            finish();
        }
    }

    @Override
    public void onBackButtonClicked(View v) {
        finish();
    }

    public void onLocateImageClicked(View v) {
        // Goes through the same GPS check and map screen as the MARK_PROJECT_LOCATION menu event.
        handleMarkProjectLocationMenuEvent();
    }

    public void onBarcodeImageClicked(View v) {
        // Both branches call signIn, so this control signs in directly with the GPS coordinate. QR
        // generation and scanning are reached only through the menu events handled below.
        if (permission.isCanRequireSign()) {
            signIn();
        } else {
            signIn();

        }
    }

    public void onPassNotPassImageClicked(View v) {
        // Toggles by comparing the shown text with the pass string. Pass becomes not pass, and any
        // other text, including the initial check prompt, becomes pass. For example, check prompt
        // → pass → not pass → pass.
        TextView textView = (TextView) v;

        if (getString(R.string.pass).equalsIgnoreCase(textView.getText().toString())) {
            setTextViewTopDrawable(textView, R.string.not_pass,
                    R.drawable.three_function_check_not_pass_red);
        } else {
            setTextViewTopDrawable(textView, R.string.pass,
                    R.drawable.three_function_check_pass_green);
        }
    }

    public void onSubmitButtonClicked(View v) {
        // On the review screen every danger item must have been answered through the ActionSheet,
        // because answering sets choose to true. An empty items list passes this check without
        // looping.
        if (instance) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getChoose() != true) {
                    Toast.makeText(this, "请选择危险作业类型", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        // For type 3, the server is first asked canAddHs with the current project id and "3".
        // Validation and the dialog then run only inside the asynchronous callback, and only when
        // both isSuccess and isCanAddHS are true. Type 2 and all other types validate at once.
        if (3 == getEventType()) {
            Observable<CanAddhsResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).canAddHs(HostApplication.getApplication().getCurrentProject().getId(), "3");
            ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<CanAddhsResponse>() {
                @Override
                public void onHandleError(String errorInfo) {
                    Toast.makeText(AThreeFunctionFeedbackActivity1.this, "请求失败" + errorInfo, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onNext(CanAddhsResponse canAddhsResponse) {
                    if (canAddhsResponse.isSuccess() && canAddhsResponse.isCanAddHS()) {
                        if (isAllInfoOK()) {
                            diaplayDialog();
                        }
                    } else {
                        Toast.makeText(AThreeFunctionFeedbackActivity1.this, canAddhsResponse.getMsg(), Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else if (2 == getEventType()) {
            if (isAllInfoOK()) {
                diaplayDialog();
            }
        } else {
            if (isAllInfoOK()) {
                diaplayDialog();
            }
        }
    }

    //未添加照片时的确认提示
    private void dialog() {
        // Shown when pass is chosen but fileMap holds no uploaded photos under fragmentTag. The
        // listener proceeds only when isPositive is false, and the setters below put the
        // confirming title "是" on the negative button.
        CustomAlertDialog cad = new CustomAlertDialog(this, getString(R.string.dialog_title_prompt), getString(R.string.jsjd_photo_check), new CustomAlertDialog.OnCustomDialogListener() {
            @Override
            public void back(boolean isPositive) {
                if (!isPositive) {
                    // The same location check as in diaplayDialog. It blocks submission when the
                    // role contains "sgdz", the locate control is enabled, the project location is
                    // empty and the event type is 2.
                    if (HostApplication.getApplication().getCurrentUser().getRole().contains("sgdz")) {
                        if (tvLocate.isEnabled()) {
                            if (TextUtils.isEmpty(project.getLocation())) {
                                if (getEventType() == 2) {
                                    Toast.makeText(AThreeFunctionFeedbackActivity1.this, "项目尚未定位，请点击下方“定位”按钮进行设置后再提交。", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                        }
                    }
                    // With both photo and opinion allowed, submission goes through the network
                    // check and the upload chain. With only opinion allowed, the opinion is sent
                    // directly. With neither allowed, nothing happens.
                    if (isPhotoFunctionAllowed && isOpinionFunctionAllowed) {
                        handleUploadPhotosOrSubmitOpinionMenuEvent();
                    } else if (isOpinionFunctionAllowed) {
                        uploadOpinion();
                    }
                }
            }
        }, CustomAlertDialog.DialogStyle.YESNO);

        cad.setPositiveButtonTitle("否");
        cad.setNegativeButtonTitle("是");
        cad.show();
    }

    /**
     * Builds the confirmation message. For pass with no photos in fileMap under fragmentTag, it
     * hands off to dialog() and returns. For not pass, the message names which process must be
     * restarted; a type outside 1 to 3 leaves the message empty.
     */
    private void diaplayDialog() {
        String message = "";
        if (HostApplication.getApplication().getCurrentUser().getRole().contains("sgdz")) {
            if (tvLocate.isEnabled()) {
                if (TextUtils.isEmpty(project.getLocation())) {
                    if (getEventType() == 2) {
                        Toast.makeText(AThreeFunctionFeedbackActivity1.this, "项目尚未定位，请点击下方“定位”按钮进行设置后再提交。", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
        }

        if (getString(R.string.pass).equalsIgnoreCase(tvPassOrNot.getText().toString())) {
            message = "确认选择通过？";
            List<NewSysFile> picList = fileMap.get(fragmentTag);
            if (ListUtil.isEmpty(picList)) {
                dialog();
                return;
            }
        } else {
            switch (getEventType()) {
                case 1:
                    message = "确认选择不通过？若不通过，需重新发起图纸会审";
                    break;
                case 2:
                    message = "确认选择不通过？若不通过，需重新发起技术交底";
                    break;
                case 3:
                    message = "确认选择不通过？若不通过，需重新发起竣工验收";
                    break;
            }
        }


        // Uses the same proceed rule as dialog(): only a non-positive result submits, and the
        // setters below put the ok title on the negative button.
        CustomAlertDialog alertDialog = new CustomAlertDialog(this, getString(R.string.dialog_title_prompt), message, new CustomAlertDialog.OnCustomDialogListener() {
            @Override
            public void back(boolean isPositive) {
                if (!isPositive) {
                    if (isPhotoFunctionAllowed && isOpinionFunctionAllowed) {
                        handleUploadPhotosOrSubmitOpinionMenuEvent();
                    } else if (isOpinionFunctionAllowed) {
                        uploadOpinion();
                    }
                }
            }
        }, CustomAlertDialog.DialogStyle.YESNO);
        alertDialog.setPositiveButtonTitle(getString(R.string.cancel));
        alertDialog.setNegativeButtonTitle(getString(R.string.ok));
        alertDialog.show();
    }

    private void uploadOpinion() {
        // The opinion carries a coordinate taken from PositionService, so it is refused while GPS
        // is off. The dismiss also closes a loading dialog that proHsjdView may have left open.
        // The result returns as THREE_FUNCTION_SUBMIT_OPINION_RESULT.
        boolean gpsOpen = CommonUtil.gPSIsOPen(AThreeFunctionFeedbackActivity1.this);
        if (!gpsOpen) {
            LoadingDialogUtil.dismiss();
            Toast.makeText(AThreeFunctionFeedbackActivity1.this, "gps未开启，无法提交", Toast.LENGTH_SHORT).show();
            return;
        }
        SpotEventOpinion spotEventOpinion = getSpotComment();
        LoadingDialogUtil.show(this, R.string.submitting_opinion);
        WorkingSpotService.getInstance().submitOpinion(spotEventOpinion, isSimpleProcess);
    }

    private void initUI() {
        tvAdd = findViewById(R.id.tv_selection_item);

        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getTitleTextId());

        tvAction = findViewById(R.id.tv_action);
        tvAction.setText(R.string.detail_info);
        tvAction.setVisibility(View.VISIBLE);

        layoutPhoto = findViewById(R.id.layout_photo);

        tvBarcode = findViewById(R.id.tv_barcode);
        tvLocate = findViewById(R.id.tv_locate);
        tvPassOrNot = findViewById(R.id.tv_pass_or_not);

        tvSectionTitle2 = findViewById(R.id.tv_section_title2);
        tvSectionTitle2.setText(getSecondSectionTitleId());

        etComments = findViewById(R.id.et_spot_comments);

        btnSubmit = findViewById(R.id.btn_submit);
        // The photo fragment is found by the tag "photoFragment". clearPhotosByTag uses the same
        // tag after a successful upload.
        photoFragment = (WithIdPhotoFragment) getSupportFragmentManager().findFragmentByTag("photoFragment");

        // updateMenuAvailability needs every view found above, so it must stay the last step here.
        updateMenuAvailability();
    }

    private void updateMenuAvailability() {
        // For example, suppose permission allows photos and opinions, signing is not required and
        // the project already has a location. Then photo and opinion are true and sign and
        // location are false, so submit stays enabled. Submit is disabled only when all four are
        // false.
        isPhotoFunctionAllowed = (permission.isCanUploadPhoto()) && isPhotoRequired();
        isOpinionFunctionAllowed = permission.isCanPublishOpinion() && isOpinionRequired();
        isSignFunctionAllowed = !isSimpleProcess && isSignRequired() &&
                (permission.isCanRequireSign() || permission.isCanSign());

        // Marking is allowed only while the project has no location, so once a location exists the
        // locate control is disabled. project is the object read at startup.
        isLocationFunctionAllowed = isLocationOperationAllowed() &&
                permission.isCanMarkProjectLocation() &&
                StringUtil.isBlank(project.getLocation());

        if (!isPhotoFunctionAllowed) {
            layoutPhoto.setVisibility(View.GONE);
        }

        // tvAdd is shown except for project type ids 5, 6 and 7. Clicking it requests the
        // description again with isClickTvAdd set, so the response opens the popup. initPopupView
        // may still hide tvAdd if no description matches the project type.
        if (isDisplayContent()) {
            tvAdd.setVisibility(View.VISIBLE);
            //类型为5、6、7的项目不显示选择项
            if (project.getTypeid().equals("5") || project.getTypeid().equals("6") || project.getTypeid().equals("7")) {
                tvAdd.setVisibility(View.GONE);
            }
            getTitleTextId();
            tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isClickTvAdd = true;
                    getDescription();
                }
            });
        }
        tvPassOrNot.setEnabled(isOpinionFunctionAllowed);
        etComments.setEnabled(isOpinionFunctionAllowed);
        tvBarcode.setEnabled(isSignFunctionAllowed);
        tvLocate.setEnabled(isLocationFunctionAllowed);
        boolean isSubmitButtonEnabled = true;
        if (!isPhotoFunctionAllowed && !isOpinionFunctionAllowed &&
                !isSignFunctionAllowed && !isLocationFunctionAllowed) {
            isSubmitButtonEnabled = false;
        }
        btnSubmit.setEnabled(isSubmitButtonEnabled);
    }

    private void getDescription() {
        // The loading dialog stays up until handleGetDescription or the failure branch of
        // onEventMainThread dismisses it. The request passes the project and 2, and the reply
        // arrives as GetProcedureListEvent.
        LoadingDialogUtil.show(this, getString(R.string.getting_content));
        ProjectService.getInstance().getProcedureList(project, 2);
    }


    //初始化PopupWindow中的列表和按钮
    protected void initPopupView(List<PrecedureCommonListModel> total) {
        // Expects at least one top-level entry and uses only the first one's children.
        // adaptDescription then narrows these to the project type. If nothing matches or the
        // result is empty, tvAdd is hidden and the popup list gets no adapter or button listeners.
        List<PrecedureCommonListModel> result = total.get(0).getChildren();

        List<PrecedureCommonListModel> res = adaptDescription(result);
        if (res == null || res.isEmpty()){
            if(tvAdd!=null) {
                tvAdd.setVisibility(View.GONE);
            }
        } else {

            // handleGetDescription inflates a new popup view for each response, so the adapter and
            // listeners are rebuilt here every time.
            ppadapter = new PopupWindowListviewAdapter(this, res);
            lvPopup.setAdapter(ppadapter);
            //设置确定和取消按钮监听器
            ButtonClickListener listener = new ButtonClickListener();
            btnOK.setOnClickListener(listener);
            btnCancel.setOnClickListener(listener);
        }
    }

    /**
     * Scans every entry and keeps the children of the last one whose dname equals
     * project.getType(). It returns null if none match. For example, with dnames [A, B] and
     * project type B, it returns B's children.
     */
    private List<PrecedureCommonListModel> adaptDescription(List<PrecedureCommonListModel> result) {
        List<PrecedureCommonListModel> role = null;
        for (PrecedureCommonListModel response : result) {
            if (project.getType().equals(response.getDname())) {
                role = response.getChildren();
            }
        }
        return role;
    }

    private void initDataSource() {
        // Any missing extra leaves its field null. isSimpleProcess falls back to false, and
        // project is read again from the application.
        historySpotEvent = (ThreeFunctionEvent) getIntent().getSerializableExtra(INTENT_KEY_EVENT);
        permission = (ThreeFunctionEventPermission) getIntent().getSerializableExtra(INTENT_KEY_PERMISSION);
        superInfoContainers = (List<ThreeFunctionEventInfoContainer>) getIntent().getSerializableExtra(INTENT_KEY_SUPER_INFO_CONTAINER);
        checkOrderResponse = (GetCheckOrderResponse) getIntent().getSerializableExtra("INTENT_KEY_COMPLETION_ACCEPT_CHECK_ORDER");
        project = HostApplication.getApplication().getCurrentProject();

        isSimpleProcess = getIntent().getBooleanExtra("INTENT_KEY_IS_SIMPLE_PROCESS", false);
    }

    //计数，排列顺序
    public String getStringData(List<String> data) {
        count = 0;
        StringBuilder sb = new StringBuilder();
        String divide = this.getString(R.string.title_content_delimeter);
        for (int i = 0; i < data.size(); i++) {
            if (!TextUtils.isEmpty(data.get(i))) {
                sb.append(count + 1).append(divide).append(data.get(i)).append("\n");
                count = count + 1;
            }
        }
        return sb.toString();
    }


    private SpotEventOpinion getSpotComment() {
        User user = HostApplication.getApplication().getCurrentUser();
        String comment = etComments.getText().toString();
        // Spaces are removed through StringUtil.removalSpace before the comment is sent.
        comment = StringUtil.removalSpace(comment);


        // The answer counts as agree only when the control shows the pass text.
        boolean isAgree = getString(R.string.pass).equalsIgnoreCase(tvPassOrNot.getText().toString());
        Location loc = PositionService.getLastLocation();
        // The coordinate is longitude first. For example, latitude 30.5 and longitude 114.3 give
        // "114.3,30.5". Without a last known location it stays "0.0,0.0".
        String coordinate = "0.0,0.0";
        if (loc != null) {
            double latitude = loc.getLatitude();
            double longitude = loc.getLongitude();
            coordinate = longitude + "," + latitude;
        }
        String updaJdDanger = getUpdaJdDanger();
        return new SpotEventOpinion(historySpotEvent.getId(), user, comment, isAgree, coordinate, updaJdDanger, instance);
    }

    //将选择为“是”的危险作业及其勾选项组装为JSON
    private String getUpdaJdDanger() {
        // Only items answered "是", which have isOk set, produce a relation. Its relationGid is
        // copied, and the danger gids of its checked children are joined with commas. Items
        // answered "否" or left unanswered are left out.
        UpdataJdDangerResponse updataJdDangerResponse = new UpdataJdDangerResponse();
        ArrayList<UpdataJdDangerResponse.DangerDicRelationBean> dangerDicRelationBeans = new ArrayList<>();
        if (ListUtil.isEmpty(items)) {
            updataJdDangerResponse.setDangerDicRelation(dangerDicRelationBeans);
        } else {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).isOk()) {
                    dangerDicRelationBean = new UpdataJdDangerResponse.DangerDicRelationBean();
                    dangerDicRelationBean.setRelationGid(items.get(i).getRelationGid());
                    List<JDdangerDicBean.ItemsBean.DicArrayBean> dicArray = items.get(i).getDicArray();
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int j = 0; j < dicArray.size(); j++) {
                        if (dicArray.get(j).isCheck() == true) {
                            stringBuffer.append(dicArray.get(j).getDangerDicGid());
                            stringBuffer.append(",");
                        }
                    }
                    // Trims the trailing comma. For example, children g1 checked, g2 unchecked and
                    // g3 checked give "g1,g3"; with no child checked the value is "".
                    if (stringBuffer.toString().length() > 0) {
                        String s = stringBuffer.substring(0, stringBuffer.length() - 1);
                        dangerDicRelationBean.setRelationDangerGid(s);
                    } else {
                        dangerDicRelationBean.setRelationDangerGid("");
                    }

                    dangerDicRelationBeans.add(dangerDicRelationBean);
                }
            }
            updataJdDangerResponse.setDangerDicRelation(dangerDicRelationBeans);

        }

        // Gson turns the wrapper into the JSON string that getSpotComment attaches to the opinion.
        // The string is also written to the log.
        String s = new Gson().toJson(updataJdDangerResponse);
        Log.e("TAG", "onSure: " + s);
        return s;
    }

    private boolean isAllInfoOK() {
        boolean isOK = true;

        // This event targets MainActivity and is posted on every failure. Branches that post their
        // own toast leave its message unset.
        UIEvent uiEvent = new UIEvent(UIEventStatus.TOAST);
        uiEvent.setTargetClass(MainActivity.class);
        List<SpotFile> files = getNewSpotInfo().getFiles();
        String comment = etComments.getText().toString();

        // The first check: a control still showing the check prompt means pass or not pass was
        // never chosen, so the input is rejected.
        if (getString(R.string.check).equalsIgnoreCase(tvPassOrNot.getText().toString())) {
            uiEvent.setMessage(getString(R.string.no_check_prompt_info));
            isOK = false;
        } else if (ListUtil.isEmpty(files) && StringUtil.isEmpty(comment)) {
            if (getEventType() != 1) {
                uiEvent.setMessage(getString(R.string.three_function_photo_required_or_fill_in_content));
                isOK = false;
            } else {

                if (tvPassOrNot.getText().toString().equals(getString(R.string.not_pass))) {
                    EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.three_function_reject_reason), this));
                    isOK = false;
                } else {

                    isOK = true;
                }

            }
        } else if (!StringUtil.isEmpty(comment)) {
            if (StringUtil.isBlank(StringUtil.removalSpace(comment))) {
                String msg = String.format(getString(R.string.three_function_comments_can_not_be_blank), getString(getSecondSectionTitleId()));
                uiEvent.setMessage(msg);
                isOK = false;
            } else if (comment.length() > 5000) {
                EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.over_input_length), this));
                isOK = false;
            }
        } else if (getEventType() == 2) {
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.three_function_comments_please_write_content), this));
            isOK = false;
        } else if (getEventType() == 3) {
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.three_function_complete_please_write_content), this));
            isOK = false;
        } else {
            if (tvPassOrNot.getText().toString().equals(getString(R.string.not_pass))) {
                EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.three_function_reject_reason), this));
                isOK = false;
            } else {

                isOK = true;
            }
        }

        if (!isOK) {
            EventBusUtil.post(uiEvent);
        }

        return isOK;
    }

    private void handleSignEvent(UIEvent uiEvent) {
        // Completes the sign object carried by the UIEvent with the current user and the last
        // location, then submits it. The result returns as THREE_FUNCTION_SIGN_RESULT and is
        // handled by handleSignResultEvent.
        SpotEventSign spotEventSign = (SpotEventSign) uiEvent.getData();
        User user = HostApplication.getApplication().getCurrentUser();
        spotEventSign.setSignedBy(user);
        spotEventSign.setLocation(PositionService.getLastLocation());
        LoadingDialogUtil.show(this, R.string.uploading_sign_info);
        WorkingSpotService.getInstance().sign(spotEventSign);
    }

    private void handleGenerateSignBarcodeMenuEvent() {
        // First records a sign for the current user at the last location with an empty third
        // argument, then shows the QR code for others to scan.
        SpotEventSign spotEventSign = new SpotEventSign(historySpotEvent.getId(),
                HostApplication.getApplication().getCurrentUser(), "", PositionService.getLastLocation());
        //记录签到时该人的地址
        WorkingSpotService.getInstance().sign(spotEventSign);
        displaySignBarcode();
    }

    //显示签到二维码
    private void displaySignBarcode() {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);

        // The side of the QR code is the shorter screen dimension, so it fits in either
        // orientation. For example, a 1080x1920 display gives a 1080-pixel square.
        int width = Math.min(metric.widthPixels, metric.heightPixels);
        int dimension = width;

        try {
            // A code from getSignBarcodeText is placed after the fixed prefix. If encoding throws
            // WriterException, the error is logged and a toast is shown instead of the dialog.
            String barcodeText = "BARCODE_PREFIX_SIGN_REVIEW_COMMIT" + getSignBarcodeText();
            Bitmap barcodeBitmap = com.tallalix.zxing.utils.BitmapUtils.createQRCode(barcodeText, dimension);
            new BarcodeScanDialog(this, barcodeBitmap).show();
        } catch (WriterException we) {
            LogUtil.e(this, we);

            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.generate_barcode_fail), this));
        }
    }

    /**
     * 编辑评论完成后，提交至服务器
     *
     * @param uiEvent
     */
    private void handleEditOpinionDoneEvent(UIEvent uiEvent) {
        // Submits the edited opinion carried by the event. The result comes back through the same
        // SUBMIT_OPINION_RESULT handler as uploadOpinion.
        LoadingDialogUtil.show(this, R.string.submitting_opinion);
        SpotEventOpinion opinion = (SpotEventOpinion) uiEvent.getData();
        WorkingSpotService.getInstance().submitOpinion(opinion);
    }

    private void handleUploadPhotosOrSubmitOpinionMenuEvent() {
        Application app = HostApplication.getApplication();
        // Without a connection it shows a toast and stops before any loading dialog is shown.
        if (!NetWorkUtil.checkConnection(app)) {
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.network_not_available), this));

            return;
        }

        // When files are present, proHsjdView submits the opinion after a successful upload.
        // Otherwise availability is recomputed and the opinion is sent directly.
        List<NewSysFile> sysFiles = fileMap.get(fragmentTag);
        if (!ListUtil.isEmpty(sysFiles)) {
            proHsjdView();
        } else {
            updateMenuAvailability();
            uploadOpinion();
        }
    }

    protected void proHsjdView() {
        LoadingDialogUtil.show(this, "正在上传照片");
        User user = HostApplication.getApplication().getCurrentUser();
        ArrayList<AnqjdResponse> anqjdResponses = new ArrayList<>();
        ArrayList<AnqjdResponse.ModuleFiles> moduleFiless = new ArrayList<>();
        historySpotEvent.getSpotInfos();
        List<NewSysFile> newSysFiles = fileMap.get(fragmentTag);
        // Each entry already carries a url and filename, and each is sent with label "0". The
        // caller checks beforehand that this list is not empty. The request goes to BASEURL_NEW,
        // with the event id as hsid and the current user as creator.
        for (NewSysFile newSysFile : newSysFiles) {
            AnqjdResponse.ModuleFiles moduleFiles1 = new AnqjdResponse.ModuleFiles();
            moduleFiles1.setLabel("0");
            moduleFiles1.setUrl(newSysFile.getUrl());
            moduleFiles1.setFilename(newSysFile.getFilename());
            moduleFiless.add(moduleFiles1);
        }
        String s = historySpotEvent.getId();
        AnqjdResponse anqjdResponse = new AnqjdResponse();
        anqjdResponse.setCreater(user.getRealName());
        anqjdResponse.setCreaterid(user.getId());
        anqjdResponse.setHsid(s);
        new AnqjdResponse.ModuleFiles();
        anqjdResponse.setModuleFiles(moduleFiless);
        Observable<DServerResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).proHsjdView(anqjdResponse);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<DServerResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(AThreeFunctionFeedbackActivity1.this, "照片上传失败" + errorInfo, Toast.LENGTH_LONG).show();

            }

            @Override
            public void onNext(DServerResponse dServerResponse) {
                LoadingDialogUtil.dismiss();
                String msg = "";
                getNewSpotInfo().getFiles().clear();
                // The code "00000" counts as success. On success, the event's new spot info is
                // cleared and photo permission becomes isCanUploadMultipleTimes(). The photos and
                // fileMap are emptied, and then the opinion is sent or the screen finishes. Any
                // other code shows msg plus the hint message. UPLOAD_ALL_DONE is posted in both
                // cases.
                if (dServerResponse.getCode().equals("00000")) {
                    msg = getString(R.string.upload_success);
                    historySpotEvent.setNewSpotInfo(null);
                    permission.setCanUploadPhoto(isCanUploadMultipleTimes());

                    clearPhotosByTag("photoFragment");
                    if (isOpinionFunctionAllowed) {
                        updateMenuAvailability();
                        uploadOpinion();
                    } else {
                        LoadingDialogUtil.dismiss();
                        finish();
                    }
                } else {

                    msg = dServerResponse.getMsg() + dServerResponse.getHintMessage();
                    LoadingDialogUtil.dismiss();
                }
                EventBusUtil.post(new UIEvent(UIEventStatus.UPLOAD_ALL_DONE, msg, this));

            }
        });
    }

    /**
     * Clears the whole fileMap, not only the entry for the given tag. The fragment must be
     * attached under that tag.
     */
    public void clearPhotosByTag(String fragmentTag) {
        //清空图片
        PrivateBasePhotoOperationFragment fragment = getCurrentFragment(fragmentTag);
        fragment.clearPhotos();
        fileMap.clear();
    }

    private void handleRequireScanBarcodeMenuEvent() {
        // The scan result returns to onActivityResult case 0, which passes the text to
        // BarcodeProcessComandXtd.
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, 0);
    }

    private void handleMarkProjectLocationMenuEvent() {
        // GPS must be on. The operation type is 4 when marking is allowed and 5 otherwise, and
        // type 5 passes the current project along. The type also serves as the request code, so
        // only returns from type 4 reach handleMarkProjectLocationDone.
        boolean gpsOpen = CommonUtil.gPSIsOPen(AThreeFunctionFeedbackActivity1.this);
        if (!gpsOpen) {
            Toast.makeText(AThreeFunctionFeedbackActivity1.this, "GPS未开启，请开启GPS操作此功能", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, ProjectMapActivity.class);
        int operationType;
        if (permission.isCanMarkProjectLocation()) {
            operationType = 4;
        } else {
            operationType = 5;
        }
        intent.putExtra("INTENT_KEY_OPERATION_TYPE", operationType);
        if (operationType == 5) {
            Project project = HostApplication.getApplication().getCurrentProject();
            intent.putExtra("INTENT_KEY_DATA", project);
        }

        startActivityForResult(intent, operationType);
    }

    private String parseScanResult(Intent result) {
        // Returns "" when the scanner returned no data or no extras. Bundle.getString returns null
        // when the key is absent.
        String barcodeText = "";
        if (result != null) {
            Bundle bundle = result.getExtras();
            if (bundle != null) {
                barcodeText = bundle.getString("INTENT_KEY_BARCODE");
            }
        }

        return barcodeText;

    }

    /**
     * 获取签到二维码的内容
     */
    private String getSignBarcodeText() {
        // The code is built from the JSON of a sign that holds only the event id, followed by "|"
        // and each involved user's id. For example, users u1 and u2 give "<json>|u1|u2".
        SpotEventSign spotEventSign = new SpotEventSign(historySpotEvent.getId(), null, "");
        String barcodeText = GsonUtil.toJson(spotEventSign);
        for (User user : historySpotEvent.getInvolvedUsers()) {
            barcodeText += "|" + user.getId();
        }

        return barcodeText;
    }

    public void onActionButtonClicked(View v) {
        // Without containers there is nothing to show, so a toast is shown and no screen opens.
        // Otherwise the detail screen for types 1 to 3 receives the same extras that
        // initDataSource reads.
        if (ListUtil.isEmpty(superInfoContainers)) {
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.no_spot_event_detail), this));
            return;
        }

        Intent intent = null;
        switch (getEventType()) {
            case 1:
                intent = new Intent(this, ChartCheckupDetailActivity.class);
                intent.putExtra(EVENT_TYPE_ID, 1);
                break;
            case 2:
                intent = new Intent(this, ReviewCommitDetailActivity.class);
                intent.putExtra(EVENT_TYPE_ID, 2);
                break;
            case 3:
                intent = new Intent(this, CompletionAcceptDetailActivity.class);
                intent.putExtra(EVENT_TYPE_ID, 3);
                break;
        }

        intent.putExtra(INTENT_KEY_SUPER_INFO_CONTAINER, (Serializable) superInfoContainers);
        intent.putExtra(INTENT_KEY_PERMISSION, permission);

        intent.putExtra("INTENT_KEY_COMPLETION_ACCEPT_CHECK_ORDER", checkOrderResponse);
        intent.putExtra("INTENT_KEY_IS_SIMPLE_PROCESS", isSimpleProcess);

        startActivity(intent);
    }

    /**
     * 图纸会审、竣工验收、技术交底的事件编码。
     */
    protected abstract int getEventType();

    /**
     * 获取标题控件的文本。
     */
    protected abstract int getTitleTextId();

    /**
     * 图纸会审、竣工验收、技术交底是否允许多次上传照片。
     */
    protected abstract boolean isCanUploadMultipleTimes();

    /**
     * 图纸会审、竣工验收、技术交底是否需要上传照片。
     */
    protected abstract boolean isPhotoRequired();

    /**
     * 图纸会审、竣工验收、技术交底是否需要发表意见。
     */
    protected abstract boolean isOpinionRequired();

    /**
     * 图纸会审、竣工验收、技术交底是否需要签到。
     */
    protected abstract boolean isSignRequired();

    /**
     * 图纸会审、竣工验收、技术交底是否允许标记项目位置。
     */
    protected abstract boolean isLocationOperationAllowed();

    /**
     * 图纸会审、技术交底、竣工验收是否需要显示文本信息。
     */
    protected abstract boolean isDisplayContent();

    /**
     * String resource for the second section title. It is also used in the blank-comment message
     * built by isAllInfoOK.
     */
    protected abstract int getSecondSectionTitleId();

    private void setTextViewTopDrawable(TextView tv, int strId, int drawableId) {
        // Index 1 of the compound drawables is the top one. The text view must already have a top
        // drawable, and the new icon takes its minimum width and height so the size does not
        // change when pass and not pass swap.
        Drawable passedImage = tv.getCompoundDrawables()[1];
        int width = passedImage.getMinimumWidth();
        int height = passedImage.getMinimumHeight();

        tv.setText(strId);
        Drawable topDrawable = getResources().getDrawable(drawableId);
        topDrawable.setBounds(0, 0, width, height);
        tv.setCompoundDrawables(null, topDrawable, null, null);
    }

    private void informProjectLocationNotUploaded() {
        // Only users who can require signing get the prompt, and the activity finishes once it is
        // acknowledged. Other users leave at once.
        if (permission.isCanRequireSign()) {
            String title = getString(R.string.dialog_title_prompt);
            String message = getString(R.string.review_commit_project_location_not_uploaded);
            CustomAlertDialog alertDialog = new CustomAlertDialog(this, title, message, new CustomAlertDialog.OnCustomDialogListener() {
                @Override
                public void back(boolean isOk) {
                    finish();
                }
            }, CustomAlertDialog.DialogStyle.OK);

            alertDialog.setPositiveButtonTitle(getString(R.string.ok));
            alertDialog.show();
        } else {
            finish();
        }
    }

    private void handleGetDescription(ResponseEvent re) {
        LoadingDialogUtil.dismiss();
        GetProcedureListResponse response = (GetProcedureListResponse) re.getData();
        List<PrecedureCommonListModel> result = response.getTotal();
        // A new popup view is inflated for every response. It is shown below the navigation bar,
        // 1000 pixels high, only after a tvAdd click. Its list and buttons are looked up either
        // way, so initPopupView can fill them.
        popupView = LayoutInflater.from(this).inflate(R.layout.popup_window_review, null);
        if (isClickTvAdd) {
            pp = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, 1000);
            pp.setFocusable(true);/*这个属性是设定当popupWindow里面包含文本编辑框时，让PopupWindow获得焦点*/
            pp.showAsDropDown(findViewById(R.id.navigation_bar), 10, 10);
        }
        lvPopup = popupView.findViewById(R.id.lv_popup);
        btnOK = popupView.findViewById(R.id.btn_popup_ok);
        btnCancel = popupView.findViewById(R.id.btn_popup_cancel);

        initPopupView(result);
    }

    @Override
    public void onEventMainThread(ResponseEvent re) {
        // A failed response stops here. The loading dialog closes, a non-empty message is shown,
        // and no specific handler runs, so the permission flags stay unchanged.
        if (!re.isOK()) {
            LoadingDialogUtil.dismiss();

            String message = re.getMessage();
            if (!TextUtils.isEmpty(message)) {
                ToastUtil.showShort(this, re.getMessage());
            }

            return;
        }

        switch (re.getId()) {
            case ResponseEventStatus.THREE_FUNCTION_SIGN_RESULT:
                handleSignResultEvent(re);
                break;

            case ResponseEventStatus.THREE_FUNCTION_SUBMIT_OPINION_RESULT:
                handleSubmitOpinionResultEvent(re);
                break;
            case ResposeEventStatus.GetProcedureListEvent:
                handleGetDescription(re);
                break;
            default:
                super.onEventMainThread(re);
                break;
        }
    }


    @Override
    public void onEventMainThread(UIEvent uiEvent) {
        switch (uiEvent.getId()) {
            case UIEventStatus.REVIEW_COMMIT_SIGN:
                handleSignEvent(uiEvent);
                break;

            case UIEventStatus.REVIEW_COMMIT_OPINION_EDIT_DONE:
                handleEditOpinionDoneEvent(uiEvent);
                break;

            case UIEventStatus.TOAST:
                // Only toasts aimed at this activity and carrying a non-empty message are shown
                // here.
                if (uiEvent.isForTarget(this) && !TextUtils.isEmpty(uiEvent.getMessage())) {
                    ToastUtil.showShort(this, uiEvent.getMessage());
                }
                break;

            default:
                super.onEventMainThread(uiEvent);
                break;
        }
    }

    public void onEventMainThread(MenuEvent menuEvent) {
        // Each case closes the command action sheet after acting. SUBMIT_OPINION only closes it,
        // because submitting goes through the submit button.
        switch (menuEvent.getId()) {
            case MenuEventStatus.THREE_FUNCTION_GENERATE_SIGN_BARCODE:
                handleGenerateSignBarcodeMenuEvent();
                CommandActionSheet.dismiss();
                break;

            case MenuEventStatus.THREE_FUNCTION_SIGN:
                handleRequireScanBarcodeMenuEvent();
                CommandActionSheet.dismiss();
                break;

            case MenuEventStatus.THREE_FUNCTION_MARK_PROJECT_LOCATION:
                handleMarkProjectLocationMenuEvent();
                CommandActionSheet.dismiss();
                break;
            case MenuEventStatus.THREE_FUNCTION_SUBMIT_PHOTOS:
                handleUploadPhotosOrSubmitOpinionMenuEvent();
                CommandActionSheet.dismiss();
                break;

            case MenuEventStatus.THREE_FUNCTION_SUBMIT_OPINION:
                CommandActionSheet.dismiss();
                break;
        }
    }

    /*  签到 */
    private void signIn() {
        // GPS must be on. The coordinate is built longitude first, as in getSpotComment. The sign
        // goes straight to the API with the first container's event id, user id, ecode and current
        // address. superInfoContainers must hold at least one entry.
        boolean gpsOpen = CommonUtil.gPSIsOPen(AThreeFunctionFeedbackActivity1.this);
        if (!gpsOpen) {
            Toast.makeText(AThreeFunctionFeedbackActivity1.this, "请开启gps", Toast.LENGTH_SHORT).show();
            return;
        }
        User currentUser = HostApplication.getApplication().getCurrentUser();
        Location loc = PositionService.getLastLocation();
        String coordinate = "0.0,0.0";
        if (loc != null) {
            double latitude = loc.getLatitude();
            double longitude = loc.getLongitude();
            coordinate = longitude + "," + latitude;
        }
        String id = superInfoContainers.get(0).getSpotEvent().getId();
        String currentAddress = PositionService.getCurrentAddress();
        Observable<RServerResponse> com_iris = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).signIn(id, currentUser.getId(), currentUser.getEcode(), currentAddress, coordinate);
        // The coordinate is shown before the server replies, so it appears even when signing
        // fails.
        Toast.makeText(AThreeFunctionFeedbackActivity1.this, "签到位置：" + coordinate, Toast.LENGTH_LONG).show();
        ObservableDecorator.decorate(com_iris).subscribe(new SimpleSubscriber<RServerResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                Toast.makeText(AThreeFunctionFeedbackActivity1.this, "签到失败" + errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(RServerResponse response) {
                if (response != null && response.isSuccess()) {
                    Toast.makeText(AThreeFunctionFeedbackActivity1.this, "签到成功", Toast.LENGTH_LONG).show();
                    // A successful sign disables the barcode control until updateMenuAvailability
                    // runs again.
                    tvBarcode.setEnabled(false);
                } else {
                    Toast.makeText(AThreeFunctionFeedbackActivity1.this, response.getError().getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    //初始化popupWindow中的确定和取消按钮，设置监听器
    class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_popup_ok:
                    pp.dismiss();
                    List<String> values = ppadapter.getListData();
                    // OK writes the numbered list of the adapter's selected strings into the
                    // comment box and replaces its earlier text.
                    etComments.setText(getStringData(values));
                    break;
                case R.id.btn_popup_cancel:
                    pp.dismiss();
                    break;
            default:
                break;
            }
        }
    }


    /**
     * One row per danger type, and its child list is visible only while the item is answered "是".
     * Any pick sets choose, which onSubmitButtonClicked requires for every item. Picking "是" also
     * sets ok, which makes getUpdaJdDanger include the item.
     */
    class MyAdapter extends BaseQuickAdapter<JDdangerDicBean.ItemsBean, BaseViewHolder> {
        public MyAdapter() {
            super(R.layout.item_jddangerdic);
        }

        String[] selections = {"是", "否"};

        @Override
        protected void convert(BaseViewHolder helper, final JDdangerDicBean.ItemsBean item) {
            final LinearLayout liContent = helper.getView(R.id.li_content);
            final TextView tvBar = helper.getView(R.id.tv_bar);
            tvBar.setVisibility(View.VISIBLE);
            TextView tvNoData = helper.getView(R.id.tv_no_data);
            tvNoData.setVisibility(View.GONE);
            final TextView tvCheck = helper.getView(R.id.tv_check);
            TextView tvContent = helper.getView(R.id.tv_content);
            final RecyclerView child_recycle = helper.getView(R.id.child_recycle);
            tvContent.setText(item.getRelationName());
            tvCheck.setText(item.getSelect());
            child_recycle.setVisibility(item.isOk() ? View.VISIBLE : View.GONE);

            child_recycle.setLayoutManager(new LinearLayoutManager(AThreeFunctionFeedbackActivity1.this));
            // Each bind creates a new child adapter over the item's dicArray, so the checked
            // states come from the model objects.
            final ChildAdapter childAdapter = new ChildAdapter();
            child_recycle.setAdapter(childAdapter);
            childAdapter.setNewData(item.getDicArray());

            liContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionSheet.show(AThreeFunctionFeedbackActivity1.this, "", selections, new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            tvCheck.setText(selections[position]);

                            item.setChoose(true);

                            if (selections[position].equals("是")) {
                                item.setSelect("是");
                                item.setOk(true);
                                child_recycle.setVisibility(View.VISIBLE);
                            } else {
                                item.setOk(false);
                                child_recycle.setVisibility(View.GONE);

                                item.setSelect("否");
                            }
                            ActionSheet.dismiss();
                        }
                    });
                }
            });


        }
    }

    /**
     * Clicking the row or the checkbox toggles both item.check and the checkbox, and
     * getUpdaJdDanger reads item.check.
     */
    class ChildAdapter extends BaseQuickAdapter<JDdangerDicBean.ItemsBean.DicArrayBean, BaseViewHolder> {
        public ChildAdapter() {
            super(R.layout.item_child_jddangerdic);
        }

        @Override
        protected void convert(BaseViewHolder helper, final JDdangerDicBean.ItemsBean.DicArrayBean item) {
            final TextView childContent = helper.getView(R.id.child_content);
            TextView tvNoData = helper.getView(R.id.tv_no_data);
            tvNoData.setVisibility(View.GONE);
            final CheckBox check = helper.getView(R.id.check);
            final LinearLayout linContent = helper.getView(R.id.lin_content);
            childContent.setText(item.getDangerDicName());
            check.setChecked(item.isCheck());
            linContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isCheck()) {
                        item.setCheck(false);
                        check.setChecked(false);
                    } else {

                        check.setChecked(true);
                        item.setCheck(true);
                    }


                }
            });

            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A CheckBox toggles itself on click before this listener runs. The listener
                    // then sets it from the flipped model flag, so the view and item.check end up
                    // equal.
                    if (item.isCheck()) {
                        item.setCheck(false);
                        check.setChecked(false);
                    } else {
                        check.setChecked(true);
                        item.setCheck(true);
                    }

                }
            });
        }
    }


}
