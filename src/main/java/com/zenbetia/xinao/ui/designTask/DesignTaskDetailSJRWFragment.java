/*
 * Shows the task-detail tab of a design task: a read-only list of project and task fields, the
 * task text broken into name/value rows, and the attached files. The data comes once from the
 * hosting DesignTaskDetailViewActivity when the view is built. The fragment registers with the
 * event bus when its view is created and unregisters when the view is destroyed, so
 * download-finished events update the file rows only while the view exists. On such an event it
 * finds the matching Document in fileList, updates its flags and the DocumentBusinessService
 * record, and pushes the list back to the file adapter.
 */
package com.zenbetia.xinao.ui.designTask;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.DocumentListAdapter;
import com.zenbetia.xinao.adapter.FormFieldsAdapter3;
import com.zenbetia.xinao.adapter.FormFieldsAdapter4;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.document.Document;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField2;
import com.zenbetia.xinao.network.response.adapter.DocumentAdapter;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.DesignTaskProjectModel;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.GetSJRWTaskDetailResponse;
import com.zenbetia.xinao.service.DocumentBusinessService;
import com.zenbetia.xinao.ui.widget.ListViewForScrollView;
import com.zenbetia.xinao.util.DateUtil;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.shizhefei.fragment.LazyFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 设计任务详情-任务详情
 */
public class DesignTaskDetailSJRWFragment extends LazyFragment {

    private ListViewForScrollView lv_records;
    private DesignTaskProjectModel projectModel;
    /**
     * Task detail taken from the host activity; the field rows, the message rows and the file list
     * are all built from it.
     */
    private GetSJRWTaskDetailResponse taskData;
    private FormFieldsAdapter3<User> adapter;
    private ArrayList<SimpleFormField2<User>> fields;
    private ListViewForScrollView lv_design_message;
    /**
     * Stays null when the task has no files; the download handlers return early in that case.
     */
    private List<Document> fileList;
    private DocumentListAdapter fileAdapter;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // Must be paired with the unregister in onDestroyViewLazy, or events would keep arriving
        // after the view is gone.
        EventBusUtil.register(this);
        setContentView(R.layout.fragment_design_task_sjrw_detail);

