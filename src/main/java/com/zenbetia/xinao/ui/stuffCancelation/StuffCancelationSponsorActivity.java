/*
 * Lets the user create, or reopen and continue, a material write-off request for the current
 * project. The request may be saved or submitted. Requests go out through ProjectService, and each
 * reply comes back as a ResponseEvent on EventBus. onEventMainThread routes each reply by id, so
 * the screen is built as a chain. First the unit list loads. For a new request the user picks a
 * unit; for a reopened one the saved record is fetched and its unit restored. Then the plan's
 * materials load and are grouped by WBS code, with one StuffCancelationWBSformView per code. Those
 * form views hold the entered counts that validation, save and submit read later.
 */
package com.zenbetia.xinao.ui.stuffCancelation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.stuffCancelation.StuffCancelationAddModel;
import com.zenbetia.xinao.network.response.adapter.StuffCancelationPlanAllListAdapter;
import com.zenbetia.xinao.network.response.model.GetPlanAllInfoResponse.GetPlanAllInfoResponse;
import com.zenbetia.xinao.network.response.model.GetPlanAllInfoResponse.StuffCancelWBSControl;
import com.zenbetia.xinao.network.response.model.GetPlanAllInfoResponse.StuffCancelationPlanAllList;
import com.zenbetia.xinao.network.response.model.GetWLHXByIdResponse.GetWLHXByIdResponse;
import com.zenbetia.xinao.network.response.model.GetWLHXByIdResponse.StuffCancelationDetailInfo;
import com.zenbetia.xinao.network.response.model.GetWLHXByIdResponse.StuffCancelationDetailList;
import com.zenbetia.xinao.network.response.model.GetWLHXHisList.GetWLHXSelcetUnitResponse;
import com.zenbetia.xinao.network.response.model.GetWLHXHisList.StuffCancelationSelectUnitModel;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.StringUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;
import com.melvelin.ecity.android.applibrary.view.ActionSheet;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StuffCancelationSponsorActivity extends BaseActivity {
    private EditText etCheckIdea;
    private EditText etBackExplain;
    private ListView lvComplexFields;
    private TextView tv_all_cost;
    private TextView tvAction;
    private User user;
    private Project project;
    private LinearLayout llWbs;
    /**
     * Raw plan rows from the latest plan response; getWBSCode maps their gid values back to WBS
     * codes.
     */
    private List<StuffCancelationPlanAllList> items;
    /**
     * WBS codes in first-seen order. Forms are built in this order, so index i here matches index
     * i in sectionViews and in getGid2Count().
     */
    private List<String> wbscodelist;
    private Map<String, List<StuffCancelationAddModel>> wbsMap;
    private Map<String, List<Map<String, String>>> wbsCode2StuffCount;
    /**
     * Per WBS code, every material returned from the add screen on this visit; later additions are
     * appended to the cached list.
     */
    private Map<String, List<StuffCancelationAddModel>> wbscode2AddedStuff = new HashMap<String, List<StuffCancelationAddModel>>();
    private List<StuffCancelationWBSformView> sectionViews;
    /**
     * Holds only the most recently built form; the full set is in sectionViews.
     */
    private StuffCancelationWBSformView sectionView;
    private List<String> lydList;
    /**
     * Both unit maps are keyed by unit code; submitStuffCancelation looks up the chosen unit's id
     * and name with unitCode.
     */
    private Map<String, String> codeToUnitNameMap;
    private Map<String, String> codeToUnitidMap;
    /**
     * Detail rows of a reopened record, handed to each form; stays null for a new request or when
     * the record has no hxinfo.
     */
    private List<StuffCancelationDetailInfo> detailInfo;
    /**
     * Control entries only for WBS codes present in the current plan; state "1" marks a WBS that
     * may not take materials.
     */
    private List<StuffCancelWBSControl> wbsStateList;
    /**
     * Maps a WBS code to the entry's type value, which is shown as the form's WBS name.
     */
    private Map<String, String> wbsCodeNameMap;
    /**
     * Flattened plan materials from the adapter; grouped by parseStuffCancelation and serialized
     * to the add screen.
     */
    private List<StuffCancelationAddModel> adaptProject;
    /**
     * Never reassigned here, so it stays true; submitStuffCancelation passes it or its negation to
     * choose the log text.
     */
    private boolean isNew = true;
    private TextView tv_unit_name;
    private String hxinfoStr;
    /**
     * Record id from the intent; null means a new request and is replaced by "-1" when sending.
     */
    private String gid;
    private boolean isDisplay;
    /**
     * WBS code of the form whose add button was last tapped; set in onNewComplexFieldClicked and
     * read when added materials come back.
     */
    private String wbsCode;
    private String unitid;
    /**
     * A non-null value means the screen was opened to continue an existing record, so the unit
     * chooser is skipped.
     */
    private String flagForDetail;
    private String checkState;
    private String hxState;
    /**
     * Empty until a unit is chosen in the action sheet or restored from the saved record.
     */
    private String unitCode = "";
    private boolean isOK;
    private static final String PLAN_ALL_INFO = "2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stuff_cancelation_sponsor);
        // Registered before any request is sent, so no reply event arrives before this screen can
        // receive it.
        EventBusUtil.register(this);
        // Must run before initUi, which copies hxinfoStr into the explanation field.
        initDataSource();
        initUi();
        // Starts the event chain; everything else is built from the replies.
        requestGetSelectUnit();
    }

    private void requestGetSelectUnit() {
        Project currentProject = HostApplication.getApplication().getCurrentProject();
        // The reply arrives as GET_STUFF_CANCELATION_SELECT_UNIT and is handled by
        // handleGetSelectUnit.
        ProjectService.getInstance().getSgteamByPro(currentProject);
    }

    /**
     * 处理显示外协单位
     *
     * @param event
     */
    private void handleGetSelectUnit(ResponseEvent event) {
        List<String> unitNameList = new ArrayList<>();
        final List<String> unitCodeList = new ArrayList<>();
        // Both maps are rebuilt on every reply, so they reflect only the latest unit list.
        codeToUnitidMap = new HashMap<>();
        codeToUnitNameMap = new HashMap<>();
        GetWLHXSelcetUnitResponse data = (GetWLHXSelcetUnitResponse) event.getData();
        List<StuffCancelationSelectUnitModel> items = data.getItems();
        // The two lists are filled in the same loop, so position i names the same unit in both. A
        // repeated code keeps both list entries, but in the maps the later entry replaces the
        // earlier one.
        for (StuffCancelationSelectUnitModel i : items) {
            unitNameList.add(i.getName());
            unitCodeList.add(i.getCode());
            codeToUnitidMap.put(i.getCode(), i.getUnitid());
            codeToUnitNameMap.put(i.getCode(), i.getSgunit());
        }

        // A check state of "-1" or a detail flag means an existing record. The stored unit is then
        // restored in handleDetailList instead of being asked for.
        if (checkState != null && checkState.equals("-1")) {
            requestStuffById();
            return;
        }
        if (flagForDetail != null) {
            requestStuffById();
            return;
        }
        displayDialogSelectUnit(unitNameList, unitCodeList);
    }

    private void displayDialogSelectUnit(final List<String> unitNameList, final List<String> unitCodeList) {
        String[] unitName = new String[0];
        unitName = ListUtil.toArray(unitNameList, unitName);
        ActionSheet.show(this, getString(R.string.stuff_cancelation_select_unit), unitName, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the same position in both lists, which stay aligned because they were
                // filled together.
                unitCode = unitCodeList.get(position);
                requestStuffCancelation(unitCode);
                tv_unit_name.setText(unitNameList.get(position));
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling the chooser closes the screen, because no plan can load without a
                // unit.
                ActionSheet.dismiss();
                StuffCancelationSponsorActivity.this.finish();
            }
        });
    }

    /**
     * 提示后台控制的WBS号
     */
    private void displayWbsControl(List<String> wbsControl) {
        CustomAlertDialog.DialogStyle dialogStyle = CustomAlertDialog.DialogStyle.OK;
        String title = getString(R.string.dialog_title_prompt);
        String listConvertStrSpace = StringUtil.listConvertStrSpace(wbsControl);
        String wbsControlTittle = getString(R.string.stuff_cancelation_wbs_control_complex1);
        String wbsControlEnd = getString(R.string.stuff_cancelation_wbs_control_complex2);
        // Builds the message as a header line, the blocked codes joined by
        // StringUtil.listConvertStrSpace, and a closing line.
        String msg = wbsControlTittle + "\n" + listConvertStrSpace + "\n" + wbsControlEnd;
        CustomAlertDialog dialog = new CustomAlertDialog(this, title, msg, new CustomAlertDialog.OnCustomDialogListener() {
            // An OK-only notice: the callback does nothing, and the submission has already
            // stopped.
            @Override
            public void back(boolean result) {
            }
        }, dialogStyle);
        dialog.setPositiveButtonTitle(getString(R.string.ok));
        dialog.show();
    }

    /**
     * 获取所有wbs表单中的物料编码与其消耗数的键值对.
     *
     * @return
     */
    private List<Map<String, String>> getGid2Count() {
        // Returns one map per form in sectionViews order. Keys are the form's material
        // identifiers; values are the typed counts, which may be blank.
        List<Map<String, String>> gid2CountList = new ArrayList<>();
        for (StuffCancelationWBSformView sectionView : sectionViews) {
            Map<String, String> gid2Count = sectionView.getStuffHxCount();
            gid2CountList.add(gid2Count);
        }
        return gid2CountList;
    }


    private Map<String, String> getGid2wlCode() {
        Map<String, String> map = new HashMap<>();
        for (StuffCancelationAddModel i : adaptProject) {
            // The key joins material code and WBS code, so one material under two WBS codes stays
            // two entries; for example, code "A1" under "W2" gives key "A1W2".
            map.put(i.getCode() + i.getWbscode(), i.getCode());
        }
        return map;
    }

    private Map<String, String> getGid2wbsCode() {
        Map<String, String> map = new HashMap<>();
        for (StuffCancelationAddModel i : adaptProject) {
            map.put(i.getCode() + i.getWbscode(), i.getWbscode());
        }
        return map;
    }

    /**
     * 合并所有wbs表单中getStuffHxLocal返回的键值对.
     *
     * @return
     */
    private Map<String, String> getGid2local() {
        Map<String, String> gid2LocalMap = new HashMap<>();
        for (StuffCancelationWBSformView sectionView : sectionViews) {
            Map<String, String> gid2Count = sectionView.getStuffHxLocal();
            // putAll merges the forms, so if two forms return the same key, the later form's value
            // wins.
            gid2LocalMap.putAll(gid2Count);
        }
        return gid2LocalMap;
    }

    /**
     * 获取所有wbs表单中的所有物料项.(用于提交后台).
     *
     * @return
     */
    private List<StuffCancelationAddModel> getSubmitModel() {
        List<StuffCancelationAddModel> submitList = new ArrayList<>();
        for (StuffCancelationWBSformView sectionView : sectionViews) {
            List<StuffCancelationAddModel> getmodel = sectionView.getmodel();
            submitList.addAll(getmodel);
        }
        return submitList;
    }

    /**
     * 获取当前提交的wbscode（不提交的也获取）
     *
     * @return
     */
    private List<String> getWBSCode() {
        List<String> wbslist = new ArrayList<>();
        // lydList is reset on each call and gathers the keys of every form.
        lydList = new ArrayList<>();
        List<Map<String, String>> gid2Count = getGid2Count();
        for (Map<String, String> map : gid2Count) {
            Set<String> keySet = map.keySet();
            // wbslist is replaced for each form. After the loop it holds only the last form's
            // keys, and WBS codes are then appended to it.
            wbslist = new ArrayList<>(keySet);
            lydList.addAll(wbslist);
        }
        for (int i = 0; i < items.size(); i++) {
            for (int j = 0; j < lydList.size(); j++) {
                // Appends a plan row's WBS code once for each matching gid in lydList.
                // onBtnSubmitClick then checks the result for blocked codes.
                if (items.get(i).getGid().equals(lydList.get(j))) {
                    wbslist.add(items.get(i).getWbscode());
                }
            }
        }
        return wbslist;
    }

    /**
     * 判断是否所有WBS表单都为空.
     *
     * @return
     */
    private boolean isAllWbsEmpty() {
        // Returns true as soon as every form reports no entries; with no forms it is also true.
        for (StuffCancelationWBSformView sectionView : sectionViews) {
            Map<String, String> gid2Count = sectionView.getStuffHxCount();
            if (gid2Count.size() != 0)
                return false;
        }
        return true;
    }

    /**
     * 判断是否有未填写的消耗数量.
     *
     * @return
     */
    private boolean hasEmptyStuffCount() {
        for (StuffCancelationWBSformView sectionView : sectionViews) {
            Map<String, String> gid2Count = sectionView.getStuffHxCount();
            Set<String> keySet = gid2Count.keySet();
            for (String key : keySet) {
                String count = gid2Count.get(key);
                // A single blank count anywhere makes the check fail, so submit can parse every
                // count afterwards.
                if (com.z3app.android.util.StringUtil.isBlank(count)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断是否有消耗数量大于0的物料
     *
     * @return
     */
    private boolean hasZeroStuffCount() {
        for (StuffCancelationWBSformView sectionView : sectionViews) {
            Map<String, String> gid2Count = sectionView.getStuffHxCount();
            Set<String> keySet = gid2Count.keySet();
            for (String key : keySet) {
                String count = gid2Count.get(key);
                // Returns true when at least one count is above zero. For counts "0" and "0" it
                // returns false and submit is refused; for "0" and "2.5" it returns true.
                // Double.valueOf throws NumberFormatException on text it cannot parse, so the
                // blank check runs first.
                if (Double.valueOf(count) > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    private void initDataSource() {
        // Any of these extras may be missing and stay null; later code checks checkState,
        // flagForDetail, gid and hxState for null.
        hxinfoStr = getIntent().getStringExtra("INTENT_KEY_HXINFO_STRING");
        gid = getIntent().getStringExtra("INTENT_KEY_GID");
        unitid = getIntent().getStringExtra("INTENT_KEY_UNIT_ID");
        flagForDetail = getIntent().getStringExtra("INTENT_KEY_DETAIL_FROM_AGAIN");
        checkState = getIntent().getStringExtra("INTENT_KEY_CHECK_STATE");
        hxState = getIntent().getStringExtra("INTENT_KEY_HXSTATE");
        user = HostApplication.getApplication().getCurrentUser();
        project = HostApplication.getApplication().getCurrentProject();
    }

    private void initUi() {
        TextView tvTitle = findView(R.id.tv_title);
        tvTitle.setText(R.string.stuff_cancelation_sponsor);
        tvTitle.setVisibility(View.VISIBLE);
        tvAction = findView(R.id.tv_action);
        tvAction.setText(R.string.stuff_cancelation_submit);
        // The title-bar submit action stays hidden on this screen.
        tvAction.setVisibility(View.GONE);
        llWbs = findViewById(R.id.ll_wbs);
        etCheckIdea = findViewById(R.id.et_check_idea);
        etBackExplain = findViewById(R.id.et_back_explain);
        TextView tvCheckIdea = findViewById(R.id.tv_check_idea);
        // The review-opinion field is hidden and disabled here.
        etCheckIdea.setVisibility(View.GONE);
        tvCheckIdea.setVisibility(View.GONE);
        etCheckIdea.setEnabled(false);
        // Pre-fills the explanation with the text passed in the intent.
        etBackExplain.setText(hxinfoStr);
        tv_unit_name = findViewById(R.id.tv_unit_name);
        tv_all_cost = findView(R.id.tv_all_cost);
    }

    public void onBackButtonClicked(View view) {
        finish();
    }

    public void onBtnSaveClick(View view) {
        CustomAlertDialog dialog = new CustomAlertDialog(this, getString(R.string.dialog_title_prompt), getString(R.string.stuff_cancelation_make_sure_save),
                new CustomAlertDialog.OnCustomDialogListener() {
                    @Override
                    public void back(boolean result) {
                        // Saves only when the callback gets false. The buttons below put the
                        // cancel label in the positive slot and the OK label in the negative slot.
                        if (!result) {
                            // "0" is passed for save, while the submit path passes "1".
                            submitStuffCancelation("0");
                        }
                    }
                }, CustomAlertDialog.DialogStyle.YESNO);
        dialog.setPositiveButtonTitle(getString(R.string.cancel));
        dialog.setNegativeButtonTitle(getString(R.string.ok));
        // Saving needs at least one form with entries or some explanation text; only when both are
        // empty is the warning shown instead.
        if (isAllWbsEmpty() && etBackExplain.getText().toString().isEmpty()) {
            ToastUtil.show(this, getString(R.string.stuff_cancelation_save_msg_no_empty), Toast.LENGTH_SHORT);
        } else {
            dialog.show();
        }
    }

    /**
     * 事件处理:点击提交申请
     *
     * @param view
     */
    public void onBtnSubmitClick(View view) {
        // The checks run in order, and the first failure shows a toast and stops. They are: some
        // material added, no blank count, at least one count above zero, and explanation no longer
        // than 200 characters.
        if (isAllWbsEmpty()) {
            ToastUtil.show(this, getString(R.string.stuff_cancelation_please_add_stuff), Toast.LENGTH_SHORT);
            return;
        }
        if (hasEmptyStuffCount()) {
            ToastUtil.show(this, getString(R.string.stuff_cancelation_stuff_count_required), Toast.LENGTH_SHORT);
            return;
        }
        if (!hasZeroStuffCount()) {
            ToastUtil.show(this, getString(R.string.stuff_cancelation_submit_msg_no_zero_all), Toast.LENGTH_SHORT);
            return;
        }
        if (!etBackExplain.getText().toString().isEmpty() && etBackExplain.getText().toString().length() > 200) {
            ToastUtil.show(this, getString(R.string.over_input_length), Toast.LENGTH_SHORT);
            return;
        }
        //判断当前的表单是否提交了不能提交的wbs后台提示
        List<String> wbsChoose = getWBSCode();
        List<String> wbsControl = new ArrayList<>();
        //获取所有的后台控制的WBS码
        for (StuffCancelWBSControl i : wbsStateList) {
            if (i.getState().equals("1")) {
                wbsControl.add(i.getCode());
            }
        }
        //检测是否选择了后台控制的WBS
        for (StuffCancelWBSControl i : wbsStateList) {
            if (i.getState().equals("1")) {
                String codeControl = i.getCode();
                if (wbsChoose.contains(codeControl)) {
                    displayWbsControl(wbsControl);
                    return;
                }
            }
        }
        CustomAlertDialog.DialogStyle dialogStyle = CustomAlertDialog.DialogStyle.YESNO;
        String title = getString(R.string.dialog_title_prompt);
        String msg = getString(R.string.stuff_cancelation_confirm_submit_plan);
        CustomAlertDialog dialog = new CustomAlertDialog(this, title, msg, dialogListener, dialogStyle);
        dialog.setPositiveButtonTitle(getString(R.string.cancel));
        dialog.setNegativeButtonTitle(getString(R.string.ok));
        dialog.show();
    }

    /**
     * 确认提交对话框的回调.
     */
    private CustomAlertDialog.OnCustomDialogListener dialogListener = new CustomAlertDialog.OnCustomDialogListener() {
        @Override
        public void back(boolean result) {
            // As in save, false is the OK answer here; "1" marks a real submission.
            if (!result) {
                submitStuffCancelation("1");
            }
        }
    };

    private void requestStuffById() {
        // Uses gid and unitid from the intent; the reply comes back as
        // GET_STUFF_CANCELATION_DETAIL_LIST.
        ProjectService.getInstance().getWLHXById(project.getId(), user.getId(), gid, unitid);
    }

    @Override
    protected void onDestroy() {
        EventBusUtil.unregister(this);
        // Every form built in showWBSFormView registered itself in inflate, so each is unregistered.
        if (sectionViews != null) {
            for (StuffCancelationWBSformView sectionView : sectionViews) {
                EventBusUtil.unregister(sectionView);
            }
        }
        super.onDestroy();
    }

    private void submitStuffCancelation(String isCommit) {
        String hxinfo = etBackExplain.getText().toString();
        List<Map<String, String>> wbsCode2CountList = getGid2Count();
        List<StuffCancelationAddModel> submitModelList = getSubmitModel();
        LoadingDialogUtil.show(this, R.string.stuff_cancelation_number_updatting);
        Project project = HostApplication.getApplication().getCurrentProject();
        // A null gid means a new request, and "-1" is sent as its id. Because gid is then
        // non-null, a later call on this screen takes the update-log branch.
        if (gid == null) {
            gid = "-1";
            //新建计划的操作日志
            addOperLog(isNew);
        } else {
            //修改计划的操作日志
            addOperLog(!isNew);
        }
        // If unitCode was never set, the map lookups return null for the unit id and name. The
        // reply comes back as GET_STUFF_CANCELATION_ADD_LIST.
        ProjectService.getInstance().addWLHX(user, project, submitModelList, hxinfo,
                gid, codeToUnitidMap.get(unitCode), codeToUnitNameMap.get(unitCode), isCommit, unitCode);
    }

    private void addOperLog(boolean isNew) {
        User user = HostApplication.getApplication().getCurrentUser();
        String bigType = getString(R.string.menu_name_material_cancelation);
        String memo;
        // Picks the log memo: the initial-plan text for a new request, the update text otherwise.
        if (isNew) {
            memo = getString(R.string.operation_log_material_cancelation_init_plan);
        } else {
            memo = getString(R.string.operation_log_material_cancelation_update_plan);
        }
        LogService.getInstance().addOperLog(user, bigType, memo);
    }

    /**
     * 外协申请回显(wbs码，用于添加物料).
     *
     * @param unitCode
     */
    private void requestStuffCancelation(String unitCode) {
        LoadingDialogUtil.show(this, R.string.stuff_cancelation_getting_info);
        Project project = HostApplication.getApplication().getCurrentProject();

        // The reply comes back as GET_STUFF_CANCELATION_QUERY_PLAN_ALL_LIST. The loading dialog
        // shown above is dismissed either in that handler or in the failure branch of
        // onEventMainThread.
        ProjectService.getInstance().getQueryLyPlanAllInfo(project.getId(), unitCode);
    }

    /**
     * 解析消耗详情
     *
     * @param event
     */
    private void handleDetailList(ResponseEvent event) {
        GetWLHXByIdResponse response = (GetWLHXByIdResponse) event.getData();
        List<StuffCancelationDetailList> hxinfo = response.getHxinfo();
        // Only the first record is used. If there are none, detailInfo stays null and unitCode
        // keeps its earlier value.
        if (!ListUtil.isEmpty(hxinfo)) {
            detailInfo = hxinfo.get(0).getDetail();
            String sgsteam = hxinfo.get(0).getSgteam();
            String sgteamname = hxinfo.get(0).getSgteamname();
            unitCode = sgsteam;
            etBackExplain.setText(hxinfoStr);
            tv_unit_name.setText(sgteamname);
        }
        // The plan is requested in both branches, with the restored unit code when there is one.
        requestStuffCancelation(unitCode);
    }

    /**
     * handleGetStuffCancelSponsorList: 处理消耗计划申请列表
     *
     * @param event
     */
    private void handleGetStuffCancelSponsorList(ResponseEvent event) {
        // Closes the unit chooser, in case the plan reply arrives while it is still showing.
        ActionSheet.dismiss();
        LoadingDialogUtil.dismiss();
        GetPlanAllInfoResponse response = (GetPlanAllInfoResponse) event.getData();
        items = response.getItems();
        List<StuffCancelWBSControl> wbsStateAllList = response.getWbsState();
        //获取键值对wbscode：wbsname.
        getWBSCodeToNameMap(wbsStateAllList);
        wbsStateList = new ArrayList<>();
        adaptProject = StuffCancelationPlanAllListAdapter.getInstance().adaptProject(response);
        // Fills wbscodelist, which the filter below needs, so this must run before the loop.
        parseStuffCancelation(adaptProject);
        for (StuffCancelWBSControl stuffCancelWBSControl : wbsStateAllList) {
            if (wbscodelist.contains(stuffCancelWBSControl.getCode())) {
                wbsStateList.add(stuffCancelWBSControl);
            }
        }
        // Builds the forms last, once names, control states and grouping are all in place.
        showWBSFormView();
    }

    /**
     * 获取wbscode:wbsname的键值对.
     *
     * @param wbsStateAllList
     */
    private void getWBSCodeToNameMap(List<StuffCancelWBSControl> wbsStateAllList) {
        wbsCodeNameMap = new HashMap<>();
        for (StuffCancelWBSControl i : wbsStateAllList) {
            // The entry's type value is stored as the WBS name shown by the form.
            wbsCodeNameMap.put(i.getCode(), i.getType());
        }
    }

    private Map<String, String> transformWbsList(List<StuffCancelWBSControl> list) {
        Map<String, String> map = new HashMap<>();
        for (StuffCancelWBSControl i : list) {
            // Maps WBS code to state; a repeated code keeps the last state.
            map.put(i.getCode(), i.getState());
        }
        return map;
    }

    /**
     * 拆分转换接收到的参数.
     *
     * @param adaptProject
     */
    private void parseStuffCancelation(List<StuffCancelationAddModel> adaptProject) {
        wbscodelist = new ArrayList<>();
        wbsMap = new HashMap<>();
        for (StuffCancelationAddModel project : adaptProject) {
            String wbsCode = project.getWbscode();
            List<StuffCancelationAddModel> infos;
            // Groups materials by WBS code and records each code once, in first-seen order. Rows
            // in W1, W2, W1 give wbscodelist [W1, W2], with two rows under W1 and one under W2.
            if (wbsMap.containsKey(wbsCode)) {
                infos = wbsMap.get(wbsCode);
            } else {
                wbscodelist.add(wbsCode);
                infos = new ArrayList<>();
            }
            infos.add(project);
            // Put again for a code that is already present stores the same list back and changes
            // nothing.
            wbsMap.put(wbsCode, infos);
        }
    }

    private void showWBSFormView() {
        // One map is shared by every form. Each form writes its cost into it, and onCostChangeing
        // sums the whole map.
        Map<String, String> wbsToCostMap = new HashMap<>();
        sectionViews = new ArrayList<>();
        for (String wbsCode : wbscodelist) {
            String wbsName = wbsCodeNameMap.get(wbsCode);
            // Forms get detailInfo so a reopened record can show its saved entries.
            sectionView = new StuffCancelationWBSformView(this, wbsCode, wbsName, complexFiedListener, detailInfo,wbsToCostMap);
            // Views are appended in wbscodelist order, which keeps sectionViews, the layout
            // children and wbscodelist at the same indexes.
            llWbs.addView(sectionView.inflate());
            sectionViews.add(sectionView);
        }
    }

    private StuffCancelationWBSformView.ComplexFiedListener complexFiedListener = new StuffCancelationWBSformView.ComplexFiedListener() {
        private List<String> lydGidList;

        @Override
        public void onNewFieldsAdded(List<StuffCancelationAddModel> stuffModelList, UIEvent event, String wbsCodeFrom) {
            if (wbsCode == wbsCodeFrom) {
                // The event carries the materials chosen on the add screen. They are cached per
                // WBS code and appended to the end of the form's own list.
                List<StuffCancelationAddModel> addedStuff = (List<StuffCancelationAddModel>) event.getData();
                List<StuffCancelationAddModel> listAdd = new ArrayList<>();
                listAdd.addAll(addedStuff);
                if (wbscode2AddedStuff.containsKey(wbsCode)) {
                    List<StuffCancelationAddModel> cachedStuff = wbscode2AddedStuff.get(wbsCode);
                    cachedStuff.addAll(listAdd);
                } else {
                    wbscode2AddedStuff.put(wbsCode, listAdd);
                }
                stuffModelList.addAll(stuffModelList.size(), listAdd);
                // Points lvComplexFields at a list view found inside the llWbs children.
                findListView(wbsCodeFrom);
                Map<String, List<String>> hxIntMap = new HashMap<>();
                for (int i = 0; i < stuffModelList.size(); i++) {
                    LinearLayout layout = (LinearLayout) lvComplexFields.getChildAt(i);
                    if (layout != null) {
                        EditText et = layout.findViewById(R.id.et_stuff_cancelation_sum);
                        String etHx = et.getText().toString();
                        if (hxIntMap.containsKey(wbsCode)) {
                            List<String> listHXCount = hxIntMap.get(wbsCode);
                            listHXCount.add(etHx);
                        }
                    }
                }
            }
        }

        private void findListView(String wbsCodeFrom) {
            int childCount = llWbs.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = llWbs.getChildAt(i);
                if (wbsCode.equals(wbsCodeFrom)) {
                    lvComplexFields = childView.findViewById(R.id.lv_complex_fields);
                }
            }
        }

        @Override
        public void onNewComplexFieldClicked(String wbsCodeFrom) {
            // Remembers which form asked, so the returning materials can be matched to it in
            // onNewFieldsAdded.
            wbsCode = wbsCodeFrom;
            Map<String, String> transformWbsList = transformWbsList(wbsStateList);
            // A WBS whose state is "1" only gets a notice. Any other state opens
            // StuffCancelationAddActivity.
            if (transformWbsList.get(wbsCode).equals("1")) {
                CustomAlertDialog.DialogStyle dialogStyle = CustomAlertDialog.DialogStyle.OK;
                String title = getString(R.string.dialog_title_prompt);
                String msg = getString(R.string.stuff_cancelation_wbs_control_simple);
                CustomAlertDialog dialog = new CustomAlertDialog(StuffCancelationSponsorActivity.this, title,
                        msg, new CustomAlertDialog.OnCustomDialogListener() {
                    @Override
                    public void back(boolean result) {
                    }
                }, dialogStyle);
                dialog.setPositiveButtonTitle(getString(R.string.ok));
                dialog.show();
            } else {
                Intent intent = new Intent(StuffCancelationSponsorActivity.this, StuffCancelationAddActivity.class);
                intent.putExtra("INTENT_KEY_WBS", wbsCodeFrom);
                List<Map<String, String>> gid2Count = getGid2Count();
                // Finds the form's index in wbscodelist. The count map at the same index belongs
                // to this form, and its keys are sent as the materials it already holds.
                for (int i =0;i<wbscodelist.size();i++){
                    if (wbscodelist.get(i).equals(wbsCode)){
                        Set<String> keySet = gid2Count.get(i).keySet();
                        lydGidList = new ArrayList<>(keySet);
                    }
                }
                intent.putExtra("INTENT_LIST_ADD", (Serializable) lydGidList);
                // The whole plan is sent, so the add screen can offer its materials.
                intent.putExtra("INTENT_LIST_ADD_MSG", (Serializable) adaptProject);
                startActivity(intent);
            }
        }

        @Override
        public void onCostChangeing(Map<String, String> wbsToCostMap) {
            // Sums every form's cost text. Going through the String form of the total gives
            // BigDecimal the printed decimal value; with 2 places and half-up, "10.5" plus "2.125"
            // is 12.625 and shows as 12.63.
            double allCost = 0.0;
            for (String i : wbsToCostMap.keySet()) {
                String costText = wbsToCostMap.get(i);
                allCost += Double.valueOf(costText);
            }
            BigDecimal setScale = new BigDecimal(String.valueOf(allCost)).setScale(2, BigDecimal.ROUND_HALF_UP);
            tv_all_cost.setText(String.valueOf(setScale));
        }
    };


    public void onEventMainThread(UIEvent event) {
        // Only toasts aimed at this activity are handled; any other UI event is ignored.
        if (event.isToastForTarget(this)) {
            ToastUtil.showShort(this, event.getMessage());
            return;
        }
    }

    public void onEventMainThread(ResponseEvent event) {

        // Any failed reply, whatever its id, closes the loading dialog and shows the server's
        // message without further handling.
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(StuffCancelationSponsorActivity.this, event.getMessage());
            return;
        }
        // Routes each successful reply to the next step of the chain, or to the submit result.
        switch (event.getId()) {
            case ResponseEventStatus.GET_STUFF_CANCELATION_DETAIL_LIST:
                handleDetailList(event);
                break;
            case ResponseEventStatus.GET_STUFF_CANCELATION_ADD_LIST:
                handleUpdateResultEvent();
                break;
            case ResponseEventStatus.GET_STUFF_CANCELATION_QUERY_PLAN_ALL_LIST:
                handleGetStuffCancelSponsorList(event);
                break;
            case ResponseEventStatus.GET_STUFF_CANCELATION_SELECT_UNIT:
                handleGetSelectUnit(event);
                break;
            default:
                break;
        }
    }

    /**
     * 上传成功后更新当前项目的核销状态并通知列表刷新.
     */
    private void handleUpdateResultEvent() {
        LoadingDialogUtil.dismiss();
        ToastUtil.show(this, getString(R.string.upload_success), Toast.LENGTH_SHORT);
        UIEvent event = new UIEvent(UIEventStatus.STUFF_CANCELATION_SAVE_SUCCESS);
        // Unless hxState is null or "2", sets the current project's write-off state to "1" and
        // posts the project, so the list screen can refresh. The screen closes in both cases.
        if(hxState != null && !hxState.equals("2")) {
            HostApplication.getApplication().getCurrentProject().getStuffCancelationProjectInfo().setHxstate("1");
            Project clickProject = HostApplication.getApplication().getCurrentProject();
            event.setData(clickProject);
            EventBusUtil.post(event);
        }
        finish();
    }

}
