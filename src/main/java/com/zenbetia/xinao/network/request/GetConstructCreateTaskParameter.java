/*
 * Packs a new construction task into the string map that the request layer sends: the project id,
 * the task text, the creator's id and real name, the chosen unit and sgdz id/name pairs, and a
 * list of pipe rows. toMap copies the stored fields and calls getArray to serialise the pipe list
 * into one JSON array string under the pipe key.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.constructtask.PipingSubmitModel;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetConstructCreateTaskParameter implements RequestParameter.IRequestParameter {

    private   String taskIdea;
    private   Project project;
    private   User user;
    private  String unitname;
    private  String unitid;
    private  String sgdzid;
    private  String sgdzname;
    private  List<PipingSubmitModel> pipingList;

    /**
     * Only stores references; the list is read later, inside getArray, so entries added to it
     * before toMap runs are included.
     */
    public GetConstructCreateTaskParameter(Project project, User user, String taskIdea,String unitName,
                                           String unitid,String sgdzName,String sgdzId,List<PipingSubmitModel> list) {
        this.user = user;
        this.project = project;
        this.unitname = unitName;
        this.unitid = unitid;
        this.sgdzname = sgdzName;
        this.sgdzid = sgdzId;
        this.pipingList = list;
        this.taskIdea = taskIdea;


    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("proid", project.getId());
        map.put("info", taskIdea);
        map.put("createrid", user.getId());
        map.put("creater", user.getRealName());
        // If building the JSON throws JSONException, the stack trace is printed and the map is
        // returned without a pipe key, while every other key is still set.
        try {
            map.put("pipe", getArray());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        map.put("unitid",unitid);
        map.put("unitname",unitname);

        map.put("sgdzid",sgdzid);
        map.put("sgdzname",sgdzname);

        return map;
    }

    /**
     * Builds one JSON object per PipingSubmitModel, in list order, with keys type, diameter and
     * length taken from getCaizhi, getGuanjing and getGuanchang; an empty list yields "[]", and a
     * null list throws NullPointerException, which toMap does not catch.
     */
    private String getArray() throws JSONException {

        JSONArray jsonArray = new JSONArray();
        for(PipingSubmitModel model :pipingList){
            JSONObject jsonObject =  new JSONObject();
            jsonObject.put("type",model.getCaizhi());
            jsonObject.put("diameter",model.getGuanjing());
            jsonObject.put("length",model.getGuanchang());
            jsonArray.put(jsonObject);

        }

        return jsonArray.toString();
    }
}
