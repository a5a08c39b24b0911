package com.zenbetia.xinao.ui.threeFunction;

import android.app.Application;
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
import com.zenbetia.xinao.ServiceKeys;
import com.zenbetia.xinao.adapter.FormFieldsAdapter2;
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
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField2;
import com.zenbetia.xinao.model.view.MultiSelectionItem;
import com.zenbetia.xinao.model.view.ThreeFunctionEventInfoContainer;
import com.zenbetia.xinao.network.response.adapter.UserByRoleAdapter;
import com.zenbetia.xinao.network.response.model.GetHSJDByPro.GetCompletionAcceptCheckOrder.GetCheckOrderResponse;
import com.zenbetia.xinao.network.response.model.GetProjectMoreInfo.GetProjectMoreInfoResponse;
import com.zenbetia.xinao.network.response.model.GetProjectMoreInfo.Man;
import com.zenbetia.xinao.network.response.model.GetProjectMoreInfo.ProjectMoreInfo;
import com.zenbetia.xinao.network.response.model.GetRoleUsers.GetRoleUsersResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.ui.chartCheckup.ChartCheckupDetailActivity;
import com.zenbetia.xinao.ui.common.photo.ABasePhotoOperationActivity;
import com.zenbetia.xinao.ui.completionAccept.CompletionAcceptDetailActivity;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao.ui.reviewAndCommit.ReviewCommitDetailActivity;
import com.zenbetia.xinao.ui.widget.BarcodeScanDialog;
import com.zenbetia.xinao.ui.widget.CommandActionSheet;
import com.zenbetia.xinao.util.CommonUtil;
import com.zenbetia.xinao.util.DateUtil;
import com.zenbetia.xinao.util.GsonUtil;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.event.network.ResposeEventStatus;
import com.zenbetia.xinao2.network.response.model.WorkControl.GetProcedureListResponse;
import com.zenbetia.xinao2.network.response.model.WorkControl.PrecedureCommonListModel;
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
import java.util.Set;

import org.json.JSONObject;

import rx.Observable;

/**
 * Abstract base for screens whose getEventType returns 1, 2 or 3, which addOperLog, diaplayDialog
 * and onActionButtonClicked map to chart checkup, review commit and completion accept. Any other
 * value leaves the log action and the not-pass prompt empty.
 */
public abstract class AThreeFunctionSimpleProcessFeedbackActivity extends ABasePhotoOperationActivity {
    /**
     * onActionButtonClicked forwards these extra keys unchanged, so the detail screens read the
     * same containers and permission this screen received.
     */
    public static final String INTENT_KEY_SUPER_INFO_CONTAINER = "INTENT_KEY_SUPER_INFO_CONTAINER";
    public static final String INTENT_KEY_EVENT = "INTENT_KEY_EVENT";
    public static final String INTENT_KEY_PERMISSION = "INTENT_KEY_PERMISSION";
    /**
     * Carries 1, 2 or 3 to the detail screen so it knows which event type opened it.
     */
    public static final String EVENT_TYPE_ID = "EVENT_TYPE_ID";

    /**
     * Form rows shown in lvFields. setAttendeesFormFieldValue writes the attendee names into every
     * row whose attribute is ATTR_PEOPLE, so this list must be set before any attendee result
     * arrives.
     */
    protected List<SimpleFormField2<User>> fields;
    protected FormFieldsAdapter2<User> adapter;

    /**
     * The text of this view is the verdict state: the check label means nothing is chosen yet, and
     * the pass or not-pass labels are what isAllInfoOK, diaplayDialog and uploadOpinion compare
     * against the string resources.
     */
    protected TextView tvPassOrNot;
    protected EditText etComments;
    public TextView tvAdd;
    protected TextView tvBarcode;
    protected TextView tvLocate;
    protected TextView tvTitle;
    protected TextView tvSectionTitle2;
    protected Button btnSubmit;
    protected View layoutPhoto;

    protected ListView lvFields;
    private ListView lvPopup;
    /**
     * Built again on each procedure-list response in handleGetDescription, so it points at the
     * most recently shown popup.
     */
    public PopupWindow pp;
    private View popupView;
    private Button btnCancel;
    private Button btnOK;
    private PopupWindowListviewAdapter ppadapter;
    private Project project;
    /**
     * Current-user entries from attendees that also appear among the filtered project staff;
     * handleGetUsersByRolesDoneEvent copies it into chosenAttendees.
     */
    private List<User> defaultPeopleList;
    protected List<String> defaultPeopleCon;
    protected List<User> attendees;
    /**
     * Null until users-by-role handling copies the defaults or the attendee picker returns a list;
     * prepareSpotEvent iterates over it on a not-pass verdict.
     */
    protected List<User> chosenAttendees;
    /**
     * These four flags are set in updateMenuAvailability and together decide which inputs and the
     * submit button are enabled; sign is set to false there.
     */
    private boolean isPhotoFunctionAllowed;
    private boolean isOpinionFunctionAllowed;
    private boolean isSignFunctionAllowed;
    private boolean isLocationFunctionAllowed;
    protected ThreeFunctionEventPermission permission;
    /**
     * Starts empty and holds the photos picked before submit through its new spot info;
     * uploadOpinion replaces it with the submitted event, and the submit response stores the
     * server id on it.
     */
    protected ThreeFunctionEvent historySpotEvent;
    protected List<ThreeFunctionEventInfoContainer> superInfoContainers;

    protected GetCheckOrderResponse checkOrderResponse;
    private List<Man> menList;
    /**
     * Running number for getStringData, reset to zero on each call.
     */
    private int count;
    /**
     * Gates the dangerous-work section in getJDdangerDic, the must-choose check in
     * onSubmitButtonClicked, and is passed on to the submit call.
     */
    private boolean instance;
    private String role;
    /**
     * Scratch reference that getUpdaJdDanger overwrites for each selected category.
     */
    private UpdataJdDangerResponse.DangerDicRelationBean dangerDicRelationBean;
    /**
     * Starts as an empty list so the submit check and the JSON builder loop over nothing until the
     * dictionary response replaces it.
     */
    private List<JDdangerDicBean.ItemsBean> items = new ArrayList<>();

