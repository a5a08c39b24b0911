/*
 * Builds the screen that creates a material requisition or edits a passed-in one. It loads the
 * project's WBS list, builds one form section per WBS code, then loads the leader list and, for
 * the chosen leader's group, the receiving teams. Every server result arrives through
 * onEventMainThread(ResponseEvent), which dispatches by event id, so loading runs as a chain: WBS,
 * then leaders, then teams. The text views showing leader, company and team, together with
 * sgteamidNew, currentsgdwID and the lookup maps, are shared state that the pickers write and that
 * save and submit read. Save and submit check the selections, gather rows from every section and
 * require one factory across them, then confirm in a dialog before creating or updating the
 * record.
 */
package com.zenbetia.xinao.ui.materialRequisition;

import android.widget.Toast;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbetia.android.db.utils.StringUtil;
import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.materialrequisition.MaterialRequisitionDetailItem;
import com.zenbetia.xinao.model.business.materialrequisition.MaterialRequisitionItem;
import com.zenbetia.xinao.model.business.materialrequisition.MaterialSubmitModel;
import com.zenbetia.xinao.model.view.MaterialRequisitionInfoContainer;
import com.zenbetia.xinao.network.response.model.GetWLHXWBSResponse.GetWLHXWBSResponse;
import com.zenbetia.xinao.network.response.model.GetWLHXWBSResponse.StuffCancelationWBSList;
import com.zenbetia.xinao.network.response.model.GetWLLYInfoDetail.GetMaterialRequisitionSelectSGDZResponse;
import com.zenbetia.xinao.network.response.model.GetWLLYInfoDetail.GetMaterialRequisitionSgteamResponse;
import com.zenbetia.xinao.network.response.model.GetWLLYInfoDetail.MaterialRequisitionMetaItem;
import com.zenbetia.xinao.network.response.model.GetWLLYInfoDetail.MaterialRequisitionSelectSGDZ;
import com.zenbetia.xinao.network.response.model.GetWLLYInfoDetail.MaterialRequisitionSgAttribute;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.service.WorkingOffSiteService;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.BaseFragmentActivity;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;
import com.melvelin.ecity.android.applibrary.view.ActionSheet;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 物料领用发起
 */

public class MaterialRequisitionSponsorActivity extends BaseFragmentActivity {

