/*
 * Shows a design task's submission as a read-only tab, inside a host DesignTaskDetailViewActivity:
 * a list of form rows, the design message, the submitted documents, and a reject button. When the
 * lazy view is created, it registers on the event bus. It then copies the project model and task
 * data from the host activity, and builds every view from them, so the host must already hold
 * both. A confirmed reject sends a Retrofit request and closes the host on success.
 * Download-finish ResponseEvents are matched against the shown documents: a success marks the
 * document as downloaded, and a failure resets it to new.
 */
package com.zenbetia.xinao.ui.designTask;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.DocumentListAdapter;
import com.zenbetia.xinao.adapter.FormFieldsAdapter3;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.document.Document;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField2;
import com.zenbetia.xinao.network.response.RServerResponse;
import com.zenbetia.xinao.network.response.adapter.DocumentAdapter;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.DesignTaskProjectModel;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.GetSJRWTaskDetailResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.service.DocumentBusinessService;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.shizhefei.fragment.LazyFragment;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class DesignTaskDetailTJSJFragment extends LazyFragment {
    /**
     * Renders the read-only rows built by configContentFields.
     */
    private FormFieldsAdapter3<User> adapter;
    private TextView tv_wlqd;

    private ListView lv_records;
    private ListView lv_sjrw_file;
    private EditText et_design_message;
    private Button btn_bohui;

    /**
     * Holds exactly five rows, rebuilt in a fixed order each time configContentFields runs.
     */
    private List<SimpleFormField2<User>> fields;

    private GetSJRWTaskDetailResponse taskData;
    private DesignTaskProjectModel projectModel;

    /**
     * Both adapter2 and fileList are created only when the task has designinfo, and stay null
     * otherwise; the download handlers rely on the null check of fileList to avoid touching
     * adapter2.
     */
    private DocumentListAdapter adapter2;
    private List<Document> fileList;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // Registration is paired with unregister in onDestroyViewLazy, so download events are
        // received only while this view exists.
        EventBusUtil.register(this);
        setContentView(R.layout.fragment_design_task_sjrw_detail);
        // Must run before initView, which dereferences projectModel and taskData throughout.
        initDateSource();
        initView();
    }

    @Override
    protected void onDestroyViewLazy() {
        EventBusUtil.unregister(this);
        super.onDestroyViewLazy();
    }

    private void initDateSource() {
        // The cast inside the helper throws ClassCastException if this fragment is hosted by any
        // other activity.
        projectModel = getDesignTaskDetailViewActivity().getProjectModel();
        taskData = getDesignTaskDetailViewActivity().getTaskData();
    }

    private void initView() {
        /*提交记录*/
        TextView tv_sjt_file = (TextView) findViewById(R.id.tv_sjt_file);
        TextView tv_sjmsg = (TextView) findViewById(R.id.tv_sjmsg);
        tv_sjt_file.setText("设计资料");
        tv_sjmsg.setText("设计说明");
        lv_records = (ListView) findViewById(R.id.lv_records);
        tv_wlqd = (TextView) findViewById(R.id.tv_wlqd);
        lv_sjrw_file = (ListView) findViewById(R.id.lv_sjrw_file);
        et_design_message = (EditText) findViewById(R.id.et_design_message);
        // The material-list link is always shown, whatever the task state.
        tv_wlqd.setVisibility(View.VISIBLE);
        tv_wlqd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DesignTaskMaterialListActivity.class);
                // The destination activity receives the project's did under the key
                // "designTaskId".
                intent.putExtra("designTaskId", projectModel.getDid());
                startActivity(intent);
            }
        });
        adapter = new FormFieldsAdapter3<User>(getActivity());
        // Must precede setList, because configContentFields is what creates the fields list.
        configContentFields();
        adapter.setList(fields);
        lv_records.setAdapter(adapter);
        // Without designinfo, the message box and file list keep their layout defaults, and no
        // documents can later be marked.
        if(taskData.getDesigninfo() != null) {
            et_design_message.setVisibility(View.VISIBLE);
            et_design_message.setText(taskData.getDesigninfo().getInfo());

            fileList = DocumentAdapter.getInstance().fileTJSJAdapt1(taskData);
            adapter2 = new DocumentListAdapter(getActivity());
            adapter2.setList(fileList);
            lv_sjrw_file.setAdapter(adapter2);
        }
        /*驳回*/
        btn_bohui = (Button) findViewById(R.id.btn_bohui);
        DesignTaskDetailViewActivity activity = (DesignTaskDetailViewActivity) getActivity();
        // isJSSJ reads the host's action label, which the host sets before it creates the tab
        // adapter; so the reject button appears only when that label is "接收设计".
        if(activity.isJSSJ()) {
            btn_bohui.setVisibility(View.VISIBLE);
        }
        btn_bohui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomAlertDialog dialog = new CustomAlertDialog(getActivity(), "提示","确定驳回？",new CustomAlertDialog.OnCustomDialogListener(){

                    @Override
                    public void back(boolean data) {
                        // The dialog reports true for the confirming button; any other answer does
                        // nothing.
                        if(data) {
                            bohui();
                        }
                    }
                }, CustomAlertDialog.DialogStyle.YESNO);
                dialog.setPositiveButtonTitle(getString(R.string.ok));
                dialog.setNegativeButtonTitle(getString(R.string.cancel));
                dialog.show();
            }
        });
    }

    private void bohui() {
        User user = HostApplication.getApplication().getCurrentUser();
        // The request sends the project's gid and did, an empty string, and the current user's
        // real name and id; the current user must be non-null.
        Observable<RServerResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).
                rejectSJDesign(projectModel.getGid(), projectModel.getDid(), "", user.getRealName(), user.getId());
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<RServerResponse>() {

            @Override
            public void onHandleError(String message) {
                // On failure only a toast is shown, and the host stays open so the user can retry.
                Toast.makeText(getActivity(), "驳回失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(RServerResponse rServerResponse) {
                Toast.makeText(getActivity(), "驳回成功", Toast.LENGTH_SHORT).show();
                // Success closes the whole host activity, not just this tab.
                getActivity().finish();
            }
        });
    }

    private void configContentFields() {
        fields = new ArrayList<>();

        SimpleFormField2<User> formField = new SimpleFormField2<User>();
        String fieldName = getString(R.string.design_task_sjry);
        formField.setName(fieldName);
        formField.setType("text");
        // taskinfo must be non-null here; every row except the last reads from it unconditionally.
        formField.setValue(taskData.getTaskinfo().getSjr());
        formField.setReadOnly(true);
        fields.add(formField);

        formField = new SimpleFormField2<User>();
        fieldName = getString(R.string.design_task_shry);
        formField.setName(fieldName);
        formField.setType("text");
        formField.setValue(taskData.getTaskinfo().getShmen());
        formField.setReadOnly(true);
        fields.add(formField);

        formField = new SimpleFormField2<User>();
        fieldName = "提交设计图时间";
        formField.setName(fieldName);
        formField.setType("text");
        formField.setValue(taskData.getTaskinfo().getGettime());
        formField.setReadOnly(true);
        fields.add(formField);

        formField = new SimpleFormField2<User>();
        fieldName = getString(R.string.design_task_jhry);
        formField.setName(fieldName);
        formField.setType("text");
        formField.setValue(taskData.getTaskinfo().getJhmen());
        formField.setReadOnly(true);


        fields.add(formField);

        formField = new SimpleFormField2<User>();
        fieldName = getString(R.string.design_task_sjt_number);
        formField.setName(fieldName);
        formField.setType("text");
        // When designinfo is absent, the picture-count row is still added, just with no value set.
        if(taskData.getDesigninfo() != null) {
            formField.setValue(taskData.getDesigninfo().getPicnum());
        }
        formField.setReadOnly(true);


        fields.add(formField);
    }

    private DesignTaskDetailViewActivity getDesignTaskDetailViewActivity() {
        return (DesignTaskDetailViewActivity) getActivity();
    }

    private void handleDownloadFileDoneEvent(ResponseEvent event) {
        String url = (String) event.getData();

        // Keeps everything after the last slash as the document key: for "a/b/plan.pdf", lastIndex
        // is 3 and uniqueName is "plan.pdf". A URL with no slash gives -1, so the whole string is
        // used.
        int lastIndex = url.lastIndexOf("/");
        String uniqueName = url.substring(lastIndex + 1);

        markDocumentAsDownloaded(uniqueName);

        // The file is dropped from the application's downloading set whether or not a shown
        // document matched.
        HostApplication.getApplication().removeDownloadingFile(uniqueName);
    }

    private void markDocumentAsDownloaded(String uniqueName) {
        // An empty list needs no check, because the loop simply does nothing.
        if (fileList == null)
            return;

        for (Document document : fileList) {
            // Every document with the same uniqueName is marked, so duplicates all flip to
            // downloaded and are persisted through DocumentBusinessService.
            if (uniqueName.equals(document.getUniqueName())) {
                document.setDownloading(false);
                document.setDownloaded(true);
                DocumentBusinessService.getInstance().markAsDownloaded(document.getUniqueName());
            }
        }

        // Re-setting the same list makes the adapter redraw the changed download states.
        adapter2.setList(fileList);
        ToastUtil.show(getActivity(), getString(R.string.documents_download_fail3), Toast.LENGTH_SHORT);
    }

    private void markDocumentAsNew(String url) {
        if (fileList == null || fileList.size() == 0)
            return;

        for (Document document : fileList) {
            // Failures are matched by full URL rather than by unique name, because the failure
            // event carries the URL as its data.
            if (url.equals(document.getUrl())) {
                document.setDownloading(false);
                document.setDownloaded(false);
                DocumentBusinessService.getInstance().markAsNew(document.getUniqueName());
                HostApplication.getApplication().removeDownloadingFile(document.getUniqueName());
            }
        }

        adapter2.setList(fileList);
    }

    public void onEventMainThread(ResponseEvent event) {
        // Any failure dismisses the loading dialog and shows the event's message. Only a failed
        // download additionally resets the matching document, so it can be downloaded again.
        if(!event.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(getActivity(), event.getMessage());
            if(event.getId() == ResponseEventStatus.FILE_OPERATION_DOWNLOAD_FINISH) {
                String url = (String)event.getData();
                markDocumentAsNew(url);
            }
            return;
        }

        // Successful events other than download-finish are ignored by this tab.
        switch (event.getId()) {
            case ResponseEventStatus.FILE_OPERATION_DOWNLOAD_FINISH:
                handleDownloadFileDoneEvent(event);
                break;
        }
    }
}
