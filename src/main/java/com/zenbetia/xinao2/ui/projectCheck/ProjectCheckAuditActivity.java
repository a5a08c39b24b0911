/*
 * Fills in the project-check details for the shared audit screen: event type 3, the check-detail
 * upload URL, the title texts, and the photos and read-only summary fields shown to the reviewer.
 * Each value comes from the most recent finish record or from the list entry.
 */
package com.zenbetia.xinao2.ui.projectCheck;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField;
import com.zenbetia.xinao2.model.business.CheckFinishModel;
import com.zenbetia.xinao2.service.ServiceUrlManage;

import java.util.ArrayList;
import java.util.List;

public class ProjectCheckAuditActivity extends ProjectCheckAuditBaseActivity {
    @Override
    protected int getEventType() {
        return 3;
    }

    @Override
    protected String getSubmitOpinionUrl() {
        return ServiceUrlManage.uploadCheckDetail();
    }

    @Override
    protected int getTitleTextId() {
        return R.string.project_audit;
    }

    @Override
    protected int getDescriptionTitleTextId() {
        return R.string.check_result;
    }

    /**
     * 获取此次检查的现场事件详情，此处获取的是该流程最后一步的process
     */
    @Override
    protected SingleSpotInfo getSpotInfo() {
        List<CheckFinishModel> finishs = model.getFinishs();
        // The last finish record is the newest step, so an empty finish list would throw here.
        return finishs.get(finishs.size() - 1).getHphotoPath();
    }

    /**
     * The fields appear in the order they are added here: name, project type and change type from
     * the list entry, then the final change time and the notified person from the detail model.
     */
    @Override
    protected List<SimpleFormField> getProjectBaseInfoFields() {
        List<SimpleFormField> fields = new ArrayList<SimpleFormField>();
        SimpleFormField field = new SimpleFormField();

        field.setName(getString(R.string.project_name));
        field.setValue(listModel.getName());
        field.setReadOnly(true);
        fields.add(field);

        field = new SimpleFormField();
        field.setName(getString(R.string.project_type));
        field.setValue(listModel.getProjectType());
        field.setReadOnly(true);
        fields.add(field);

        field = new SimpleFormField();
        field.setName(getString(R.string.quality_change_change_type));
        field.setValue(listModel.getType());
        field.setReadOnly(true);
        fields.add(field);

        field = new SimpleFormField();
        field.setName(getString(R.string.quality_change_final_change_time));
        // Typed as a date so the section view can show the last finish record's time as a date
        // field.
        field.setType("date");
        List<CheckFinishModel> finishs = model.getFinishs();
        field.setValue(finishs.get(finishs.size() - 1).getFinishtime());
        field.setReadOnly(true);
        fields.add(field);

        field = new SimpleFormField();
        field.setName(getString(R.string.quality_change_notice_people));
        field.setValue(model.getAccepter());
        field.setReadOnly(true);
        fields.add(field);

        return fields;
    }
}
