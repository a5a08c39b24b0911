/*
 * Shows one rejection record of a design task as read-only content. The record and a file path
 * come in through the intent, and configContentFields turns eight of the record's values into
 * read-only text fields for the upper list. Two edit texts show the task info and the rejection
 * reason. The record's files are turned into documents for a second list, which is hidden when
 * there are none. onCreate reads the intent before initView because every view step reads the
 * record.
 */
package com.zenbetia.xinao.ui.designTask;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.DocumentListAdapter;
import com.zenbetia.xinao.adapter.FormFieldsAdapter2;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.document.Document;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField2;
import com.zenbetia.xinao.network.response.adapter.DocumentAdapter;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.DesignTaskRejectModel;
import com.zenbetia.xinao.util.ListUtil;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 设计任务驳回记录
 */
public class DesignTaskRejectActivity extends BaseActivity {

    private ListView lv_records;
    /**
     * The screen needs this extra, because initView and configContentFields read it directly.
     */
    private DesignTaskRejectModel data;
    private ArrayList<SimpleFormField2<User>> fields;
    private FormFieldsAdapter2<User> adapter;
    /**
     * Passed together with the record to fileRejectAdapt when the document list is built.
     */
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design_task_reject);
        initDataSource();
        initView();
    }

    private void initDataSource() {
        data = (DesignTaskRejectModel) getIntent().getSerializableExtra("INTENT_KEY_DESIGN_TASK_REJECT_DATA");
        path = getIntent().getStringExtra("INTENT_KEY_DESIGN_TASK_REJECT_PATH");
    }

    public void onBackButtonClicked(View view) {
        finish();
    }

    private void initView() {
        TextView title = (TextView) findView(com.tallalix.zxing.R.id.tv_title);
        title.setText("驳回记录");
        lv_records = findViewById(R.id.lv_records);
        EditText et_design_message = findViewById(R.id.et_design_message);
        EditText et_reject_message = findViewById(R.id.et_reject_message);
        ListView lv_sjrw_file = findViewById(R.id.lv_sjrw_file);
        // configContentFields must run before setList because it is what creates the fields list.
        adapter = new FormFieldsAdapter2<User>(this);
        configContentFields();
        adapter.setList(fields);
        lv_records.setAdapter(adapter);
        et_design_message.setText(data.getTaskinfo());
        et_reject_message.setText(data.getReason());
        // When the record has files, DocumentAdapter converts them using the path and they fill
        // the file list. Otherwise that list is hidden.
        if (!ListUtil.isEmpty(data.getFiles())){
            List<Document> mDocuments = DocumentAdapter.getInstance().fileRejectAdapt(data, path);
            DocumentListAdapter mDocumentListAdapter = new DocumentListAdapter(this);
            mDocumentListAdapter.setList(mDocuments);
            lv_sjrw_file.setAdapter(mDocumentListAdapter);
        }else {
            lv_sjrw_file.setVisibility(View.GONE);
        }

    }

    /**
     * configure form fields
     */
    private void configContentFields() {
        // Every field follows the same pattern: a label from a string resource, type "text", a
        // value from the record, and read-only. The order in which they are added is the order
        // they are displayed.
        fields = new ArrayList<SimpleFormField2<User>>();
        SimpleFormField2<User> projectField = new SimpleFormField2<User>();
        String fieldTag = getString(R.string.project_definition);
        projectField.setName(fieldTag);
        projectField.setType("text");
        projectField.setValue(data.getCode());
        projectField.setReadOnly(true);
        fields.add(projectField);

        projectField = new SimpleFormField2<User>();
        fieldTag = getString(R.string.project_name);
        projectField.setName(fieldTag);
        projectField.setType("text");

        // For example, when the name is null or empty, the task name is shown in its place.
        if (!TextUtils.isEmpty(data.getName())){
            projectField.setValue(data.getName());
        }else {
            projectField.setValue(data.getTaskname());
        }

        projectField.setReadOnly(true);
        fields.add(projectField);

        projectField = new SimpleFormField2<User>();
        fieldTag = getString(R.string.project_type);
        projectField.setName(fieldTag);
        projectField.setType("text");
        projectField.setValue(data.getTypename());
        projectField.setReadOnly(true);
        fields.add(projectField);

        projectField = new SimpleFormField2<User>();
        fieldTag = getString(R.string.design_task_jsdw);
        projectField.setName(fieldTag);
        projectField.setType("text");
        projectField.setValue(data.getJsdw());
        projectField.setReadOnly(true);
        fields.add(projectField);

        projectField = new SimpleFormField2<User>();
        fieldTag = getString(R.string.design_task_wt_time);
        projectField.setName(fieldTag);
        projectField.setType("text");
        projectField.setValue(data.getWttime());
        projectField.setReadOnly(true);
        fields.add(projectField);

        projectField = new SimpleFormField2<User>();
        fieldTag = getString(R.string.design_task_ft_time);
        projectField.setName(fieldTag);
        projectField.setType("text");
        projectField.setValue(data.getFttime());
        projectField.setReadOnly(true);
        fields.add(projectField);

        projectField = new SimpleFormField2<User>();
        fieldTag = getString(R.string.design_task_sjdw);
        projectField.setName(fieldTag);
        projectField.setType("text");
        projectField.setValue(data.getUnitname());
        projectField.setReadOnly(true);
        fields.add(projectField);

        projectField = new SimpleFormField2<User>();
        fieldTag = getString(R.string.design_task_sjry);
        projectField.setName(fieldTag);
        projectField.setType("text");
        projectField.setValue(data.getSjr());
        projectField.setReadOnly(true);
        fields.add(projectField);
    }
}
