/*
 * Builds the request map for deleting a procedure check that has no report. It takes the procedure
 * id, index, state and spot info from the ProcedureCheckApplication. The spot info's forms become
 * a JSON indexs value and its files become photoids. rtype and proid come from HostApplication's
 * current procedure and project. The private helpers getArray and getPhotoIds are called only from
 * toMap, and a JSONException while building the forms makes toMap return null instead of a map, so
 * callers must handle null.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.procedure.AProcedure2;
import com.zenbetia.xinao.model.business.procedure.ProcedureCheckApplication;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.model.business.spot.info.form.ComplexFormFeild;
import com.zenbetia.xinao.model.business.spot.info.form.ProcedureForm;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetProcedureDeleteNoReportParameter implements RequestParameter
        .IRequestParameter {
    private ProcedureCheckApplication procedureCheckApplication;

    public GetProcedureDeleteNoReportParameter(ProcedureCheckApplication procedureCheckApplication) {
        this.procedureCheckApplication = procedureCheckApplication;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        try {
            // indexs is sent only when the spot info has forms, but photoids is put even when
            // there are no files, using whatever listConvertStr returns for an empty list.
            if (!ListUtil.isEmpty(procedureCheckApplication.getSpotInfo().getForms())) {
                map.put("indexs", getArray());
            }

            map.put("gxid", String.valueOf(procedureCheckApplication.getProcedureId()));
            map.put("photoids", getPhotoIds());


            AProcedure2 currentProcedure = HostApplication.getApplication().getCurrentProcedure();
            Project project = HostApplication.getApplication().getCurrentProject();
            // Four fixed procedure names map to rtype 1 through 4; any other name leaves rtype
            // out.
            if ("管道强度试验".equals(currentProcedure.getName())) {
                map.put("rtype", "1");
            } else if ("管道气密性试验".equals(currentProcedure.getName())) {
                map.put("rtype", "2");

            } else if ("穿越前强度试验".equals(currentProcedure.getName())) {
                map.put("rtype", "3");

            } else if ("穿越前气密试验".equals(currentProcedure.getName())) {
                map.put("rtype", "4");

            }
            // The int index is turned into text for gxbynumber, so 3 becomes "3".
            int gxbynumber = procedureCheckApplication.getIndex();
            map.put("gxbynumber", gxbynumber + "");
            String frState = "";
            // Map the application's state to the server's frstate code
            switch (procedureCheckApplication.getState()) {
                case "-1":
                    frState = "1";
                    break;
                case "3":
                    frState = "1";
                    break;
                case "0":
                    frState = "2";
                    break;
                case "1":
                    frState = "2";
                    break;
                case "2":
                    frState = "3";
                    break;
                default:
                    break;

            }
            map.put("frstate", frState);
            map.put("proid", project.getId());
            return map;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private String getArray() throws JSONException {
        JSONArray result = new JSONArray();
        List<ProcedureForm> forms = procedureCheckApplication.getSpotInfo().getForms();
        // Each form becomes an object with formid and index, where index is its complex field
        // indexes joined by listConvertStr; a form with no fields still gets an entry.
        for (ProcedureForm form : forms) {
            JSONObject object = new JSONObject();
            object.put("formid", String.valueOf(form.getIndex()));
            List<ComplexFormFeild> feilds = form.getComplexFields();
            List<String> list = new ArrayList<>();
            if (!ListUtil.isEmpty(feilds)) {
                for (ComplexFormFeild feild : feilds) {
                    list.add(String.valueOf(feild.getIndex()));
                }
            }
            object.put("index", StringUtil.listConvertStr(list));
            result.put(object);
        }
        return result.toString();
    }

    private void getFormRecords() {

        Map<String, String> map = new HashMap<>();
        List<ProcedureForm> forms = procedureCheckApplication.getSpotInfo().getForms();
        if (!ListUtil.isEmpty(forms)) {
            for (ProcedureForm form : forms) {
                List<ComplexFormFeild> feilds = form.getComplexFields();
                String key = String.valueOf(form.getIndex());
                List<String> list = new ArrayList<>();
                for (ComplexFormFeild feild : feilds) {
                    String s = String.valueOf(feild.getIndex());
                    list.add(s);
                }
                String indexs = StringUtil.listConvertStr(list);
                map.put(key, indexs);
            }
        }
    }

    /**
     * Collects each file's gid in file order and joins them with listConvertStr; with no files,
     * the list passed is empty.
     */
    private String getPhotoIds() {
        List<SpotFile> files = procedureCheckApplication.getSpotInfo().getFiles();
        List<String> list = new ArrayList<>();
        if (!ListUtil.isEmpty(files)) {
            for (SpotFile file : files) {
                list.add(file.getGid());
            }
        }
        return StringUtil.listConvertStr(list);
    }
}