    /**
     * The order matters: initDataSource must run before initUI because updateMenuAvailability
     * reads permission, and getMenList comes last because its response chain fills lvFields, which
     * initUI binds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        project = HostApplication.getApplication().getCurrentProject();
        setContentView(R.layout.activity_three_function_simple_process_feedback);

        EventBusUtil.register(this);
        initDataSource();
        getJDdangerDic();
        initUI();
        getMenList();
    }

    /**
     * Shows and fills the dangerous-work list only when the role contains the given code and the
     * instance gate is true; otherwise the views keep their layout visibility and items stays
     * empty.
     */
    private void getJDdangerDic() {
        role = HostApplication.getApplication().getCurrentUser().getRole();
        RecyclerView recyclerView = findViewById(R.id.jd_recycleview);

        RelativeLayout reWeixian = findViewById(R.id.re_weixianzuoye);
        if (role.contains("xcglyfzr") && instance) {
            recyclerView.setVisibility(View.VISIBLE);
            reWeixian.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            MyAdapter myAdapter = new MyAdapter();
            recyclerView.setAdapter(myAdapter);
            // The decorated observable feeds a SimpleSubscriber. On error it closes the loading
            // dialog and shows a long toast with the error text.
            Observable<JDdangerDicBean> jDdangerDic = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).getJDdangerDic();
            rx.Observable observable1 = ObservableDecorator.decorate(jDdangerDic);
            observable1.subscribe(new SimpleSubscriber<JDdangerDicBean>() {
                @Override
                public void onHandleError(String errorInfo) {
                    LoadingDialogUtil.dismiss();
                    ToastUtil.showLong(AThreeFunctionSimpleProcessFeedbackActivity.this, "获取列表失败" + errorInfo);
                }

                @Override
                public void onNext(JDdangerDicBean response) {
                    // The adapter shows this same list, so choices made in the rows change these
                    // beans directly, and onSubmitButtonClicked and getUpdaJdDanger later read
                    // them.
                    items = response.getItems();
                    myAdapter.setNewData(items);
                    LoadingDialogUtil.dismiss();
                }
            });
        }

    }

    /**
     * Unregisters before super.onDestroy so that no bus event is delivered to an activity that is
     * being torn down.
     */
    @Override
    public void onDestroy(){
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    /**
     * Request 0 comes from the barcode scanner and 4 from the map screen opened for marking. Cases
     * 0 and 1 do not check resultCode, and request 5 (view location) and every other code go to
     * the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                // parseScanResult returns an empty string when no data came back, so the barcode
                // command still runs with that value.
                String barcodeText = parseScanResult(data);
                new BarcodeProcessComandXtd(this, barcodeText).execute();
                break;

            case 1:
                // With no data, a cancelled picker leaves chosenAttendees and the form unchanged.
                if (data == null) return;
                String content = data.getStringExtra("INTENT_KEY_ATTENDEE_RESULT_DATA");
                chosenAttendees = (List<User>) data.getSerializableExtra("INTENT_KEY_CHOOSED_ATTENDEES_DATA");
                // Runs before the field is written so the current user is added to chosenAttendees
                // if the picker left them out; the displayed text still comes from the picker's
                // own result string.
                judgeCurrentUser();
                setAttendeesFormFieldValue(content);
                adapter.notifyDataSetChanged();
                break;

            case 4:
                // The operation log is written for every return from the map screen, whatever its
                // result, before the subclass hook is called.
                addOperLog();
                if(permission.isCanMarkProjectLocation()) {
                    handleMarkProjectLocationDone(resultCode == RESULT_OK, data);
                }

                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Builds the operation-log action from the event type (1, 2 or 3 map to their menu names;
     * anything else keeps the empty string) and records the location-upload memo for the current
     * user.
     */
    private void addOperLog() {
        String action = "";
        switch (getEventType()) {
            case 1:
                action = getString(R.string.menu_name_chart_checkup);
                break;

            case 2:
                action = getString(R.string.menu_name_review_commit);
                break;

            case 3:
                action = getString(R.string.menu_name_completion_accept);
                break;
        }

        User user = HostApplication.getApplication().getCurrentUser();
        String memo = getString(R.string.operation_log_three_function_upload_project_location);
        LogService.getInstance().addOperLog(user, action, memo);
    }

    /**
     * Hook for subclasses; it is called only when the map returns to request 4 and marking is
     * permitted, with success meaning RESULT_OK.
     */
    protected void handleMarkProjectLocationDone(boolean success, Intent data) {
        // intentionally blank for override
    }

    /**
     * Photo selection in the base class works on this object. After a successful upload it is set
     * to null on historySpotEvent.
     */
    @Override
    public SingleSpotInfo getNewSpotInfo() {
        return historySpotEvent.getNewSpotInfo();
    }

    @Override
    public boolean isSupportPhotoDescription() {
        return true;
    }

    /**
     * The compressed-file map from the compression step is uploaded against historySpotEvent,
     * which by now carries the server id set in handleSubmitOpinionResultEvent.
     */
    @Override
    protected void handleCompressPhotosResultEvent(ResponseEvent event) {
        LoadingDialogUtil.updateMessage(R.string.uploading_photos);
        Map<String, String> compressedFiles = (Map<String, String>) event.getData();
        User user = HostApplication.getApplication().getCurrentUser();
        WorkingSpotService.getInstance().uploadPhotos(historySpotEvent, user, compressedFiles);
    }

    @Override
    protected void handleUploadPhotosResultEvent(ResponseEvent event) {
        BitmapUtils.clear();

        // The pending file list is cleared before the result is checked, so the selected photos
        // are dropped on failure as well as on success.
        List<SpotFile> spotFiles = getNewSpotInfo().getFiles();
        spotFiles.clear();
        String message = null;
        if (event.isOK()) {
            message = getString(R.string.upload_success);
            historySpotEvent.setNewSpotInfo(null);
            // Photo upload stays allowed only for subclasses that allow several uploads; the
            // others lose it after the first success.
            permission.setCanUploadPhoto(isCanUploadMultipleTimes());
            LoadingDialogUtil.dismiss();
            // On success the flow ends like a photo-less submit: the screen closes, or warns first
            // if the project location is missing.
            infoProjectLocationStatus();
        } else {
            message = event.getMessage();
            LoadingDialogUtil.dismiss();
        }

        // UPLOAD_ALL_DONE is posted with either the success text or the error message from the
        // event.
        EventBusUtil.post(new UIEvent(UIEventStatus.UPLOAD_ALL_DONE, message, this));
    }

    /**
     * After the sign response, signing is turned off for this event and a success toast addressed
     * to this activity is queued.
     */
    protected void handleSignResultEvent(ResponseEvent event) {
        LoadingDialogUtil.dismiss();
        EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.sign_success), this));
        permission.setCanSign(false);
    }

    /**
     * Reads the new event id from the hsid key of the JSON response. The id has to be stored
     * before any photos are uploaded, because the upload is made against historySpotEvent.
     */
    protected void handleSubmitOpinionResultEvent(ResponseEvent event) {
        JSONObject data = (JSONObject) event.getData();
        String eventId = data.optString("hsid");
        historySpotEvent.setId(eventId);

        List<String> filePaths = getNewSpotInfo().getFilePaths();
        // With photos the loading dialog moves on to compression, which continues in
        // handleCompressPhotosResultEvent; without photos the submit is finished here.
        if (!ListUtil.isEmpty(filePaths)) {
            LoadingDialogUtil.show(this, R.string.compressing_photos);
            ProjectService.getInstance().compressPhotos(filePaths, false);
        } else {
            LoadingDialogUtil.dismiss();
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.submit_opinion_success), this));
            infoProjectLocationStatus();
        }

        // Turned off in both branches, so the opinion cannot be submitted a second time from this
        // screen.
        permission.setCanPublishOpinion(false);
    }

    /**
     * Closes the screen unless the current project has a blank location and location marking is
     * on; in that case informProjectLocationNotUploaded decides whether to warn first.
     */
    private void infoProjectLocationStatus() {
        Project project = HostApplication.getApplication().getCurrentProject();
        if((StringUtil.isBlank(project.getLocation()) && isLocationFunctionAllowed)) {
            informProjectLocationNotUploaded();
        } else {
            finish();
        }
    }

    public void onBackButtonClicked(View view) {
        finish();
    }

    /**
     * Opens the map screen in mark or view mode, depending on the permission.
     */
    public void onLocateImageClicked(View view) {
        handleMarkProjectLocationMenuEvent();
    }

    public void onBarcodeImageClicked(View view) {
    }

    /**
     * Toggles the verdict label and icon: when the label reads pass it becomes not pass, and any
     * other label, including the initial check label, becomes pass. For example: check → pass →
     * not pass → pass.
     */
    public void onPassNotPassImageClicked(View view) {
        TextView text = (TextView) view;
        if (getString(R.string.pass).equalsIgnoreCase(text.getText().toString())) {
            setTextViewTopDrawable(text, R.string.not_pass, R.drawable.three_function_check_not_pass_red);
        } else {
            setTextViewTopDrawable(text, R.string.pass, R.drawable.three_function_check_pass_green);
        }
    }

    /**
     * When the instance gate is on, every danger category must have had a choice made in its
     * action sheet; the first one without a choice stops the submit with a toast.
     */
    public void onSubmitButtonClicked(View view) {
        if (instance) {
            for (int i = 0; i < items.size(); i++) {
                if (!items.get(i).getChoose()) {
                    Toast.makeText(AThreeFunctionSimpleProcessFeedbackActivity.this, "请选择危险作业类型", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        // Only input that passes validation reaches the confirmation dialog.
        if (isAllInfoOK()) {
            diaplayDialog();
        }
    }

    /**
     * Builds the confirmation prompt. A pass verdict gets one message, and a not-pass verdict gets
     * a type-specific warning that the review must be started again; event types outside 1 to 3
     * leave it empty.
     */
    private void diaplayDialog() {
        String msg = "";
        if (getString(R.string.pass).equalsIgnoreCase(tvPassOrNot.getText().toString())) {
            msg = "确认选择通过？";
        } else {
            int type = getEventType();
            switch (type) {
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

        // 弹出对话框供用户选择
        CustomAlertDialog alertDialog = new CustomAlertDialog(
                AThreeFunctionSimpleProcessFeedbackActivity.this,
                getString(R.string.dialog_title_prompt),
                msg,
                new CustomAlertDialog.OnCustomDialogListener() {
                    @Override
                    public void back(boolean confirmed) {
                        // The upload runs only when the callback reports false; the titles below
                        // put the OK label on the negative button and the cancel label on the
                        // positive one.
                        if (!confirmed) {
                            uploadOpinion();
                        }
                    }
                }, CustomAlertDialog.DialogStyle.YESNO);

        alertDialog.setPositiveButtonTitle(getString(R.string.cancel));
        alertDialog.setNegativeButtonTitle(getString(R.string.ok));
        alertDialog.show();
    }

    /**
     * Submitting needs GPS to be on; otherwise a toast is shown and nothing is sent.
     */
    private void uploadOpinion() {
        boolean gPSIsOPen = CommonUtil.gPSIsOPen(this);
        if(!gPSIsOPen){
            Toast.makeText(this, "gps未开启，无法提交", Toast.LENGTH_SHORT).show();
            return;
        }
        LoadingDialogUtil.show(AThreeFunctionSimpleProcessFeedbackActivity.this, R.string.uploading_evnet);
        // The verdict is read from the label again at send time. Any text other than pass counts
        // as not agreeing.
        boolean isAgree = getString(R.string.pass).equalsIgnoreCase(tvPassOrNot.getText().toString());
        ThreeFunctionEvent event = prepareSpotEvent(isAgree);
        // The new event takes over the photos picked so far, so the upload after the submit
        // response still finds them through getNewSpotInfo.
        event.setNewSpotInfo(historySpotEvent.getNewSpotInfo());
        historySpotEvent = event;
        String s = getUpdaJdDanger();
        WorkingSpotService.getInstance().initThreeFunctionSimpleProcess(event, getPosition(), isAgree, s, instance);
    }

    /**
     * Serialises the selected danger categories. Only items whose yes option was chosen (isOk) get
     * an entry, holding their relation gid and the checked dictionary gids joined by commas. For
     * example, if A and C are checked the result is "A,C"; if nothing is checked it is an empty
     * string. An empty items list gives an empty relation list.
     */
    private String getUpdaJdDanger() {
        UpdataJdDangerResponse updataJdDangerResponse = new UpdataJdDangerResponse();

        ArrayList<UpdataJdDangerResponse.DangerDicRelationBean> dangerDicRelation = new ArrayList<>();
        if (ListUtil.isEmpty(items)) {
            updataJdDangerResponse.setDangerDicRelation(dangerDicRelation);
        } else {
            for (int i = 0; i < items.size(); i++) {
                JDdangerDicBean.ItemsBean o = items.get(i);
                if (o.isOk()) {
                    dangerDicRelationBean = new UpdataJdDangerResponse.DangerDicRelationBean();
                    dangerDicRelationBean.setRelationGid(items.get(i).getRelationGid());
                    List<JDdangerDicBean.ItemsBean.DicArrayBean> dicArray1 = items.get(i).getDicArray();
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int j = 0; j < dicArray1.size(); j++) {
                        if (dicArray1.get(j).isCheck()) {
                            stringBuffer.append(dicArray1.get(j).getDangerDicGid());
                            stringBuffer.append(",");
                        }
                    }
                    // The buffer ends with a comma after the last gid, for example "A,C,", so the
                    // last character is cut off.
                    if (stringBuffer.toString().length() > 0) {
                        String substring = stringBuffer.substring(0, stringBuffer.length() - 1);
                        dangerDicRelationBean.setRelationDangerGid(substring);
                    } else {
                        dangerDicRelationBean.setRelationDangerGid("");
                    }
                    dangerDicRelation.add(dangerDicRelationBean);
                }
            }

            updataJdDangerResponse.setDangerDicRelation(dangerDicRelation);
        }

        Gson gson = new Gson();
        String s = gson.toJson(updataJdDangerResponse);
        Log.e("TAG", "onSure: " + s);

        return s;
    }

    /**
     * The title view id comes from the zxing library's R class; the title and second-section texts
     * come from subclass resource ids.
     */
    private void initUI() {
        tvAdd = findViewById(R.id.tv_selection_item);
        tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
        tvTitle.setText(getTitleTextId());
        layoutPhoto = findViewById(R.id.layout_photo);
        tvBarcode = findViewById(R.id.tv_barcode);
        tvLocate = findViewById(R.id.tv_locate);
        tvPassOrNot = findViewById(R.id.tv_pass_or_not);
        tvSectionTitle2 = findViewById(R.id.tv_section_title2);
        tvSectionTitle2.setText(getSecondSectionTitleId());
        etComments = findViewById(R.id.et_spot_comments);
        btnSubmit = findViewById(R.id.btn_submit);
        lvFields = findViewById(R.id.lv_fields);

        updateMenuAvailability();
    }

    /**
     * Works out which functions are on from the subclass switches and the permission. Location
     * marking needs both the subclass allowing it and the permission. The submit button is enabled
     * when at least one of the four is on.
     */
    private void updateMenuAvailability() {
        isPhotoFunctionAllowed = isPhotoRequired();
        isOpinionFunctionAllowed = isOpinionRequired();
        isSignFunctionAllowed = false;

        isLocationFunctionAllowed = isLocationOperationAllowed() && permission.isCanMarkProjectLocation();

        if(!isPhotoFunctionAllowed) {
            layoutPhoto.setVisibility(View.GONE);
        }

        // The add-content link is shown only for subclasses that display content, and it is hidden
        // again for project type ids 5, 6 and 7.
        if (isDisplayContent()) {
            tvAdd.setVisibility(View.VISIBLE);
            String projectTypeid = project.getTypeid();
            if (projectTypeid.equals("5") || projectTypeid.equals("6") || projectTypeid.equals("7")) {
                tvAdd.setVisibility(View.GONE);
            }

            getSecondSectionTitleId();

            // Tapping the link requests the procedure list; the response opens the popup in
            // handleGetDescription.
            tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getDescription();
                }
            });
        }

        tvPassOrNot.setEnabled(isOpinionFunctionAllowed);
        etComments.setEnabled(isOpinionFunctionAllowed);
        tvBarcode.setEnabled(isSignFunctionAllowed);
        tvLocate.setEnabled(isLocationFunctionAllowed);

        btnSubmit.setEnabled(isPhotoFunctionAllowed || isOpinionFunctionAllowed || isSignFunctionAllowed || isLocationFunctionAllowed);
    }

    /**
     * The list comes back as GetProcedureListEvent through the ResponseEvent handler, which closes
     * this loading dialog.
     */
    private void getDescription() {
        LoadingDialogUtil.show(this, getString(R.string.getting_content));
        com.zenbetia.xinao2.service.ProjectService.getInstance().getProcedureList(project, 2);
    }

    /**
     * Takes the first root node's children and keeps the branch matching the project type. The OK
     * and cancel buttons share one listener that tells them apart by view id.
     */
    protected void initPopupView(List<PrecedureCommonListModel> total) {
        List<PrecedureCommonListModel> children = total.get(0).getChildren();
        List<PrecedureCommonListModel> info = adaptDescription(children);

        ppadapter = new PopupWindowListviewAdapter(AThreeFunctionSimpleProcessFeedbackActivity.this, info);
        lvPopup.setAdapter(ppadapter);
        ButtonClickListener l = new ButtonClickListener();
        btnOK.setOnClickListener(l);
        btnCancel.setOnClickListener(l);
    }

    /**
     * Scans every child and keeps the last one whose dname equals the project type; if none
     * matches, it returns null.
     */
    private List<PrecedureCommonListModel> adaptDescription(List<PrecedureCommonListModel> children) {
        List<PrecedureCommonListModel> list = null;
        for (PrecedureCommonListModel child : children) {
            if (project.getType().equals(child.getDname())) {
                list = child.getChildren();
            }
        }
        return list;
    }

    class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            switch (id) {
                case R.id.btn_popup_cancel:
                    pp.dismiss();
                    break;
                case R.id.btn_popup_ok:
                    pp.dismiss();
                    // On OK, the adapter's selected strings are numbered by getStringData and
                    // replace whatever was typed in the comments box.
                    List<String> data = ppadapter.getListData();
                    etComments.setText(getStringData(data));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Numbers only the non-empty entries. For example, ["a", "", "b"] gives "1" + delimiter +
     * "a\n2" + delimiter + "b\n", where the delimiter is the title_content_delimeter string.
     */
    public String getStringData(List<String> data) {
        count = 0;
        StringBuilder builder = new StringBuilder();
        String titleContentDelimeter = getString(R.string.title_content_delimeter);
        for (int i = 0; i < data.size(); i++) {
            if (!TextUtils.isEmpty(data.get(i))) {
                builder.append(count + 1);
                builder.append(titleContentDelimeter);
                builder.append(data.get(i));
                builder.append("\n");
                count++;
            }

        }

        return builder.toString();
    }

    /**
     * The permission extra must be present, because it is used straight away; the container list
     * and the check order are only passed on to the detail screens.
     */
    private void initDataSource() {
        historySpotEvent = new ThreeFunctionEvent();
        permission = (ThreeFunctionEventPermission) getIntent().getSerializableExtra(INTENT_KEY_PERMISSION);
        superInfoContainers = (List<ThreeFunctionEventInfoContainer>) getIntent().getSerializableExtra(INTENT_KEY_SUPER_INFO_CONTAINER);
        checkOrderResponse = (GetCheckOrderResponse) getIntent().getSerializableExtra("INTENT_KEY_COMPLETION_ACCEPT_CHECK_ORDER");

        project = HostApplication.getApplication().getCurrentProject();

        // Location marking is switched on here for every screen, whatever the intent carried,
        // before updateMenuAvailability reads it.
        permission.setCanMarkProjectLocation(true);
    }

    /**
     * Builds a new event stamped with the current time, project, user, event type and trimmed
     * comments. Who counts as involved depends on the verdict.
     */
    private ThreeFunctionEvent prepareSpotEvent(boolean isAgree) {
        Project project = HostApplication.getApplication().getCurrentProject();
        User user = HostApplication.getApplication().getCurrentUser();

        ThreeFunctionEvent spotEvent = new ThreeFunctionEvent();
        spotEvent.setType(String.valueOf(getEventType()));
        spotEvent.setProject(project);
        spotEvent.setRequiredTime(DateUtil.getCurrentTime());
        String spotComments = StringUtil.removalSpace(etComments.getText().toString());
        spotEvent.setComments(spotComments);

        spotEvent.setRaisedBy(user);

        // On pass, all chosen attendees are involved, or null when none were chosen.
        if (isAgree) {
            spotEvent.setInvolvedUsers(getInvolvedUsers());
        } else {
            // On not-pass, only the current user's entry from chosenAttendees is involved; if they
            // are not in that list, the list is empty.
            List<User> involvedUsers = new ArrayList<User>();
            User currentUser = HostApplication.getApplication().getCurrentUser();

            User currentUserFullInfo = null;
            for (User attendee : chosenAttendees) {
                if (currentUser.getId().equals(attendee.getId())) {
                    currentUserFullInfo = attendee;
                    break;
                }
            }
            if (currentUserFullInfo != null) {
                involvedUsers.add(currentUserFullInfo);
            }

            spotEvent.setInvolvedUsers(involvedUsers);
        }

        return spotEvent;
    }

    /**
     * Formats the last known fix as longitude first, then latitude; for example, longitude 116.4
     * and latitude 39.9 give "116.4,39.9". With no fix the value stays "0.0,0.0".
     */
    private String getPosition() {
        Location location = PositionService.getLastLocation();
        String pos = "0.0,0.0";
        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            pos = longitude + "," + latitude;
        }
        return pos;
    }

    /**
     * Returns null rather than an empty list when nothing was chosen.
     */
    private List<User> getInvolvedUsers() {
        List<User> involvedUsers = null;
        if (!ListUtil.isEmpty(chosenAttendees)) {
            involvedUsers = chosenAttendees;
        }
        return involvedUsers;
    }

    /**
     * The rules in order: a verdict must be chosen. With neither photos nor comments, types 2 and
     * 3 fail, and type 1 fails only on not pass. With comments, they must not be whitespace only
     * and must not exceed 5000 characters. With photos but no comments, types 2 and 3 need written
     * content, and type 1 needs it only on not pass.
     */
    private boolean isAllInfoOK() {
        boolean isOK = true;

        // The deferred toast is addressed to MainActivity. Branches that post their own toast
        // leave its message unset, but it is still posted whenever the check fails.
        UIEvent event = new UIEvent(UIEventStatus.TOAST);
        event.setTargetClass(MainActivity.class);

        List<SpotFile> spotFiles = getNewSpotInfo().getFiles();
        String spotComments = etComments.getText().toString();

        if (getString(R.string.check).equalsIgnoreCase(tvPassOrNot.getText().toString())) {
            event.setMessage(getString(R.string.no_check_prompt_info));
            isOK = false;
        } else if (ListUtil.isEmpty(spotFiles) && StringUtil.isEmpty(spotComments)) {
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

        } else {
            if (!StringUtil.isEmpty(spotComments)) {
                // Comments made only of spaces count as blank; the message names the section
                // through the subclass's second-section title.
                if (StringUtil.isBlank(StringUtil.removalSpace(spotComments))) {
                    String msg = String.format(getString(R.string.three_function_comments_can_not_be_blank), getString(getSecondSectionTitleId()));
                    event.setMessage(msg);
                    isOK = false;
                } else if (spotComments.length() > 5000) {
                    EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.over_input_length), this));
                    isOK = false;
                }
            } else {
                if (getEventType() == 2) {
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
            }
        }

        if (!isOK) {
            EventBusUtil.post(event);
        }

        return isOK;
    }

    /**
     * Completes a sign request from the bus with the current user and last location, then sends
     * it; the reply is handled in handleSignResultEvent.
     */
    private void handleSignEvent(UIEvent event) {
        SpotEventSign spotEventSign = (SpotEventSign) event.getData();
        User user = HostApplication.getApplication().getCurrentUser();
        spotEventSign.setSignedBy(user);
        spotEventSign.setLocation(PositionService.getLastLocation());

        LoadingDialogUtil.show(this, R.string.uploading_sign_info);
        WorkingSpotService.getInstance().sign(spotEventSign);
    }

    /**
     * Signs the event as the current user with an empty third argument and the last location, then
     * shows the QR code that other people scan to sign.
     */
    private void handleGenerateSignBarcodeMenuEvent() {
        SpotEventSign spotEventSign = new SpotEventSign(historySpotEvent.getId(),
                HostApplication.getApplication().getCurrentUser(),
                "", PositionService.getLastLocation());
        WorkingSpotService.getInstance().sign(spotEventSign);
        displaySignBarcode();
    }

    /**
     * The QR code is a square whose side equals the screen's shorter edge in pixels. An encoding
     * failure is logged and reported with a toast.
     */
    private void displaySignBarcode() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);

        try {
            String barcodeText = "BARCODE_PREFIX_SIGN_REVIEW_COMMIT" + getSignBarcodeText();
            Bitmap bitmap = com.tallalix.zxing.utils.BitmapUtils.createQRCode(barcodeText, width);
            new BarcodeScanDialog(this, bitmap).show();
        } catch (WriterException e) {
            LogUtil.e(this, e);
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.generate_barcode_fail), this));
        }
    }

    /**
     * The edited opinion arrives as the UI event's data and is sent to the service while a loading
     * dialog is shown.
     */
    private void handleEditOpinionDoneEvent(UIEvent event) {
        LoadingDialogUtil.show(this, R.string.submitting_opinion);
        SpotEventOpinion spotEventOpinion = (SpotEventOpinion) event.getData();
        WorkingSpotService.getInstance().submitOpinion(spotEventOpinion);
    }

    private void handleUploadPhotosOrSubmitOpinionMenuEvent() {
        Application application = HostApplication.getApplication();
        Boolean available = NetWorkUtil.checkConnection(application);
        // Requires a network connection. With photos, the opinion is submitted first and the photos
        // follow once the event has an id; without them, the menu is refreshed and the opinion is
        // submitted.
        if(!available) {
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.network_not_available), this));
            return;
        }

        List<String> filePaths = getNewSpotInfo().getFilePaths();
        if (!ListUtil.isEmpty(filePaths)) {
            uploadOpinion();
        } else {
            updateMenuAvailability();
            uploadOpinion();
        }
    }

    /**
     * Request code 0 matches the scan case in onActivityResult.
     */
    private void handleRequireScanBarcodeMenuEvent() {
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, 0);
    }

    private void handleMarkProjectLocationMenuEvent() {
        Intent intent = new Intent(this, ProjectMapActivity.class);

        // 4: mark the project position, 5: view the project location
        int mapOperation = permission.isCanMarkProjectLocation() ?
                4
                : 5;

        intent.putExtra("INTENT_KEY_OPERATION_TYPE", mapOperation);
        if(mapOperation == 5) {
            Project project = HostApplication.getApplication().getCurrentProject();
            intent.putExtra("INTENT_KEY_DATA", project);
        }

        // The request code is the operation itself, so a return from marking lands in case 4 and a
        // return from viewing falls through to the base class.
        startActivityForResult(intent, mapOperation);
    }

    /**
     * Returns an empty string when the scanner sent no intent or no extras.
     */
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

    /**
     * Serialises a sign record holding only the event id and appends each involved user id after a
     * bar. For example, users u1 and u2 give json + "|u1|u2".
     */
    private String getSignBarcodeText() {
        SpotEventSign spotEventSign = new SpotEventSign(historySpotEvent.getId(), null, "");
        String result = GsonUtil.toJson(spotEventSign);

        for (User user : historySpotEvent.getInvolvedUsers()) {
            result += "|" + user.getId();
        }
        return result;
    }

    /**
     * Opens the detail screen for the event type and passes on the containers, permission and
     * check order. Without containers, a toast is shown instead.
     */
    public void onActionButtonClicked(View view) {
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

        intent.putExtra(INTENT_KEY_SUPER_INFO_CONTAINER, (Serializable) superInfoContainers);
        intent.putExtra(INTENT_KEY_PERMISSION, permission);
        intent.putExtra("INTENT_KEY_COMPLETION_ACCEPT_CHECK_ORDER", checkOrderResponse);
        startActivity(intent);
    }

    /**
     * The view must already have a top compound drawable, because its minimum size is reused as
     * the bounds of the new icon, so swapping the icon keeps its size.
     */
    private void setTextViewTopDrawable(TextView textView, int textId, int drawableId) {
        Drawable drawable = textView.getCompoundDrawables()[1];
        int width = drawable.getMinimumWidth();
        int height = drawable.getMinimumHeight();

        textView.setText(textId);
        drawable = getResources().getDrawable(drawableId);
        drawable.setBounds( 0, 0, width, height);
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Shows the missing-location warning only when the permission allows requiring a sign, and
     * closes the screen when the dialog is dismissed. Without that permission it closes at once.
     */
    private void informProjectLocationNotUploaded() {
        String string = getString(R.string.dialog_title_prompt);
        if(permission.isCanRequireSign()) {
            String msg = getString(R.string.review_commit_project_location_not_uploaded);
            CustomAlertDialog dialog = new CustomAlertDialog(this, string, msg, new CustomAlertDialog.OnCustomDialogListener() {
                @Override
                public void back(boolean confirmed) {
                    finish();
                }
            }, CustomAlertDialog.DialogStyle.OK);

            dialog.setPositiveButtonTitle(getString(R.string.ok));
            dialog.show();
        } else {
            finish();
        }
    }

    /**
     * Builds the procedure popup when the list arrives: full width, 1000 px tall, focusable, and
     * dropped below the navigation bar. Its views must be looked up before initPopupView attaches
     * the adapter and listeners.
     */
    private void handleGetDescription(ResponseEvent event) {
        LoadingDialogUtil.dismiss();
        GetProcedureListResponse response = (GetProcedureListResponse) event.getData();
        List<PrecedureCommonListModel> total = response.getTotal();

        popupView = LayoutInflater.from(this).inflate(R.layout.popup_window_review, null);
        pp = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, 1000);
        pp.setFocusable(true);
        pp.showAsDropDown(findViewById(R.id.navigation_bar), 10, 10);
        lvPopup = popupView.findViewById(R.id.lv_popup);
        btnOK = popupView.findViewById(R.id.btn_popup_ok);
        btnCancel = popupView.findViewById(R.id.btn_popup_cancel);
        initPopupView(total);
    }

    @Override
    public void onEventMainThread(ResponseEvent event) {
        // Any failed response closes the loading dialog and shows its message, then returns, so
        // neither the handlers below nor the base class see failed events.
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(AThreeFunctionSimpleProcessFeedbackActivity.this, event.getMessage());
            return;
        }

        // The project-info and users-by-role cases form the startup chain; the sign,
        // submit-opinion and procedure-list cases answer user actions.
        switch (event.getId()) {
            case ResponseEventStatus.MY_PROJECTS_GET_PROJECT_MORE_INFO:
                handleGetMenListEvent(event);
                break;

            case ResponseEventStatus.GetUsersByRolesDone:
                handleGetUsersByRolesDoneEvent(event);
                break;

            case ResponseEventStatus.THREE_FUNCTION_SIGN_RESULT:
                handleSignResultEvent(event);
                break;

            case ResponseEventStatus.THREE_FUNCTION_SUBMIT_OPINION_RESULT:
                handleSubmitOpinionResultEvent(event);
                break;

            case ResposeEventStatus.GetProcedureListEvent:
                handleGetDescription(event);
                break;

            default:
                super.onEventMainThread(event);
                break;
        }
    }

    @Override
    public void onEventMainThread(UIEvent event) {
        switch (event.getId()) {
            case UIEventStatus.REVIEW_COMMIT_SIGN:
                handleSignEvent(event);
                break;

            case UIEventStatus.REVIEW_COMMIT_OPINION_EDIT_DONE:
                handleEditOpinionDoneEvent(event);
                break;

            case UIEventStatus.TOAST:
                // Toasts are shown only when addressed to this activity and carrying a message,
                // which skips the empty deferred event from isAllInfoOK.
                if (event.isForTarget(this) && !TextUtils.isEmpty(event.getMessage())) {
                    ToastUtil.showShort(AThreeFunctionSimpleProcessFeedbackActivity.this, event.getMessage());
                }
                break;

            default:
                super.onEventMainThread(event);
                break;
        }
    }

    /**
     * Action-sheet commands; each case closes the sheet after starting its action.
     */
    public void onEventMainThread(MenuEvent event) {
        switch (event.getId()) {
            // This command only closes the sheet; the photos command is the one that submits.
            case MenuEventStatus.THREE_FUNCTION_SUBMIT_OPINION:
                CommandActionSheet.dismiss();
                break;

            case MenuEventStatus.THREE_FUNCTION_SUBMIT_PHOTOS:
                handleUploadPhotosOrSubmitOpinionMenuEvent();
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

    /**
     * First step of the startup chain; the answer arrives as MY_PROJECTS_GET_PROJECT_MORE_INFO.
     */
    private void getMenList() {
        Project project = HostApplication.getApplication().getCurrentProject();
        ProjectService.getInstance().getProjectMoreInfo(project);
    }

    /**
     * Keeps the contract's staff list for the default-attendee filter, then asks for the users
     * behind the subclass's roles.
     */
    private void handleGetMenListEvent(ResponseEvent event) {
        GetProjectMoreInfoResponse proMoreInfoResponse = (GetProjectMoreInfoResponse) event.getData();
        ProjectMoreInfo contract = proMoreInfoResponse.getContract();
        menList = contract.getMenList();
        getAttendees();
    }

    /**
     * The loading dialog stays open until handleGetUsersByRolesDoneEvent closes it, or until a
     * failed response does.
     */
    private void getAttendees() {
        LoadingDialogUtil.show(AThreeFunctionSimpleProcessFeedbackActivity.this, R.string.getting_attendees);
        User user = HostApplication.getApplication().getCurrentUser();
        String roles = ServiceKeys.OperationRoles.getRoles(getRolesKey());
        WorkingSpotService.getInstance().getUsersByRoles(roles, user.getEcode());
    }

    /**
     * Flattens and merges the role users, builds the form adapter, lets the subclass configure its
     * fields, then fills in the default attendees. The adapter receives chosenAttendees as it was
     * before the defaults are copied into it at the end.
     */
    private void handleGetUsersByRolesDoneEvent(ResponseEvent event) {
        GetRoleUsersResponse response = (GetRoleUsersResponse) event.getData();
        parseAttendees(response);
        adapter = new FormFieldsAdapter2<User>(this, menList, chosenAttendees, response);
        lvFields.setAdapter(adapter);
        configContentFields();

        // Without fields the list is hidden; setAttendeesFormFieldValue in handleDefaultPeople
        // still loops over fields.
        if (ListUtil.isEmpty(fields)) {
            lvFields.setVisibility(View.GONE);
        } else {
            adapter.setList(fields);
            adapter.notifyDataSetChanged();
        }
        handleDefaultPeople();
        chosenAttendees = defaultPeopleList;
        LoadingDialogUtil.dismiss();
    }

    /**
     * Flattens the role-to-users map into one list, then merges entries with the same id, ignoring
     * case, so each user appears once in attendees.
     */
    private void parseAttendees(GetRoleUsersResponse response) {
        attendees = new ArrayList<User>();

        List<User> attendeesTemp = new ArrayList<User>();
        Map<String, List<User>> map = UserByRoleAdapter.getInstance().adapt(response);
        Set<String> keys = map.keySet();
        for (String key : keys) {
            List<User> users = (List<User>) map.get(key);
            for (User user : users) {
                attendeesTemp.add(user);
            }
        }

        // merge users listed under several roles into one entry
        for (int i = 0; i < attendeesTemp.size(); i++) {
            User user = attendeesTemp.get(i);
            String id = user.getId();

            for (int j = i + 1; j < attendeesTemp.size(); j++) {
                User userTemp = attendeesTemp.get(j);
                String idTemp = attendeesTemp.get(j).getId();

                // For example, a user listed under two roles with descriptions "A" and "B" becomes
                // a single entry described as "A,B".
                if (id.equalsIgnoreCase(idTemp)) {
                    user.setDescription(user.getDescription() + "," + userTemp.getDescription());
                    attendeesTemp.remove(j);
                    // Stepping back after the removal rechecks the element that moved into slot j.
                    j--;
                }
            }

            attendees.add(user);
        }
    }

    /**
     * The defaults hold only the current user, and only when the current user is also among the
     * filtered staff. The user is added once for each matching staff entry, and the names
     * collected here become the attendee field text.
     */
    private void handleDefaultPeople() {
        User user = HostApplication.getApplication().getCurrentUser();
        defaultPeopleList = new ArrayList<>();
        defaultPeopleCon = new ArrayList<>();

        List<Man> fifterMenList = filterMenList(menList);

        for (User i : attendees) {
            if (!user.getId().equals(i.getId())) {
                continue;
            }
            for (Man j : fifterMenList) {
                if (i.getId().equals(j.getUserid())) {
                    defaultPeopleList.add(i);
                }
            }
        }
        for (User i : defaultPeopleList) {
            if (user.getId().equals(i.getId())) {
                defaultPeopleCon.add(i.getRealName());
            }
        }
        String listConvertStr = com.zenbetia.xinao.util.StringUtil.listConvertStr(defaultPeopleCon);
        setAttendeesFormFieldValue(listConvertStr);
    }

    /**
     * Keeps staff entries whose type is one of three codes; a null type is not guarded.
     */
    private List<Man> filterMenList(List<Man> menList) {
        List<Man> fifmenList = new ArrayList<Man>();
        for (Man man : menList) {
            if (man.getType().equals("xcglyfzr") || man.getType().equals("sgdz")
                    || man.getType().equals("jl")) {
                fifmenList.add(man);
            }
        }
        return fifmenList;
    }

    /**
     * Fields are matched by their ATTR_PEOPLE attribute, so every such row gets the same text.
     */
    protected void setAttendeesFormFieldValue(String content) {
        for (int i = 0; i < fields.size(); i++) {
            if ("ATTR_PEOPLE".equals(fields.get(i).getAttribute())) {
                fields.get(i).setValue(content);
            }
        }
    }

    /**
     * Wraps each user as a multi-selection option labelled with the real name; the description
     * carries the merged role text from parseAttendees.
     */
    protected List<MultiSelectionItem<User>> getAttendeeSelection(List<User> users) {
        List<MultiSelectionItem<User>> selections = new ArrayList<MultiSelectionItem<User>>();
        for (User user : users) {
            MultiSelectionItem<User> option = new MultiSelectionItem<User>(user.getRealName(), user);
            option.setDescription(user.getDescription());
            selections.add(option);
        }

        return selections;
    }

    /**
     * Adds the current user to the chosen list when their id is missing; the list must be non-null
     * and must accept additions.
     */
    private void judgeCurrentUser() {
        User currentUser = HostApplication.getApplication().getCurrentUser();
        List<String> selectUserIdList = new ArrayList<>();
        for (User i : chosenAttendees) {
            selectUserIdList.add(i.getId());
        }
        if (!selectUserIdList.contains(currentUser.getId())) {
            chosenAttendees.add(currentUser);
        }
    }

    public List<User> getChosenAttendees() {
        return this.chosenAttendees;
    }

    /**
     * Resource id for the screen title.
     */
    protected abstract int getTitleTextId();

    protected abstract boolean isPhotoRequired();

    /**
     * Decides whether photo upload stays allowed after a successful upload.
     */
    protected abstract boolean isCanUploadMultipleTimes();

    protected abstract boolean isOpinionRequired();

    protected abstract boolean isDisplayContent();

    /**
     * Decides whether signing is needed.
     */
    protected abstract boolean isSignRequired();

    protected abstract boolean isLocationOperationAllowed();

    /**
     * Must return 1, 2 or 3 for the type-specific switches in this class to act.
     */
    protected abstract int getEventType();

    protected abstract int getSecondSectionTitleId();

    /**
     * Key that ServiceKeys.OperationRoles turns into the role list used to load attendees.
     */
    protected abstract String getRolesKey();

    /**
     * Called after the form adapter is created and before the fields are handed to it.
     */
    protected abstract void configContentFields();

    /**
     * Shows one row per danger category with a two-option action sheet. Choosing marks the item as
     * chosen, and the first option also sets isOk and shows the child checklist.
     */
    class MyAdapter extends BaseQuickAdapter<JDdangerDicBean.ItemsBean, BaseViewHolder> {
        String[] selections = {"是", "否"};

        public MyAdapter() {
            super(R.layout.item_jddangerdic);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final JDdangerDicBean.ItemsBean item) {
            LinearLayout liContent = ((LinearLayout) helper.getView(R.id.li_content));

            ((TextView) helper.getView(R.id.tv_bar)).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_no_data).setVisibility(View.GONE);
            final TextView tvCheck = helper.getView(R.id.tv_check);
            TextView tvContent = helper.getView(R.id.tv_content);
            final RecyclerView childRecycle = ((RecyclerView) helper.getView(R.id.child_recycle));
            tvContent.setText(item.getRelationName());
            // The row shows the item's stored selection, so a recycled view displays the bean's
            // state rather than a stale label.
            tvCheck.setText(item.getSelect());
            childRecycle.setVisibility(item.isOk() ? View.VISIBLE : View.GONE);
            childRecycle.setLayoutManager(new LinearLayoutManager(AThreeFunctionSimpleProcessFeedbackActivity.this));

            // A new child adapter is made on every bind, so the checklist always shows the current
            // item's dictionary entries.
            ChildAdapter childAdapter = new ChildAdapter();
            childRecycle.setAdapter(childAdapter);
            childAdapter.setNewData(item.getDicArray());
            liContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionSheet.show(AThreeFunctionSimpleProcessFeedbackActivity.this, "", selections, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            tvCheck.setText(selections[position]);
                            // This flag is what onSubmitButtonClicked requires for every item when
                            // the instance gate is on.
                            item.setChoose(true);//是否选择了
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

    /**
     * Checklist of the dictionary entries under one category. Tapping the row or the box flips the
     * bean's check flag and the box together, and getUpdaJdDanger reads that flag.
     */
    class ChildAdapter extends BaseQuickAdapter<JDdangerDicBean.ItemsBean.DicArrayBean, BaseViewHolder> {
        public ChildAdapter() {
            super(R.layout.item_child_jddangerdic);
        }

        @Override
        protected void convert(BaseViewHolder helper, final JDdangerDicBean.ItemsBean.DicArrayBean item) {
            final TextView childContent = ((TextView) helper.getView(R.id.child_content));
            helper.getView(R.id.tv_no_data).setVisibility(View.GONE);
            final CheckBox check = ((CheckBox) helper.getView(R.id.check));
            // The box state is restored from the bean on every bind, so a recycled view does not
            // keep another entry's state.
            check.setChecked(item.isCheck());

            LinearLayout linContent = helper.getView(R.id.lin_content);
            childContent.setText(item.getDangerDicName());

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

            // The box toggles through the bean the same way the row does, so both stay in step
            // whichever one is tapped.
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