    private TextView tv_unit_name; // 施工点长名称
    private LinearLayout ll_unit_name; // 施工点长名称
    private TextView tv_company_name; // 板块单位名称
    private TextView tv_sgteam_name; // 领料单位名称
    private LinearLayout ll_wbs; // WBS表单容器
    private TextView tv_all_cost; // 总费用
    /**
     * Holds every team record from the latest team response before the group filter is applied,
     * and is refilled on each response.
     */
    private List<MaterialRequisitionSgAttribute> allLYDWList;
    private Project project;
    private User user;
    private List<MaterialRequisitionDetailItem> detailList; // 待选物料列表
    private MaterialRequisitionInfoContainer infoContainer;
    private List<String> wbsCodeList; // wbs树的label
    /**
     * Maps each WBS code to the item's type value, which each form receives as its section name.
     */
    private Map<String, String> wbsCodeToNameMap; // wbs树的label
    /**
     * Maps each WBS code to its btype; a btype of "2" selects the fszy factory when the project
     * has one, as in getFactroy.
     */
    private Map<String, String> wbsCodeToBTypeMap;
    /**
     * These lookups are keyed by the displayed user name, so two leaders with the same name keep
     * only the last one's unit id, unit name and ecode.
     */
    private Map<String, String> userNameToUnitid; //下拉框要求施工点长
    private Map<String, String> userNameToUnitName;//下拉框要求施工点长
    private Map<String, String> userNameToEcode;
    private Map<String, String> unitidToUserName;//下拉框要求施工点长取unitid，查询领料单位name
    private List<String> sgNameList; // 领料单位名称
    private Map<String, String> sgNameToSgCodeMap; // 领料单位id
    private ArrayList<TextView> sectionTitleViews = new ArrayList<TextView>();
    private ListView lvComplexFields;
    /**
     * WBS code of the section whose add button was tapped last; onNewRecordAdded acts only for
     * this section.
     */
    private String wbsCode;
    /**
     * Reset to empty by save, submit and onNewRecordClicked; after onNewRecordClicked it holds the
     * btype of the last gathered row.
     */
    private String btype;
    private List<String> unitNameList; // 施工点长名称
    /**
     * Holds only the form built last; sectionViews holds all of them.
     */
    private MaterialRequisitionWBSformView sectionView;
    private ArrayList<MaterialRequisitionWBSformView> sectionViews;
    /**
     * Record being edited; null means a new requisition, which picks makeEvent over updateEvent
     * and makes the forms start without the passed details.
     */
    private MaterialRequisitionItem selectedItem;
    /**
     * Group name and id of the chosen leader, of the edited record, or of the current user without
     * canNoCheck; the team response keeps only teams whose group id equals currentsgdwID.
     */
    private String currentsgdwName = "";
    private String currentsgdwID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) { // 创建是注册通知
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_sponsor);
        // Registration comes before requestGetWBS so the handler is subscribed when the WBS result
        // is posted.
        EventBusUtil.register(this);

        initDataSource();
        initView();
        // Starts the load chain; the later requests are sent from the response handlers.
        requestGetWBS();
    }



    @Override
    public void onDestroy() {
        EventBusUtil.unregister(this);
        // Every form built for the sections registered itself in inflate, so each is unregistered.
        if (sectionViews != null)
            for (MaterialRequisitionWBSformView sectionView : sectionViews)
                EventBusUtil.unregister(sectionView);
        super.onDestroy();
    }

    private void initDataSource() {
        // When no record is passed, selectedItem stays null and the screen creates a new
        // requisition.
        infoContainer = (MaterialRequisitionInfoContainer) getIntent().getSerializableExtra("INTENT_KEY_INFO_CONTAINER");
        selectedItem = (MaterialRequisitionItem) getIntent().getSerializableExtra("INTENT_KEY_MATERIAL_SELECTED");
        project = HostApplication.getApplication().getCurrentProject();
        user = HostApplication.getApplication().getCurrentUser();
    }

    private void initView() {
        TextView tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
        tvTitle.setText(R.string.material_requisition_create_plan);
        tv_unit_name = findViewById(R.id.tv_unit_name);
        ll_unit_name = findViewById(R.id.ll_unit_name);
        tv_company_name = findViewById(R.id.tv_company_name);
        tv_sgteam_name = findViewById(R.id.tv_sgteam_name);
        ll_wbs = findViewById(R.id.ll_wbs);
        tv_all_cost = findViewById(R.id.tv_all_cost);
        ImageView imgMore = findViewById(R.id.btn_more);
        imgMore.setVisibility(View.VISIBLE);
    }


    private void requestGetWBS() {
        ProjectService.getInstance().getWBSByProid(project.getId(), project.getTypeid());
    }

    /**
     * Rebuilds the three WBS lookups, so the sections follow the response order; a repeated code
     * keeps one map entry but appears twice in wbsCodeList, which gives two sections.
     */
    private void handleGetMaterialRequisitionWBSDoneEvent(ResponseEvent event) {
        GetWLHXWBSResponse response = (GetWLHXWBSResponse) event.getData();
        List<StuffCancelationWBSList> items = response.getItems();
        wbsCodeToNameMap = new HashMap<>();
        wbsCodeToBTypeMap = new HashMap<>();
        wbsCodeList = new ArrayList<>();
        for (StuffCancelationWBSList wbsItem : items) {
            wbsCodeList.add(wbsItem.getCode());
            wbsCodeToNameMap.put(wbsItem.getCode(), wbsItem.getType());
            wbsCodeToBTypeMap.put(wbsItem.getCode(), wbsItem.getBtype());
        }
        // Forms are built before the leader request is sent, so the rest of the chain starts only
        // after a successful WBS load.
        showWBSFormView();
        requestUnit();
    }

    public void onMoreButtonClicked(View view) {
        // Without canNoCheck the leader is fixed to the current user, so only the team can be
        // chosen; with it the leader picker opens, and picking a leader brings up the team picker
        // once the teams arrive.
        if (!infoContainer.getMaterialRequisitionPermission().isCanNoCheck()) {
            displayDialogSelectSgteam(sgNameList);
        } else {
            displayDialogSelectUnit(unitNameList);
        }

    }

    private void requestInitSgteam(String ecode) {
        ProjectService.getInstance().initSgteam(ecode);
    }


    private void requestUnit() {
        WorkingOffSiteService.getInstance().getProMenIncludeGroup(project);
    }


    /**
     * Keeps only teams whose group id equals currentsgdwID: with currentsgdwID "G1", teams in
     * groups G1 and G2 yield only the G1 names. While currentsgdwID is empty every team is skipped
     * and the list stays empty. A repeated team name appears twice in the list but maps to the
     * last code.
     */
    private void handleGetMaterialRequisitionSgteamDoneEvent(ResponseEvent event) {
        GetMaterialRequisitionSgteamResponse response = (GetMaterialRequisitionSgteamResponse) event.getData();
        List<MaterialRequisitionSgAttribute> features = response.getFeatures();
        sgNameToSgCodeMap = new HashMap<>();
        sgNameList = new ArrayList<>();
        allLYDWList = new ArrayList<>(); //全部领用单位列表
        allLYDWList.clear();
        allLYDWList.addAll(features);
        for (MaterialRequisitionSgAttribute feature : features) {
            String sgCode = feature.getAttributes().getSncode();
            String sgName = feature.getAttributes().getName();
            String sgdwname = feature.getAttributes().getSgdwname();
            String sgdwid = feature.getAttributes().getSgdwgid();
            if (TextUtils.isEmpty(currentsgdwID))
                continue;
            if (currentsgdwID.equals(sgdwid)) {
                sgNameList.add(sgName);
                sgNameToSgCodeMap.put(sgName, sgCode);
            }
        }
        // With canNoCheck this list follows a leader pick, so the team picker opens at once;
        // otherwise the user opens it from the more button.
        if (infoContainer.getMaterialRequisitionPermission().isCanNoCheck()) {
            displayDialogSelectSgteam(sgNameList);
        }
    }

    private void displayDialogSelectSgteam(List<String> sgNameList) {
        String[] items = {};
        items = ListUtil.toArray(sgNameList, items);

        ActionSheet.show(this, getString(R.string.stuff_cancelation_select_unit), items, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // makeEvent later looks up the shown name in sgNameToSgCodeMap, while the code
                // stored in sgteamidNew is what updateEvent sends.
                tv_sgteam_name.setText(sgNameList.get(position));
                sgteamidNew = sgNameToSgCodeMap.get(sgNameList.get(position));
                ActionSheet.dismiss();
            }
        });
    }


    /**
     * Fills the leader list and four lookups, keyed by user name except unitidToUserName, which
     * maps a unit id back to a user name.
     */
    private void handleGetMaterialRequisitionSelectSGDZDoneEvent(ResponseEvent event) {  //所有施工点长
        GetMaterialRequisitionSelectSGDZResponse response = (GetMaterialRequisitionSelectSGDZResponse) event.getData();
        List<MaterialRequisitionSelectSGDZ> items = response.getItems();
        unitNameList = new ArrayList<>();
        userNameToUnitid = new HashMap<>();
        userNameToEcode = new HashMap<>();
        userNameToUnitName = new HashMap<>();
        unitidToUserName = new HashMap<>();
        for (MaterialRequisitionSelectSGDZ msg : items) {
            unitNameList.add(msg.getUsername());
            userNameToUnitid.put(msg.getUsername(), msg.getUnitid());
            unitidToUserName.put(msg.getUnitid(), msg.getUsername());
            userNameToUnitName.put(msg.getUsername(), msg.getUnitname());
            userNameToEcode.put(msg.getUsername(), msg.getEcode());
        }
        // When editing, the record's unitid is mapped to a leader name and then to that leader's
        // unit name; sgteamidNew starts as that unitid until a team is picked.
        if (selectedItem != null) {
            tv_sgteam_name.setText(selectedItem.getSgteamName());
            sgteamidNew = selectedItem.getUnitid();
            tv_unit_name.setText(unitidToUserName.get(selectedItem.getUnitid()));
            tv_company_name.setText(userNameToUnitName.get(unitidToUserName.get(selectedItem.getUnitid())));
            currentsgdwName = userNameToUnitName.get(unitidToUserName.get(selectedItem.getUnitid()));
            currentsgdwID = selectedItem.getUnitid();
        }

        // Without canNoCheck the leader row is hidden and the current user stands in as leader,
        // with the user's group as company and group id; this overrides any leader prefilled from
        // the record, and teams are requested with the user's ecode.
        if (!infoContainer.getMaterialRequisitionPermission().isCanNoCheck()) {
            ll_unit_name.setVisibility(View.GONE);
            tv_unit_name.setText(user.getRealName());
            tv_company_name.setText(user.getGroupName());
            currentsgdwName = user.getGroupName();
            requestInitSgteam(user.getEcode());
            currentsgdwID = user.getGroupId();
        }
    }

    private void displayDialogSelectUnit(List<String> unitNameList) {
        String[] items = {};
        items = ListUtil.toArray(unitNameList, items);

        ActionSheet.show(this, getString(R.string.stuff_cancelation_select_sgdz), items, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_unit_name.setText(unitNameList.get(position));
                tv_company_name.setText(userNameToUnitName.get(unitNameList.get(position)));
                ActionSheet.dismiss();
                // Clearing the team forces a new team choice for the new group, since save and
                // submit refuse an empty team.
                tv_sgteam_name.setText("");
                // Until a team is picked, sgteamidNew holds the leader's unitid rather than a team
                // code.
                sgteamidNew = userNameToUnitid.get(unitNameList.get(position));
                currentsgdwName = userNameToUnitName.get(unitNameList.get(position));
                currentsgdwID = userNameToUnitid.get(unitNameList.get(position));
                // The team response for this ecode refills the team list, filtered by the
                // currentsgdwID set just above.
                requestInitSgteam(userNameToEcode.get(unitNameList.get(position)));
            }
        });
    }

    public void onBackButtonClicked(View view) {
        finish();
    }

    /**
     * Checks the displayed text, not a stored id, so a name set by prefill or from the current
     * user counts as chosen.
     */
    private boolean isSGDZempty() {
        String sgdzName = tv_unit_name.getText().toString();
        return sgdzName.isEmpty();
    }

    private boolean isSGteamEmpty() {
        String sgteam = tv_sgteam_name.getText().toString();
        return sgteam.isEmpty();
    }

    /**
     * Save accepts an empty row list; only rows that exist are checked for a shared factory.
     */
    public void onBtnSaveClick(View view) {
        if (isSGDZempty()) {
            ToastUtil.show(this, "请选择施工班组长", Toast.LENGTH_SHORT);
            return;
        }
        if (isSGteamEmpty()) {
            ToastUtil.show(this, "请选择领料单位", Toast.LENGTH_SHORT);
            return;
        }

        // Each row gets its factory by the getFactroy rule and the distinct values are collected:
        // with fszyfactory "F2" and factory "F1", rows of btype "2" and "1" give {F2, F1}, two
        // factories, so saving stops. With an empty fszyfactory every row gets the plain factory
        // and passes.
        List<MaterialSubmitModel> submitModel = getSubmitModel();
        btype = "";
        if (!ListUtil.isEmpty(submitModel)) {
            Set<String> factroys = new HashSet();
            for (MaterialSubmitModel i : submitModel) {
                if (i.getBtype().equals("2")) {
                    if (StringUtil.isEmpty(project.getMaterialRequisitionProjectInfo().getFszyfactory())) {
                        i.setFactroy(project.getMaterialRequisitionProjectInfo().getFactory());
                    } else {
                        i.setFactroy(project.getMaterialRequisitionProjectInfo().getFszyfactory());
                    }
                } else {
                    i.setFactroy(project.getMaterialRequisitionProjectInfo().getFactory());
                }
                factroys.add(i.getFactroy());
            }
            if (factroys.size() > 1) {
                ToastUtil.showLong(this, "不同工厂代码请单独创建预留");
                return;
            }
        }

        // false marks a draft save; submit takes the same dialog path with true.
        displayDialog(false);
    }


    /**
     * Submit adds two checks that save lacks: there must be at least one row, and the first row
     * missing a count, date or location stops the submit.
     */
    public void onBtnSubmitClick(View view) {
        if (isSGDZempty()) {
            ToastUtil.show(this, "请选择施工班组长", Toast.LENGTH_SHORT);
            return;
        }
        if (isSGteamEmpty()) {
            ToastUtil.show(this, "请选择领料单位", Toast.LENGTH_SHORT);
            return;
        }

        List<MaterialSubmitModel> submitModel = getSubmitModel();

        if (ListUtil.isEmpty(submitModel)) {
            ToastUtil.show(this, getString(R.string.stuff_cancelation_please_add_stuff), Toast.LENGTH_SHORT);
            return;
        } else {
            for (MaterialSubmitModel i : submitModel) {
                if (i.getCount().isEmpty() || i.getDate().isEmpty() || i.getLoc().isEmpty()) {
                    ToastUtil.show(this, getString(R.string.material_requisition_no_empty), Toast.LENGTH_SHORT);
                    return;
                }
            }

            Set<String> factroys = new HashSet();
            btype = "";
            for (MaterialSubmitModel i : submitModel) {
                if (i.getBtype().equals("2")) {
                    if (StringUtil.isEmpty(project.getMaterialRequisitionProjectInfo().getFszyfactory())) {
                        i.setFactroy(project.getMaterialRequisitionProjectInfo().getFactory());
                    } else {
                        i.setFactroy(project.getMaterialRequisitionProjectInfo().getFszyfactory());
                    }
                } else {
                    i.setFactroy(project.getMaterialRequisitionProjectInfo().getFactory());
                }
                factroys.add(i.getFactroy());
            }
            if (factroys.size() > 1) {
                ToastUtil.showLong(this, "不同工厂代码请单独创建预留");
                return;
            }
            displayDialog(true);
        }
    }


    /**
     * Only when the callback reports cancel as false does it show the loading dialog and send the
     * request; that dialog is dismissed by the upload-success branch or by any failed response.
     */
    private void displayDialog(final boolean isSubmit) {
        String title = getString(R.string.dialog_title_prompt);
        String message = getString(R.string.quality_spot_check_section_sure);
        final CustomAlertDialog dialog = new CustomAlertDialog(this, title, message, new CustomAlertDialog.OnCustomDialogListener() {
            @Override
            public void back(boolean cancel) {
                if (!cancel) {
                    LoadingDialogUtil.show(MaterialRequisitionSponsorActivity.this, getString(R.string.material_requisition_create_plan_update));
                    // No selected record means a new requisition; otherwise the passed record is
                    // updated by its id.
                    if (selectedItem == null) {
                        makeEvent(isSubmit);
                    } else {
                        updateEvent(isSubmit);
                    }
                }
            }
        }, CustomAlertDialog.DialogStyle.YESNO);

        dialog.setPositiveButtonTitle(getString(R.string.cancel));
        dialog.setNegativeButtonTitle(getString(R.string.ok));
        dialog.show();
    }

    /**
     * Reads leader and team from the displayed names: with canNoCheck the unit id and name come
     * from the leader lookups, otherwise from the current user's group, and the team code is
     * looked up by the shown team name.
     */
    private void makeEvent(boolean isCommit) {

        List<MaterialSubmitModel> submitModelList = getSubmitModel();
        String sgdzName = tv_unit_name.getText().toString();
        String sgteam = tv_sgteam_name.getText().toString();

        String unitid = infoContainer.getMaterialRequisitionPermission().isCanNoCheck() ? userNameToUnitid.get(sgdzName) : user.getGroupId();
        String unitName = infoContainer.getMaterialRequisitionPermission().isCanNoCheck() ? userNameToUnitName.get(sgdzName) : user.getGroupName();
        String sgteamid = sgNameToSgCodeMap.get(sgteam);
        WorkingOffSiteService.getInstance().makeMaterialRequisition(project, user, isCommit, submitModelList, unitid, unitName, sgteamid);
    }

    /**
     * Team id sent by updateEvent; it is written by the team picker, the leader picker and the
     * edit prefill.
     */
    String sgteamidNew = "";

    private void updateEvent(boolean isCommit) {
        List<MaterialSubmitModel> submitModel = getSubmitModel();
        String sgteam = tv_sgteam_name.getText().toString();
        // sgteamidNew holds the code of the team picked last, or else the unitid of the edited
        // record or of the leader picked last.
        String sgteamid = sgteamidNew;
        WorkingOffSiteService.getInstance().updateMaterialRequisition(project, user, isCommit, submitModel, selectedItem.getId(), sgteamid);
    }

    /**
     * 根据btype获取factroy
     */
    public String getFactroy(String btype) {
        // Returns the project's fszy factory for btype "2" when that is not empty, and the plain
        // factory in every other case; btype must not be null, since equals is called on it.
        String factroy = "";
        if (btype.equals("2")) {
            if (StringUtil.isEmpty(project.getMaterialRequisitionProjectInfo().getFszyfactory())) {
                factroy = project.getMaterialRequisitionProjectInfo().getFactory();
            } else {
                factroy = project.getMaterialRequisitionProjectInfo().getFszyfactory();
            }
        } else {
            factroy = project.getMaterialRequisitionProjectInfo().getFactory();
        }
        return factroy;
    }

    /**
     * Receives callbacks from every WBS form: a tap on a section's add button, items added to a
     * section, and cost changes.
     */
    private MaterialRequisitionWBSformView.ComplexLyRecordListener complexLyRecordListener = new MaterialRequisitionWBSformView.ComplexLyRecordListener() {

        @Override
        public void onNewRecordAdded(List<MaterialRequisitionMetaItem> arrayList, UIEvent event, String wbsCode) {
            // Acts only when the form passes the same string object stored by onNewRecordClicked,
            // so additions go to the section whose add button was tapped.
            if (MaterialRequisitionSponsorActivity.this.wbsCode == wbsCode) {
                List<MaterialRequisitionMetaItem> addedMetas = (List<MaterialRequisitionMetaItem>) event.getData();
                for (MaterialRequisitionMetaItem meta : addedMetas) {
                    // Each added item is tagged with the section's WBS code before it joins that
                    // form's list.
                    meta.setWbscode(wbsCode);
                }
                arrayList.addAll(arrayList.size(), addedMetas);
                findListView(wbsCode);
            }
        }

        private void findListView(String wbsCode) {
            int childCount = ll_wbs.getChildCount();

            for (int i = 0; i < childCount; i++) {
                View childAt = ll_wbs.getChildAt(i);
                if (MaterialRequisitionSponsorActivity.this.wbsCode.equals(wbsCode)) {
                    lvComplexFields = childAt.findViewById(R.id.lv_complex_fields);
                }
            }

        }

        @Override
        public void onNewRecordClicked(String wbsCode) {
            // Stored first so that onNewRecordAdded can match the later addition to this section.
            MaterialRequisitionSponsorActivity.this.wbsCode = wbsCode;

            List<MaterialSubmitModel> submitModel = getSubmitModel();
            // Codes already chosen in this section are passed to the add screen as
            // INTENT_KEY_NO_AGAIN.
            List<String> noAgain = new ArrayList<>();
            btype = "";
            if (!ListUtil.isEmpty(submitModel)) {
                for (MaterialSubmitModel i : submitModel) {
                    // After the loop btype holds the btype of the last gathered row, whichever
                    // section it came from.
                    btype = i.getBtype();
                    if (i.getWbsCode().equals(wbsCode)) {
                        noAgain.add(i.getCode());
                    }
                }
            }
            String bType = wbsCodeToBTypeMap.get(wbsCode);
            // When rows exist, the factory for that btype must match the factory for the tapped
            // section's btype: existing btype "2" with fszyfactory "F2" against a section of btype
            // "1" with factory "F1" stops here. With no rows the check is skipped.
            if (!StringUtil.isEmpty(btype)) {
                String factroy = MaterialRequisitionSponsorActivity.this.getFactroy(MaterialRequisitionSponsorActivity.this.btype);
                String factroy1 = MaterialRequisitionSponsorActivity.this.getFactroy(bType);
                if (!factroy.equals(factroy1)) {
                    ToastUtil.showLong(MaterialRequisitionSponsorActivity.this, "不同工厂代码请单独创建预留");
                    return;
                }
            }
            Intent intent = new Intent(MaterialRequisitionSponsorActivity.this, MaterialRequisitionAddActivity.class);
            intent.putExtra("INTENT_KEY_NO_AGAIN", (Serializable) noAgain);
            intent.putExtra("INTENT_KEY_BTYPE", bType);
            startActivity(intent);
        }

        @Override
        public void onCostChangeing(Map<String, String> v) {
            // Sums every value as a double; a value that is not a number makes Double.valueOf
            // throw. The sum is rounded half-up to two places through BigDecimal, so "10.125" plus
            // "2" shows 12.13.
            double allCost = 0;
            for (String code : v.keySet()) {
                String cost = v.get(code);
                double i = Double.valueOf(cost);
                allCost = allCost + i;
            }
            BigDecimal data = new BigDecimal(String.valueOf(allCost));
            data = data.setScale(2, BigDecimal.ROUND_HALF_UP);
            tv_all_cost.setText(String.valueOf(data));

        }

    };

    private void showWBSFormView() {
        // A single cost map instance is handed to every form.
        Map<String, String> wbsToCostMap = new HashMap<>();
        //将所有物料合并
        List<List<MaterialRequisitionDetailItem>> detailList = infoContainer.getMaterialRequisitionGroupedDetailInfo();
        if (!ListUtil.isEmpty(detailList)) {

            // Flattens the grouped details into one list; for a new requisition it is cleared so
            // the forms start empty, while when editing every form receives all the details. If
            // the grouped list is empty, the field is not assigned here.
            this.detailList = new ArrayList<>();
            for (List<MaterialRequisitionDetailItem> i : detailList) {
                this.detailList.addAll(i);
            }
            if (selectedItem == null) {
                this.detailList.clear();
            }
        }
        sectionViews = new ArrayList<>();
        // Builds one form per WBS code in response order; all forms share detailList, the btype
        // map and the cost map.
        for (String wbsCode : wbsCodeList) {
            String wbsName = wbsCodeToNameMap.get(wbsCode);
            sectionView = new MaterialRequisitionWBSformView(this, project.getName(), project.getFszyinfo(), wbsCode, wbsName, complexLyRecordListener, this.detailList, wbsCodeToBTypeMap, wbsToCostMap);

            View v = sectionView.inflate();
            ll_wbs.addView(v);
            // sectionTitleViews is only appended to here, never cleared.
            sectionTitleViews.add((TextView) v.findViewById(R.id.tv_section_title));

            sectionViews.add(sectionView);
        }
    }

    /**
     * 获取集合
     */
    private List<MaterialSubmitModel> getSubmitModel() {
        // Joins the rows of all forms in section order into a new list on each call; it needs
        // sectionViews, which exists only after the WBS response has built the forms.
        List<MaterialSubmitModel> submitList = new ArrayList<>();
        for (MaterialRequisitionWBSformView view : sectionViews) {
            List<MaterialSubmitModel> getmodel = view.getmodel();
            submitList.addAll(getmodel);
        }
        return submitList;
    }

    public void onEventMainThread(UIEvent event) {
        // Only toasts aimed at this activity are shown; every other UI event is ignored here.
        if (event.isToastForTarget(this)) {
            ToastUtil.showShort(this, event.getMessage());
            return;
        }
    }

    public void onEventMainThread(final ResponseEvent event) {
        // Any failed response shows its message and dismisses the loading dialog, whichever
        // request it answered.
        if (!event.isOK()) {
            ToastUtil.showLong(this, event.getMessage());
            LoadingDialogUtil.dismiss();
            return;
        }

        switch (event.getId()) {
            case ResponseEventStatus.GET_STUFF_CANCELATION_WBS_LIST:
                handleGetMaterialRequisitionWBSDoneEvent(event);
                break;

            case ResponseEventStatus.GET_MATERIAL_REQUISITION_SGTEAM: //领料单位
                handleGetMaterialRequisitionSgteamDoneEvent(event);
                break;

            case ResponseEventStatus.GET_MATERIAL_REQUISITION_CHECKER_SELECT_SGDZ: //施工点长
                handleGetMaterialRequisitionSelectSGDZDoneEvent(event);
                break;

            case ResponseEventStatus.GET_MATERIAL_REQUISITION_UPLOAD_SUCCESS:
                LoadingDialogUtil.dismiss();
                ToastUtil.show(this, getString(R.string.upload_success), Toast.LENGTH_SHORT);
                // Tells listeners the requisition was made, with data [team name, leader name] in
                // that order, then returns RESULT_OK and closes.
                UIEvent eventMaterialRefresh = new UIEvent(UIEventStatus.MATERIALREQUISITON_MAKE_SUCCESS);
                List<String> sgUnitTeamList = new ArrayList<>();
                sgUnitTeamList.add(tv_sgteam_name.getText().toString());
                sgUnitTeamList.add(tv_unit_name.getText().toString());
                eventMaterialRefresh.setData(sgUnitTeamList);
                EventBusUtil.post(eventMaterialRefresh);
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

}
