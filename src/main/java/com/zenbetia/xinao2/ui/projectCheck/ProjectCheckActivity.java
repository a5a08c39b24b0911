/*
 * Handles a tap on a project in the check list by turning its CheckListEventModel into a Project,
 * logging the action and making it the app's current project, then choosing where to go next.
 * Projects with history open the records list, projects where isKeyFq() is false only show a
 * toast, and the rest get an action sheet of check types. The sheet's listener opens the
 * normal-check or initial-check screen using the model and project1 fields stored by
 * onProjectClicked, so the sheet only works after a click has set them.
 */
package com.zenbetia.xinao2.ui.projectCheck;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.project.ProjectPersonnelInfo;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao2.model.business.CheckListEventModel;
import com.zenbetia.xinao2.model.business.ProjectCheckPeopleModel;
import com.melvelin.ecity.android.applibrary.MyApplication;
import com.melvelin.ecity.android.applibrary.view.ActionSheet;

import java.util.List;

public class ProjectCheckActivity extends ProjectCheckBaseActivity {

    @Override
    public int getTitleId() {
        return R.string.project_check;
    }

    public static final String PROJECT_EVENT_INFO = "projectEventInfo";

    public static final String CHANGE_TYPE_EVENT_INFO = "changeTypeEventInfo";

    public static final String PROCEDURE_EVENT_INFO = "procedureEventInfo";
    public static final String CHECK_LIST_MODEL = "checkListModel";

    private CheckListEventModel model;
    private Project project1;

    @Override
    protected void onProjectClicked(CheckListEventModel model) {
        // Must be assigned before adaptProject runs, because addPerson2Project reads this field
        // rather than a parameter.
        this.model = model;
        this.project1 = adaptProject(model);

        // 添加操作日志
        addOperLog(project1);
        // Set before any screen is started, so the next screen already sees this project as
        // current.
        HostApplication.getApplication().setCurrentProject(this.project1);
        // change to check result when there are some records
        if (model.isHasHistory()) {

            Intent intent = new Intent();
            intent.putExtra(CHECK_LIST_MODEL, model);
            intent.putExtra(PROJECT_EVENT_INFO, project1);
            // Passes on the inherited funid and notification flag so the records list can carry on
            // the same flow.
            intent.putExtra("INTENT_KEY_NEXT_STEP_ID", funid);
            intent.putExtra("INTENT_KEY_IS_LAUNCHED_BY_NOTIFICATION", isLaunchedByNotification);
            intent.setClass(this, ProjectCheckRecordsListActivity.class);
            startActivity(intent);

        } else if (!model.isKeyFq()) {
            Toast.makeText(this, getString(R.string.quality_change_no_record), Toast.LENGTH_SHORT).show();
        } else {
            // add checkType
            showCheckStyleSelector(model);

        }

    }

    @Override
    protected void onProjectClicked(Project project) {
    }

    /**
     * The model parameter is not used; the listener reads the stored fields instead. The item
     * order of R.array.project_check_type decides which position means which check.
     */
    private void showCheckStyleSelector(CheckListEventModel model) {
        ActionSheet.show(this, getString(R.string.select_check_type),
                getResources().getStringArray(R.array.project_check_type), aciontListener);
    }

    /**
     * Builds a Project from the list entry: the id is the numeric gid as text (gid 15 gives "15"),
     * and typeId 1, 2 or 3 picks a type label. Any other typeId leaves the type unset.
     */
    private Project adaptProject(CheckListEventModel model) {
        Project project = new Project();
        project.setId(String.valueOf(model.getGid()));
        project.setName(model.getName());
        switch (model.getTypeId()) {
            case 1:
                project.setType(getString(R.string.gsh));
                break;
            case 2:
                project.setType(getString(R.string.myh));
                break;
            case 3:
                project.setType(getString(R.string.szzy));
                break;
            default:
                break;
        }
        addPerson2Project(project);
        return project;
    }

    /**
     * Each person of type "sgdz" gets a new ProjectPersonnelInfo that replaces the one before, so
     * the last match wins. If nobody matches, the project gets no personnel info.
     */
    private void addPerson2Project(Project project) {
        List<ProjectCheckPeopleModel> mensInfo = model.getMensInfo();
        for (ProjectCheckPeopleModel projectCheckPeopleModel : mensInfo) {
            if ("sgdz".equals(projectCheckPeopleModel.getType())) {
                ProjectPersonnelInfo personInfo = new ProjectPersonnelInfo();
                personInfo.setShiGongDuiZhang(projectCheckPeopleModel.getUsername());
                project.setPersonnelInfo(personInfo);
            }
        }
    }

    AdapterView.OnItemClickListener aciontListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

            // Position 0 opens ProjectCheckGoodActivity and position 1 opens
            // ProjectCheckInitActivity. Any other position starts nothing, but the sheet is still
            // dismissed below.
            if (position == 0) {
                // normal check
                Intent intent = new Intent();
                intent.setClass(ProjectCheckActivity.this, ProjectCheckGoodActivity.class);
                intent.putExtra(CHECK_LIST_MODEL, model);
                intent.putExtra(PROJECT_EVENT_INFO, project1);
                startActivity(intent);
            } else if (position == 1) {
                // init active
                Intent intent = new Intent();
                intent.putExtra(CHECK_LIST_MODEL, model);
                intent.putExtra(PROJECT_EVENT_INFO, project1);
                intent.setClass(ProjectCheckActivity.this, ProjectCheckInitActivity.class);
                startActivity(intent);

            }

            ActionSheet.dismiss();
        }
    };

    private void addOperLog(Project project) {
        User user = HostApplication.getApplication().getCurrentUser();
        Context context = MyApplication.getApplication().getApplicationContext();
        String type = context.getString(R.string.project_check);

        // The memo is a format string that takes the project name as its one argument.
        String memo = context.getString(R.string.operation_log_my_project_clicked_project);
        LogService.getInstance().addOperLog(user, type, String.format(memo, project.getName()));
    }
}
