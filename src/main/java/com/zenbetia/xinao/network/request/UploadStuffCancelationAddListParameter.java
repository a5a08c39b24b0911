/*
 * Builds the request that submits a list of stuff cancelation entries. toMap sends the whole form
 * as one JSON string under "hxinfo", plus the isCommit flag. getAllArrayFieldsJson writes the
 * header fields for the work order, project, unit and creator. getAllStuffAddBasicFieldsJson nests
 * one object per submitted model under "detail". The outer "hxinfo" form key holds the whole JSON,
 * while the inner "hxinfo" JSON key holds the caller's hxinfoString.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.stuffCancelation.StuffCancelationAddModel;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadStuffCancelationAddListParameter implements RequestParameter.IRequestParameter {

    private User user;
    private Project project;
    private List<StuffCancelationAddModel> submitList;
    private String hxinfoString;
    private String gid;//工单id
    private String unitid;//施工队id
    private String unitName; //施工队名称
    /**
     * Sent as a form field exactly as given, outside the JSON.
     */
    private String isCommit;
    /**
     * Goes into the JSON header as "sgteam", separate from unitid and unitName.
     */
    private String unitCode;


    public UploadStuffCancelationAddListParameter(User user, Project project,List<StuffCancelationAddModel> submitList,
                                                  String hxinfoString,String gid,String unitid,String unitName,String isCommit,String unitCode) {
        this.user = user;
        this.project = project;
        this.hxinfoString = hxinfoString;
        this.gid = gid;
        this.unitid = unitid;
        this.unitName = unitName;
        this.isCommit = isCommit;
        this.unitCode = unitCode;
        this.submitList = submitList;

    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        // If building the JSON throws, the exception is logged and null is returned, so callers
        // get null rather than a map without "hxinfo".
        try {
            map.put("hxinfo", getAllArrayFieldsJson());
            map.put("isCommit", isCommit);
            return map;
        } catch (JSONException e) {
            LogUtil.e(this, e);
        }
        return null;
    }

    private String getAllArrayFieldsJson() throws JSONException {
        JSONObject formJson = new JSONObject();
        formJson.put("gid", gid);
        formJson.put("proid", project.getId());
        formJson.put("unitid", unitid);
        formJson.put("unitname", unitName);
        formJson.put("creater", user.getRealName());
        formJson.put("createrid", user.getId());
        formJson.put("hxinfo", hxinfoString);
        formJson.put("sgteam", unitCode);
        // The detail array follows the order of submitList, and an empty list gives "detail":[].
        formJson.put("detail", getAllStuffAddBasicFieldsJson());
        return formJson.toString();
    }


    /**
     * Output keys differ from the getter names: getCode goes out as "wlcode", getCount as
     * "hxcount", getBackWay as "hxway" and getGotoProject as "hxto". A getter that returns null
     * leaves its key out, because org.json drops a put with a null value.
     */
    private JSONArray getAllStuffAddBasicFieldsJson() throws JSONException {
        JSONArray formJsons = new JSONArray();
        for (StuffCancelationAddModel model : submitList) {
            JSONObject formJson = new JSONObject();
            formJson.put("wbscode", model.getWbscode());
            formJson.put("wlcode", model.getCode());
            formJson.put("storageloc", model.getStorageloc());
            formJson.put("hxcount", model.getCount());
            formJson.put("hxway", model.getBackWay());
            formJson.put("hxto", model.getGotoProject());
            formJson.put("cost", model.getCost());
            formJsons.put(formJson);
        }
        return formJsons;
    }

}
