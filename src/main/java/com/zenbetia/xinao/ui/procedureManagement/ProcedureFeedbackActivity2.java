/*
 * Android screen where a procedure's inspection record (photos, videos and forms) is filled in and
 * the inspection application is submitted. The action button starts a chain that resumes at each
 * step from an event-bus response or a network callback. The steps run in order: a permission
 * request, a refetch of server photos, local validation that picks submitState and a prompt, an
 * optional auditor chooser, a confirm dialog, then media upload, form upload and finally the
 * application upload. State passes between the steps through fields, the static
 * currentCheckApplication and the inherited fileMap, which is keyed by template index or by
 * "procedureFragment". onCreate must run initProType and initDataSource before initUI, because the
 * UI reads the type flags, permission, procedure and group title those calls set.
 */
package com.zenbetia.xinao.ui.procedureManagement;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.MenuEvent;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.MenuEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.android.httpforandroid.http.networkstatus.NetWorkUtil;
import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.ProcedureFeedbackTabAdapter2;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.permission.ProcedurePermission;
import com.zenbetia.xinao.model.business.procedure.AProcedure2;
import com.zenbetia.xinao.model.business.procedure.CheckResult;
import com.zenbetia.xinao.model.business.procedure.ProcedureCheckApplication;
import com.zenbetia.xinao.model.business.procedure.ProcedureSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.model.business.spot.info.form.ComplexFormFeild;
import com.zenbetia.xinao.model.business.spot.info.form.ProcedureForm;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField;
import com.zenbetia.xinao.model.view.tab.ProcedureFeedbackTabMenu;
import com.zenbetia.xinao.network.LiveRecordVideoUploader;
import com.zenbetia.xinao.network.request.NewSysFile;
import com.zenbetia.xinao.network.response.BaseSwaggerResponse;
import com.zenbetia.xinao.network.response.GroupUsersResponse;
import com.zenbetia.xinao.network.response.model.GetGXReportResponse.GetGxPhotosBean;
import com.zenbetia.xinao.network.response.model.GetGXReportResponse.ProSetGxTemplateByGxidBean;
import com.zenbetia.xinao.network.response.model.GetProjectMoreInfo.Man;
import com.zenbetia.xinao.network.response.model.GetRoleUsers.GetRoleUsersResponse;
import com.zenbetia.xinao.network.response.model.GetRoleUsers.RoleGroup;
import com.zenbetia.xinao.network.response.model.GetRoleUsers.UserInfo;
import com.zenbetia.xinao.network.response.model.UploadVideoResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.service.FilesCacheHelper;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.ui.common.AthreeFunctionChooseActivity;
import com.zenbetia.xinao.ui.common.photo.PrivateBasePhotoOperationActivity_AutoUpload;
import com.zenbetia.xinao.ui.common.photo.PrivateBasePhotoOperationFragment;
import com.zenbetia.xinao.ui.procedureManagement.request.RePortGxMediaResponse;
import com.zenbetia.xinao.ui.procedureManagement.response.ReportMediaResponse;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LiveVideoHelper;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.LogUtils;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.cyralor.weather.util.TipsUtil;
import com.google.gson.Gson;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.viewpager.SViewPager;
import com.z3app.android.util.FileUtil;
import com.z3app.android.util.StringUtil;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;
import com.melvelin.ecity.android.applibrary.utils.BitmapUtils;
import com.melvelin.ecity.android.applibrary.view.CircleImageView;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class ProcedureFeedbackActivity2 extends PrivateBasePhotoOperationActivity_AutoUpload {

    public static final String INTENT_KEY_PROCEDURE = "INTENT_KEY_PROCEDURE";
    /**
     * Set once by initProType from the current project's type id. isGongnuan hides the tab bar,
     * can show btn_more and makes hasForm false. isFanneng routes submission through the auditor
     * chooser and the upload call that carries chooseAuditor.
     */
    private boolean isGongnuan;
    private boolean isFanneng;

    private static final String TAG = ProcedureFeedbackActivity2.class.getName();
    public static final String INTENT_KEY_PERMISSION = "INTENT_KEY_PERMISSION";
    public static final String INTENT_KEY_CHECK_APPLICATION = "INTENT_KEY_CHECK_APPLICATION";
    public static final String INTENT_KEY_GROUP_TITLE = "INTENT_KEY_GROUP_TITLE";

    /**
     * Read from the "verifyShiya" extra, default false. When true, handleCanBaoYanDoneEvent counts
     * every form as filled, so the form-required toast cannot appear.
     */
    private boolean verifyShiya;

    public String groupTitle;
    private IndicatorViewPager indicatorViewPager;
    private ProcedureFeedbackTabAdapter2 adapter;
    private ProcedurePermission permission;
    /**
     * Static, so every instance of this screen and the static delImg share it. It is replaced from
     * HostApplication in initDataSource and again on a PROCEDURE_ADD UI event, and the submit
     * steps read it directly rather than through a local copy.
     */
    public static ProcedureCheckApplication currentCheckApplication;

    private AProcedure2 currentProcedure;
    private TextView tvTitle;
    private TextView tvAction;

    private boolean isEmpty = true;
    /**
     * Becomes true once uploadVideos runs, and from then on counts as media in the photo-or-video
     * check of handleCanBaoYanDoneEvent.
     */
    private boolean hadVideo = false;
    /**
     * Counts OK video-association responses. The submit chain continues only on the response that
     * makes it equal the number of video paths.
     */
    private int uploadVideoCount;

    private CircleImageView btn_more;
    /**
     * When the "isNew" extra is true, initDataSource resets the application index to 0, which
     * makes getScreenTitle show the not-applied title.
     */
    private boolean isNew;
    private String checksstate;
    private Map<String, String> compressedFiles;
    private List<SpotFile> files;
    /**
     * Taken from the "upDataPos" extra, -1 when absent, and only exposed through getUpDataPos.
     */
    private int upDataPos;

    /**
     * These overrides tell the photo base class which features this screen offers: several videos,
     * recorded video, no photo description, and live publishing only when the current procedure
     * allows it.
     */
    @Override
    protected boolean isSupportMutiVideo() {
        return true;
    }

    @Override
    public boolean isSupportPhotoDescription() {
        return false;
    }

    @Override
    protected boolean isSupportRecordingVideo() {
        return true;
    }

    @Override
    protected boolean isSupportLivePublish() {
        // Reads currentProcedure, so it must not run before initDataSource. It also decides
        // whether uploads send every recorded video path or a single compressed video.
        return currentProcedure.isLivePublishAllowed();
    }

    @Override
    public SingleSpotInfo getNewSpotInfo() {
        return getCurrentCheckApplication().getNewSpotInfo();
    }

    @Override
    public String getCheckstate() {
        return checksstate;
    }

    @Override
    public SingleSpotInfo getNewSpotInfo(String id) {
        // Treats id as a decimal index into singleSpotInfos, which holds one slot per template.
        // Returns null when there are no slots. A non-numeric id makes Integer.valueOf throw, and
        // an index past the end makes get throw.
        if (ListUtil.isEmpty(singleSpotInfos)){
            return null;
        }else {
            return singleSpotInfos.get(Integer.valueOf(id));
        }

    }

    public String getChecksstate(){
        return this.checksstate;
    }

    /**
     * Text built from the auditors picked in the chooser (request 136 or 137). Only the isFanneng
     * upload calls send it.
     */
    private String chooseAuditor;

    /**
     * Picks a pattern by the raw value, then formats it as a percentage; DecimalFormat's %
     * multiplies by 100. So 0.25 takes the last branch and gives "25.00%", 0.05 gives "5.00%", and
     * 10 takes the middle branch and gives "1000.00%".
     */
    public static String getNUmFormat(Double numFloat) {
        DecimalFormat df;
        // 占位符 0 所在位置没有值时补 0
        if (numFloat == 100) {
            df = new DecimalFormat("000.00%");
        } else if (numFloat >= 10) {
            df = new DecimalFormat("00.00%");
        } else {
            df = new DecimalFormat("0.00%");
        }
        return df.format(numFloat);
    }

    /**
     * One SingleSpotInfo per photo template. It is sized in initDataSource, filled by
     * handleAgainReport and read by index through getNewSpotInfo(String).
     */
    List<SingleSpotInfo> singleSpotInfos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_procedure_feedback_tab);
        // Stays registered for the whole life of the screen and is unregistered in onDestroy,
        // since each submit step after the first is resumed by a bus event.
        EventBusUtil.register(this);
        path1 = "gc/gxgl";
        // Order matters: initUI reads the type flags, permission, procedure and group title that
        // these two calls set.
        initProType();
        initDataSource();
        initUI();
    }

    private void initProType() {
        // The project held by HostApplication and its type id must be non-null here. Both flags
        // are fixed for the life of the screen.
        Project currentProject = HostApplication.getApplication().getCurrentProject();
        isGongnuan = currentProject.getTypeid().equals("5");
        isFanneng = (currentProject.getTypeid().equals("6") || currentProject.getTypeid().equals("7") || currentProject.getTypeid().equals("8") || currentProject.getTypeid().equals("9"));
    }

    @Override
    public void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    @Override
    protected PrivateBasePhotoOperationFragment getCurrentFragment(String tag) {
        // Looks the fragment up by tag in the support fragment manager; a missing tag gives null.
        // The cast assumes every fragment asked for is a PrivateBasePhotoOperationFragment.
        PrivateBasePhotoOperationFragment fragment = (PrivateBasePhotoOperationFragment) getSupportFragmentManager()
                .findFragmentByTag(tag);
        return fragment;
    }

    /**
     * 处理返回按钮事件
     */
    @Override
    public void onBackButtonClicked(View view) {
        finish();
    }

    /**
     * 处理action button事件
     */
    public void onActionButtonClicked(View view) {
        // Starts the submit chain. Only the permission request goes out here; validation runs
        // later, once its response and the photo refetch come back.
        requestCanBaoYan();
    }

    /**
     * Set true when the media report succeeds, and settable from outside through setSubmit.
     */
    private boolean booleanSubmit = false;
    /**
     * Cached by requestCanBaoYan and read by handleCanBaoYanDoneEvent, so the latter depends on
     * the former having run first.
     */
    private Project project;
    /**
     * Holds the last ratio text computed by submitjiaoyan.
     */
    private String nUmFormat;
    private void requestCanBaoYan() {
        project = HostApplication.getApplication().getCurrentProject();
        // The flow resumes in onEventMainThread(ResponseEvent) when an OK PROCEDURE_CAN_BAO_YAN
        // event arrives; that handler refetches the server photos before validating. A failed
        // event goes to the base class instead.
        ProjectService.getInstance().getCanBaoYan(project);
    }

    /**
     * Validates the record and chooses submitState and the prompt before anything is uploaded.
     * Media counts as present if any of these is set: files under "procedureFragment", new or
     * saved spot files, compressedFiles, an uploaded video, a non-empty fileMap list, or a server
     * photo in proGxTemplatePhotoDTOList. Every project-type branch below demands that media, so
     * an empty record ends at the photo-or-video toast.
     */
    private void handleCanBaoYanDoneEvent() {
        List<ProcedureForm> forms = currentCheckApplication.getSpotInfo().getForms();
        List<SpotFile> newFiles = currentCheckApplication.getNewSpotInfo().getFiles();
        List<SpotFile> files = currentCheckApplication.getSpotInfo().getFiles();
        List<NewSysFile> files1 = fileMap.get("procedureFragment");
        boolean hasphoto2 = false;
        boolean hasphoto3 = false;
        // hasphoto2 checks every fileMap key, template indexes and "procedureFragment" alike.
        if (fileMap.size() != 0) {
            Set<Map.Entry<String, List<NewSysFile>>> entries = fileMap.entrySet();
            for (Map.Entry<String, List<NewSysFile>> entry : entries) {
                List<NewSysFile> value = entry.getValue();
                if (!ListUtil.isEmpty(value)) {
                    hasphoto2 = true;
                }
            }
        }

        // hasphoto3 uses the list just refetched by getGxphotos, so photos already stored on the
        // server satisfy the media check.
        if (!ListUtil.isEmpty(proGxTemplatePhotoDTOList)) {
            for (int i = 0; i < proGxTemplatePhotoDTOList.size(); i++) {
                if (!ListUtil.isEmpty(proGxTemplatePhotoDTOList.get(i).getPhotos())) {
                    hasphoto3 = true;
                }
            }
        }

        boolean hasPhoto = !ListUtil.isEmpty(files1) || !ListUtil.isEmpty(newFiles) || !ListUtil.isEmpty(files) || compressedFiles != null || hadVideo || hasphoto2 || hasphoto3;

        // For type id "4" only the media check applies; forms are not checked on this branch.
        if (project.getTypeid().equals("4")){
            if (!hasPhoto) {
                ToastUtil.show(ProcedureFeedbackActivity2.this, getString(R.string.procedure_check_please_add_photo_or_video), Toast.LENGTH_SHORT);
                return;
            }

        }else if ("1".equals(project.getTypeid()) && "1".equals(project.getIssmallbusiness())) {
            if (!hasPhoto) {
                ToastUtil.show(ProcedureFeedbackActivity2.this, getString(R.string.procedure_check_please_add_photo_or_video), Toast.LENGTH_SHORT);
                return;
            }

            // On the type "1" small-business branch, media is checked first and forms are then
            // checked the same way as in the general branch below.
            if (!ListUtil.isEmpty(forms)) {
                // A form counts as filled when it has complex fields. Every form counts when
                // verifyShiya is set, a yaliji check is recorded or the application state is "2".
                // One filled form is enough.
                boolean hasComplexFields = false;
                for (ProcedureForm procedureForm : forms) {
                    List<ComplexFormFeild> complexFormFeilds = procedureForm.getComplexFields();
                    if (!ListUtil.isEmpty(complexFormFeilds) ||
                            verifyShiya ||
                            currentCheckApplication.isHasCheckedYaliji() ||
                            currentCheckApplication.getState().equals("2")) {
                        hasComplexFields = true;
                    }
                    if (!hasPhoto) {
                        ToastUtil.show(ProcedureFeedbackActivity2.this, getString(R.string.procedure_check_please_add_photo_or_video), Toast.LENGTH_SHORT);
                        return;
                    }
                }

                // 供暖项目和PE管焊接工序不校验检测项
                if (hasComplexFields) {
                    isEmpty = false;
                } else {
                    isEmpty = true;

                    if (!isGongnuan && !currentProcedure.getName().equals("PE管焊接")) {
                        ToastUtil.show(ProcedureFeedbackActivity2.this, getString(R.string.procedure_check_please_add_form), Toast.LENGTH_SHORT);
                        return;
                    }
                }
            }
        }else {
            // General branch: when forms exist, the loop requires media and at least one filled
            // form; when there are no forms, media alone is enough.
            if (!ListUtil.isEmpty(forms)) {
                boolean hasComplexFields = false;
                for (ProcedureForm procedureForm : forms) {
                    List<ComplexFormFeild> complexFormFeilds = procedureForm.getComplexFields();
                    if (!ListUtil.isEmpty(complexFormFeilds) || verifyShiya || currentCheckApplication.isHasCheckedYaliji() || currentCheckApplication.getState().equals("2")) {
                        hasComplexFields = true;
                    }
                    if (!hasPhoto) {
                        ToastUtil.show(ProcedureFeedbackActivity2.this, getString(R.string.procedure_check_please_add_photo_or_video), Toast.LENGTH_SHORT);
                        return;
                    }
                }

                // 供暖项目和PE管焊接工序不校验检测项
                if (hasComplexFields) {
                    isEmpty = false;
                } else {
                    isEmpty = true;

                    if (!isGongnuan && !currentProcedure.getName().equals("PE管焊接")) {
                        ToastUtil.show(ProcedureFeedbackActivity2.this, getString(R.string.procedure_check_please_add_form), Toast.LENGTH_SHORT);
                        return;
                    }
                }
            } else {
                // 没有属性类检测项（只有图像、视频检测项）
                if (!hasPhoto) {
                    ToastUtil.show(ProcedureFeedbackActivity2.this, getString(R.string.procedure_check_please_add_photo_or_video), Toast.LENGTH_SHORT);
                    isEmpty = true;
                    return;
                }
            }
        }

        // submitState and the prompt follow from hasImage (template files), hasForm (a modified
        // form) and a pending yaliji. Image only gives 2, image with a form or yaliji gives 3,
        // nothing new gives 0, and a form or yaliji without an image gives 1. Example: hasImage
        // true, hasForm false and no yaliji enters the outer branch and matches its first test,
        // giving 2.
        int promptResourceId;
        if ((!hasForm() && !currentCheckApplication.isHasNoSubmitYaliji()) || hasImage()) {
            if (!hasForm() && hasImage() && !currentCheckApplication.isHasNoSubmitYaliji()) {
                submitState = 2;
                promptResourceId = R.string.procedure_dialog_prompt_image_not_commit;
            } else if (hasImage() && (hasForm() || currentCheckApplication.isHasNoSubmitYaliji())) {
                submitState = 3;
                promptResourceId = R.string.procedure_dialog_prompt_form_image_not_commit;
            } else {
                submitState = 0;
                promptResourceId = R.string.procedure_dialog_prompt_check_info;
            }
        } else {
            submitState = 1;
            promptResourceId = R.string.procedure_dialog_prompt_form_not_commit;
        }
        // proc and mat choose the tip requested from TipsUtil, by procedure name. For "PE管焊接" proc
        // is "guandaoaz" and mat is "PE". Any name not listed leaves both empty, and the dialog
        // then shows without a tip.
        String proc = "";
        String mat = "";
        if (currentProcedure.getName().equals("管沟开挖")|| currentProcedure.getName().equals("管沟回填")){
            proc = "guangouwt";
        } else if (currentProcedure.getName().equals("管道安装")){
            proc = "guandaoaz";
        }else if (currentProcedure.getName().equals("PE管焊接")){
            proc = "guandaoaz";
            mat = "PE";
        }else if (currentProcedure.getName().equals("钢管焊接")){
            proc = "guandaoaz";
            mat = "gang";
        }

        if (!TextUtils.isEmpty(proc) || !TextUtils.isEmpty(mat)){
            // isFanneng projects skip the tip and the dialog here. chooseAuditor saves
            // promptResourceId, and the same confirm dialog appears after an auditor is picked.
            if (isFanneng){
                chooseAuditor(promptResourceId);
            }else {
                // Copied to an effectively final local so the anonymous callback can read it.
                int finalPromptResourceId = promptResourceId;
                TipsUtil.getInstance().getGongXutip(proc, mat, new TipsUtil.OnWeatherCallback() {
                    @Override
                    public void setWeather(String weaWeatherData) {
                        CustomAlertDialog.OnCustomDialogListener listener = null;
                        // With new files under "procedureFragment" or modified forms, confirming
                        // uploads media first and lets the result handlers continue the chain.
                        // Otherwise confirming goes straight to submission.
                        if (hasNewData()) {
                            listener = confirmNewDataDialogListener;
                        } else {
                            listener = sumitDialogListener;
                        }

                        CustomAlertDialog.DialogStyle type = CustomAlertDialog.DialogStyle.YESNO;
                        String title = getString(R.string.dialog_title_prompt);
                        String message = getString(finalPromptResourceId)+"\n"+weaWeatherData;
                        CustomAlertDialog customAlertDialog = new CustomAlertDialog(
                                ProcedureFeedbackActivity2.this, title, message, listener, type);
                        // The positive button carries the cancel text and the negative button the
                        // ok text. Both listeners act only when back receives isCancel false.
                        customAlertDialog.setPositiveButtonTitle(getString(R.string.cancel));
                        customAlertDialog.setNegativeButtonTitle(getString(R.string.ok));
                        customAlertDialog.show();
                    }
                });
            }
        }else {
            if (isFanneng){
                chooseAuditor(promptResourceId);
            }else {
                CustomAlertDialog.OnCustomDialogListener listener = null;
                if (hasNewData()) {
                    listener = confirmNewDataDialogListener;
                } else {
                    listener = sumitDialogListener;
                }

                CustomAlertDialog.DialogStyle type = CustomAlertDialog.DialogStyle.YESNO;
                String title = getString(R.string.dialog_title_prompt);
                String message = getString(promptResourceId);
                CustomAlertDialog customAlertDialog = new CustomAlertDialog(
                        ProcedureFeedbackActivity2.this, title, message, listener, type);
                customAlertDialog.setPositiveButtonTitle(getString(R.string.cancel));
                customAlertDialog.setNegativeButtonTitle(getString(R.string.ok));
                customAlertDialog.show();
            }
        }
    }

    /**
     * -1 until handleCanBaoYanDoneEvent runs, then one of: 0 nothing new, 1 forms only, 2 images
     * only, 3 images and forms. It decides whether media, forms or only the application are
     * uploaded next.
     */
    private int submitState = -1;
    private SingleSpotInfo procedureData = new SingleSpotInfo();

    // 提交报验信息
    private void submitCheckApplicationInfo() {
        LoadingDialogUtil.show(ProcedureFeedbackActivity2.this, R.string.procedure_uploading_check_application);
        User currentUser = HostApplication.getApplication().getCurrentUser();
        LogUtils.e(TAG,"submitCheckApplicationInfo.chooseAuditor"+chooseAuditor);
        if (isFanneng){
            ProjectService.getInstance().uploadProcedureCheckApplication(currentUser, currentCheckApplication,"",chooseAuditor);
        }else {
            ProjectService.getInstance().uploadProcedureCheckApplication(currentUser, currentCheckApplication);
        }
    }

    private CustomAlertDialog.OnCustomDialogListener loadingListener = new CustomAlertDialog.OnCustomDialogListener() {
        @Override
        public void back(boolean isCancel) {

        }
    };

    private CustomAlertDialog.OnCustomDialogListener confirmNewDataDialogListener = new CustomAlertDialog.OnCustomDialogListener() {
        @Override
        public void back(boolean isCancel) {
            if (!isCancel) {
                // Set before the upload so the upload-result handlers carry on to forms and the
                // application without further input.
                isAutoMation = true;
                // 开始上传照片
                handleUploadPhotosMenuEvent();
            }
        }
    };

    private CustomAlertDialog.OnCustomDialogListener sumitDialogListener = new CustomAlertDialog.OnCustomDialogListener() {
        @Override
        public void back(boolean isCancel) {
            if (!isCancel) {
                // 提交报验信息
                addOperLog();
                // State 2 means images only, so the media is reported first and submitphoto sends
                // the application itself on success. Every other state goes straight to the
                // application.
                if (submitState == 2) {
                    submitphoto();
                } else {
                    submitCheckApplicationInfo();
                }
            }
        }
    };

    public boolean isCanApplyCheck() {
        return permission.isCanApplyCheck();
    }

    public boolean isCanDoCYGX() {
        return permission.isCanDoCYGX();
    }

    public boolean isCanDoTSGX() {
        return permission.isCanDoTSGX();
    }

    public ProcedureCheckApplication getCurrentCheckApplication() {
        return currentCheckApplication;
    }

    /**
     * Static so callers can reach it without this activity instance. It does nothing until some
     * screen has set currentCheckApplication, and the removal relies on SpotFile equality.
     */
    public static void delImg(SpotFile wp){
        if (currentCheckApplication != null){
            currentCheckApplication.getSpotInfo().getFiles().remove(wp);
        }
    }

    public AProcedure2 getCurrentProcedure() {
        return currentProcedure;
    }

    public String getScreenTitle() {
        String procedureName = currentProcedure.getName();
        String checkAppliation = "";
        // Index 0 means no application has been made yet. Any other index fills the title
        // template, so a procedure at index 2 reads as its name, a hyphen and the template with 2
        // inserted.
        if (currentCheckApplication.getIndex() == 0) {
            checkAppliation = getString(R.string.procedure_status_not_applied_check);
        } else {
            checkAppliation = getString(R.string.procedure_check_application_title);
            checkAppliation = String.format(Locale.CHINA, checkAppliation,
                    currentCheckApplication.getIndex());
        }

        return procedureName + "-" + checkAppliation;
    }

    public void handleUploadPhotosMenuEvent() {
        // Without a network, only a toast event is posted and the chain stops. With no template
        // images, an OK UploadAllPhotosDone event is posted in place of an upload. Otherwise
        // submitphoto reports the media.
        if (!NetWorkUtil.checkConnection(this)) {
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST,
                    getString(R.string.network_not_available), this));
            return;
        }
        List<NewSysFile> nasfiles = fileMap.get("procedureFragment");
        boolean hasImage = hasImage();
        if (!hasImage){
            ResponseEvent event = new ResponseEvent(ResponseEventStatus.UploadAllPhotosDone, ResponseEventStatus.OK, null);
            EventBusUtil.post(event);

            return;
        }

        submitphoto();
    }

    @Override
    protected void handleCompressPhotosResultEvent(ResponseEvent event) {
    }

    public boolean isAutoMation = false;

    /**
     * On success, moves the new spot files into the saved list and deletes local video copies:
     * every recorded path when live publishing, otherwise the single compressed file. On failure,
     * the chain stops and isAutoMation is cleared. An arg1 of "hasVideo" stops here because the
     * association responses carry on. Otherwise, in automatic mode, states 1 and 3 upload forms
     * once submitjiaoyan passes, and other states upload the application.
     */
    @Override
    protected void handleUploadPhotosResultEvent(ResponseEvent event) {
        if (event.isOK()) {
            String message = getString(R.string.upload_success);
            markUploadedPhotoReadOnly(currentCheckApplication);
            if (isSupportLivePublish()) {
                List<String> videoPaths = getVideoPaths();
                for (String videoPath : videoPaths) {
                    FilesCacheHelper.getInstance().deleteFileAtPath(videoPath);
                }
            } else {
                String compressedVideoPath = getCompressedVideoPath();
                if (!StringUtil.isBlank(compressedVideoPath)) {
                    FileUtil.deleteFile(new File(compressedVideoPath));
                }
            }
        } else {
            String errorInfo = event.getMessage();
            LoadingDialogUtil.dismiss();
            ToastUtil.showLong(ProcedureFeedbackActivity2.this, "提交失败" + errorInfo);
            isAutoMation = false;
            return;
        }
        LoadingDialogUtil.dismiss();

        if ("hasVideo".equals(event.getArg1())) {
            return;
        }
        if (isAutoMation && (submitState == 3 || submitState==1)) {
            User currentUser = HostApplication.getApplication().getCurrentUser();
            ProcedureCheckApplication currentCheckApplication = getCurrentCheckApplication();
            if (submitjiaoyan(currentCheckApplication)){
                ProjectService.getInstance().uploadProcedureForms(currentUser, currentCheckApplication);
            }
            return;
        }
        if (isAutoMation ) {
            submitCheckApplicationInfo();
        }
    }

    /**
     * Reads each form's "hkzs" and "tsks" fields; when a key repeats, the last value wins. Pairs
     * that are empty or zero are skipped. If tsks exceeds hkzs, an UPLOAD_ALL_DONE event with a
     * message is posted and false stops the upload, even if earlier forms were already updated.
     * Both values must parse as numbers. Example: hkzs "20" and tsks "5" give 0.25, stored in
     * "tsbl" as "25.00%".
     */
    public Boolean submitjiaoyan(ProcedureCheckApplication currentCheckApplication) {
        List<ProcedureForm> forms = currentCheckApplication.getSpotInfo().getForms();
        for (ProcedureForm procedureForm : forms) {
            String hkzsvalu = "";
            String tsksValue = "";
            List<SimpleFormField> simpleFields = procedureForm.getSimpleFields();

            for (SimpleFormField simpleForm : simpleFields) {
                if (simpleForm.getKey().equals("hkzs")) {
                    hkzsvalu = simpleForm.getValue();
                }
                if (simpleForm.getKey().equals("tsks")){
                    tsksValue = simpleForm.getValue();
                }
            }

            if (!TextUtils.isEmpty(hkzsvalu) && !TextUtils.isEmpty(tsksValue) && Double.valueOf(hkzsvalu) != 0 && Double.valueOf(tsksValue) != 0) {
                if (Double.valueOf(tsksValue) > Double.valueOf(hkzsvalu)){
                    EventBusUtil.post(new UIEvent(UIEventStatus.UPLOAD_ALL_DONE, "焊口总数不能小于探伤口数，请确认", this));
                    return false;
                }
                double v = Double.parseDouble(tsksValue) / Double.valueOf(hkzsvalu);
                nUmFormat = getNUmFormat(v);

                for (SimpleFormField simpleForm : simpleFields) {
                    if (simpleForm.getKey().equals("tsbl")) {
                        simpleForm.setValue(nUmFormat);
                    }
                }
            }
        }
        return true;
    }

    private void handleUploadFormsResultEvent(ResponseEvent event) {
       // Runs on an OK PostProcedureAndYalijiFormsDone. It sends the application only in automatic
       // mode, and clears isAutoMation so a later form response does not submit again.
       LogUtils.e("TAG","报验报验+++");
        if (isAutoMation) {
            // 提交报验信息
            LoadingDialogUtil.show(ProcedureFeedbackActivity2.this, R.string.procedure_uploading_check_application);
            User currentUser = HostApplication.getApplication().getCurrentUser();
            if (isFanneng){
                ProjectService.getInstance().uploadProcedureCheckApplication(currentUser, currentCheckApplication,"",chooseAuditor);
            }else {
                ProjectService.getInstance().uploadProcedureCheckApplication(currentUser, currentCheckApplication);
            }
            isAutoMation = false;
        }
    }

    private void handleUploadSingleVideoDoneEvent(ResponseEvent event) {
        // Keeps the uploaded video's result until it is associated. A non-empty arg1 is taken as
        // the application index and must be a decimal integer.
        pendingLiveVideoInfo = (LiveRecordVideoUploader.SingleLiveRecordVideoUploadResultInfo) event.getData();

        if (!TextUtils.isEmpty(event.getArg1())) {
            getCurrentCheckApplication().setIndex(Integer.parseInt(event.getArg1()));
        }

        associatePendingVideoWithProcedure(false);
    }

    /**
     * Holds a video between its upload and its association. It is cleared after an OK association,
     * so a retry after that point returns early.
     */
    private LiveRecordVideoUploader.SingleLiveRecordVideoUploadResultInfo pendingLiveVideoInfo;

    private void handleAssociateVideoWithParameterDoneEvent(ResponseEvent event) {
        UploadVideoResponse responseInfo = (UploadVideoResponse) event.getData();
        // Each OK association takes the application index from the response and bumps the count.
        // Only the response that makes the count equal the number of video paths posts
        // UploadAllPhotosDone and continues the chain, the same way the photo result handler does.
        getCurrentCheckApplication().setIndex(Integer.parseInt(responseInfo.getCheckindex()));

        uploadVideoCount++;
        if (uploadVideoCount == getVideoPaths().size()) {
            EventBusUtil.post(new ResponseEvent(ResponseEventStatus.UploadAllPhotosDone, ResponseEventStatus.OK, null));
            if (isAutoMation && (submitState == 3 || submitState==1)) {
                User currentUser = HostApplication.getApplication().getCurrentUser();
                ProcedureCheckApplication currentCheckApplication = getCurrentCheckApplication();
                if (submitjiaoyan(currentCheckApplication)){
                    ProjectService.getInstance().uploadProcedureForms(currentUser, currentCheckApplication);
                }
                pendingLiveVideoInfo = null;
                return;
            }
            if (isAutoMation ) {
                submitCheckApplicationInfo();
            }
        }
        pendingLiveVideoInfo = null;
    }

    /**
     * Reports template media as JSON. Each entry of appProSetGxTemplateDTOList gives one FilesDTO,
     * holding the fileMap files under its index as a string key and the gid at the same position
     * in gidList. Both lists must be set, and gidList must be at least as long as the template
     * list. Templates without files still send an empty list, and every file gets label 0.
     */
    public void submitphoto() {
        User currentUser = HostApplication.getApplication().getCurrentUser();
        Project project = HostApplication.getApplication().getCurrentProject();
        // The application is read from HostApplication here, not from the static field, although
        // the success handler updates the static one.
        ProcedureCheckApplication procedureCheckApplication = HostApplication.getApplication().getCurrentProcedureCheckApplication();
        int isPrivateCode = procedureCheckApplication.getNewSpotInfo().isPrivate() ? 1 : 0;
        List<MultipartBody.Part> parts = new ArrayList<>();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("checkindex", String.valueOf(procedureCheckApplication.getIndex()));
        builder.addFormDataPart("creater", currentUser.getRealName());
        builder.addFormDataPart("createrid", currentUser.getId());
        builder.addFormDataPart("gxid", String.valueOf(procedureCheckApplication.getProcedureId()));
        builder.addFormDataPart("isprivate", String.valueOf(isPrivateCode));
        builder.addFormDataPart("proid", project.getId());

        RePortGxMediaResponse param = new RePortGxMediaResponse();
        List<RePortGxMediaResponse.FilesDTO> filesDTOS = new ArrayList<>();
        //先提交多媒体
        for (int i = 0; i < appProSetGxTemplateDTOList.size(); i++) {
            List<RePortGxMediaResponse.FilesDTO.ModuleFilesDTO> moduleFilesDTOList = new ArrayList<>();
            List<NewSysFile> fls = fileMap.get("" + i);

            List<NewSysFile> newSysFiles = getFileMap().get("" + i);

            if (!ListUtil.isEmpty(newSysFiles)) {
                for (int i1 = 0; i1 < newSysFiles.size(); i1++) {
                    RePortGxMediaResponse.FilesDTO.ModuleFilesDTO moduleFilesDTO = new RePortGxMediaResponse.FilesDTO.ModuleFilesDTO();
                    moduleFilesDTO.setFilename(newSysFiles.get(i1).getFilename());
                    moduleFilesDTO.setUrl(newSysFiles.get(i1).getUrl());
                    moduleFilesDTO.setLabel(0);
                    moduleFilesDTOList.add(moduleFilesDTO);
                }
            }

            RePortGxMediaResponse.FilesDTO filesDTO = new RePortGxMediaResponse.FilesDTO();
            filesDTO.setGid(gidList.get(i));
            filesDTO.setModuleFiles(moduleFilesDTOList);
            filesDTOS.add(filesDTO);
        }

        param.setCheckindex(String.valueOf(procedureCheckApplication.getIndex()));
        param.setCreater(currentUser.getRealName());
        param.setCreaterid(currentUser.getId());
        param.setGxid(String.valueOf(procedureCheckApplication.getProcedureId()));
        param.setIsprivate(String.valueOf(isPrivateCode));
        param.setProid(project.getId());
        param.setFiles(filesDTOS);

        Gson gson = new Gson();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(param));

        Observable<ReportMediaResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).reportGxMedia(requestBody);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<ReportMediaResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(ProcedureFeedbackActivity2.this, "提交失败" + errorInfo);
            }

            @Override
            public void onNext(ReportMediaResponse reportMediaResponse) {
                LoadingDialogUtil.dismiss();
                // "00000" is the success code. The response's check index replaces the local one,
                // and fileMap is cleared so the same files are not reported again.
                if (reportMediaResponse.getCode().equals("00000")) {
                    Toast.makeText(ProcedureFeedbackActivity2.this, "提交成功 ", Toast.LENGTH_LONG).show();
                    booleanSubmit = true;
                    getCurrentCheckApplication().setIndex(Integer.parseInt(reportMediaResponse.getData().getCheckindex()));
                    fileMap.clear();
                    List<ProcedureForm> forms = procedureCheckApplication.getSpotInfo().getForms();

                    // With no modified form and no pending yaliji, the application is sent right
                    // away. Otherwise forms go first, and handleUploadFormsResultEvent sends the
                    // application only in automatic mode.
                    if (
                            (!hasForm() && !currentCheckApplication.isHasNoSubmitYaliji())) {

                        LoadingDialogUtil.show(ProcedureFeedbackActivity2.this, R.string.procedure_uploading_check_application);
                        User currentUser = HostApplication.getApplication().getCurrentUser();
                        if (isFanneng){
                            ProjectService.getInstance().uploadProcedureCheckApplication(currentUser, currentCheckApplication,"",chooseAuditor);
                        }else {
                            ProjectService.getInstance().uploadProcedureCheckApplication(currentUser, currentCheckApplication);
                        }
                        isAutoMation = false;
                    } else {

                        submitBiaodan();
                    }
                } else {
                    ToastUtil.showLong(ProcedureFeedbackActivity2.this, "提交失败" + reportMediaResponse.getError().getMessage());

                }
            }
        });
    }

    /**
     * Uploads forms only when submitjiaoyan accepts them. A rejected ratio leaves the chain
     * stopped, with its message already posted.
     */
    public void submitBiaodan() {
        User currentUser = HostApplication.getApplication().getCurrentUser();
        ProcedureCheckApplication currentCheckApplication = getCurrentCheckApplication();
        if (submitjiaoyan(currentCheckApplication)){
            ProjectService.getInstance().uploadProcedureForms(currentUser, currentCheckApplication);
        }
    }

    /**
     * Links the pending server video to the application. The record video id comes from the JSON
     * stored with the cached file; bad JSON or a missing key yields "-1". onlyForCloudFile true
     * uses the delayed variant, which is how a failed association is retried.
     */
    private void associatePendingVideoWithProcedure(boolean onlyForCloudFile) {
        if (pendingLiveVideoInfo == null) {
            return;
        }

        User currentUser = HostApplication.getApplication().getCurrentUser();
        Project project = HostApplication.getApplication().getCurrentProject();
        ProcedureCheckApplication procedureCheckApplication = HostApplication.getApplication().getCurrentProcedureCheckApplication();


        String additionInfo = FilesCacheHelper.getInstance().getAdditionalInfoOfFile(pendingLiveVideoInfo.path);
        String recordVideoId = "";
        try {
            JSONObject jsonObject = new JSONObject(additionInfo);
            recordVideoId = jsonObject.optString("recordVideoId");
        } catch (JSONException e) {
            LogUtil.e(this, e);
        }

        if (StringUtil.isEmpty(recordVideoId)) {
            recordVideoId = "-1";
        }

        if (onlyForCloudFile) {
            ProjectService.getInstance().associateVideoWithParameterWithDelay(this, project.getId(), currentCheckApplication, currentUser, recordVideoId, pendingLiveVideoInfo.serverKey);
        }
        else {
            ProjectService.getInstance().associateVideoWithParameter(this, project.getId(), currentCheckApplication, currentUser, recordVideoId, pendingLiveVideoInfo.serverKey);
        }
    }

    @Override
    protected void uploadVideos() {
        // Video upload hook: logs the operation and marks hadVideo before uploading. With live
        // publishing it sends every recorded path, otherwise only the compressed file.
        addOperLogVideo();
        hadVideo = true;
        LoadingDialogUtil.updateMessage(R.string.uploading_video);
        User currentUser = HostApplication.getApplication().getCurrentUser();
        Project project = HostApplication.getApplication().getCurrentProject();

        if (isSupportLivePublish()) {
            ProjectService.getInstance().uploadProcedureVideos(project.getId(),
                    currentCheckApplication, currentUser, getVideoPaths());
        } else {
            ProjectService.getInstance().uploadProcedureVideo(project.getId(),
                    currentCheckApplication, currentUser, getCompressedVideoPath());
        }
    }

    private void addOperLogVideo() {
        User currentUser = HostApplication.getApplication().getCurrentUser();
        String menuName = getString(R.string.menu_name_procedure_management);
        String memo = getString(R.string.operation_log_procedure_management_upload_one_video);
        LogService.getInstance().addOperLog(currentUser, menuName, memo);
    }

    /**
     * The action button is shown by name prefix. "管道探伤" procedures need TSGX permission, groups
     * whose title starts with "管道穿越" need CYGX permission, and anything else needs apply-check
     * permission. When no rule applies, isGongnuan shows btn_more instead. Visibility is only ever
     * set to VISIBLE, so otherwise the layout decides. groupTitle must be non-null.
     */
    private void initUI() {
        btn_more = findViewById(R.id.btn_more);
        tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
        tvTitle.setText(getScreenTitle());

        tvAction = findViewById(com.zenbetia.xinao.pre.R.id.tv_action);
        tvAction.setText(R.string.procedure_apply_check);

        // The length checks guard substring(0, 4). Example: procedure "管道探伤A" in group "管道穿越B"
        // with only TSGX permission fails the first two tests and passes the third, so the button
        // shows.
        if (currentProcedure.getName().length() >=4 && groupTitle.length()>=4) {
            if (isCanApplyCheck() && !"管道探伤".equals(currentProcedure.getName().substring(0, 4)) &&
                    !"管道穿越".equals(groupTitle.substring(0, 4))) {
                tvAction.setVisibility(View.VISIBLE);
            } else if (groupTitle.substring(0, 4).equals("管道穿越") && isCanDoCYGX()) {
                tvAction.setVisibility(View.VISIBLE);
            } else if ("管道探伤".equals(currentProcedure.getName().substring(0, 4)) && isCanDoTSGX()) {
                tvAction.setVisibility(View.VISIBLE);
            } else if (isGongnuan) {
                btn_more.setVisibility(View.VISIBLE);
            }

            User currentUser = HostApplication.getApplication().getCurrentUser();
            String role = currentUser.getRole();
        } else {
            // When only one title is long enough, each block runs on its own and either can show
            // the button. When both are short, plain apply-check permission decides.
            if (currentProcedure.getName().length() >=4) {
                if (isCanApplyCheck() && !"管道探伤".equals(currentProcedure.getName().substring(0, 4))) {
                    tvAction.setVisibility(View.VISIBLE);
                } else if ("管道探伤".equals(currentProcedure.getName().substring(0, 4)) && isCanDoTSGX()) {
                    tvAction.setVisibility(View.VISIBLE);
                } else if (isGongnuan) {
                    btn_more.setVisibility(View.VISIBLE);
                }
            }
            if (groupTitle.length() >= 4) {
                if (isCanApplyCheck() && !"管道穿越".equals(groupTitle.substring(0, 4))) {
                    tvAction.setVisibility(View.VISIBLE);
                } else if (groupTitle.substring(0, 4).equals("管道穿越") && isCanDoCYGX()) {
                    tvAction.setVisibility(View.VISIBLE);
                } else if (isGongnuan) {
                    btn_more.setVisibility(View.VISIBLE);
                }
            }
            if(currentProcedure.getName().length() <4 && groupTitle.length() <4){
                if (isCanApplyCheck()){
                    tvAction.setVisibility(View.VISIBLE);
                }else  if (isGongnuan){
                    btn_more.setVisibility(View.VISIBLE);
                }
            }
        }
        initTabs();
    }

    /**
     * Reads the shared application and procedure from HostApplication and everything else from
     * intent extras. singleSpotInfos first gets one slot per template in "newList". If "list"
     * holds server photo entries, the slots are rebuilt with one per entry whose gid is not "0",
     * and handleAgainReport then fills them.
     */
    private void initDataSource() {
        currentCheckApplication = HostApplication.getApplication().getCurrentProcedureCheckApplication();
        currentProcedure = HostApplication.getApplication().getCurrentProcedure();

        permission = (ProcedurePermission) getIntent().getSerializableExtra(INTENT_KEY_PERMISSION);
        groupTitle = getIntent().getStringExtra(INTENT_KEY_GROUP_TITLE);
        appProSetGxTemplateDTOList = (List<ProSetGxTemplateByGxidBean.DataDTO.AppProSetGxTemplateDTOListDTO>) getIntent().getSerializableExtra("newList");
        if (!ListUtil.isEmpty(appProSetGxTemplateDTOList)) {
            for (int i = 0; i < appProSetGxTemplateDTOList.size(); i++) {
                singleSpotInfos.add(new SingleSpotInfo());
            }
        }

        proGxTemplatePhotoDTOList = (List<GetGxPhotosBean.DataDTO.StandardDTO.ProGxTemplatePhotoDTOListDTO>) getIntent().getSerializableExtra("list");

        if (!ListUtil.isEmpty(proGxTemplatePhotoDTOList)) {
            singleSpotInfos.clear();
            for (int i = 0; i < proGxTemplatePhotoDTOList.size(); i++) {
                if (!proGxTemplatePhotoDTOList.get(i).getGid().equals("0")) {
                    singleSpotInfos.add(new SingleSpotInfo());
                }
            }
        }
        if (!ListUtil.isEmpty(proGxTemplatePhotoDTOList) && !ListUtil.isEmpty(singleSpotInfos)) {
            if (ListUtil.isEmpty(appProSetGxTemplateDTOList)) {
                if (singleSpotInfos.size() != proGxTemplatePhotoDTOList.size()) {
                    singleSpotInfos.clear();
                    for (int i = 0; i < proGxTemplatePhotoDTOList.size(); i++) {
                        if (!proGxTemplatePhotoDTOList.get(i).getGid().equals("0")) {
                            singleSpotInfos.add(new SingleSpotInfo());
                        }
                    }
                }
            }
        }

        if (!ListUtil.isEmpty(proGxTemplatePhotoDTOList)) {
            handleAgainReport();

        }
        upDataPos = getIntent().getIntExtra("upDataPos", -1);
        verifyShiya = getIntent().getBooleanExtra("verifyShiya", false);
        isNew = getIntent().getBooleanExtra("isNew", false);
        checksstate = getIntent().getStringExtra("state");
        if (isNew) {
            currentCheckApplication.setIndex(0);
        }
        // Runs last because it needs permission, currentProcedure and currentCheckApplication all
        // loaded.
        updatePermission();
    }

    public int getUpDataPos() {
        return upDataPos;
    }

    public boolean isVerifyShiya() {
        return verifyShiya;
    }

    /**
     * Copies the server list without its gid "0" entries; i-- revisits the slot after each
     * removal. Each remaining entry's photos become SpotFiles in the slot of the same index.
     * Example: gids "0", "12" and "15" leave two entries, which fill slots 0 and 1. Each entry's
     * photos must be non-null, and the files field ends up holding the last entry's list.
     */
    private void handleAgainReport() {
        proGxTemplatePhotoDTOList1.clear();
        proGxTemplatePhotoDTOList1.addAll(proGxTemplatePhotoDTOList);
        for (int i = 0; i < proGxTemplatePhotoDTOList1.size(); i++) {
            boolean gid = proGxTemplatePhotoDTOList1.get(i).getGid().equals("0");
            if (gid) {
                proGxTemplatePhotoDTOList1.remove(i);
                i--;
            }
        }

        for (int i = 0; i < proGxTemplatePhotoDTOList1.size(); i++) {
            List<GetGxPhotosBean.DataDTO.StandardDTO.ProGxTemplatePhotoDTOListDTO.PhotosDTO> photos = proGxTemplatePhotoDTOList1.get(i).getPhotos();
            files = new ArrayList<>();
            for (GetGxPhotosBean.DataDTO.StandardDTO.ProGxTemplatePhotoDTOListDTO.PhotosDTO photo : photos) {
                SpotFile spotFile = new SpotFile(photo.getUrl(), "photo");
                spotFile.setName(photo.getFilename());
                spotFile.setPhotoId("" + photo.getGid());
                spotFile.setCanDel(photo.getCanDel());
                files.add(spotFile);
            }
            singleSpotInfos.get(i).setFiles(files);
        }
    }

    /**
     * Narrows the three permissions taken from the intent, changing the object in place: none of
     * them survives a finished procedure or a non-editable application.
     */
    private void updatePermission() {
        permission.setCanApplyCheck(permission.isCanApplyCheck() && !currentProcedure.isFinished()
                && currentCheckApplication.isEditable());
        permission.setCanDoCYGX(permission.isCanDoCYGX() && !currentProcedure.isFinished()
                && currentCheckApplication.isEditable());
        permission.setCanDoTSGX(permission.isCanDoTSGX() && !currentProcedure.isFinished()
                && currentCheckApplication.isEditable());
    }

    /**
     * Swiping is off and the offscreen limit equals the tab count, so every tab fragment is
     * created up front and kept. Tabs are switched only in code, and for isGongnuan the tab bar is
     * hidden.
     */
    private void initTabs() {
        SViewPager viewPager = findViewById(R.id.view_pager_content);
        List<ProcedureFeedbackTabMenu> tabMenus = getTabMenus();

        Indicator indicator = findViewById(R.id.indicator_tabs);

        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        adapter = new ProcedureFeedbackTabAdapter2(this, getSupportFragmentManager(),
                tabMenus, 2);
        indicatorViewPager.setAdapter(adapter);

        viewPager.setCanScroll(false);                          // 禁止滑动
        viewPager.setOffscreenPageLimit(tabMenus.size());       // 预先加载全部页面

        if (isGongnuan && indicator instanceof FixedIndicatorView) {
            FixedIndicatorView fixedIndicatorView = (FixedIndicatorView) indicator;
            fixedIndicatorView.setVisibility(View.GONE);
        }
    }

    private List<ProcedureFeedbackTabMenu> getTabMenus() {
        List<ProcedureFeedbackTabMenu> tabMenus = new ArrayList<>();
        List<String> names = getTabNames();
        for (String name : names) {
            ProcedureFeedbackTabMenu tabMenu = new ProcedureFeedbackTabMenu(name, R.drawable.ic_launcher);
            tabMenus.add(tabMenu);
        }

        return tabMenus;
    }

    private List<String> getTabNames() {
        List<String> names = new ArrayList<>();
        // Procedures with form templates use the photo_form_tabs array; others get the two fixed
        // titles.
        if (!ListUtil.isEmpty(currentProcedure.getFormTemplates())) {
            String[] tabTitles = getResources().getStringArray(R.array.photo_form_tabs);
            names.addAll(Arrays.asList(tabTitles));
        } else {
            String[] tabTitles = new String[] {"拍照", "详情"};
            names.addAll(Arrays.asList(tabTitles));
        }

        return names;
    }

    /**
     * Ends the chain: posts a success toast, hides the action button, revokes apply-check and CYGX
     * permissions and closes the screen.
     */
    private void handleUploadCheckApplicationDoneEvent(ResponseEvent event) {
        EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.submit_success), this));
        tvAction.setVisibility(View.GONE);
        permission.setCanApplyCheck(false);
        permission.setCanDoCYGX(false);
        finish();
    }

    /**
     * Marks the saved spot info read-only and appends the newly uploaded files to the saved list.
     * It then drops the new spot info, so the same files are not counted as new again.
     */
    private void markUploadedPhotoReadOnly(ProcedureCheckApplication newCheckApplication) {
        BitmapUtils.clear();
        ProcedureSpotInfo procedureSpotInfo = newCheckApplication.getSpotInfo();
        procedureSpotInfo.setReadOnly(true);

        List<SpotFile> files = getCurrentCheckApplication().getSpotInfo().getFiles();
        files.addAll(newCheckApplication.getNewSpotInfo().getFiles());

        newCheckApplication.setNewSpotInfo(null);
    }

    /**
     * True when files sit under "procedureFragment" or any form is modified. Template images
     * stored under index keys are not counted here.
     */
    private boolean hasNewData() {
        List<NewSysFile> fileSet = fileMap.get("procedureFragment");
        currentCheckApplication.getNewSpotInfo().getFilePaths();
        List<ProcedureForm> procedureForms = getCurrentCheckApplication().getSpotInfo().getForms();
        boolean hasTextData = false;
        for (ProcedureForm procedureForm : procedureForms) {
            if (procedureForm.isModified()) {
                hasTextData = true;
                break;
            }
        }

        if (!ListUtil.isEmpty(fileSet) || hasTextData) {
            return true;
        }
        return false;
    }

    /**
     * Looks only at fileMap keys "0" up to the template count minus one, returning true on the
     * first non-empty list; with no templates it returns false.
     */
    private boolean hasImage() {

        if (!ListUtil.isEmpty(appProSetGxTemplateDTOList)) {
            for (int i = 0; i < appProSetGxTemplateDTOList.size(); i++) {
                List<NewSysFile> fls = fileMap.get("" + i);
                if (!ListUtil.isEmpty(fls)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean hasForm() {
        // Always false for isGongnuan, so those projects are treated as having no form to submit.
        if (isGongnuan) return false;
        List<ProcedureForm> procedureForms = getCurrentCheckApplication().getSpotInfo().getForms();
        boolean hasTextData = false;
        for (ProcedureForm procedureForm : procedureForms) {
            if (procedureForm.isModified()) {
                hasTextData = true;
                break;
            }
        }

        if (hasTextData) {
            return true;
        }
        return false;
    }

    @Override
    public void onEventMainThread(UIEvent event) {
        switch (event.getId()) {
            case UIEventStatus.REQUEST_PUBLISH_LIVE:
                // Records which fragment sent the request before the live connection starts.
                fragmentTag = event.getTargetId();
                handlePublishLiveEvent(event);
                break;
            case UIEventStatus.PROCEDURE_UPDATE_NEW:
                // Rebuilds the slot files from whatever proGxTemplatePhotoDTOList currently holds.
                handleAgainReport();
                break;
            case UIEventStatus.PROCEDURE_ADD:
                // Picks up a newly created application; because the field is static, every
                // instance sees the change.
                currentCheckApplication = HostApplication.getApplication().getCurrentProcedureCheckApplication();
                break;
            case UIEventStatus.REQUEST_GONGXU_DELETE_PHOTO:
                Log.e(TAG, "onEventMainThread: 在这删除照片");
                // The photo's server gid is resolved from a fresh fetch. tag gives the template
                // index and must be numeric, and postion gives the photo index.
                final String photoId = event.getTargetId();
                final String modelid = (String) event.getData2();
                String notify = (String) event.getData(); //文件名
                String tag = event.getTag();
                int postion = event.getPos();
                getGxphotos(modelid, photoId, notify, tag, postion);
                break;
            default:
                super.onEventMainThread(event);
                break;
        }
    }

    private List<GetGxPhotosBean.DataDTO.StandardDTO.ProGxTemplatePhotoDTOListDTO> proGxTemplatePhotoDTOList1 = new ArrayList<>();

    /**
     * Refetches the server photo list for this application and user, replacing
     * proGxTemplatePhotoDTOList. It then deletes the photo at postion within entry tag, provided
     * that position is in range and the photo's gid is set; otherwise nothing is deleted.
     */
    private void getGxphotos(String gidModel, String photoId, String notify, String tag, int postion) {

        LoadingDialogUtil.show(ProcedureFeedbackActivity2.this, "正在加载");
        User currentUser = HostApplication.getApplication().getCurrentUser();
        Observable<GetGxPhotosBean> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).getGxphotos(String.valueOf(currentCheckApplication.getProcedureId()), currentCheckApplication.getIndex() + "", currentUser.getId());
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetGxPhotosBean>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(ProcedureFeedbackActivity2.this, "获取详情失败" + errorInfo);
            }

            @Override
            public void onNext(GetGxPhotosBean gxPhotosBean) {
                LoadingDialogUtil.dismiss();
                if (!ListUtil.isEmpty(gxPhotosBean.getData())) {
                    proGxTemplatePhotoDTOList = gxPhotosBean.getData().get(0).getStandard().getProGxTemplatePhotoDTOList();
                    if (!ListUtil.isEmpty(proGxTemplatePhotoDTOList)) {
                        GetGxPhotosBean.DataDTO.StandardDTO.ProGxTemplatePhotoDTOListDTO proGxTemplatePhotoDTOListDTO = proGxTemplatePhotoDTOList.get(Integer.parseInt(tag));
                        if (postion < proGxTemplatePhotoDTOListDTO.getPhotos().size()) {
                            if (!ListUtil.isEmpty(proGxTemplatePhotoDTOListDTO.getPhotos())) {
                                String gid = proGxTemplatePhotoDTOListDTO.getPhotos().get(postion).getGid();
                                if (!StringUtil.isEmpty(gid)) {
                                    deletePhoto(gid);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Deletes one server photo by gid. Only a toast reports the outcome; local lists are left as
     * they are.
     */
    public void deletePhoto(String gid) {
        Observable<BaseSwaggerResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).deleteProcess(gid);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<BaseSwaggerResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(ProcedureFeedbackActivity2.this, "删除失败" + errorInfo);
            }

            @Override
            public void onNext(BaseSwaggerResponse deleteResponse) {
                LoadingDialogUtil.dismiss();
                if ("00000".equals(deleteResponse.getCode())) {
                    ToastUtil.showLong(ProcedureFeedbackActivity2.this, "删除成功");

                } else {
                    ToastUtil.showLong(ProcedureFeedbackActivity2.this, "删除失败" + deleteResponse.getHintMessage());

                }
            }
        });
    }

    /**
     * The upload-photos menu item starts the same media upload that confirmNewDataDialogListener
     * uses, but leaves isAutoMation unchanged.
     */
    public void onEventMainThread(MenuEvent event) {
        switch (event.getId()) {
            case MenuEventStatus.PROCEDURE_FEEDBACK_UPLOAD_PHOTOS:
                handleUploadPhotosMenuEvent();
                break;
            default:
                break;
        }
    }

    @Override
    public void onEventMainThread(ResponseEvent event) {
        // On failure, a video association is retried through the delayed call, and every other
        // failure goes to the base class.
        if (!event.isOK()) {
            if (event.getId() == ResponseEventStatus.LIVE_PUBLISH_ASSOCIATE_VIDEO_TO_PARAMETER) {
                associatePendingVideoWithProcedure(true);
            } else {
                super.onEventMainThread(event);
            }

            return;
        }

        // OK events drive the submit chain. PostProcedureFormsDone has an empty case so it never
        // reaches the base class.
        switch (event.getId()) {
            case ResponseEventStatus.PROCEDURE_UPLOAD_CHECK_APPLICATION_DONE:
                handleUploadCheckApplicationDoneEvent(event);
                break;
            case ResponseEventStatus.PostProcedureAndYalijiFormsDone:
                handleUploadFormsResultEvent(event);
                break;
            case ResponseEventStatus.UploadSingleLiveRecordVideoDone:
                handleUploadSingleVideoDoneEvent(event);
                break;
            case ResponseEventStatus.LIVE_PUBLISH_ASSOCIATE_VIDEO_TO_PARAMETER:
                handleAssociateVideoWithParameterDoneEvent(event);
                break;
            case ResponseEventStatus.PROCEDURE_CAN_BAO_YAN:
                getGxphotos();
                break;
            case ResponseEventStatus.PostProcedureFormsDone:
                break;

            default:
                super.onEventMainThread(event);
                break;
        }
    }

    /**
     * Second step of the chain: refreshes the server photo list, keeping the old list when the
     * response lacks data or a standard, then validates. A failed fetch only shows a toast, and
     * the submission stops there.
     */
    private void getGxphotos() {
        LoadingDialogUtil.show(ProcedureFeedbackActivity2.this, "正在加载");
        User currentUser = HostApplication.getApplication().getCurrentUser();
        Observable<GetGxPhotosBean> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).getGxphotos(String.valueOf(currentCheckApplication.getProcedureId()), currentCheckApplication.getIndex() + "", currentUser.getId());
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetGxPhotosBean>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(ProcedureFeedbackActivity2.this, "获取详情失败" + errorInfo);
            }
            @Override
            public void onNext(GetGxPhotosBean gxPhotosBean) {
                LoadingDialogUtil.dismiss();
                if (!ListUtil.isEmpty(gxPhotosBean.getData())) {
                    if (gxPhotosBean.getData().get(0) != null) {
                        if (gxPhotosBean.getData().get(0).getStandard() != null) {
                            proGxTemplatePhotoDTOList = gxPhotosBean.getData().get(0).getStandard().getProGxTemplatePhotoDTOList();
                        }
                    }
                }
                handleCanBaoYanDoneEvent();
            }
        });
    }
    private void handlePublishLiveEvent(UIEvent event) {
        // Ignores requests meant for another target.
        if (!event.isForTarget(this)) {
            return;
        }

        LiveVideoHelper.getInstance(this).connectToServer();
    }

    private void addOperLog() {
        User currentUser = HostApplication.getApplication().getCurrentUser();
        String menuName = getString(R.string.menu_name_procedure_management);
        String memo = getString(R.string.operation_log_procedure_management_apply_check);
        LogService.getInstance().addOperLog(currentUser, menuName, memo);
    }

    /**
     * Toggles between the first two tabs, the only way to switch pages while the tab bar is
     * hidden.
     */
    public void onMoreButtgetNewSpotInfoonClicked(View view) {
        if (indicatorViewPager.getCurrentItem() == 0) {
            indicatorViewPager.setCurrentItem(1, false);
        } else {
            indicatorViewPager.setCurrentItem(0, false);
        }
    }

    public boolean isShowForm() {
        // False exactly when btn_more is visible, which initUI sets only for isGongnuan projects.
        return btn_more.getVisibility() != View.VISIBLE;
    }

    public String getGroupTitle() {
        return groupTitle;
    }
    public String getProcedureName() {
        return currentProcedure.getName();
    }

    List<ProSetGxTemplateByGxidBean.DataDTO.AppProSetGxTemplateDTOListDTO> standardList = new ArrayList<>();

    public void setstandList(List<ProSetGxTemplateByGxidBean.DataDTO.AppProSetGxTemplateDTOListDTO> standardList) {
        this.standardList = standardList;
    }

    /**
     * Returns the inherited map itself, so changes callers make show up in hasImage, hasNewData
     * and submitphoto.
     */
    public Map<String, List<NewSysFile>> getFileMap() {
        return fileMap;
    }

    public String getGxId() {
        return currentProcedure.getGxid();
    }

    public List<ProSetGxTemplateByGxidBean.DataDTO.AppProSetGxTemplateDTOListDTO> getStandardList() {
        return standardList;
    }

    private List<GetGxPhotosBean.DataDTO.StandardDTO.ProGxTemplatePhotoDTOListDTO> proGxTemplatePhotoDTOList;

    public List<GetGxPhotosBean.DataDTO.StandardDTO.ProGxTemplatePhotoDTOListDTO> getProGxTemplatePhotoDTOList() {
        return proGxTemplatePhotoDTOList;
    }

    public void setProGxTemplatePhotoDTOList(List<GetGxPhotosBean.DataDTO.StandardDTO.ProGxTemplatePhotoDTOListDTO> proGxTemplatePhotoDTOList) {
        this.proGxTemplatePhotoDTOList = proGxTemplatePhotoDTOList;
    }

    private List<ProSetGxTemplateByGxidBean.DataDTO.AppProSetGxTemplateDTOListDTO> appProSetGxTemplateDTOList;

    public List<ProSetGxTemplateByGxidBean.DataDTO.AppProSetGxTemplateDTOListDTO> appProSetGxTemplateDTOlist() {
        return appProSetGxTemplateDTOList;
    }

    public void setSubmit(boolean submit) {
        this.booleanSubmit = submit;

    }

    /**
     * One gid per template, in template order; submitphoto reads it by index. getGidList replaces
     * the whole list rather than returning it.
     */
    private List<String> gidList = new ArrayList<>();

    public void getGidList(List<String> gidList) {
        this.gidList = gidList;
    }


    /**
     * Prompt resource saved by chooseAuditor for the dialog shown after the chooser returns.
     */
    private int currentMsgId;

    /**
     * Loads role users for this procedure and application index from Constants.BASEURL, and
     * flattens every role's users into Man entries holding user id and role code. It then opens
     * AthreeFunctionChooseActivity with an empty preselection; the pick comes back through
     * onActivityResult with request 136.
     */
    private void chooseAuditor(int promptResourceId) {
        currentMsgId = promptResourceId;
        LogUtils.e(TAG,"chooseAuditor");
        LoadingDialogUtil.show(this, "正在获取审核人");
        Observable<GetRoleUsersResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL)
                .getGroupUsers(currentProcedure.getProjectId(),currentProcedure.getId(),""+currentCheckApplication.getIndex());

        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetRoleUsersResponse>() {
            @Override
            public void onNext(GetRoleUsersResponse getRoleUsersResponse) {
                LoadingDialogUtil.dismiss();

                Intent intent = new Intent(ProcedureFeedbackActivity2.this, AthreeFunctionChooseActivity.class);

                intent.putExtra("INTENT_KEY_ATTENDEE_DATA", getRoleUsersResponse);
                List<Man> menList = new ArrayList<>();
                List<RoleGroup> list = getRoleUsersResponse.getRoles();
                for (RoleGroup roleGroup : list) {
                    List<UserInfo> userInfoList = roleGroup.getUsers();
                    for (UserInfo info : userInfoList) {
                        Man man = new Man();
                        man.setUserid(info.getId());
                        man.setType(info.getCode());
                        menList.add(man);
                    }
                }
                intent.putExtra("INTENT_KEY_MAN_LIST", (Serializable) menList);
                List<User> chooseUser = new ArrayList<>();
                intent.putExtra("INTENT_KEY_CHOOSED_ATTENDEES_DATA", (Serializable) chooseUser);

                startActivityForResult(intent, 136);
            }

            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(ProcedureFeedbackActivity2.this, "获取审核人失败" + errorInfo);
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Result codes are not checked; null data does nothing. Both requests need the pick to
        // include a user of type "xcglyfzr" and one of type "jl", or else only a toast appears.
        switch (requestCode) {
            case 136:
                if (data != null) {
                    List<User> chooseUser = (List) data.getSerializableExtra("INTENT_KEY_CHOOSED_ATTENDEES_DATA");
                    List<GroupUsersResponse.User> list = new ArrayList<>();
                    boolean hasgcjl = hasgcjl(chooseUser);
                    boolean hasjl = hasjl(chooseUser);
                    if (!hasgcjl){
                        ToastUtil.showLong(ProcedureFeedbackActivity2.this, "请选择工程经理后提交报验");
                        return;
                    }
                    if (!hasjl) {
                        ToastUtil.showLong(ProcedureFeedbackActivity2.this, "请选择监理后提交报验");
                        return;
                    }

                    // Each pick becomes an entry with state "0"; user ids must be decimal
                    // integers.
                    for (User user : chooseUser) {
                        GroupUsersResponse.User user2 = new GroupUsersResponse.User();
                        user2.setUserid(Integer.parseInt(user.getId()));
                        user2.setUsername(user.getRealName());
                        user2.setType(user.getType());
                        user2.setState("0");
                        list.add(user2);
                    }
                    // chooseAuditor keeps the StringUtils.join text of the list for the later
                    // upload call. The same confirm dialog as the other path then appears with the
                    // saved prompt.
                    chooseAuditor = StringUtils.join(list);
                    LogUtils.e(TAG, "chooseAuditor:" + chooseAuditor);
                    LogUtils.e(TAG, "listener:" + hasNewData());

                    CustomAlertDialog.OnCustomDialogListener listener = null;
                    if (hasNewData()) {
                        listener = confirmNewDataDialogListener;
                    } else {
                        listener = sumitDialogListener;
                    }

                    CustomAlertDialog.DialogStyle type = CustomAlertDialog.DialogStyle.YESNO;
                    String title = getString(R.string.dialog_title_prompt);
                    String message = getString(currentMsgId);
                    CustomAlertDialog customAlertDialog = new CustomAlertDialog(
                            ProcedureFeedbackActivity2.this, title, message, listener, type);
                    customAlertDialog.setPositiveButtonTitle(getString(R.string.cancel));
                    customAlertDialog.setNegativeButtonTitle(getString(R.string.ok));
                    customAlertDialog.show();
                }
                break;
            // Request 137 submits at once with flag "1" and no dialog. Users whose check result
            // already has state "1" are removed first, and that removal relies on User equality.
            case 137:
                if (data != null) {
                    List<User> chooseUser = (List) data.getSerializableExtra("INTENT_KEY_CHOOSED_ATTENDEES_DATA");
                    List<GroupUsersResponse.User> list = new ArrayList<>();
                    boolean hasgcjl = hasgcjl(chooseUser);
                    boolean hasjl = hasjl(chooseUser);
                    if (!hasgcjl){
                        ToastUtil.showLong(ProcedureFeedbackActivity2.this, "请选择工程经理后提交报验");
                        return;
                    }
                    if (!hasjl) {
                        ToastUtil.showLong(ProcedureFeedbackActivity2.this, "请选择监理后提交报验");
                        return;
                    }

                    List<CheckResult> checkResults = HostApplication.getApplication().getCurrentProcedureCheckApplication().getCheckResults();

                    List<User> retainlist = new ArrayList<>();
                    for (CheckResult checkResultsBean : checkResults) {
                        if (checkResultsBean.getState().equals("1")){
                            retainlist.add(checkResultsBean.getCheckBy());
                        }
                    }
                    chooseUser.removeAll(retainlist);
                    for (User user : chooseUser) {
                        GroupUsersResponse.User user2 = new GroupUsersResponse.User();
                        user2.setUserid(Integer.parseInt(user.getId()));
                        user2.setUsername(user.getRealName());
                        user2.setType(user.getType());
                        user2.setState("0");
                        list.add(user2);
                    }
                    chooseAuditor = StringUtils.join(list);
                    User currentUser = HostApplication.getApplication().getCurrentUser();
                    ProjectService.getInstance().uploadProcedureCheckApplication(currentUser, currentCheckApplication,"1",chooseAuditor);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }

    }

    /**
     * True when any picked user has type "xcglyfzr"; hasjl below does the same for type "jl".
     */
    private boolean hasgcjl(List<User> chooseUser) {
        boolean hasgcjl = false;
        for (User user : chooseUser) {
            if ("xcglyfzr".equals(user.getType())){
                hasgcjl = true;
            }
        }
        return hasgcjl;
    }

    private boolean hasjl(List<User> chooseUser) {
        boolean hasjl = false;
        for (User user : chooseUser) {
            if ("jl".equals(user.getType())){
                hasjl = true;
            }
        }
        return hasjl;
    }

}
