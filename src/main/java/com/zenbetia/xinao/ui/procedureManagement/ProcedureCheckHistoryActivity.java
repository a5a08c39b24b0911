/*
 * Shows the records of the current procedure in a list and lets the user add, reopen, delete or
 * finish them. onCreate registers for EventBus, reads the current project and procedure from
 * HostApplication and trims the permission passed in the intent. It then posts a refresh event to
 * itself, which makes ProjectService load the records; the answering ResponseEvent rebuilds the
 * list and decides whether the new-record button shows. Adding a record passes two server checks
 * before jumpNext, and opening one first fetches its photo template over Retrofit. Both paths
 * start a feedback activity for result, and any result triggers the same refresh; deletes and
 * finishing also come back as ResponseEvents.
 */
package com.zenbetia.xinao.ui.procedureManagement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ServiceKeys;
import com.zenbetia.xinao.adapter.ProcedureCheckHistoryAdapter;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.permission.ProcedurePermission;
import com.zenbetia.xinao.model.business.procedure.AProcedure2;
import com.zenbetia.xinao.model.business.procedure.CheckResult;
import com.zenbetia.xinao.model.business.procedure.ProcedureCheckApplication;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.model.business.spot.info.form.ProcedureForm;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField;
import com.zenbetia.xinao.network.response.adapter.ProcedureExistingDataAdapter2;
import com.zenbetia.xinao.network.response.model.GetGXReportResponse.GetGXReportResponse2;
import com.zenbetia.xinao.network.response.model.GetGXReportResponse.GetGxPhotosBean;
import com.zenbetia.xinao.network.response.model.GetGXReportResponse.ProSetGxTemplateByGxidBean;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.ui.procedureManagement.response.BaseBean;
import com.zenbetia.xinao.ui.procedureManagement.response.BaseBeanNew;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;

import java.io.Serializable;
import java.util.List;

import rx.Observable;

/**
 * <p>
 * 描述：审核记录 <br/>
 * 功能：显示审核记录 <br/>
 */
public class ProcedureCheckHistoryActivity extends BaseActivity {

    public static final String INTENT_KEY_PROCEDURE = "INTENT_KEY_PROCEDURE";
    /**
     * 组标题 管道穿越-成洞
     */
    public static final String INTENT_KEY_PROCEDURE_GROUP_TITLE = "INTENT_KEY_PROCEDURE_GROUP_TITLE";
    /**
     * Extra carrying a Serializable ProcedurePermission; initDataSource reads it, and the feedback
     * activities receive the permission as adjusted here under the same key.
     */
    public static final String INTENT_KEY_PERMISSION = "INTENT_KEY_PERMISSION";

    /**
     * 服务器返回不通过状态
     */
    private static final String PROCEDURE_STATE_NO_PASS = "2";

    /**
     * 跳转反馈页面的请求码
     */
    private static final int REQUEST_CODE = 10003;

    private TextView tvTitle;
    private ListView lvRecords;
    private Button btnNew;
    private TextView tvAction;

    /**
     * Project and procedure come from HostApplication in initDataSource and every request and
     * permission rule reads them; the procedure's record list is rebuilt in place on each load.
     */
    private Project currentProject;
    private AProcedure2 currentProcedure;
    /**
     * Captured from currentProcedure.getCheckApplications() after each load; its size gives
     * upDataPos when a new record is opened.
     */
    private List<ProcedureCheckApplication> checkApplications;
    private String groupTitle;
    /**
     * Mutated in place by updatePermission and by handleGetProcedureExistingData, so the flags
     * that gate buttons and long-press deletion can differ from what the intent carried.
     */
    private ProcedurePermission permission;
    private ProcedureCheckHistoryAdapter adapter;
    /**
     * -1 means no record waits to be opened; any other value is consumed and reset by the next
     * load.
     */
    private int indexToOpen = -1;
    /**
     * Read from the intent extra "iskao" on each load; when true the new button skips the server
     * checks and report permission is forced on.
     */
    private boolean iskao;
    /**
     * Row last clicked, restored with setSelection after each load; the initial value 1 is the one
     * that skips restoring.
     */
    private int processPosition = 1;
    /**
     * Set when the project typeid is "1", "2", "3" or "10"; only the 钢管焊接 rule reads it.
     */
    private boolean isgg;
    /**
     * Photo template of the record last opened, filled by getGxphotos and passed on as the "list"
     * extra.
     */
    private List<GetGxPhotosBean.DataDTO.StandardDTO.ProGxTemplatePhotoDTOListDTO> proGxTemplatePhotoDTOList;

    /**
     * Filled asynchronously by getProSetGxTemplateByGxid; whether it is empty picks which feedback
     * or update activity is started.
     */
    private List<ProSetGxTemplateByGxidBean.DataDTO.AppProSetGxTemplateDTOListDTO> appProSetGxTemplateDTOList;

