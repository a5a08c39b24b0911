/*
 * Shows a feedback form for the request carried by DesignJQinfoModel on a design task, and submits
 * either an accept or a reject for it. onCreate reads the project model, task detail and request
 * info from the intent extras. initView then builds nine form fields and binds them to the list
 * through FormFieldsAdapter3. The first seven fields are read-only; index 7 is an editable date
 * and index 8 is editable feedback text. Both button handlers read the user's input back from
 * those fixed list positions, check it and post it through ApiService, and the activity closes
 * only when the server reports success.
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
import com.zenbetia.xinao.util.DateUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

import java.util.ArrayList;

import rx.Observable;

public class DesignTaskprojectFKJQActivity extends BaseActivity {
    /**
     * Callers must put a DesignTaskProjectModel, a GetSJRWTaskDetailResponse and a
     * DesignJQinfoModel under these three keys before starting the activity, because
     * configContentFields reads from all three while building the form.
     */
    public static final String PROJECTMODELINTENTKEY = "projectmodelintentkey";
    private DesignTaskProjectModel projectModel;
    public static final String TASTDATAINTENTKEY = "tastdataintentkey";
    private GetSJRWTaskDetailResponse taskData;
    public final static String DESIGNJQINFOMODEL="designjqinfomodel";
    private DesignJQinfoModel designJQinfoModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design_task_fkjq_detail);

        // The extras are read before initView runs, since configContentFields dereferences all
        // three models while filling the form.
        projectModel = (DesignTaskProjectModel) getIntent().getSerializableExtra(PROJECTMODELINTENTKEY);

        taskData = (GetSJRWTaskDetailResponse) getIntent().getSerializableExtra(TASTDATAINTENTKEY);

        designJQinfoModel = (DesignJQinfoModel) getIntent().getSerializableExtra(DESIGNJQINFOMODEL);

        initView();

    }

    /**
     * 返回按钮点击
     */
    public void onBackButtonClicked(View view) {
        finish();
    }

    private ListViewForScrollView lv_records;

    private FormFieldsAdapter3<User> adapter;

    /**
     * Assigned by configContentFields. Both click handlers read the user's input by position,
     * index 7 for the picked date and index 8 for the feedback text, so adding, removing or
     * reordering fields shifts what gets validated and sent.
     */
    private ArrayList<SimpleFormField2<User>> fields;

    private void initView() {
        ((TextView) findView(R.id.tv_title)).setText("反馈加签");
        lv_records = findViewById(R.id.lv_records);
        adapter = new FormFieldsAdapter3<>(this);
        // Must run before setList, because this call is what creates the fields list handed to the
        // adapter.
        configContentFields();
        adapter.setList(fields);
        lv_records.setAdapter(adapter);
    }

    /**
     * 点击事件 已处理，拒绝接收提交按钮
     */
    public void onBtnRejectClick(View view) {
        // Both editable fields must be filled, although the reject request only sends the feedback
        // text at index 8. TextUtils.isEmpty treats null as empty, so a field the user never
        // touched also blocks submission, since configContentFields sets no initial value for it.
        if (TextUtils.isEmpty(fields.get(7).getValue())
                || TextUtils.isEmpty(fields.get(8).getValue())) {
            ToastUtil.showLong(this, "反馈内容和蓝图交付日期不能为空");
            return;
        }
        LoadingDialogUtil.show(this,"正在驳回...");
        User currentUser = HostApplication.getApplication().getCurrentUser();

        Project currentProject = HostApplication.getApplication().getCurrentProject();
        // The project id comes from the request info when it is present, otherwise from the
        // application's current project.
        String proid = null;
        if (designJQinfoModel != null) {
            proid = designJQinfoModel.getProid();
        } else {
            proid = currentProject.getId();
        }


        // The reject call sends the feedback text from index 8 together with the current user's
        // real name and id and the request's createnum.
        Observable<AServerResponse> rejectSJDesignJQObservable =
                RetrofitUtil.getInstance().getService(ApiService.class,
                        Constants.BASEURL).rejectSJDesignJQ(proid, taskData.getTaskinfo().getTaskid(),
                        fields.get(8).getValue(), currentUser.getRealName(),
                        currentUser.getId(), designJQinfoModel.getCreatenum());

        // The request is wrapped by ObservableDecorator before subscribing. The loading dialog
        // shown above is dismissed on both the result path and the error path.
        ObservableDecorator.decorate(rejectSJDesignJQObservable)
                .subscribe(new SimpleSubscriber<AServerResponse>() {
                    @Override
                    public void onNext(AServerResponse aServerResponse) {
                        LoadingDialogUtil.dismiss();
                        // On a response that is not a success, the dialog closes but the activity
                        // stays open and no message is shown.
                        if(aServerResponse.isSuccess()){
                            finish();
                        }
                    }

                    @Override
                    public void onHandleError(String errorInfo) {
                        LoadingDialogUtil.dismiss();
                        ToastUtil.showLong(DesignTaskprojectFKJQActivity.this,errorInfo);
                    }
                });
    }

    /**
     * 点击事件  已处理，接收加签按钮
     */
    public void onBtnAcceptClick(View view) {

        if (TextUtils.isEmpty(fields.get(7).getValue())
                || TextUtils.isEmpty(fields.get(8).getValue())) {
            ToastUtil.showLong(this, "反馈内容和蓝图交付日期不能为空");
            return;
        }

        // Compares the task's existing blueprint date (the same fttime shown read-only at index 3)
        // with the date picked at index 7. A negative result stops the accept before any request
        // is sent. Rejecting skips this check.
        long daySub = DateUtil.getDaySub(taskData.getTaskinfo().getFttime(), fields.get(7).getValue());


        if(daySub<0){
            ToastUtil.showLong(this,"蓝图日期不能小于已设置的蓝图日期");
            return;
        }



        // Past this point both inputs are present and the date check has passed, so the request is
        // always sent.
        LoadingDialogUtil.show(this,"正在通过...");
        User currentUser = HostApplication.getApplication().getCurrentUser();

        Project currentProject = HostApplication.getApplication().getCurrentProject();
        String proid = null;
        if (designJQinfoModel != null) {
            proid = designJQinfoModel.getProid();
        } else {
            proid = currentProject.getId();
        }

        // Argument order matters here. The picked date from index 7 goes third and the feedback
        // text from index 8 goes eighth. The requester's name and id come from the request info,
        // and the responder's id and real name come from the current user.
        Observable<AServerResponse> acceptDesignJQObservable =
                RetrofitUtil.getInstance().getService(ApiService.class,
                        Constants.BASEURL).acceptDesignJQ(proid, taskData.getTaskinfo().getTaskid(),
                        fields.get(7).getValue(),designJQinfoModel.getCreater(),designJQinfoModel.getCreaterid(),
                        currentUser.getId(),currentUser.getRealName(),fields.get(8).getValue()
                        ,designJQinfoModel.getCreatenum()

                        );

        ObservableDecorator.decorate(acceptDesignJQObservable)
                .subscribe(new SimpleSubscriber<AServerResponse>() {
                    @Override
                    public void onNext(AServerResponse aServerResponse) {
                        LoadingDialogUtil.dismiss();
                        // As with reject, the activity finishes only when isSuccess is true.
                        // Otherwise the user stays on the form with their input intact.
                        if(aServerResponse.isSuccess()){
                            finish();
                        }
                    }
                    @Override
                    public void onHandleError(String errorInfo) {
                        LoadingDialogUtil.dismiss();
                        ToastUtil.showLong(DesignTaskprojectFKJQActivity.this,errorInfo);
                    }
                });
    }
    private String getState(String state) {
        String result = "";
        switch (state) {
            case "1":
                result = "进行中";
                break;
            case "2":
                result = "通过";
                break;
            case "3":
                result = "驳回";
                break;
        }
        return result;
    }


    /**
     * 填充记录详情字段
     */
    private void configContentFields() {
        // The current user supplies the read-only responder name shown at index 6.
        User currentUser = HostApplication.getApplication().getCurrentUser();

        fields = new ArrayList<>();

        SimpleFormField2<User> simpleFormField = new SimpleFormField2<User>();
        simpleFormField.setName("项目名称");
        simpleFormField.setType("text");
        simpleFormField.setValue(projectModel.getName());
        simpleFormField.setReadOnly(true);
        fields.add(simpleFormField);

        simpleFormField = new SimpleFormField2<User>();
        simpleFormField.setName("项目定义");
        simpleFormField.setType("text");
        simpleFormField.setValue(projectModel.getCode());
        simpleFormField.setReadOnly(true);
        fields.add(simpleFormField);

        simpleFormField = new SimpleFormField2<User>();
        simpleFormField.setName("建设单位");
        simpleFormField.setType("text");
        simpleFormField.setValue(taskData.getTaskinfo().getJsdw());
        simpleFormField.setReadOnly(true);
        fields.add(simpleFormField);

        // Index 3 shows the task's current blueprint date, which is the baseline onBtnAcceptClick
        // compares the newly picked date against.
        simpleFormField = new SimpleFormField2<User>();
        simpleFormField.setName("蓝图交付日期");

        simpleFormField.setType("text");
        simpleFormField.setValue(taskData.getTaskinfo().getFttime());
        simpleFormField.setReadOnly(true);
        fields.add(simpleFormField);

        simpleFormField = new SimpleFormField2<User>();
        simpleFormField.setName("申请人");
        simpleFormField.setType("text");
        // Index 4 shows the requester and index 5 the request content, both taken from the
        // DesignJQinfoModel extra.
        simpleFormField.setValue(designJQinfoModel.getCreater());
        simpleFormField.setReadOnly(true);
        fields.add(simpleFormField);

        simpleFormField = new SimpleFormField2<User>();
        simpleFormField.setName("加签内容");
        simpleFormField.setType("huge_text");
        simpleFormField.setValue(designJQinfoModel.getInfo());
        simpleFormField.setReadOnly(true);
        fields.add(simpleFormField);


        simpleFormField = new SimpleFormField2<User>();
        simpleFormField.setName("反馈人");
        simpleFormField.setType("text");
        simpleFormField.setValue(currentUser.getRealName());
        simpleFormField.setReadOnly(true);
        fields.add(simpleFormField);



        // Index 7 is the only date input. It starts with no value, which the click handlers treat
        // as missing.
        simpleFormField = new SimpleFormField2<User>();
        simpleFormField.setName("蓝图交付日期");
        simpleFormField.setType("date");
        simpleFormField.setAttribute("ATTR_DATE_TIME");
        simpleFormField.setDateFormat(true);
        simpleFormField.setAllDateRange(true);
        simpleFormField.setReadOnly(false);
        fields.add(simpleFormField);



        // Index 8 holds the free-text feedback. It also starts empty and must be filled before
        // either button submits.
        simpleFormField = new SimpleFormField2<User>();
        simpleFormField.setName("反馈内容");
        simpleFormField.setType("huge_text");
        simpleFormField.setReadOnly(false);
        fields.add(simpleFormField);

    }
}
