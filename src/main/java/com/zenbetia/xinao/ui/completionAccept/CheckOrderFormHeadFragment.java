/*
 * Builds the editable header form of the check order and sends the whole order to the server,
 * either as a draft save or as a final submission. Header items from the host activity are turned
 * one-to-one, in order, into form fields, and empty values are prefilled from the default-value
 * object. On save or submit, field values are copied back into the header items by index, and then
 * the header items are sent together with the group list that the body fragment edits. The
 * activity's save flag is set after each request so its response handler can pick the matching
 * message.
 */
package com.zenbetia.xinao.ui.completionAccept;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.FormFieldsAdapter;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField;
import com.zenbetia.xinao.network.response.model.GetHSJDByPro.GetCompletionAcceptCheckOrder.CheckOrderDefaultValue;
import com.zenbetia.xinao.network.response.model.GetHSJDByPro.GetCompletionAcceptCheckOrder.CheckOrderGroupItem;
import com.zenbetia.xinao.network.response.model.GetHSJDByPro.GetCompletionAcceptCheckOrder.CheckOrderGroupItemChild;
import com.zenbetia.xinao.network.response.model.GetHSJDByPro.GetCompletionAcceptCheckOrder.CheckOrderHeaderItem;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.shizhefei.fragment.LazyFragment;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class CheckOrderFormHeadFragment extends LazyFragment {

    /**
     * Both buttons live in the activity's layout and are found through getActivity(), not in this
     * fragment's view.
     */
    private Button btSubmit;
    private Button btSave;
    private List<CheckOrderHeaderItem> params;
    private ArrayList<SimpleFormField> fields;
    private FormFieldsAdapter adapter;
    private List<CheckOrderGroupItem> items;
    private CheckOrderDefaultValue defaultValue;
    protected boolean isChooseSave;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_check_order_head);
        // Data must be in place before initView, because configContentFields iterates over params
        // and reads defaultValue.
        initDateSource();
        initView();
        setOnClickListener();
    }

    private void initDateSource() {
        params = getCompleteCheckOrderEditActivity().getParams_2();
        items = getCompleteCheckOrderEditActivity().getItems();
        defaultValue = getCompleteCheckOrderEditActivity().getDefaultValue();
    }

    private void initView() {
        btSave = getActivity().findViewById(R.id.bt_save);
        btSubmit = getActivity().findViewById(R.id.bt_submit);
        ListView view = (ListView) findViewById(R.id.lv_fields);
        adapter = new FormFieldsAdapter(getActivity());
        ListView lvFields = (ListView) findViewById(R.id.lv_fields);
        // The fields list must exist before setList hands it to the adapter.
        configContentFields();
        adapter.setList(fields);
        lvFields.setAdapter(adapter);
    }

    private void configContentFields() {
        fields = new ArrayList<SimpleFormField>();
        for (CheckOrderHeaderItem i : params) {
            SimpleFormField formField = new SimpleFormField();
            formField.setName(i.getAlias());
            // Most branches prefill from defaultValue only when the server value is empty. For
            // example, a "name" item with value "" shows defaultValue.getName(), while a "name"
            // item with a value falls to the final else and keeps its own value as text. The
            // prefilled branches leave the field type unset.
            if (i.getField().equals("sgfzrtel") && i.getValue().isEmpty()) {
                formField.setValue(defaultValue.getSgzfrtel());
            } else if (i.getField().equals("xcglytel") && i.getValue().isEmpty()) {
                formField.setValue(defaultValue.getXcglytel());
            } else if (i.getField().equals("ysrq")) {
                formField.setType("date");
                formField.setAttribute("ATTR_DATE_TIME");
                formField.setValue(i.getValue());
            } else if (i.getField().equals("name") && i.getValue().isEmpty()) {
                formField.setValue(defaultValue.getName());
            } else if (i.getField().equals("address") && i.getValue().isEmpty()) {
                formField.setValue(defaultValue.getAddress());
            } else if (i.getField().equals("sgunit") && i.getValue().isEmpty()) {
                formField.setValue(defaultValue.getSgunit());
            } else if (i.getField().equals("sgfzr") && i.getValue().isEmpty()) {
                formField.setValue(defaultValue.getSgfzr());
            } else if (i.getField().equals("xcgly") && i.getValue().isEmpty()) {
                formField.setValue(defaultValue.getXcgly());
            } else if (i.getField().equals("type") && i.getValue().isEmpty()) {
                formField.setValue(defaultValue.getTypename());
                // Only the prefilled type field is made read-only; a type item that already has a
                // value falls through to the editable text branch.
                formField.setReadOnly(true);
            } else {
                formField.setType("text");
                formField.setValue(i.getValue());
            }

            // Exactly one field is added per header item, in order, so fields index i matches
            // params index i. The save and submit copy loops depend on this.
            fields.add(formField);
        }

    }

    private void setOnClickListener() {
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the edited values back into the header items by matching index before
                // they are sent.
                for (int i = 0; i < fields.size(); i++) {
                    params.get(i).setValue(fields.get(i).getValue());
                }
                Project project = HostApplication.getApplication().getCurrentProject();
                User user = HostApplication.getApplication().getCurrentUser();
                LoadingDialogUtil.show(getActivity(), getString(R.string.check_order_form_save));
                // "0" is passed for a save, while submit passes "1". The result comes back as a
                // ResponseEvent handled by the activity.
                ProjectService.getInstance().saveCheckOrder(project, user, params, items,"0");
                // The activity reads this flag when the response event arrives and chooses the
                // save-success message.
                getCompleteCheckOrderEditActivity().setChooseSave(true);
            }
        });

        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Resets the flag on every click so a result from an earlier click cannot block or
                // allow this submission.
                isAllEmpty = true;
                for (CheckOrderGroupItem i:items){
                    List<CheckOrderGroupItemChild> list=i.getChildren();
                    for (CheckOrderGroupItemChild j:list){
                        // A child counts as filled when its value is neither "" nor "-1". The
                        // break leaves only the inner loop, but once the flag is cleared it stays
                        // false.
                        if(!j.getValue().equals("")&&!j.getValue().equals("-1")){
                            isAllEmpty = false;
                            break;
                        }
                    }
                }

                // Submission stops with a prompt if no child in any group is filled. The save
                // button has no such check.
                if (isAllEmpty){
                    ToastUtil.show(getActivity(), "请填写验收单内容", Toast.LENGTH_SHORT);
                    return;
                }

                for (int i = 0; i < fields.size(); i++) {
                    params.get(i).setValue(fields.get(i).getValue());
                }
                String title = getString(R.string.dialog_title_prompt);
                String msg = getString(R.string.check_order_form_submit_make_sure);
                CustomAlertDialog alertDialog = new CustomAlertDialog(
                        getCompleteCheckOrderEditActivity(), title, msg, new CustomAlertDialog.OnCustomDialogListener() {
                    @Override
                    public void back(boolean result) {
                        // Sending happens only when the listener reports false. Below, the
                        // positive button is titled cancel and the negative button is titled ok.
                        if (!result) {
                            Project project = HostApplication.getApplication().getCurrentProject();
                            User user = HostApplication.getApplication().getCurrentUser();
                            LoadingDialogUtil.show(getActivity(), getString(R.string.check_order_form_submit));
                            ProjectService.getInstance().saveCheckOrder(project, user, params, items,"1");
                            // Setting false makes the activity show the submit-success message for
                            // this response.
                            getCompleteCheckOrderEditActivity().setChooseSave(false);
                        }
                    }
                }, CustomAlertDialog.DialogStyle.YESNO);
                alertDialog.setPositiveButtonTitle(getString(R.string.cancel));
                alertDialog.setNegativeButtonTitle(getString(R.string.ok));
                alertDialog.show();
            }
        });
    }


    private CompleteCheckOrderEditActivity getCompleteCheckOrderEditActivity() {
        return (CompleteCheckOrderEditActivity) getActivity();
    }

    public ArrayList<SimpleFormField> getFields() {
        return fields;
    }

    public void setFields(ArrayList<SimpleFormField> fields) {
        this.fields = fields;
    }

    /**
     * Set to true at the start of each submit click and cleared by the first filled child found.
     */
    boolean isAllEmpty=true;
}
