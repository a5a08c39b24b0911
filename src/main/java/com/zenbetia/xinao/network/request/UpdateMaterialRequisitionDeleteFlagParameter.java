/*
 * Builds the form that marks selected requisition detail rows for deletion within one plan. It
 * sends the project, the plan id taken from the selected item, a fixed type, the user's id, name
 * and ecode. The chosen rows go in as a JSON array under "items".
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.materialrequisition.MaterialRequisitionDetailItem;
import com.zenbetia.xinao.model.business.materialrequisition.MaterialRequisitionItem;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateMaterialRequisitionDeleteFlagParameter implements RequestParameter.IRequestParameter {

    private List<MaterialRequisitionDetailItem> selectItemDelete;
    private MaterialRequisitionItem selectedItem;

    private User user;
    private Project project;

    public UpdateMaterialRequisitionDeleteFlagParameter(Project project, User user,
                                                        List<MaterialRequisitionDetailItem> selectItemDelete, MaterialRequisitionItem selectedItem) {
        this.project = project;
        this.user = user;
        this.selectItemDelete = selectItemDelete;
        this.selectedItem = selectedItem;

    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> result = new HashMap<>();
        try {
            result.put("proid", project.getId());
            result.put("planid", selectedItem.getId());
            // The type is a constant of this request and is not taken from any argument.
            result.put("type", "2");
            result.put("items", getAllFields());
            result.put("userid", user.getId());
            result.put("username", user.getRealName());
            result.put("ecode", user.getEcode());
        } catch (JSONException e) {
            return null;
        }

        return result;
    }

    /**
     * Each selected row becomes an object with id, itemid and ylnumber, in list order;
     * JSONArray.toString gives the compact text, so an empty selection yields "[]".
     */
    private String getAllFields() throws JSONException {
        JSONArray formJsons = new JSONArray();
        for (MaterialRequisitionDetailItem model : selectItemDelete) {
            JSONObject formJson = new JSONObject();
            formJson.put("id", model.getId());
            formJson.put("itemid", model.getItemid());
            formJson.put("ylnumber", model.getYlNumber());
            formJsons.put(formJson);
        }
        return formJsons.toString();
    }
}
