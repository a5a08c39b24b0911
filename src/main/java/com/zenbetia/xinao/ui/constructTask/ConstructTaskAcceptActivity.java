/*
 * Shows a construction task that arrives as an intent extra, lets the current user accept or
 * reject it, and collects the people and values that an acceptance sends. onCreate reads the task
 * detail and builds key/value rows for the project and staff lists. It then starts two request
 * chains: safety-staff rows followed by group relations, and users for the sgdz and gcgsjsy roles.
 * Replies arrive on the main thread through onEventMainThread(ResponseEvent) and fill the shared
 * fields aqySheet, groupRel, response1/response2 and the name-to-id maps, which the click handlers
 * read later. An accepted task may need a follow-up updateProAqy request before the activity posts
 * its success UIEvent and finishes; a rejected task posts a reject UIEvent and finishes.
 */
package com.zenbetia.xinao.ui.constructTask;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.MyConstructListAdapter;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.constructtask.AcceptMenModel;
import com.zenbetia.xinao.model.business.constructtask.ConstructProjectDefaut;
import com.zenbetia.xinao.model.business.constructtask.NameModel;
import com.zenbetia.xinao.model.business.constructtask.ReasonModel;
import com.zenbetia.xinao.model.view.MultiSelectionItem;
import com.zenbetia.xinao.network.response.adapter.UserByRoleAdapter;
import com.zenbetia.xinao.network.response.model.ConstructTask.AqyInfoModel;
import com.zenbetia.xinao.network.response.model.ConstructTask.GetAllAqyResponse;
import com.zenbetia.xinao.network.response.model.ConstructTask.GetGroupRealResponse;
import com.zenbetia.xinao.network.response.model.ConstructTask.GroupRealModel;
import com.zenbetia.xinao.network.response.model.GetProjectMoreInfo.Man;
import com.zenbetia.xinao.network.response.model.GetProjectMoreInfo.ProjectMoreInfo;
import com.zenbetia.xinao.network.response.model.GetRoleUsers.GetRoleUsersResponse;
import com.zenbetia.xinao.network.response.model.GetRoleUsers.RoleGroup;
import com.zenbetia.xinao.network.response.model.GetRoleUsers.UserInfo;
import com.zenbetia.xinao.network.response.model.GetSGRWResponse.GetSGRWDetailResponse;
import com.zenbetia.xinao.network.response.model.GetSGRWResponse.GuanDaoModel;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.ui.common.ChooseAttendeesActivity;
import com.zenbetia.xinao.ui.widget.DropEditText;
import com.zenbetia.xinao.ui.widget.ReasonDialog;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.StringUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.model.business.ActionSheetModel;
import com.zenbetia.xinao2.ui.util.ActionSheet;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;
import com.melvelin.ecity.android.applibrary.view.CustomSpinner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConstructTaskAcceptActivity extends BaseActivity {

    /**
     * Goes to ChooseAttendeesActivity as both the extra key and its value.
     */
    public static final String INTENT_KEY_CONSTRUCT_CHOOSE_FLAG = "INTENT_KEY_CONSTRUCT_CHOOSE_FLAG";
    /**
     * Request codes for the two pickers; onActivityResult uses them to tell which text field and
     * which chosen list the returned users belong to.
     */
    private static final int INTENT_KEY_ATTENDEES_SGDZ = 1;
    private static final int INTENT_KEY_ATTENDEES_JSY = 2;
    private ListView lv_construct_people;
    private ListView lv_construct_piping;
    private ListView lv_construct_project;
    private LinearLayout ll_view1;
    private LinearLayout ll_view2;
    private LinearLayout ll_sgrwxx;
    private TextView tv_view1;
    private TextView tv_view2;
    private DropEditText et_viewys;
    private DropEditText et_viewzj;
    private Button btnaq;
    private List<ConstructProjectDefaut> defauts1List;
    private List<ConstructProjectDefaut> defauts2List;
    private List<GuanDaoModel> pipeinfoList;
    private GetSGRWDetailResponse data;
    private ProjectMoreInfo proinfo;
    private HashMap<String, String> menMap;
    private List<ActionSheetModel> aqySheet;
    /**
     * Label keys for the project rows; initDateSource picks one set by proinfo typeid. The key2
     * arrays also serve as lookup keys into menMap, so their strings must match the keys written
     * in handleMen.
     */
    String[] key1myh = {"项目定义", "项目名称", "项目类型", "附属中压", "计划开工日期", "计划完工日期", "户数", "施工地点"};
    String[] key1gsh = {"项目定义", "项目名称", "项目类型", "附属中压", "计划开工日期", "计划完工日期", "开口气量", "施工地点"};
    String[] key1szzy = {"项目定义", "项目名称", "项目类型", "计划开工日期", "计划完工日期", "施工地点"};
    String[] key2myh = {"工程经理", "监理", "造价管理员", "市场业务经理", "用气单位联系人", "用气单位联系方式"};
    String[] key2szzy = {"工程经理", "监理", "造价管理员"};

    /**
     * Each flag is true while its section is expanded; every click on the section title hides or
     * shows the section and flips the flag.
     */
    private boolean display1 = true;
    private boolean display2 = true;
    private boolean display3 = true;
    private boolean display4 = true;
    /**
     * Reply with a single role group holding only the sgdz users of the task's unit; it is built
     * in handleGetsgdzJsySelect and feeds the tv_view1 picker.
     */
    private GetRoleUsersResponse response1;
    /**
     * Stay null until a picker returns RESULT_OK; while a list is empty, onBtnAcceptClick falls
     * back to the name shown in the matching text field.
     */
    private List<User> chosenAttendeesSGDZ;
    private List<User> chosenAttendeesJSY;
    /**
     * Rebuilt by parseAttendees each time a picker is opened, and read by getMesList, so it holds
     * only the users of the last picker opened.
     */
    private ArrayList<User> attendees;
    private User user;
    private String reason = "";
    /**
     * Index into aqySheet of the row picked in the action sheet; -1 means no row has been picked,
     * and both the accept dialog and updateNewAqy check for this.
     */
    public int actionPosition = -1;
    private Project project;
    private List<GroupRealModel> groupRel;
    /**
     * Saved when the accept reply arrives so that handleUpdateProAqy can still post the task id
     * after the follow-up request.
     */
    private String taskidAccept;

    private GetRoleUsersResponse response2;

    /**
     * Starts empty so a name lookup in onBtnAcceptClick made before the roles reply returns null
     * instead of failing; handleGetsgdzJsySelect replaces it.
     */
    private HashMap<String, String> sgdzNameToIdMap = new HashMap<String, String>();

    private HashMap<String, String> jsyNameToIdMap = new HashMap<String, String>();

    /**
     * Groups the role users by their groupid so the users of the task's unitid can be picked out
     * in one lookup.
     */
    private HashMap<String, List<UserInfo>> unitidToSGDZListMap;

    private HashMap<String, List<UserInfo>> unitidToJSYListMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_construct_accept);
        EventBusUtil.register(this);
        // Must run before initView and displayView, because both read data, proinfo and the row
        // lists that this call fills in.
        initDateSource();
        initView();
        displayView();
        // Sent last; its reply fills the two person selectors and prefills the task's values.
        requsetUserByRole();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so that no event handler runs on a destroyed
        // activity.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    public void onBackButtonClicked(View v) {
        finish();
    }

    public void onBtnRejectClick(View v) {
        // The dialog receives this model and writes the typed reason into it, and the callback
        // reads it back.
        final ReasonModel reasonModel = new ReasonModel();
        final ReasonDialog dialog = new ReasonDialog(ConstructTaskAcceptActivity.this, "", new ReasonDialog.OnCustomDialogListener() {

            @Override
            public void back(boolean canceled) {
                if (!canceled) {
                    // An empty reason shows a toast and returns, so no reject request is sent for
                    // it.
                    if (reasonModel.getReason().isEmpty()) {
                        ToastUtil.show(ConstructTaskAcceptActivity.this, "请填写驳回原因", Toast.LENGTH_SHORT);
                        return;
                    }
                    // Project, task id and user are read from the application when the dialog is
                    // confirmed, not when the activity was created.
                    Project project = HostApplication.getApplication().getCurrentProject();
                    String taskid = project.getConstructTaskProjectInfo().getTaskid();
                    User user = HostApplication.getApplication().getCurrentUser();
                    ProjectService.getInstance().rejectSGTask(project, user, taskid, reasonModel);
                }
            }
        }, ReasonDialog.DialogStyle.OK_CANCEL, reasonModel);
        dialog.setPositiveButtonTitle(getString(R.string.cancel));
        dialog.setNegativeButtonTitle(getString(R.string.ok));
        dialog.show();
    }

    public void onAqyClicked(View view) {
        // The sheet lists aqySheet, which is built by handleGetAqyDoneEvent from the aqy reply.
        ActionSheet.show(this, getString(R.string.please_select), aqySheet, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ActionSheetModel model = aqySheet.get(position);
                btnaq.setText(model.getContent());
                // Keeps the index so the accept dialog and updateNewAqy can read the same chosen
                // row later.
                actionPosition = position;
                ActionSheet.dismiss();
            }
        });
    }

    public void onBtnAcceptClick(View view) {
        // Final so the confirm callback can send the list that was collected before the dialog
        // opened.
        final List<AcceptMenModel> listMen = new ArrayList<AcceptMenModel>();
        // If the picker was never used, the name prefilled in tv_view1 is sent, with its id looked
        // up in sgdzNameToIdMap. For example, text "A" that matches no roles-reply user gives a
        // null userid; empty text adds no entry.
        if (ListUtil.isEmpty(chosenAttendeesSGDZ)) {
            AcceptMenModel acceptMen = new AcceptMenModel();
            String sgdzname = tv_view1.getText().toString();
            String sgdzid = sgdzNameToIdMap.get(sgdzname);
            if (!sgdzname.isEmpty()) {

                acceptMen.setUserid(sgdzid);
                acceptMen.setUsername(sgdzname);
                acceptMen.setUsertype("sgdz");
                listMen.add(acceptMen);
            }
        } else {
            // Picker results are sent as returned, one entry per user, all with usertype "sgdz".
            for (User user : chosenAttendeesSGDZ) {
                AcceptMenModel acceptMen = new AcceptMenModel();
                acceptMen.setUserid(user.getId());
                acceptMen.setUsername(user.getRealName());
                acceptMen.setUsertype("sgdz");
                listMen.add(acceptMen);
            }
        }

        // Same fallback for the second selector, with entries of usertype "gcgsjsy" and ids from
        // jsyNameToIdMap.
        if (ListUtil.isEmpty(chosenAttendeesJSY)) {
            AcceptMenModel acceptMen = new AcceptMenModel();
            String jsyzname = tv_view2.getText().toString();
            String jsyid = jsyNameToIdMap.get(jsyzname);
            if (!jsyzname.isEmpty()) {
                acceptMen.setUserid(jsyid);
                acceptMen.setUsername(jsyzname);
                acceptMen.setUsertype("gcgsjsy");
                listMen.add(acceptMen);
            }
        } else {
            for (User user : chosenAttendeesJSY) {
                AcceptMenModel acceptMen = new AcceptMenModel();
                acceptMen.setUserid(user.getId());
                acceptMen.setUsername(user.getRealName());
                acceptMen.setUsertype("gcgsjsy");
                listMen.add(acceptMen);
            }
        }
        // An aqy choice is required only when isNeedAqy finds a matching group relation; the check
        // reads the button text.
        if (isNeedAqy() && TextUtils.isEmpty(btnaq.getText().toString())) {
            ToastUtil.show(ConstructTaskAcceptActivity.this, "请完善所有信息", Toast.LENGTH_SHORT);
            return;
        }
        // tv_view1 and both drop-down fields must hold text; tv_view2 is not checked, so listMen
        // may lack a gcgsjsy entry.
        if (!tv_view1.getText().toString().isEmpty() && !et_viewys.getText().toString().isEmpty() && !et_viewzj.getText().toString().isEmpty()) {
        } else {
            ToastUtil.show(ConstructTaskAcceptActivity.this, "请完善所有信息", Toast.LENGTH_SHORT);
            return;
        }

        CustomAlertDialog alertDialog = new CustomAlertDialog(this, getString(R.string.dialog_title_prompt), "确认接收？", new CustomAlertDialog.OnCustomDialogListener() {
            @Override
            public void back(boolean cancelled) {
                if (!cancelled) {
                    // Sends the chosen row's content, or "" when no row has been picked.
                    String aqy = "";
                    if (actionPosition >= 0) {
                        aqy = aqySheet.get(actionPosition).getContent();
                    }
                    Project currentProject = HostApplication.getApplication().getCurrentProject();
                    User user = HostApplication.getApplication().getCurrentUser();
                    String taskid = currentProject.getConstructTaskProjectInfo().getTaskid();
                    // The loading dialog stays open until a reply reaches onEventMainThread, which
                    // dismisses it on error or on completion.
                    LoadingDialogUtil.show(ConstructTaskAcceptActivity.this, getString(R.string.update_data));
                    ProjectService.getInstance().acceptSGTask(currentProject, user, data.getTaskinfo(), taskid, et_viewys.getText().toString(),
                            et_viewzj.getText().toString(), aqy, listMen);
                }

            }
        }, CustomAlertDialog.DialogStyle.YESNO);
        alertDialog.setPositiveButtonTitle(getString(R.string.cancel));
        alertDialog.setNegativeButtonTitle(getString(R.string.ok));
        alertDialog.show();
    }

    /**
     * Returns true when any group relation row has an rqgsId equal to the current user's group id
     * and a non-empty gcgsId. Before the GET_GROUP_REAL reply, groupRel is null, so the result is
     * false.
     */
    private boolean isNeedAqy() {
        if (!ListUtil.isEmpty(groupRel)) {
            for (GroupRealModel model : groupRel) {
                if (model.getRqgsId().equals(user.getGroupId()) && !TextUtils.isEmpty(model.getGcgsId())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Asks for both role codes in one request, scoped by the user's ecode; the reply arrives as
     * GetUsersByRolesDone.
     */
    private void requsetUserByRole() {
        User user = HostApplication.getApplication().getCurrentUser();
        WorkingSpotService.getInstance().getUsersByRoles("gcgsjsy,sgdz", user.getEcode());
    }

    /**
     * Splits the role reply into per-unit user lists and name-to-id maps, then builds one
     * single-role reply per selector for the task's unitid. It also binds the selectors and
     * prefills the task's values.
     */
    private void handleGetsgdzJsySelect(ResponseEvent event) {
        final GetRoleUsersResponse response = (GetRoleUsersResponse) event.getData();
        // All four maps are rebuilt on every reply, so a second reply replaces the earlier data
        // instead of adding to it.
        unitidToSGDZListMap = new HashMap<String, List<UserInfo>>();
        unitidToJSYListMap = new HashMap<String, List<UserInfo>>();
        GetRoleUsersResponse d = (GetRoleUsersResponse) event.getData();
        List<RoleGroup> roles = d.getRoles();
        sgdzNameToIdMap = new HashMap<String, String>();
        jsyNameToIdMap = new HashMap<String, String>();

        // Only the sgdz and gcgsjsy role codes are read. When two users share a name, the later
        // one's id wins in the name-to-id map.
        for (RoleGroup roleGroup : roles) {
            if (roleGroup.getCode().equals("sgdz")) {
                List<UserInfo> userinfoList = roleGroup.getUsers();
                for (UserInfo userInfo : userinfoList) {
                    sgdzNameToIdMap.put(userInfo.getName(), userInfo.getId());
                    String groupid = userInfo.getGroupid();
                    List<UserInfo> list;
                    // Appends to the group's existing list, or starts a new one the first time
                    // that groupid is seen.
                    if (unitidToSGDZListMap.containsKey(groupid)) {
                        list = unitidToSGDZListMap.get(groupid);
                    } else {
                        list = new ArrayList<UserInfo>();
                    }
                    list.add(userInfo);
                    unitidToSGDZListMap.put(groupid, list);
                }
            } else if (roleGroup.getCode().equals("gcgsjsy")) {
                List<UserInfo> userinfoList = roleGroup.getUsers();
                for (UserInfo userInfo : userinfoList) {
                    jsyNameToIdMap.put(userInfo.getName(), userInfo.getId());
                    String groupid = userInfo.getGroupid();
                    List<UserInfo> list;
                    if (unitidToJSYListMap.containsKey(groupid)) {
                        list = unitidToJSYListMap.get(groupid);
                    } else {
                        list = new ArrayList<UserInfo>();
                    }
                    list.add(userInfo);
                    unitidToJSYListMap.put(groupid, list);
                }
            }
        }

        // Lists for the task's unitid; a unit with no users gives null here, and every later use
        // passes it through ListUtil.getSafeList.
        List<UserInfo> listSGDZModel = unitidToSGDZListMap.get(data.getTaskinfo().getUnitid());
        List<UserInfo> listJSYModel = unitidToJSYListMap.get(data.getTaskinfo().getUnitid());

        // A count of 1 and one role group, so a picker built from this reply sees only this unit's
        // sgdz users.
        response1 = new GetRoleUsersResponse();
        response1.setCount(1);
        List<RoleGroup> rolesSGDZ = new ArrayList<RoleGroup>();
        RoleGroup groupSGDZ = new RoleGroup();
        // Code, id and name come from the reply's role at index 0 here and at index 1 for the
        // second group. The reply must list at least two roles, in that order, for these labels to
        // match the users placed under them.
        groupSGDZ.setCode(response.getRoles().get(0).getCode());
        groupSGDZ.setId(response.getRoles().get(0).getId());
        groupSGDZ.setRoleName(response.getRoles().get(0).getRoleName());
        groupSGDZ.setUsers(ListUtil.getSafeList(listSGDZModel));
        rolesSGDZ.add(groupSGDZ);
        response1.setRoles(rolesSGDZ);

        response2 = new GetRoleUsersResponse();
        response2.setCount(1);
        List<RoleGroup> rolesJSY = new ArrayList<RoleGroup>();
        RoleGroup groupJSY = new RoleGroup();
        groupJSY.setCode(response.getRoles().get(1).getCode());
        groupJSY.setId(response.getRoles().get(1).getId());
        groupJSY.setRoleName(response.getRoles().get(1).getRoleName());
        groupJSY.setUsers(ListUtil.getSafeList(listJSYModel));
        rolesJSY.add(groupJSY);
        response2.setRoles(rolesJSY);

        // Plain name lists for the two drop-down selectors.
        ArrayList<String> sgdzList = new ArrayList<String>();
        ArrayList<String> jsyList = new ArrayList<String>();
        for (UserInfo i : ListUtil.getSafeList(listSGDZModel)) {
            sgdzList.add(i.getName());
        }
        for (UserInfo i : ListUtil.getSafeList(listJSYModel)) {
            jsyList.add(i.getName());
        }
        CustomSpinner customeSpiner = new CustomSpinner(this, ll_view1, tv_view1, null, sgdzList, -1);
        CustomSpinner customeSpiner2 = new CustomSpinner(this, ll_view2, tv_view2, null, jsyList, -1);
        // Prefills from the task; a later picker result overwrites tv_view1, and onBtnAcceptClick
        // sends whichever text is shown.
        tv_view1.setText(data.getTaskinfo().getSgdzname());
        et_viewys.setText(data.getTaskinfo().getYsry());
        et_viewzj.setText(data.getTaskinfo().getZjry());

    }

    /**
     * Wraps each user as a selectable item labelled by real name and carrying the user's
     * description, for ChooseAttendeesActivity.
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
     * Flattens the per-key lists from UserByRoleAdapter into one list and merges users whose ids
     * match ignoring case. For example, "u1" with description "x" and "U1" with description "y"
     * become one user "u1" described "x,y".
     */
    private void parseAttendees(GetRoleUsersResponse response) {
        attendees = new ArrayList<User>();
        List<User> attendeesTemp = new ArrayList<User>();
        Map<String, List<User>> map = UserByRoleAdapter.getInstance().adapt(response);
        Set<String> keys = map.keySet();
        for (String key : keys) {
            List<User> users = map.get(key);
            for (User user : users) {
                attendeesTemp.add(user);
            }
        }
        for (int i = 0; i < attendeesTemp.size(); i++) {
            User user = attendeesTemp.get(i);
            String id = user.getId();
            for (int j = i + 1; j < attendeesTemp.size(); j++) {
                User userTemp = attendeesTemp.get(j);
                String idTemp = attendeesTemp.get(j).getId();
                if (id.equalsIgnoreCase(idTemp)) {
                    user.setDescription(user.getDescription() + "," + userTemp.getDescription());
                    attendeesTemp.remove(j);
                }
            }
            attendees.add(user);
        }
    }

    /**
     * The intent must carry INTENT_KEY_TASK_DETAIL. proinfo is set before handleMen because
     * handleMen reads the contact name and phone from it, and menMap must exist before
     * defauts2List is built.
     */
    private void initDateSource() {
        data = (GetSGRWDetailResponse) getIntent().getSerializableExtra("INTENT_KEY_TASK_DETAIL");
        user = HostApplication.getApplication().getCurrentUser();
        project = HostApplication.getApplication().getCurrentProject();
        proinfo = data.getProinfo();
        pipeinfoList = data.getPipeinfo();
        handleMen(data.getMeninfo());

        String[] value1myh = {proinfo.getCode(), proinfo.getProName(), proinfo.getTypename(), proinfo.getFszycode(), proinfo.getStarttime(),
                proinfo.getEndtime(), proinfo.getUsercount()};

        String[] value1gsh = {proinfo.getCode(), proinfo.getProName(), proinfo.getTypename(), proinfo.getFszycode(), proinfo.getStarttime(),
                proinfo.getEndtime(), proinfo.getKkgas()};

        String[] value1szzy = {proinfo.getCode(), proinfo.getProName(), proinfo.getTypename(), proinfo.getStarttime(), proinfo.getEndtime()};

        String[] value1;
        String[] key1;
        String[] key2;
        // Type "2" and any unknown typeid use the myh arrays, type "1" uses the gsh arrays, and
        // type "3" uses the shorter szzy arrays for both sections.
        if (proinfo.getTypeid().equals("2")) {// 民用户
            value1 = value1myh;
            key1 = key1myh;
            key2 = key2myh;
        } else if (proinfo.getTypeid().equals("1")) {// 公商户
            value1 = value1gsh;
            key1 = key1gsh;
            key2 = key2myh;
        } else if (proinfo.getTypeid().equals("3")) {// 市政置业
            value1 = value1szzy;
            key1 = key1szzy;
            key2 = key2szzy;
        } else {
            value1 = value1myh;
            key1 = key1myh;
            key2 = key2myh;
        }

        defauts1List = new ArrayList<ConstructProjectDefaut>();
        // Bounded by the value array, so a key with no value at the same index gets no row. For
        // type "3", 5 values produce 5 rows from the 6 keys.
        for (int i = 0; i < value1.length; i++) {
            ConstructProjectDefaut defaut = new ConstructProjectDefaut();
            defaut.setKey(key1[i]);
            defaut.setValue(value1[i]);
            defauts1List.add(defaut);
        }
        // 加入值
        defauts2List = new ArrayList<ConstructProjectDefaut>();
        // Bounded by the keys; a key that menMap lacks gets a null value in its row.
        for (int i = 0; i < key2.length; i++) {
            ConstructProjectDefaut defaut = new ConstructProjectDefaut();
            defaut.setKey(key2[i]);
            defaut.setValue(menMap.get(key2[i]));
            defauts2List.add(defaut);
        }
        // Starts the aqy chain: this reply builds aqySheet and then requests group relations.
        getAllAqyList();

    }

    /**
     * The loading dialog opened here stays until the GET_GROUP_REAL reply or an error reply
     * dismisses it.
     */
    private void getAllAqyList() {
        LoadingDialogUtil.show(this, getString(R.string.getting_data));
        ProjectService.getInstance().getAllAqyList(user);
    }

    /**
     * Maps four staff type codes to their row labels; other types are skipped, and a later man of
     * the same type overwrites an earlier one.
     */
    private void handleMen(List<Man> menList) {
        menMap = new HashMap<String, String>();
        for (Man man : menList) {
            if ("xcglyfzr".equals(man.getType())) {// 工程经理
                String userNameStr = menToStr(man);
                menMap.put("工程经理", userNameStr);
            } else if ("jl".equals(man.getType())) {
                String userNameStr = menToStr(man);
                menMap.put("监理", userNameStr);
            } else if ("zjgly".equals(man.getType())) {
                String userNameStr = menToStr(man);
                menMap.put("造价管理员", userNameStr);
            } else if ("scry".equals(man.getType())) {
                String userNameStr = menToStr(man);
                menMap.put("市场业务经理", userNameStr);
            }
        }

        // The contact name and phone rows come from proinfo, not from the staff list.
        menMap.put("用气单位联系人", proinfo.getName1());
        menMap.put("用气单位联系方式", proinfo.getPhone1());

    }

    /**
     * Passes the single username through StringUtil.listConvertStr so that it matches the display
     * format of the picker names.
     */
    private String menToStr(Man man) {
        List<String> list = new ArrayList<String>();
        list.add(man.getUsername());
        return StringUtil.listConvertStr(list);
    }

    /**
     * Binds the views and click handlers and fills the drop-down adapters. It relies on data and
     * proinfo already being set by initDateSource.
     */
    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.construct_task_accept_title);
        ll_sgrwxx = findViewById(R.id.ll_sgrwxx);
        tv_view1 = findViewById(R.id.tv_view1);
        tv_view2 = findViewById(R.id.tv_view2);
        et_viewys = findViewById(R.id.et_viewys);
        et_viewzj = findViewById(R.id.et_viewzj);
        btnaq = findViewById(R.id.et_viewaq);
        {
            EditText et_task_idea = findViewById(R.id.et_task_idea);
            et_task_idea.setEnabled(false);
            et_task_idea.setText(data.getTaskinfo().getInfo());
        }

        TextView tv_section_title_1 = findViewById(R.id.tv_section_title_1);
        TextView tv_section_title_2 = findViewById(R.id.tv_section_title_2);
        TextView tv_section_title_3 = findViewById(R.id.tv_section_title_3);
        TextView tv_section_title_4 = findViewById(R.id.tv_section_title_4);
        lv_construct_project = findViewById(R.id.lv_construct_project);
        lv_construct_people = findViewById(R.id.lv_construct_people);
        lv_construct_piping = findViewById(R.id.lv_construct_piping);
        // The piping section title is made visible only for type "3"; for other types it keeps its
        // layout visibility.
        if (proinfo.getTypeid().equals("3")) {
            tv_section_title_3.setVisibility(View.VISIBLE);
        }
        // setCompoundDrawables draws a drawable only within its bounds, so bounds are set once
        // here to each arrow's own size.
        final Drawable drawableLeftUp = getResources().getDrawable(R.drawable.arrow_up);
        final Drawable drawableLeftDown = getResources().getDrawable(R.drawable.arrow_down);
        drawableLeftUp.setBounds(0, 0, drawableLeftUp.getMinimumWidth(), drawableLeftUp.getMinimumHeight());
        drawableLeftDown.setBounds(0, 0, drawableLeftDown.getMinimumWidth(), drawableLeftDown.getMinimumHeight());
        tv_section_title_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With display1 true, the first click hides the list, shows the up arrow and sets
                // the flag false; the next click reverses all three.
                lv_construct_project.setVisibility(display1 ? View.GONE : View.VISIBLE);
                if (display1) {
                    tv_section_title_1.setCompoundDrawables(null, null, drawableLeftUp, null);
                } else {
                    tv_section_title_1.setCompoundDrawables(null, null, drawableLeftDown, null);
                }
                display1 = !display1;
            }
        });
        tv_section_title_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lv_construct_people.setVisibility(display2 ? View.GONE : View.VISIBLE);
                if (display2) {
                    tv_section_title_2.setCompoundDrawables(null, null, drawableLeftUp, null);
                } else {
                    tv_section_title_2.setCompoundDrawables(null, null, drawableLeftDown, null);
                }
                display2 = !display2;

            }
        });
        tv_section_title_3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                lv_construct_piping.setVisibility(display3 ? View.GONE : View.VISIBLE);
                if (display3) {
                    tv_section_title_3.setCompoundDrawables(null, null, drawableLeftUp, null);
                } else {
                    tv_section_title_3.setCompoundDrawables(null, null, drawableLeftDown, null);
                }
                display3 = !display3;
            }
        });
        tv_section_title_4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ll_sgrwxx.setVisibility(display4 ? View.GONE : View.VISIBLE);
                if (display4) {
                    tv_section_title_4.setCompoundDrawables(null, null, drawableLeftUp, null);
                } else {
                    tv_section_title_4.setCompoundDrawables(null, null, drawableLeftDown, null);
                }
                display4 = !display4;
            }
        });
        // parseAttendees has to run first, because both getAttendeeSelection and getMesList read
        // the attendees list that it rebuilds.
        tv_view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parseAttendees(response1);
                List<MultiSelectionItem<User>> attendeeSelection = getAttendeeSelection(attendees);
                Intent intent = new Intent(ConstructTaskAcceptActivity.this, ChooseAttendeesActivity.class);
                intent.putExtra("INTENT_KEY_ATTENDEE_DATA", (Serializable) attendeeSelection);
                intent.putExtra(INTENT_KEY_CONSTRUCT_CHOOSE_FLAG, INTENT_KEY_CONSTRUCT_CHOOSE_FLAG);
                // Sends Man entries for the names currently shown in tv_view1 that match users of
                // this picker.
                intent.putExtra("INTENT_KEY_MAN_LIST", (Serializable) getMesList(tv_view1));
                startActivityForResult(intent, INTENT_KEY_ATTENDEES_SGDZ);
            }
        });
        tv_view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parseAttendees(response2);
                List<MultiSelectionItem<User>> attendeeSelection = getAttendeeSelection(attendees);
                Intent intent = new Intent(ConstructTaskAcceptActivity.this, ChooseAttendeesActivity.class);
                intent.putExtra("INTENT_KEY_ATTENDEE_DATA", (Serializable) attendeeSelection);
                intent.putExtra(INTENT_KEY_CONSTRUCT_CHOOSE_FLAG, INTENT_KEY_CONSTRUCT_CHOOSE_FLAG);
                intent.putExtra("INTENT_KEY_MAN_LIST", (Serializable) getMesList(tv_view2));
                startActivityForResult(intent, INTENT_KEY_ATTENDEES_JSY);
            }
        });

        // The ys and zj names become plain string lists for the two drop-down adapters.
        List<NameModel> ysry = data.getYsry();
        final List<String> ysList = new ArrayList<String>();
        for (NameModel i : ysry) {
            ysList.add(i.getName());
        }

        List<NameModel> zjry = data.getZjry();
        final List<String> zjList = new ArrayList<String>();
        for (NameModel i : zjry) {
            zjList.add(i.getName());
        }

        List<NameModel> aqry = data.getAqy();
        final List<String> aqList = new ArrayList<String>();
        for (NameModel i : aqry) {
            aqList.add(i.getName());
        }

        // Each row is a new TextView that shows the name at that position; convertView is not
        // reused.
        et_viewys.setAdapter(new BaseAdapter() {

            @Override
            public int getCount() {
                return ysList.size();
            }

            @Override
            public Object getItem(int position) {
                return ysList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                TextView tv = new TextView(ConstructTaskAcceptActivity.this);
                tv.setText(ysList.get(position));
                return tv;
            }
        });

        et_viewzj.setAdapter(new BaseAdapter() {

            @Override
            public int getCount() {
                return zjList.size();
            }

            @Override
            public Object getItem(int position) {
                return zjList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                TextView tv = new TextView(ConstructTaskAcceptActivity.this);
                tv.setText(zjList.get(position));
                return tv;
            }
        });

    }

    /**
     * Only RESULT_OK is handled, so a cancelled picker leaves the chosen list and the text as they
     * were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case INTENT_KEY_ATTENDEES_SGDZ:
                // Stores the returned users for onBtnAcceptClick and shows their real names joined
                // by StringUtil.listConvertStr.
                chosenAttendeesSGDZ = (List<User>) data.getSerializableExtra("INTENT_KEY_CHOOSED_ATTENDEES_DATA");
                List<String> listSG = new ArrayList<String>();
                for (User i : ListUtil.getSafeList(chosenAttendeesSGDZ)) {
                    listSG.add(i.getRealName());
                }
                String listConvertStrSG = StringUtil.listConvertStr(listSG);
                tv_view1.setText(listConvertStrSG);
                break;
            case INTENT_KEY_ATTENDEES_JSY:
                chosenAttendeesJSY = (List<User>) data.getSerializableExtra("INTENT_KEY_CHOOSED_ATTENDEES_DATA");
                List<String> listJSY = new ArrayList<String>();
                for (User i : ListUtil.getSafeList(chosenAttendeesJSY)) {
                    listJSY.add(i.getRealName());
                }
                String listConvertStrJSY = StringUtil.listConvertStr(listJSY);
                tv_view2.setText(listConvertStrJSY);
                break;
            default:

            }
        }
    }

    /**
     * Binds the three lists built in initDateSource to their list views; it needs initView to have
     * found the views first.
     */
    private void displayView() {
        lv_construct_project.setAdapter(new MyConstructListAdapter(defauts1List, ConstructTaskAcceptActivity.this));
        lv_construct_people.setAdapter(new MyConstructListAdapter(defauts2List, ConstructTaskAcceptActivity.this));
        lv_construct_piping.setAdapter(new MyPipingAdapter(pipeinfoList));
    }

    /**
     * Read-only rows of material, diameter and length for each pipe entry of the task.
     */
    class MyPipingAdapter extends BaseAdapter {

        private List<GuanDaoModel> list;

        public MyPipingAdapter(List<GuanDaoModel> pipingList) {
            this.list = pipingList;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row inflates the layout and caches its views in a ViewHolder; a recycled row
            // reads them back from its tag.
            ViewHolder holder = null;
            if (convertView == null) {

                convertView = LayoutInflater.from(ConstructTaskAcceptActivity.this).inflate(R.layout.lv_form_item_text_three, null);
                holder = new ViewHolder();
                holder.tv_caizhi = convertView.findViewById(R.id.tv_caizhi);
                holder.tv_guanjing = convertView.findViewById(R.id.tv_guanjing);
                holder.tv_guanchang = convertView.findViewById(R.id.tv_guanchang);
                holder.ll_caizhi = convertView.findViewById(R.id.spinner_type1);
                holder.ll_guanjing = convertView.findViewById(R.id.spinner_type2);
                holder.et_caizhi = convertView.findViewById(R.id.et_caizhi);
                holder.et_guanjing = convertView.findViewById(R.id.et_guanjing);
                holder.et_guanchang = convertView.findViewById(R.id.et_guanchang);
                holder.btn_delete = convertView.findViewById(R.id.btn_delete);
                // The delete button is hidden and the length field disabled only when a row is
                // first inflated; recycled rows keep these settings.
                holder.btn_delete.setVisibility(View.GONE);
                holder.et_guanchang.setEnabled(false);
                holder.et_caizhi.setTag(position);
                holder.et_guanjing.setTag(position);
                holder.et_guanchang.setTag(position);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                // The edit fields' tags are refreshed on reuse so that they hold the row's current
                // position.
                holder.et_caizhi.setTag(position);
                holder.et_guanjing.setTag(position);
                holder.et_guanchang.setTag(position);
            }

            holder.tv_caizhi.setText("材质");
            holder.tv_guanjing.setText("管径");
            holder.tv_guanchang.setText("管长（米）");

            // Values come from the pipe entry at this position, so getCount and this lookup share
            // the same list.
            GuanDaoModel model = list.get(position);
            holder.et_caizhi.setText(model.getCz());
            holder.et_guanjing.setText(model.getGj());
            holder.et_guanchang.setText(model.getGc());
            return convertView;
        }

        class ViewHolder {
            private ImageButton btn_delete;
            private TextView et_caizhi;
            private TextView et_guanjing;
            private EditText et_guanchang;
            private TextView tv_caizhi;
            private TextView tv_guanjing;
            private TextView tv_guanchang;
            private LinearLayout ll_caizhi;
            private LinearLayout ll_guanjing;
        }

    }

    /**
     * Shows a toast only for UI events aimed at this activity.
     */
    public void onEventMainThread(UIEvent event) {
        if (event.isToastForTarget(this)) {
            ToastUtil.showShort(this, event.getMessage());
            return;
        }
    }

    /**
     * A reply that is not OK closes the loading dialog, shows its message and returns, whatever its
     * id. The switch runs only for successful replies.
     */
    public void onEventMainThread(ResponseEvent event) {

        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(this, event.getMessage());
            return;
        }
        switch (event.getId()) {
        case ResponseEventStatus.CONSTRUCT_TASK_ACCEPT:
            // Accept sets wpstatus "1" and reject sets "2" on the shared project before the
            // success event is posted.
            HostApplication.getApplication().getCurrentProject().getConstructTaskProjectInfo().setWpstatus("1");// 接收成功驳回状态置为1
            taskidAccept = HostApplication.getApplication().getCurrentProject().getConstructTaskProjectInfo().getTaskid();
            // 判定是否需要安全员
            if (!isNeedAqy()) {
                LoadingDialogUtil.dismiss();
                ToastUtil.show(ConstructTaskAcceptActivity.this, "接收成功", Toast.LENGTH_SHORT);
                UIEvent uiEventAccept = new UIEvent(UIEventStatus.CONSTRCUT_TASK_ACCEPT_SUCCESS);
                uiEventAccept.setData(taskidAccept);
                EventBusUtil.post(uiEventAccept);
                finish();
                break;
            }
            // When an aqy is needed, the success toast and event wait for the UPDATE_PRO_AQY
            // reply; the request is sent only if a row was picked.
            updateNewAqy();
            break;
        case ResponseEventStatus.CONSTRUCT_TASK_REJECT:
            LoadingDialogUtil.dismiss();
            ToastUtil.show(ConstructTaskAcceptActivity.this, "驳回成功", Toast.LENGTH_SHORT);
            HostApplication.getApplication().getCurrentProject().getConstructTaskProjectInfo().setWpstatus("2");
            // The task id is posted with the event so that listeners can identify which task was
            // rejected.
            String taskidReject = HostApplication.getApplication().getCurrentProject().getConstructTaskProjectInfo().getTaskid();
            UIEvent uiEventReject = new UIEvent(UIEventStatus.CONSTRCUT_TASK_REJECT_SUCCESS);
            uiEventReject.setData(taskidReject);
            EventBusUtil.post(uiEventReject);
            finish();
            break;
        // The aqy reply also triggers the group relation request, which keeps the loading dialog
        // open until GET_GROUP_REAL arrives.
        case ResponseEventStatus.GET_ALL_AQY_EVENT:
            handleGetAqyDoneEvent(event);
            break;
        case ResponseEventStatus.GET_GROUP_REAL:
            handleGetGroupRel(event);
            break;
        case ResponseEventStatus.UPDATE_PRO_AQY:
            handleUpdateProAqy(event);
            break;
        // Closes the loading dialog before filling the selectors from the role reply.
        case ResponseEventStatus.GetUsersByRolesDone:
            LoadingDialogUtil.dismiss();
            handleGetsgdzJsySelect(event);
        default:
            break;
        }
    }

    /**
     * Ends an acceptance that needed an aqy the same way as the direct path in the accept case:
     * toast, success event with taskidAccept, finish.
     */
    private void handleUpdateProAqy(ResponseEvent event) {
        LoadingDialogUtil.dismiss();
        ToastUtil.show(ConstructTaskAcceptActivity.this, "接收成功", Toast.LENGTH_SHORT);
        UIEvent uiEventAccept = new UIEvent(UIEventStatus.CONSTRCUT_TASK_ACCEPT_SUCCESS);
        uiEventAccept.setData(taskidAccept);
        EventBusUtil.post(uiEventAccept);
        finish();
    }

    /**
     * Closes the loading dialog opened by getAllAqyList. Until this runs, groupRel stays null and
     * isNeedAqy returns false.
     */
    private void handleGetGroupRel(ResponseEvent event) {
        LoadingDialogUtil.dismiss();
        GetGroupRealResponse response = (GetGroupRealResponse) event.getData();
        groupRel = response.getData();
    }

    /**
     * Sends the chosen aqy row for the current project; with no row picked, nothing is sent.
     */
    private void updateNewAqy() {
        if (actionPosition >= 0) {
            ActionSheetModel action = aqySheet.get(actionPosition);
            ProjectService.getInstance().updateProAqy(project, action);
        }
    }

    /**
     * Builds the action sheet rows, then requests group relations, so groupRel is set only after
     * aqySheet exists.
     */
    private void handleGetAqyDoneEvent(ResponseEvent event) {
        GetAllAqyResponse response = (GetAllAqyResponse) event.getData();
        List<AqyInfoModel> data = response.getData();
        initActionModel(data);

        getGroupReal();

    }

    private void getGroupReal() {
        ProjectService.getInstance().getGroupReal();
    }

    /**
     * Keeps the reply's order, so an action sheet position indexes the same row here. Each row
     * stores the gid as its ecode and the name as its content.
     */
    private void initActionModel(List<AqyInfoModel> data) {
        aqySheet = new ArrayList<ActionSheetModel>();
        for (AqyInfoModel mdoel : data) {
            ActionSheetModel sheetModel = new ActionSheetModel();
            sheetModel.setEcode(mdoel.getGid());
            sheetModel.setContent(mdoel.getName());
            aqySheet.add(sheetModel);
        }

    }

    /**
     * Splits the shown text on "," and builds a Man for every attendee whose real name matches a
     * part. For example, text "A,B" with attendees A and C gives one Man, for A.
     */
    private List<Man> getMesList(TextView tv_view1) {
        List<Man> menList = new ArrayList<Man>();
        String[] mens = tv_view1.getText().toString().split(",");
        for (User user : attendees) {
            for (String name : mens) {
                if (name.equals(user.getRealName())) {
                    Man man = new Man();
                    man.setUsername(name);
                    man.setGid(user.getGroupId());
                    man.setType(user.getType());
                    man.setUserid(user.getId());
                    menList.add(man);
                }
            }
        }
        return menList;

    }

}
