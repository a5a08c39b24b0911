/*
 * Shows one project's details and, when launched with intent_from equal to 1, lets the user
 * reassign the project's people and save them. onCreate registers for event-bus events and
 * requests the project's extended info. The MY_PROJECTS_GET_PROJECT_MORE_INFO response rebuilds
 * the application's current project and then builds the form. In editable mode the role tree is
 * fetched before the form is built, because the pickers and the submit lookups read it. On submit,
 * the form rows are read back by label, resolved to user names and ids, and posted. The more
 * button loads the workflow and opens MyProjectProcessesActivity.
 */
package com.zenbetia.xinao.ui.myProject;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.FormFieldsAdapter2;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField2;
import com.zenbetia.xinao.model.view.MultiSelectionItem;
import com.zenbetia.xinao.network.response.GetRoleResponse;
import com.zenbetia.xinao.network.response.RServerResponse;
import com.zenbetia.xinao.network.response.UpdateProInfo;
import com.zenbetia.xinao.network.response.adapter.ProjectProcessAdapter;
import com.zenbetia.xinao.network.response.model.GetProProcess.GetProjectProcessResponse;
import com.zenbetia.xinao.network.response.model.GetProProcess.Processes;
import com.zenbetia.xinao.network.response.model.GetProjectMoreInfo.DesignInfo;
import com.zenbetia.xinao.network.response.model.GetProjectMoreInfo.GetProjectMoreInfoResponse;
import com.zenbetia.xinao.network.response.model.GetProjectMoreInfo.Man;
import com.zenbetia.xinao.network.response.model.GetProjectMoreInfo.ProjectMoreInfo;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.util.KTUtilKt;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.melvelin.ecity.android.applibrary.MyApplication;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 我的项目详情
 */

public class MyProjectDetailInfoActivity extends BaseActivity {
    /**
     * 从什么地方启动的Activity
     */
    public static final String INTENT_FROM = "intent_from";
    private View btnMore;
    private ListView lvFields;
    private TextView tvTitle;
    /**
     * Created again each time the list is populated and handed the current fields list, so it
     * always renders the rows from the latest build.
     */
    private FormFieldsAdapter2<User> adapter;
    /**
     * Contract part of the extended-info response. parseProjectBySell copies it into a new current
     * Project, and the workflow screen receives it as INTENT_KEY_CONTRACT_DATA.
     */
    private ProjectMoreInfo proMoreInfo;
    /**
     * Points at the application's current project once initDataSource has run. initUI, addOperLog
     * and the form builders dereference it, so none of them may run before the first info response
     * arrives.
     */
    private Project project;
    /**
     * People already assigned to the project, taken from proMoreInfo. The read-only rows, the
     * prefilled picker values and the id fallback in getUseIdByName all read it.
     */
    private List<Man> menList;
    /**
     * Rows shown in the list. Submit reads edited values back from these same objects by label,
     * and the first row with a given label is the one read.
     */
    private List<SimpleFormField2<User>> fields;
    /**
     * Read-only mode scratch list with one row per matching man, before rows with the same label
     * are merged into fields2.
     */
    private List<SimpleFormField2<User>> fields1;
    /**
     * Merged read-only staff rows, one per label, each holding comma-joined names; appended to
     * fields after the base rows.
     */
    private List<SimpleFormField2<User>> fields2;
    /**
     * Design-drawing info from the same response as proMoreInfo; its count fills the 设计图 row.
     */
    private DesignInfo designInfo;
    /**
     * Workflow steps adapted from the process response; the whole list is passed to the processes
     * screen.
     */
    private List<Processes> lsProcess;
    /**
     * Role tree from getRoleUsers, each role holding the users who can fill it. It stays null
     * until a successful response arrives, and every option builder and name or id lookup returns
     * empty results while it is null or empty.
     */
    private List<GetRoleResponse.Role> items;

