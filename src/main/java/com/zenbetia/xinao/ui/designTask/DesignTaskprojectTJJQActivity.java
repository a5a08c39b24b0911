/*
 * Screen that submits a 加签 entry for a design task. onCreate reads a project model and a task
 * detail from the launching Intent, then initView builds a six-row form: five read-only rows
 * copied from those objects and the current user, and one editable text row. The submit button
 * checks the text row and posts it with the current project id, task id and user through
 * ApiService.addDesignJQ. It closes the screen only when the server reports success. Both extras
 * must be present before initView runs, because configContentFields dereferences them.
 */
package com.zenbetia.xinao.ui.designTask;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.FormFieldsAdapter3;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField2;
import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.DesignJQinfoModel;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.DesignTaskProjectModel;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.GetSJRWTaskDetailResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.widget.ListViewForScrollView;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

import java.util.ArrayList;

import rx.Observable;

/**
 *  提交加签信息界面
 */
public class DesignTaskprojectTJJQActivity extends BaseActivity {
    /**
     * Intent extra keys: the launcher puts a serializable DesignTaskProjectModel under the first
     * key and a GetSJRWTaskDetailResponse under the second.
     */
    public static final String PROJECTMODELINTENTKEY = "projectmodelintentkey";
    public static final String TASTDATAINTENTKEY = "tastdataintentkey";
    private ListViewForScrollView lv_records;
    private FormFieldsAdapter3<User> adapter;

    /**
     * Form rows in display order; index 5, the last row, is the only editable one and is read back
     * on submit.
     */
    private ArrayList<SimpleFormField2<User>> fields;
    private DesignTaskProjectModel projectModel;
    private GetSJRWTaskDetailResponse taskData;

    private DesignJQinfoModel designJQinfoModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design_task_tjjq_detail);
        // Casting a missing extra yields null without error, so a missing extra only fails later,
        // when configContentFields or the submit handler dereferences it.
        projectModel = (DesignTaskProjectModel)getIntent().getSerializableExtra(PROJECTMODELINTENTKEY);
        taskData = (GetSJRWTaskDetailResponse)getIntent().getSerializableExtra(TASTDATAINTENTKEY);
        initView();
    }

    public void onBackButtonClicked(View view) {
        finish();
    }

    private void initView() {
        TextView textView = (TextView) findView(com.tallalix.zxing.R.id.tv_title);
        textView.setText("提交加签");

        lv_records = findViewById(R.id.lv_records);
        adapter = new FormFieldsAdapter3<>(this);
        // fields must be built here before setList, since configContentFields assigns a new list
        // rather than filling an existing one.
        this.configContentFields();
        adapter.setList(fields);
        lv_records.setAdapter(adapter);

        findView(R.id.bt_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Index 5 is the content row that configContentFields adds last; inserting or
                // reordering rows there shifts it. TextUtils.isEmpty rejects both null and "".
                if(TextUtils.isEmpty(fields.get(5).getValue())){
                    ToastUtil.showLong(DesignTaskprojectTJJQActivity.this,"加签内容不能为空");
                    return;
                }

                // The current user supplies the applicant name and id sent with the request.
                User user = HostApplication.getApplication().getCurrentUser();

                Project project = HostApplication.getApplication().getCurrentProject();

                if (project == null) {
                    ToastUtil.showLong(DesignTaskprojectTJJQActivity.this, "数据异常无法提交");
                    return;
                }
                // The loading dialog stays up until onNext or onHandleError dismisses it.
                LoadingDialogUtil.show(DesignTaskprojectTJJQActivity.this, "正在提交...");
                // Arguments in order: project id, task id from the task detail, the entered text,
                // the user's real name, the user id.
                Observable<AServerResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL)
                        .addDesignJQ(project.getId(), taskData.getTaskinfo().getTaskid(), fields.get(5).getValue(), user.getRealName(), user.getId());
                ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<AServerResponse>() {
                    @Override
                    public void onNext(AServerResponse aServerResponse) {
                        LoadingDialogUtil.dismiss();
                        // When the response is not a success, the dialog closes but the screen
                        // stays open and nothing is shown here.
                        if (aServerResponse.isSuccess()) {
                            finish();
                        }
                    }

                    @Override
                    public void onHandleError(String errorMsg) {
                        LoadingDialogUtil.dismiss();
                        ToastUtil.showLong(DesignTaskprojectTJJQActivity.this, errorMsg);
                    }
                });
            }
        });
    }

    /**
     * Maps status codes to labels: "1" gives 进行中, "2" gives 通过, "3" gives 驳回, and any other code
     * gives "". A null argument throws NullPointerException in the string switch.
     */
    private String getState(String state) {
        switch (state) {
            case "1":
                return "进行中";
            case "2":
                return "通过";
            case "3":
                return "驳回";
        }
        return "";
    }

    /**
     * 设置field选项
     */
    private void configContentFields() {
        // The current user's real name fills the 申请人 row.
        User user = HostApplication.getApplication().getCurrentUser();

        // Each call builds a fresh list, and the row order set below is what the submit handler's
        // index depends on.
        fields = new ArrayList<>();

        SimpleFormField2<User> projectName = new SimpleFormField2<>();

        projectName.setName("项目名称");
        projectName.setType("text");
        projectName.setValue(projectModel.getName());
        projectName.setReadOnly(true);
        fields.add(projectName);

        SimpleFormField2<User> projectDefine = new SimpleFormField2<>();
        projectDefine.setName("项目定义");
        projectDefine.setType("text");
        projectDefine.setValue(projectModel.getCode());
        projectDefine.setReadOnly(true);
        fields.add(projectDefine);

        SimpleFormField2<User> developer = new SimpleFormField2<>();
        developer.setName("建设单位");
        developer.setType("text");
        developer.setValue(taskData.getTaskinfo().getJsdw());
        developer.setReadOnly(true);
        fields.add(developer);

        SimpleFormField2<User> time = new SimpleFormField2<>();
        time.setName("蓝图交付日期");
        time.setType("text");
        time.setValue(taskData.getTaskinfo().getFttime());
        time.setReadOnly(true);
        fields.add(time);

        SimpleFormField2<User> department = new SimpleFormField2<>();
        department.setName("申请人");
        department.setType("text");
        department.setValue(user.getRealName());
        department.setReadOnly(true);
        fields.add(department);

        // This row is the only editable one, uses the multi-line huge_text type, and gets no
        // initial value.
        SimpleFormField2<User> content = new SimpleFormField2<>();
        content.setName("加签内容");
        content.setType("huge_text");
        content.setReadOnly(false);
        fields.add(content);
    }
}
