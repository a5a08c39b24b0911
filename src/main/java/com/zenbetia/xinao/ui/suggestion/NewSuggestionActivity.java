/*
 * Lets the user fill in and submit a suggestion. The screen has a five-field form shown through
 * FormFieldsAdapter2, a project picked in SuggestProjectActivity, and optional photos held in the
 * base class's spot info. Submitting requires every field to be non-blank; it then logs the
 * operation, builds a Suggestion, and either compresses the photos first or uploads straight away.
 * After compression the upload runs with the zip path. The upload result handler clears cached
 * bitmaps, posts UPLOAD_ALL_DONE with the outcome message and closes the screen. Failed response
 * events dismiss the loading dialog and show a toast instead.
 */
package com.zenbetia.xinao.ui.suggestion;

import android.widget.Toast;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ServiceKeys;
import com.zenbetia.xinao.adapter.FormFieldsAdapter2;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.TypeSelection;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField2;
import com.zenbetia.xinao.model.business.suggestion.Suggestion;
import com.zenbetia.xinao.model.view.MultiSelectionItem;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.service.SuggestionService;
import com.zenbetia.xinao.ui.common.photo.ABasePhotoOperationActivity;
import com.zenbetia.xinao.util.DateUtil;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.z3app.android.util.StringUtil;
import com.melvelin.ecity.android.applibrary.MyApplication;
import com.melvelin.ecity.android.applibrary.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class NewSuggestionActivity extends ABasePhotoOperationActivity {

    /**
     * Attribute key used both to tag the title field and to read its value back in
     * prepareNewSuggestion.
     */
    private static final String ATTR_TITLE = "ATTR_TITLE";//建议标题
    private TextView submit;
    private TextView tvTitle, btnAction;
    private ListView lvFields;

    private List<SimpleFormField2<TypeSelection>> fields;

    /**
     * Built at submit time and kept so the compress result handler can upload the same object once
     * the photos are zipped.
     */
    private Suggestion suggestion;
    private FormFieldsAdapter2<TypeSelection> adapter;
    /**
     * Set only from the picker result and null until a project is chosen.
     */
    private Project selectProject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_suggestion);
        // Registered before the form is built and unregistered in onDestroy before super, so the
        // registration spans the activity's life.
        EventBusUtil.register(this);
        initUI();
        initDataSource();
    }

    @Override
    public void onDestroy() {
        BitmapUtils.clear();
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    @Override
    public SingleSpotInfo getNewSpotInfo() {
        if (newSpotInfo == null) {
            newSpotInfo = new SingleSpotInfo();
        }
        return newSpotInfo;
    }

    @Override
    protected void handleCompressPhotosResultEvent(ResponseEvent event) {
        LoadingDialogUtil.updateMessage(R.string.suggestions_uploading_suggestion);
        String zipFilePath = (String) event.getData();
        SuggestionService.getInstance().uploadNewSuggestion(suggestion, zipFilePath);
    }

    @Override
    protected void handleUploadPhotosResultEvent(ResponseEvent event) {
        BitmapUtils.clear();

        String msg;
        if (event.isOK()) {
            msg = getString(R.string.upload_success);
            newSpotInfo = null;

        } else {
            msg = event.getMessage();
        }

        LoadingDialogUtil.dismiss();
        EventBusUtil.post(new UIEvent(UIEventStatus.UPLOAD_ALL_DONE, msg, this));

        finish();

    }

    public void onBackButtonClicked(View v) {
        finish();
    }

    /**
     * Opens the project picker; the choice comes back in onActivityResult under REQUESTCODE.
     */
    public void onActionButtonClicked(View v) {
        Intent i = new Intent(this,SuggestProjectActivity.class);
        startActivityForResult(i,REQUESTCODE);
    }

    /**
     * Records the submission in the operation log under the suggestion menu name. It runs once
     * submit passes the blank check, before any upload starts.
     */
    private void addOperLog() {
        User user = HostApplication.getApplication().getCurrentUser();
        Context context = MyApplication.getApplication().getApplicationContext();
        String bigType = context.getString(R.string.menu_name_suggestion);
        String memo = context.getString(R.string
                .operation_log_suggestion_uploaded_suggestion);

        LogService.getInstance().addOperLog(user, bigType, memo);
    }

    private void initUI() {
        submit = findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any blank field blocks submit with a toast event aimed at this activity, which
                // its own UIEvent handler shows.
                if (isFieldEmpty()) {
                    EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.all_fields_required), NewSuggestionActivity.this));
                } else {

                    addOperLog();

                    suggestion = prepareNewSuggestion();
                    List<String> filePaths = getNewSpotInfo().getFilePaths();
                    // If photos are present, a compress step runs first and its result reaches
                    // handleCompressPhotosResultEvent. Otherwise the upload starts directly with a
                    // null zip path.
                    if (!ListUtil.isEmpty(filePaths)) {
                        LoadingDialogUtil.show(NewSuggestionActivity.this, R.string.compressing_photos);
                        ProjectService.getInstance().compressPhotos(filePaths, true);
                    } else {
                        LoadingDialogUtil.show(NewSuggestionActivity.this, R.string.suggestions_uploading_suggestion);
                        SuggestionService.getInstance().uploadNewSuggestion(suggestion, null);
                    }
                }
            }
        });
        tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
        tvTitle.setText(R.string.suggestions_screen_title);
        btnAction = findViewById(com.zenbetia.xinao.pre.R.id.tv_action);
        btnAction.setText("选择项目");
        btnAction.setVisibility(View.VISIBLE);
        lvFields = findViewById(R.id.lv_fields);

        adapter = new FormFieldsAdapter2<TypeSelection>(this);
        lvFields.setAdapter(adapter);
    }

    private void initDataSource() {
        configContentFields();
        adapter.setList(fields);
    }

    /**
     * Builds the five fields in display order: project name, project code, type, title and
     * content. Each field's attribute is the key used later to read its value back.
     */
    private void configContentFields() {
        fields = new ArrayList<SimpleFormField2<TypeSelection>>();

        //工程名称
        SimpleFormField2<TypeSelection> formField = new SimpleFormField2<TypeSelection>();
        String fieldName = getString(R.string.project_name);
        formField.setName(fieldName);
        formField.setType("text");
        formField.setAttribute("projectName");
        // Read-only and empty, so this field stays blank, and submit stays blocked, until a
        // project is picked. This is what ensures selectProject is set when prepareNewSuggestion
        // runs.
        formField.setReadOnly(true);
        formField.setValue("");
        fields.add(formField);

        //工程编号
        formField = new SimpleFormField2<TypeSelection>();
        fieldName = getString(R.string.project_definition);
        formField.setName(fieldName);
        formField.setType("text");
        formField.setAttribute("projectCode");
        formField.setReadOnly(true);
        formField.setValue("");
        fields.add(formField);

        //建议类型
        formField = new SimpleFormField2<TypeSelection>();
        fieldName = getString(R.string.suggestions_type);
        formField.setName(fieldName);
        formField.setType("select");
        formField.setAttribute("ATTR_TYPE");
        // Options come from getTypeSelections, and the chosen value is later matched back to a
        // type by its name.
        formField.setDefaultValues(getTypeSelections());

        fields.add(formField);

        //建议标题
        formField = new SimpleFormField2<TypeSelection>();
        fieldName = getString(R.string.suggestions_title);
        formField.setName(fieldName);
        formField.setType("text");
        formField.setAttribute(ATTR_TITLE);
        fields.add(formField);

        //建议内容
        formField = new SimpleFormField2<TypeSelection>();
        fieldName = getString(R.string.suggestions_content);
        formField.setName(fieldName);
        formField.setType("long_text");
        formField.setAttribute("ATTR_COMMENT");
        fields.add(formField);

    }

    /**
     * Launches the same picker with the same request code as onActionButtonClicked.
     */
    public void onSelectProjectClick(View view){
        Intent i = new Intent(this,SuggestProjectActivity.class);
        startActivityForResult(i,REQUESTCODE);
    }

    /**
     * Wraps each type listed under the pro_yhjy key as a selection item labelled with its name.
     * The list is built anew on each call.
     */
    private List<MultiSelectionItem<TypeSelection>> getTypeSelections() {

        List<TypeSelection> suggestionTypes = ServiceKeys.EventTypes.getTypes(this, "pro_yhjy");
        List<MultiSelectionItem<TypeSelection>> types = new ArrayList<MultiSelectionItem<TypeSelection>>();
        for (TypeSelection suggestionType : suggestionTypes) {
            MultiSelectionItem<TypeSelection> type = new MultiSelectionItem<TypeSelection>(suggestionType.getName(), suggestionType);
            types.add(type);
        }

        return types;

    }

    /**
     * Returns true as soon as any field is blank per StringUtil.isBlank, so all five fields,
     * including the read-only project ones, must be filled.
     */
    private boolean isFieldEmpty() {
        for (SimpleFormField2<TypeSelection> field : fields) {
            if (StringUtil.isBlank(field.getValue()))
                return true;
        }

        return false;
    }

    /**
     * Returns the value of the first field with the given attribute, or an empty string when none
     * matches.
     */
    private String getFieldAttribute(String attribute) {
        for (SimpleFormField2<TypeSelection> field : fields) {
            if (attribute.equals(field.getAttribute()))
                return field.getValue();
        }

        return "";
    }

    /**
     * Reads type, title and content from the form by attribute, then adds the current user, the
     * current time and the picked project's id.
     */
    private Suggestion prepareNewSuggestion() {
        Suggestion suggestion = new Suggestion();
        suggestion.setType(getSuggestionTypeId());
        suggestion.setTitle(getFieldAttribute(ATTR_TITLE));
        suggestion.setContent(getFieldAttribute("ATTR_COMMENT"));
        suggestion.setCreatedBy(HostApplication.getApplication().getCurrentUser());
        suggestion.setCreatedOn(DateUtil.getCurrentTime());
        suggestion.setProid(selectProject.getId());
        return suggestion;
    }

    /**
     * Maps the selected type label to its index by comparing names against a newly built type
     * list, and returns 0 when nothing matches. For example, a selected label equal to the name of
     * a type whose index is 3 gives 3.
     */
    private String getSuggestionTypeId() {
        String index = "0";
        String selectedType = getFieldAttribute("ATTR_TYPE");
        List<MultiSelectionItem<TypeSelection>> types = getTypeSelections();
        for (MultiSelectionItem<TypeSelection> type : types) {
            if (selectedType.equals(type.getObject().getName())) {
                index = type.getObject().getIndex();
                break;
            }
        }
        return index;
    }

    /**
     * Request code shared by both picker launches.
     */
    public static final int REQUESTCODE = 0x01;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With RESULT_OK, REQUESTCODE is handled here, 10002 goes to super, and other codes go no
        // further. Any result that is not OK goes to super.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUESTCODE:
                    // The picked project is read from the INTENT_KEY_SUGGESTION_PROJECT extra and
                    // shown in a toast. Its name is then copied into the projectName field and its
                    // definition into the projectCode field.
                    selectProject = (Project)data.getSerializableExtra("INTENT_KEY_SUGGESTION_PROJECT");
                    ToastUtil.show(this,selectProject.getName(),Toast.LENGTH_SHORT);
                    for (SimpleFormField2<TypeSelection> i : fields) {
                        if (i.getAttribute().equals("projectName")){
                            i.setValue(selectProject.getName());
                        }else if(i.getAttribute().equals("projectCode")){
                            i.setValue(selectProject.getDefinition());
                        }
                    }
                    adapter.notifyDataSetChanged();


                    break;
                case 10002:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;

            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onEventMainThread(ResponseEvent event) {
        // Any failed response, whatever its id, dismisses the loading dialog and shows its
        // message. Successful ones all go to the base class, since the switch has only a default
        // case.
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(this, event.getMessage());
            return;
        }

        int eventId = event.getId();
        switch (eventId) {
            default:
                super.onEventMainThread(event);
                break;
        }

    }

    @Override
    public void onEventMainThread(UIEvent event) {
        // Toasts aimed at this activity, such as the blank-field notice, are shown here; all other
        // UI events go to the base class.
        if (event.isToastForTarget(this)) {
            ToastUtil.showShort(this, event.getMessage());
        } else {
            super.onEventMainThread(event);
        }
    }
}