    /**
     * gxbynumber不为0时为true
     */
    private boolean verifyShiya;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_procedure_check_history);

        //注册EventBus，使得onEventMainThread可以接收EventBus传过来的数据。
        EventBusUtil.register(this);

        // EventBus is registered above, before the refresh post below, otherwise the first load
        // would be missed; initDataSource must run before initUI because initUI reads
        // currentProcedure and permission.
        initDataSource();
        initUI();
        // Starts the first load through this activity's own UIEvent handler, which calls
        // getProcedureHistoryData.
        EventBusUtil.post(new UIEvent(UIEventStatus.PROCEDURE_REFRESH_DATA, this));
    }

    @Override
    protected void onDestroy() {
        //一定要在onDestroy中注销掉
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from a feedback or state activity reloads the records, whatever resultCode
        // is; other request codes go to the base class.
        switch (requestCode) {
            case REQUEST_CODE:
                EventBusUtil.post(new UIEvent(UIEventStatus.PROCEDURE_REFRESH_DATA, this));
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onBackButtonClicked(View view) {
        finish();
    }

    public void onActionButtonClicked(View view) {
        List<ProcedureCheckApplication> checkApplications = currentProcedure.getCheckApplications();
        // With no records the later checks would mostly pass, since isMandatoryCheckerChecked
        // returns true on an empty list, so this guard comes first.
        if (ListUtil.isEmpty(checkApplications)) {
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.procedure_dialog_prompt_no_check_application), this));
            return;
        }

        // Prompts are tried in order: mandatory checker missing, then not all passed, and only
        // then the yes/no finish dialog whose confirmation runs finishProcedure through
        // dialogListener. Example: two records, one lacking its mandatory check, and the current
        // user is such a checker gives ..._required1 in OK style.
        int messageId;
        CustomAlertDialog.DialogStyle dialogStyle = CustomAlertDialog.DialogStyle.OK;
        if (!isMandatoryCheckerChecked()) {
            if (isCurrentUserMandatoryChecker()) {
                messageId = R.string.procedure_dialog_prompt_mandatory_user_check_required1;
            } else {
                messageId = R.string.procedure_dialog_prompt_mandatory_user_check_required;
            }
        } else if (!isAllCheckApplicationPassed()) {
            messageId = R.string.procedure_dialog_prompt_all_check_application_pass_required;
        } else {
            messageId = R.string.procedure_dialog_prompt_finish_info;
            dialogStyle = CustomAlertDialog.DialogStyle.YESNO;
        }

        String title = getString(R.string.dialog_title_prompt);
        String message = getString(messageId);
        CustomAlertDialog dialog = new CustomAlertDialog(this, title, message, dialogListener, dialogStyle);
        // OK style only informs and has one close button; YESNO puts the cancel text on the
        // positive button and the ok text on the negative one.
        if (dialogStyle == CustomAlertDialog.DialogStyle.OK) {
            dialog.setPositiveButtonTitle(getString(R.string.close));
        } else {
            dialog.setPositiveButtonTitle(getString(R.string.cancel));
            dialog.setNegativeButtonTitle(getString(R.string.ok));
        }

        dialog.show();
    }

    public void onNewButtonClicked(View view) {
        // With iskao set the two server checks are skipped; otherwise the flag for getBoolean is
        // true only when the group title starts with 管道穿越 or the procedure name starts with 管道探伤.
        if (iskao) {
            jumpNext();
        } else {
            // Two strings shorter than four characters can start with neither prefix, so false.
            if (groupTitle.length() < 4 && currentProcedure.getName().length() < 4) {
                getBoolean(false);
            } else {
                // Example: group title 管道穿越-成洞 makes ggs true, so getBoolean(true) runs whatever
                // the procedure name is.
                String gg = "管道穿越";
                String tt = "管道探伤";
                boolean ggs = groupTitle.startsWith(gg);
                boolean tts = currentProcedure.getName().startsWith(tt);
                if (ggs || tts) {
                    getBoolean(true);
                } else {
                    getBoolean(false);
                }
            }

        }
    }

    /**
     * 查询是否能进行下一步操作
     */
    public void getBoolean(Boolean equals) {
        // First of two chained checks; the permission endpoint gets project id, user group id,
        // project typeid and the prefix flag. A failed result opens diaplayDialog, which closes
        // this activity on dismissal, and success moves on to getGxCheckprev. Network errors only
        // toast and keep the user here.
        LoadingDialogUtil.show(this, "正在加载");
        User user = HostApplication.getApplication().getCurrentUser();
        Observable<BaseBean> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL)
                .getCheckGXHsjdAndAqjdPermission(currentProcedure.getProjectId(), user.getGroupId(), currentProject.getTypeid(), equals);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<BaseBean>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(ProcedureCheckHistoryActivity.this, "失败" + errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(BaseBean response) {
                LoadingDialogUtil.dismiss();
                if (!response.isSuccess()) {
                    diaplayDialog(response.getMessage());
                } else {
                    //查询是否上报过
                    getGxCheckprev();
                }
            }
        });
    }

    /***查询是否上报过*/
    public void getGxCheckprev() {
        // Second check, against BASEURL_NEW with the procedure id. Only code "00000" goes on to
        // jumpNext; any other code shows its msg and closes the activity on dismissal.
        LoadingDialogUtil.show(this, "正在加载");
        HostApplication.getApplication().getCurrentUser();
        Observable<BaseBeanNew> obsevable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL_NEW)
                .getGxCheckprev(currentProcedure.getId());
        ObservableDecorator.decorate(obsevable).subscribe(new SimpleSubscriber<BaseBeanNew>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(ProcedureCheckHistoryActivity.this, "失败" + errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(BaseBeanNew baseBean) {
                LoadingDialogUtil.dismiss();
                if (!baseBean.getCode().equals("00000")) {
                    diaplayDialog1(baseBean.getMsg());
                } else {
                    //执行下一步操作
                    jumpNext();
                }
            }
        });
    }

    /**
     * Whichever button is pressed, back finishes this activity, so a refused permission leaves the
     * screen.
     */
    private void diaplayDialog(String message) {
        CustomAlertDialog alertDialog = new CustomAlertDialog(this, "温馨提示", message, new CustomAlertDialog.OnCustomDialogListener() {
            @Override
            public void back(boolean cancelled) {
                finish();
            }
        }, CustomAlertDialog.DialogStyle.OK);
        alertDialog.setPositiveButtonTitle("知道了");
        alertDialog.show();
    }

    /**
     * Same behaviour for a refused report check: the message is shown and the activity closes on
     * dismissal.
     */
    private void diaplayDialog1(String message) {
        CustomAlertDialog alertDialog = new CustomAlertDialog(this, "温馨提示", message, new CustomAlertDialog.OnCustomDialogListener() {
            @Override
            public void back(boolean cancelled) {
                finish();
            }
        }, CustomAlertDialog.DialogStyle.OK);
        alertDialog.setPositiveButtonTitle("知道了");
        alertDialog.show();
    }

    /***执行下一步跳转页面操作*/
    public void jumpNext() {
        // Logs, then makes the procedure's new record the shared current one before any branch, so
        // the feedback screen opened now or from displayDialog works on it. With report
        // permission, any record in state "2" asks for confirmation instead of going straight on.
        addOperLogNew();

        List<ProcedureCheckApplication> checkApplications = currentProcedure.getCheckApplications();
        //添加记录
        HostApplication.getApplication().setCurrentProcedureCheckApplication(currentProcedure.getNewCheckApplication());
        if (permission.isCanApplyCheck()) {
            // The loop stops at the first not-passed record; records in any other state never
            // prompt.
            for (ProcedureCheckApplication procedureCheckApplication : checkApplications) {
                String state = procedureCheckApplication.getState();
                //包含不通过记录
                if (state.equals(PROCEDURE_STATE_NO_PASS)) {
                    //弹框询问操作
                    displayDialog();
                    return;
                }
            }
        }
        gotoProcedureFeedbackActivityForNew(currentProcedure.getNewCheckApplication());
    }

    /**
     * 存在不通过的记录，是否弹框
     */
    private void displayDialog() {
        // Navigation happens only when back reports not cancelled; 否 sits on the positive button
        // and 是 on the negative one.
        CustomAlertDialog dialog = new CustomAlertDialog(this, getString(R.string.dialog_title_prompt), "存在不通过的记录，是否新增工序记录？", new CustomAlertDialog.OnCustomDialogListener() {
            @Override
            public void back(boolean cancelled) {
                if (!cancelled) {
                    ProcedureCheckHistoryActivity.this.gotoProcedureFeedbackActivityForNew(ProcedureCheckHistoryActivity.this.currentProcedure.getNewCheckApplication());
                }
            }
        }, CustomAlertDialog.DialogStyle.YESNO);

        dialog.setPositiveButtonTitle("否");
        dialog.setNegativeButtonTitle("是");

        dialog.show();
    }

    /**
     * Used by the finish prompt; finishProcedure runs only when the dialog reports it was not
     * cancelled.
     */
    private CustomAlertDialog.OnCustomDialogListener dialogListener = new CustomAlertDialog.OnCustomDialogListener() {
        @Override
        public void back(boolean cancelled) {
            if (!cancelled) {
                finishProcedure();
            }
        }
    };

    private AdapterView.OnItemClickListener onCheckApplicationClickedListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ProcedureCheckApplication checkApplication = adapter.getList().get(position);
            //记录操作日志
            addOperLogItem(checkApplication);

            String state = checkApplication.getState();
            //记录点击位置，刷新后滚动回该位置
            processPosition = position;

            // Only the first form of the record is touched. For a not-passed record, state "2",
            // its fields are unlocked so they can be edited again; other states keep their
            // read-only flags.
            if (!ListUtil.isEmpty(checkApplication.getSpotInfo().getForms())) {
                ProcedureForm procedureForm = checkApplication.getSpotInfo().getForms().get(0);
                List<SimpleFormField> fields = procedureForm.getSimpleFields();
                if (state.equals(String.valueOf(PROCEDURE_STATE_NO_PASS))) {
                    //不通过的记录可重新编辑
                    for (SimpleFormField simpleFormField : fields) {
                        simpleFormField.setReadOnly(false);
                    }
                }
            }
            // The record becomes the shared current one before the template fetch; getGxphotos
            // then picks the activity and passes position as upDataPos.
            HostApplication.getApplication().setCurrentProcedureCheckApplication(checkApplication);
            getGxphotos(checkApplication, position, state);


        }
    };

    private void addOperLogNew() {
        User user = HostApplication.getApplication().getCurrentUser();
        String bigType = getString(R.string.menu_name_procedure_management);
        String memo = getString(R.string.operation_log_procedure_management_clicked_add_record);
        LogService.getInstance().addOperLog(user, bigType, memo);
    }

    /**
     * Decides whether and how a record may be deleted, and returns true on every path so the press
     * is consumed. Without any of the three report permissions nothing happens, and a finished
     * procedure or project only toasts. When the new record has data or verifyShiya is set, the
     * last row has its own rule; other rows need a deletable state, no check result other than
     * "0", and the current user as applicant.
     */
    private AdapterView.OnItemLongClickListener onLongCheckApplicationClickedListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            //判断权限是否允许
            if (!permission.isCanApplyCheck() && !permission.isCanDoCYGX() && !permission.isCanDoTSGX()) {
                //此时如果不能进行上报，直接退出即可
                return true;
            }

            //判断工序是否已经办结，如果已经办结，则不进行长按事件消息
            if (currentProcedure.isFinished() || currentProject.isFinished()) {
                ToastUtil.show(ProcedureCheckHistoryActivity.this, "该工序或该工程已经完工，无法进行删除操作", Toast.LENGTH_SHORT);
                return true;
            }

            // Position indexes this list, which showCheckApplications extends with the new record
            // when it has data, so in that case the last row is that pending record.
            List<ProcedureCheckApplication> checkApplications = currentProcedure.getCheckApplications();
            //长按的记录
            ProcedureCheckApplication procedureCheckApplication = checkApplications.get(position);
            //查看当前登录者是否为上报者
            User user = HostApplication.getApplication().getCurrentUser();

            //判断新增不为空
            if (currentProcedure.getNewCheckApplication().hasData() || verifyShiya) {
                //判断记录为最后一条
                if (checkApplications.size() == position + 1) {
                    //最后一条，需要判断是否正常上报
                    if (procedureCheckApplication.getSpotInfo() != null) {
                        // No uploader on the spot info sends the record to the not-reported
                        // delete; otherwise only the user who uploaded the first file may delete.
                        // Example: first file uploaded by user A, current user B gives a toast
                        // naming the uploader and no dialog.
                        if (procedureCheckApplication.getSpotInfo().getUploadedBy() == null) {
                            displayDeleteDialog(procedureCheckApplication, true);
                        } else {
                            //表示正常上报的，需要判断是否为上报者
                            String uploadId = procedureCheckApplication.getSpotInfo().getFiles().get(0).getUploadedBy().getId();
                            String name = procedureCheckApplication.getSpotInfo().getFiles().get(0).getUploadedBy().getRealName();
                            if (user.getId().equals(uploadId)) {
                                displayDeleteDialog(procedureCheckApplication, true);
                            } else {
                                ToastUtil.show(ProcedureCheckHistoryActivity.this, "当前记录由【" + name + "】上报，不支持其他人删除", Toast.LENGTH_SHORT);
                                return true;
                            }
                        }
                        return true;
                    } else {
                        // A last row without spot info cannot be deleted.
                        ToastUtil.show(ProcedureCheckHistoryActivity.this, "当前记录不支持删除", Toast.LENGTH_SHORT);
                        return true;
                    }

                }
            }

            //状态为-1、0或3之一时才允许删除
            boolean isDeletableState = false;
            // Reached for rows outside the last-row rule; only states "-1", "0" and "3" qualify
            // for deletion.
            if (procedureCheckApplication.getState().equals("-1") || procedureCheckApplication.getState().equals("0") || procedureCheckApplication.getState().equals("3")) {
                isDeletableState = true;
            }
            boolean hasReportPermission = false;

            //具有上报权限
            if (permission.isCanApplyCheck() || permission.isCanDoCYGX() || permission.isCanDoTSGX()) {
                hasReportPermission = true;
            }

            if (isDeletableState && hasReportPermission) {
                //存在状态不为0的验收结果时不允许删除
                boolean isShiya = false;
                // isShiya ends true if any check result has a state other than "0"; with no check
                // results it stays false and deletion may go on.
                for (CheckResult i : procedureCheckApplication.getCheckResults()) {
                    if (!i.getState().equals("0")) {
                        isShiya = true;
                        break;
                    } else {
                        isShiya = false;
                    }
                }

                boolean canApplyCheck = false;
                if (permission.isCanApplyCheck() || permission.isCanDoCYGX() || permission.isCanDoTSGX()) {
                    canApplyCheck = true;
                }


                if (canApplyCheck && !isShiya) {
                    // Only the applicant may delete. State "-1" uses the not-reported delete,
                    // while "0" and "3" go through deleteProcedureCheckState with procedure id and
                    // index.
                    if (procedureCheckApplication.getAppliedBy().getId().equals(user.getId())) {
                        //表示可以删除
                        if (procedureCheckApplication.getState().equals("-1")) {
                            //待补充
                            displayDeleteDialog(procedureCheckApplication, true);
                        } else {
                            displayDeleteDialog(procedureCheckApplication, false);
                        }
                    } else {
                        //不能删除
                        ToastUtil.show(ProcedureCheckHistoryActivity.this, "当前记录由【" + procedureCheckApplication.getAppliedBy().getRealName() + "】上报，不支持其他人删除", Toast.LENGTH_SHORT);
                    }
                } else {
                    //不能删除
                    ToastUtil.show(ProcedureCheckHistoryActivity.this, "当前报验记录不支持删除", Toast.LENGTH_SHORT);
                }
            } else {
                //不能删除
                ToastUtil.show(ProcedureCheckHistoryActivity.this, "当前报验记录不支持删除", Toast.LENGTH_SHORT);
            }

            return true;
        }
    };


    /**
     * The finish action is made visible only when finishing is allowed, which updatePermission has
     * already limited to unfinished procedures in unfinished projects.
     */
    private void initUI() {
        tvTitle = (TextView) findView(R.id.tv_title);
        tvTitle.setText(currentProcedure.getName());

        lvRecords = (ListView) findView(R.id.lv_records);
        lvRecords.setOnItemClickListener(onCheckApplicationClickedListener);
        lvRecords.setOnItemLongClickListener(onLongCheckApplicationClickedListener);

        // btnNew visibility is set by each load, not here.
        btnNew = (Button) findView(R.id.btn_new);
        tvAction = (TextView) findView(R.id.tv_action);
        tvAction.setText(R.string.procedure_finish);

        if (permission.isCanFinish()) {
            tvAction.setVisibility(View.VISIBLE);

        }
    }

    private void initDataSource() {
        // Both objects come from shared application state, so the caller must set them before
        // starting this activity; the template config request begins here and answers later.
        currentProject = HostApplication.getApplication().getCurrentProject();
        currentProcedure = HostApplication.getApplication().getCurrentProcedure();
        //获取配置表的数据
        getProSetGxTemplateByGxid(currentProcedure.getGxid());

        //获取所有权限
        groupTitle = getIntent().getStringExtra(INTENT_KEY_PROCEDURE_GROUP_TITLE);
        permission = (ProcedurePermission) this.getIntent().getSerializableExtra(INTENT_KEY_PERMISSION);

        // Finished-state dialogs show only to users who could report, and a finished project takes
        // precedence over a finished procedure. Both branches end in updatePermission; the early
        // return only skips the procedure dialog.
        if (permission.isCanApplyCheck() && currentProject.isFinished()) {
            showFinishDialog();
            updatePermission(currentProject);
            return;
        } else if (permission.isCanApplyCheck() && currentProcedure.isFinished()) {
            showCompleteDialog();
        }
        updatePermission(currentProject);
    }

    /**
     * The listener ignores the button, so the screen stays open; updatePermission then clears
     * every flag because the project is finished.
     */
    private void showFinishDialog() {
        CustomAlertDialog dialog = new CustomAlertDialog(this, getString(R.string.dialog_title_prompt), getString(R.string.procedure_donot_finish_current_project), new CustomAlertDialog.OnCustomDialogListener() {
            @Override
            public void back(boolean cancelled) {
            }
        }, CustomAlertDialog.DialogStyle.OK);

        dialog.setPositiveButtonTitle(getString(R.string.ok));
        dialog.show();
    }

    /**
     * Also informational; for a finished procedure only canFinish is cleared afterwards, so the
     * report flags stay as passed in.
     */
    private void showCompleteDialog() {
        CustomAlertDialog dialog = new CustomAlertDialog(this, getString(R.string.dialog_title_prompt), getString(R.string.procedure_donot_finish_current_procedure), new CustomAlertDialog.OnCustomDialogListener() {
            @Override
            public void back(boolean cancelled) {
            }
        }, CustomAlertDialog.DialogStyle.OK);

        dialog.setPositiveButtonTitle(getString(R.string.ok));
        dialog.show();
    }

    /**
     * Example: project unfinished, canFinish true, procedure finished leaves only canFinish false.
     * A finished project sets all five flags false, and the last line keeps canFinish false.
     */
    private void updatePermission(Project project) {
        if (project.isFinished()) {
            permission.setCanApplyCheck(false);
            permission.setCanCheck(false);
            permission.setCanFinish(false);
            permission.setCanDoCYGX(false);
            permission.setCanDoTSGX(false);
        }
        permission.setCanFinish(permission.isCanFinish() && !currentProcedure.isFinished());
    }

    /**
     * Hides the new button until the answer arrives; success comes back as
     * GetProcedureExistingDataEvent, and a failed ResponseEvent closes the loading dialog.
     */
    private void getProcedureHistoryData() {
        LoadingDialogUtil.show(this, R.string.procedure_getting_data);
        ProjectService.getInstance().getProcedureExistingData2(currentProcedure);
        btnNew.setVisibility(View.GONE);

    }

    private void handleGetProcedureExistingData(ResponseEvent event) {
        // Emptying the list and the new record first lets the adapter rebuild both from the
        // response instead of adding to the previous load.
        currentProcedure.getCheckApplications().clear();
        currentProcedure.setNewCheckApplication(null);

        GetGXReportResponse2 response = (GetGXReportResponse2) event.getData();
        //判断是否为释压条件
        int gxbynumber = response.getGxbynumber();
        //判断最大验收次数
        int maxcheck = response.getMaxcheck();
        // gxbynumber 0 falls back to maxcheck. Example: gxbynumber 0 with maxcheck 5 gives
        // verifyShiya false and 5 passed to the adapter; gxbynumber 3 gives verifyShiya true and 3
        // passed. verifyShiya must be set before showCheckApplications, which reads it.
        verifyShiya = gxbynumber != 0;
        if (gxbynumber == 0) {
            gxbynumber = maxcheck;
        }

        User user = HostApplication.getApplication().getCurrentUser();
        // Refills currentProcedure's records and new record from the response for this user and
        // count.
        ProcedureExistingDataAdapter2.getInstance().adapt(user, currentProcedure, response, gxbynumber);

        showCheckApplications();

        // Captured after showCheckApplications, so it includes the appended new record when that
        // has data.
        checkApplications = currentProcedure.getCheckApplications();

        LoadingDialogUtil.dismiss();

        //判断进行跳转
        if (indexToOpen != -1) {
            // indexToOpen is the index of a record to open once data has loaded, set by UIEvent
            // 10004006. It must be a valid index into the freshly built list. It is set back to -1
            // here, so the jump happens only once.
            int pendingIndex = indexToOpen;
            indexToOpen = -1;
            HostApplication.getApplication().setCurrentProcedureCheckApplication(currentProcedure.getCheckApplications().get(pendingIndex));
            // The PROCEDURE_ADD event is meant for other subscribers; this activity's UIEvent
            // switch has no case for it.
            EventBusUtil.post(new UIEvent(UIEventStatus.PROCEDURE_ADD, this));
        }
        iskao = getIntent().getBooleanExtra("iskao", false);
        //先确定下上报的权限
        if (iskao) {
            // Once set here, canApplyCheck stays on for later loads and for the permission passed
            // to feedback screens.
            permission.setCanApplyCheck(true);
        }

        // isgg only becomes true here and is not reset by later loads.
        if (currentProject.getTypeid().equals("1") || currentProject.getTypeid().equals("2") || currentProject.getTypeid().equals("3") || currentProject.getTypeid().equals("10")) {
            isgg = true;
        }

        String role = HostApplication.getApplication().getCurrentUser().getRole();
        // The three named procedures, PE管焊接, 管道除锈 and 钢管焊接, are decided by role text: a matching
        // role both shows the button and grants report permission. Other procedures use the
        // general rules below, which only show the button. The closing scroll restore runs only in
        // that general branch; showCheckApplications has already restored it for all.
        if ("PE管焊接".equals(currentProcedure.getName()) && role.contains("pehg01") && !currentProcedure.isFinished()) {
            //PE管焊接还没有办结时，显示新增按钮
            btnNew.setVisibility(View.VISIBLE);
            permission.setCanApplyCheck(true);
        } else if ("管道除锈".equals(currentProcedure.getName()) && !currentProcedure.isFinished() && role.contains("gghg01")) {
            btnNew.setVisibility(View.VISIBLE);
            permission.setCanApplyCheck(true);
        } else if ("钢管焊接".equals(currentProcedure.getName()) && !currentProcedure.isFinished() && isgg) {
            if (role.contains("gghg01")) {
                btnNew.setVisibility(View.VISIBLE);
                permission.setCanApplyCheck(true);
            }
        } else {

            // General rule: report permission on an unfinished procedure that is neither 管道探伤 nor
            // in a 管道穿越 group; those two rely on their own flags below.
            if (permission.isCanApplyCheck() && !currentProcedure.isFinished() && !"管道探伤".equals(currentProcedure.getName()) && !groupTitle.startsWith("管道穿越")
            ) {
                btnNew.setVisibility(View.VISIBLE);
            }

            //管道穿越
            if (permission.isCanDoCYGX() && groupTitle.startsWith("管道穿越") && !currentProcedure.isFinished()) {
                // Group titles starting with 管道穿越 need isCanDoCYGX rather than canApplyCheck.
                btnNew.setVisibility(View.VISIBLE);
                if (currentProcedure.getName().equals("管道施工-回拖") && ProcedureManager.isCanDoCY_HUITUO == false) {
                    btnNew.setVisibility(View.VISIBLE);
                }
            }

            //管道探伤
            if (permission.isCanDoTSGX() && "管道探伤".equals(currentProcedure.getName()) && !currentProcedure.isFinished()) {
                // 管道探伤 needs isCanDoTSGX.
                btnNew.setVisibility(View.VISIBLE);
            }


            //列表不是首条展示时，滚动到上次点击的位置
            if (processPosition != 1) {
                lvRecords.setSelection(processPosition);
            }

        }

    }

    private void showCheckApplications() {
        ProcedureCheckApplication newCheckApplication = currentProcedure.getNewCheckApplication();

        // Empty means no records, no new-record data and verifyShiya false; then the old adapter
        // is notified and dropped and a toast is posted.
        if (ListUtil.isEmpty(currentProcedure.getCheckApplications()) && !newCheckApplication.hasData() && !verifyShiya) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                adapter = null;
            }

            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.procedure_no_check_application_record), this));
        } else {
            adapter = new ProcedureCheckHistoryAdapter(this);

            List<ProcedureCheckApplication> checkApplications = currentProcedure.getCheckApplications();
            // A new record with data is appended to the procedure's own list, so later reads of
            // getCheckApplications see it as the last row, and the new button is hidden while it
            // is listed.
            if (newCheckApplication.hasData()) {
                checkApplications.add(newCheckApplication);
                btnNew.setVisibility(View.GONE);
            }

            adapter.setList(checkApplications);
            lvRecords.setAdapter(adapter);

            //列表不是首条展示时，滚动到上次点击的位置
            if (processPosition != 1) {
                lvRecords.setSelection(processPosition);
            }

        }
    }

    private void gotoProcedureFeedbackActivityForNew(ProcedureCheckApplication checkApplication) {
        HostApplication.getApplication().setCurrentProcedureCheckApplication(checkApplication);
        Intent intent;
        // Chosen by whether the template config list from getProSetGxTemplateByGxid has arrived
        // with entries: empty uses ProcedureFeedbackActivity3, otherwise
        // ProcedureFeedbackActivity2.
        if (ListUtil.isEmpty(appProSetGxTemplateDTOList)) {
            intent = new Intent(this, ProcedureFeedbackActivity3.class);
        } else {
            intent = new Intent(this, ProcedureFeedbackActivity2.class);
        }
        intent.putExtra("INTENT_KEY_GROUP_TITLE", groupTitle);
        intent.putExtra(INTENT_KEY_PERMISSION, permission);
        intent.putExtra("verifyShiya", verifyShiya);
        intent.putExtra("isNew", true);
        intent.putExtra("newList", (Serializable) appProSetGxTemplateDTOList);
        // Both branches give upDataPos equal to the current list size; for example 3 listed
        // records gives 3.
        if (checkApplications.size() >= 1) {
            intent.putExtra("upDataPos", checkApplications.size());
        } else {
            intent.putExtra("upDataPos", 0);
        }
        this.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Opening an existing record passes its list position as upDataPos, its state, and the photo
     * template from getGxphotos, which the new-record path does not send.
     */
    private void gotoProcedureFeedbackActivity(ProcedureCheckApplication checkApplication, String state, int upDataPos) {
        HostApplication.getApplication().setCurrentProcedureCheckApplication(checkApplication);
        Intent intent;
        if (ListUtil.isEmpty(appProSetGxTemplateDTOList)) {
            intent = new Intent(this, ProcedureFeedbackActivity3.class);
        } else {
            intent = new Intent(this, ProcedureFeedbackActivity2.class);
        }
        intent.putExtra("INTENT_KEY_GROUP_TITLE", groupTitle);
        intent.putExtra(INTENT_KEY_PERMISSION, permission);
        intent.putExtra("upDataPos", upDataPos);
        intent.putExtra("verifyShiya", verifyShiya);
        intent.putExtra("list", (Serializable) proGxTemplatePhotoDTOList);
        intent.putExtra("newList", (Serializable) appProSetGxTemplateDTOList);
        intent.putExtra("state", state);
        this.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Used when the user holds none of the three report permissions; the same template check picks
     * the state-update screen or WXZYFeedbackActivity11. The permission extra uses a literal equal
     * to INTENT_KEY_PERMISSION.
     */
    private void gotoUpdateCheckApplicationStateActivity(ProcedureCheckApplication checkApplication, String state, int upDataPos) {
        HostApplication.getApplication().setCurrentProcedureCheckApplication(checkApplication);
        Intent intent;
        if (ListUtil.isEmpty(appProSetGxTemplateDTOList)) {
            intent = new Intent(this, ProcedureUpdateCheckApplicationStateActivity.class);
        } else {
            intent = new Intent(this, WXZYFeedbackActivity11.class);
        }
        intent.putExtra("list", (Serializable) proGxTemplatePhotoDTOList);
        intent.putExtra("INTENT_KEY_PERMISSION", permission);
        intent.putExtra("newList", (Serializable) appProSetGxTemplateDTOList);
        intent.putExtra("state", state);
        intent.putExtra("upDataPos", upDataPos);
        this.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * The status change goes through ProjectService; its answer arrives as
     * PROCEDURE_UPDATE_PROCEDURE_STATUS_DONE and is handled in
     * handleUpdateProcedureStatusResultEvent.
     */
    private void finishProcedure() {
        addOperLog();

        LoadingDialogUtil.show(this, R.string.procedure_updating_procedure_status);
        User user = HostApplication.getApplication().getCurrentUser();
        ProjectService.getInstance().updateProcedureFinishState(user, currentProcedure);
    }

    private void addOperLog() {
        User user = HostApplication.getApplication().getCurrentUser();
        String bigType = getString(R.string.menu_name_procedure_management);
        String memo = getString(R.string.operation_log_procedure_management_finish_procedure);
        LogService.getInstance().addOperLog(user, bigType, memo);
    }

    /**
     * Runs only for successful responses: hides the finish action, clears canFinish, and sets
     * status 1 on the local procedure object.
     */
    private void handleUpdateProcedureStatusResultEvent(ResponseEvent event) {
        LoadingDialogUtil.dismiss();

        EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.update_success), this));
        tvAction.setVisibility(View.GONE);

        permission.setCanFinish(false);
        currentProcedure.setStatus(1);
    }

    /**
     * Returns true for an empty list; onActionButtonClicked rules that case out first.
     */
    private boolean isMandatoryCheckerChecked() {
        List<ProcedureCheckApplication> checkApplications = currentProcedure.getCheckApplications();
        for (ProcedureCheckApplication checkApplication : checkApplications) {
            if (!checkApplication.isMandatoryCheckerChecked()) {
                return false;
            }
        }
        return true;
    }

    private boolean isAllCheckApplicationPassed() {
        List<ProcedureCheckApplication> checkApplications = currentProcedure.getCheckApplications();
        for (ProcedureCheckApplication checkApplication : checkApplications) {
            if (!checkApplication.isPassed()) {
                return false;
            }
        }

        // Even with every record passed, a new record holding data makes the result false.
        return !currentProcedure.getNewCheckApplication().hasData();
    }

    /**
     * Scans every check result of every record for a checker whose type matches an entry of
     * MANDATORY_CHECKER_TYPES, ignoring case, and whose id is the current user; the first match
     * returns true.
     */
    private boolean isCurrentUserMandatoryChecker() {
        User user = HostApplication.getApplication().getCurrentUser();
        String[] mandatoryCheckerTypes = ServiceKeys.Procedure.MANDATORY_CHECKER_TYPES;

        List<ProcedureCheckApplication> checkApplications = currentProcedure.getCheckApplications();
        for (ProcedureCheckApplication checkApplication : checkApplications) {
            List<CheckResult> checkResults = checkApplication.getCheckResults();
            for (CheckResult checkResult : checkResults) {
                String checkerType = checkResult.getCheckBy().getType();
                String id = checkResult.getCheckBy().getId();
                for (String mandatoryCheckerType : mandatoryCheckerTypes) {
                    if (mandatoryCheckerType.equalsIgnoreCase(checkerType) && user.getId().equals(id)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * 函数若允许被调用，则必须带有一个参数，并且这个参数为要处理的事件类对象
     */
    public void onEventMainThread(UIEvent event) {
        // Toasts addressed to this activity are shown here; the ids below are handled only when
        // the event is not such a toast. PROCEDURE_UPDATE only stores the event status as the row
        // to open after the next load and does not load by itself.
        if (event.isToastForTarget(this)) {
            ToastUtil.showShort(this, event.getMessage());
        } else {
            switch (event.getId()) {
                case UIEventStatus.PROCEDURE_REFRESH_DATA:
                    getProcedureHistoryData();
                    break;
                case UIEventStatus.PROCEDURE_UPDATE:
                    indexToOpen = event.getStatus();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 函数若允许被调用，则必须带有一个参数，并且这个参数为要处理的事件类对象
     */
    public void onEventMainThread(ResponseEvent event) {
        // A failed response closes the loading dialog and is shown as a toast. No handler below
        // runs for it.
        if (!event.isOK()) {
            // Every failure closes the loading dialog, whichever request it answers.
            LoadingDialogUtil.dismiss();
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, event.getMessage(), this));
            return;
        }

        switch (event.getId()) {
            case ResponseEventStatus.PROCEDURE_UPDATE_PROCEDURE_STATUS_DONE:
                handleUpdateProcedureStatusResultEvent(event);
                break;
            case ResponseEventStatus.GetProcedureExistingDataEvent:
                handleGetProcedureExistingData(event);
                break;
            // A successful delete toasts and reloads the list, which also reapplies the button
            // rules.
            case ResponseEventStatus.PROCEDURE_DELETE_CHECK_DONE:
                ToastUtil.show(this, "删除成功", Toast.LENGTH_SHORT);
                getProcedureHistoryData();
                break;
            default:
                break;
        }
    }

    /**
     * 获取模板数据
     */
    private void getGxphotos(ProcedureCheckApplication procedureCheckApplication, int pos, String state) {
        // Sends the procedure id, the record index and the user id. Only code "00000" navigates;
        // any other code just closes the loading dialog.
        LoadingDialogUtil.show(this, "正在加载");
        User user = HostApplication.getApplication().getCurrentUser();
        Observable<GetGxPhotosBean> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL_NEW)
                .getGxphotos(String.valueOf(procedureCheckApplication.getProcedureId()), procedureCheckApplication.getIndex() + "", user.getId());
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetGxPhotosBean>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(ProcedureCheckHistoryActivity.this, "获取详情失败" + errorInfo);
            }

            @Override
            public void onNext(GetGxPhotosBean response) {
                LoadingDialogUtil.dismiss();
                if (response.getCode().equals("00000")) {
                    //正常返回数据 解析
                    GetGxPhotosBean.DataDTO.StandardDTO data1 = response.getData().get(0).getStandard();
                    // With a standard present its photo list replaces the field; without one the
                    // previous list is cleared so an earlier record's photos are not passed on.
                    // Either way the permission flags choose the editing or the state-update
                    // screen.
                    if (data1 != null) {
                        proGxTemplatePhotoDTOList = data1.getProGxTemplatePhotoDTOList();
                        //数据获取成功，展示列表
                        if (!permission.isCanApplyCheck() && !permission.isCanDoCYGX()&& !permission.isCanDoTSGX()) {
                            gotoUpdateCheckApplicationStateActivity(procedureCheckApplication, state, pos);
                        } else {
                            gotoProcedureFeedbackActivity(procedureCheckApplication, state, pos);
                        }
                    } else {
                        //表示没有模板拍照列表
                        if (!ListUtil.isEmpty(proGxTemplatePhotoDTOList)) {
                            proGxTemplatePhotoDTOList.clear();
                        }
                        //数据获取成功，展示列表
                        if (!permission.isCanApplyCheck() && !permission.isCanDoCYGX() && !permission.isCanDoTSGX()) {
                            gotoUpdateCheckApplicationStateActivity(procedureCheckApplication, state, pos);
                        } else {
                            gotoProcedureFeedbackActivity(procedureCheckApplication, state, pos);
                        }
                    }
                }
            }
        });
    }

    /**
     * 配置表获取
     */
    private void getProSetGxTemplateByGxid(String gxid) {
        // No loading dialog is shown; the answer may arrive after the first load, and until then
        // the field holds no list for the routing methods.
        Observable<ProSetGxTemplateByGxidBean> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL_NEW)
                .getProSetGxTemplateByGxid(gxid);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<ProSetGxTemplateByGxidBean>() {
            @Override
            public void onHandleError(String errorInfo) {
                ToastUtil.showLong(ProcedureCheckHistoryActivity.this, "获取详情失败" + errorInfo);
            }

            @Override
            public void onNext(ProSetGxTemplateByGxidBean response) {
                //正常返回数据 解析
                appProSetGxTemplateDTOList = response.getData().getAppProSetGxTemplateDTOList();
            }
        });
    }

    /**
     * 进行删除操作的对话框
     */
    private void displayDeleteDialog(ProcedureCheckApplication checkApplication, boolean isNoReport) {
        // isNoReport true sends the record to deleteGxNoReportUrl; false deletes by procedure id
        // and index strings. A PROCEDURE_DELETE_CHECK_DONE answer reloads the list.
        CustomAlertDialog dialog = new CustomAlertDialog(this, getString(R.string.dialog_title_prompt), "确认删除当前记录", new CustomAlertDialog.OnCustomDialogListener() {
            @Override
            public void back(boolean cancelled) {
                if (!cancelled) {
                    if (!isNoReport) {
                        String gxid = String.valueOf(checkApplication.getProcedureId());
                        String index = String.valueOf(checkApplication.getIndex());
                        ProjectService.getInstance().deleteProcedureCheckState(gxid, index, checkApplication);
                    } else {
                        //没有上报过的状态
                        ProjectService.getInstance().deleteGxNoReportUrl(checkApplication);
                    }

                }
            }
        }, CustomAlertDialog.DialogStyle.YESNO);

        // As in the other yes/no dialogs, cancel text is on the positive button, and deletion runs
        // only when back reports not cancelled.
        dialog.setPositiveButtonTitle(getString(R.string.cancel));
        dialog.setNegativeButtonTitle(getString(R.string.ok));

        dialog.show();
    }

    private void addOperLogItem(ProcedureCheckApplication procedureCheckApplication) {
        User user = HostApplication.getApplication().getCurrentUser();
        String bigType = getString(R.string.menu_name_procedure_management);
        String memo = getString(R.string.operation_log_procedure_management_clicked_check_application);
        // The memo string is a format whose placeholder receives the record index; index 2 gives
        // "2".
        LogService.getInstance().addOperLog(user, bigType, String.format(memo, String.valueOf(procedureCheckApplication.getIndex())));
    }


}
