/*
 * Lets the user fill in and submit a design commission, either for an existing project or for one
 * without a project, and can also delete an existing commission. The intent extras read in
 * initDataSource decide which form rows configContentFields builds. The event bus then delivers
 * the design-unit list and the designer list in that order; these fill the name-to-id maps and the
 * two pickers. Each picked image is watermarked on a worker thread while the original is uploaded
 * through a server-issued signed URL, and each successful upload is appended to fileList and
 * fileNames. Confirming calls designTaskSave or designTaskProgramSave, or, for a ylModel
 * commission with local photos, zips them and hands the upload to ProjectService; the activity
 * finishes on the matching success response or event.
 */
package com.zenbetia.xinao.ui.designTask;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.ArrayListAdapter;
import com.zenbetia.xinao.adapter.FormFieldsAdapter3;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField2;
import com.zenbetia.xinao.network.response.DesignTaskSaveResponse;
import com.zenbetia.xinao.network.response.FileUploadBean;
import com.zenbetia.xinao.network.response.FileUploadSignBean;
import com.zenbetia.xinao.network.response.model.DServerResponse;
import com.zenbetia.xinao.network.response.model.GetProjectMoreInfo.ProjectMoreInfo;
import com.zenbetia.xinao.network.response.model.GetRoleUsers.GetRoleUsersResponse;
import com.zenbetia.xinao.network.response.model.GetRoleUsers.RoleGroup;
import com.zenbetia.xinao.network.response.model.GetRoleUsers.UserInfo;
import com.zenbetia.xinao.network.response.model.GetSGRWResponse.ConstructAttributeList;
import com.zenbetia.xinao.network.response.model.GetSGRWResponse.GetSGRWSelectResponse;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.DesignFileModel;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.DesignTaskEquityedgeModel;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.DesignTaskInfoModel;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.DesignTaskProjectModel;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.GetSJRWTaskDetailResponse;
import com.zenbetia.xinao.network.response.model.TokenBean;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.ui.landcompensate.modle.NewToeknBody;
import com.zenbetia.xinao.ui.widget.ListViewForScrollView;
import com.zenbetia.xinao.util.DateUtil;
import com.zenbetia.xinao.util.FileHelper;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.LogUtils;
import com.zenbetia.xinao.util.StringUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao.util.WatermarkUtil;
import com.zenbetia.xinao2.ui.BaseFragmentActivity;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.evlatec.util.FileSizeUtil;
import com.evlatec.util.FileUtils;
import com.z3app.android.util.FileUtil;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;
import com.melvelin.ecity.android.applibrary.utils.BitmapUtils;
import com.melvelin.ecity.android.applibrary.view.ActionSheet;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * Registered on the event bus from onCreate until onDestroy. Results from ProjectService and
 * WorkingSpotService reach this class only through the two onEventMainThread overloads.
 */
