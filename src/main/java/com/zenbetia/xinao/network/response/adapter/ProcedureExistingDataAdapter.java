/*
 * Fills an existing AProcedure in place with data already recorded for it: whether the current
 * user may check it, the saved values of its forms, and its uploaded photo entries. adapt runs
 * these three steps in that order, writes everything into the passed procedure and returns
 * nothing. Form data is matched by comparing each form's index with the history entry's form id,
 * and photos are appended as read-only spot infos.
 */
package com.zenbetia.xinao.network.response.adapter;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.procedure.AProcedure;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.model.business.spot.info.form.ComplexFormFeild;
import com.zenbetia.xinao.model.business.spot.info.form.ProcedureForm;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField;
import com.zenbetia.xinao.network.response.model.GetGXReportResponse.GetGXReportResponse;
import com.zenbetia.xinao.network.response.model.GetGXReportResponse.HistoryFormBasicFields;
import com.zenbetia.xinao.network.response.model.GetGXReportResponse.HistoryFormComplexFields;
import com.zenbetia.xinao.network.response.model.GetGXReportResponse.HistoryPhotoField;
import com.zenbetia.xinao.network.response.model.GetGXReportResponse.HistoryPhotoFieldDetail;
import com.zenbetia.xinao.network.response.model.GetGXReportResponse.HistoryPhotoFields;
import com.zenbetia.xinao.util.ListUtil;
import com.z3app.android.util.StringUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 适配已完成的工序。
 *
 */
public class ProcedureExistingDataAdapter {
    /**
     * Eagerly created single instance that getInstance hands out.
     */
    private static ProcedureExistingDataAdapter instance = new ProcedureExistingDataAdapter();

    public static ProcedureExistingDataAdapter getInstance() {
        return instance;
    }

    /**
     * 把已完成的工序管理的一些数据填充到AProcedure中。
     */
    public void adapt(AProcedure procedure, GetGXReportResponse response) {
        // Requires a current user; the response decides the can-check flag from that user's id.
        updateCheckPrivilege(procedure, response);

        adaptForms(procedure, response);
        adaptPhotos(procedure, response);
    }

    private void updateCheckPrivilege(AProcedure procedure, GetGXReportResponse response) {
        User user = HostApplication.getApplication().getCurrentUser();
        procedure.setCanCheck(response.isUserCanCheck(user.getId()));
    }

    private void adaptForms(AProcedure procedure, GetGXReportResponse response) {
        List<ProcedureForm> forms = procedure.getForms();
        // With no forms, both the basic and the complex passes are skipped; photos are still
        // processed because adapt calls adaptPhotos separately.
        if (ListUtil.isEmpty(forms)) {
            return;
        }

        List<HistoryFormBasicFields> historyBasicFields = response.getBasicFields();
        // Every form is compared against every history entry; when several entries share a form
        // id, each is applied in turn, so for basic fields the last one wins.
        for (ProcedureForm form : forms) {
            int formId = form.getIndex();

            for (HistoryFormBasicFields historyField : historyBasicFields) {
                if (historyField.getFormId() == formId) {
                    adaptFormBasicFields(form, historyField, String.valueOf(formId));
                }
            }
        }

        List<HistoryFormComplexFields> historyComplexFields = response.getComplexFields();
        // Second pass for table-like data; each matching entry appends rows, so duplicate entries
        // for one form add up rather than replace.
        for (ProcedureForm form : forms) {
            int formId = form.getIndex();
            
            for (HistoryFormComplexFields historyField : historyComplexFields) {
                if (historyField.getFormId() == formId) {
                    adaptFormComplexFields(form, historyField, String.valueOf(formId));
                }
            }
        }
    }

    private void adaptPhotos(AProcedure procedure, GetGXReportResponse response) {
        HistoryPhotoFields photos = response.getPhotos();
        String baseUrl = photos.getBaseUrl();
        // Each photo field becomes one read-only SingleSpotInfo carrying privacy, uploader, time
        // and comment, appended to the procedure in response order.
        List<HistoryPhotoField> photoFields = photos.getPhotos();
        for (HistoryPhotoField photoField : photoFields) {
            SingleSpotInfo singleSpotInfo = new SingleSpotInfo();
            singleSpotInfo.setReadOnly(true);
            singleSpotInfo.setPrivate(photoField.isPrivate());
            singleSpotInfo.setUploadedBy(photoField.getCreater());
            singleSpotInfo.setUploadedOn(photoField.getCreatetime());
            singleSpotInfo.setComments(photoField.getInfo());
            List<HistoryPhotoFieldDetail> photoNames = photoField.getPhotos();
            for (HistoryPhotoFieldDetail photoName : photoNames) {
                String s = baseUrl + "/" + photoName;
                // The file path is the detail's own URL as given, tagged with the type "photo".
                SpotFile spotFile = new SpotFile(photoName.getUrl(), "photo");
                singleSpotInfo.addFile(spotFile);
            }
            procedure.addSpotInfo(singleSpotInfo);
        }
    }

    private void adaptFormBasicFields(ProcedureForm form, HistoryFormBasicFields historyData, String formId) {
        List<SimpleFormField> simpleFields = form.getSimpleFields();
        // The form's template fields drive the loop: each simple field looks up its own key in the
        // history map, so history keys with no matching field are ignored. The form id is stored
        // as text, so index 3 becomes "3".
        for (SimpleFormField simpleField : simpleFields) {
            String key = simpleField.getKey();
            String data = historyData.getData().get(key);
            simpleField.setValue(data);
            simpleField.setFormId(formId);
        }
    }

    private void adaptFormComplexFields(ProcedureForm form, HistoryFormComplexFields historyData, String formId) {
        List<Map<String, String>> historyComplexData = historyData.getData();
        // Each history row map becomes one ComplexFormFeild, and its fields follow the map's key
        // iteration order.
        for (Map<String, String> complexDataFields : historyComplexData) {
            ComplexFormFeild complexFormField = new ComplexFormFeild();
            Set<String> keys = complexDataFields.keySet();
            for (String key : keys) {
                String value = complexDataFields.get(key);
                SimpleFormField simpleFormField = new SimpleFormField();
                simpleFormField.setFormId(formId);
                String name = historyData.getFieldName(key);
                // A key with no display name is dropped; a row whose keys all lack names still
                // adds an empty complex field.
                if (StringUtil.isBlank(name)) {
                    continue;
                }
                simpleFormField.setName(name);
                simpleFormField.setValue(value);
                simpleFormField.setReadOnly(true);
                complexFormField.addField(simpleFormField);
            }
            // The whole row is marked read-only as well as each field inside it.
            complexFormField.setReadOnly(true);
            form.addComplexField(complexFormField);
        }
    }
}
