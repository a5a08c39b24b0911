/*
 * Shows the forms of the current procedure check application, lets the user fill and submit them,
 * and then sends any pending pressure-test record. Editability is decided once at view creation
 * from the host activity's permissions and its group and procedure names. For the four
 * pressure-test procedures, matching records are fetched first and attached to the automatic
 * record forms before the form sections are built. On submit, the forms upload through
 * ProjectService. When that succeeds, submitYaliji posts the pressure record through Retrofit, and
 * submitFormsDone then marks the forms read-only and reports success. State shared by the handlers
 * lives in fields: forms, record, oldsyid, currentFormId and the read-only flag.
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
import com.zenbetia.xinao.util.LogUtils;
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

public class ProcedureFormFragment2 extends LazyFragment {

    /**
     * Taken from the host activity in initDataSource. loadCheckResults, the pressure-record flags
     * and the procedure id sent by submitYaliji all read it.
     */
    private ProcedureCheckApplication currentCheckApplication;

    private LinearLayout layoutForms;
    private Button btnSubmit;

    /**
     * Set once in initDataSource. Validation, the submit checks and the pressure-record lookup all
     * walk this list, and complex-field edits are written into its entries.
     */
    private List<ProcedureForm> forms;

    /**
     * Index of the form whose multi-field editor was opened last. It starts at 0, and the result
     * listeners compare against it so that only that form's complex fields change.
     */
    private int currentFormId;

    /**
     * Decided in onCreateViewLazy before any view is built. It hides the submit button and locks
     * form content in loadForms.
     */
    private boolean isReadOnly;

    /**
     * The order matters here. isReadOnly must be known before loadForms runs. Registration with
     * the event bus must come before initUI starts the record lookup. initDataSource must fill
     * forms before initUI checks whether it is empty.
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        AProcedure2 procedure = HostApplication.getApplication().getCurrentProcedure();
        String strGroup = getProcedureFeedbackActivity2().getGroupTitle();

        String strProcedureName = getProcedureFeedbackActivity2().getProcedureName();
        // The form is editable in exactly three cases. The first is a group starting with "管道穿越"
        // when the activity allows isCanDoCYGX. The second is another group whose procedure name
        // does not start with "管道探伤", when isCanApplyCheck holds. The third is a procedure name
        // starting with "管道探伤" when isCanDoTSGX holds. For example, a "管道探伤" procedure without
        // TSGX permission stays read-only even if isCanApplyCheck is true.
        if (strGroup.startsWith("管道穿越") && isCanDoCYGXCheck()) {
            isReadOnly = false;
        } else if (!strGroup.startsWith("管道穿越") && isCanApplyCheck() &&
                !strProcedureName.startsWith("管道探伤")) {
            isReadOnly = false;
        } else if (strProcedureName.startsWith("管道探伤") && isCanDoTSGX()) {
            isReadOnly = false;
        } else {
            isReadOnly = true;
        }
        EventBusUtil.register(this);
        setContentView(R.layout.fragment_procedure_forms2);
        initDataSource();
        initUI();
        setListeners();
    }

    @Override
    protected void onDestroyViewLazy() {
        // Unregisters as the view is torn down, matching the register call in onCreateViewLazy.
        // Events that arrive later never reach a fragment without views.
        EventBusUtil.unregister(this);
        super.onDestroyViewLazy();
    }

    private void initUI() {
        layoutForms = (LinearLayout) findViewById(R.id.layout_forms);
        btnSubmit = (Button) findViewById(R.id.btn_submit);

        // With no forms there is nothing to submit, so the button is hidden before setListeners
        // runs.
        if (ListUtil.isEmpty(forms)) {
            btnSubmit.setVisibility(View.GONE);
        }

        // Both branches of getYaliji end in loadForms: non-pressure procedures, success, a failed
        // response and a network error. Only the direct branch shows check results without any
        // form sections.
        if (isShowForm()) {
            getYaliji();
        } else {
            loadCheckResults();
        }
    }

    private void setListeners() {
        btnSubmit.setOnClickListener(onSubmitButtonClickedListener);
        // Read-only hides the button even when forms exist. This runs after initUI, so it
        // overrides nothing initUI made visible.
        if (isReadOnly) {
            btnSubmit.setVisibility(View.GONE);
        }

    }

    private void initDataSource() {
        currentCheckApplication = getProcedureFeedbackActivity2().getCurrentCheckApplication();

        forms = getProcedureFeedbackActivity2().getCurrentCheckApplication().getSpotInfo().getForms();
        // From here on forms is non-null, so the loops below need no null check.
        forms = ListUtil.getSafeList(forms);
    }

    private void loadForms() {
        if (!ListUtil.isEmpty(forms)) {
            for (ProcedureForm form : forms) {
                // The form is locked before its section view is created, so the view is built from
                // the read-only content.
                if (isReadOnly) {
                    form.setContentReadOnly(true, true);
                }
                View view = new ProcedureFeedbackFormSectionView(getActivity(), form, myComplexFieldListener
                        , isReadOnly, getProcedureFeedbackActivity2().getCurrentCheckApplication()).inflate();
                layoutForms.addView(view);
            }

            // Screens whose title starts with "PE管焊接" get two extra welding sections after all
            // form sections.
            if (getProcedureFeedbackActivity2().getScreenTitle().startsWith("PE管焊接")) {
                loadDianrongHanji();
                loadRerongHanji();
            }

            // The check-result section is appended last, below every form. It is skipped when
            // forms is empty, because this whole block is.
            loadCheckResults();
        }

    }

    private void loadDianrongHanji() {
        View view = new DianrongHanjiSectionView(getActivity()).inflate();
        layoutForms.addView(view);
    }


    private void loadRerongHanji() {
        View view = new RerongHanjiSectionView(getActivity()).inflate();
        layoutForms.addView(view);
    }

    private void loadCheckResults() {
        // An application in state "-1" never shows check results. getState must not be null here.
        if (currentCheckApplication.getState().equals("-1")) {
            return;
        }
        List<CheckResult> checkResults = currentCheckApplication.getCheckResults();
        if (!checkResults.isEmpty()) {
            View view = new ProcedureCheckInfoSectionView(getActivity(), currentCheckApplication).inflate();
            layoutForms.addView(view);
        }
    }

    private boolean isCanApplyCheck() {
        return ((ProcedureFeedbackActivity2) getActivity()).isCanApplyCheck();
    }

    private boolean isCanDoCYGXCheck() {
        return ((ProcedureFeedbackActivity2) getActivity()).isCanDoCYGX();
    }

    private boolean isCanDoTSGX() {
        return ((ProcedureFeedbackActivity2) getActivity()).isCanDoTSGX();
    }

    private ProcedureFeedbackActivity2 getProcedureFeedbackActivity2() {
        return (ProcedureFeedbackActivity2) getActivity();
    }

    /**
     * Receives callbacks from every form section. Open events start the multi-field editor, and
     * result events apply only to the form recorded in currentFormId.
     */
    private ProcedureFeedbackFormSectionView.ComplexFieldListener myComplexFieldListener = new ProcedureFeedbackFormSectionView.ComplexFieldListener() {


        @Override
        public void onComplexFieldClicked(ProcedureForm form, int position) {
            gotoProcedureFormMultiFieldActivity(false, form, position);
        }

        @Override
        public void onNewComplexFieldClicked(ProcedureForm form) {
            // Position -1 marks a new entry, and gotoProcedureFormMultiFieldActivity does not put
            // it into the intent.
            gotoProcedureFormMultiFieldActivity(true, form, -1);
            addOperLog(form);
        }

        @Override
        public void onNewFieldsAdded(ProcedureForm form, UIEvent event) {
            // Each section may forward the same result event. The index check keeps any other
            // form's list unchanged.
            if (currentFormId == form.getIndex()) {
                handleAddNewFormFieldsResult(event);
            }
        }

        @Override
        public void onFieldsUpdated(ProcedureForm form, UIEvent event) {
            if (currentFormId == form.getIndex()) {
                handleEditFormFieldsResult(event);
            }
        }
    };

    private void handleAddNewFormFieldsResult(UIEvent event) {
        // New entries are appended after the existing ones. A null payload becomes an empty list,
        // so nothing is added.
        List<ComplexFormFeild> newDataSource = (List<ComplexFormFeild>) event.getData();
        newDataSource = ListUtil.getSafeList(newDataSource);
        List<ComplexFormFeild> tempComplexFeilds = getCurrentProcedureForm().getComplexFields();
        tempComplexFeilds.addAll(tempComplexFeilds.size(), newDataSource);

    }

    private void handleEditFormFieldsResult(UIEvent event) {
        // Edits replace the whole list. newFields must not be null, because addAll throws
        // NullPointerException on a null collection.
        List<ComplexFormFeild> newFields = (List<ComplexFormFeild>) event.getData();
        getCurrentProcedureForm().getComplexFields().clear();
        getCurrentProcedureForm().getComplexFields().addAll(0, newFields);
    }

    /**
     * Linear search by index. It returns null when no form carries currentFormId.
     */
    private ProcedureForm getCurrentProcedureForm() {
        for (ProcedureForm form : forms) {
            if (currentFormId == form.getIndex()) {
                return form;
            }
        }
        return null;
    }

    private void addOperLog() {
        User user = HostApplication.getApplication().getCurrentUser();
        String bigType = getString(R.string.menu_name_procedure_management);
        String memo = getString(R.string.operation_log_procedure_management_upload_form);
        LogService.getInstance().addOperLog(user, bigType, memo);
    }

    private void addOperLog(ProcedureForm form) {
        User user = HostApplication.getApplication().getCurrentUser();
        String bigType = getString(R.string.menu_name_procedure_management);
        String memo = getString(R.string.operation_log_procedure_management_clicked_form_add_new_record);
        LogService.getInstance().addOperLog(user, bigType, String.format(memo, form.getTitle()));
    }


    /**
     * currentFormId is stored before the editor starts, so the later result events can be matched
     * to this form.
     */
    private void gotoProcedureFormMultiFieldActivity(boolean isNew, ProcedureForm form, int position) {
        currentFormId = form.getIndex();
        Intent intent = new Intent(getApplicationContext(),
                ProcedureFormMultiFieldActivity.class);

        intent.putExtra("INTENT_KEY_IS_NEW", isNew);
        intent.putExtra("INTENT_KEY_FORM", form);

        // Only edits carry a selected position. A new record starts without one.
        if (!isNew) {
            intent.putExtra("INTENT_KEY_SELECTED_POSITION", position);
        }

        startActivity(intent);
    }

    private View.OnClickListener onSubmitButtonClickedListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Any failing form aborts the submit with a message, before the modification checks
            // and before the dialog.
            for (ProcedureForm form : forms) {
                // Reset for each form, so a ratio found in one form is never written into the
                // "tsbl" field of another.
                nUmFormat = null;
                String hkzsvalu="";
                String tsksValue="";
                if (form.hasEmptyField()) {
                    EventBusUtil.post(new UIEvent(R.id.event_plain_message,
                            getString(R.string.procedure_field_empty), getActivity()));
                    return;
                } else {
                    List<SimpleFormField> simpleFields=form.getSimpleFields();
                    for(SimpleFormField simpleField:simpleFields){
                        // Inside a form, an "hkzs" or "tsks" field that is present but empty
                        // aborts the submit. A form with neither key skips the ratio step.
                        if(simpleField.getKey().equals("hkzs")){
                            hkzsvalu =simpleField.getValue();
                            if(TextUtils.isEmpty(hkzsvalu)){
                                ToastUtil.showShort(getActivity(),"焊口总数和探伤口数不能为空，请确认");
                                return;
                            }
                        }
                        if(simpleField.getKey().equals("tsks")){
                            tsksValue =  simpleField.getValue();
                            if(TextUtils.isEmpty(tsksValue)){
                                ToastUtil.showShort(getActivity(),"焊口总数和探伤口数不能为空，请确认");
                                return;
                            }
                        }
                    }

                    if(!TextUtils.isEmpty(hkzsvalu)&&!TextUtils.isEmpty(tsksValue)){

                       // Example: tsks "5" and hkzs "20" pass this check because 5 is not above
                       // 20. tsks "25" against "20" stops the submit.
                       if( Double.valueOf(tsksValue)>Double.valueOf(hkzsvalu)){
                           ToastUtil.showShort(getActivity(),"焊口总数不能小于探伤口数，请确认");
                           return;
                       }else{
                           double ratio = Double.parseDouble(tsksValue)/Double.valueOf(hkzsvalu);
                            // With 5 over 20 the ratio is 0.25, and getNUmFormat gives "25.00%".
                            // That text is written into the form's "tsbl" field below.
                            nUmFormat = getNUmFormat(ratio);
                       }
                    }

                    for(SimpleFormField simpleField:simpleFields){
                        if(nUmFormat != null && simpleField.getKey().equals("tsbl")){
                            simpleField.setValue(nUmFormat);
                        }
                    }
                }


            }
            // True when at least one form reports isModified.
            boolean hasModifiedField = false;
            for (ProcedureForm form : forms) {
                if (form.isModified()) {
                    hasModifiedField = true;
                }
            }
            boolean hasNewComplexFiled = false;
            // Any form holding at least one complex field counts, whether or not its entries were
            // added in this session.
            for (ProcedureForm form : forms) {
                if (form.getComplexFields() != null && form.getComplexFields().size() > 0) {
                    hasNewComplexFiled = true;
                }
            }

            // Submitting needs at least one form with complex fields or a modified field, or a
            // pressure record delivered by event 10039001. Any one is enough.
            if (!hasNewComplexFiled && !hasModifiedField && record == null) {
                EventBusUtil.post(new UIEvent(R.id.event_plain_message,
                        getString(R.string.procedure_field_no_new_data), getActivity()));
                return;
            }
            String title = getString(R.string.dialog_title_prompt);
            String msg = getString(R.string.procedure_dialog_prompt_submit_form_info);

            // Copied into final locals so the dialog's anonymous listener can read them after this
            // method returns.
            final boolean finalHasNewComplexFiled = hasNewComplexFiled;
            final boolean finalHasModifiedField = hasModifiedField;
            CustomAlertDialog dialog = new CustomAlertDialog(getActivity(), title, msg, new CustomAlertDialog.OnCustomDialogListener() {
                @Override
                public void back(boolean cancelled) {
                    if (!cancelled) {
                        // Complex or modified fields take precedence. The forms upload first, and any
                        // pending pressure record is sent later from handleUploadFormsResultEvent with
                        // ismanual false. With neither, only the pressure record is sent, manually.
                        if (finalHasNewComplexFiled || finalHasModifiedField) {
                            submitFormsInfo();
                        } else {
                            if (record != null) {
                                submitYaliji(true);
                            }
                        }
                    }
                }
            }, CustomAlertDialog.DialogStyle.YESNO);

            dialog.setPositiveButtonTitle(getString(R.string.cancel));
            dialog.setNegativeButtonTitle(getString(R.string.ok));

            dialog.show();
        }

        // Records the operation log and shows the loading dialog before the upload starts. The
        // dialog stays open until submitFormsDone, a failed ResponseEvent, or a failure in the
        // automatic submitYaliji closes it.
        private void submitFormsInfo() {
            addOperLog();
            LoadingDialogUtil.show(getActivity(), R.string.procedure_uploading_forms);
            User user = HostApplication.getApplication().getCurrentUser();
            ProcedureCheckApplication checkApplication = getProcedureFeedbackActivity2()
                    .getCurrentCheckApplication();
            ProjectService.getInstance().uploadProcedureForms(user, checkApplication);
        }
    };

    /**
     * Reached only through onEventMainThread for an OK PostProcedureFormsDone event, so the isOK
     * branch always runs on that path.
     */
    private void handleUploadFormsResultEvent(ResponseEvent event) {
        if (event.isOK()) {
            UploadProcedureFormsResponse response = (UploadProcedureFormsResponse) event.getData();
            // The check index returned by the server replaces the application's index. The
            // response's check index must parse as an integer.
            getProcedureFeedbackActivity2().getCurrentCheckApplication().setIndex(Integer.parseInt(response.getCheckindex()));
        }
        // After a successful upload, every complex field in every form has its deleted flag
        // cleared.
        for(ProcedureForm procedureForm:forms){
            List<ComplexFormFeild> complexFields = procedureForm.getComplexFields();
            for(ComplexFormFeild complexFormFeild:complexFields){
                complexFormFeild.setDeleted(false);
            }
        }
        for(ProcedureForm procedureForm:forms){
            List<ComplexFormFeild> complexFields = procedureForm.getComplexFields();
            for(ComplexFormFeild complexFormFeild:complexFields){
             boolean modified=complexFormFeild.isModified();
             boolean isNew=complexFormFeild.isNew();
            }
        }
// A pending pressure record is sent next, with ismanual false, and that call then finishes the
// flow through submitFormsDone. Without a record the flow finishes here.
if(record!=null){
    LogUtils.e("TAG","提交压力+++");
    submitYaliji(false);
}else{
    submitFormsDone();
}
     }

    /**
     * Posts the combined done event, closes the loading dialog, and sends the success toast to
     * MainActivity instead of this fragment. The forms are then locked.
     */
    private void submitFormsDone() {
        EventBusUtil.post(new ResponseEvent(ResponseEventStatus.PostProcedureAndYalijiFormsDone,ResponseEventStatus.OK,null));


        LoadingDialogUtil.dismiss();
        String msg = getString(R.string.upload_success);
        UIEvent uiEvent = new UIEvent(R.id.event_plain_message, msg, null);
        uiEvent.setTargetClass(MainActivity.class);
        EventBusUtil.post(uiEvent);
        ProcedureCheckApplication checkApplication = getProcedureFeedbackActivity2()
                .getCurrentCheckApplication();
        markUploadedFormsReadOnly(checkApplication);
    }

    private void markUploadedFormsReadOnly(ProcedureCheckApplication checkApplication) {
        // This local list shadows the field. It walks the forms of the activity's current check
        // application.
        List<ProcedureForm> forms = checkApplication.getSpotInfo().getForms();

        for (ProcedureForm form : forms) {
            form.setContentReadOnly(false, true);
            // updateOldValue runs right after each upload, which sets the baseline that isModified
            // compares against on the next submit.
            form.updateOldValue();
        }
    }

    /**
     * Plain messages are shown only when this fragment is their target. Failed responses are
     * routed back here with this as the target.
     */
    public void onEventMainThread(UIEvent event) {
        switch (event.getId()) {
            case R.id.event_plain_message:
                if (!event.isForTarget(this)) return;
                if (!TextUtils.isEmpty(event.getMessage())) {
                    ToastUtil.showShort(getActivity(), event.getMessage());
                }
                break;


            case UIEventStatus.ONYALIJICHECKED:
                record = (GetSYGXBYRecordByConditionResponse.Record) event.getData();
                // Both flags follow whether a record was delivered. A null payload clears the
                // pending record and sets both flags to false.
                currentCheckApplication.setHasCheckedYaliji(record!=null?true:false);
                currentCheckApplication.setHasNoSubmitYaliji(record!=null?true:false);
                break;
        }
    }


    /**
     * Any failed response closes the loading dialog and turns its message into a plain message for
     * this fragment, whatever the event id. Only a successful PostProcedureFormsDone is handled
     * further.
     */
    public void onEventMainThread(ResponseEvent event) {

        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            EventBusUtil.post(new UIEvent(R.id.event_plain_message, event.getMessage(), this));
            return;
        }

        switch (event.getId()) {
            case ResponseEventStatus.PostProcedureFormsDone:
                handleUploadFormsResultEvent(event);
                break;
        }

    }

    private String nUmFormat;

    /**
     * DecimalFormat's percent suffix multiplies by 100. A ratio of 0.25 under "0.00%" becomes
     * "25.00%". When tsks is not above hkzs and hkzs is positive, the ratio from the submit path
     * is at most 1, so the last pattern applies.
     */
    public static String getNUmFormat(Double number) {
        if(number==100){
            DecimalFormat decimalFormat = new DecimalFormat("000.00%");
            return decimalFormat.format(number);
        }
        else if(number>=10){
            DecimalFormat decimalFormat = new DecimalFormat("00.00%");
            return decimalFormat.format(number);
        }else {
            DecimalFormat decimalFormat = new DecimalFormat("0.00%");
            return decimalFormat.format(number);
        }

    }

    /**
     * Falls back to showing forms when the host is not a ProcedureFeedbackActivity2.
     */
    private boolean isShowForm() {
        if (getActivity() instanceof ProcedureFeedbackActivity2) {
            return ((ProcedureFeedbackActivity2) getActivity()).isShowForm();
        } else {
            return true;
        }
    }

    /**
     * 历史压力记录表的gid
     */
    private String oldsyid="0";
    private List<String> traceCodeList = new ArrayList<String>();

    /**
     * Maps the procedure name to an rttype and derives the application number and state code. It
     * then asks the server for matching pressure records and attaches them to the automatic record
     * forms before loadForms runs.
     */
    private void getYaliji() {
        Project project = HostApplication.getApplication().getCurrentProject();
        ProcedureCheckApplication checkApplication = HostApplication.getApplication().getCurrentProcedureCheckApplication();
        AProcedure2 currentProcedure = HostApplication.getApplication().getCurrentProcedure();
        String frState = "";
        String rttype;

        //管道强度/气密性试验 1/2
        //穿越前强度/气密试验 3/4
        if ("管道强度试验".equals(currentProcedure.getName())) {
            rttype = "1";
        } else if ("管道气密性试验".equals(currentProcedure.getName())) {
            rttype = "2";
        } else if ("穿越前强度试验".equals(currentProcedure.getName())) {
            rttype = "3";
        } else if ("穿越前气密试验".equals(currentProcedure.getName())) {
            rttype = "4";
        } else {
            //如果不是任何一个压力试验，直接加载表单
            loadForms();
            // Any other procedure name skips the request, so the forms are loaded at once.
            return;
        }

        String gxNumber;

        //1.新创建的检查申请
        if (checkApplication.getId() == 0 && checkApplication.getIndex() == 0) {
            // A new application is one whose id and index are both 0.
            List<ProcedureCheckApplication> applicationList = currentProcedure.getCheckApplications();
            // The index is 0 here, so gxNumber starts as "0" and is always replaced by the next
            // number.
            gxNumber = checkApplication.getIndex() + "";
            if (gxNumber.equals("0")) {
                int newGxnum;
                // With no existing applications the number is 1. Otherwise it is the last
                // application's index plus 1, so a last index of 4 gives "5".
                if (applicationList.isEmpty()) {
                    newGxnum = 1;
                } else {
                    ProcedureCheckApplication application = applicationList.get(applicationList.size() - 1);
                    newGxnum = application.getIndex() + 1;
                }
                gxNumber = newGxnum + "";
            }
            // A new application is sent with state code "0".
            frState = "0";
        } else { //2.重新编辑检查申请页
            String oldState = checkApplication.getState();
            // The stored state maps to a request code: "-1" gives "1", "0" and "3" give "2", "1"
            // gives "3", and "2" gives "4". Any other state leaves frState empty.
            switch (oldState) {
                case "-1":
                    frState = "1";
                    break;

                case "0":
                case "3":
                    frState = "2";
                    break;

                case "1":
                    frState = "3";
                    break;

                case "2":
                    frState = "4";
                    break;
            }

            gxNumber = checkApplication.getIndex() + "";


        }

        Observable<GetSYGXBYRecordByConditionResponse> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL)
                .getSYGXBYRecordByCondition(project.getId(), gxNumber, frState, rttype);

        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetSYGXBYRecordByConditionResponse>() {
            @Override
            public void onNext(GetSYGXBYRecordByConditionResponse response) {
                if (response.isSuccess()) {
                    List<GetSYGXBYRecordByConditionResponse.Record> recordList = response.getRecordList();
                    // The whole record list is stored on every form whose title is one of the four
                    // automatic record titles.
                    for (ProcedureForm form : forms) {
                        if (form.getTitle().equals("管道强度试验检查记录(自动)") || form.getTitle().equals("管道气密性试验检查记录(自动)") || form.getTitle().equals("穿越管道强度试验检查记录(自动)") || form.getTitle().equals("穿越管道气密性试验检查记录(自动)")) {
                            form.setRecordList(recordList);
                        }
                    }
                    // Each record flagged as an old form is pre-checked. If several records carry
                    // the flag, oldsyid keeps the gid of the last one.
                    if(recordList.size() > 0) {
                        for (ProcedureForm form : forms) {
                            if (form.getTitle().equals("管道强度试验检查记录(自动)") || form.getTitle().equals("管道气密性试验检查记录(自动)") || form.getTitle().equals("穿越管道强度试验检查记录(自动)") || form.getTitle().equals("穿越管道气密性试验检查记录(自动)")) {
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
                    Toast.makeText(getActivity(), "获取表单失败", Toast.LENGTH_LONG).show();
                }
                // Forms are built whether or not the response succeeded, so the screen always
                // fills.
                loadForms();
            }

            @Override
            public void onHandleError(String errorInfo) {
                // A network error also builds the forms, which then appear without any record
                // list.
                loadForms();
                Toast.makeText(getActivity(), "获取表单失败" +errorInfo, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Must be called only while record is non-null. Both callers check this first. ismanual true
     * is the dialog path, where no loading dialog was shown. False follows a form upload and
     * finishes that flow.
     */
    private void submitYaliji( final boolean ismanual) {
        String frState = "";
        ProcedureCheckApplication checkApplication = HostApplication.getApplication().getCurrentProcedureCheckApplication();
        String gxNumber;
        // Unlike getYaliji, only the id is tested here. The index may already hold the value set
        // from the upload response, and state code "1" is sent.
        if (checkApplication.getId() == 0) {
            AProcedure2 currentProcedure = HostApplication.getApplication().getCurrentProcedure();
            gxNumber = checkApplication.getIndex() + "";
            frState = "1";

        } else { //2.重新编辑检查申请页
            String oldState = checkApplication.getState();
            switch (oldState) {
                case "-1":
                    frState = "1";
                    break;

                case "0":
                case "3":
                    frState = "2";
                    break;

                case "1":
                    frState = "3";
                    break;

                case "2":
                    frState = "4";
                    break;
            }
            gxNumber = checkApplication.getIndex() + "";
        }

        // If several forms carry one of the four titles, the last one in list order is used.
        ProcedureForm yalijiForm = null;
        List<ProcedureForm> allForm = checkApplication.getSpotInfo().getForms();
        for (ProcedureForm form : allForm) {
            if (form.getTitle().equals("管道强度试验检查记录(自动)") || form.getTitle().equals("管道气密性试验检查记录(自动)") || form.getTitle().equals("穿越管道强度试验检查记录(自动)") || form.getTitle().equals("穿越管道气密性试验检查记录(自动)")) {
                yalijiForm = form;
            }
        }
        User user = HostApplication.getApplication().getCurrentUser();


        // The form values are sent only when the record's isSubmit is true. Otherwise the gid goes
        // as "0" and the values go as empty strings. In that case yalijiForm must exist and hold
        // at least seven simple fields. Note that field 5 is passed before field 4.
        Observable<AddAndUpdateSYGXBYRecordResponse> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL)
                .addAndUpdateSYGXBYRecord("" + currentCheckApplication.getProcedureId(),
                        user.getRealName(),
                        user.getId(),
                        gxNumber,
                        oldsyid,
                        record.isSubmit() ? record.getGid() : "0",
                        frState,
                        record.isSubmit() ? yalijiForm.getSimpleFields().get(0).getValue() : "",
                        record.isSubmit() ? yalijiForm.getSimpleFields().get(1).getValue() : "",
                        record.isSubmit() ? yalijiForm.getSimpleFields().get(2).getValue() : "",
                        record.isSubmit() ? yalijiForm.getSimpleFields().get(3).getValue() : "",
                        record.isSubmit() ? yalijiForm.getSimpleFields().get(5).getValue() : "",
                        record.isSubmit() ? yalijiForm.getSimpleFields().get(4).getValue() : "",
                        record.isSubmit() ? yalijiForm.getSimpleFields().get(6).getValue() : ""
                );


        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<AddAndUpdateSYGXBYRecordResponse>() {
            @Override
            public void onNext(AddAndUpdateSYGXBYRecordResponse response) {
                if (response.isSuccess()) {
                    // The check index from this response also replaces the application's index. It
                    // must parse as an integer.
                    getProcedureFeedbackActivity2().getCurrentCheckApplication().setIndex(Integer.parseInt(response.getCheckindex()));

                    currentCheckApplication.setHasNoSubmitYaliji(false);

                    //提交方式 true：点击提交按钮提交  false：表单上传后自动提交
                    if(!ismanual) {
                        submitFormsDone();
                    }
                    // After a successful send, the record's gid becomes oldsyid, so a later submit
                    // passes it as the previous record id.
                    oldsyid = record.getGid();
                    Toast.makeText(getActivity(), "提交压力计表单成功", Toast.LENGTH_LONG).show();

                } else {
                    // Only the automatic path has an open loading dialog to close.
                    if (!ismanual) {
                        LoadingDialogUtil.dismiss();
                    }
                    Toast.makeText(getActivity(), "提交压力计表单失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onHandleError(String errorInfo) {
                if (!ismanual) {
                    LoadingDialogUtil.dismiss();
                }
                Toast.makeText(getActivity(), "获取压力计表单失败" +errorInfo, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Callbacks that pass a pressure record when it is checked and when all records are cleared.
     */
    public interface OnYalijiCheckListener {
        void onCheck(GetSYGXBYRecordByConditionResponse.Record record);

        void onCancleAll(GetSYGXBYRecordByConditionResponse.Record record);
    }

    /**
     * Null until an ONYALIJICHECKED event delivers a record. While it is set, it lets the submit
     * go ahead without other changes and makes submitYaliji run.
     */
    private GetSYGXBYRecordByConditionResponse.Record record;
}
