/*
 * Lazily built fragment showing a construction task's acceptance data as a read-only form. When
 * its content is created it takes the GetSGRWDetailResponse from the host
 * ConstructTaskViewDetailActivity, collects user names by type, and builds a list of
 * SimpleFormField2 rows. FormFieldsAdapter2 then shows these rows in a ListView. The host must be
 * that activity, with its data already loaded.
 */
package com.zenbetia.xinao.ui.constructTask;

import android.os.Bundle;
import android.widget.ListView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.FormFieldsAdapter2;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField2;
import com.zenbetia.xinao.network.response.model.GetProjectMoreInfo.Man;
import com.zenbetia.xinao.network.response.model.GetSGRWResponse.GetSGRWDetailResponse;
import com.zenbetia.xinao.util.StringUtil;
import com.shizhefei.fragment.LazyFragment;

import java.util.ArrayList;
import java.util.List;

public class ConstructTaskAcceptFragment extends LazyFragment {

    private FormFieldsAdapter2<User> adapter;
    private ListView lvFields;
    private ArrayList<SimpleFormField2<User>> fields;
    private GetSGRWDetailResponse data;
    private String listConvertSGDZ;
    private String listConvertJSY;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        // The data source must be filled before the view, because configContentFields reads data
        // and listConvertSGDZ.
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_construct_accept);
        initDateSource();
        initView();
    }


    private ConstructTaskViewDetailActivity getConstructTaskViewDetailActivity() {
        // The cast throws ClassCastException if the fragment sits in any other activity.
        return ((ConstructTaskViewDetailActivity) getActivity());
    }

    private void initDateSource() {
        data = getConstructTaskViewDetailActivity().getData();
        List<Man> meninfo = data.getMeninfo();
        List<String> sgdzList = new ArrayList<>();
        List<String> jsyList = new ArrayList<>();
        // Names of men with type "sgdz" and "gcgsjsy" go to separate lists, and other types are
        // skipped; each Man needs a non-null type for equals.
        for (Man man : meninfo
                ) {
            if (man.getType().equals("sgdz")) {
                sgdzList.add(man.getUsername());
            } else if (man.getType().equals("gcgsjsy")) {
                jsyList.add(man.getUsername());
            }
        }
        // The joined sgdz names serve as the fallback value for the first field.
        listConvertSGDZ = StringUtil.listConvertStr(sgdzList);

    }

    private void initView() {
        configContentFields();
        adapter = new FormFieldsAdapter2<>(getActivity());
        lvFields = (ListView) findViewById(R.id.lv_fields);
        configContentFields();
        // The adapter gets the list only after the fields are built.
        adapter.setList(fields);
        lvFields.setAdapter(adapter);
    }


    private void configContentFields() {
        fields = new ArrayList<>();
        SimpleFormField2<User> formField;
        String fieldName;


        formField = new SimpleFormField2<>();
        fieldName = getString(R.string.construct_task_sgdz_select);
        formField.setName(fieldName);
        formField.setType("text");
        // The task's own sgdzname is shown only when state is not "0" and sgdzid is non-empty;
        // otherwise the sgdz names from the men list are used. Example: state "1" with sgdzid ""
        // falls back to listConvertSGDZ.
        if (!data.getTaskinfo().getState().equals("0")&&!(data.getTaskinfo().getSgdzid().isEmpty())){
            setFormFieldValue(formField, data.getTaskinfo().getSgdzname());
        }else {
            setFormFieldValue(formField, listConvertSGDZ);
        }
        fields.add(formField);

        formField = new SimpleFormField2<>();
        fieldName = getString(R.string.construct_task_jsr_select);
        formField.setName(fieldName);
        formField.setType("text");
        setFormFieldValue(formField, data.getTaskinfo().getJsyname());
        fields.add(formField);

        formField = new SimpleFormField2<>();
        fieldName = getString(R.string.construct_task_ysry);
        formField.setName(fieldName);
        formField.setType("text");
        setFormFieldValue(formField, data.getTaskinfo().getYsry());
        fields.add(formField);

        formField = new SimpleFormField2<>();
        fieldName = getString(R.string.construct_task_zjy);
        formField.setName(fieldName);
        formField.setType("text");
        setFormFieldValue(formField, data.getTaskinfo().getZjry());
        fields.add(formField);

        formField = new SimpleFormField2<>();
        fieldName = getString(R.string.construct_task_aqy);
        formField.setName(fieldName);
        formField.setType("text");
        setFormFieldValue(formField, data.getTaskinfo().getAqy());
        fields.add(formField);

        // The return-reason row is added only when state is "2", giving six rows instead of five.
        if (data.getTaskinfo().getState().equals("2")){
            formField = new SimpleFormField2<>();
            fieldName = getString(R.string.construct_task_back_reason);
            formField.setName(fieldName);
            formField.setType("huge_text");
            setFormFieldValue(formField, data.getTaskinfo().getReason());
            fields.add(formField);
        }
    }

    /**
     * Every row goes through here, so the whole form is read-only.
     */
    private void setFormFieldValue(SimpleFormField2<User> formField, String value) {
        formField.setValue(value);
        formField.setReadOnly(true);
    }


}
