/*
 * Provides the shared feedback screen where a user reviews an event of type 1, 2 or 3 (as returned
 * by getEventType): they mark pass or not pass, write comments, attach photos, sign in and mark
 * the project location. onCreate reads the event, permission and info containers from the
 * launching intent, works out which functions are enabled, and requests a procedure list that
 * fills a popup of preset comment lines. Submitting runs validation and a confirmation dialog,
 * then photo compression and upload, then the opinion upload; an EventBus response handled on the
 * main thread continues each step. Subclasses supply titles, which functions apply and the event
 * type through the abstract hooks. A hazard-type list, loaded by Retrofit when its gates are met,
 * is serialized into the submitted opinion.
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
import android.view.ViewGroup;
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
import com.zenbetia.xinao.network.response.CanAddhsResponse;
import com.zenbetia.xinao.network.response.RServerResponse;
import com.zenbetia.xinao.network.response.model.GetHSJDByPro.GetCompletionAcceptCheckOrder.GetCheckOrderResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.ui.chartCheckup.ChartCheckupDetailActivity;
import com.zenbetia.xinao.ui.common.photo.ABasePhotoOperationActivity;
import com.zenbetia.xinao.ui.completionAccept.CompletionAcceptDetailActivity;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao.ui.reviewAndCommit.ReviewCommitDetailActivity;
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
import java.util.Map;

import rx.Observable;

/**
 * Three function activity base class
 */