        initDateSource();
        initView();
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        EventBusUtil.unregister(this);
    }

    private void initDateSource() {
        projectModel = getDesignTaskDetailViewActivity().getProjectModel();
        taskData = getDesignTaskDetailViewActivity().getTaskData();
    }

    private void initView() {

        lv_records = (ListViewForScrollView) findViewById(R.id.lv_records);
        lv_design_message = (ListViewForScrollView) findViewById(R.id.lv_design_message);

        EditText et_design_message = (EditText) findViewById(R.id.et_design_message);

        ListViewForScrollView lv_sjrw_file = (ListViewForScrollView) findViewById(R.id.lv_sjrw_file);


        adapter = new FormFieldsAdapter3<User>(getActivity());

        // Must run before setList, because it creates the fields list that the adapter is given.
        configContentFields();
        adapter.setList(fields);
        lv_records.setAdapter(adapter);

        FormFieldsAdapter4<User> adapter3 = new FormFieldsAdapter4<User>(getActivity());

        // The same task text is shown twice: split into name/value rows here, and as raw text in
        // the edit box below.
        adapter3.setList(adaptData(taskData.getTaskinfo().getTaskinfo()));
        lv_design_message.setAdapter(adapter3);
        et_design_message.setText(taskData.getTaskinfo().getTaskinfo());
        //绑定附件
        if (!ListUtil.isEmpty(taskData.getFiles())) {
            fileList = DocumentAdapter.getInstance().fileSJRWAdapt(taskData);
            fileAdapter = new DocumentListAdapter(getActivity());
            fileAdapter.setList(fileList);
            lv_sjrw_file.setAdapter(fileAdapter);
        }



    }

    private void configContentFields() {
        // A project gid of "-1" takes the second layout. The first branch builds eight rows:
        // definition, name, type, jsdw, both dates, design unit and designer. The second builds
        // six: task name, jsdw, both dates, sjbm and bfb.
        if (!projectModel.getGid().equals("-1")) {
            fields = new ArrayList<SimpleFormField2<User>>();
            {
                SimpleFormField2<User> field = new SimpleFormField2<User>();
                String name = getString(R.string.project_definition);
                field.setName(name);
                field.setType("text");
                field.setValue(projectModel.getCode());
                field.setReadOnly(true);
                fields.add(field);
            }
            {
                SimpleFormField2<User> field = new SimpleFormField2<User>();
                String name = getString(R.string.project_name);
                field.setName(name);
                field.setType("text");
                field.setValue(projectModel.getName());
                field.setReadOnly(true);
                fields.add(field);
            }
            {
                SimpleFormField2<User> field = new SimpleFormField2<User>();
                String name = getString(R.string.project_type);
                field.setName(name);
                field.setType("text");
                field.setValue(projectModel.getTypename());
                field.setReadOnly(true);
                fields.add(field);
            }

            {
                SimpleFormField2<User> field = new SimpleFormField2<User>();
                String name = getString(R.string.design_task_jsdw);
                field.setName(name);
                field.setType("text");
                field.setValue(taskData.getTaskinfo().getJsdw());
                field.setReadOnly(true);
                fields.add(field);
            }
            {
                SimpleFormField2<User> field = new SimpleFormField2<User>();
                String name = getString(R.string.design_task_wt_time);
                field.setName(name);
                field.setType("text");
                // The commission time is formatted with DateUtil.getDate before display.
                field.setValue(DateUtil.getDate(taskData.getTaskinfo().getWttime()));
                field.setReadOnly(true);
                fields.add(field);
            }
            {
                SimpleFormField2<User> field = new SimpleFormField2<User>();
                String name = getString(R.string.design_task_ft_time);
                field.setName(name);
                field.setType("text");
                field.setValue(DateUtil.getDate(taskData.getTaskinfo().getFttime()));
                field.setReadOnly(true);
                fields.add(field);
            }

            {
                SimpleFormField2<User> field = new SimpleFormField2<User>();
                String name = getString(R.string.design_task_sjdw);
                field.setName(name);
                field.setType("text");
                field.setValue(taskData.getTaskinfo().getUnitname());
                field.setReadOnly(true);
                fields.add(field);
            }

            {
                SimpleFormField2<User> field = new SimpleFormField2<User>();
                String name = getString(R.string.design_task_sjry);
                field.setName(name);
                field.setType("text");
                field.setValue(taskData.getTaskinfo().getSjr());
                field.setReadOnly(true);
                fields.add(field);
            }


        } else {
            fields = new ArrayList<SimpleFormField2<User>>();
            {
                SimpleFormField2<User> field = new SimpleFormField2<User>();
                String name = getString(R.string.project_name);
                field.setName(name);
                field.setType("text");
                // In this branch the name row shows the task name, not the project name.
                field.setValue(projectModel.getTaskname());
                field.setReadOnly(true);
                fields.add(field);
            }

            {
                SimpleFormField2<User> field = new SimpleFormField2<User>();
                String name = getString(R.string.design_task_jsdw);
                field.setName(name);
                field.setType("text");
                field.setValue(taskData.getTaskinfo().getJsdw());
                field.setReadOnly(true);
                fields.add(field);
            }

            {
                SimpleFormField2<User> field = new SimpleFormField2<User>();
                String name = getString(R.string.design_task_wt_time);
                field.setName(name);
                field.setType("text");
                field.setValue(DateUtil.getDate(taskData.getTaskinfo().getWttime()));
                field.setReadOnly(true);
                fields.add(field);
            }
            {
                SimpleFormField2<User> field = new SimpleFormField2<User>();
                String name = getString(R.string.design_task_ft_time);
                field.setName(name);
                field.setType("text");
                field.setValue(DateUtil.getDate(taskData.getTaskinfo().getFttime()));
                field.setReadOnly(true);
                fields.add(field);
            }

            {
                SimpleFormField2<User> field = new SimpleFormField2<User>();
                String name = getString(R.string.design_task_sjbm);
                field.setName(name);
                field.setType("text");
                field.setValue(projectModel.getSjbm());
                field.setReadOnly(true);
                fields.add(field);
            }

            {
                SimpleFormField2<User> field = new SimpleFormField2<User>();
                String name = getString(R.string.design_task_ylbfb);
                field.setName(name);
                field.setType("text");
                field.setValue(projectModel.getBfb());
                field.setReadOnly(true);
                fields.add(field);
            }

        }

    }

    private DesignTaskDetailViewActivity getDesignTaskDetailViewActivity() {
        return (DesignTaskDetailViewActivity) getActivity();
    }

    /**
     * Resets every document whose URL equals the given name to not downloading and not downloaded.
     * It also marks it new in DocumentBusinessService by its unique name and drops it from the
     * application's downloading set.
     */
    private void markDocumentAsNew(String uniqueName) {
        if (fileList == null) {
            return;
        }
        for (Document doc : fileList) {
            // This match is against getUrl, while markDocumentAsDownloaded matches against
            // getUniqueName.
            if (uniqueName.equals(doc.getUrl())) {
                doc.setDownloading(false);
                doc.setDownloaded(false);
                DocumentBusinessService.getInstance().markAsNew(doc.getUniqueName());
                HostApplication.getApplication().removeDownloadingFile(doc.getUniqueName());
            }
        }
        // Passing the same list back to the adapter redraws the changed flags.
        fileAdapter.setList(fileList);
    }

    private void handleDownloadFileDoneEvent(ResponseEvent event) {
        String fileUrl = (String) event.getData();
        // Keeps only the text after the last slash, so "dir/sub/a.pdf" gives "a.pdf". A string
        // with no slash gives lastIndexOf -1 and substring(0), which is the whole string.
        int index = fileUrl.lastIndexOf("/");
        String uniqueName = fileUrl.substring(index + 1);
        markDocumentAsDownloaded(uniqueName);
        // Clears the downloading entry by the derived name after the flags are updated.
        HostApplication.getApplication().removeDownloadingFile(uniqueName);
    }

    private void markDocumentAsDownloaded(String uniqueName) {
        if (fileList == null) {
            return;
        }
        for (Document doc : fileList) {
            // Every document with a matching unique name is updated, so duplicates are all marked
            // downloaded.
            if (uniqueName.equals(doc.getUniqueName())) {
                doc.setDownloading(false);
                doc.setDownloaded(true);
                DocumentBusinessService.getInstance().markAsDownloaded(doc.getUniqueName());
            }
        }
        fileAdapter.setList(fileList);
        // Shows the documents_download_fail3 string after the list is updated, each time this
        // method runs, even if fileList held no match.
        ToastUtil.show(getActivity(), getString(R.string.documents_download_fail3), Toast.LENGTH_SHORT);
    }

    /**
     * Handles both outcomes of a bus event. A failed event closes the loading dialog and shows its
     * message; if it was a download-finished event, its data is treated as the document name to
     * reset. A successful download-finished event marks the document downloaded, and other
     * successful events are ignored.
     */
    public void onEventMainThread(ResponseEvent event) {
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(getActivity(), event.getMessage());
            if (event.getId() == ResponseEventStatus.FILE_OPERATION_DOWNLOAD_FINISH) {
                String uniqueName = (String) event.getData();
                markDocumentAsNew(uniqueName);
            }
            // Returns so a failed event never reaches the success handling below.
            return;
        }
        if (event.getId() == ResponseEventStatus.FILE_OPERATION_DOWNLOAD_FINISH) {
            handleDownloadFileDoneEvent(event);
        }
    }

    /**
     * Turns the task text into read-only rows, one or two per line. Each line is split at the
     * first ASCII colon into a name and a value; text after a second colon is dropped.
     */
    private ArrayList<SimpleFormField2<User>> adaptData(String dataStr) {

        ArrayList<SimpleFormField2<User>> fields = new ArrayList<>();
        // An empty input still gives one line, so one row with an empty name and an empty value is
        // added.
        String[] split = dataStr.split("\n");
        for (String s : split) {

            //判断是否有 联系电话：, 根据结果进行分割
            if (s.contains("联系电话：")) {
                // For "A:B联系电话：123" this yields ["A:B", "123"], giving a row (A, B) and a phone
                // row with value 123.
                String[] split1 = s.split("联系电话：");
                // The array is empty only when the line is exactly the phone marker, as Java drops
                // the trailing empty strings. Then no name row is added and the phone value stays
                // empty.
                if (split1.length == 0) {
                } else {
                    String[] nameValue = split1[0].split(":");
                    String fieldName = nameValue[0];
                    // A part with no ASCII colon gets an empty value, so "A联系电话：1" gives the row
                    // (A, "").
                    String fieldValue = nameValue.length > 1 ? nameValue[1] : "";
                    SimpleFormField2<User> field = new SimpleFormField2<User>();
                    field.setName(fieldName);
                    field.setType("text");
                    field.setValue(fieldValue);
                    field.setReadOnly(true);
                    fields.add(field);
                }

                SimpleFormField2<User> tel = new SimpleFormField2<User>();
                String telName = "联系电话";
                tel.setName(telName);
                tel.setType("text");
                String telValue = "";
                // The phone value is filled only when the marker splits the line in exactly two. A
                // line holding the marker twice gives three parts and an empty phone value.
                if (split1.length == 2) {
                    telValue = split1[1];
                }
                tel.setValue(telValue);
                tel.setReadOnly(true);
                fields.add(tel);
            } else {
                String[] split1 = s.split(":");
                String fieldName1 = split1[0];
                String fieldValue1 = "";
                // A line with no colon, such as "Key", gives the name "Key" and an empty value.
                if (split1.length == 1) {
                } else {
                    fieldValue1 = split1[1];
                }

                SimpleFormField2<User> field = new SimpleFormField2<User>();
                field.setName(fieldName1);
                field.setType("text");
                field.setValue(fieldValue1);
                field.setReadOnly(true);
                fields.add(field);
            }

        }

        return fields;


    }


}
