/*
 * Drives the screen where a user fills in and submits one procedure check application, with a
 * photo tab and a details tab. Project, procedure and check application come from HostApplication,
 * and permissions, group title and flags come from the intent; initUI then decides which action
 * buttons show. Tapping the action button asks the server for getCanBaoYan first, and the
 * PROCEDURE_CAN_BAO_YAN response runs the validation that picks submitState and a prompt. From
 * there the flow continues through event-bus callbacks: a confirm dialog or an auditor picker,
 * then photo, video and form uploads, then the check application upload. The fields isAutoMation,
 * submitState, chooseAuditor, currentMsgId and pendingLiveVideoInfo carry state between those
 * callbacks, and the activity is on the event bus only from onCreate until onDestroy.
 */
package com.zenbetia.xinao.ui.procedureManagement;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.zenbetia.xinao.network.response.GroupUsersResponse;
import com.zenbetia.xinao.network.response.model.GetGXReportResponse.GetGxPhotosBean;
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
import com.zenbetia.xinao.ui.procedureManagement.request.ProcedureFile;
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

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * Subclass of the auto-upload photo activity; the overrides below answer the base class's
 * capability questions and supply the spot info, fragments and upload calls that the shared photo
 * logic uses.
 */
public class ProcedureFeedbackActivity3 extends PrivateBasePhotoOperationActivity_AutoUpload {

    /**
     * Set by the validation in handleCanBaoYanDoneEvent: true when no form held data or no media
     * was present, false once a form counts as filled.
     */
    private boolean isEmpty = true;

    private static final String TAG = ProcedureFeedbackActivity2.class.getName();
    /**
     * Extra keys for starting this screen; initDataSource reads the permission and group title
     * keys by constant, while the list, upDataPos, state, verifyShiya and isNew extras use literal
     * keys.
     */
    public static final String INTENT_KEY_CHECK_APPLICATION = "INTENT_KEY_CHECK_APPLICATION";
    public static final String INTENT_KEY_PROCEDURE = "INTENT_KEY_PROCEDURE";
    public static final String INTENT_KEY_PERMISSION = "INTENT_KEY_PERMISSION";
    public static final String INTENT_KEY_GROUP_TITLE = "INTENT_KEY_GROUP_TITLE";

    /**
     * Comes from the intent and is narrowed by updatePermission, so its flags are false once the
     * procedure is finished or the application is not editable; it is cleared again after a
     * successful submit.
     */
    private ProcedurePermission permission;

    private TextView tvAction, tvTitle;
    private IndicatorViewPager indicatorViewPager;

