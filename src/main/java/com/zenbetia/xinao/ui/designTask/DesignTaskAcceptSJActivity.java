/*
 * Shows a received design task and lets the user either accept it by naming a designer, a checker
 * and a reviewer, or reject it with a reason. Task data comes from two Intent extras. onCreate
 * builds the read-only fields and the attachment list, then requests the users holding role
 * "sjry". When that response arrives in onEventMainThread, the users are grouped by group id, and
 * those in the task's unit fill the designer spinner. Accept and reject go through ProjectService
 * and close the page on success, while download-finish events update attachment state in fileList
 * and the database.
 */
package com.zenbetia.xinao.ui.designTask;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.DocumentListAdapter;
import com.zenbetia.xinao.adapter.FormFieldsAdapter3;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.constructtask.ReasonModel;
import com.zenbetia.xinao.model.business.document.Document;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField2;
import com.zenbetia.xinao.network.response.adapter.DocumentAdapter;
import com.zenbetia.xinao.network.response.model.GetRoleUsers.GetRoleUsersResponse;
import com.zenbetia.xinao.network.response.model.GetRoleUsers.RoleGroup;
import com.zenbetia.xinao.network.response.model.GetRoleUsers.UserInfo;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.DesignTaskProjectModel;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.GetSJRWTaskDetailResponse;
import com.zenbetia.xinao.service.DocumentBusinessService;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.ui.widget.ListViewForScrollView;
import com.zenbetia.xinao.ui.widget.ReasonDialog;
import com.zenbetia.xinao.util.DateUtil;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;
import com.melvelin.ecity.android.applibrary.view.CustomSpinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 设计任务接收委任页面
 */
public class DesignTaskAcceptSJActivity extends BaseActivity {

    /**
     * Task summary from the "INTENT_KEY_SJ_ACCEPT" extra; its gid and did identify the task in
     * accept and reject requests, and it supplies most read-only field values.
     */
    private DesignTaskProjectModel intentModel;
    /**
     * Detail from the "INTENT_KEY_DESIGN_TASK_DETAIL_DATA" extra; supplies the task description,
     * the design unit's name and id, and the attachments.
     */
    private GetSJRWTaskDetailResponse responseData;

    /**
     * Current user: real name and id are sent as the operator, and ecode scopes the role-user
     * query.
     */
    private User user;

    private ListViewForScrollView lv_records;//信息项列表
    private FormFieldsAdapter3<User> adapter;
    private ArrayList<SimpleFormField2<User>> fields;

    private EditText et_design_message;//任务描述
    private ListView lv_files; //附件列表
    private DocumentListAdapter fileAdapter;
    private List<Document> fileList;

    private LinearLayout ll_view1;
    private TextView tv_view1;
    private EditText et_view2;
    private EditText et_view3;