public class DesignTaskCreateActivity extends BaseFragmentActivity {
    private static final String TAG = DesignTaskCreateActivity.class.getName();
    /**
     * Form rows for lv_records, rebuilt by configContentFields. getFieldAttribute reads values
     * back by attribute, so only rows given an attribute ("projectName", "wttime",
     * "ATTR_DATE_TIME") can be read at submit time.
     */
    private ArrayList<SimpleFormField2<User>> fields;
    private FormFieldsAdapter3<User> adapter1;
    private ListView lv_records;
    private EditText et_design_message;
    private ProjectMoreInfo proInfo;
    /**
     * Task data sent on save. displayView takes it from detailData, and onBtnPassClick replaces it
     * with a fresh model when there is no detailmodel or when projectMoreInfo is present together
     * with detailmodel.
     */
    private DesignTaskInfoModel taskinfo;
    private GetSJRWTaskDetailResponse detailData;
    private LinearLayout ll_view1, ll_view2;
    private TextView tv_view1, tv_view2;
    private User user;
    /**
     * Design-unit name to gid, filled from the unit-list event. The name shown in tv_view1 is
     * looked up here to get the unit id at save time.
     */
    private HashMap<String, String> unitNameToIdMap;
    /**
     * Designers grouped by their groupid. A unit's designers are found by looking up the unit's
     * gid, so a user is listed under a unit when the user's groupid equals that gid.
     */
    private HashMap<String, List<UserInfo>> idToUserListMap;
    /**
     * Designer name to user id. A name in tv_view2 that is not a key, such as the leading 暂不推荐
     * entry, gives a null sjrid unless some user has exactly that name.
     */
    private HashMap<String, String> userNameToIdMap;
    /**
     * Project model from the intent. A gid of "-1" marks a commission without a project, and
     * onBtnPassClick creates such a placeholder when the extra is missing.
     */
    private DesignTaskProjectModel detailmodel;
    private TextView tv_filename;
    private File file;
    /**
     * Built by noProjectUpload and read again by handleCompressFileDone, so the zip path depends
     * on noProjectUpload having run first.
     */
    private DesignTaskInfoModel fromYLmodel;
    /**
     * When present, onBtnPassClick takes the noProjectUpload path and sends this gid as pid.
     * displayView also uses this gid to request the design-unit list.
     */
    private DesignTaskEquityedgeModel ylModel;
    private ImageButton btn_file_delete;
    private ListViewForScrollView lv_files;
    private filesAdapter filesAdapter_2;
    /**
     * Entries are the local paths of the reduced copies under FileHelper's media path. The row
     * delete removes an entry by rebuilding that same path from the file name.
     */
    private List<String> fileUrlList; // 要上传的图片的 url
    private Map<String, String> compressFile;
    public String token;
    private String newFlag;
    private ProjectMoreInfo projectMoreInfo;
    /**
     * File name to server gid, filled only for files that came with detailData. The row delete
     * uses it to record which stored files the user removed.
     */
    private HashMap<String, String> picNameToId;
    /**
     * Gids of removed stored files. onBtnPassClick joins them into deleteIdStr.
     */
    private List<String> deleteFileId;
    private String deleteIdStr;
    /**
     * Files already on the server, sent as BizFileDTOList on save. The list is kept index-aligned
     * with fileNames, because the row delete removes the same position from both.
     */
    private List<DesignTaskSaveResponse.BizFileDTOListDTO> fileList = new ArrayList<>();
    private List<String> fileNames;
    /**
     * The last picked file. Its name is what uploadFileNew adds to fileNames on success.
     */
    private File tempFile;
    /**
     * Storage folder sent with each signing request. uploadFileNew later cuts the upload path out
     * of the signed URL starting at its first "gc".
     */
    public String path1 = "gc/sjrw";
    public String contentType = "";
    private ArrayList<String> sjdwList;
    /**
     * Type of the last picked file. It is set in onActivityResult before getUploadSign and reused
     * by uploadFileNew as the first fileUploadNew argument.
     */
    private String mimeType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design_task_create);
        // Registered before initView, because displayView sends the unit-list request whose answer
        // arrives as a ResponseEvent.
        EventBusUtil.register(this);
        // Must run before initView: configContentFields, displayView and the file list all branch
        // on the extras and lists set here.
        initDataSource();
        initView();
        setOnClickListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Empties BitmapUtils' shared selected path and bitmap lists each time the activity comes
        // back to the front.
        BitmapUtils.clear();
    }

    @Override
    public void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    private void initDataSource() {
        LogUtils.e(TAG, "进来来--------");
        // Any of these extras may be absent. Which ones are null chooses both the form layout and
        // the save call used later.
        detailmodel = (DesignTaskProjectModel) getIntent().getSerializableExtra("INTENT_KEY_DESIGN_DETAIL");
        detailData = (GetSJRWTaskDetailResponse) getIntent().getSerializableExtra("INTENT_KEY_DESIGN_TASK_DETAIL_DATA");
        user = HostApplication.getApplication().getCurrentUser();
        ylModel = (DesignTaskEquityedgeModel) getIntent().getSerializableExtra("INTENT_KEY_DESIGN_TASK_YL_DETAIL");
        projectMoreInfo = (ProjectMoreInfo) getIntent().getSerializableExtra("INTENT_KEY_PROJECT_MORE_INFO");
        // Only null versus non-null matters: configContentFields and the save paths never look at
        // the value itself.
        newFlag = getIntent().getStringExtra("INTENT_KEY_APPOINT_NEW");
        fileUrlList = new ArrayList<>();
        fileNames = new ArrayList<>();
        deleteFileId = new ArrayList<>();

        // Stored files are copied into fileList and fileNames in the same order, so a resubmit
        // sends them again unless the user deletes them from the list.
        if (detailData != null && !ListUtil.isEmpty(detailData.getFiles())) {
            List<DesignFileModel> files = detailData.getFiles();
            picNameToId = new HashMap<>();
            for (DesignFileModel designFileModel : files) {
                DesignTaskSaveResponse.BizFileDTOListDTO bizFileDTOListDTO = new DesignTaskSaveResponse.BizFileDTOListDTO();
                bizFileDTOListDTO.setUrl(designFileModel.getFileurl());
                bizFileDTOListDTO.setFilename(designFileModel.getFilename());
                fileList.add(bizFileDTOListDTO);
                fileNames.add(designFileModel.getFilename());
                // Keyed by file name, so when two stored files share a name only the last gid is
                // kept.
                picNameToId.put(designFileModel.getFilename(), designFileModel.getGid());
            }
        }
    }

    private void initView() {
        ((TextView) findViewById(com.tallalix.zxing.R.id.tv_title)).setText("委托设计");
        lv_records = findViewById(R.id.lv_records);

        et_design_message = findViewById(R.id.et_design_message);
        ll_view1 = findViewById(R.id.ll_view1);
        ll_view2 = findViewById(R.id.ll_view2);
        tv_view1 = findViewById(R.id.tv_view1);
        tv_view2 = findViewById(R.id.tv_view2);
        lv_files = findViewById(R.id.lv_files);
        filesAdapter_2 = new filesAdapter(this);
        // The adapter shows fileNames, the list that uploads append to and row deletes remove
        // from.
        filesAdapter_2.setList(fileNames);
        lv_files.setAdapter(filesAdapter_2);
        Button bt_nopass = findViewById(R.id.bt_nopass);
        // Delete is only enabled for an existing commission whose wtstatus is not "0".
        if (detailmodel == null || detailmodel.getWtstatus().equals("0")) {
            bt_nopass.setEnabled(false);
        }

        displayView();
    }

    private void displayView() {
        // proInfo and taskinfo must be set before configContentFields runs, because its detail
        // branches read them.
        if (detailData != null) {
            proInfo = detailData.getProInfo();
            taskinfo = detailData.getTaskinfo();
            et_design_message.setText(taskinfo.getTaskinfo());
        }

        adapter1 = new FormFieldsAdapter3<>(this);
        configContentFields();
        adapter1.setList(fields);
        lv_records.setAdapter(adapter1);
        String gid;
        // A ylModel gid takes priority; a new commission without a project (no detailmodel) asks as project "-1".
        if (ylModel != null && !TextUtils.isEmpty(ylModel.getGid())) {
            gid = ylModel.getGid();
        } else {
            gid = detailmodel == null ? "-1" : detailmodel.getGid();
        }
        // The answer arrives as CONSTRUCT_TASK_SGDW_SELECT, whose handler then starts the
        // designer-list request.
        ProjectService.getInstance().initConstructTaskSGDWSSelect(user, "sjdw", gid);
    }

    private void setOnClickListener() {
    }

    public void onBackButtonClicked(View view) {
        finish();
    }

    public void onBtnUploadClick(View view) {
        // onActivityResult does not check request code 1; it reacts to any RESULT_OK.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");//选择图片
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, 1);
    }

    /**
     * Returns the first field with this attribute: its typed value, or its default when the value
     * is empty. For example, an untouched due-date field in the detail form yields the stored
     * fttime. Returns "" when no field matches, as with "projectName" on the projectMoreInfo form,
     * which has no such row.
     */
    private String getFieldAttribute(String attribute) {
        for (SimpleFormField2<User> field : fields) {
            if (attribute.equals(field.getAttribute())) {
                if (field.getValue().isEmpty()) {
                    return field.getDefaultValue();
                } else {
                    return field.getValue();
                }

            }
        }

        return "";
    }

    /**
     * Submit path for a ylModel commission. It checks project name, due date, unit and message in
     * that order and toasts the first one missing. Dates get " 00:00:00" appended, so a form value
     * D is sent as "D 00:00:00". With no local photos it saves directly, with ylModel's gid as pid
     * and an empty delegation id; otherwise it zips the photos and the save continues in
     * handleCompressFileDone.
     */
    private void noProjectUpload() {
        String fttime = getFieldAttribute("ATTR_DATE_TIME");
        String projectName = getFieldAttribute("projectName");
        String unitname = tv_view1.getText().toString();
        String sjry = tv_view2.getText().toString();
        String message = et_design_message.getText().toString();
        if (projectName == null || projectName.isEmpty()) {
            ToastUtil.show(this, "请填写项目名称", Toast.LENGTH_SHORT);
            return;
        } else if (fttime == null || fttime.isEmpty()) {
            ToastUtil.show(this, "请补充交付蓝图时间", Toast.LENGTH_SHORT);
            return;
        } else if (unitname.isEmpty()) {
            ToastUtil.show(this, "请选择设计单位", Toast.LENGTH_SHORT);
            return;
        } else if (message.isEmpty()) {
            ToastUtil.show(this, "请补充设计委托信息", Toast.LENGTH_SHORT);
            return;
        }


        // Kept in a field because handleCompressFileDone reuses it after zipping has finished.
        fromYLmodel = new DesignTaskInfoModel();
        fromYLmodel.setWttime(getFieldAttribute("wttime") + " 00:00:00");
        fromYLmodel.setFttime(fttime + " 00:00:00");
        fromYLmodel.setJsdw(user.getCompany());
        fromYLmodel.setTaskinfo(message);
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(this, getString(R.string.dialog_title_prompt), "确认委托设计", new CustomAlertDialog.OnCustomDialogListener() {
            @Override
            public void back(boolean cancleOrOK) {
                // The work runs only when back receives false. The dialog's positive and negative
                // buttons are given swapped cancel and ok titles just below.
                if (!cancleOrOK) {
                    if (ListUtil.isEmpty(fileUrlList)) {
                        LoadingDialogUtil.show(DesignTaskCreateActivity.this, "正在委任");
                        // Both id maps are filled only after the unit-list and designer-list
                        // events have arrived.
                        designTaskProgramSave(deleteIdStr, projectName, ylModel.getGid(), fromYLmodel, user, unitname, unitNameToIdMap.get(unitname), sjry, userNameToIdMap.get(sjry), "");
                    } else {
                        compressFileToZip(fileUrlList);
                    }
                }
            }
        }, CustomAlertDialog.DialogStyle.YESNO);
        customAlertDialog.setPositiveButtonTitle(getString(R.string.cancel));
        customAlertDialog.setNegativeButtonTitle(getString(R.string.ok));
        customAlertDialog.show();
    }

    /**
     * Saves a commission tied to a real project: proid is the project gid and gid is the
     * delegation id (did). Unit and designer ids are looked up in the two name maps here, so those
     * maps must be filled before saving. Previously uploaded files are attached only when fileList
     * is non-empty. Response code "00000" toasts success and finishes; any other code or a network
     * error closes the loading dialog and shows the message.
     */
    protected void designTaskSave(DesignTaskProjectModel detailmodel, DesignTaskInfoModel taskinfo, User user, String unitname, String unitid, String sjry, String sjryid, String deleteIdStr) {
        Observable<DServerResponse> specificService;
        DesignTaskSaveResponse designTaskSaveResponse = new DesignTaskSaveResponse();
        designTaskSaveResponse.setCreater(user.getRealName());
        designTaskSaveResponse.setCreaterid(user.getId());
        designTaskSaveResponse.setProid(detailmodel.getGid());
        designTaskSaveResponse.setWttime(taskinfo.getWttime());
        designTaskSaveResponse.setEcode(user.getEcode());
        designTaskSaveResponse.setFttime(taskinfo.getFttime());
        designTaskSaveResponse.setGid(detailmodel.getDid());
        designTaskSaveResponse.setJsdw(taskinfo.getJsdw());
        designTaskSaveResponse.setMemo("");
        designTaskSaveResponse.setSjr(sjry);
        designTaskSaveResponse.setSjrid(userNameToIdMap.get(sjry));
        designTaskSaveResponse.setState("");
        designTaskSaveResponse.setTaskinfo(taskinfo.getTaskinfo());
        designTaskSaveResponse.setUnitid(unitNameToIdMap.get(unitname));
        designTaskSaveResponse.setUnitname(unitname);

        if (!ListUtil.isEmpty(fileList)) {
            designTaskSaveResponse.setBizFileDTOList(fileList);
        }

        // Sent to designTaskSave on the BASEURL_NEW service. Signing requests use BASEURL_LOGIN
        // instead.
        specificService = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).designTaskSave(designTaskSaveResponse);
        ObservableDecorator.decorate(specificService).subscribe(new SimpleSubscriber<DServerResponse>() {

            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(DesignTaskCreateActivity.this, "委任失败" + errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(DServerResponse response) {
                LoadingDialogUtil.dismiss();
                // Only the exact code "00000" counts as success; any other code leaves the
                // activity open so the user can retry.
                if (response.getCode().equals("00000")) {
                    ToastUtil.show(DesignTaskCreateActivity.this, "委任成功", Toast.LENGTH_SHORT);
                    finish();
                } else {
                    Toast.makeText(DesignTaskCreateActivity.this, "委任失败" + response.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Saves a commission without a project, taking the ids as arguments rather than from the maps.
     * Callers pass "" as did for a new commission, or detailmodel's did when editing. Responses
     * are handled the same way as in designTaskSave.
     */
    protected void designTaskProgramSave(String deleteid, String taskname, String pid, DesignTaskInfoModel taskinfo, User user, String unitname, String unitid, String sjry, String sjryid, String did) {
        Observable<DServerResponse> specificService;
        DesignTaskSaveResponse designTaskSaveResponse = new DesignTaskSaveResponse();
        designTaskSaveResponse.setCreater(user.getRealName());
        designTaskSaveResponse.setCreaterid(user.getId());
        // No-project saves always send proid "-1"; gid carries the delegation id passed as did, and
        // taskname and pid the project name and id, as the zip upload sends them.
        designTaskSaveResponse.setProid("-1");
        designTaskSaveResponse.setTaskname(taskname);
        designTaskSaveResponse.setPid(pid);
        designTaskSaveResponse.setWttime(taskinfo.getWttime());
        designTaskSaveResponse.setEcode(user.getEcode());
        designTaskSaveResponse.setFttime(taskinfo.getFttime());
        designTaskSaveResponse.setGid(did);
        designTaskSaveResponse.setJsdw(taskinfo.getJsdw());
        designTaskSaveResponse.setMemo("");
        designTaskSaveResponse.setSjr(sjry);
        designTaskSaveResponse.setSjrid(sjryid);
        designTaskSaveResponse.setState("");
        designTaskSaveResponse.setTaskinfo(taskinfo.getTaskinfo());
        designTaskSaveResponse.setUnitid(unitid);
        designTaskSaveResponse.setUnitname(unitname);

        // Uploads finished before confirmation are already in fileList, so this request carries
        // them.
        if (!ListUtil.isEmpty(fileList)) {
            designTaskSaveResponse.setBizFileDTOList(fileList);
        }

        specificService = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).designTaskProgramSave(designTaskSaveResponse);
        ObservableDecorator.decorate(specificService).subscribe(new SimpleSubscriber<DServerResponse>() {

            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(DesignTaskCreateActivity.this, "委任失败" + errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(DServerResponse response) {
                LoadingDialogUtil.dismiss();
                if (response.getCode().equals("00000")) {
                    ToastUtil.show(DesignTaskCreateActivity.this, "委任成功", Toast.LENGTH_SHORT);
                    finish();
                } else {
                    Toast.makeText(DesignTaskCreateActivity.this, "委任失败" + response.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Pass button. It joins the gids of removed stored files into deleteIdStr. It then either
     * hands off to noProjectUpload when ylModel is present, or checks the due date, unit and
     * message and prepares taskinfo. Files picked here are already uploaded and listed in
     * fileList, so this branch does not zip fileUrlList.
     */
    public void onBtnPassClick(View view) {
        //通过
        deleteIdStr = StringUtil.listConvertStr(ListUtil.getSafeList(deleteFileId));
        if (ylModel != null) {
            noProjectUpload();
        } else {
            String fttime = getFieldAttribute("ATTR_DATE_TIME");
            String unitname = tv_view1.getText().toString();
            String sjry = tv_view2.getText().toString();
            String message = et_design_message.getText().toString();

            if (fttime == null || fttime.isEmpty()) {
                ToastUtil.show(this, "请补充交付蓝图时间", Toast.LENGTH_SHORT);
                return;
            } else if (unitname.isEmpty()) {
                ToastUtil.show(this, "请选择设计单位", Toast.LENGTH_SHORT);
                return;
            } else if (message.isEmpty()) {
                ToastUtil.show(this, "请补充设计委托信息", Toast.LENGTH_SHORT);
                return;
            } else {
                // There are three cases. With project info and detailmodel, taskinfo is new, using
                // projectMoreInfo's cname and the current time, and did becomes "0". With no
                // detailmodel, a placeholder project with gid "-1" and empty did is made, taking
                // wttime from the form and the user's company. Otherwise the taskinfo loaded from
                // detailData is kept. In all three cases the due date and message are then
                // written.
                if (projectMoreInfo != null && detailmodel != null) {
                    taskinfo = new DesignTaskInfoModel();
                    taskinfo.setJsdw(projectMoreInfo.getCname());
                    taskinfo.setWttime(DateUtil.getCurrentTime());
                    detailmodel.setDid("0");
                } else if (detailmodel == null) {
                    taskinfo = new DesignTaskInfoModel();
                    detailmodel = new DesignTaskProjectModel();
                    detailmodel.setGid("-1");
                    detailmodel.setDid("");
                    taskinfo.setWttime(getFieldAttribute("wttime") + " 00:00:00");
                    taskinfo.setJsdw(user.getCompany());
                }
                taskinfo.setFttime(fttime + " 00:00:00");
                taskinfo.setTaskinfo(message);
            }

            CustomAlertDialog customAlertDialog = new CustomAlertDialog(this, getString(R.string.dialog_title_prompt), "确认委托设计", new CustomAlertDialog.OnCustomDialogListener() {
                @Override
                public void back(boolean cancleOrOK) {
                    if (!cancleOrOK) {
                        LoadingDialogUtil.show(DesignTaskCreateActivity.this, "正在委任");
                        // A gid of "-1" means no project, so this chooses between the project save
                        // and the program save.
                        if (!detailmodel.getGid().equals("-1")) {
                            designTaskSave(detailmodel, taskinfo, user, unitname, unitNameToIdMap.get(unitname), sjry, userNameToIdMap.get(sjry), deleteIdStr);
                        } else {
                            // Without newFlag the form's name (the stored one unless edited) is
                            // sent; with it, the name typed into the form is required.
                            if (newFlag == null) {
                                designTaskProgramSave("", getFieldAttribute("projectName"), taskinfo.getPid(), taskinfo, user, unitname, unitNameToIdMap.get(unitname), sjry, userNameToIdMap.get(sjry), detailmodel.getDid());
                            } else {
                                String projectName = getFieldAttribute("projectName");
                                if (projectName == null || projectName.isEmpty()) {
                                    LoadingDialogUtil.dismiss();
                                    ToastUtil.show(DesignTaskCreateActivity.this, "请填写项目名称", Toast.LENGTH_SHORT);
                                    // The name check runs after confirmation, so the loading
                                    // dialog opened above is closed first.
                                    return;
                                }
                                designTaskProgramSave("", projectName, "", taskinfo, user, unitname, unitNameToIdMap.get(unitname), sjry, userNameToIdMap.get(sjry), detailmodel.getDid());
                            }
                        }
                    }
                }
            }, CustomAlertDialog.DialogStyle.YESNO);
            customAlertDialog.setPositiveButtonTitle(getString(R.string.cancel));
            customAlertDialog.setNegativeButtonTitle(getString(R.string.ok));
            customAlertDialog.show();
        }
    }

    /**
     * Delete button, enabled only for existing commissions (see initView). Confirming asks
     * ProjectService to delete by did and gid. The answer arrives as DESIGN_TASK_DELETE, which
     * toasts and finishes.
     */
    public void onBtnNotPassClick(View view) {
        //不通过
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(this, getString(R.string.dialog_title_prompt), "确定删除当前委托", new CustomAlertDialog.OnCustomDialogListener() {
            @Override
            public void back(boolean cancleOrOK) {
                if (!cancleOrOK) {
                    LoadingDialogUtil.show(DesignTaskCreateActivity.this, "正在删除");
                    ProjectService.getInstance().deleteTask(detailmodel.getDid(), detailmodel.getGid());
                }
            }
        }, CustomAlertDialog.DialogStyle.YESNO);
        customAlertDialog.setPositiveButtonTitle(getString(R.string.cancel));
        customAlertDialog.setNegativeButtonTitle(getString(R.string.ok));
        customAlertDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the result code is checked. The picked image is then handled along two paths:
        // MyRunnable writes a reduced, watermarked copy on a worker thread, while getUploadSign
        // starts the signed upload of the original file.
        if (resultCode == RESULT_OK) {
            Uri uri = data.getData();//得到uri，后面就是将uri转化成file的过程。
            // FileUtils turns the returned uri into a file path, and everything after this works
            // on that path.
            String img_path = FileUtils.getPath(this, uri);
            file = new File(img_path);
            tempFile = new File(file.toString().trim());
            LoadingDialogUtil.show(DesignTaskCreateActivity.this, R.string.str_processing_photo);
            if (BitmapUtils.act_bool) {
                BitmapUtils.act_bool = false;
            }
            new Thread(new MyRunnable(img_path)).start();
            // Built from the path, so getMimeType takes its extension branch; for example a path
            // ending in .PNG gives png and then image/png.
            Uri uri1 = Uri.fromFile(new File(img_path));
            mimeType = getMimeType(this, uri1);
            Log.e("TAG", "onEventMainThread: " + contentType + mimeType);
            getUploadSign(img_path);
        }
    }

    /**
     * Asks the login service for a signed upload URL. The object name is the file's last path
     * segment, with ASCII parentheses swapped for full-width ones and the current millis
     * prepended; for example a(1).jpg becomes <millis>a（1）.jpg under folder gc/sjrw. Only code
     * "00000" goes on to uploadFileNew; any other code just closes the dialogs silently.
     */
    public void getUploadSign(String filePath) {
        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
        if (fileName.contains("(")) {
            fileName = fileName.replace("(", "（");
        }
        if (fileName.contains(")")) {
            fileName = fileName.replace(")", "）");
        }
        FileUploadBean fileUploadBean = new FileUploadBean();
        fileUploadBean.setFileName(System.currentTimeMillis() + fileName);
        fileUploadBean.setContentType(mimeType);
        fileUploadBean.setPath(path1);


        Observable<FileUploadSignBean> getToken = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_LOGIN).getUploadSign(fileUploadBean);
        ObservableDecorator.decorate(getToken).subscribe(new SimpleSubscriber<FileUploadSignBean>() {

            @Override
            public void onHandleError(String errorInfo) {
                // Closes both dialog slots: the processing dialog from onActivityResult and any
                // dialog opened with show1.
                LoadingDialogUtil.dismiss();
                LoadingDialogUtil.dismiss1();

                ToastUtil.showLong(DesignTaskCreateActivity.this, "获取签名失败" + errorInfo);
            }

            @Override
            public void onNext(FileUploadSignBean getTokenNewResponse) {
                LoadingDialogUtil.dismiss();
                LoadingDialogUtil.dismiss1();
                if ("00000".equals(getTokenNewResponse.getCode())) {
                    Log.e("TAG", "onNext: 可以上传照片");
                    uploadFileNew(getTokenNewResponse, filePath);

                }

            }
        });


    }


    /**
     * Uploads the file to the signed URL. The URL is split into a Retrofit base, a path, and its
     * AccessKeyId, Expires and Signature query values; these go to fileUploadNew along with the
     * mime type, the size and the file body. On success the file url from the signing response and
     * a name are added to fileList and fileNames together, keeping them aligned. synchronized
     * makes overlapping calls on this activity run one at a time.
     */
    public synchronized void uploadFileNew(FileUploadSignBean getTokenNewResponse, String filePath) {


        String signedUrl = getTokenNewResponse.getData().getSignedUrl();

        Uri uri = Uri.parse(signedUrl);
        // Retrofit needs a base URL ending in "/"; only scheme, host and port are kept, and the rest is
        // sent as the path argument.
        String baseUrl = uri.getScheme() + "://" + uri.getEncodedAuthority() + "/";
        // Takes everything from the first "gc" up to the last "?". For
        // …/gc/sjrw/<millis>a.jpg?Expires=… this gives gc/sjrw/<millis>a.jpg, which is path1 plus
        // the signed name.
        String path = signedUrl.substring(signedUrl.indexOf("gc"), signedUrl.lastIndexOf("?"));
        Log.e("TAG", "uploadFileNew: " + path);

        // 获取 AccessKeyId
        String AccessKeyId = uri.getQueryParameter("AccessKeyId");

        // 获取 Expires
        String expires = uri.getQueryParameter("Expires");

        // 获取 Signature
        String signature = uri.getQueryParameter("Signature");
        String host = getTokenNewResponse.getData().getActualSignedRequestHeaders().getHost();


        Log.e("TAG", "uploadFileNew:host " + host);

        Log.e("TAG", "uploadFileNew:expires " + expires);
        // The size is sent as a decimal string next to the body.
        Long filesSize = FileSizeUtil.getFilesSize(filePath);


        File file = new File(filePath);
        // The body is sent as raw octet-stream bytes of the local file; the real type travels
        // separately as mimeType.
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);

        Observable<Void> observable = RetrofitUtil.getInstance().getService(ApiService.class, baseUrl).fileUploadNew(mimeType, filesSize + "", path, AccessKeyId, expires, signature, requestFile);
        // show1 uses a second dialog slot, closed by dismiss1 in both callbacks below.
        LoadingDialogUtil.show1(DesignTaskCreateActivity.this, "正在压缩...");
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<Void>() {

            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss1();
                ToastUtil.showLong(DesignTaskCreateActivity.this, "上传失败" + errorInfo);
            }

            @Override
            public void onNext(Void aVoid) {
                LoadingDialogUtil.dismiss1();
                ToastUtil.showLong(DesignTaskCreateActivity.this, "上传成功");
                DesignTaskSaveResponse.BizFileDTOListDTO bizFileDTOListDTO = new DesignTaskSaveResponse.BizFileDTOListDTO();
                // The stored url is the one from the signing response, not the signed upload URL.
                bizFileDTOListDTO.setUrl(getTokenNewResponse.getData().getFileUrl());
                bizFileDTOListDTO.setFilename(file.getName());
                fileList.add(bizFileDTOListDTO);
                // The visible row name comes from tempFile, the field set in onActivityResult.
                fileNames.add(tempFile.getName());
                filesAdapter_2.setList(fileNames);
            }
        });

    }


    /**
     * A content uri asks the ContentResolver for its type. Any other scheme is typed by its
     * lowercased extension through MimeTypeMap, so a file ending in .JPG gives image/jpeg. Returns
     * null when nothing matches.
     */
    public static String getMimeType(Context context, Uri uri) {
        String mimeType = null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            ContentResolver cr = context.getContentResolver();
            mimeType = cr.getType(uri);
        } else {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());
        }
        return mimeType;
    }

    /**
     * For a file-scheme image intent, looks up the decoded path in MediaStore; when an _ID is
     * found it returns the content uri for that id. The loop keeps the last row's id, and 0 means
     * none was found. Any other intent returns its data uri unchanged.
     */
    public Uri geturi(android.content.Intent intent) {
        Uri uri = intent.getData();
        String type = intent.getType();
        if (uri.getScheme().equals("file") && (type.contains("image/"))) {
            String path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = this.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=")
                        .append("?").append(")");
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID},
                        buff.toString(), new String[]{path}, null);
                int index = 0;
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    index = cur.getInt(index);
                }
                if (index != 0) {
                    Uri uri_temp = Uri
                            .parse("content://media/external/images/media/" + index);
                    if (uri_temp != null) {
                        uri = uri_temp;
                    }
                }
            }
        }
        return uri;
    }


    /**
     * Keeps BitmapUtils' shared path and bitmap lists aligned by index. A known path has its
     * bitmap replaced at the same index; a new path is appended to both lists. Called from
     * MyRunnable's worker thread.
     */
    private void replacePathAndBitmap(String destPath, Bitmap destBitmap) {
        List<String> tempPaths = BitmapUtils.selectedPhotoPaths;
        List<Bitmap> tempBitmaps = BitmapUtils.selectedPhotos;
        int location = tempPaths.indexOf(destPath);
        if (tempPaths.contains(destPath) && location != -1) {
            tempBitmaps.remove(location);
            tempBitmaps.add(location, destBitmap);
        } else {
            tempPaths.add(destPath);
            tempBitmaps.add(destBitmap);
        }
    }

    /**
     * Shows the compress dialog. ProjectService answers with CompressPhotosDone, carrying the zip
     * path, which is handled in handleCompressFileDone.
     */
    private void compressFileToZip(List<String> fileList) {
        LoadingDialogUtil.show(this, getString(R.string.design_task_compress_file));
        ProjectService.getInstance().compressPhotos(fileList, true);
    }

    /**
     * Continues a save after zipping: it re-reads the form and passes the zip path and the same
     * fields to ProjectService. The call is chosen in the order ylModel first, then project gid,
     * then newFlag. UploadAllPhotosDone is handled by toasting success and finishing.
     */
    private void handleCompressFileDone(ResponseEvent event) {
        LoadingDialogUtil.show(this, "正在委任");
        String zipFilePath = (String) event.getData();
        String fttime = getFieldAttribute("ATTR_DATE_TIME");
        String projectName = getFieldAttribute("projectName");
        String unitname = tv_view1.getText().toString();
        String sjry = tv_view2.getText().toString();
        String message = et_design_message.getText().toString();
        if (ylModel != null) {
            LoadingDialogUtil.show(DesignTaskCreateActivity.this, "正在委任");
            // fromYLmodel was built by noProjectUpload before zipping, and the delete ids and did
            // are sent empty on this path.
            ProjectService.getInstance().uploadDesignTaskFilesNoProject(zipFilePath, "", projectName, ylModel.getGid(), fromYLmodel, user, unitname, unitNameToIdMap.get(unitname), sjry, userNameToIdMap.get(sjry), "");
        } else {
            if (!detailmodel.getGid().equals("-1")) {
                ProjectService.getInstance().uploadDesignTaskFiles(zipFilePath, detailmodel, taskinfo, user, unitname, unitNameToIdMap.get(unitname), sjry, userNameToIdMap.get(sjry), deleteIdStr);
            } else {
                if (newFlag == null) {
                    ProjectService.getInstance().uploadDesignTaskFilesNoProject(zipFilePath, deleteIdStr, projectName, taskinfo.getPid(), taskinfo, user, unitname, unitNameToIdMap.get(unitname), sjry, userNameToIdMap.get(sjry), detailmodel.getDid());
                } else {
                    // This check runs after zipping, so a missing name stops here even though the
                    // zip was already made.
                    if (projectName == null || projectName.isEmpty()) {
                        LoadingDialogUtil.dismiss();
                        ToastUtil.show(DesignTaskCreateActivity.this, "请填写项目名称", Toast.LENGTH_SHORT);
                        return;
                    }
                    ProjectService.getInstance().uploadDesignTaskFilesNoProject(zipFilePath, deleteIdStr, projectName, "", taskinfo, user, unitname, unitNameToIdMap.get(unitname), sjry, userNameToIdMap.get(sjry), detailmodel.getDid());
                }
            }
        }
    }

    /**
     * After a single photo upload succeeds, the local file at the event's path is deleted.
     */
    private void handleUploadSinglePhotoResultEvent(ResponseEvent event) {
        if (event.isOK()) {
            String filePath = (String) event.getData();
            FileUtil.deleteFile(new File(filePath));

        }
    }

    /**
     * Builds picker labels of the form 【gid】name and maps each name to its gid, then asks for the
     * designers. Requesting them only from here keeps the order units first, designers second,
     * which handleGetsjrySelect relies on for sjdwList.
     */
    private void handleGetDesignSJDWSelect(ResponseEvent event) {
        GetSGRWSelectResponse data = (GetSGRWSelectResponse) event.getData();
        List<ConstructAttributeList> features = data.getFeatures();
        sjdwList = new ArrayList<>();
        unitNameToIdMap = new HashMap<>();
        for (ConstructAttributeList constructAttribute : features) {
            sjdwList.add("【" + constructAttribute.getAttributes().getGid() + "】" + constructAttribute.getAttributes().getName());
            // When two units share a name, the last gid wins.
            unitNameToIdMap.put(constructAttribute.getAttributes().getName(), constructAttribute.getAttributes().getGid());
        }
        requestGetSJRYSelect();
    }

    private void requestGetSJRYSelect() {
        // Answered by GetUsersByRolesDone for the current user's ecode.
        WorkingSpotService.getInstance().getUsersByRoles("sjry", user.getEcode());
    }

    //获取设计人员列表填充下拉框
    private void handleGetsjrySelect(ResponseEvent event) {
        // Groups designers by groupid: users whose groupid is G end up under G, and unit G's
        // picker later lists them. It needs sjdwList from the unit event and then wires the unit
        // picker. When detailData is present, it also shows the stored unit and designer and wires
        // the designer picker for that unit.
        idToUserListMap = new HashMap<>();
        GetRoleUsersResponse data = (GetRoleUsersResponse) event.getData();
        List<RoleGroup> roles = data.getRoles();
        userNameToIdMap = new HashMap<>();
        for (RoleGroup roleGroup : roles) {
            List<UserInfo> userinfoList = roleGroup.getUsers();
            for (UserInfo userInfo : userinfoList) {
                userNameToIdMap.put(userInfo.getName(), userInfo.getId());
                String groupid = userInfo.getGroupid();

                List<UserInfo> list = null;
                if (idToUserListMap.containsKey(groupid)) {
                    list = idToUserListMap.get(groupid);
                } else {
                    list = new ArrayList<>();
                }
                list.add(userInfo);
                idToUserListMap.put(groupid, list);

            }
        }
        // sjdwList must already be filled. It is copied to an array once here, so the unit picker
        // keeps this snapshot.
        String[] sjdwArray = new String[sjdwList.size()];
        sjdwList.toArray(sjdwArray);

        ll_view1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActionSheet.show(DesignTaskCreateActivity.this, "请选择", sjdwArray, null, null, new ActionSheet.OnChoseDone() {
                    @Override
                    public void setData(String data) {
                        if (!TextUtils.isEmpty(data)) {
                            Set<Map.Entry<String, String>> entries = unitNameToIdMap.entrySet();
                            Iterator<Map.Entry<String, String>> iterator = entries.iterator();
                            while (iterator.hasNext()) {
                                Map.Entry<String, String> next = iterator.next();
                                String key = next.getKey();
                                // A label reads 【gid】name, so a label ending with a map key
                                // selects that unit. Choosing a unit rebuilds the designer picker.
                                if (data.endsWith(key)) {
                                    tv_view1.setText(key);
                                    onchooseSGDWdone(key);
                                }
                            }
                        }

                    }
                });
            }
        });
        if (detailData != null) {
            tv_view1.setText(detailData.getTaskinfo().getUnitname());
            tv_view2.setText(detailData.getTaskinfo().getSjr());
            // Does the same as onchooseSGDWdone for the stored unit, so the designer picker works
            // without the unit being chosen again.
            if (!detailData.getTaskinfo().getUnitname().isEmpty()) {
                String sgdwid = unitNameToIdMap.get(detailData.getTaskinfo().getUnitname());
                List<UserInfo> list = idToUserListMap.get(sgdwid);
                ArrayList<String> sjryNamelist = new ArrayList<>();
                if (list != null) {
                    for (UserInfo userinfo : list) {
                        sjryNamelist.add(userinfo.getName());
                    }
                }
                // The fixed first entry, chosen like any other, puts that text into tv_view2.
                sjryNamelist.add(0, "暂不推荐");
                String[] sjryArray = new String[sjryNamelist.size()];
                sjryNamelist.toArray(sjryArray);

                ll_view2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActionSheet.show(DesignTaskCreateActivity.this, "请选择", sjryArray, null, null, new ActionSheet.OnChoseDone() {
                            @Override
                            public void setData(String data) {
                                tv_view2.setText(data);
                            }
                        });
                    }
                });
                tv_view2.setText(detailData.getTaskinfo().getSjr());

            }
        }
    }

    /**
     * Resets the designer picker for the chosen unit: the unit's gid selects its users in
     * idToUserListMap. The list always starts with 暂不推荐, so an unknown unit, or one with no users,
     * offers only that entry. tv_view2 keeps its old text until a designer is picked.
     */
    void onchooseSGDWdone(String sgdw) {
        String sgdwid = unitNameToIdMap.get(sgdw);
        List<UserInfo> list = idToUserListMap.get(sgdwid);
        ArrayList<String> sjryNamelist = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            for (UserInfo userinfo : list) {
                sjryNamelist.add(userinfo.getName());
            }
        }

        sjryNamelist.add(0, "暂不推荐");
        String[] sjryArray = new String[sjryNamelist.size()];
        sjryNamelist.toArray(sjryArray);

        ll_view2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActionSheet.show(DesignTaskCreateActivity.this, "请选择", sjryArray, null, null, new ActionSheet.OnChoseDone() {
                    @Override
                    public void setData(String data) {
                        tv_view2.setText(data);
                    }
                });
            }
        });
    }

    /**
     * Builds the form rows in one of three layouts. projectMoreInfo without newFlag gives
     * read-only project rows plus a required due date. No detailmodel gives an editable, required
     * project name and a due date with a default. Otherwise the rows come from proInfo and
     * taskinfo, with an editable project name when gid is "-1".
     */
    private void configContentFields() {
        if (projectMoreInfo != null && newFlag == null) {
            fields = new ArrayList<>();
            SimpleFormField2<User> formField = new SimpleFormField2<>();
            String fieldName = getString(R.string.project_definition);
            formField.setName(fieldName);
            formField.setType("text");
            formField.setValue(projectMoreInfo.getCode());
            formField.setReadOnly(true);
            fields.add(formField);

            formField = new SimpleFormField2<>();
            fieldName = getString(R.string.project_name);
            formField.setName(fieldName);
            formField.setType("text");
            formField.setValue(projectMoreInfo.getProName());
            formField.setReadOnly(true);
            fields.add(formField);

            formField = new SimpleFormField2<>();
            fieldName = getString(R.string.project_type);
            formField.setName(fieldName);
            formField.setType("text");
            formField.setValue(projectMoreInfo.getTypename());
            formField.setReadOnly(true);
            fields.add(formField);

            formField = new SimpleFormField2<>();
            fieldName = getString(R.string.design_task_jsdw);
            formField.setName(fieldName);
            formField.setType("text");
            formField.setValue(projectMoreInfo.getCname());
            formField.setReadOnly(true);
            fields.add(formField);

            formField = new SimpleFormField2<>();
            fieldName = getString(R.string.design_task_wt_time);
            formField.setName(fieldName);
            formField.setType("text");
            // This commission date has no attribute, so submit uses DateUtil.getCurrentTime rather
            // than this shown value.
            formField.setValue(DateUtil.getCurrentDate());
            formField.setDateFormat(true);
            formField.setReadOnly(true);
            fields.add(formField);

            formField = new SimpleFormField2<>();
            fieldName = getString(R.string.design_task_ft_time);
            formField.setName(fieldName);
            formField.setType("date");
            formField.setAttribute("ATTR_DATE_TIME");
            formField.setDateFormat(true);
            formField.setRequired(true);
            fields.add(formField);

            // For type ids other than "6" and "7", the message box is prefilled with labelled
            // lines from projectMoreInfo joined by the delimiter string. This runs after
            // displayView, so it replaces any stored task text.
            if (!projectMoreInfo.getTypeid().equals("6") && !projectMoreInfo.getTypeid().equals("7")) {
                String delimeter = getString(R.string.title_content_delimeter);
                String name = projectMoreInfo.getName1();
                String phone = projectMoreInfo.getPhone1();
                String kkgas = projectMoreInfo.getKkgas();
                String address = projectMoreInfo.getAddress();
                String htmemo = projectMoreInfo.getHtmemo();
                String shiyong = "用气单位联系人" + delimeter + name + "  \n联系电话" + delimeter + phone + "\n开口气量" + delimeter + kkgas + "\n施工地点" + delimeter + address + "\n用气设备" + delimeter + "" + "\n合同信息" + delimeter + htmemo;
                et_design_message.setText(shiyong);
            }
        } else if (detailmodel == null) {
            fields = new ArrayList<>();
            SimpleFormField2<User> formField = new SimpleFormField2<>();
            String fieldName = getString(R.string.project_name);
            formField.setName(fieldName);
            formField.setType("text");
            formField.setAttribute("projectName");
            formField.setRequired(true);
            fields.add(formField);

            formField = new SimpleFormField2<>();
            User currentUser = HostApplication.getApplication().getCurrentUser();
            fieldName = getString(R.string.design_task_jsdw);
            formField.setName(fieldName);
            formField.setType("text");
            formField.setValue(currentUser.getCompany());
            formField.setReadOnly(true);
            fields.add(formField);

            formField = new SimpleFormField2<>();
            fieldName = getString(R.string.design_task_wt_time);
            formField.setName(fieldName);
            formField.setType("text");
            formField.setValue(DateUtil.getCurrentDate());
            formField.setDateFormat(true);
            formField.setAttribute("wttime");
            formField.setReadOnly(true);
            fields.add(formField);

            formField = new SimpleFormField2<>();
            fieldName = getString(R.string.design_task_ft_time);
            formField.setName(fieldName);
            formField.setType("date");
            formField.setAttribute("ATTR_DATE_TIME");
            formField.setDateFormat(true);
            formField.setRequired(true);
            // The due date defaults to DateUtil's date for getDatePre(7), which getFieldAttribute
            // returns when the user picks nothing.
            formField.setDefaultValue(DateUtil.getDate(DateUtil.getDatePre(7)));
            fields.add(formField);

            formField = new SimpleFormField2<>();
            fieldName = getString(R.string.design_task_sjbm);
            formField.setName(fieldName);
            formField.setType("text");
            if (ylModel != null) {
                formField.setValue(ylModel.getNicheno());
            }
            formField.setReadOnly(true);
            fields.add(formField);

            formField = new SimpleFormField2<>();
            fieldName = getString(R.string.design_task_ylbfb);
            formField.setName(fieldName);
            formField.setType("text");
            if (ylModel != null) {
                formField.setValue(ylModel.getProfitrate());
            }
            formField.setReadOnly(true);
            fields.add(formField);
        } else {
            fields = new ArrayList<>();

            // A gid other than "-1" is an existing project shown from proInfo. Its due date
            // defaults to the stored fttime and can be changed with the date picker.
            if (!detailmodel.getGid().equals("-1")) {
                SimpleFormField2<User> formField = new SimpleFormField2<>();
                String fieldName = getString(R.string.project_definition);
                formField.setName(fieldName);
                formField.setType("text");
                formField.setValue(proInfo.getCode());
                formField.setReadOnly(true);
                fields.add(formField);

                formField = new SimpleFormField2<>();
                fieldName = getString(R.string.project_name);
                formField.setName(fieldName);
                formField.setType("text");
                formField.setValue(proInfo.getProName());
                formField.setReadOnly(true);
                fields.add(formField);

                formField = new SimpleFormField2<>();
                fieldName = getString(R.string.project_type);
                formField.setName(fieldName);
                formField.setType("text");
                formField.setValue(proInfo.getTypename());
                formField.setReadOnly(true);
                fields.add(formField);

                formField = new SimpleFormField2<>();
                fieldName = getString(R.string.design_task_jsdw);
                formField.setName(fieldName);
                formField.setType("text");
                formField.setValue(taskinfo.getJsdw());
                formField.setReadOnly(true);
                fields.add(formField);

                formField = new SimpleFormField2<>();
                fieldName = getString(R.string.design_task_wt_time);
                formField.setName(fieldName);
                formField.setType("text");
                formField.setValue(DateUtil.getDate(taskinfo.getWttime()));
                formField.setDateFormat(true);
                formField.setReadOnly(true);
                fields.add(formField);

                formField = new SimpleFormField2<>();
                fieldName = getString(R.string.design_task_ft_time);
                formField.setName(fieldName);
                formField.setType("date");
                formField.setAttribute("ATTR_DATE_TIME");
                formField.setDefaultValue(DateUtil.getDate(taskinfo.getFttime()));
                formField.setDateFormat(true);
                formField.setDateSelectControl(true);
                formField.setRequired(true);
                fields.add(formField);
            } else {
                SimpleFormField2<User> formField = new SimpleFormField2<>();
                String fieldName = getString(R.string.project_name);
                formField.setName(fieldName);
                formField.setType("text");
                formField.setAttribute("projectName");
                // The project name is editable and defaults to the stored taskname, which
                // getFieldAttribute returns if it is left unchanged.
                formField.setDefaultValue(detailmodel.getTaskname());
                fields.add(formField);

                formField = new SimpleFormField2<>();
                fieldName = getString(R.string.design_task_jsdw);
                formField.setName(fieldName);
                formField.setType("text");
                formField.setValue(taskinfo.getJsdw());
                formField.setReadOnly(true);
                fields.add(formField);

                formField = new SimpleFormField2<>();
                fieldName = getString(R.string.design_task_wt_time);
                formField.setName(fieldName);
                formField.setType("text");
                formField.setValue(DateUtil.getDate(taskinfo.getWttime()));
                formField.setDateFormat(true);
                formField.setReadOnly(true);
                fields.add(formField);

                formField = new SimpleFormField2<>();
                fieldName = getString(R.string.design_task_ft_time);
                formField.setName(fieldName);
                formField.setType("date");
                formField.setAttribute("ATTR_DATE_TIME");
                formField.setDefaultValue(DateUtil.getDate(taskinfo.getFttime()));
                formField.setDateFormat(true);
                formField.setDateSelectControl(true);
                formField.setRequired(true);
                fields.add(formField);

                formField = new SimpleFormField2<>();
                fieldName = getString(R.string.design_task_sjbm);
                formField.setName(fieldName);
                formField.setType("text");
                formField.setReadOnly(true);
                formField.setValue(detailmodel.getSjbm());
                fields.add(formField);

                formField = new SimpleFormField2<>();
                fieldName = getString(R.string.design_task_ylbfb);
                formField.setName(fieldName);
                formField.setType("text");
                formField.setReadOnly(true);
                formField.setValue(detailmodel.getBfb());
                fields.add(formField);
            }
        }
    }

    /**
     * UI events. A toast aimed at this activity is shown and nothing else runs.
     */
    public void onEventMainThread(com.zenbetia.android.eventcore.UIEvent event) {
        if (event.isToastForTarget(this)) {
            ToastUtil.showShort(this, event.getMessage());
            return;
        }


        int eventId = event.getId();
        switch (eventId) {
            case UIEventStatus.COMPLETE_WATERMARK_INFO:
                // Also closes the processing dialog opened in onActivityResult, whether or not the
                // worker managed to write the copy.
                LoadingDialogUtil.dismiss();
                // Takes this pick's path from the shared selectedPhotoPaths list and empties it, so
                // the next pick adds only its own. A non-empty fileUrlList sends the ylModel
                // confirm path to zip compression instead of a direct save.
                fileUrlList.addAll(BitmapUtils.selectedPhotoPaths);
                BitmapUtils.clear();
                break;
            // Handled the same way as UploadAllPhotosDone: close the dialog, finish, and toast
            // success.
            case 10000013:
                LoadingDialogUtil.dismiss();
                finish();
                ToastUtil.show(DesignTaskCreateActivity.this, "委任成功", Toast.LENGTH_SHORT);
                break;
            default:
                break;
        }
    }

    /**
     * Any failed response closes the dialog and shows its message before the switch, so the
     * handlers below receive only successful events.
     */
    public void onEventMainThread(ResponseEvent event) {
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(this, event.getMessage());
            return;
        }
        switch (event.getId()) {
            case ResponseEventStatus.CompressPhotosDone:
                LoadingDialogUtil.dismiss();
                handleCompressFileDone(event);
                break;
            case ResponseEventStatus.UploadAllPhotosDone:
                LoadingDialogUtil.dismiss();
                finish();
                ToastUtil.show(DesignTaskCreateActivity.this, "委任成功", Toast.LENGTH_SHORT);
                break;
            case ResponseEventStatus.UploadSinglePhotosDone:
                handleUploadSinglePhotoResultEvent(event);
                break;
            // Second list event; it needs the unit list from CONSTRUCT_TASK_SGDW_SELECT to have
            // arrived first.
            case ResponseEventStatus.GetUsersByRolesDone://获取设计人员列表
                LoadingDialogUtil.dismiss();
                handleGetsjrySelect(event);
                break;
            case ResponseEventStatus.CONSTRUCT_TASK_SGDW_SELECT://获取设计单位列表
                LoadingDialogUtil.dismiss();
                handleGetDesignSJDWSelect(event);
                break;
            case ResponseEventStatus.DESIGN_TASK_DELETE:
                LoadingDialogUtil.dismiss();
                ToastUtil.show(DesignTaskCreateActivity.this, "删除成功", Toast.LENGTH_SHORT);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Fetches a token from BASEURL_NEW and stores it in token when the data is non-empty. Empty
     * data or an error shows a toast on the given context.
     */
    public void getNewToken(Context context) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new NewToeknBody().toString());
        Observable<TokenBean> getToken = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).getTokenNew();
        ObservableDecorator.decorate(getToken).subscribe(new SimpleSubscriber<TokenBean>() {

            @Override
            public void onHandleError(String errorInfo) {
                ToastUtil.showLong(context, "获取token失败" + errorInfo);
            }

            @Override
            public void onNext(TokenBean getTokenNewResponse) {
                if (!TextUtils.isEmpty(getTokenNewResponse.getData())) {
                    token = getTokenNewResponse.getData();
                } else {
                    ToastUtil.showLong(context, "获取token失败" + getTokenNewResponse.getCode());
                }
            }
        });
    }

    /**
     * Rows show each file name with a delete icon. The icon's tag holds the row position and is
     * reset on every getView, so a reused row deletes the correct entry.
     */
    class filesAdapter extends ArrayListAdapter<String> {
        private LayoutInflater inflater;

        public filesAdapter(Activity context) {
            super(context);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String fileName = getList().get(position);

            ViewHolder vh = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.lv_item_single_selection_nofengexian_arrow, null);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            vh.tvFirst.setText(fileName);
            // The second text line is hidden; each row shows only the file name.
            vh.tvSecond.setVisibility(View.GONE);
            vh.ivRightArrow.setImageResource(R.drawable.stuff_cancelation_deletenew);
            vh.ivRightArrow.setTag(position);
            vh.ivRightArrow.setOnClickListener(new MyOnClickListener(vh) {
                @Override
                public void onClick(View v, ViewHolder vh) {
                    // Deleting a stored file records its gid for deleteIdStr. The local copy's
                    // path is rebuilt as media path plus name, the same form MyRunnable uses, and
                    // removed from fileUrlList. fileList and fileNames then drop the same index.
                    int positionDelete = (int) vh.ivRightArrow.getTag();
                    if (picNameToId != null && !picNameToId.isEmpty()) {
                        String id = picNameToId.get(getList().get(positionDelete));
                        deleteFileId.add(id);
                    }
                    String deletename = getList().get(positionDelete);
                    String name = FileHelper.getInstance().getMediaPath() + deletename;
                    fileUrlList.remove(name);
                    fileList.remove(positionDelete);
                    fileNames.remove(positionDelete);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        /**
         * Binds the ViewHolder when created, so the callback reads the row position from that
         * holder's icon tag.
         */
        private abstract class MyOnClickListener implements View.OnClickListener {
            private ViewHolder mHolder;

            public MyOnClickListener(ViewHolder vh) {
                mHolder = vh;
            }

            @Override
            public void onClick(View v) {
                onClick(v, mHolder);
            }

            public abstract void onClick(View v, ViewHolder vh);
        }

        /**
         * Caches the row's title, subtitle and icon views so getView does not look them up again.
         */
        class ViewHolder {
            private TextView tvFirst;
            private TextView tvSecond;
            private ImageView ivRightArrow;

            public ViewHolder(View view) {
                tvFirst = view.findViewById(R.id.tv_first);
                tvSecond = view.findViewById(R.id.tv_second);
                ivRightArrow = view.findViewById(R.id.arrow_right);
            }
        }
    }

    /**
     * Worker job for one picked image. It writes a reduced copy under FileHelper's media path with
     * the same file name, records it in BitmapUtils' shared lists, and posts
     * COMPLETE_WATERMARK_INFO. The event is posted even after an IOException, so the processing
     * dialog closes either way, and fileUrlList then takes whatever paths the shared list holds.
     */
    private class MyRunnable implements Runnable {
        private String path;

        public MyRunnable(String path) {
            this.path = path;

        }

        @Override
        public void run() {
            try {
                // Keeping the source file name means the row delete can rebuild this exact
                // destination path from the displayed name.
                String destPicName = path.substring(path.lastIndexOf("/") + 1);
                String destPath = FileHelper.getInstance().getMediaPath() + destPicName;
                Bitmap bitmap = BitmapUtils.reduceImageSize(path);
                WatermarkUtil.saveBitmap(bitmap, destPath, true);
                replacePathAndBitmap(destPath, bitmap);

            } catch (IOException e) {
                LogUtil.e(DesignTaskCreateActivity.this, e);

            }
            EventBusUtil.post(new UIEvent(UIEventStatus.COMPLETE_WATERMARK_INFO, this));
        }
    }


}
