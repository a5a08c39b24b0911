/*
 * Renders the procedure forms of the host activity's current check application and uploads them on
 * submit. It first decides from the group title, the procedure name and the activity's permission
 * checks whether the forms are editable. When the current procedure's name matches one of four
 * fixed names, records are first fetched from ApiService with a type code rttype and attached to
 * the matching forms, and only then are the sections built. On submit, the fields are validated,
 * the "tsbl" field is filled from "hkzs" and "tsks", the user confirms, and the forms are uploaded
 * through ProjectService; the flow resumes on a PostProcedureFormsDone event, sends the chosen
 * yaliji record if any, and ends in submitFormsDone. State is shared through fields: record is set
 * by a UI event and steers both submit paths, oldsyid carries a record id between requests, and
 * currentFormId routes multi-field editor results back to the form that opened the editor.
 */
package com.zenbetia.xinao.ui.procedureManagement;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.procedure.AProcedure2;
import com.zenbetia.xinao.model.business.procedure.CheckResult;
import com.zenbetia.xinao.model.business.procedure.ProcedureCheckApplication;
import com.zenbetia.xinao.model.business.spot.info.form.ComplexFormFeild;
import com.zenbetia.xinao.model.business.spot.info.form.ProcedureForm;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField;
import com.zenbetia.xinao.network.response.model.GetPressureListResponse.AddAndUpdateSYGXBYRecordResponse;
import com.zenbetia.xinao.network.response.model.GetPressureListResponse.GetSYGXBYRecordByConditionResponse;
import com.zenbetia.xinao.network.response.model.UploadProcedureFormsResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.shizhefei.fragment.LazyFragment;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class ProcedureFormFragment3 extends LazyFragment {

    /**
     * Index of the form whose multi-field editor was opened last; set in
     * gotoProcedureFormMultiFieldActivity and compared in the listener, so results coming back
     * from the editor change only that form.
     */
    private int currentFormId;
    private List<ProcedureForm> forms; // procedure forms of the current check application.
    private ProcedureCheckApplication currentCheckApplication;
    /**
     * Computed once in onCreateViewLazy; when true, every form is locked with
     * setContentReadOnly(true, true) before its section is inflated, and setListeners hides the
     * submit button.
     */
    private boolean isReadOnly;
    private LinearLayout layoutForms;
    private Button btnSubmit;
    /**
     * Record chosen through the ONYALIJICHECKED UI event; null means none is chosen. When it is
     * non-null, submit may go ahead without any complex fields, and a successful form upload is
     * followed by submitYaliji(false).
     */
    private GetSYGXBYRecordByConditionResponse.Record record;
    /**
     * Sent as the previous-record argument of addAndUpdateSYGXBYRecord; starts as "0", takes the
     * gid of a record flagged isOldForm in getYaliji, and takes the gid of record after each
     * successful submitYaliji.
     */
    private String oldsyid = "0";
    /**
     * Scratch value for the submit handler: the formatted ratio of the form being processed, or
     * null when that form has no usable "hkzs"/"tsks" pair.
     */
    private String nUmFormat;
	private List<String> traceCodeList = new ArrayList<>();



    // the complexfield listener to handle the events from mult-fields forms.
    // Such listener will pass to the section view which contains multi-field view later.
    private ProcedureFeedbackFormSectionView.ComplexFieldListener myComplexFieldListener = new ProcedureFeedbackFormSectionView.ComplexFieldListener() {

        @Override
        public void onComplexFieldClicked(ProcedureForm form, int position) {
            gotoProcedureFormMultiFieldActivity(false, form, position);
        }

        @Override
        public void onNewComplexFieldClicked(ProcedureForm form) {
            // Position -1 never reaches the intent, because gotoProcedureFormMultiFieldActivity
            // adds the position extra only when isNew is false.
            gotoProcedureFormMultiFieldActivity(true, form, -1);
        	addOperLog(form);
        }

        @Override
        public void onNewFieldsAdded(ProcedureForm form, UIEvent event) {
            // Only the form whose editor was opened last accepts the appended fields; results for
            // any other form index are ignored.
            if (currentFormId == form.getIndex()) {
                handleAddNewFormFieldsResult(event);
            }
        }

        @Override
        public void onFieldsUpdated(ProcedureForm form, UIEvent event) {
            // Same guard as above; for the matching form, the edited list replaces its complex
            // fields wholesale.
            if (currentFormId == form.getIndex()) {
                handleEditFormFieldsResult(event);
            }
        }
    };
    /**
     * Decides editability before any view is built: editable when the group title has a fixed
     * prefix and isCanDoCYGXCheck passes, when neither the title nor the procedure name has their
     * prefixes and isCanApplyCheck passes, or when the procedure name has its prefix and
     * isCanDoTSGX passes; otherwise read-only.
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        HostApplication.getApplication().getCurrentProcedure();

        String titile = getProcedureFeedbackActivity3().getGroupTitle();
        String procname = getProcedureFeedbackActivity3().getProcedureName();
        //如果是管道穿越模块且可以进行穿越工序检测
        if (titile.startsWith("\u7ba1\u9053\u7a7f\u8d8a") && isCanDoCYGXCheck()) {
            isReadOnly = false;
            //非穿越模块、非探伤工序且可以申请检测
        } else if (!titile.startsWith("\u7ba1\u9053\u7a7f\u8d8a") && isCanApplyCheck() && !procname.startsWith("\u7ba1\u9053\u63a2\u4f24")) {
            isReadOnly = false;

        } else if (procname.startsWith("\u7ba1\u9053\u63a2\u4f24") && isCanDoTSGX()) {
            isReadOnly = false;
        } else {

            isReadOnly = true;
        }
        // Registered here and unregistered in onDestroyViewLazy, so the onEventMainThread handlers
        // receive events only while the view exists.
        EventBusUtil.register(this);
        setContentView(R.layout.fragment_procedure_forms2);
        // Order matters: initDataSource fills forms, which initUI reads, and initUI finds
        // btnSubmit, which setListeners uses.
        initDataSource();
        initUI();
        setListeners();
    }

    @Override
    protected void onDestroyViewLazy() {
        EventBusUtil.unregister(this);
        super.onDestroyViewLazy();
    }

    private void initUI() {
        layoutForms = (LinearLayout)findViewById(R.id.layout_forms);
        btnSubmit = (Button)findViewById(R.id.btn_submit);

        // 如果forms为空，btnSubmit不可见
        if (ListUtil.isEmpty(forms)) {
            btnSubmit.setVisibility(View.GONE);
        }
        // When isShowForm is true, getYaliji ends in loadForms, which appends the check results
        // itself; when it is false, only the check-result section is shown and no form sections
        // are built.
        if (isShowForm()) {
            getYaliji();
        } else {
            loadCheckResults();
        }

    }

    private void setListeners() {
        btnSubmit.setOnClickListener(onSubmitButtonClickedListener);
        // Read-only overrides the visibility set in initUI, so the button is hidden whether or not
        // forms exist.
        if(isReadOnly){
        	btnSubmit.setVisibility(View.GONE);
        }
    }

    private void initDataSource() {
        currentCheckApplication = getProcedureFeedbackActivity3().getCurrentCheckApplication();
        forms = getProcedureFeedbackActivity3().getCurrentCheckApplication().getSpotInfo().getForms();
        forms = ListUtil.getSafeList(forms);

    }

    /***
     * 展示每个表单的内容
     */
    private void loadForms() {
        // With no forms, nothing is added: no form sections, no machine sections and no check
        // results.
        if (!ListUtil.isEmpty(forms)) {
            for (ProcedureForm form : forms) {
            	if(isReadOnly){
            		form.setContentReadOnly(true, true);
            	}
                // Each form gets its own section view; all of them share myComplexFieldListener
                // and the current check application.
                View view =
                        new ProcedureFeedbackFormSectionView(getActivity(), form, myComplexFieldListener,
                                isReadOnly, getProcedureFeedbackActivity3().getCurrentCheckApplication()).inflate();
                layoutForms.addView(view);
            }
            // The DianrongHanji and RerongHanji sections are appended only when the screen title
            // starts with a fixed prefix, after all form sections and before the check results.
            if (this.getProcedureFeedbackActivity3().getScreenTitle().startsWith("PE\u7ba1\u710a\u63a5")) {

                loadDianrongHanji();
                loadRerongHanji();
            }
            loadCheckResults();
        }

    }
    /**
     * 加载电熔焊机
     */
    private void loadDianrongHanji() {
    	View view =
                 new DianrongHanjiSectionView(getActivity()).inflate();
         layoutForms.addView(view);
    }
 private void loadRerongHanji() {
    	View view =
                 new RerongHanjiSectionView(getActivity()).inflate();
         layoutForms.addView(view);
    }
    private void loadCheckResults() {

        // State "-1" skips the check-result section entirely; in any other state, the section is
        // added only when at least one CheckResult exists.
        if ((currentCheckApplication.getState()).equals("-1")) {
            return;
        }
        List<CheckResult> checkResults = currentCheckApplication.getCheckResults();

        if (!checkResults.isEmpty()) {
            View view =
                    new ProcedureCheckInfoSectionView(getActivity(), currentCheckApplication).inflate();
            layoutForms.addView(view);
        }
    }

    /**
     * These permission checks and getProcedureFeedbackActivity3 cast the host activity directly,
     * so the fragment must be attached to a ProcedureFeedbackActivity3.
     */
    private boolean isCanApplyCheck() {
        return ((ProcedureFeedbackActivity3)getActivity()).isCanApplyCheck();
    }

    private boolean isCanDoCYGXCheck() {
        return ((ProcedureFeedbackActivity3)getActivity()).isCanDoCYGX();
    }
    private boolean isCanDoTSGX() {
        return ((ProcedureFeedbackActivity3)getActivity()).isCanDoTSGX();
    }
    private ProcedureFeedbackActivity3 getProcedureFeedbackActivity3() {
        return (ProcedureFeedbackActivity3)getActivity();
    }

    /**
     * Appends the fields returned by the multi-field editor after the current form's existing
     * complex fields, so earlier entries keep their positions.
     */
    private void handleAddNewFormFieldsResult(UIEvent event) {
        List<ComplexFormFeild> newDataSource = (List<ComplexFormFeild>) event.getData();
        // 判空

        newDataSource = ListUtil.getSafeList(newDataSource);
        List<ComplexFormFeild> tempComplexFeilds =  getCurrentProcedureForm().getComplexFields();
        tempComplexFeilds.addAll(tempComplexFeilds.size(), newDataSource);
    }

    /**
     * Clears the current form's complex fields and then inserts the edited list at 0, so
     * afterwards the list holds exactly the event's entries in their order.
     */
    private void handleEditFormFieldsResult(UIEvent event) {

        List<ComplexFormFeild> newFields = (List<ComplexFormFeild>)event.getData();

        getCurrentProcedureForm().getComplexFields().clear();
        getCurrentProcedureForm().getComplexFields().addAll(0, newFields);

    }

    /**
     * Linear search by form index; returns null when no form has the index currentFormId.
     */
    private ProcedureForm getCurrentProcedureForm() {
        for (ProcedureForm form : forms) {
            if(currentFormId == form.getIndex()) {
                return form;
            }
        }
        return null;
    }
  
    /**
     * Logs the form upload; submitFormsInfo calls it before the loading dialog opens.
     */
    private void addOperLog() {
        User user = HostApplication.getApplication().getCurrentUser();
        String bigType = getString(R.string.menu_name_procedure_management);
        String memo = getString(R.string.operation_log_procedure_management_upload_form);
        LogService.getInstance().addOperLog(user, bigType, memo);
    }

    /**
     * Logs a click on "add record", inserting the form title into the memo format string.
     */
    private void addOperLog(ProcedureForm form) {
        User user = HostApplication.getApplication().getCurrentUser();
        String bigType = getString(R.string.menu_name_procedure_management);
        String memo = getString(R.string.operation_log_procedure_management_clicked_form_add_new_record);
        LogService.getInstance().addOperLog(user, bigType, String.format(memo, form.getTitle()));
    }

    /**
     * Stores the form index first so that later editor results are matched to this form; the form
     * itself travels to the editor as an intent extra.
     */
    private void gotoProcedureFormMultiFieldActivity(boolean isNew, ProcedureForm form, int position) {
        this.currentFormId = form.getIndex();

        Intent intent = new Intent(getApplicationContext(), ProcedureFormMultiFieldActivity.class);
        intent.putExtra("INTENT_KEY_IS_NEW", isNew);
        intent.putExtra("INTENT_KEY_FORM", form);
        if (!isNew) {
            intent.putExtra("INTENT_KEY_SELECTED_POSITION", position);
        }
        startActivity(intent);
    }

    /**
     * 上传工序--表单数据处理
     * @param event
     */
    private void handleUploadFormsResultEvent(ResponseEvent event) {

        // Only OK events reach this point, because onEventMainThread(ResponseEvent) returns early
        // otherwise. The server's checkindex string becomes the application index, so "5" sets
        // index 5.
        if (event.isOK()) {
            UploadProcedureFormsResponse response = (UploadProcedureFormsResponse)event.getData();
            getProcedureFeedbackActivity3().getCurrentCheckApplication().setIndex(Integer.parseInt(response.getCheckindex()));

        }
        // After the upload, clears the deleted flag on every complex field of every form.
        for (ProcedureForm procedureForm : forms) {
            List<ComplexFormFeild> complexFields = procedureForm.getComplexFields();
            for (ComplexFormFeild complexFormFeild : complexFields) {
                complexFormFeild.setDeleted(false);
            }
        }
        for (ProcedureForm procedureForm : forms) {
            List<ComplexFormFeild> complexFields = procedureForm.getComplexFields();
            for (ComplexFormFeild complexFormFeild : complexFields) {
                complexFormFeild.isModified();
                complexFormFeild.isNew();
            }
        }

        // With a chosen record, the flow continues in submitYaliji(false), whose success calls
        // submitFormsDone; without one, the flow finishes here.
        if (record != null) {
            submitYaliji(false);
        } else {
            submitFormsDone();
        }
    }

    /**
     * Final step of both upload paths: it announces completion with
     * PostProcedureAndYalijiFormsDone, closes the loading dialog opened in submitFormsInfo, and
     * sends the success toast to MainActivity through a targeted UIEvent.
     */
    private void submitFormsDone() {
        EventBusUtil.post(new ResponseEvent(ResponseEventStatus.PostProcedureAndYalijiFormsDone, ResponseEventStatus.OK, null));
        LoadingDialogUtil.dismiss();
        String msg = getString(R.string.upload_success);

        UIEvent uiEvent = new UIEvent(UIEventStatus.TOAST, msg, null);
        uiEvent.setTargetClass(MainActivity.class);
        EventBusUtil.post(uiEvent);

        // after upload done, mark all the modified info as read-only.
        ProcedureCheckApplication checkApplication = getProcedureFeedbackActivity3().getCurrentCheckApplication();
        markUploadedFormsReadOnly(checkApplication);
    }

    private void markUploadedFormsReadOnly(ProcedureCheckApplication checkApplication) {
        List<ProcedureForm> forms = checkApplication.getSpotInfo().getForms();
        for (ProcedureForm form : forms) {
            form.setContentReadOnly(false, true);
            form.updateOldValue();
        }
    }

    /**
     * Shows toasts aimed at this fragment and records the selection; toast events for other
     * targets pass through without effect here.
     */
    public void onEventMainThread(UIEvent event) {

        switch (event.getId()) {
            case UIEventStatus.TOAST: {
                if (event.isForTarget(this)) {
                    if (!TextUtils.isEmpty(event.getMessage())) { // Check for null string
                        ToastUtil.showShort(getActivity(), event.getMessage());
                    }
                }
            }
            break;
            case UIEventStatus.ONYALIJICHECKED: {
                // A null payload clears the selection, and both flags on the application follow
                // it: true while a record is chosen, false once it is cleared.
                record = (GetSYGXBYRecordByConditionResponse.Record)event.getData();
                currentCheckApplication.setHasCheckedYaliji(record != null ? true : false);

                currentCheckApplication.setHasNoSubmitYaliji(record != null ? true : false);

            }
            break;
            default:
                break;
        }
    }

    /**
     * Any failed response, whatever its id, closes the loading dialog and re-posts its message as
     * a toast targeted at this fragment, which the UIEvent handler above then shows.
     */
    public void onEventMainThread(ResponseEvent event) {
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            String msg = event.getMessage();

            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, msg, this));

            return;
        }
        switch (event.getId()) {

            // The only success id handled here; it continues the submit flow in
            // handleUploadFormsResultEvent.
            case ResponseEventStatus.PostProcedureFormsDone: {

                handleUploadFormsResultEvent(event);
            }
            break;
            default:
                break;
        }
    }

    /**
     *
     * Listener for "submit" button clicked.
     */
    private View.OnClickListener onSubmitButtonClickedListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {


            // 在最开始就检测是否有必填项，不通过直接弹窗
            for (ProcedureForm form : forms) {
                if (form.hasEmptyField()) {
                    EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.procedure_field_empty),
                            getActivity()));
                    return;
                }
            }
            // Per form, finds the "hkzs" and "tsks" values and, when both are usable, writes
            // tsks/hkzs into "tsbl". For example, hkzs "40" and tsks "10" give a ratio of 0.25,
            // formatted as "25.00%".
            for (ProcedureForm form : forms) {
                nUmFormat = null;
                String hkzsvalu = "";
                String tsksValue = "";
                //计算探伤比例
                if (form.hasEmptyField()) {  // 遍历每个控件，检测是否有必填项
                    EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.procedure_field_empty),
                            getActivity()));
                    return;
                }
                List<SimpleFormField> simpleFields = form.getSimpleFields();
                for (SimpleFormField simpleField : simpleFields) {
                    if ((simpleField.getKey()).equals("hkzs")) {
                        hkzsvalu = simpleField.getValue();
                    }
                    if ((simpleField.getKey()).equals("tsks")) {
                        tsksValue = simpleField.getValue();
                    }
                }
                // An empty or zero value on either side leaves nUmFormat null, so no division by
                // zero happens and "tsbl" is left as it is.
                if (!TextUtils.isEmpty(hkzsvalu) && !TextUtils.isEmpty(tsksValue)&&Double.valueOf(hkzsvalu)!=0&&Double.valueOf(tsksValue)!=0) {
                    // A tsks greater than hkzs stops the whole submit with a toast; equal values
                    // pass and give a ratio of 1.0, formatted as "100.00%".
                    if(Double.valueOf(tsksValue)>Double.valueOf(hkzsvalu)){
                        ToastUtil.showShort(getActivity(), "\u710a\u53e3\u603b\u6570\u4e0d\u80fd\u5c0f\u4e8e\u63a2\u4f24\u53e3\u6570\uff0c\u8bf7\u786e\u8ba4");
                        return;
                    }
                    double ratio = Double.parseDouble(tsksValue) / Double.valueOf(hkzsvalu);
                    nUmFormat = getNUmFormat(ratio);
                }


                // nUmFormat is reset for each form. A form without a computed ratio keeps its own
                // "tsbl" value.
                for (SimpleFormField simpleField : simpleFields) {
                    if (nUmFormat != null && (simpleField.getKey()).equals("tsbl")) { // 将探伤比例更新到此字段
                        simpleField.setValue(nUmFormat);
                    }
                }
            }

            for (ProcedureForm form : forms) {
                form.isModified();
            }

            // Check whether has at least one new field
            boolean hasNewComplexFiled = false;
            for (ProcedureForm form : forms) {
                if (form.getComplexFields() != null && form.getComplexFields().size() > 0) {
                    hasNewComplexFiled = true;
                    break;
                }
            }

            // When no form has complex fields, only a chosen record lets the submit continue.
            if (!hasNewComplexFiled && record==null) {
                EventBusUtil.post(new UIEvent(UIEventStatus.TOAST,
                        getString(R.string.procedure_field_no_new_data), getActivity()));
                return;
            }

            String title = getString(R.string.dialog_title_prompt);
            String msg = getString(R.string.procedure_dialog_prompt_submit_form_info);
            // Copied into a final local for the anonymous dialog listener; record, by contrast, is
            // read at the moment the dialog answers.
            final boolean finalHasNewComplexFiled = hasNewComplexFiled;
            CustomAlertDialog dialog =
                    new CustomAlertDialog(getActivity(), title, msg, new CustomAlertDialog.OnCustomDialogListener() {

                        @Override
                        public void back(boolean isCancel) {
                            // A non-cancel answer either uploads all forms, with any record
                            // following after the upload result, or, when there are no complex
                            // fields, sends only the record with ismanual true.
                            if (!isCancel) {
                                if (finalHasNewComplexFiled) {
                                    submitFormsInfo();
                                } else if (record != null) {
                                    submitYaliji(true);
                                }
                            }

                        }

                        // The loading dialog shown here stays open until submitFormsDone or a
                        // failure handler dismisses it; the flow resumes when a
                        // PostProcedureFormsDone event arrives.
                        private void submitFormsInfo() {
                            addOperLog();
                            LoadingDialogUtil.show(getActivity(), R.string.procedure_uploading_forms);
                            User user = HostApplication.getApplication().getCurrentUser();
                            ProcedureCheckApplication checkApplication =
                                    getProcedureFeedbackActivity3().getCurrentCheckApplication();
                            ProjectService.getInstance().uploadProcedureForms(user, checkApplication);

                        }

                    }, CustomAlertDialog.DialogStyle.YESNO);

            dialog.setPositiveButtonTitle(getString(R.string.cancel));
            dialog.setNegativeButtonTitle(getString(R.string.ok));
            dialog.show();
        }
    };


	/**
	 * Formats a ratio as a percent with two decimals; DecimalFormat's % suffix multiplies by 100,
	 * so 0.25 gives "25.00%" and 0.05 gives "5.00%". The patterns differ only in minimum integer
	 * digits, chosen from d before scaling: two digits for 10 or more, three for exactly 100.
	 */
	public static String getNUmFormat(Double d) {
		DecimalFormat df;
		if (d == 100) {
			df = new DecimalFormat("000.00%");
		} else if (d >= 10) {
			df = new DecimalFormat("00.00%");
		} else {
			df = new DecimalFormat("0.00%");
		}

		return df.format(d);
	}




	/**
	 * Asks the host activity whether forms are shown; when the host is not a
	 * ProcedureFeedbackActivity3, it defaults to true.
	 */
	private boolean isShowForm() {
		if (getActivity() instanceof ProcedureFeedbackActivity3) {
			return ((ProcedureFeedbackActivity3) getActivity()).isShowForm();
		} else
			return true;
	}
    private void getYaliji() {

        Project project = HostApplication.getApplication().getCurrentProject();
        //当前检测申请
        ProcedureCheckApplication checkApplication =HostApplication.getApplication().getCurrentProcedureCheckApplication();
        //取出工序
        AProcedure2 currentProcedure = HostApplication.getApplication().getCurrentProcedure();
        // rttype is "1" to "4" by exact match of the procedure name against four fixed names; any
        // other name skips the request and builds the forms at once.
        String rttype = "";
        if ("\u7ba1\u9053\u5f3a\u5ea6\u8bd5\u9a8c".equals(currentProcedure.getName())) {
            rttype = "1";
        } else if ("\u7ba1\u9053\u6c14\u5bc6\u6027\u8bd5\u9a8c".equals(currentProcedure.getName())) {
            rttype = "2";
        } else if ("\u7a7f\u8d8a\u524d\u5f3a\u5ea6\u8bd5\u9a8c".equals(currentProcedure.getName())) {
            rttype = "3";
        } else if ("\u7a7f\u8d8a\u524d\u6c14\u5bc6\u8bd5\u9a8c".equals(currentProcedure.getName())) {
            rttype = "4";
        } else {
            loadForms();
            return;
        }
        String gxNumber = "";
        String frState = "";

        //新建后的第一工序
        if (checkApplication.getId() == 0&&checkApplication.getIndex()==0) {
            List<ProcedureCheckApplication> applicationList = currentProcedure.getCheckApplications();//获取该工序下所有流程
            gxNumber = checkApplication.getIndex() + "";
            if (gxNumber.equals("0")) {
                int i = 1;
                if (applicationList.isEmpty()) {
                    i = 1;
                }else {
                    ProcedureCheckApplication application = applicationList.get(applicationList.size() - 1);
                    i = application.getIndex() + 1;
                }
                gxNumber = i + "";
            }

            frState = "0";
        } else {

            // Existing applications map state to frState: "0" and "3" to "2", "1" to "3", "2" to
            // "4", and "-1" to "1"; any other state leaves frState empty. gxNumber is the
            // application's own index.
            String state = checkApplication.getState();
            switch (state) {
                case "0":
                    frState = "2";
                    break;
                case "3":
                    frState = "2";
                    break;
                case "1":
                    frState = "3";
                    break;
                case "2":
                    frState = "4";
                    break;
                case "-1":
                    frState = "1";
                    break;
                default:
                    break;
            }
            gxNumber = checkApplication.getIndex() + "";
        }
        // The request sends the current project's id with gxNumber, frState and rttype; each
        // outcome (success, unsuccessful response or error) ends in loadForms, so the sections are
        // built in every case.
        Observable<GetSYGXBYRecordByConditionResponse> observable =
                RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL)
                        .getSYGXBYRecordByCondition(project.getId(), gxNumber,frState,rttype);

        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetSYGXBYRecordByConditionResponse>() {


            @Override
            public void onNext(GetSYGXBYRecordByConditionResponse response) {
                if (response.isSuccess()) {
                    List<GetSYGXBYRecordByConditionResponse.Record> recordList = response.getRecordList();
                    //判定表单
                    for (ProcedureForm form : forms) {
                        // The record list is attached to every form whose title equals one of four
                        // fixed titles; submitYaliji uses the same titles to find the yaliji form.
                        if (form.getTitle().equals("\u7ba1\u9053\u5f3a\u5ea6\u8bd5\u9a8c\u68c0\u67e5\u8bb0\u5f55(\u81ea\u52a8)")
                                || form.getTitle().equals("\u7ba1\u9053\u6c14\u5bc6\u6027\u8bd5\u9a8c\u68c0\u67e5\u8bb0\u5f55(\u81ea\u52a8)")
                                || form.getTitle().equals("\u7a7f\u8d8a\u7ba1\u9053\u5f3a\u5ea6\u8bd5\u9a8c\u68c0\u67e5\u8bb0\u5f55(\u81ea\u52a8)")
                                || form.getTitle().equals("\u7a7f\u8d8a\u7ba1\u9053\u6c14\u5bc6\u6027\u8bd5\u9a8c\u68c0\u67e5\u8bb0\u5f55(\u81ea\u52a8)")) {

                            form.setRecordList(recordList);

                        }
                    }
                    // Records flagged isOldForm are pre-checked and their gid is stored in
                    // oldsyid; when several are flagged, the last one wins.
                    if (recordList.size() > 0) {
                        //判定表单
                        for (ProcedureForm form : forms) {
                            if (form.getTitle().equals("\u7ba1\u9053\u5f3a\u5ea6\u8bd5\u9a8c\u68c0\u67e5\u8bb0\u5f55(\u81ea\u52a8)")
                                    || form.getTitle().equals("\u7ba1\u9053\u6c14\u5bc6\u6027\u8bd5\u9a8c\u68c0\u67e5\u8bb0\u5f55(\u81ea\u52a8)")
                                    || form.getTitle().equals("\u7a7f\u8d8a\u7ba1\u9053\u5f3a\u5ea6\u8bd5\u9a8c\u68c0\u67e5\u8bb0\u5f55(\u81ea\u52a8)")
                                    || form.getTitle().equals("\u7a7f\u8d8a\u7ba1\u9053\u6c14\u5bc6\u6027\u8bd5\u9a8c\u68c0\u67e5\u8bb0\u5f55(\u81ea\u52a8)")) {
                                List<GetSYGXBYRecordByConditionResponse.Record> records = form.getRecordList();
                                for (GetSYGXBYRecordByConditionResponse.Record r : records) {
                                    if (r.isOldForm()) {
                                       
                                        oldsyid = r.getGid();
                                        r.setCheck(true);
                                    }
                                }

                            }
                        }

                    }


                } else {

                    Toast.makeText(getActivity(), "\u83b7\u53d6\u8868\u5355\u5931\u8d25", Toast.LENGTH_LONG).show();
                }
                loadForms();
            }

            @Override
            public void onHandleError(String errorInfo) {
                loadForms();
                Toast.makeText(getActivity(), "\u83b7\u53d6\u8868\u5355\u5931\u8d25" + errorInfo, Toast.LENGTH_LONG).show();

            }

        });
    }


    //提交压力记表单
    private void submitYaliji(final boolean ismanual) {
        // Sent in place of the record's gid when record.isSubmit() is false.
        String tcgId = "0";


        String gxNumber = "";
        String frState = "";
        //当前检测申请
        ProcedureCheckApplication checkApplication =
                HostApplication.getApplication().getCurrentProcedureCheckApplication();
        //判断是否为新建
        if (checkApplication.getId() == 0) {
            HostApplication.getApplication().getCurrentProcedure();

            // For a new application, the current index is used as it is and frState is "1"; unlike
            // getYaliji, no next number is derived here.
            gxNumber = checkApplication.getIndex() + "";

            frState = "1";
        } else {
            // Same state-to-frState mapping as in getYaliji.
            String state = checkApplication.getState();
            switch (state) {
                case "0":
                    frState = "2";
                    break;
                case "3":
                    frState = "2";
                    break;
                case "1":
                    frState = "3";
                    break;
                case "2":
                    frState = "4";
                    break;
                case "-1":
                    frState = "1";

                    break;
                default:

                    break;
            }
            gxNumber = checkApplication.getIndex() + "";
        }


        List<ProcedureForm> allForm = checkApplication.getSpotInfo().getForms();
        ProcedureForm yalijiForm = null;

        // When several forms match, the last match is used.
        for (ProcedureForm form : allForm) {
            if (form.getTitle().equals("\u7ba1\u9053\u5f3a\u5ea6\u8bd5\u9a8c\u68c0\u67e5\u8bb0\u5f55(\u81ea\u52a8)")
                    || form.getTitle().equals("\u7ba1\u9053\u6c14\u5bc6\u6027\u8bd5\u9a8c\u68c0\u67e5\u8bb0\u5f55(\u81ea\u52a8)")
                    || form.getTitle().equals("\u7a7f\u8d8a\u7ba1\u9053\u5f3a\u5ea6\u8bd5\u9a8c\u68c0\u67e5\u8bb0\u5f55(\u81ea\u52a8)")
                    || form.getTitle().equals("\u7a7f\u8d8a\u7ba1\u9053\u6c14\u5bc6\u6027\u8bd5\u9a8c\u68c0\u67e5\u8bb0\u5f55(\u81ea\u52a8)")) {
                yalijiForm = form;

            }
        }
        // Both callers reach this point only with record non-null. When record.isSubmit() is true,
        // the yaliji form's first seven simple field values are passed in the order 0, 1, 2, 3, 5,
        // 4, 6.
        User user = HostApplication.getApplication().getCurrentUser();
        // 仅当压力计记录已提交时才上传表单各字段的值
        Observable<AddAndUpdateSYGXBYRecordResponse> observable =
                RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL)
                        .addAndUpdateSYGXBYRecord(currentCheckApplication.getProcedureId() + "",
                                user.getRealName(), user.getId(), gxNumber,
                                oldsyid, record.isSubmit() ? record.getGid() : tcgId, "" + frState,
                                record.isSubmit() ? yalijiForm.getSimpleFields().get(0).getValue() : "",
                                record.isSubmit() ? yalijiForm.getSimpleFields().get(1).getValue() : "",
                                record.isSubmit() ? yalijiForm.getSimpleFields().get(2).getValue() : "",
                                record.isSubmit() ? yalijiForm.getSimpleFields().get(3).getValue() : "",
                                record.isSubmit() ? yalijiForm.getSimpleFields().get(5).getValue() : "",
                                record.isSubmit() ? yalijiForm.getSimpleFields().get(4).getValue() : "",
                                record.isSubmit() ? yalijiForm.getSimpleFields().get(6).getValue() : "");

        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<AddAndUpdateSYGXBYRecordResponse>() {


            @Override
            public void onNext(AddAndUpdateSYGXBYRecordResponse response) {
                // On success, the server's checkindex becomes the application index and the
                // no-submit flag is cleared.
                if (response.isSuccess()) {

                    getProcedureFeedbackActivity3().getCurrentCheckApplication()
                            .setIndex(Integer.parseInt(response.getCheckindex()));
                    currentCheckApplication.setHasNoSubmitYaliji(false);

                    //非手动提交压力记时，完成表单上传流程
                    if (!ismanual) {
                        submitFormsDone();
                    }
                    //更新临时oldsyid
                    oldsyid = record.getGid();

                    Toast.makeText(getActivity(), "\u63d0\u4ea4\u538b\u529b\u8ba1\u8868\u5355\u6210\u529f", Toast.LENGTH_LONG).show();
                } else {


                    // An unsuccessful response and an error both close the loading dialog here,
                    // because submitFormsDone, which would otherwise close it, is not reached.
                    LoadingDialogUtil.dismiss();
                    Toast.makeText(getActivity(), "\u63d0\u4ea4\u538b\u529b\u8ba1\u8868\u5355\u5931\u8d25", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onHandleError(String errorInfo) {

                LoadingDialogUtil.dismiss();
                Toast.makeText(getActivity(), "\u83b7\u53d6\u538b\u529b\u8ba1\u8868\u5355\u5931\u8d25" + errorInfo, Toast.LENGTH_LONG).show();

            }

        });
    }

    /**
     * Callback contract for record selection: onCheck receives a chosen record, while onCancleAll
     * takes no argument.
     */
    public interface OnYalijiCheckListener {

        public void onCheck(GetSYGXBYRecordByConditionResponse.Record record);

        public void onCancleAll();
    }



}
