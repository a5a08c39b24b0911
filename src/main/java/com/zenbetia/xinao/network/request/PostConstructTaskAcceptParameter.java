/*
 * Builds the parameter map for accepting a construction task from the project, the accepting user,
 * the task id gid and a list of AcceptMenModel people. toMap passes over the list three times. The
 * first pass collects people of type sgdz into joined id and name strings. The second finds the
 * gcgsjsy person. The third, in getArray, serializes every person to JSON under men.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.constructtask.AcceptMenModel;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao.network.response.model.GetSGRWResponse.TaskModel;
import com.zenbetia.xinao.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostConstructTaskAcceptParameter implements RequestParameter.IRequestParameter {

    private User user;
    private Project project;
    private String gid;
    private TaskModel taskModel;
    private String ysry;
    private String zjry;
    private String aqy;
    private List<AcceptMenModel> list;

    public PostConstructTaskAcceptParameter(Project project,
                                            User user,
                                            String gid,
                                            TaskModel taskModel,
                                            String ysry,
                                            String zjry,
                                            String aqy,
                                            List<AcceptMenModel> list) {
        this.user = user;
        this.project = project;
        this.gid = gid;
        this.taskModel = taskModel;
        this.ysry = ysry;
        this.zjry = zjry;
        this.aqy = aqy;
        this.list = list;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();

        List<String> sgdzNames = new ArrayList<>();
        List<String> sgdzIds = new ArrayList<>();
        // The list and each entry's usertype must be non-null, because equals is called on
        // usertype. Ids and names are collected in the same order, so after
        // StringUtil.listConvertStr joins them, the nth id matches the nth name.
        for(AcceptMenModel m : list){
           if(m.getUsertype().equals("sgdz")){
               sgdzNames.add(m.getUsername());
               sgdzIds.add(m.getUserid());
           }
        }
        map.put("proid",project.getId());
        map.put("gid", gid);
        map.put("geter", user.getRealName());
        map.put("geterid", user.getId());
        map.put("sgdzid", StringUtil.listConvertStr(sgdzIds));
        map.put("sgdzname", StringUtil.listConvertStr(sgdzNames));
        map.put("ysry", ysry);
        map.put("zjry", zjry);
        map.put("aqy", aqy);
        // If several people have type gcgsjsy, each one overwrites the previous, so the last in
        // the list wins. With none of that type, jsyname and jsyid are left out of the map.
        for(AcceptMenModel m : list){
            if(m.getUsertype().equals("gcgsjsy")){
                map.put("jsyname", m.getUsername());
                map.put("jsyid", m.getUserid());
            }
        }
        // If building the JSON fails, the stack trace is printed and the map is returned without
        // the men key.
        try {
            map.put("men", getArray());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Every person, of any usertype, becomes one object with username, userid and usertype, kept
     * in list order.
     */
    private String getArray() throws JSONException {
        JSONArray array = new JSONArray();
        for(AcceptMenModel m : list){
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("username",m.getUsername());
            jsonObject.put("userid",m.getUserid());
            jsonObject.put("usertype",m.getUsertype());
            array.put(jsonObject);
        }
        return array.toString();
    }
}
