/*
 * Builds the project-info section of a three-change form. It inflates a layout holding a ListView,
 * fills default values into the given form fields and hands the same list to a FormFieldsAdapter.
 * Defaults are written into the field objects themselves, so the caller's list shows them too. The
 * nested interface declares callbacks for complex or JOIN fields.
 */
package com.zenbetia.xinao.ui.threeChangeFunction;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.FormFieldsAdapter;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.spot.info.form.ProcedureForm;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField;
import com.zenbetia.xinao.util.DateUtil;
import com.z3app.android.util.StringUtil;

import java.util.List;

/**
 * 集成三大变更项目信息View
 *
 */
public class ThreeChangeFunctionProjectInfoSectionView
{
    /**
     * 业务表单域的复杂/JOIN域(多记录情况)监听器。
     *
     */
    public interface ComplexFieldListener
    {
        /**
         * 某一记录的复杂/JOIN域触发。
         */
        void onComplexFieldClicked(ProcedureForm form, int position);

        /**
         * 同一业务表单中的复杂/JOIN域新增记录时触发。
         */
        void onNewComplexFieldClicked(ProcedureForm form);

        /**
         * 新增完成后触发。
         */
        void onNewFieldsAdded(ProcedureForm form, UIEvent event);

        /**
         * 修改表单完成后触发。
         */
        void onFieldsUpdated(ProcedureForm form, UIEvent event);
    }

    /**
     * The list given to the constructor; it is changed in place by setDefaultFieldValue and then
     * bound to the adapter.
     */
    private List<SimpleFormField> fields;

    private Activity activity;

    public ThreeChangeFunctionProjectInfoSectionView(Activity activity, List<SimpleFormField> fields)
    {
        this.activity = activity;
        this.fields = fields;
    }

    /**
     * 填充View。
     */
    public View inflate()
    {
        LayoutInflater inflater = activity.getLayoutInflater();

        // A null parent with attachToRoot false returns an unattached view, which the caller must
        // add.
        View view = inflater.inflate(R.layout.three_change_function_project_info_section, null, false);
        final ListView lvSimpleFields = view.findViewById(R.id.lv_simple_fields);

        final FormFieldsAdapter adapter = new FormFieldsAdapter(activity);
        // 给默认值
        setDefaultFieldValue(fields);
        adapter.setList(fields);
        lvSimpleFields.setAdapter(adapter);
        
        return view;
    }
    
    private void setDefaultFieldValue(List<SimpleFormField> fields)
    {
        for (SimpleFormField field : fields)
        {
            // Keys are compared case-insensitively, so "P_NAME" also matches; only a blank value
            // is replaced, and an existing name is kept.
            if ("p_name".equalsIgnoreCase(field.getKey()))
            {
                if (StringUtil.isBlank(field.getValue()))
                {
                    // Needs a current project on the application, because its name is read
                    // directly.
                    Project project = HostApplication.getApplication().getCurrentProject();
                    field.setValue(project.getName());
                    // Only the defaulted project name is locked; a defaulted date below stays
                    // editable.
                    field.setReadOnly(true);
                }
            }
            if ("date".equalsIgnoreCase(field.getKey()))
            {
                if (StringUtil.isBlank(field.getValue()))
                {
                    // A non-blank date is left untouched; only a blank one takes the current date.
                    field.setValue(DateUtil.getCurrentDate());
                }
            }
        }
    }
}