    private HashMap<String, List<UserInfo>> idToUserListMap;//单位id到人员列表的映射
    /**
     * Built from the same response; a later user with an identical name overwrites the earlier id,
     * so a chosen name resolves to the last one seen.
     */
    private HashMap<String, String> userNameToIdMap;//人员名字到人员id的映射

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_design_task_sj_accept);
        // Registration comes before initView because initView ends by sending the user-list
        // request whose result arrives as a ResponseEvent.
        EventBusUtil.register(this);
        initDataSource();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate so the bus stops delivering events to this
        // activity once it is destroyed.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    private void initDataSource() {
        user = HostApplication.getApplication().getCurrentUser();
        // Neither extra is null-checked, and both are dereferenced in initView and later, so the
        // launching Intent must carry both.
        intentModel = (DesignTaskProjectModel) getIntent().getSerializableExtra("INTENT_KEY_SJ_ACCEPT");
        responseData = (GetSJRWTaskDetailResponse) getIntent().getSerializableExtra("INTENT_KEY_DESIGN_TASK_DETAIL_DATA");
    }

    public void onBackButtonClicked(View view) {
        this.finish();
    }

    /**
     * 接受
     *
     * @param view
     */
    public void onBtnPassClick(View view) {
        //接收委任：检查设计、校核、审核人员不能重复
        String designer = tv_view1.getText().toString();
        // Checks run in a fixed order: designer, then checker, then reviewer, then duplicates; the
        // first failure shows a toast and returns without sending anything.
        if (designer.isEmpty()) {
            ToastUtil.show(DesignTaskAcceptSJActivity.this, "请选择设计人员", Toast.LENGTH_SHORT);
            return;
        }
        // Maps the displayed name back to an id; the result is null if the name is not a key.
        String designerid = userNameToIdMap.get(designer);

        String jhmen = et_view2.getText().toString();
        String shmen = et_view3.getText().toString();

        if (jhmen.isEmpty()) {
            ToastUtil.show(DesignTaskAcceptSJActivity.this, "请输入校核人员名字", Toast.LENGTH_SHORT);
            return;
        }
        if (shmen.isEmpty()) {
            ToastUtil.show(DesignTaskAcceptSJActivity.this, "请输入审核人员名字", Toast.LENGTH_SHORT);
            return;
        }
        // Plain string equality, so designer "A" with checker "A" is refused, while "A" and " A"
        // count as different people.
        if (designer.equals(jhmen) || designer.equals(shmen) || jhmen.equals(shmen)) {
            ToastUtil.show(DesignTaskAcceptSJActivity.this, "设计人员，校核人员，审核人员的选择不能重复", Toast.LENGTH_SHORT);
            return;
        }


        // The accept request is sent only when the callback reports false.
        CustomAlertDialog alertDialog = new CustomAlertDialog(this, getString(R.string.dialog_title_prompt), "确认接收委任", new CustomAlertDialog.OnDialogCLickListener() {
            @Override
            public void back(boolean result) {
                if (!result) {
                    LoadingDialogUtil.show(DesignTaskAcceptSJActivity.this, "正在接收委任");
                    ProjectService.getInstance().acceptDesignTask(intentModel.getGid(), intentModel.getDid(), user.getRealName(), user.getId(),
                            designer, designerid, jhmen, shmen);
                }
            }
        }, CustomAlertDialog.DialogStyle.YESNO);
        // Positive and negative titles are set to the cancel and ok strings respectively.
        alertDialog.setPositiveButtonTitle(getString(R.string.cancel));
        alertDialog.setNegativeButtonTitle(getString(R.string.ok));
        alertDialog.show();


    }

    /**
     * 驳回
     *
     * @param view
     */
    public void onBtnNotPassClick(View view) {
        // The same ReasonModel is handed to the dialog and read back in the callback, which is how
        // the typed reason reaches rejectSJTask.
        final ReasonModel reasonModel = new ReasonModel();
        ReasonDialog dialog = new ReasonDialog(this, "", new ReasonDialog.OnCustomDialogListener() {
            @Override
            public void back(boolean result) {
                if (!result) {
                    // Trimming makes a whitespace-only reason count as empty; the untrimmed text
                    // is what gets sent.
                    if (reasonModel.getReason().trim().isEmpty()) {
                        ToastUtil.show(DesignTaskAcceptSJActivity.this, "驳回原因不能为空", Toast.LENGTH_SHORT);
                        return;
                    }
                    LoadingDialogUtil.show(DesignTaskAcceptSJActivity.this, "正在驳回委任");
                    ProjectService.getInstance().rejectSJTask(intentModel.getGid(), intentModel.getDid(), user.getRealName(), user.getId(), reasonModel.getReason());
                }
            }
        }, ReasonDialog.DialogStyle.OK_CANCEL, reasonModel);
        dialog.setPositiveButtonTitle(getString(R.string.cancel));
        dialog.setNegativeButtonTitle(getString(R.string.ok));
        dialog.show();
    }

    /**
     * 初始化view
     */
    private void initView() {
        TextView tv_title = findViewById(com.tallalix.zxing.R.id.tv_title);
        tv_title.setText("接收委任");

        lv_records = findViewById(R.id.lv_records);

        et_design_message = findViewById(R.id.et_design_message);
        lv_files = findViewById(R.id.lv_files);

        ll_view1 = findViewById(R.id.ll_view1);
        tv_view1 = findViewById(R.id.tv_view1);

        et_view2 = findViewById(R.id.et_view2);
        et_view3 = findViewById(R.id.et_view3);

        // Shows the task details first, then requests the designer candidates.
        getSJRYSelect(responseData);
    }

    /**
     * 详情展示：显示该设计任务的信息项、任务描述和附件
     */
    private void displayView() {
        et_design_message.setText(responseData.getTaskinfo().getTaskinfo());

        adapter = new FormFieldsAdapter3<User>(this);
        configContentFields();
        adapter.setList(fields);
        lv_records.setAdapter(adapter);

        // The attachment list and its adapter are created only when the response has files;
        // otherwise fileList stays null, and the mark methods return early on that.
        if (!ListUtil.isEmpty(responseData.getFiles())) {
            fileList = DocumentAdapter.getInstance().fileSJRWAdapt(responseData);

            fileAdapter = new DocumentListAdapter(this);
            fileAdapter.setList(fileList);
            lv_files.setAdapter(fileAdapter);
        }
    }

    /**
     * 配置只读的信息项
     */
    private void configContentFields() {
        // Rebuilt from scratch on each call: nine read-only text fields in a fixed order, two from
        // responseData and the rest from intentModel.
        fields = new ArrayList<SimpleFormField2<User>>();
        SimpleFormField2<User> formField = new SimpleFormField2<User>();
        String fieldName = getString(R.string.project_name);
        formField.setName(fieldName);
        formField.setType("text");
        // When gid is "-1" the project-name row shows the task name instead of the project name.
        if (intentModel.getGid().equals("-1")) {
            formField.setValue(intentModel.getTaskname());
        } else {
            formField.setValue(intentModel.getName());
        }
        formField.setReadOnly(true);
        fields.add(formField);

        formField = new SimpleFormField2<User>();
        fieldName = getString(R.string.project_definition);
        formField.setName(fieldName);
        formField.setType("text");
        formField.setValue(intentModel.getCode());
        formField.setReadOnly(true);
        fields.add(formField);

        formField = new SimpleFormField2<User>();
        fieldName = getString(R.string.project_type);
        formField.setName(fieldName);
        formField.setType("text");
        formField.setValue(intentModel.getTypename());
        formField.setReadOnly(true);
        fields.add(formField);

        formField = new SimpleFormField2<User>();
        fieldName = getString(R.string.design_task_jsdw);
        formField.setName(fieldName);
        formField.setType("text");
        formField.setValue(intentModel.getJsdw());
        formField.setReadOnly(true);
        fields.add(formField);

        formField = new SimpleFormField2<User>();
        fieldName = getString(R.string.design_task_wt_time);
        formField.setName(fieldName);
        formField.setType("text");
        // Both time values are formatted through DateUtil.getDate before display.
        formField.setValue(DateUtil.getDate(intentModel.getWttime()));
        formField.setReadOnly(true);
        fields.add(formField);

        formField = new SimpleFormField2<User>();
        fieldName = getString(R.string.design_task_ft_time);
        formField.setName(fieldName);
        formField.setType("text");
        formField.setValue(DateUtil.getDate(intentModel.getFttime()));
        formField.setReadOnly(true);
        fields.add(formField);


        formField = new SimpleFormField2<User>();
        fieldName = getString(R.string.design_task_sjdw);
        formField.setName(fieldName);
        formField.setType("text");
        // The design unit name comes from the detail response, the same object whose unit id later
        // filters the designer list.
        formField.setValue(responseData.getTaskinfo().getUnitname());
        formField.setReadOnly(true);
        fields.add(formField);

        formField = new SimpleFormField2<User>();
        fieldName = getString(R.string.design_task_sjbm);
        formField.setName(fieldName);
        formField.setType("text");
        formField.setValue(intentModel.getSjbm());
        formField.setReadOnly(true);
        fields.add(formField);

        formField = new SimpleFormField2<User>();
        fieldName = getString(R.string.design_task_ylbfb);
        formField.setName(fieldName);
        formField.setType("text");
        formField.setValue(intentModel.getBfb());
        formField.setReadOnly(true);
        fields.add(formField);
    }

    /**
     * 显示详情，并请求设计人员的下拉列表
     *
     * @param data
     */
    private void getSJRYSelect(GetSJRWTaskDetailResponse data) {
        displayView();

        //请求设计人员列表，显示在下拉列表中
        requestGetSJRYSelect();
    }

    /**
     * 请求设计人员列表，显示在下拉列表中
     */
    private void requestGetSJRYSelect() {
        // Asks for users holding role "sjry" within the user's ecode; the reply is handled in
        // onEventMainThread under GetUsersByRolesDone.
        WorkingSpotService.getInstance().getUsersByRoles("sjry", user.getEcode());
    }

    /**
     * 解析按角色获取的人员列表，按单位分组，并填充设计人员下拉列表
     *
     * @param event
     */
    private void handleGetsjrySelect(ResponseEvent event) {
        // Both maps are replaced on every response, so only the latest list is used.
        idToUserListMap = new HashMap<>();
        GetRoleUsersResponse data = (GetRoleUsersResponse) event.getData();
        List<RoleGroup> roles = data.getRoles();
        userNameToIdMap = new HashMap<>();//人员名字到id的映射

        for (RoleGroup roleGroup : roles) {
            List<UserInfo> userinfoList = roleGroup.getUsers();
            for (UserInfo userInfo : userinfoList) {

                //提取id和名字
                userNameToIdMap.put(userInfo.getName(), userInfo.getId());

                //生成idToUserListMap
                String groupid = userInfo.getGroupid();
                List<UserInfo> list;
                // Users are appended per group in response order; e.g. two users in group "u1" and
                // one in "u2" give "u1" → [first, second] and "u2" → [third].
                if (idToUserListMap.containsKey(groupid)) {
                    list = idToUserListMap.get(groupid);
                } else {
                    list = new ArrayList<>();
                }
                list.add(userInfo);
                idToUserListMap.put(groupid, list);

            }

        }
        // Only users whose group id equals the task's unit id are offered; with the example above
        // and unit id "u1", the spinner lists two names.
        List<UserInfo> listSJY = idToUserListMap.get(responseData.getTaskinfo().getUnitid());//得到设计院人员列表
        ArrayList<String> sjryNamelist = new ArrayList<>();
        // With no matching group the spinner is built with an empty list.
        if (listSJY != null) {
            for (UserInfo userinfo : listSJY) {
                sjryNamelist.add(userinfo.getName());
            }
        }
        // tv_view1 is handed to the spinner and is the view onBtnPassClick reads the designer name
        // from.
        new CustomSpinner(this, ll_view1, tv_view1, null, sjryNamelist, -1);

    }

    /**
     * 下载附件完毕
     *
     * @param event
     */
    private void handleDownloadFileDoneEvent(ResponseEvent event) {
        String url = (String) event.getData();
        // The unique name is the text after the last slash, e.g. "files/abc.pdf" gives "abc.pdf";
        // with no slash, lastIndexOf is -1 and the whole string is kept.
        int lastIndex = url.lastIndexOf("/");
        String uniqueName = url.substring(lastIndex + 1);

        //修改status为downloaded
        markDocumentAsDownloaded(uniqueName);

        // The file is cleared from the application's downloading set after its documents are
        // marked.
        HostApplication.getApplication().removeDownloadingFile(uniqueName);
    }

    /**
     * 标记文件为"已下载"状态，并更新至数据库
     *
     * @param uniqueName
     */
    private void markDocumentAsDownloaded(String uniqueName) {
        if (fileList == null) {
            return;
        }
        // Every document with a matching unique name is updated; the loop does not stop at the
        // first hit.
        for (Document document : fileList) {
            if (uniqueName.equals(document.getUniqueName())) {
                document.setDownloading(false);
                document.setDownloaded(true);

                //更新状态信息至数据库
                DocumentBusinessService.getInstance().markAsDownloaded(document.getUniqueName());
            }
        }

        // Resetting the list refreshes the attachment rows with the new flags.
        fileAdapter.setList(fileList);
        ToastUtil.show(this, getString(R.string.documents_download_fail3), Toast.LENGTH_SHORT);
    }

    /**
     * Reverts documents to not-downloaded after a failed download and clears them from the
     * downloading set.
     */
    private void markDocumentAsNew(String url) {
        if (fileList == null) {
            return;
        }
        for (Document document : fileList) {
            // Matches by url rather than unique name, since the failure event carries the url.
            if (url.equals(document.getUrl())) {
                document.setDownloading(false);
                document.setDownloaded(false);
                //更新状态信息至数据库
                DocumentBusinessService.getInstance().markAsNew(document.getUniqueName());
                HostApplication.getApplication().removeDownloadingFile(document.getUniqueName());
            }
        }

        fileAdapter.setList(fileList);
    }

    public void onEventMainThread(UIEvent event) {
        // Only toasts addressed to this activity are shown; other UI events are ignored.
        if (event.isToastForTarget(this)) {
            ToastUtil.showShort(this, event.getMessage());
            return;
        }
    }

    public void onEventMainThread(ResponseEvent event) {
        // Any failed response dismisses the loading dialog and shows the server message; only a
        // failed download needs further work.
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(this, event.getMessage());

            switch (event.getId()) {
                case ResponseEventStatus.FILE_OPERATION_DOWNLOAD_FINISH://下载附件
                    String url = (String) event.getData();
                    // The failure event's data is the download url, passed on to
                    // markDocumentAsNew.
                    markDocumentAsNew(url);
                    break;
                default:
                    break;
            }

            return;
        }

        // Successful responses are routed by event id.
        switch (event.getId()) {
            case ResponseEventStatus.FILE_OPERATION_DOWNLOAD_FINISH://下载附件
                handleDownloadFileDoneEvent(event);
                break;
            // Accepting and rejecting both end the same way: a success toast, then the page
            // closes.
            case ResponseEventStatus.DESIGN_TASK_ACCEPT:
                ToastUtil.show(DesignTaskAcceptSJActivity.this, getString(R.string.submit_success), Toast.LENGTH_SHORT);
                finish();
                break;
            case ResponseEventStatus.DESIGN_TASK_REJECT:
                ToastUtil.show(DesignTaskAcceptSJActivity.this, getString(R.string.submit_success), Toast.LENGTH_SHORT);
                finish();
                break;
            case ResponseEventStatus.GetUsersByRolesDone:
                LoadingDialogUtil.dismiss();
                //请求设计人员列表成功
                handleGetsjrySelect(event);
                break;
            // This id is handled exactly like GetUsersByRolesDone, so a user list that arrives
            // under either id fills the spinner.
            case ResponseEventStatus.CONSTRUCT_TASK_SGDW_SELECT://请求人员列表，显示在下拉列表中
                LoadingDialogUtil.dismiss();
                //请求设计人员列表成功
                handleGetsjrySelect(event);
                break;
            default:
                break;

        }
    }
}
