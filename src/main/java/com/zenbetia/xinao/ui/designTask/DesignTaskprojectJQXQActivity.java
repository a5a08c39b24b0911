/*
 * Shows a read-only detail view of a single request record passed in through the intent. onCreate
 * reads the DesignJQinfoModel extra, then initView builds eight display fields from it and binds
 * them to the list through FormFieldsAdapter3. Nothing on this screen can be edited or submitted.
 */
package com.zenbetia.xinao.ui.designTask;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.FormFieldsAdapter3;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField2;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.DesignJQinfoModel;
import com.zenbetia.xinao.ui.widget.ListViewForScrollView;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

import java.util.ArrayList;

public class DesignTaskprojectJQXQActivity extends BaseActivity{
    /**
     * Callers must set this extra before starting the activity, because configContentFields reads
     * every displayed value from the model.
     */
    public final static String DESIGNJQINFOMODEL="designjqinfomodel";
    private DesignJQinfoModel designJQinfoModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design_task_jqxq_detail);

        // The model is read before initView, since configContentFields uses it to fill every
        // field.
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

    private ArrayList<SimpleFormField2<User>> fields;

    private void initView() {
        ((TextView) findView(R.id.tv_title)).setText("加签详情");
        lv_records = findViewById(R.id.lv_records);
        adapter = new FormFieldsAdapter3<>(this);
        // Must run before setList, because this call creates the fields list that the adapter
        // displays.
        configContentFields();
        adapter.setList(fields);
        lv_records.setAdapter(adapter);
    }



    /**
     * Turns a status code into its display label: "1" gives 进行中, "2" gives 通过 and "3" gives 驳回.
     * Any other code leaves the result as an empty string.
     */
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
        // Fields are added in display order: requester, request time and request content first,
        // then responder, feedback time, blueprint date, status and feedback content. All of them
        // are read-only.
        fields = new ArrayList<>();

        SimpleFormField2<User> simpleFormField = new SimpleFormField2<User>();
        simpleFormField.setName("申请人");
        simpleFormField.setType("text");
        simpleFormField.setValue(designJQinfoModel.getCreater());
        simpleFormField.setReadOnly(true);
        fields.add(simpleFormField);

        simpleFormField = new SimpleFormField2<User>();
        simpleFormField.setName("申请时间");
        simpleFormField.setType("text");
        simpleFormField.setValue(designJQinfoModel.getCreatetime());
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
        simpleFormField.setValue(designJQinfoModel.getGeter());
        simpleFormField.setReadOnly(true);
        fields.add(simpleFormField);

        simpleFormField = new SimpleFormField2<User>();
        simpleFormField.setName("反馈时间");
        simpleFormField.setType("text");
        simpleFormField.setValue(designJQinfoModel.getChecktime());
        simpleFormField.setReadOnly(true);
        fields.add(simpleFormField);


        simpleFormField = new SimpleFormField2<User>();
        simpleFormField.setName("蓝图出图日期");
        simpleFormField.setType("text");
        simpleFormField.setValue(designJQinfoModel.getBluetime());
        simpleFormField.setReadOnly(true);
        fields.add(simpleFormField);

        simpleFormField = new SimpleFormField2<User>();
        simpleFormField.setName("反馈状态");
        simpleFormField.setType("text");
        // The raw jqstate code is shown through getState, so a stored "3" displays as 驳回 and an
        // unknown code shows as an empty value.
        simpleFormField.setValue(getState(designJQinfoModel.getJqstate()));
        simpleFormField.setReadOnly(true);
        fields.add(simpleFormField);



        simpleFormField = new SimpleFormField2<User>();
        simpleFormField.setName("反馈内容");
        simpleFormField.setType("huge_text");
        simpleFormField.setValue(designJQinfoModel.getCheckinfo());
        simpleFormField.setReadOnly(true);
        fields.add(simpleFormField);

    }
}