    private AProcedure2 currentProcedure;
    /**
     * Static, so it outlives this instance and is reachable from the static delImg; it is replaced
     * when a PROCEDURE_ADD UI event arrives.
     */
    public static ProcedureCheckApplication currentCheckApplication;
    private ProcedureFeedbackTabAdapter2 adapter;
    /**
     * Set once uploadVideos runs, and from then on counts as media in the photo-or-video check
     * before submitting.
     */
    private boolean hadVideo = false;
    /**
     * True only after the user confirms the new-data dialog; the upload result handlers read it to
     * decide whether to go on to forms and the check application. A failed photo upload resets it,
     * and so does the check application upload started in handleUploadFormsResultEvent.
     */
    public boolean isAutoMation = false;
    public String groupTitle;
    /**
     * Defaults to -1 when the intent has no "upDataPos" extra.
     */
    private int upDataPos;
    /**
     * String form of the auditors chosen in onActivityResult; it is sent with the check
     * application only on the isFanneng path.
     */
    private String chooseAuditor;
    private String checkstate;
    private boolean verifyShiya;
    private CircleImageView btn_more;
    private boolean isGongnuan;
    private boolean isFanneng;
    private boolean isNew;
    private Project project;
    /**
     * Non-null once a compress result arrived, which alone makes the validation treat the
     * application as having media.
     */
    private Map<String, String> compressedFiles;
    List<GetGxPhotosBean.DataDTO.StandardDTO.ProGxTemplatePhotoDTOListDTO>
            standardList = new ArrayList<>();
    /**
     * Filled from the intent's "list" extra or through setstandList; hasphoto scans it for photos
     * in the group with gid "0".
     */
    private List<GetGxPhotosBean.DataDTO.StandardDTO.ProGxTemplatePhotoDTOListDTO>
            proGxTemplatePhotoDTOList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initDataSource must run before initUI, because initUI reads
        // currentProcedure, groupTitle and permission. initProType must also precede initUI, which
        // reads isGongnuan.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_procedure_feedback_tab);
        EventBusUtil.register(this);
        // Assigns the inherited path1 before any photo work starts.
        path1 = "gc/gxgl";
        initProType();
        initDataSource();
        initUI();
    }

    /**
     * Classifies the current project by its type id string; for example, type id "7" gives
     * isFanneng true and isGongnuan false. The local variable shadows the project field, which
     * stays unset until requestCanBaoYan assigns it.
     */
    private void initProType() {
        Project project = HostApplication.getApplication().getCurrentProject();

        isGongnuan = project.getTypeid().equals("5");
        isFanneng = project.getTypeid().equals("6") || project.getTypeid().equals("7") || project.getTypeid().equals("8") || project.getTypeid().equals("9");
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so that no bus callbacks reach a destroyed activity.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    public List<GetGxPhotosBean.DataDTO.StandardDTO.ProGxTemplatePhotoDTOListDTO>
    getProGxTemplatePhotoDTOList() {
        return proGxTemplatePhotoDTOList;
    }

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

    /**
     * Reads currentProcedure, so it gives a result only after initDataSource has run.
     */
    @Override
    protected boolean isSupportLivePublish() {
        return currentProcedure.isLivePublishAllowed();
    }

    @Override
    public SingleSpotInfo getNewSpotInfo() {
        // Returns the check application's pending spot info; the overload below ignores its id and
        // always returns the local procedureData.
        return getCurrentCheckApplication().getNewSpotInfo();
    }

    @Override
    public SingleSpotInfo getNewSpotInfo(String id) {
        return procedureData;
    }

    /**
     * Replaces proGxTemplatePhotoDTOList, the list that hasphoto reads, not the standardList
     * field.
     */
    public void setstandList(List<GetGxPhotosBean.DataDTO.StandardDTO.ProGxTemplatePhotoDTOListDTO> standardList) {
        this.proGxTemplatePhotoDTOList = standardList;
    }

    @Override
    protected PrivateBasePhotoOperationFragment getCurrentFragment(String tag) {

        PrivateBasePhotoOperationFragment fragment = (PrivateBasePhotoOperationFragment) getSupportFragmentManager().findFragmentByTag
                (tag);
        return fragment;
    }

    public void onActionButtonClicked(View v) {
        // Does not submit directly: it first asks the server, and validation continues only when a
        // successful PROCEDURE_CAN_BAO_YAN response arrives in onEventMainThread.
        requestCanBaoYan();
    }

    private void requestCanBaoYan() {
        // Stored in the field because handleCanBaoYanDoneEvent later reads the project's type id
        // and issmallbusiness.
        project = HostApplication.getApplication().getCurrentProject();
        ProjectService.getInstance().getCanBaoYan(project);
    }

    /**
     * Runs after the server's getCanBaoYan reply. It checks media and forms, returns with a toast
     * when one is missing, derives submitState and a prompt message from pending images and forms,
     * and then either opens the auditor picker (isFanneng) or shows a confirm dialog, with a
     * procedure tip appended for four procedure names.
     */
    private void handleCanBaoYanDoneEvent() {

        List<ProcedureForm> forms = currentCheckApplication.getSpotInfo().getForms();
        List<SpotFile> files = currentCheckApplication.getNewSpotInfo().getFiles();
        List<SpotFile> files2 = currentCheckApplication.getSpotInfo().getFiles();

        List<NewSysFile> procedureFiles = fileMap.get("procedureFragment");

        // Any single source counts: pending procedureFragment files, files in the new or the saved
        // spot info, compressed photos, an uploaded video, or a template photo in group "0".
        boolean hasPhoto = !ListUtil.isEmpty(procedureFiles) || !ListUtil.isEmpty
                (files) || !ListUtil.isEmpty(files2) || compressedFiles != null || hadVideo ||
                hasphoto();
        // For type id "4" only media is required, and forms are not inspected.
        if (project.getTypeid().equals("4")) {
            if (!hasPhoto) {
                ToastUtil.show(this, getString(R.string.procedure_check_please_add_photo_or_video),
                        Toast.LENGTH_SHORT);
                return;
            }

        } else if ("1".equals(project.getTypeid()) && "1".equals(project.getIssmallbusiness())) {
            // For type id "1" with issmallbusiness "1", media is required first, and the form
            // check then runs as in the default branch.
            if (!hasPhoto) {
                ToastUtil.show(this, getString(R.string.procedure_check_please_add_photo_or_video),
                        Toast.LENGTH_SHORT);
                return;
            }
            if (!ListUtil.isEmpty(forms)) {
                boolean isFrom = false;
                // isFrom turns true when any form has complex fields, or when verifyShiya, a
                // checked yaliji or state "2" holds; those last three do not depend on the form,
                // so any non-empty form list with one of them passes.
                for (final ProcedureForm form : forms) {
                    List<ComplexFormFeild> complexFormFeilds = form.getComplexFields();
                    if (!ListUtil.isEmpty(complexFormFeilds) || verifyShiya || currentCheckApplication.isHasCheckedYaliji() || currentCheckApplication.getState().equals
                            ("2")) {//有一个有数据就不为空
                        isFrom = true;
                    }
                    // hasPhoto never changes inside the loop, so a missing-media case already
                    // returns on the first form.
                    if (!hasPhoto) {
                        ToastUtil.show(this, getString(R.string.procedure_check_please_add_photo_or_video),
                                Toast.LENGTH_SHORT);
                        return;
                    }

                }
                if (!isFrom) {
                    isEmpty = true;
                    // Gongnuan projects and the procedure named "PE管焊接" may go on without form
                    // data; every other procedure stops here with the add-form toast.
                    if (isGongnuan || currentProcedure.getName().equals("PE管焊接")) {//可以没有
                    } else {
                        ToastUtil.show(this, getString(R.string.procedure_check_please_add_form), Toast
                                .LENGTH_SHORT);
                        return;
                    }
                } else {
                    isEmpty = false;
                }
            }
        } else {
            // Same form check as above. Together with the empty-forms branch below it, every
            // branch stops when no media is present.
            if (!ListUtil.isEmpty(forms)) {
                boolean isFrom = false;
                for (final ProcedureForm form : forms) {
                    List<ComplexFormFeild> complexFormFeilds = form.getComplexFields();
                    if (!ListUtil.isEmpty(complexFormFeilds) || verifyShiya || currentCheckApplication.isHasCheckedYaliji() || currentCheckApplication.getState().equals
                            ("2")) {//有一个有数据就不为空
                        isFrom = true;
                    }
                    if (!hasPhoto) {
                        ToastUtil.show(this, getString(R.string.procedure_check_please_add_photo_or_video),
                                Toast.LENGTH_SHORT);
                        return;
                    }

                }
                if (!isFrom) {
                    isEmpty = true;
                    if (isGongnuan || currentProcedure.getName().equals("PE管焊接")) {//可以没有
                    } else {
                        ToastUtil.show(this, getString(R.string.procedure_check_please_add_form), Toast
                                .LENGTH_SHORT);
                        return;
                    }
                } else {
                    isEmpty = false;
                }
            } else {
                if (!hasPhoto) {
                    ToastUtil.show(this, getString(R.string.procedure_check_please_add_photo_or_video),
                            Toast.LENGTH_SHORT);
                    isEmpty = true;
                    return;
                }
            }
        }

        int msgId;
        if ((!hasForm() && !currentCheckApplication.isHasNoSubmitYaliji()) || hasImage()) {
            if (!hasForm() && hasImage() && !currentCheckApplication.isHasNoSubmitYaliji()) {
                submitState = 2;
                msgId = R.string.procedure_dialog_prompt_image_not_commit;
            } else if (hasImage() && (hasForm() || currentCheckApplication.isHasNoSubmitYaliji())) {
                submitState = 3;
                msgId = R.string.procedure_dialog_prompt_form_image_not_commit;
            } else {
                submitState = 0;
                msgId = R.string.procedure_dialog_prompt_check_info;
            }
        } else {
            submitState = 1;
            msgId = R.string.procedure_dialog_prompt_form_not_commit;
        }

        // Copied into a final local so that the asynchronous tip callback below can use it.
        final int promptMsgId = msgId;

        String proc = "";
        String mat = "";

        // Four procedure names map to tip keys for TipsUtil.getGongXutip; any other name leaves
        // both keys empty, and the plain dialog is shown.
        if (currentProcedure.getName().equals("管沟开挖") || currentProcedure.getName().equals("管沟回填")) {
            proc = "guangouwt";
        } else if (currentProcedure.getName().equals("管道安装")) {
            proc = "guandaoaz";
        } else if (currentProcedure.getName().equals("PE管焊接")) {
            proc = "guandaoaz";
            mat = "PE";
        } else if (currentProcedure.getName().equals("钢管焊接")) {
            proc = "guandaoaz";
            mat = "gang";
        }
        if (TextUtils.isEmpty(proc) && TextUtils.isEmpty(mat)) {
            // Fanneng projects skip both the dialog and the tip here; chooseAuditor stores msgId
            // so that the same prompt can be shown after the picker returns.
            if (isFanneng) {
                chooseAuditor(msgId);
            } else {
                // With pending files or a modified form, confirming uploads first and lets
                // isAutoMation chain to the submit; otherwise confirming submits the application
                // directly.
                CustomAlertDialog.OnCustomDialogListener listener = hasNewData() ?
                        confirmNewDataDialogListener : sumitDialogListener;
                CustomAlertDialog.DialogStyle type = CustomAlertDialog.DialogStyle.YESNO;
                String title = getString(R.string.dialog_title_prompt);
                String msg = getString(msgId);
                CustomAlertDialog dialog = new CustomAlertDialog(this, title,
                        msg, listener, type);
                // The positive button carries the cancel text and the negative button the ok text;
                // both listeners act only when back receives cancel as false.
                dialog.setPositiveButtonTitle(getString(R.string.cancel));
                dialog.setNegativeButtonTitle(getString(R.string.ok));
                dialog.show();
            }
        } else {
            if (isFanneng) {
                chooseAuditor(msgId);
            } else {
                // The dialog is built inside the callback, so it appears only once the tip text is
                // delivered, with the tip on a new line after the prompt.
                TipsUtil.getInstance().getGongXutip(proc, mat, new TipsUtil.OnWeatherCallback() {
                    @Override
                    public void setWeather(String weather) {

                        CustomAlertDialog.OnCustomDialogListener listener = hasNewData() ?
                                confirmNewDataDialogListener : sumitDialogListener;
                        CustomAlertDialog.DialogStyle type = CustomAlertDialog.DialogStyle.YESNO;
                        String title = getString(R.string.dialog_title_prompt);
                        String msg = getString(promptMsgId) + "\n" + weather;
                        CustomAlertDialog dialog = new CustomAlertDialog(ProcedureFeedbackActivity3.this, title,
                                msg, listener, type);
                        dialog.setPositiveButtonTitle(getString(R.string.cancel));
                        dialog.setNegativeButtonTitle(getString(R.string.ok));
                        dialog.show();
                    }
                });
            }
        }
    }

    /**
     * -1 until the first validation runs, then 0 to 3 as derived in handleCanBaoYanDoneEvent; the
     * upload handlers upload forms before the application only for states 1 and 3.
     */
    private int submitState = -1;

    /**
     * Returns true as soon as one template entry with gid "0" has a non-empty photo list; a null
     * or empty template list gives false.
     */
    private Boolean hasphoto() {
        if (!ListUtil.isEmpty(proGxTemplatePhotoDTOList)) {
            for (int i = 0; i < proGxTemplatePhotoDTOList.size(); i++) {
                if (proGxTemplatePhotoDTOList.get(i).getGid().equals("0")) {
                    List<GetGxPhotosBean.DataDTO.StandardDTO.ProGxTemplatePhotoDTOListDTO.PhotosDTO> photos = proGxTemplatePhotoDTOList.get(i).getPhotos();
                    if (!ListUtil.isEmpty(photos)) {
                        return true;
                    }
                }
            }
        }


        return false;
    }

    private void submitCheckApplicationInfo() {
        // Shows the loading dialog before the request. The Fanneng variant sends an empty flag and
        // the chooseAuditor string, while onActivityResult's 0x89 path sends "1".
        LoadingDialogUtil.show(this, R.string.procedure_uploading_check_application);

        User user = HostApplication.getApplication().getCurrentUser();
        LogUtils.e(TAG, "submitCheckApplicationInfo.chooseAuditor" + chooseAuditor);
        if (isFanneng) {
            ProjectService.getInstance().uploadProcedureCheckApplication
                    (user, currentCheckApplication, "", chooseAuditor);
        } else {
            ProjectService.getInstance().uploadProcedureCheckApplication(user, currentCheckApplication);
        }
    }

    @Override
    public void onBackButtonClicked(View view) {
        finish();
    }

    public boolean isCanApplyCheck() {
        return permission.isCanApplyCheck();
    }

    public boolean isCanDoCYGX() {
        return permission.isCanDoCYGX();
    }

    public ProcedureCheckApplication getCurrentCheckApplication() {
        return currentCheckApplication;
    }
    /**
     * Removes the file from the static check application's saved spot info by list equality; it
     * does nothing when no application is set.
     */
    public static void delImg(final SpotFile mImgInfo) {
        if (currentCheckApplication!=null) {
            currentCheckApplication.getSpotInfo().getFiles().remove(mImgInfo);
        }
    }

    public AProcedure2 getCurrentProcedure() {
        return currentProcedure;
    }

    /**
     * Offline, it posts a toast event and stops. With no pending procedureFragment files, it posts
     * UploadAllPhotosDone with OK itself, so an automated chain goes on as though an upload had
     * finished; otherwise submitPhoto sends the files.
     */
    public void handleUploadPhotosMenuEvent() {

        if (!NetWorkUtil.checkConnection(this)) {
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.network_not_available), this));
            return;
        }
        List<NewSysFile> procedureFiles = fileMap.get("procedureFragment");
        if (ListUtil.isEmpty(procedureFiles)){
            ResponseEvent event = new ResponseEvent(ResponseEventStatus.UploadAllPhotosDone,ResponseEventStatus.OK,null);
            EventBusUtil.post(event);
        }else {
            submitPhoto();
        }
    }

    @Override
    protected void handleCompressPhotosResultEvent(ResponseEvent event) {

        addOperLogPhoto();

        LoadingDialogUtil.updateMessage(R.string.uploading_photos);
        compressedFiles = (Map<String, String>) event.getData();
        User user = HostApplication.getApplication().getCurrentUser();

        Project project = HostApplication.getApplication().getCurrentProject();
        ProjectService.getInstance().uploadProcedurePhotos(project.getId(),currentCheckApplication,user,
                compressedFiles);
    }

    private void addOperLogPhoto() {

        User user = HostApplication.getApplication().getCurrentUser();
        String bigType = getString(R.string.menu_name_procedure_management);
        String memo = getString(R.string.operation_log_procedure_management_upload_one_photo);
        LogService.getInstance().addOperLog(user,bigType,memo);
    }

    @Override
    protected void handleUploadPhotosResultEvent(ResponseEvent event) {

        String msg;
        if (event.isOK()) {
            msg = getString(R.string.upload_success);
            markUploadedPhotoReadOnly(currentCheckApplication);

            if (isSupportLivePublish()) {
                List<String> videoPaths = getVideoPaths();
                for (String path : videoPaths) {

                    FilesCacheHelper.getInstance().deleteFileAtPath(path);
                }
            } else {
                String obsoleteVideoPath = getCompressedVideoPath();
                if (!StringUtil.isBlank(obsoleteVideoPath)) {
                    FileUtil.deleteFile(new File(obsoleteVideoPath));
                }
            }
        } else {
            msg = event.getMessage();
            isAutoMation = false;
        }

        LoadingDialogUtil.dismiss();
        EventBusUtil.post(new UIEvent(UIEventStatus.UPLOAD_ALL_DONE, msg, this));

        // An arg1 of "hasVideo" leaves the chain to handleAssociateVideoWithParameterDoneEvent,
        // which continues it after the last video is associated.
        if (!"hasVideo".equals(event.getArg1())) {
            if (isAutoMation) {
                // States 1 and 3 have unsaved forms, so forms are uploaded first, and
                // handleUploadFormsResultEvent submits the application. When submitjiaoyan fails,
                // nothing is uploaded.
                if (submitState == 3 || submitState == 1) {
                    User user = HostApplication.getApplication().getCurrentUser();
                    ProcedureCheckApplication checkApplication = getCurrentCheckApplication();
                    if (submitjiaoyan(checkApplication)) {
                        ProjectService.getInstance().uploadProcedureForms(user,checkApplication);
                    }
                    return;
                }
            }
            if (isAutoMation) {
                submitCheckApplicationInfo();

            }
        }
    }

    /**
     * Reached only for PostProcedureAndYalijiFormsDone, since PostProcedureFormsDone is ignored.
     * Clearing isAutoMation after the upload keeps a repeated event from submitting twice.
     */
    private void handleUploadFormsResultEvent(ResponseEvent event) {
        if (isAutoMation) {
            LoadingDialogUtil.show(this, R.string.procedure_uploading_check_application);
            User user = HostApplication.getApplication().getCurrentUser();
            if (isFanneng) {
                ProjectService.getInstance().uploadProcedureCheckApplication
                        (user, currentCheckApplication, "", chooseAuditor);
            } else {
                ProjectService.getInstance().uploadProcedureCheckApplication(user, currentCheckApplication);
            }
            isAutoMation = false;
        }
    }

    private void handleUploadSingleVideoDoneEvent(ResponseEvent event) {
        pendingLiveVideoInfo = (LiveRecordVideoUploader.SingleLiveRecordVideoUploadResultInfo) event.getData();
        // arg1, when present, carries the new check index; Integer.parseInt throws for non-numeric
        // text.
        if (!TextUtils.isEmpty(event.getArg1())) {
            getCurrentCheckApplication().setIndex(Integer.parseInt(event.getArg1()));
        }
        // Associates the video at once, without delay; the delayed variant is used only when a
        // previous association failed.
        associatePendingVideoWithProcedure(false);
    }

    private void handleAssociateVideoWithParameterDoneEvent(ResponseEvent event) {
        UploadVideoResponse response = (UploadVideoResponse) event.getData();
        // The server's checkindex becomes the application's index, so the title and later requests
        // use it.
        getCurrentCheckApplication().setIndex(
                Integer.parseInt(response.getCheckindex())
        );
        uploadVideoCount++;
        // Completion is counted against the number of local video paths; with two videos, the
        // chain continues only after the second association succeeds.
        if (uploadVideoCount == getVideoPaths().size()) {
            EventBusUtil.post(new ResponseEvent(ResponseEventStatus.UploadAllPhotosDone,ResponseEventStatus.OK,null));
            if (isAutoMation) {
                if (submitState == 3 || submitState == 1) {
                    User user = HostApplication.getApplication().getCurrentUser();
                    ProcedureCheckApplication checkApplication = getCurrentCheckApplication();
                    if (submitjiaoyan(checkApplication)) {
                        ProjectService.getInstance().uploadProcedureForms(user,checkApplication);
                    }
                    pendingLiveVideoInfo = null;
                    return;
                }
            }
            if (isAutoMation) {
                submitCheckApplicationInfo();
            }
        }
        pendingLiveVideoInfo = null;
    }

    private int uploadVideoCount;


    /**
     * Result of the latest single video upload; it is cleared once an association succeeds, and
     * kept while a failed association is retried with delay.
     */
    private LiveRecordVideoUploader.SingleLiveRecordVideoUploadResultInfo
            pendingLiveVideoInfo;

    /**
     * DecimalFormat's percent suffix multiplies by 100, so 0.25 gives "25.00%" and 1.0 gives
     * "100.00%"; the branches differ only in the minimum number of integer digits.
     */
    public static String getNUmFormat(Double aDouble) {
        String numFormat = null;
        if (aDouble.doubleValue() == 100) {
            DecimalFormat s = new DecimalFormat("000.00%");
            numFormat = s.format(aDouble);
        } else if (aDouble >= 10) {
            DecimalFormat s = new DecimalFormat("00.00%");
            numFormat = s.format(aDouble);

        } else {
            DecimalFormat s = new DecimalFormat("0.00%");
            numFormat = s.format(aDouble);

        }
        return numFormat;
    }

    /**
     * Scratch value for the ratio of the form being checked.
     */
    private String nUmFormat;

    /**
     * For each form, it reads the values keyed "hkzs" and "tsks" (the last match wins). When both
     * are non-empty and non-zero, tsks greater than hkzs posts an error message and returns false.
     * Otherwise tsks/hkzs is formatted into the "tsbl" field: hkzs "40" and tsks "10" give
     * "25.00%". Non-numeric text makes Double.valueOf throw NumberFormatException.
     */
    public Boolean submitjiaoyan(ProcedureCheckApplication checkApplication) {
        List<ProcedureForm> forms = checkApplication.getSpotInfo().getForms();
        for (ProcedureForm form2 : forms) {
            nUmFormat = null;
            String hkzsvalu = "";
            String tsksValue = "";
            List<SimpleFormField> simpleFields = form2.getSimpleFields();
            for (SimpleFormField simpleField : simpleFields) {
                if (simpleField.getKey().equals("hkzs")) {
                    hkzsvalu = simpleField.getValue();
                }
                if (simpleField.getKey().equals("tsks")) {
                    tsksValue = simpleField.getValue();
                }
            }
            if (!TextUtils.isEmpty(hkzsvalu) && !TextUtils.isEmpty(tsksValue)) {
                if (!(Double.valueOf(hkzsvalu) == 0 || Double.valueOf(tsksValue) == 0)) {

                    if (Double.valueOf(tsksValue) > Double.valueOf(hkzsvalu)) {
                        EventBusUtil.post(new UIEvent(UIEventStatus.UPLOAD_ALL_DONE, "焊口总数不能小于探伤口数，请确认", this));
                        return false;
                    } else {
                        double v = Double.parseDouble(tsksValue) / Double.valueOf(hkzsvalu);
                        nUmFormat = getNUmFormat(v);
                    }
                }
            }
            // nUmFormat is reset for each form. A form without a computed ratio keeps its own
            // "tsbl" value.
            for (SimpleFormField simpleField : simpleFields) {
                if (nUmFormat != null && simpleField.getKey().equals("tsbl")) {
                    simpleField.setValue(nUmFormat);
                }
            }
        }
        return true;
    }

    /**
     * Sends the pending video's server key together with a recordVideoId read from the file's
     * cached JSON info. Failures reach onEventMainThread, which calls this again with delay set.
     */
    private void associatePendingVideoWithProcedure(boolean delay) {
        if (pendingLiveVideoInfo == null) {
            // 不需要关联
            return;
        }

        User user = HostApplication.getApplication().getCurrentUser();
        Project project = HostApplication.getApplication().getCurrentProject();
        HostApplication.getApplication().getCurrentProcedureCheckApplication();
        String fileInfo = FilesCacheHelper.getInstance().getAdditionalInfoOfFile(pendingLiveVideoInfo.path);

        String recordVideoId = "";
        try {
            recordVideoId = new JSONObject(fileInfo)
                    .optString("recordVideoId");
        } catch (JSONException e) {
            LogUtil.e(this, e);
        }

        // optString returns an empty string when the key is absent, and a parse failure leaves the
        // empty initial value, so both cases send "-1".
        if (StringUtil.isEmpty(recordVideoId)) {
            recordVideoId = "-1";
        }

        if (delay) {
            ProjectService.getInstance().associateVideoWithParameterWithDelay(
                    this, project.getId(), currentCheckApplication,
                    user, recordVideoId, pendingLiveVideoInfo.serverKey);
        } else {
            ProjectService.getInstance().associateVideoWithParameter(this, project.getId(),
                    currentCheckApplication, user, recordVideoId, pendingLiveVideoInfo.serverKey);
        }
    }

    /**
     * Logs the operation and marks hadVideo. With live publishing, all recorded paths are sent;
     * otherwise only the compressed video is.
     */
    @Override
    protected void uploadVideos() {
        addOperLogVideo();

        hadVideo = true;
        LoadingDialogUtil.updateMessage(R.string.uploading_video);
        User user = HostApplication.getApplication().getCurrentUser();
        Project project = HostApplication.getApplication().getCurrentProject();
        if (isSupportLivePublish()) {
            ProjectService.getInstance().uploadProcedureVideos(project.getId(),currentCheckApplication,
                    user,getVideoPaths());
        } else {
            ProjectService.getInstance().uploadProcedureVideo(project.getId(),
                    currentCheckApplication, user, getCompressedVideoPath());
        }
    }

    private void addOperLogVideo() {
        User user = HostApplication.getApplication().getCurrentUser();
        String bigType = getString(R.string.menu_name_procedure_management);
        String memo = getString(R.string.operation_log_procedure_management_upload_one_video);
        LogService.getInstance().addOperLog(user,bigType,memo);
    }

    /**
     * Sets the title and decides which header controls show, using the first four characters of
     * the procedure name and the group title. substring(0, 4) needs at least four characters,
     * hence the length guards. The method only ever makes views visible, so their hidden state
     * comes from the layout.
     */
    private void initUI() {
        btn_more = findViewById(R.id.btn_more);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getScreenTitle());

        tvAction = findViewById(R.id.tv_action);
        tvAction.setText(R.string.procedure_apply_check);

        if (currentProcedure.getName().length() >= 4 && groupTitle.length() >= 4) {
            // Plain apply-check permission covers everything except procedures starting with
            // "管道探伤" and groups starting with "管道穿越"; those two need the TSGX and CYGX permissions
            // instead. When no rule matches, Gongnuan projects get btn_more.
            if (isCanApplyCheck() && !"管道探伤".equals(currentProcedure.getName().substring(0, 4)) && !"管道穿越".equals(groupTitle.substring(0, 4))) {
                tvAction.setVisibility(View.VISIBLE);
            } else if (groupTitle.substring(0, 4).equals("管道穿越") && isCanDoCYGX()) {
                tvAction.setVisibility(View.VISIBLE);
            } else if ("管道探伤".equals(currentProcedure.getName().substring(0, 4)) && isCanDoTSGX()) {
                tvAction.setVisibility(View.VISIBLE);
            } else {
                if (isGongnuan) {
                    btn_more.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // When either text is shorter than four characters, the procedure and group rules run
            // separately, and either one may make the action visible.
            if (currentProcedure.getName().length() >= 4) {
                if (isCanApplyCheck() && !"管道探伤".equals(currentProcedure.getName().substring(0, 4))) {
                    tvAction.setVisibility(View.VISIBLE);
                } else if ("管道探伤".equals(currentProcedure.getName().substring(0, 4)) && isCanDoTSGX()) {
                    tvAction.setVisibility(View.VISIBLE);
                } else {
                    if (isGongnuan) {
                        btn_more.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (groupTitle.length() >= 4) {
                if (isCanApplyCheck() && !"管道穿越".equals(groupTitle.substring(0, 4))) {
                    tvAction.setVisibility(View.VISIBLE);
                } else if (groupTitle.substring(0, 4).equals("管道穿越") && isCanDoCYGX()) {
                    tvAction.setVisibility(View.VISIBLE);
                } else {
                    if (isGongnuan) {
                        btn_more.setVisibility(View.VISIBLE);
                    }
                }
            }

            // With both texts too short to test, visibility depends on apply-check permission
            // alone.
            if (currentProcedure.getName().length() < 4 && groupTitle.length() < 4 && isCanApplyCheck()) {
                tvAction.setVisibility(View.VISIBLE);

            } else if (currentProcedure.getName().length() < 4 && groupTitle.length() < 4) {
                if (isGongnuan) {
                    btn_more.setVisibility(View.VISIBLE);
                }
            }
        }

        // The tabs are built last, after btn_more's visibility is settled, which isShowForm
        // reports to the tab fragments.
        initTabs();
    }

    private void initDataSource() {
        // An unchecked cast of the "list" extra; it is null when the extra is absent, and hasphoto
        // treats null as no photos.
        proGxTemplatePhotoDTOList = (List<GetGxPhotosBean.DataDTO.StandardDTO.ProGxTemplatePhotoDTOListDTO>)
                getIntent().getSerializableExtra("list");
        currentCheckApplication = HostApplication.getApplication()
                .getCurrentProcedureCheckApplication();
        currentProcedure = HostApplication.getApplication().getCurrentProcedure();
        permission = (ProcedurePermission) getIntent().getSerializableExtra
                (INTENT_KEY_PERMISSION);
        groupTitle = getIntent().getStringExtra(INTENT_KEY_GROUP_TITLE);
        upDataPos = getIntent().getIntExtra("upDataPos", -1);
        checkstate = getIntent().getStringExtra("state");
        verifyShiya = getIntent().getBooleanExtra("verifyShiya", false);
        isNew = getIntent().getBooleanExtra("isNew", false);
        // A new application starts at index 0, which getScreenTitle shows as not yet applied.
        if (isNew) {
            currentCheckApplication.setIndex(0);
        }
        // Runs last, because it needs permission, currentProcedure and currentCheckApplication all
        // loaded.
        updatePermission();
    }

    public String getChecksstate() {
        return checkstate;
    }

    public int getUpDataPos() {
        return upDataPos;
    }

    public boolean isVerifyShiya() {
        return verifyShiya;
    }

    private void updatePermission() {
        // Each of the three flags survives only when the procedure is unfinished and the
        // application is editable, so a finished procedure disables all three buttons.
        permission.setCanApplyCheck(permission.isCanApplyCheck()
                && !currentProcedure.isFinished()
                && currentCheckApplication.isEditable());
        permission.setCanDoCYGX(permission.isCanDoCYGX()
                && !currentProcedure.isFinished()
                && currentCheckApplication.isEditable());
        permission.setCanDoTSGX(permission.isCanDoTSGX()
                && !currentProcedure.isFinished()
                && currentCheckApplication.isEditable());
    }

    public String getScreenTitle() {
        String procedureName = currentProcedure.getName();
        String applicationPart;
        // Index 0 shows the not-applied text. Index 3 gives the procedure name, "-", and the
        // application title resource formatted with 3 under Locale.CHINA.
        if (currentCheckApplication.getIndex() == 0) {
            applicationPart = getString(R.string.procedure_status_not_applied_check);
        } else {
            applicationPart = getString(R.string.procedure_check_application_title);
            applicationPart = String.format(Locale.CHINA,applicationPart,currentCheckApplication.getIndex());
        }

        return procedureName + "-" + applicationPart;
    }

    private void initTabs() {

        // Swiping is disabled, and the offscreen limit equals the tab count, so every tab page
        // stays created. Switching pages then goes through the indicator or onMoreButtonClicked.
        SViewPager viewPager = findViewById(R.id.view_pager_content);

        List<ProcedureFeedbackTabMenu> tabs = getTabMenus();
        Indicator indicator = findViewById(R.id.indicator_tabs);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        adapter = new ProcedureFeedbackTabAdapter2(this,getSupportFragmentManager(),tabs,1);
        indicatorViewPager.setAdapter(adapter);

        viewPager.setCanScroll(false);//禁止viewpager的滑动事件
        viewPager.setOffscreenPageLimit(tabs.size());
        // Gongnuan projects hide the tab strip, which leaves onMoreButtonClicked as the only way
        // to switch tabs.
        if (isGongnuan) {
            if (indicator instanceof FixedIndicatorView) {
                ((FixedIndicatorView) indicator).setVisibility(View.GONE);
            }
        }
    }

    private List<ProcedureFeedbackTabMenu> getTabMenus() {

        List<ProcedureFeedbackTabMenu> tabs = new ArrayList<ProcedureFeedbackTabMenu>();
        List<String> tabNames = getTabNames();
        for (String name : tabNames) {
            ProcedureFeedbackTabMenu tabMenu = new ProcedureFeedbackTabMenu(name,
                    R.drawable.ic_launcher);
            tabs.add(tabMenu);
        }
        return tabs;

    }
    private List<String> getTabNames() {

        List<String> tabNames = new ArrayList<String>();
        // With form templates the tab names come from the photo_form_tabs array; without them, two
        // fixed names are used.
        if (!ListUtil.isEmpty(currentProcedure.getFormTemplates())) {
            String[] tabs = getResources().getStringArray(R.array.photo_form_tabs);
            tabNames.addAll(Arrays.asList(tabs));
        } else {
            String[] tab = {"拍照","详情"};
            tabNames.addAll(Arrays.asList(tab));
        }
        return tabNames;
    }

    private void handleUploadCheckApplicationDoneEvent(ResponseEvent event) {
        // Back to parent screen.
        EventBusUtil.post(new UIEvent(UIEventStatus.TOAST,
                getString(R.string.submit_success), this));

        // Hiding the action and clearing the permissions before finish keeps a late click from
        // submitting again.
        tvAction.setVisibility(View.GONE);
        permission.setCanApplyCheck(false);
        permission.setCanDoCYGX(false);
        finish();
    }
    private SingleSpotInfo procedureData = new SingleSpotInfo();
    
    /**
     * Clears cached bitmaps, sets the new spot info read-only, moves its files to the spot info
     * and drops the new spot info once the upload has completed.
     */
    private void markUploadedPhotoReadOnly(ProcedureCheckApplication newCheckApplication) {
        BitmapUtils.clear();

        // The files are appended to the saved spot info before the pending spot info is dropped,
        // so the uploaded items stay listed.
        ProcedureSpotInfo newSpotInfo = newCheckApplication.getNewSpotInfo();
        newSpotInfo.setReadOnly(true);
        List<SpotFile> files = getCurrentCheckApplication().getSpotInfo().getFiles();
        files.addAll(newSpotInfo.getFiles());

        newCheckApplication.setNewSpotInfo(null);

    }

    /**
     * True when procedureFragment files are pending or any form is modified; the local named
     * hasEmptyForm holds the modified flag.
     */
    private boolean hasNewData() {
        List<NewSysFile> procedureFiles = fileMap.get("procedureFragment");
        currentCheckApplication.getNewSpotInfo().getFilePaths();
        List<ProcedureForm> forms = getCurrentCheckApplication().getSpotInfo().getForms();
        boolean hasEmptyForm = false;
        for (ProcedureForm form : forms) {
            if (form.isModified()) {
                hasEmptyForm = true;
                break;
            }
        }

        return !ListUtil.isEmpty(procedureFiles) || hasEmptyForm;
    }

    private boolean hasImage() {
        List<NewSysFile> procedureFiles = fileMap.get("procedureFragment");
        return !ListUtil.isEmpty(procedureFiles);
    }

    private boolean hasForm() {
        // Gongnuan projects never report a modified form, so their submitState depends only on
        // images and unsubmitted yaliji data.
        if (isGongnuan) {
            return false;
        }
        List<ProcedureForm> forms = getCurrentCheckApplication().getSpotInfo().getForms();
        boolean hasForm = false;
        for (ProcedureForm form : forms) {
            if (form.isModified()) {
                hasForm = true;
                break;
            }
        }

        return hasForm;
    }

    private CustomAlertDialog.OnCustomDialogListener loadingListener = new CustomAlertDialog.OnCustomDialogListener() {
        @Override
        public void back(boolean cancel) {
        }
    };

    private CustomAlertDialog.OnCustomDialogListener confirmNewDataDialogListener = new CustomAlertDialog
            .OnCustomDialogListener() {
        @Override
        public void back(boolean cancel) {
            // Sets isAutoMation before the upload starts, so that the result handlers continue
            // into forms and the check application.
            if (!cancel) {
                isAutoMation = true;
                handleUploadPhotosMenuEvent();
            }
        }
    };

    private CustomAlertDialog.OnCustomDialogListener sumitDialogListener = new CustomAlertDialog
            .OnCustomDialogListener() {
        @Override
        public void back(boolean cancel) {
            // Used when nothing new is pending: logs the apply-check operation and submits at
            // once.
            if (!cancel) {
                addOperLog();
                submitCheckApplicationInfo();
            }
        }
    };

    @Override
    public void onEventMainThread(UIEvent event) {
        switch (event.getId()) {
            // Stores the sender's target id in the inherited fragmentTag before connecting. Any
            // other event that is not PROCEDURE_ADD goes to the base class.
            case UIEventStatus.REQUEST_PUBLISH_LIVE:
                fragmentTag = event.getTargetId();
                handlePublishLiveEvent(event);
                break;
            case UIEventStatus.PROCEDURE_ADD:
                // Re-reads the application from HostApplication, which keeps the static field in
                // step with a newly added application.
                currentCheckApplication = HostApplication.getApplication()
                        .getCurrentProcedureCheckApplication();
                break;
            default:
                super.onEventMainThread(event);
        }
    }

    public void onEventMainThread(MenuEvent event) {

        int menuId = event.getId();
        switch (menuId) {
            // A manual upload from the menu leaves isAutoMation as it is, so the chain goes on
            // only if a confirm dialog already set it.
            case MenuEventStatus.PROCEDURE_FEEDBACK_UPLOAD_PHOTOS:
                handleUploadPhotosMenuEvent();
                break;
            default:
                return;
        }
    }

    @Override
    public void onEventMainThread(ResponseEvent event) {
        // A failed video association is retried with delay; every other failure goes to the base
        // class.
        if (!event.isOK()) {
            if (event.getId() == ResponseEventStatus.LIVE_PUBLISH_ASSOCIATE_VIDEO_TO_PARAMETER) {
                associatePendingVideoWithProcedure(true);
            } else {
                super.onEventMainThread(event);
            }
            return;
        }

        switch (event.getId()) {
            case ResponseEventStatus.PROCEDURE_UPLOAD_CHECK_APPLICATION_DONE:
                handleUploadCheckApplicationDoneEvent(event);
                break;
            case ResponseEventStatus.LIVE_PUBLISH_ASSOCIATE_VIDEO_TO_PARAMETER:
                handleAssociateVideoWithParameterDoneEvent(event);
                break;
            case ResponseEventStatus.UploadSingleLiveRecordVideoDone:
                handleUploadSingleVideoDoneEvent(event);
                break;
            // Deliberately empty: only the combined forms-and-yaliji result leads on to the check
            // application submit.
            case ResponseEventStatus.PostProcedureFormsDone:
                break;
            case ResponseEventStatus.PostProcedureAndYalijiFormsDone:
                handleUploadFormsResultEvent(event);
                break;
            case ResponseEventStatus.PROCEDURE_CAN_BAO_YAN:
                handleCanBaoYanDoneEvent();
                break;
            default:
                super.onEventMainThread(event);
        }
    }

    private void handlePublishLiveEvent(UIEvent event) {
        // Ignores publish requests aimed at another screen.
        if (!event.isForTarget(this)) {
            return;
        }
        LiveVideoHelper.getInstance(this).connectToServer();
    }

    private void addOperLog() {
        User user = HostApplication.getApplication().getCurrentUser();
        String bigType = getString(R.string.menu_name_procedure_management);
        String memo = getString(R.string.operation_log_procedure_management_apply_check);
        LogService.getInstance().addOperLog(user,bigType,memo);
    }

    public void onMoreButtonClicked(View v) {
        // Toggles between page 0 (photos) and page 1 (details) without animation.
        if (indicatorViewPager.getCurrentItem() == 0) {//照片
            indicatorViewPager.setCurrentItem(1, false);
        } else {//详情
            indicatorViewPager.setCurrentItem(0, false);
        }
    }
    public boolean isShowForm() {
        // Reports false when btn_more is visible, which happens only for Gongnuan projects where
        // no action rule matched.
        if (btn_more.getVisibility() == View.VISIBLE) {
            return false;
        }
        return true;
    }

    public String getGroupTitle() {
        return groupTitle;
    }



    public boolean isCanDoTSGX() {
        return permission.isCanDoTSGX();
    }

    public String getProcedureName() {

        return currentProcedure.getName();
    }

    /**
     * Keeps msgId for the dialog after the picker returns, then asks ApiService for the group's
     * users by project id, procedure id and the index as a string. The result opens
     * AthreeFunctionChooseActivity under request code 0x88, with every role's users flattened into
     * Man entries of user id and code, and an empty chosen list.
     */
    private void chooseAuditor(int msgId) {
        currentMsgId = msgId;
        LogUtils.e(TAG, "chooseAuditor");
        LoadingDialogUtil.show(this, "正在获取审核人");
        Observable<GetRoleUsersResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).getGroupUsers
                (currentProcedure.getProjectId(), currentProcedure.getId(), currentCheckApplication.getIndex() + "");
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetRoleUsersResponse>() {
            @Override
            public void onNext(GetRoleUsersResponse groupUsersResponse) {
                LoadingDialogUtil.dismiss();

                Intent intent = new Intent(ProcedureFeedbackActivity3.this, AthreeFunctionChooseActivity.class);
                intent.putExtra("INTENT_KEY_ATTENDEE_DATA", groupUsersResponse);

                List<Man> menList = new ArrayList<>();
                List<RoleGroup> list = groupUsersResponse.getRoles();
                for (RoleGroup roleGroup : list) {
                    List<UserInfo> userInfoList = roleGroup.getUsers();
                    for (UserInfo userInfo : userInfoList) {
                        Man man = new Man();
                        man.setUserid(userInfo.getId());
                        man.setType(userInfo.getCode());
                        menList.add(man);
                    }
                }
                intent.putExtra("INTENT_KEY_MAN_LIST", (Serializable) menList);
                List<User> chosenAttendees = new ArrayList<User>();
                intent.putExtra("INTENT_KEY_CHOOSED_ATTENDEES_DATA", (Serializable) chosenAttendees);
                startActivityForResult(intent, 0x88);
            }

            @Override
            public void onHandleError(String message) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(ProcedureFeedbackActivity3.this, "获取审核人失败" + message);
            }
        });
    }

    private int currentMsgId;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // This path needs both an "xcglyfzr" and a "jl" user among the chosen. It drops users
            // whose check result has state "1" (removeAll uses equals), then uploads at once with
            // flag "1".
            case 0x89:
                if (data != null) {
                    List<User> chosenAttendees = (List<User>) data.getSerializableExtra
                            ("INTENT_KEY_CHOOSED_ATTENDEES_DATA");
                    List<GroupUsersResponse.User> chooseUser = new ArrayList<>();
                    boolean hasgcjl = hasgcjl(chosenAttendees);
                    boolean hasjl = hasjl(chosenAttendees);
                    if (!hasgcjl){
                        ToastUtil.showLong(this,"请选择工程经理后提交报验");
                        return;
                    }
                    if (!hasjl){
                        ToastUtil.showLong(this,"请选择监理后提交报验");
                        return;
                    }
                    List<CheckResult> checkResults = HostApplication.getApplication()
                            .getCurrentProcedureCheckApplication().getCheckResults();
                    List<User> requiredUsers = new ArrayList<>();
                    for (CheckResult cr : checkResults) {
                        if (cr.getState().equals("1")) {
                            requiredUsers.add(cr.getCheckBy());
                        }
                    }

                    chosenAttendees.removeAll(requiredUsers);

                    for (User user : chosenAttendees) {
                        GroupUsersResponse.User user1 = new GroupUsersResponse.User();
                        user1.setUserid(Integer.parseInt(user.getId()));
                        user1.setUsername(user.getRealName());
                        user1.setType(user.getType());
                        user1.setState("0");
                        chooseUser.add(user1);
                    }
                    // Joining a one-element array gives that element's string value, so
                    // chooseAuditor is chooseUser's toString().
                    chooseAuditor = StringUtils.join(new List[]{chooseUser});
                    User user = HostApplication.getApplication().getCurrentUser();
                    ProjectService.getInstance().uploadProcedureCheckApplication(user, currentCheckApplication, "1", chooseAuditor);
                }
                break;
            // Answer to chooseAuditor's picker. After the same role checks, it stores
            // chooseAuditor and shows the confirm dialog with the saved currentMsgId; the actual
            // upload happens through the chosen listener.
            case 0x88:
                if (data != null) {
                    List<User> chosenAttendees = (List<User>) data.getSerializableExtra
                            ("INTENT_KEY_CHOOSED_ATTENDEES_DATA");
                    List<GroupUsersResponse.User> chooseUser = new ArrayList<>();
                    boolean hasgcjl = hasgcjl(chosenAttendees);
                    boolean hasjl = hasjl(chosenAttendees);
                    if (!hasgcjl){
                        ToastUtil.showLong(this,"请选择工程经理后提交报验");
                        return;
                    }
                    if (!hasjl){
                        ToastUtil.showLong(this,"请选择监理后提交报验");
                        return;
                    }
                    for (User user : chosenAttendees) {
                        GroupUsersResponse.User user1 = new GroupUsersResponse.User();
                        user1.setUserid(Integer.parseInt(user.getId()));
                        user1.setUsername(user.getRealName());
                        user1.setType(user.getType());
                        user1.setState("0");
                        chooseUser.add(user1);
                    }
                    chooseAuditor = StringUtils.join(new List[]{chooseUser});
                    LogUtils.e(TAG, "chooseAuditor:" + chooseAuditor);
                    LogUtils.e(TAG, "listener:" + hasNewData());
                    CustomAlertDialog.OnCustomDialogListener listener = hasNewData() ?
                            confirmNewDataDialogListener : sumitDialogListener;
                    CustomAlertDialog.DialogStyle type = CustomAlertDialog.DialogStyle.YESNO;
                    String title = getString(R.string.dialog_title_prompt);
                    String msg = getString(currentMsgId);
                    CustomAlertDialog dialog = new CustomAlertDialog(ProcedureFeedbackActivity3.this, title,
                            msg, listener, type);
                    dialog.setPositiveButtonTitle(getString(R.string.cancel));
                    dialog.setNegativeButtonTitle(getString(R.string.ok));
                    dialog.show();

                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * True when at least one chosen user has type "xcglyfzr"; an empty list gives false.
     */
    private boolean hasgcjl(List<User>chooseUser) {
        boolean hasgcjl = false;
        for (User u : chooseUser) {
            if ("xcglyfzr".equals(u.getType())) {
                hasgcjl = true;
            }
        }
        return hasgcjl;
    }
    /**
     * True when at least one chosen user has type "jl"; an empty list gives false.
     */
    private boolean hasjl(List<User>chooseUser) {
        boolean hasjl = false;
        for (User u : chooseUser) {
            if ("jl".equals(u.getType())) {
                hasjl = true;
            }
        }
        return hasjl;
    }

    /**
     * Sends the pending procedureFragment files as one JSON body through reportGxMedia. All files
     * go into a single group with gid "0" and label 0, together with the project, procedure,
     * creator, privacy flag and current index.
     */
    private void submitPhoto() {
        List<NewSysFile> procedureFiles = getFilesByTag("procedureFragment");
        if (ListUtil.isEmpty(procedureFiles)){
            ToastUtil.showLong(this,"请拍摄或选择照片");
            return;
        }
        LoadingDialogUtil.show(this, "正在提交");
        Gson gson = new Gson();
        User user = HostApplication.getApplication().getCurrentUser();
        Project project = HostApplication.getApplication().getCurrentProject();
        ProcedureCheckApplication checkApplication = HostApplication
                .getApplication().getCurrentProcedureCheckApplication();
        // The privacy flag is sent as "1" or "0".
        int isPrivateCode = checkApplication.getNewSpotInfo().isPrivate() ? 1 : 0;
        List<ProcedureFile> moduleFile = new ArrayList<>();
        for (NewSysFile item : procedureFiles) {
            ProcedureFile procedureFile = new ProcedureFile();
            procedureFile.setLabel("0");
            procedureFile.setUrl(item.getUrl());
            procedureFile.setFilename(item.getFilename());
            moduleFile.add(procedureFile);
        }
        RePortGxMediaResponse rePortGxMediaResponse = new RePortGxMediaResponse();
        ArrayList<RePortGxMediaResponse.FilesDTO> filesDTOS = new ArrayList<>();

        List<NewSysFile> newSysFiles = getFilesByTag("procedureFragment");
        List<RePortGxMediaResponse.FilesDTO.ModuleFilesDTO> files = new ArrayList<>();

        if (!ListUtil.isEmpty(newSysFiles)) {
            for (int i = 0; i < newSysFiles.size(); i++) {
                RePortGxMediaResponse.FilesDTO.ModuleFilesDTO moduleFilesDTO = new RePortGxMediaResponse
                        .FilesDTO.ModuleFilesDTO();
                    moduleFilesDTO.setFilename(newSysFiles.get(i).getFilename());
                    moduleFilesDTO.setUrl(newSysFiles.get(i).getUrl());
                    moduleFilesDTO.setLabel(0);
                    files.add(moduleFilesDTO);
            }
        }
        RePortGxMediaResponse.FilesDTO filesDTO = new RePortGxMediaResponse.FilesDTO();
        filesDTO.setGid("0");
        filesDTO.setModuleFiles(files);
        filesDTOS.add(filesDTO);

        rePortGxMediaResponse.setCheckindex(String.valueOf(checkApplication.getIndex()));
        rePortGxMediaResponse.setCreater(user.getRealName());
        rePortGxMediaResponse.setCreaterid(user.getId());
        rePortGxMediaResponse.setGxid(String.valueOf(checkApplication.getProcedureId()));
        rePortGxMediaResponse.setIsprivate(String.valueOf(isPrivateCode));
        rePortGxMediaResponse.setProid(project.getId());
        rePortGxMediaResponse.setFiles(filesDTOS);


        Gson gsonBody = new Gson();

        RequestBody body = RequestBody.create(MediaType.parse("application/json; " +
                "charset=utf-8"), gsonBody.toJson(rePortGxMediaResponse));

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("proid", project.getId());
        builder.addFormDataPart("gxid", String.valueOf(checkApplication.getProcedureId()));
        builder.addFormDataPart("creater", user.getRealName());
        builder.addFormDataPart("createrid", user.getId());
        builder.addFormDataPart("isprivate", String.valueOf(isPrivateCode));
        builder.addFormDataPart("checkindex", String.valueOf(checkApplication.getIndex()));
        builder.addFormDataPart("moduleFile", gson.toJson(moduleFile));
        Observable<ReportMediaResponse> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL_NEW).reportGxMedia(body);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<ReportMediaResponse>() {
            @Override
            public void onHandleError(String message) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(ProcedureFeedbackActivity3.this, "提交失败" + message);

            }

            @Override
            public void onNext(ReportMediaResponse reportMediaResponse) {
                LoadingDialogUtil.dismiss();

                // Only the code "00000" counts as success: the returned checkindex becomes the
                // index, a centered toast shows the file count, and UploadAllPhotosDone is posted
                // so that an automated chain continues. Any other code shows the server error, and
                // the chain stops there.
                if (reportMediaResponse.getCode().equals("00000")) {
                    getCurrentCheckApplication().setIndex(
                            Integer.parseInt(reportMediaResponse.getData().getCheckindex()));
                    Toast toast = Toast.makeText(ProcedureFeedbackActivity3.this, "提交成功 " + moduleFile.size() +
                            " 条影像", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    EventBusUtil.post(new ResponseEvent(ResponseEventStatus.UploadAllPhotosDone,ResponseEventStatus.OK,null));
                }else {
                    ToastUtil.showLong(ProcedureFeedbackActivity3.this, "提交失败" + reportMediaResponse.getError().getMessage());
                }
            }
        });
    }

}