    /**
     * Launch mode read from the intent_from extra, the INTENT_FROM key. A value of 1 selects the
     * editable form with a submit button; any other value, including the default 0, selects the
     * read-only view.
     */
    private int flag;
    private Button btn_submit;
    private List<Man> menList1 = new ArrayList<>();
    /**
     * Labels for three roles, which initUI replaces for 泛能工程 projects. They serve at once as row
     * names, as picker lookup keys and as submit keys, so the replacement must happen before the
     * form is built.
     */
    String xiaoshoujingli = "销售经理";
    String gongchengjingli = "工程经理";
    String shigongduizhang = "施工班组长";
    /**
     * Project code passed in by the caller, or null. It selects which info request is made and
     * changes the order in which initDataSource rebuilds the current project.
     */
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_detail_info);

        // Registering before the request lets the ResponseEvent posted for it reach
        // onEventMainThread.
        EventBusUtil.register(this);
        requestProjectMoreInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so this instance stops receiving bus events once
        // destroyed.
        EventBusUtil.unregister(this);
    }

    public DesignInfo getDesignInfo() {
        return designInfo;
    }

    public void onBackButtonClicked(View v) {
        finish();
    }

    /**
     * Logs the click, then requests the workflow for the project. The loading dialog stays up
     * until a ResponseEvent or a TOAST UIEvent aimed at this activity dismisses it.
     */
    public void onMoreButtonClicked(View v) {
        addOperLog();

        LoadingDialogUtil.show(this, R.string.my_projects_getting_workflow);
        User curUser = HostApplication.getApplication().getCurrentUser();
        ProjectService.getInstance().getProjectProcess(project,curUser);
    }

    /**
     * Writes an operation-log entry under the my-project menu name. The memo resource is a format
     * string whose placeholder receives the project name, so project must already be set by
     * initDataSource.
     */
    private void addOperLog() {
        User user = HostApplication.getApplication().getCurrentUser();
        Context context = MyApplication.getApplication().getApplicationContext();
        String bigType = context.getString(R.string.menu_name_my_project);
        String memo = context.getString(R.string.operation_log_my_project_clicked_more);
        LogService.getInstance().addOperLog(user, bigType, String.format(memo, project.getName()));
    }

    /**
     * 获取项目的详细信息
     */
    private void requestProjectMoreInfo() {
        LoadingDialogUtil.show(this, R.string.my_projects_getting_info);
        // A non-null code means the caller identified the project by code. The info is then
        // fetched for the current user's id and that code, rather than for the application's
        // current project.
        code=getIntent().getStringExtra("INTENT_KEY_USER_SELL_PROJECT_CODE");
        String id = HostApplication.getApplication().getCurrentUser().getId();
        if (code!=null){
            ProjectService.getInstance().getProjectMoreInfoByCode(id,code);
        }else {
            ProjectService.getInstance().getProjectMoreInfo(HostApplication.getApplication().getCurrentProject());
        }
    }

    /**
     * 初始化界面
     */
    private void initUI() {

        // Runs before any row is built, because the three role labels replaced here are used as
        // row names, picker lookup keys and submit keys.
        if (project.getType().equals("泛能工程")){
              xiaoshoujingli="商务经理";
              gongchengjingli="交付经理";
              shigongduizhang = "施工经理";
        }

        tvTitle = findView(R.id.tv_title);
        tvTitle.setText(R.string.project_detail_title);

        // The more button opens the workflow. In editable mode it is hidden again further down.
        btnMore = findViewById(R.id.btn_more);
        btnMore.setVisibility(View.VISIBLE);

        btn_submit = findViewById(R.id.btn_submit);
        // Builds the update payload from the application's current project, overlays the values
        // edited in the form rows, and posts it through submitPro.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Project currentProject = HostApplication.getApplication().getCurrentProject();

                UpdateProInfo updateProInfo = new UpdateProInfo();
                updateProInfo.setGid(currentProject.getId());
                updateProInfo.setTypeid(currentProject.getTypeid());
                // Both the code field and, below, the fszycode field of the payload take the
                // project definition.
                updateProInfo.setCode(currentProject.getDefinition());
                updateProInfo.setName(currentProject.getName());
                updateProInfo.setAddress(currentProject.getAddress());
                updateProInfo.setStarttime(currentProject.getStartTime());
                updateProInfo.setEndtime(currentProject.getEndTime());
                updateProInfo.setFszycode(currentProject.getDefinition());
                updateProInfo.setEcode(currentProject.getEcode());
                // When the form has no 备注 row, getFieldTypeByFiledName returns "" and the stored
                // memo is kept; otherwise the row's value is sent. The sgdz/sgrwjdr form has no
                // such row.
                updateProInfo.setMemo(TextUtils.isEmpty(getFieldTypeByFiledName("备注")) ? currentProject.getMemo() : getFieldValueByFiledName("备注"));
                // The small-business flag is read from the form only for typeid "1". An empty row
                // value keeps the stored flag, "否" maps to "0", and any other value, including
                // "是", maps to "1".
                if (currentProject.getTypeid().equals("1")){
                    String fieldValueByFiledName = getFieldValueByFiledName("五小工商户");
                    if (TextUtils.isEmpty(fieldValueByFiledName)){
                        updateProInfo.setIssmallbusiness(currentProject.getIssmallbusiness());
                    }else {
                        if ("否".equals(fieldValueByFiledName)){
                            updateProInfo.setIssmallbusiness("0");
                        }else {
                            updateProInfo.setIssmallbusiness("1");
                        }
                    }
                }else {
                    updateProInfo.setIssmallbusiness(currentProject.getIssmallbusiness());
                }


                // Collects one MenBean for each person resolved from the role rows below.
                List<UpdateProInfo.MenBean> menBeans = new ArrayList<>();

                // Every role label the editable form can show. A label missing from the form reads
                // back as "" and is skipped.
                List<String> fieldList = new ArrayList<>();
                fieldList.add("片区经理");
                fieldList.add(gongchengjingli);
                fieldList.add("造价管理员");
                fieldList.add(xiaoshoujingli);

                fieldList.add("项目干系人");
                fieldList.add("项目经理");
                fieldList.add(shigongduizhang);
                fieldList.add("工程技术员");
                fieldList.add("穿越人员");
                fieldList.add("探伤人员");
                fieldList.add("监理");
                fieldList.add("设计员");

                  // Three parsing rules apply. 项目干系人 takes comma-separated entries resolved
                  // against every role's users and typed xmgxr. The five multi-select roles take
                  // comma-separated entries resolved only within the same-named role. The
                  // remaining roles treat the whole value as one entry.
                  for(String field:fieldList){
                      String fieldValueByFiledName = getFieldValueByFiledName(field);
                           if (!TextUtils.isEmpty(fieldValueByFiledName)){
                                   if (field.equals("项目干系人")){
                                       // Example: the value A（g1）,B（g2） yields two entries. Each
                                       // is compared with text（groupname） of every role's users,
                                       // and an entry with no match gives an empty name and is
                                       // dropped.
                                       String[] split = fieldValueByFiledName.split(",");
                                       for(String user:split){
                                           String lastContentByReg = KTUtilKt.getLastContentByReg(user, "（", "）");
                                           String xmgxrUseNameByField = getXMGXRUseNameByField(user);
                                           if (!TextUtils.isEmpty(xmgxrUseNameByField)){
                                               UpdateProInfo.MenBean menBean = new UpdateProInfo.MenBean();
                                               menBean.setType("xmgxr");
                                               menBean.setUsername(xmgxrUseNameByField);
                                               // The id comes from the first user, across all
                                               // roles, whose text（groupname） equals the entry.
                                               String xmgxrUseIdByName = getXMGXRUseIdByName(xmgxrUseNameByField,user);
                                               menBean.setUserid(xmgxrUseIdByName);
                                               menBeans.add(menBean);
                                           }
                                       }
                                   }else if (field.equals(gongchengjingli) || field.equals(shigongduizhang) || field.equals("工程技术员") || field.equals("穿越人员") || field.equals("探伤人员")){
                                         // Splitting on commas works because both the prefilled
                                         // values and the picker labels join entries with ASCII
                                         // commas and wrap group names in full-width parentheses.
                                         String[] split = fieldValueByFiledName.split(",");

                                        for(String user:split){

                                            String lastContentByReg = KTUtilKt.getLastContentByReg(user, "（", "）");
                                            String useNameByField = getUseNameByField(field,user);

                                            if (!TextUtils.isEmpty(useNameByField)){
                                                UpdateProInfo.MenBean menBean = new UpdateProInfo.MenBean();
                                                // getTypeByName yields the code of the same-named
                                                // role, or "" when items lacks that role.
                                                menBean.setType(getTypeByName(field));
                                                menBean.setUsername(useNameByField);
                                                // getUseIdByName tries the role's own users first
                                                // and falls back to menList by user name.
                                                String useIdByName = getUseIdByName(field,useNameByField,user);
                                                menBean.setUserid(useIdByName);
                                                menBeans.add(menBean);
                                            }
                                        }
                                   }else {
                                       // Single-select roles: the whole value is one
                                       // text（groupname） entry, resolved within the same-named
                                       // role.
                                       String userName = getUseNameByField(field,fieldValueByFiledName);
                                       if (!TextUtils.isEmpty(userName)){
                                           UpdateProInfo.MenBean menBean = new UpdateProInfo.MenBean();
                                           menBean.setType(getTypeByName(field));
                                           menBean.setUsername(userName);
                                           String useIdByName = getUseIdByName(field,userName,fieldValueByFiledName);
                                           menBean.setUserid(useIdByName);
                                           menBeans.add(menBean);
                                       }
                                   }

                           }
                  }

                updateProInfo.setMen(menBeans);

                int j=0;
                for (UpdateProInfo.MenBean updateMen:menBeans){
                    if (updateMen.getType().equals("sgdz")){
                        j++;
                    }
                }

                User currentUser = HostApplication.getApplication().getCurrentUser();

                        submitPro(updateProInfo,currentUser.getId());


            }
        });
        // The extra key matches INTENT_FROM, and its value chooses between the read-only and the
        // editable mode.
        flag = getIntent().getIntExtra("intent_from", 0);
        // Read-only mode builds the list at once, since its rows need only the project, menList
        // and designInfo.
        if (flag != 1) {
            btn_submit.setVisibility(View.GONE);


                    adapter = new FormFieldsAdapter2<>(this);
                    lvFields = findView(R.id.lv_fields);

                    // configContentFields assigns a new fields list, so setList has to follow it;
                    // otherwise the adapter would keep the previous list.
                    configContentFields();
                    adapter.setList(fields);

                    lvFields.setAdapter(adapter);


        }else {
            // Editable mode builds the form only after getRoleUsers returns, because the picker
            // options and the prefilled values depend on items.
            btnMore.setVisibility(View.GONE);
            btn_submit.setVisibility(View.VISIBLE);

            getRoleUsers();

        }
    }

    /**
     * Returns the value of the first row with this label, or "" when no row has it. fields must
     * already have been built by configContentFields.
     */
    private String getFieldValueByFiledName(String s) {
              for (SimpleFormField2<User> user : fields){
                   if (s.equals(user.getName())){
                       return user.getValue();
                   }
              }
              return "";
    }
    /**
     * Same lookup, but returns the row type. The "" result tells the caller that the label is
     * absent from the form.
     */
    private String getFieldTypeByFiledName(String s) {
        for (SimpleFormField2<User> user : fields){
            if (s.equals(user.getName())){
                return user.getType();
            }
        }
        return "";
    }

    /**
     * 初始化需要显示的数据源
     */
    private void initDataSource() {
        // Closes the info dialog and rebuilds the current project from proMoreInfo. The
        // application must already hold a current project, whose hktime and phase are copied.
        LoadingDialogUtil.dismiss();
        menList = proMoreInfo.getMenList();
        // With a code, the rebuild runs before this.project is assigned, so on the first response
        // the rebuilt project's memo is null.
        if (code!=null){
            parseProjectBySell();
        }
        // From here on, project is the application's current project; in the code branch that is
        // the instance just installed.
        project = HostApplication.getApplication().getCurrentProject();

        // Without a code, project was assigned on the line above, so the rebuild carries that
        // project's memo over. The field is then pointed at the rebuilt project, and its
        // small-business flag is set from proMoreInfo.
        if (code==null){
            parseProjectBySell();
            project = HostApplication.getApplication().getCurrentProject();
            project.setIssmallbusiness(proMoreInfo.getIssmallbusiness());
        }

    }

    /**
     * Builds a fresh Project from proMoreInfo and installs it as the application's current
     * project. Hktime and the current phase carry over from the previous current project, which
     * must be non-null. Memo comes from this.project and stays null when that is not yet set.
     */
    private void parseProjectBySell() {
        Project project = new Project();
        project.setId(proMoreInfo.getProId());
        project.setDefinition(proMoreInfo.getCode());
        project.setName(proMoreInfo.getProName());
        project.setType(proMoreInfo.getTypename());
        project.setArea(proMoreInfo.getInfo());
        project.setAddress(proMoreInfo.getAddress());
        project.setStartTime(proMoreInfo.getStarttime());
        project.setEndTime(proMoreInfo.getEndtime());
        project.setIssmallbusiness(proMoreInfo.getIssmallbusiness());
        project.setTypeid(proMoreInfo.getTypeid());
        project.setFszycode(proMoreInfo.getFszycode());
        project.setFszystate(proMoreInfo.getFszystate());
        project.setSttrue(proMoreInfo.getSttrue());

        project.setEttrue(proMoreInfo.getEttrue());
        project.setEcode(proMoreInfo.getEcode());
        project.setFszyinfo(proMoreInfo.getFszyinfo());
        project.setHktime(HostApplication.getApplication().getCurrentProject().getHktime());
        project.setCurrentPhase(HostApplication.getApplication().getCurrentProject().getCurrentPhase());
        project.setMemo(this.project != null ? this.project.getMemo() : null);
        // The phase id comes from the process field of proMoreInfo.
        project.setCurrentPhaseId(proMoreInfo.getProcess());
        // After this call, every getCurrentProject call, including those in initUI and the submit
        // handler, returns this instance.
        HostApplication.getApplication().setCurrentProject(project);
    }

    /**
     * 配置内容显示
     */
    private void configContentFields() {

        // Re-reads the current project and replaces all three row lists, so repeated builds do not
        // pile up rows.
        project = HostApplication.getApplication().getCurrentProject();

        fields = new ArrayList<SimpleFormField2<User>>();
        fields1 = new ArrayList<SimpleFormField2<User>>();
        fields2 = new ArrayList<SimpleFormField2<User>>();
        SimpleFormField2<User> field = new SimpleFormField2<User>();
        String name = getString(R.string.project_definition);
        field.setName(name);
        field.setType("text");
        setFormFieldValue(field, project.getDefinition());
        // Each base row is added only when its source text is non-empty. The getters must not
        // return null here, since isEmpty is called on their results directly.
        if (!project.getDefinition().isEmpty()) fields.add(field);

        field = new SimpleFormField2<User>();
        name = getString(R.string.project_name);
        field.setName(name);
        field.setType("text");
        setFormFieldValue(field, project.getName());
        if (!project.getName().isEmpty()) fields.add(field);


        field = new SimpleFormField2<User>();
        name = getString(R.string.project_type);
        field.setName(name);

        field.setType("text");
        // For typeid "1" the row shows a fixed label chosen by the small-business flag: "0" gives
        // 工商户, any other value gives 工商户-五小. Other types show their own type name.
        if (project.getTypeid().equals("1")){
            if (project.getIssmallbusiness().equals("0")){
                setFormFieldValue(field, "工商户");
            }else {
                setFormFieldValue(field, "工商户-五小");
            }
        }else {
            setFormFieldValue(field, project.getType());
        }
        if (!project.getType().isEmpty()) fields.add(field);

        field = new SimpleFormField2<User>();
        name = getString(R.string.common_project_process);
        field.setName(name);
        field.setType("text");
        setFormFieldValue(field, project.getCurrentPhase());
        // This row's presence depends on the project name being non-empty, not on the phase text.
        if (!project.getName().isEmpty()) fields.add(field);

        field = new SimpleFormField2<User>();
        name = getString(R.string.project_area);
        field.setName(name);
        field.setType("text");
        setFormFieldValue(field, project.getArea());
        if (!project.getArea().isEmpty()) fields.add(field);

        field = new SimpleFormField2<User>();
        name = getString(R.string.project_location);
        field.setName(name);
        field.setType("text");
        setFormFieldValue(field, project.getAddress());
        if (!project.getAddress().isEmpty()) fields.add(field);

        field = new SimpleFormField2<User>();
        name = getString(R.string.project_fszycode);
        field.setName(name);
        field.setType("text");
        setFormFieldValue(field, project.getFszycode());
        if (!project.getFszycode().isEmpty()) fields.add(field);

        // Optional row, added only when fszyinfo is neither null nor empty.
        if (!TextUtils.isEmpty(project.getFszyinfo())) {
            field = new SimpleFormField2<User>();
            name = "附属中压名称";
            field.setName(name);
            field.setType("text");
            setFormFieldValue(field, project.getFszyinfo());
            if (!project.getFszyinfo().isEmpty()) fields.add(field);
        }

        field = new SimpleFormField2<User>();
        name = getString(R.string.project_fszystate);
        field.setName(name);
        field.setType("text");
        String hebing;
        // A fszystate of "1" shows 是 and any other value shows 否. The row appears whenever the
        // state text is non-empty.
        if (project.getFszystate().equals("1")){
            hebing = "是";
        }else {
            hebing = "否";
        }
        setFormFieldValue(field, hebing);
        if (!project.getFszystate().isEmpty()) fields.add(field);

        field = new SimpleFormField2<User>();
        name = getString(R.string.project_expected_start_time);
        field.setName(name);
        field.setType("text");
        setFormFieldValue(field, project.getStartTime());
        if (!project.getStartTime().isEmpty()) fields.add(field);

        field = new SimpleFormField2<User>();
        name = getString(R.string.project_true_start_time);
        field.setName(name);
        field.setType("text");
        setFormFieldValue(field, project.getSttrue());
        if (!project.getSttrue().isEmpty()) fields.add(field);

        field = new SimpleFormField2<User>();
        name = getString(R.string.project_expected_end_time);
        field.setName(name);
        field.setType("text");
        setFormFieldValue(field, project.getEndTime());
        if (!project.getEndTime().isEmpty()) fields.add(field);

        field = new SimpleFormField2<User>();
        name = getString(R.string.project_true_end_time);
        field.setName(name);
        field.setType("text");
        setFormFieldValue(field, project.getEttrue());
        if (!project.getEttrue().isEmpty()) fields.add(field);

        // Staff rows follow the base rows: plain text rows in read-only mode, role pickers in
        // editable mode.
        if (flag!=1){
            configProjectMoreContentInfoNormal();
        }else {
            configProjectMoreContentInfo();
        }



    }

    /**
     * Every value set through here marks the row read-only. Editable pickers therefore call
     * setReadOnly(false) after their value has been set.
     */
    private void setFormFieldValue(SimpleFormField2<User> field, String value) {
        field.setValue(value);
        field.setReadOnly(true);
    }

    /**
     * Read-only staff rows. Each man whose type begins an entry of project_men_list becomes a row
     * labelled by that entry with the type text removed, valued username(groupname) with ASCII
     * parentheses. Rows sharing a label are then merged.
     */
    private void configProjectMoreContentInfoNormal() {
        SimpleFormField2<User> field = null;
        String[] menArrays = getResources().getStringArray(R.array.project_men_list);
        for (int i = 0; i < menList.size(); i++) {
            Man man = menList.get(i);
            for (String manTemp : menArrays) {
                // One man can match several entries and so produce several rows.
                if (manTemp.startsWith(man.getType())) {//找到了
                    field = new SimpleFormField2<User>();
                    // replace removes every occurrence of the type text, not only the leading one.
                    String name = manTemp.replace(man.getType(), "");
                    field.setName(name);
                    field.setType("text");
                    setFormFieldValue(field, man.getUsername() + "(" + man.getGroupName() + ")");
                    fields1.add(field);
                }
            }
        }

        // 同名字段的人员合并为一条，用逗号分隔
        for (int i = 0; i < fields1.size(); i++) {
            SimpleFormField2<User> field1 = fields1.get(i);
            String key = field1.getName();
            String value = field1.getValue();
            boolean isExist = false;
            // Example: rows (L, a(g1)), (M, c(g3)), (L, b(g2)) become (L, a(g1),b(g2)) and (M,
            // c(g3)), keeping labels in first-seen order.
            for (int j = 0; j < fields2.size(); j++) {
                SimpleFormField2<User> field2 = fields2.get(j);
                String key2 = field2.getName();
                String value2 = field2.getValue();
                if (key.equals(key2)) {
                    field2.setValue(value2 + "," + value);
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                SimpleFormField2<User> merged = new SimpleFormField2<User>();
                merged.setName(key);
                merged.setValue(value);
                merged.setReadOnly(true);
                merged.setType("text");
                fields2.add(merged);
            }
        }

        // Merged staff rows come after the base rows.
        fields.addAll(fields2);

        field = new SimpleFormField2<>();
        field.setName("设计图");
        // A count of 0 shows 未上传; otherwise, for example, a count of 3 shows 3份. designInfo must
        // be non-null here.
        field.setValue(designInfo.getCount() == 0 ? "未上传" : designInfo.getCount() + "份");
        field.setType("text");
        field.setReadOnly(true);
        fields.add(field);

        // The 工程地图 row ends the read-only list.
        field = new SimpleFormField2<>();
        field.setName("工程地图");
        field.setValue("工程地图");
        field.setType("text");
        field.setReadOnly(true);
        fields.add(field);
    }
    /**
     * Editable staff rows. Users whose role contains sgdz or sgrwjdr get the shigongduizhang
     * picker first, then the map row, then the other role pickers from loadOther. All other users
     * get the full ordered set of pickers, a 备注 text row and the map row last.
     */
    private void configProjectMoreContentInfo() {
        SimpleFormField2<User> field ;
        String[] menArrays = getResources().getStringArray(R.array.project_men_list);
        User user = HostApplication.getApplication().getCurrentUser();
        // Same test as isSGDZ; it decides which set of rows the user gets.
        if (user.getRole().contains("sgdz") || user.getRole().contains("sgrwjdr")){
                   field = new SimpleFormField2<>();
                   field.setName(shigongduizhang);
                   field.setType("select_multi_list");
                   field.setDefaultValues(getDefaultValues(shigongduizhang));
                   field.setAttribute("ATTR_TYPE");
                   // Prefills the picker with the people already in this role as text（groupname）,
                   // joined by commas, which is the form the submit lookups parse.
                   setValueWithMenArrays(shigongduizhang, field);
                   field.setReadOnly(false);
                   fields.add(field);

                   field = new SimpleFormField2<>();
                   field.setName("工程地图");
                   field.setValue("工程地图");
                   field.setType("text");
                   field.setReadOnly(true);
                   fields.add(field);

                   loadOther();
        }else {
                   // In this branch isSGDZ() tests the same condition that was just false, so each
                   // row here is shown.
                   field = new SimpleFormField2<>();
                   field.setName("片区经理");
                   if (isSGDZ()){
                       field.setShow(false);
                   }else {
                       field.setShow(true);
                   }
                   field.setType("select");
                   // Options are the users of the role whose text equals this label, written as
                   // text（groupname）.
                   field.setDefaultValues(getDefaultValues("片区经理"));
                   field.setAttribute("ATTR_TYPE");
                   setValueWithMenArrays("片区经理", field);
                   field.setReadOnly(false);
                   fields.add(field);

                   field = new SimpleFormField2<>();
                   field.setName(gongchengjingli);
                   if (isSGDZ()){
                       field.setShow(false);
                   }else {
                       field.setShow(true);
                   }
                   field.setType("select_multi_list");
                   field.setDefaultValues(getDefaultValues(gongchengjingli));
                   field.setAttribute("ATTR_TYPE");
                   setValueWithMenArrays(gongchengjingli, field);
                   field.setReadOnly(false);
                   fields.add(field);

                   field = new SimpleFormField2<>();
                   field.setName("造价管理员");
                   if (isSGDZ()){
                       field.setShow(false);
                   }else {
                       field.setShow(true);
                   }
                   field.setType("select");
                   field.setDefaultValues(getDefaultValues("造价管理员"));
                   field.setAttribute("ATTR_TYPE");
                   setValueWithMenArrays("造价管理员", field);
                   field.setReadOnly(false);
                   fields.add(field);

                   field = new SimpleFormField2<>();
                   field.setName(xiaoshoujingli);
                   if (isSGDZ()){
                       field.setShow(false);
                   }else {
                       field.setShow(true);
                   }
                   field.setType("select");
                   field.setDefaultValues(getDefaultValues(xiaoshoujingli));
                   field.setAttribute("ATTR_TYPE");
                   setValueWithMenArrays(xiaoshoujingli, field);
                   field.setReadOnly(false);
                   fields.add(field);


                   field = new SimpleFormField2<>();
                   // Its options come from every role, and its prefilled value lists the men whose
                   // project_men_list2 entry ends with 项目干系人.
                   field.setName("项目干系人");
                   if (isSGDZ()){
                       field.setShow(false);
                   }else {
                       field.setShow(true);
                   }
                   field.setType("select_multi_list");
                   field.setDefaultValues(getDefaultValues("项目干系人"));
                   field.setAttribute("ATTR_TYPE");
                   setValueWithMenArrays("项目干系人", field);
                   field.setReadOnly(false);
                   fields.add(field);


           // The 五小工商户 picker exists only for typeid "1" projects, and its options are 是 and 否.
           if (project.getTypeid().equals("1")){
               field = new SimpleFormField2<>();
               field.setName("五小工商户");
               if (isSGDZ()){
                   field.setShow(false);
               }else {
                   field.setShow(true);
               }
               field.setType("select");
               field.setDefaultValues(getDefaultValues("五小工商户"));
               field.setAttribute("ATTR_TYPE");
               // setValueWithMenArrays marks this row read-only through setFormFieldValue. The
               // branch below then decides: read-only once the flag is "1", editable otherwise.
               setValueWithMenArrays("五小工商户", field);
               if (project.getIssmallbusiness().equals("1")) {
                   field.setReadOnly(true);
               }else {
                   field.setReadOnly(false);
               }
               fields.add(field);
           }

                   // 泛能工程 projects get no 项目经理 row, so submit reads "" for that label and sends
                   // nobody for it.
                   if (!project.getType().equals("泛能工程")){
                       field = new SimpleFormField2<>();
                       field.setName("项目经理");
                       if (isSGDZ()){
                           field.setShow(false);
                       }else {
                           field.setShow(true);
                       }
                       field.setType("select");
                       field.setDefaultValues(getDefaultValues("项目经理"));
                       field.setAttribute("ATTR_TYPE");
                       setValueWithMenArrays("项目经理", field);
                       field.setReadOnly(false);
                       fields.add(field);
                   }

                   // This row and the 探伤人员 row below leave show untouched.
                   field = new SimpleFormField2<>();
                   field.setName(shigongduizhang);
                   field.setType("select_multi_list");
                   field.setDefaultValues(getDefaultValues(shigongduizhang));
                   field.setAttribute("ATTR_TYPE");
                   setValueWithMenArrays(shigongduizhang, field);
                   field.setReadOnly(false);
                   fields.add(field);







                   field = new SimpleFormField2<>();
                   field.setName("工程技术员");
                   if (isSGDZ()){
                       field.setShow(false);
                   }else {
                       field.setShow(true);
                   }
                   field.setType("select_multi_list");
                   field.setDefaultValues(getDefaultValues("工程技术员"));
                   field.setAttribute("ATTR_TYPE");
                   setValueWithMenArrays("工程技术员", field);
                   field.setReadOnly(false);
                   fields.add(field);



                   // 泛能工程 projects get no 穿越人员 row in this branch.
                   if (!project.getType().equals("泛能工程")){
                       field = new SimpleFormField2<>();
                       field.setName("穿越人员");
                       if (isSGDZ()){
                           field.setShow(false);
                       }else {
                           field.setShow(true);
                       }
                       field.setType("select_multi_list");
                       field.setDefaultValues(getDefaultValues("穿越人员"));
                       field.setAttribute("ATTR_TYPE");
                       setValueWithMenArrays("穿越人员", field);
                       field.setReadOnly(false);
                       fields.add(field);
           }
                   field = new SimpleFormField2<>();
                   field.setName("探伤人员");
                   field.setType("select_multi_list");
                   field.setDefaultValues(getDefaultValues("探伤人员"));
                   field.setAttribute("ATTR_TYPE");
                   setValueWithMenArrays("探伤人员", field);
                   field.setReadOnly(false);
                   fields.add(field);


                    field = new SimpleFormField2<>();
                   field.setName("监理");
                   if (isSGDZ()){
                       field.setShow(false);
                   }else {
                       field.setShow(true);
                   }
                   field.setType("select");
                   field.setDefaultValues(getDefaultValues("监理"));
                   field.setAttribute("ATTR_TYPE");
                   setValueWithMenArrays("监理", field);
                   field.setReadOnly(false);
                   fields.add(field);

                   field = new SimpleFormField2<>();
                   field.setName("设计员");
                   if (isSGDZ()){
                       field.setShow(false);
                   }else {
                       field.setShow(true);
                   }
                   field.setType("select");
                   field.setDefaultValues(getDefaultValues("设计员"));
                   field.setAttribute("ATTR_TYPE");
                   setValueWithMenArrays("设计员", field);
                   field.setReadOnly(false);
                   fields.add(field);

                   field = new SimpleFormField2<>();
                   field.setName("备注");
                   if (isSGDZ()){
                       field.setShow(false);
                   }else {
                       field.setShow(true);
                   }
                   field.setType("text");
                   // 备注 is seeded through setDefaultValue, not setValue. Submit sends this row's
                   // value whenever the row exists.
                   field.setDefaultValue(project.getMemo());
                   field.setAttribute("ATTR_TYPE");
                   field.setReadOnly(false);
                   fields.add(field);

                   field = new SimpleFormField2<>();
                   field.setName("工程地图");
                   field.setValue("工程地图");
                   field.setType("text");
                   field.setReadOnly(true);
                   fields.add(field);

        }




    }

    /**
     * True when the current user's role contains sgdz or sgrwjdr. The same test picks the branch
     * in configProjectMoreContentInfo.
     */
    private boolean isSGDZ() {
              User user = HostApplication.getApplication().getCurrentUser();
              if (user.getRole().contains("sgdz") || user.getRole().contains("sgrwjdr")){
                     return true;
              }else {
                   return  false;
              }
    }

    /**
     * Prefills a picker. 五小工商户 maps flag "0" to 否 and any other value to 是. Other labels collect
     * every man whose type begins a project_men_list2 entry that ends with the label, as
     * username（groupname） joined by commas.
     */
    private void setValueWithMenArrays(String name, SimpleFormField2<User> field) {
        if (name.equals("五小工商户")){
            if (project.getIssmallbusiness().equals("0")){
                setFormFieldValue(field, "否");
            }else {
                setFormFieldValue(field, "是");
            }
        }else {
        String[] mallArrays = getResources().getStringArray(R.array.project_men_list2);
        StringBuilder menNames = new StringBuilder();
        for (int l = 0; l < menList.size(); l++) {
            Man man = menList.get(l);
            for (String manTemp : mallArrays) {
                // Example: men a in group g1 and b in group g2, both matching, give a（g1）,b（g2）,
                // the same text form that the options and the submit lookups use.
                if (manTemp.endsWith(name) && manTemp.startsWith(man.getType())) {
                    menNames.append(man.getUsername() + "（" + man.getGroupName() + "）");
                    menNames.append(",");
                }
            }

        }

            // Drops the trailing comma. With no match the value is "", so submit skips that role.
            if (menNames.toString().length()>0){

                field.setValue(menNames.toString().substring(0, menNames.toString().length() - 1));
            }else {
                field.setValue("");
            }


    }
    }
    /**
     * Returns the code of the first role whose text equals the label. It returns "" when items is
     * null or empty or has no such role, and the code becomes the MenBean type.
     */
    private String getTypeByName(String fieldName) {
        if (items==null || ListUtil.isEmpty(items)){
             return "";
        }
           for(GetRoleResponse.Role item:items){
                    if (item.getText().equals(fieldName)){
                          return item.getCode();
                    }
           }
           return "";

    }
    private String getXMGXRTypeByName(String fieldName) {
        if (items==null || ListUtil.isEmpty(items)){
            return "";
        }
        for(GetRoleResponse.Role item:items){
            List<GetRoleResponse.Role.ChildrenBean> children = item.getChildren();
               if (children!=null && children.size()>0){
                          for(GetRoleResponse.Role.ChildrenBean childrenBean:children){
                                if (childrenBean.getText().equals(fieldName)){
                                         return childrenBean.getCode();
                                }
                          }
                }
        }

        return "";

    }
    /**
     * Returns, as a string, the id of the first user across all roles whose text（groupname） equals
     * the entry; "" when none matches or items is empty.
     */
    private String getXMGXRUseIdByName(String fieldName,String filedName) {
        if (items==null || ListUtil.isEmpty(items)){
            return "";
        }
        for(GetRoleResponse.Role item:items){
            List<GetRoleResponse.Role.ChildrenBean> children = item.getChildren();
            if (children!=null && children.size()>0){
                for(GetRoleResponse.Role.ChildrenBean childrenBean:children){
                    String s = childrenBean.getText() + "（" + childrenBean.getGroupname() + "）";
                    if (s.equals(filedName)){
                        return  childrenBean.getId()+"";
                    }
                }
            }
        }

        return "";

    }
    /**
     * Searches only roles whose text equals the label and skips roles without users. It returns
     * the text of the first user whose text（groupname） equals the entry, or "" when none matches.
     */
    private String getUseNameByField(String fieldName,String filedName) {
        String useName="";
        if (items==null || ListUtil.isEmpty(items)){
            return useName;
        }
        for(GetRoleResponse.Role item:items){
            if (item.getText().equals(fieldName)){
                List<GetRoleResponse.Role.ChildrenBean> children = item.getChildren();
                if (children==null || children.isEmpty()){
                    continue;
                }
                for(GetRoleResponse.Role.ChildrenBean childrenBean:children){
                    String s = childrenBean.getText() + "（" + childrenBean.getGroupname() + "）";
                    if (s.equals(filedName)){
                        return childrenBean.getText();
                    }

                }
            }
        }
        return "";

    }
    /**
     * Like getUseNameByField, but searches the users of every role, matching the way 项目干系人 options
     * are built.
     */
    private String getXMGXRUseNameByField(String filedName) {
        String useName="";
        if (items==null || ListUtil.isEmpty(items)){
            return useName;
        }
        for(GetRoleResponse.Role item:items){
                List<GetRoleResponse.Role.ChildrenBean> children = item.getChildren();
                if (children==null || children.isEmpty()){
                    continue;
                }
                for(GetRoleResponse.Role.ChildrenBean childrenBean:children){
                    String s = childrenBean.getText() + "（" + childrenBean.getGroupname() + "）";
                    if (s.equals(filedName)){
                        return childrenBean.getText();
                    }
        }
        }
        return "";

    }

    /**
     * Scans the same-named roles for users whose text（groupname） equals the entry. The loop has no
     * break, so the last match wins. With no match it falls back to menList and takes the userid
     * of the last man whose username equals the resolved name. An empty items returns "" before
     * either search.
     */
    private String getUseIdByName(String fieldName,String useName,String filedName) {
        String useId="";
        if (items==null || ListUtil.isEmpty(items)){
            return useId;
        }
        for(GetRoleResponse.Role item:items){
            if (item.getText().equals(fieldName)){
                List<GetRoleResponse.Role.ChildrenBean> children = item.getChildren();
                if (children==null || children.isEmpty()){
                    continue;
                }

                for(GetRoleResponse.Role.ChildrenBean childrenBean:children){
                    String s = childrenBean.getText() + "（" + childrenBean.getGroupname() + "）";
                    if (s.equals(filedName)){
                        useId=childrenBean.getId()+"";
                    }

                }
            }
        }
        if (TextUtils.isEmpty(useId)){
               for(int i=0;i<menList.size();i++){
                   Man man1 = menList.get(i);
                   if (man1.getUsername().equals(useName)){
                      useId= man1.getUserid();
                   }
               }
        }
        return useId;

    }



    /**
     * Option labels take the form "text（groupname）", which is the format the submit lookups
     * compare against. 项目干系人 offers the children of every role, and other labels offer only their
     * own role's children. A role without a children list adds no options.
     */
    private List<MultiSelectionItem<User>> getDefaultValues(String name) {
        List<MultiSelectionItem<User>> values = new ArrayList<>();
        if (items==null || ListUtil.isEmpty(items)){
            return values;
        }
        if (name.equals("项目干系人")){
            for(GetRoleResponse.Role item:items){
                    List<GetRoleResponse.Role.ChildrenBean> children = item.getChildren();
                    if (children == null) continue;
                    for(GetRoleResponse.Role.ChildrenBean childrenBean:children){
                        MultiSelectionItem<User> multiSelectionItem = new MultiSelectionItem<>(childrenBean.getText()+"（"+childrenBean.getGroupname()+"）" , new User());
                        values.add(multiSelectionItem);
                    }

            }
        }else if (name.equals("五小工商户")){
            // 是 and 否 are the values setValueWithMenArrays prefills and submit maps to "1" and
            // "0".
            MultiSelectionItem<User> yesItem = new MultiSelectionItem<>("是", new User());
            MultiSelectionItem<User> noItem = new MultiSelectionItem<>("否", new User());
            values.add(yesItem);
            values.add(noItem);
        }else {
            for(GetRoleResponse.Role item:items){
                if (item.getText().equals(name)){
                List<GetRoleResponse.Role.ChildrenBean> children = item.getChildren();
                if (children == null) continue;
                    for(GetRoleResponse.Role.ChildrenBean childrenBean:children){
                        MultiSelectionItem<User> multiSelectionItem = new MultiSelectionItem<>(childrenBean.getText()+"（"+childrenBean.getGroupname()+"）" , new User());
                    values.add(multiSelectionItem);
                    }
                }



            }
        }

        return values;
    }
    private String getDefaultValues2(String name) {

        StringBuilder sb=new StringBuilder();
        if (items==null || items.isEmpty()){
            return "哈,哈";
        }
        for(GetRoleResponse.Role item:items){
            if (item.getText().equals(name)){
                List<GetRoleResponse.Role.ChildrenBean> children = item.getChildren();
                for(GetRoleResponse.Role.ChildrenBean childrenBean:children){
                    sb.append(childrenBean.getText());
                    sb.append(",");
                }
            }



        }
        if (sb.toString().length()>0){

            return sb.toString().substring(0, sb.toString().length() - 1);
        }else {
            return "哈,哈";
        }
    }

    /**
     * Fetches the role tree for the current project's ecode and id. Both callbacks build the list.
     * After an error or an unsuccessful response items keeps its earlier value, so with none
     * loaded the pickers get no options and submit adds no people.
     */
    private void getRoleUsers() {

        Project currentProject = HostApplication.getApplication().getCurrentProject();
        Observable<GetRoleResponse> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL)
                .getRoleUsers(currentProject.getEcode(),currentProject.getId());
        Observable<GetRoleResponse> observableDecorator = ObservableDecorator.decorate(observable);
        observableDecorator.subscribe(new SimpleSubscriber<GetRoleResponse>() {
            @Override
            public void onHandleError(String message) {
                adapter = new FormFieldsAdapter2<>(MyProjectDetailInfoActivity.this);
                lvFields = findView(R.id.lv_fields);

                configContentFields();
                adapter.setList(fields);

                lvFields.setAdapter(adapter);
            }

            @Override
            public void onNext(GetRoleResponse getRoleResponse) {
                if (getRoleResponse.isSuccess()) {
                    items = getRoleResponse.getItems();

                }
                // The list is built only now that items is settled, since configContentFields
                // reads it through getDefaultValues and setValueWithMenArrays.
                adapter = new FormFieldsAdapter2<>(MyProjectDetailInfoActivity.this);
                lvFields = findView(R.id.lv_fields);

                configContentFields();
                adapter.setList(fields);

                lvFields.setAdapter(adapter);
            }

        });
    }

    /**
     * Uri.encode with an empty allow set percent-encodes every character except letters, digits
     * and the unreserved marks, so the serialized payload travels as one parameter value.
     */
    public static String encodeUrl(String url) {
        return Uri.encode(url, "");
    }

    /**
     * Sends the payload as the encoded text of UpdateProInfo.toString(), so the request content
     * depends on that method's format.
     */
    private void submitPro(UpdateProInfo updateProInfo,String userid) {

        LoadingDialogUtil.show(this, "正在保存");

        String s = encodeUrl(updateProInfo.toString());

        Observable<RServerResponse> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL)
                .updatePro(s,userid);
        Observable<RServerResponse> observableDecorator = ObservableDecorator.decorate(observable);
        observableDecorator.subscribe(new SimpleSubscriber<RServerResponse>() {
            // Transport errors close the dialog, show the message and keep the screen open.
            @Override
            public void onHandleError(String message) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(MyProjectDetailInfoActivity.this,message);
            }

            @Override
            public void onNext(RServerResponse rServerResponse) {
                // A null response counts as success: the dialog closes, 保存成功 is shown and the
                // screen finishes. A non-null failure shows the server's error message, which
                // requires getError() to be non-null, and keeps the screen open.
                if (rServerResponse!=null && !rServerResponse.isSuccess()){
                    LoadingDialogUtil.dismiss();
                    ToastUtil.showLong(MyProjectDetailInfoActivity.this, "保存失败"+rServerResponse.getError().getMessage());
                }else {
                    LoadingDialogUtil.dismiss();
                    ToastUtil.showLong(MyProjectDetailInfoActivity.this, "保存成功");
                    finish();
                }
            }

        });

    }

    /**
     * 处理获取工作流程的事件
     * @param event
     */
    private void handleGetProjectWorkflowDone(ResponseEvent event) {
        // The process list is adapted together with proMoreInfo. An empty or null result posts a
        // TOAST UIEvent aimed at this activity instead of navigating.
        LoadingDialogUtil.dismiss();

        GetProjectProcessResponse processDTO = (GetProjectProcessResponse) event.getData();
               lsProcess = ProjectProcessAdapter.getInstance(getApplicationContext()).adapt(processDTO,proMoreInfo);
        if (!ListUtil.isEmpty(lsProcess)) {
            Intent intent = new Intent(this, MyProjectProcessesActivity.class);
            // The cast requires the adapted list to be Serializable at run time; otherwise it
            // throws ClassCastException.
            intent.putExtra("INTENT_KEY_LIST_PROCESS_DATA", (Serializable) lsProcess);
            intent.putExtra("INTENT_KEY_CONTRACT_DATA", proMoreInfo);
              // An ecode passed to this screen is forwarded unchanged; when it is absent, none is
              // added.
              String stringExtra = getIntent().getStringExtra("INTENT_KEY_ECODE");
              if (stringExtra!=null){
                    intent.putExtra("INTENT_KEY_ECODE", stringExtra);
              }
            startActivity(intent);
        } else {
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.my_projects_no_workflow), this));
        }
    }

    /**
     * 处理获取项目详细信息的事件
     * @param event
     */
    private void handleGetProjectMoreInfoDone(ResponseEvent event) {
        // Order matters: designInfo and proMoreInfo are stored before initDataSource rebuilds the
        // current project, and initUI reads that project afterwards.
        LoadingDialogUtil.dismiss();

        GetProjectMoreInfoResponse infoDTO = (GetProjectMoreInfoResponse) event.getData();
        designInfo = infoDTO.getDesignInfo();
        proMoreInfo = infoDTO.getContract();
        initDataSource();
        initUI();
    }

    /**
     * Any failed response closes the dialog and shows its message, whichever request it belongs
     * to. Successful responses are routed by id.
     */
    public void onEventMainThread(ResponseEvent event) {
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(this, event.getMessage());
            return;
        }

        // Ids other than the two below are ignored.
        switch (event.getId()) {
            case ResponseEventStatus.MY_PROJECTS_GET_PROJECT_INFO:

                handleGetProjectWorkflowDone(event);
                break;

            case ResponseEventStatus.MY_PROJECTS_GET_PROJECT_MORE_INFO:

                handleGetProjectMoreInfoDone(event);
                break;

        }
    }

    /**
     * Handles only TOAST events aimed at this activity, such as the no-workflow notice. An empty
     * message still closes the dialog but shows no toast.
     */
    public void onEventMainThread(UIEvent event) {
        switch (event.getId()) {
            case UIEventStatus.TOAST:
                if (event.isForTarget(this)) {
                    LoadingDialogUtil.dismiss();
                    if (!TextUtils.isEmpty(event.getMessage())) ToastUtil.showShort(this, event.getMessage());
                }
                break;
        }
    }
    /**
     * Remaining pickers for sgdz/sgrwjdr users. isSGDZ() is true whenever this runs, so each row
     * that sets show is hidden, while 探伤人员 sets none. Here 穿越人员 is added for every project type,
     * and there is no 备注 row, so submit keeps the stored memo.
     */
    private void loadOther() {
        SimpleFormField2<User> field;
        field = new SimpleFormField2<>();
        field.setName("片区经理");
        if (isSGDZ()){
            field.setShow(false);
        }else {
            field.setShow(true);
        }
        field.setType("select");
        field.setDefaultValues(getDefaultValues("片区经理"));
        field.setAttribute("ATTR_TYPE");
        setValueWithMenArrays("片区经理", field);
        field.setReadOnly(false);
        fields.add(field);

        field = new SimpleFormField2<>();
        field.setName(gongchengjingli);
        if (isSGDZ()){
            field.setShow(false);
        }else {
            field.setShow(true);
        }
        field.setType("select_multi_list");
        field.setDefaultValues(getDefaultValues(gongchengjingli));
        field.setAttribute("ATTR_TYPE");
        setValueWithMenArrays(gongchengjingli, field);
        field.setReadOnly(false);
        fields.add(field);

        field = new SimpleFormField2<>();
        field.setName("造价管理员");
        if (isSGDZ()){
            field.setShow(false);
        }else {
            field.setShow(true);
        }
        field.setType("select");
        field.setDefaultValues(getDefaultValues("造价管理员"));
        field.setAttribute("ATTR_TYPE");
        setValueWithMenArrays("造价管理员", field);
        field.setReadOnly(false);
        fields.add(field);

        field = new SimpleFormField2<>();
        field.setName(xiaoshoujingli);
        if (isSGDZ()){
            field.setShow(false);
        }else {
            field.setShow(true);
        }
        field.setType("select");
        field.setDefaultValues(getDefaultValues(xiaoshoujingli));
        field.setAttribute("ATTR_TYPE");
        setValueWithMenArrays(xiaoshoujingli, field);
        field.setReadOnly(false);
        fields.add(field);


        field = new SimpleFormField2<>();
        field.setName("项目干系人");
        if (isSGDZ()){
            field.setShow(false);
        }else {
            field.setShow(true);
        }
        field.setType("select_multi_list");
        field.setDefaultValues(getDefaultValues("项目干系人"));
        field.setAttribute("ATTR_TYPE");
        setValueWithMenArrays("项目干系人", field);
        field.setReadOnly(false);
        fields.add(field);


        if (project.getTypeid().equals("1")){
            field = new SimpleFormField2<>();
            field.setName("五小工商户");
            if (isSGDZ()){
                field.setShow(false);
            }else {
                field.setShow(true);
            }
            field.setType("select");
            field.setDefaultValues(getDefaultValues("五小工商户"));
            field.setAttribute("ATTR_TYPE");
            setValueWithMenArrays("五小工商户", field);
            if (project.getIssmallbusiness().equals("1")) {
                field.setReadOnly(true);
            }else {
                field.setReadOnly(false);
            }
            fields.add(field);
        }

        if (!project.getType().equals("泛能工程")){
            field = new SimpleFormField2<>();
            field.setName("项目经理");
            if (isSGDZ()){
                field.setShow(false);
            }else {
                field.setShow(true);
            }
            field.setType("select");
            field.setDefaultValues(getDefaultValues("项目经理"));
            field.setAttribute("ATTR_TYPE");
            setValueWithMenArrays("项目经理", field);
            field.setReadOnly(false);
            fields.add(field);
        }


       field = new SimpleFormField2<>();
       field.setName("工程技术员");
       if (isSGDZ()){
           field.setShow(false);
       }else {
           field.setShow(true);
       }
       field.setType("select_multi_list");
       field.setDefaultValues(getDefaultValues("工程技术员"));
       field.setAttribute("ATTR_TYPE");
       setValueWithMenArrays("工程技术员", field);
       field.setReadOnly(false);
       fields.add(field);
       field = new SimpleFormField2<>();
       field.setName("穿越人员");
       if (isSGDZ()){
           field.setShow(false);
       }else {
           field.setShow(true);
       }
       field.setType("select_multi_list");
       field.setDefaultValues(getDefaultValues("穿越人员"));
       field.setAttribute("ATTR_TYPE");
       setValueWithMenArrays("穿越人员", field);
       field.setReadOnly(false);
       fields.add(field);

        field = new SimpleFormField2<>();
        field.setName("探伤人员");
        field.setType("select_multi_list");
        field.setDefaultValues(getDefaultValues("探伤人员"));
        field.setAttribute("ATTR_TYPE");
        setValueWithMenArrays("探伤人员", field);
        field.setReadOnly(false);
        fields.add(field);

     field = new SimpleFormField2<>();
     field.setName("监理");
     if (isSGDZ()){
         field.setShow(false);
     }else {
         field.setShow(true);
     }
     field.setType("select");
     field.setDefaultValues(getDefaultValues("监理"));
     field.setAttribute("ATTR_TYPE");
     setValueWithMenArrays("监理", field);
     field.setReadOnly(false);
     fields.add(field);

     field = new SimpleFormField2<>();
     field.setName("设计员");
     if (isSGDZ()){
         field.setShow(false);
     }else {
         field.setShow(true);
     }
     field.setType("select");
     field.setDefaultValues(getDefaultValues("设计员"));
     field.setAttribute("ATTR_TYPE");
     setValueWithMenArrays("设计员", field);
     field.setReadOnly(false);
     fields.add(field);

    }



}