public abstract class AThreeFunctionFeedbackActivity extends ABasePhotoOperationActivity {
    /**
     * Intent extra keys shared with callers and with the detail activities opened from
     * onActionButtonClicked, which receive the same containers, permission and event type.
     */
    public static final String INTENT_KEY_EVENT = "INTENT_KEY_EVENT";
    public static final String INTENT_KEY_PERMISSION = "INTENT_KEY_PERMISSION";
    public static final String INTENT_KEY_SUPER_INFO_CONTAINER = "INTENT_KEY_SUPER_INFO_CONTAINER";
    public static final String EVENT_TYPE_ID = "EVENT_TYPE_ID";
    protected TextView tvTitle;
    protected TextView tvAction;
    protected View layoutPhoto;
    protected TextView tvBarcode;
    protected TextView tvLocate;
    protected TextView tvPassOrNot;
    protected TextView tvSectionTitle2;
    protected EditText etComments;
    protected Button btnSubmit;
    /**
     * Event under review, taken from the intent in initDataSource; it holds the pending photos
     * (getNewSpotInfo) and supplies the id used for opinions and signatures.
     */
    protected ThreeFunctionEvent historySpotEvent;
    /**
     * Server-side permission flags; the handlers below also clear some of them after a successful
     * action, so later recomputation in updateMenuAvailability reflects what was just done.
     */
    protected ThreeFunctionEventPermission permission;
    protected List<ThreeFunctionEventInfoContainer> superInfoContainers;
    private Project project;
    /**
     * Read from the intent, defaulting to false; when true, signing is disabled and the flag is
     * passed on with the submitted opinion.
     */
    protected boolean isSimpleProcess;
    /**
     * These four flags are recomputed only by updateMenuAvailability and decide which widgets are
     * enabled and which submit path diaplayDialog takes.
     */
    private boolean isPhotoFunctionAllowed;
    private boolean isOpinionFunctionAllowed;
    private boolean isSignFunctionAllowed;
    private boolean isLocationFunctionAllowed;
    protected GetCheckOrderResponse checkOrderResponse;
    private Context  context =  this;
    private View popupView;
    private Button btnOK;
    private Button btnCancel;
    private ListView lvPopup;
    public PopupWindow pp;
    public TextView tvAdd;
    private PopupWindowListviewAdapter ppadapter;
    /**
     * Set when the "+" view is tapped, so the next procedure-list response opens the popup instead
     * of only building its views.
     */
    private boolean isClickTvAdd=false;
    private String role;
    private UpdataJdDangerResponse.DangerDicRelationBean dangerDicRelationBean;
    /**
     * Hazard rows bound to MyAdapter; the adapters mutate these objects in place, and
     * getUpdaJdDanger and onSubmitButtonClicked read the same instances.
     */
    private List<JDdangerDicBean.ItemsBean> items = new ArrayList<>();
    /**
     * Gates the hazard-type list: getJDdangerDic loads it only when true, onSubmitButtonClicked
     * then requires every row answered, and the value is sent with the opinion.
     */
    private boolean instance;
    /**
     * Set by getStringData to the number of non-empty lines it wrote.
     */
    private int count;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: initDataSource must run before initUI, because
        // updateMenuAvailability reads permission and project; getDescription runs last, so its
        // response finds the views initUI looked up.
        super.onCreate(savedInstanceState);
        project = HostApplication.getApplication().getCurrentProject();
        setContentView(R.layout.activity_three_function_feedback1);
        EventBusUtil.register(this);
        getJDdangerDic();
        initDataSource();
        initUI();
        getDescription();
    }

    /**
     * Shows and loads the hazard-type list only when the current role contains the given code and
     * instance is true; otherwise the list and its header keep their layout visibility.
     */
    private void getJDdangerDic() {
        role = HostApplication.getApplication().getCurrentUser().getRole();
        RecyclerView recyclerView = findViewById(R.id.jd_recycleview);
        RelativeLayout reWeixian = findViewById(R.id.re_weixianzuoye);
        if (role.contains("xcglyfzr")) {
            if (instance) {
                recyclerView.setVisibility(View.VISIBLE);
                reWeixian.setVisibility(View.VISIBLE);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                MyAdapter myAdapter = new MyAdapter();
                recyclerView.setAdapter(myAdapter);
                // The adapter is attached empty first and filled in onNext; both callbacks dismiss
                // the loading dialog even though this method does not show one itself.
                final Observable<JDdangerDicBean> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).getJDdangerDic();
                ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<JDdangerDicBean>() {
                    @Override
                    public void onHandleError(String errorInfo) {
                        LoadingDialogUtil.dismiss();
                        ToastUtil.showLong(AThreeFunctionFeedbackActivity.this, "获取列表失败" + errorInfo);
                    }

                    @Override
                    public void onNext(JDdangerDicBean response) {
                        // Replaces the items field so that submit validation and getUpdaJdDanger
                        // see the same list the adapter displays.
                        items = response.getItems();
                        myAdapter.setNewData(items);
                        LoadingDialogUtil.dismiss();
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super keeps EventBus from delivering events to a destroyed
        // activity.
        EventBusUtil.unregister(this);

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes come from this class: 4 or 5 from handleMarkProjectLocationMenuEvent (the
        // map operation is reused as the request code) and 0 from
        // handleRequireScanBarcodeMenuEvent; 5 and any other code fall through to the base class.
        switch (requestCode) {
            case 4:
                // Logs the location upload whatever the result code, and only then hands the
                // result to the subclass hook, and only if location marking is permitted.
                addOperLog();
                if (permission.isCanMarkProjectLocation()) {
                    handleMarkProjectLocationDone(resultCode == RESULT_OK, data);
                }

                break;
            case 0:
                // parseScanResult returns "" when the intent or its extras are missing, so the
                // barcode command always receives a non-null string unless the extra itself is
                // absent.
                String result = parseScanResult(data);
                new BarcodeProcessComandXtd(this, result).execute();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Hook for subclasses; it receives whether the map activity returned RESULT_OK plus its data,
     * and does nothing here.
     */
    protected void handleMarkProjectLocationDone(boolean isSuccess, Intent data) {

    }

    private void addOperLog() {
        String type = "";
        // Chooses the log label from the event type; for any type other than 1, 2 or 3 the type
        // stays the empty string and the log is still written.
        int eventType = getEventType();
        switch (eventType) {
            case 1:
                type = getString(R.string.menu_name_chart_checkup);
                break;
            case 2:
                type = getString(R.string.menu_name_review_commit);
                break;
            case 3:
                type = getString(R.string.menu_name_completion_accept);

                break;
        }
        User user = HostApplication.getApplication().getCurrentUser();
        String memo = getString(R.string.operation_log_three_function_upload_project_location);
        LogService.getInstance().addOperLog(user, type, memo);
    }

    @Override
    public SingleSpotInfo getNewSpotInfo() {
        // Photos chosen through the base photo activity accumulate in this object, so it must not
        // be null while the screen is in use.
        return historySpotEvent.getNewSpotInfo();
    }

    @Override
    public boolean isSupportPhotoDescription() {
        return true;
    }

    @Override
    protected void handleCompressPhotosResultEvent(ResponseEvent event) {
        // Continues the submit chain: after compression, the loading dialog's text changes and the
        // compressed files (a map taken from the event data) are uploaded for the current event.
        LoadingDialogUtil.updateMessage(R.string.uploading_photos);
        @SuppressWarnings("unchecked")
        Map<String, String> compressedFiles = (Map<String, String>) event.getData();
        User user = HostApplication.getApplication().getCurrentUser();
        WorkingSpotService.getInstance().uploadPhotos(historySpotEvent, user, compressedFiles);
    }

    @Override
    protected void handleUploadPhotosResultEvent(ResponseEvent event) {
        // Pending bitmaps and file entries are cleared before the outcome is checked, so after a
        // failed upload the user has to pick the photos again.
        BitmapUtils.clear();
        getNewSpotInfo().getFiles().clear();
        String msg;
        if (event.isOK()) {
            msg = getString(R.string.upload_success);
            // On success the pending spot info is dropped, and further uploads are allowed only if
            // the subclass permits repeated uploads.
            historySpotEvent.setNewSpotInfo(null);
            permission.setCanUploadPhoto(isCanUploadMultipleTimes());
            // When an opinion is also expected, the flags are recomputed and the chain continues
            // into uploadOpinion, leaving the loading dialog up; otherwise the screen closes.
            if (isOpinionFunctionAllowed) {
                updateMenuAvailability();
                uploadOpinion();
            } else {
                LoadingDialogUtil.dismiss();
                finish();
            }
        } else {
            msg = event.getMessage();
            LoadingDialogUtil.dismiss();
        }
        // Posted on both success and failure, carrying either the success text or the server
        // message.
        EventBusUtil.post(new UIEvent(UIEventStatus.UPLOAD_ALL_DONE, msg, this));
    }

    protected void handleSignResultEvent(ResponseEvent event) {
        LoadingDialogUtil.dismiss();
        EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.sign_success), this));
        // Clearing the flag takes effect in updateMenuAvailability, which can then turn off the
        // sign function on its next run.
        permission.setCanSign(false);
    }

    protected void handleSubmitOpinionResultEvent(ResponseEvent event) {
        LoadingDialogUtil.dismiss();
        EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.submit_opinion_success), this));
        // The opinion can be published once; the screen stays open only when the project has no
        // location yet and marking it is enabled here.
        permission.setCanPublishOpinion(false);
        // not finish activity if project location not set
        Project project = HostApplication.getApplication().getCurrentProject();
        if (StringUtil.isBlank(project.getLocation())
                && isLocationFunctionAllowed) {
            informProjectLocationNotUploaded();
        } else {
            finish();
        }
    }

    public void onBackButtonClicked(View view) {
        finish();
    }

    public void onLocateImageClicked(View view) {
        handleMarkProjectLocationMenuEvent();
    }

    public void onBarcodeImageClicked(View view) {

        // Both branches start the same GPS-checked sign-in request.
        if (permission.isCanRequireSign()) {
            signIn();
        } else {
            signIn();
        }
    }

    public void onPassNotPassImageClicked(View view) {
        // Toggles between pass and not pass: text equal to pass becomes not pass, and any other
        // text, including the initial unchecked label, becomes pass with the green icon.
        TextView textView = (TextView) view;
        if (getString(R.string.pass).equalsIgnoreCase(textView.getText().toString())) {
            setTextViewTopDrawable(textView, R.string.not_pass, R.drawable.three_function_check_not_pass_red);
        } else {
            setTextViewTopDrawable(textView, R.string.pass, R.drawable.three_function_check_pass_green);
        }
    }

    /**
     * Validates the input and asks for confirmation before submitting.
     */
    public void onSubmitButtonClicked(View view) {

        // With the hazard list enabled, every row must have been answered yes or no in MyAdapter
        // before anything else is checked.
        if (instance) {//jd
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getChoose() == false) {
                    Toast.makeText(this, "请选择危险作业类型", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        // For event type 3 the server must first confirm that adding is allowed; validation and
        // the confirmation dialog run only inside that callback, so a failed request never reaches
        // them.
        if (3 == getEventType()) {
            Observable<CanAddhsResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).canAddHs(HostApplication.getApplication().getCurrentProject().getId(), "3");
            ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<CanAddhsResponse>() {
                @Override
                public void onHandleError(String errorInfo) {
                    Toast.makeText(AThreeFunctionFeedbackActivity.this, "请求失败" + errorInfo, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onNext(CanAddhsResponse response) {
                    if (response.isSuccess() && response.isCanAddHS()) {
                        if (isAllInfoOK()) {
                            diaplayDialog();
                        }
                    } else {
                        Toast.makeText(AThreeFunctionFeedbackActivity.this, response.getMsg(), Toast.LENGTH_LONG).show();
                    }
                }
            });

        } else {
            if (isAllInfoOK()) {
                diaplayDialog();
            }
        }
    }

    private void diaplayDialog() {
        String msg = "";
        // The prompt depends on the toggle text: pass asks a plain confirmation, while not pass
        // warns that the event of the given type must be started again.
        if (getString(R.string.pass).equalsIgnoreCase(tvPassOrNot.getText().toString())) {
            msg = "确认选择通过？";
        } else {
            int eventType = getEventType();
            switch (eventType) {
                case 1:
                    msg = "确认选择不通过？若不通过，需重新发起图纸会审";
                    break;
                case 2:
                    msg = "确认选择不通过？若不通过，需重新发起技术交底";
                    break;
                case 3:
                    msg = "确认选择不通过？若不通过，需重新发起竣工验收";
                    break;
            }

        }
        CustomAlertDialog alertDialog = new CustomAlertDialog(this, getString(R.string.dialog_title_prompt), msg, new CustomAlertDialog.OnCustomDialogListener() {
            @Override
            public void back(boolean result) {
                // Submits only when back receives false: with photos and opinion both enabled it
                // goes through the photo path, which itself falls back to the opinion when no
                // photos are pending; with only the opinion enabled it uploads that directly.
                if (!result) {
                    // 上传照片，提交意见
                    if (isPhotoFunctionAllowed && isOpinionFunctionAllowed) {
                        handleUploadPhotosOrSubmitOpinionMenuEvent();
                    } else if (isOpinionFunctionAllowed) {
                        uploadOpinion();
                    }
                }
            }
        }, CustomAlertDialog.DialogStyle.YESNO);
        // The positive button carries the cancel title and the negative button the OK title, and
        // the listener above acts only on false.
        alertDialog.setPositiveButtonTitle(getString(R.string.cancel));
        alertDialog.setNegativeButtonTitle(getString(R.string.ok));
        alertDialog.show();
    }

    private void uploadOpinion() {
        // The GPS check comes first, so a chained call from the photo upload still closes the
        // loading dialog before returning.
        if (!CommonUtil.gPSIsOPen(this)) {
            LoadingDialogUtil.dismiss();
            Toast.makeText(this, "gps未开启，无法提交", Toast.LENGTH_SHORT).show();
            return;
        }
        LoadingDialogUtil.show(this, R.string.submitting_opinion);
        SpotEventOpinion spotEventOpinion = getSpotComment();
        // The result arrives as THREE_FUNCTION_SUBMIT_OPINION_RESULT in
        // onEventMainThread(ResponseEvent).
        WorkingSpotService.getInstance().submitOpinion(spotEventOpinion, isSimpleProcess);
    }

    private void initUI() {
        // Every view is looked up before updateMenuAvailability runs, since it enables or hides
        // each of them.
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
        updateMenuAvailability();
    }

    private void updateMenuAvailability() {
        // Each function needs both the server permission and the subclass saying it applies;
        // signing is also barred in simple process, and location marking only applies while the
        // project has no location.
        isPhotoFunctionAllowed = permission.isCanUploadPhoto() && isPhotoRequired();
        isOpinionFunctionAllowed = permission.isCanPublishOpinion() && isOpinionRequired();
        isSignFunctionAllowed = !isSimpleProcess && isSignRequired() && (permission.isCanRequireSign() || permission.isCanSign());
        isLocationFunctionAllowed = isLocationOperationAllowed() && permission.isCanMarkProjectLocation() && StringUtil.isBlank(project.getLocation());
        if (!isPhotoFunctionAllowed) {
            layoutPhoto.setVisibility(View.GONE);
        }
        // The "+" preset-comment view shows only for subclasses that display content and is hidden
        // again for project type ids 5, 6 and 7.
        if (isDisplayContent()) {

            tvAdd.setVisibility(View.VISIBLE);
            if (project.getTypeid().equals("5") || project.getTypeid().equals("6") || project.getTypeid().equals("7")) {
                tvAdd.setVisibility(View.GONE);
            }


            getTitleTextId();

            tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sets the flag before refetching so handleGetDescription opens the popup for
                    // this response.
                    isClickTvAdd=true;
                    getDescription();


                }
            });
        }
        tvPassOrNot.setEnabled(isOpinionFunctionAllowed);
        etComments.setEnabled(isOpinionFunctionAllowed);
        tvBarcode.setEnabled(isSignFunctionAllowed);
        tvLocate.setEnabled(isLocationFunctionAllowed);
        // Submit stays disabled only when all four functions are off; for example photos
        // disallowed but opinion allowed still enables it.
        boolean isSubmitButtonEnabled = (isPhotoFunctionAllowed || isOpinionFunctionAllowed || isSignFunctionAllowed || isLocationFunctionAllowed);
        btnSubmit.setEnabled(isSubmitButtonEnabled);
    }

    private void getDescription() {
        // The response is delivered as GetProcedureListEvent and handled in handleGetDescription,
        // which dismisses this dialog.
        LoadingDialogUtil.show(this, getString(R.string.getting_content));
        ProjectService.getInstance().getProcedureList(project, 2);
    }

    protected void initPopupView(List<PrecedureCommonListModel> total) {
        // Expects at least one top-level entry; its children are filtered by project type, and an
        // empty or missing match hides the "+" view instead of wiring the popup.
        List<PrecedureCommonListModel> children = total.get(0).getChildren();
        List<PrecedureCommonListModel> info = adaptDescription(children);
        if (info == null || info.isEmpty()) {
            // 设置"+"按钮不可见
            if (tvAdd != null) {
                tvAdd.setVisibility(View.GONE);
            }
        } else {
            ppadapter = new PopupWindowListviewAdapter(this, info);
            lvPopup.setAdapter(ppadapter);//为listview设置adapter
            ButtonClickListener l = new ButtonClickListener();
            btnOK.setOnClickListener(l);
            btnCancel.setOnClickListener(l);
        }
    }

    private List<PrecedureCommonListModel> adaptDescription(List<PrecedureCommonListModel> children) {
        List<PrecedureCommonListModel> list = null;
        // Keeps the children of the last child whose name equals the project type, and returns
        // null when none matches.
        for (PrecedureCommonListModel child : children) {
            if (project.getType().equals(child.getDname())) {
                list = child.getChildren();
            }
        }
        return list;
    }

    private void initDataSource() {
        // All values come from the launching intent; missing extras leave these fields null, and
        // later code such as updateMenuAvailability reads permission without a null check.
        historySpotEvent = (ThreeFunctionEvent) getIntent().getSerializableExtra(INTENT_KEY_EVENT);
        permission = (ThreeFunctionEventPermission) getIntent().getSerializableExtra(INTENT_KEY_PERMISSION);
        superInfoContainers = (List<ThreeFunctionEventInfoContainer>) getIntent().getSerializableExtra(INTENT_KEY_SUPER_INFO_CONTAINER);
        checkOrderResponse = (GetCheckOrderResponse) getIntent().getSerializableExtra("INTENT_KEY_COMPLETION_ACCEPT_CHECK_ORDER");
        project = HostApplication.getApplication().getCurrentProject();
        isSimpleProcess = getIntent().getBooleanExtra("INTENT_KEY_IS_SIMPLE_PROCESS", false);
    }

    /**
     * Numbers the non-empty entries only, for example ["a", "", "b"] gives
     * "1<delimiter>a\n2<delimiter>b\n" and leaves count at 2; the result replaces the comment text
     * in ButtonClickListener.
     */
    public String getStringData(List<String> data) {
        count = 0;
        StringBuilder builder = new StringBuilder();
        String delimeter = getString(R.string.title_content_delimeter);
        for (int i = 0; i < data.size(); i++) {
            if (!TextUtils.isEmpty(data.get(i))) {
                builder.append(count + 1);
                builder.append(delimeter);
                builder.append(data.get(i));
                builder.append("\n");
                count++;
            }
        }
        return builder.toString();

    }

    private SpotEventOpinion getSpotComment() {
        User user = HostApplication.getApplication().getCurrentUser();
        // Spaces are removed from the comment before it is sent, while isAllInfoOK checks the raw
        // text.
        String spotComments = StringUtil.removalSpace(etComments.getText().toString());
        boolean isAgree = getString(R.string.pass).equalsIgnoreCase(tvPassOrNot.getText().toString());
        Location location = PositionService.getLastLocation();
        // Falls back to "0.0,0.0" without a last known location; otherwise longitude comes first,
        // for example latitude 31.2 and longitude 121.5 give "121.5,31.2".
        String pos = "0.0,0.0";
        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            pos = longitude + "," + latitude;
        }
        String s = getUpdaJdDanger();
        return new SpotEventOpinion(historySpotEvent.getId(), user, spotComments, isAgree, pos, s,instance);
    }

    /**
     * Builds the JSON of the hazard answers: only rows answered yes are included, each with its
     * relation id and a comma-joined list of its checked hazard ids.
     */
    private String getUpdaJdDanger() {
        UpdataJdDangerResponse updataJdDangerResponse = new UpdataJdDangerResponse();
        ArrayList<UpdataJdDangerResponse.DangerDicRelationBean> dangerDicRelation = new ArrayList<>();
        // With no rows loaded the JSON still carries an empty relation list rather than omitting
        // it.
        if (ListUtil.isEmpty(items)) {
            updataJdDangerResponse.setDangerDicRelation(dangerDicRelation);
        } else {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).isOk()) {
                    dangerDicRelationBean = new UpdataJdDangerResponse.DangerDicRelationBean();
                    dangerDicRelationBean.setRelationGid(items.get(i).getRelationGid());
                    List<JDdangerDicBean.ItemsBean.DicArrayBean> dicArray = items.get(i).getDicArray();
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int j = 0; j < dicArray.size(); j++) {
                        if (dicArray.get(j).isCheck()) {
                            stringBuffer.append(dicArray.get(j).getDangerDicGid());
                            stringBuffer.append(",");
                        }
                    }
                    // Drops the trailing comma, for example checked ids g1 and g3 give "g1,g3"; a
                    // yes row with nothing checked sends an empty string.
                    if ((stringBuffer.toString()).length() > 0) {
                        String s = stringBuffer.substring(0, stringBuffer.length() - 1);
                        dangerDicRelationBean.setRelationDangerGid(s);
                    } else {
                        dangerDicRelationBean.setRelationDangerGid("");
                    }

                    dangerDicRelation.add(dangerDicRelationBean);
                }
            }
            updataJdDangerResponse.setDangerDicRelation(dangerDicRelation);
        }
        String s = new Gson().toJson(updataJdDangerResponse);
        Log.e("TAG", "onSure: " + s);
        return s;
    }

    private boolean isAllInfoOK() {
        boolean isOK = true;
        // This toast event is targeted at MainActivity and posted only when validation fails;
        // branches that post their own toast to this activity leave its message unset.
        UIEvent event = new UIEvent(UIEventStatus.TOAST);
        event.setTargetClass(MainActivity.class);
        List<SpotFile> spotFiles = getNewSpotInfo().getFiles();
        String spotComments = etComments.getText().toString();
        // Checks run in order: pass or not pass must be chosen; then, with neither photos nor
        // text, only type 1 passes and only when marked pass.
        if (getString(R.string.check).equalsIgnoreCase(tvPassOrNot.getText().toString())) {
            event.setMessage(getString(R.string.no_check_prompt_info));
            isOK = false;
        } else if (ListUtil.isEmpty(spotFiles) && StringUtil.isEmpty(spotComments)) {//文字与图片都没有的情况
            if (getEventType() != 1) {
                event.setMessage(getString(R.string.three_function_photo_required_or_fill_in_content));
                isOK = false;
            } else {
                if (tvPassOrNot.getText().toString().equals(getString(R.string.not_pass))) {
                    EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.three_function_reject_reason), this));
                    isOK = false;
                } else {
                    isOK = true;
                }
            }
        } else if (!StringUtil.isEmpty(spotComments)) {
            if (StringUtil.isBlank(StringUtil.removalSpace(spotComments))) {
                String msg = String.format(getString(R.string.three_function_comments_can_not_be_blank), getString(getSecondSectionTitleId()));
                event.setMessage(msg);
                isOK = false;
            } else if (spotComments.length() > 5000) {
                EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.over_input_length), this));
                isOK = false;
            }
        } else if (2 == getEventType()) { //技术交底[仅提交照片]
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.three_function_comments_please_write_content), this));
            isOK = false;
        } else if (3 == getEventType()) //竣工验收 仅提交照片
        {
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
            EventBusUtil.post(event);
        }
        return isOK;
    }

    /**
     * Hooks each subclass fills in: titles, which of the four functions apply, whether content and
     * repeated uploads are allowed, and the event type 1, 2 or 3 that selects branches throughout
     * this class.
     */
    protected abstract int getTitleTextId();

    protected abstract boolean isPhotoRequired();

    protected abstract boolean isOpinionRequired();

    protected abstract boolean isSignRequired();

    protected abstract boolean isLocationOperationAllowed();

    protected abstract int getSecondSectionTitleId();

    protected abstract boolean isDisplayContent();

    protected abstract boolean isCanUploadMultipleTimes();

    protected abstract int getEventType();

    @Override
    public void onEventMainThread(ResponseEvent event) {
        // Any failed response stops here with a toast, before reaching the base class or the
        // handlers below.
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(this, event.getMessage());
            return;
        }
        switch (event.getId()) {
            case ResponseEventStatus.THREE_FUNCTION_SIGN_RESULT:
                handleSignResultEvent(event);
                break;
            case ResponseEventStatus.THREE_FUNCTION_SUBMIT_OPINION_RESULT:
                handleSubmitOpinionResultEvent(event);
                break;
            // The procedure-list status comes from the second event-status class, while the others
            // come from the first.
            case ResposeEventStatus.GetProcedureListEvent:
                handleGetDescription(event);
                break;
            default:
                super.onEventMainThread(event);
                break;
        }
    }

    private void handleSignEvent(UIEvent event) {
        // Fills in the signer and last location on the sign data carried by the event before
        // uploading it.
        SpotEventSign spotEventSign = (SpotEventSign) event.getData();
        User user = HostApplication.getApplication().getCurrentUser();
        spotEventSign.setSignedBy(user);
        spotEventSign.setLocation(PositionService.getLastLocation());
        LoadingDialogUtil.show(this, R.string.uploading_sign_info);
        WorkingSpotService.getInstance().sign(spotEventSign);
    }

    /**
     * Generate barcode for sign(the barcode's data contains all sign-able users
     * Barcode format is "Review commit event data"|"user1 id"|"user2 id"
     */
    private void handleGenerateSignBarcodeMenuEvent() {
        // Submits the current user's signature first, then shows the barcode so other involved
        // users can scan it.
        SpotEventSign spotEventSign = new SpotEventSign(historySpotEvent.getId(), HostApplication.getApplication().getCurrentUser(), "", PositionService.getLastLocation());
        WorkingSpotService.getInstance().sign(spotEventSign);
        displaySignBarcode();
    }

    private void displaySignBarcode() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The QR code is square and sized to the shorter screen side, for example 1080 on a
        // 1080x1920 display.
        int width = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        Bitmap bitmap;
        try {
            String barcodeText = "BARCODE_PREFIX_SIGN_REVIEW_COMMIT" + getSignBarcodeText();
            bitmap = com.tallalix.zxing.utils.BitmapUtils.createQRCode(barcodeText, width);
            new BarcodeScanDialog(this, bitmap).show();
        } catch (WriterException e) {
            LogUtil.e(this, e);
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.generate_barcode_fail), this));
        }
    }

    private void handleEditOpinionDoneEvent(UIEvent event) {
        LoadingDialogUtil.show(this, R.string.submitting_opinion);
        // Uses the submitOpinion overload without the simple-process flag.
        SpotEventOpinion spotEventOpinion = (SpotEventOpinion) event.getData();
        WorkingSpotService.getInstance().submitOpinion(spotEventOpinion);
    }

    private void handleUploadPhotosOrSubmitOpinionMenuEvent() {
        Application application = HostApplication.getApplication();
        // Without a connection nothing is compressed or submitted, and the user gets a toast.
        if (!NetWorkUtil.checkConnection(application)) {
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.network_not_available), this));
            return;
        }
        List<String> filePaths = getNewSpotInfo().getFilePaths();
        // Pending photos go through compression, whose result returns in
        // handleCompressPhotosResultEvent; with none pending the flags are refreshed and the
        // opinion is uploaded directly.
        if (!ListUtil.isEmpty(filePaths)) {
            LoadingDialogUtil.show(this, R.string.compressing_photos);
            com.zenbetia.xinao.service.ProjectService.getInstance().compressPhotos(filePaths, false);
        } else {
            updateMenuAvailability();

            uploadOpinion();
        }
    }

    private void handleRequireScanBarcodeMenuEvent() {
        Intent intent = new Intent(this, CaptureActivity.class);
        // Request code 0 routes the scan result to the barcode branch of onActivityResult.
        startActivityForResult(intent, 0);
    }

    private void handleMarkProjectLocationMenuEvent() {
        if (!CommonUtil.gPSIsOPen(this)) {
            Toast.makeText(this, "GPS未开启，请开启GPS操作此功能", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, ProjectMapActivity.class);
        int mapOperation;
        // Operation 4 lets the user mark the location; otherwise operation 5 passes the current
        // project to the map, and the operation doubles as the request code.
        if (permission.isCanMarkProjectLocation()) {
            mapOperation = 4;
        } else {
            mapOperation = 5;
        }
        intent.putExtra("INTENT_KEY_OPERATION_TYPE", mapOperation);
        if (mapOperation == 5) {
            Project project = HostApplication.getApplication().getCurrentProject();
            intent.putExtra("INTENT_KEY_DATA", project);
        }
        startActivityForResult(intent, mapOperation);
    }

    private String parseScanResult(Intent data) {
        String result = "";
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                result = bundle.getString("INTENT_KEY_BARCODE");
            }
        }
        return result;
    }

    private String getSignBarcodeText() {
        // The barcode text is the JSON of an unsigned sign record followed by "|" and each
        // involved user's id, for example JSON|u1|u2.
        SpotEventSign spotEventSign = new SpotEventSign(historySpotEvent.getId(), null, "");
        String result = GsonUtil.toJson(spotEventSign);
        for (User user : historySpotEvent.getInvolvedUsers()) {
            result += "|" + user.getId();
        }
        return result;
    }

    public void onActionButtonClicked(View view) {
        // Without containers there is no detail to open, so the user gets a toast instead.
        if (ListUtil.isEmpty(superInfoContainers)) {
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.no_spot_event_detail), this));
            return;
        }
        Intent intent = null;
        int eventType = getEventType();
        switch (eventType) {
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
        // Forwards the same intent extras this screen was started with so the detail activity can
        // rebuild its state.
        intent.putExtra(INTENT_KEY_SUPER_INFO_CONTAINER, (Serializable) superInfoContainers);
        intent.putExtra(INTENT_KEY_PERMISSION, permission);
        intent.putExtra("INTENT_KEY_COMPLETION_ACCEPT_CHECK_ORDER", checkOrderResponse);
        intent.putExtra("INTENT_KEY_IS_SIMPLE_PROCESS", isSimpleProcess);
        startActivity(intent);
    }

    private void setTextViewTopDrawable(TextView textView, int textId, int drawableId) {
        // Index 1 of getCompoundDrawables is the top drawable; its minimum size is kept for the
        // new image, so the TextView must already have a top drawable.
        Drawable drawable = textView.getCompoundDrawables()[1];
        int width = drawable.getMinimumWidth();
        int height = drawable.getMinimumHeight();
        textView.setText(textId);
        drawable = getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, width, height);
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    private void informProjectLocationNotUploaded() {
        // Only users who can require a signature get the prompt about the missing project
        // location, and the screen closes after they confirm; others leave at once.
        if (permission.isCanRequireSign()) {
            String title = getString(R.string.dialog_title_prompt);
            String msg = getString(R.string.review_commit_project_location_not_uploaded);
            CustomAlertDialog dialog = new CustomAlertDialog(this, title, msg, new CustomAlertDialog.OnCustomDialogListener() {
                @Override
                public void back(boolean result) {
                    finish();
                }
            }, CustomAlertDialog.DialogStyle.OK);
            dialog.setPositiveButtonTitle(getString(R.string.ok));
            dialog.show();
        } else {
            finish();
        }
    }

    private void handleGetDescription(ResponseEvent event) {
        LoadingDialogUtil.dismiss();
        GetProcedureListResponse response = (GetProcedureListResponse) event.getData();
        List<PrecedureCommonListModel> total = response.getTotal();
        // Popup views are inflated on every response so the list and buttons exist even when the
        // popup is not shown, letting initPopupView decide whether the "+" view stays visible.
        popupView = LayoutInflater.from(this).inflate(R.layout.popup_window_review, null);
        if (isClickTvAdd) {
            // The popup spans the width, is 1000 pixels tall and drops below the navigation bar;
            // focusable lets it take touches and back presses.
            pp = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, 1000);
            pp.setFocusable(true);
            pp.showAsDropDown(findViewById(R.id.navigation_bar), 10, 10);
        }

        lvPopup = popupView.findViewById(R.id.lv_popup);
        btnOK = popupView.findViewById(R.id.btn_popup_ok);
        btnCancel = popupView.findViewById(R.id.btn_popup_cancel);


        initPopupView(total);

    }

    @Override
    public void onEventMainThread(UIEvent event) {
        switch (event.getId()) {
            case UIEventStatus.REVIEW_COMMIT_OPINION_EDIT_DONE:
                handleEditOpinionDoneEvent(event);
                break;
            case UIEventStatus.REVIEW_COMMIT_SIGN:
                handleSignEvent(event);
                break;
            case UIEventStatus.TOAST:
                // Only toasts aimed at this activity with a non-empty message are shown.
                if (event.isForTarget(this)) {
                    if (!TextUtils.isEmpty(event.getMessage())) {
                        ToastUtil.showShort(this, event.getMessage());
                    }
                }
                break;
            default:
                super.onEventMainThread(event);
                break;
        }
    }

    public void onEventMainThread(MenuEvent event) {
        switch (event.getId()) {
            // Every handled menu action also closes the command sheet; the submit-opinion action
            // does nothing else.
            case MenuEventStatus.THREE_FUNCTION_SUBMIT_PHOTOS:
                handleUploadPhotosOrSubmitOpinionMenuEvent();
                CommandActionSheet.dismiss();
                break;
            case MenuEventStatus.THREE_FUNCTION_SUBMIT_OPINION:
                CommandActionSheet.dismiss();
                break;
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
        }
    }

    private void signIn() {
        // Sign-in needs GPS on, uses the first container's event id and falls back to "0.0,0.0" as
        // longitude,latitude without a location.
        if (!CommonUtil.gPSIsOPen(this)) {
            Toast.makeText(this, "请开启gps", Toast.LENGTH_SHORT).show();
            return;
        }
        User user = HostApplication.getApplication().getCurrentUser();
        Location location = PositionService.getLastLocation();
        String pos = "0.0,0.0";
        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            pos = longitude + "," + latitude;
        }
        // Assumes at least one info container; an empty list would fail here.
        String eventId = superInfoContainers.get(0).getSpotEvent().getId();
        String address = PositionService.getCurrentAddress();
        Observable<RServerResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).signIn(eventId, user.getId(), user.getEcode(), address, pos);
        Toast.makeText(this, "签到位置：" + pos, Toast.LENGTH_LONG).show();
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<RServerResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                Toast.makeText(AThreeFunctionFeedbackActivity.this, "签到失败" + errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(RServerResponse serverResponse) {
                if (serverResponse != null && serverResponse.isSuccess()) {
                    Toast.makeText(AThreeFunctionFeedbackActivity.this, "签到成功", Toast.LENGTH_LONG).show();
                    // A successful sign-in disables the barcode view, so the same screen does not
                    // sign in twice.
                    tvBarcode.setEnabled(false);
                } else {
                    // A null response shows a generic failure message; otherwise the server's
                    // error message is shown.
                    String msg = serverResponse != null ? serverResponse.getError().getMsg() : "签到失败";
                    Toast.makeText(AThreeFunctionFeedbackActivity.this, msg, Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Handles the popup buttons: cancel only closes it, while OK closes it and replaces the
     * comment text with the numbered preset lines from the adapter.
     */
    class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.btn_popup_cancel:
                    pp.dismiss();
                    break;
                case R.id.btn_popup_ok:
                    pp.dismiss();
                    List<String> data = ppadapter.getListData();
                    etComments.setText(getStringData(data));
            }
        }

    }

    /**
     * 根据危险源获取对应的险源类型
     */
    class MyAdapter extends BaseQuickAdapter<JDdangerDicBean.ItemsBean, BaseViewHolder> {
        /**
         * Each row's answer is one of these two labels; the first (yes) shows the row's hazard
         * list.
         */
        String[] selections = {"是", "否"};
        public MyAdapter() {
            super(R.layout.item_jddangerdic);
        }

        @Override
        protected void convert(BaseViewHolder helper, final JDdangerDicBean.ItemsBean item) {
            LinearLayout liContent = helper.getView(R.id.li_content);
            TextView tvbar = helper.getView(R.id.tv_bar);
            tvbar.setVisibility(View.VISIBLE);
            TextView tvNoData = helper.getView(R.id.tv_no_data);
            tvNoData.setVisibility(View.GONE);
            final TextView tvCheck = helper.getView(R.id.tv_check);
            TextView tvContent = helper.getView(R.id.tv_content);
            final RecyclerView childRecycle = helper.getView(R.id.child_recycle);
            tvContent.setText(item.getRelationName());
            tvCheck.setText(item.getSelect());
            childRecycle.setVisibility(item.isOk() ? View.VISIBLE : View.GONE);
            childRecycle.setLayoutManager(new LinearLayoutManager(AThreeFunctionFeedbackActivity.this));
            // A new child adapter is built per bind and fed the row's hazard list, whose check
            // state the children keep in the shared model.
            ChildAdapter childAdapter = new ChildAdapter();
            childRecycle.setAdapter(childAdapter);
            childAdapter.setNewData(item.getDicArray());
            liContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionSheet.show(AThreeFunctionFeedbackActivity.this, "", selections, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            tvCheck.setText(selections[position]);
                            // Marking the row as chosen is what onSubmitButtonClicked requires
                            // before any submit.
                            item.setChoose(true);
                            // Yes sets isOk so getUpdaJdDanger includes the row; no hides the
                            // hazard list and excludes the row, although its check states remain.
                            if (selections[position].equals("是")) {
                                item.setSelect("是");
                                item.setOk(true);
                                childRecycle.setVisibility(View.VISIBLE);
                            } else {
                                item.setOk(false);
                                childRecycle.setVisibility(View.GONE);
                                item.setSelect("否");

                            }
                            ActionSheet.dismiss();

                        }
                    });
                }
            });
        }
    }

    class ChildAdapter extends BaseQuickAdapter<JDdangerDicBean.ItemsBean.DicArrayBean, BaseViewHolder> {

        public ChildAdapter() {
            super(R.layout.item_child_jddangerdic);
        }

        /**
         * Both the row and the checkbox flip the model and the view together, so the model's check
         * state always matches what the user sees and what getUpdaJdDanger serializes.
         */
        @Override
        protected void convert(BaseViewHolder helper, final JDdangerDicBean.ItemsBean.DicArrayBean item) {
            TextView childContent = helper.getView(R.id.child_content);
            TextView tvNoData = helper.getView(R.id.tv_no_data);
            tvNoData.setVisibility(View.GONE);
            final CheckBox check = helper.getView(R.id.check);
            LinearLayout linContent = helper.getView(R.id.lin_content);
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
            // The checkbox gets its own listener because it consumes its clicks; without it,
            // tapping the box would toggle the view but not the model.
            check.setOnClickListener(new View.OnClickListener() {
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
        }
    }

}
