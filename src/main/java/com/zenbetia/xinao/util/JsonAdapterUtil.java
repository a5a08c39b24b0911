/*
 * Turns server JSON responses into the app's station-log, check-item, project-sign and photo
 * models through static parsers that share no state. Each parser walks one array (rows, items,
 * signPhotos, form or logfiles), skips entries that are not objects, and copies fields with
 * optString, which yields an empty string for missing keys. The list parsers return null rather
 * than an empty list when their array is missing or empty, while parseLogViewLists returns its
 * container even then. Photo paths are built by joining a base path or url from the response with
 * each entry's file name.
 */
package com.zenbetia.xinao.util;

import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.projectOnSign.ProjectOnSignCountsModel;
import com.zenbetia.xinao.model.business.projectOnSign.ProjectOnSignDetailModel;
import com.zenbetia.xinao.model.business.projectOnSign.ProjectOnSignStateIndexModel;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.model.business.spot.sign.ProjectSignSummary;
import com.zenbetia.xinao.model.business.stationLog.StationLogAllModel;
import com.zenbetia.xinao.model.business.stationLog.StationLogCheckItemModel;
import com.zenbetia.xinao.model.business.stationLog.StationLogModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonAdapterUtil {

    /**
     * Builds a log list page in which each object in rows becomes a StationLogModel marked as
     * displayed. canAdd is true only for the exact string "1", so "true", "0" or a missing key all
     * give false.
     */
    public static StationLogAllModel parseLogViewLists(JSONObject response) {

        StationLogAllModel allModel=new StationLogAllModel();

        JSONArray fields = response.optJSONArray("rows");
        String canAdd= response.optString("canAdd");
        allModel.setCanAdd("1".equals(canAdd));

        List<StationLogModel> logs=new ArrayList<>();

        // With no rows, the container is returned with canAdd already set but setLogModels never
        // called.
        if (fields == null || fields.length() == 0) {
            return allModel;
        }

        for (int i =0; i <fields.length(); i++) {
            JSONObject json = fields.optJSONObject(i);
            if (json == null) {
                continue;
            }
            StationLogModel model=new StationLogModel();

            model.setGid(json.optString("gid"));
            model.setProid(json.optString("proid"));
            model.setUserid(json.optString("userid"));
            model.setUsername(json.optString("username"));
            model.setHjtemp(json.optString("hjtemp"));
            model.setClimate(json.optString("climate"));
            model.setRecorddate(json.optString("recorddate"));
            model.setRecorddatetime(json.optString("recorddatetime"));
            model.setRecordperiod(json.optString("recordperiod"));
            model.setUpdatetime(json.optString("updatetime"));
            model.setLogcontent(json.optString("logcontent"));
            model.setCode(json.optString("code"));
            model.setName(json.optString("name"));
            model.setDisplay(true);

            logs.add(model);

        }

        allModel.setLogModels(logs);

        return allModel;

    }
    /**
     * Parses one log together with its check form and its attachments. It returns null for a null
     * or empty response, and also when logcheck is missing or empty, even though the header fields
     * were already copied. Attachments are optional, so a missing logfiles array still yields the
     * model with its check items.
     */
    public static StationLogModel parseLogDetail(JSONObject response) {

        if (response == null || response.length() == 0) {
            return null;
        }
        StationLogModel model=new StationLogModel();


        model.setGid(response.optString("gid"));
        model.setProid(response.optString("proid"));
        model.setUserid(response.optString("userid"));
        model.setUsername(response.optString("username"));
        model.setHjtemp(response.optString("hjtemp"));
        model.setClimate(response.optString("climate"));
        model.setRecorddate(response.optString("recorddate"));
        model.setRecorddatetime(response.optString("recorddatetime"));
        model.setRecordperiod(response.optString("recordperiod"));
        model.setUpdatetime(response.optString("updatetime"));
        model.setLogcontent(response.optString("logcontent"));
        model.setCode(response.optString("code"));
        // The display name comes from proname here, whereas parseLogViewLists reads name.
        model.setName(response.optString("proname"));
        model.setAddress(response.optString("address"));
        model.setPath(response.optString("path"));

        JSONObject logcheckObj=response.optJSONObject("logcheck");

        if (logcheckObj == null || logcheckObj.length() == 0) {
            return null;
        }
        JSONArray  formArray= logcheckObj.optJSONArray("form");


        List<StationLogCheckItemModel> checkList=new ArrayList<>();
        for (int i =0; i <formArray.length(); i++) {
            JSONObject json = formArray.optJSONObject(i);
            if (json == null) {
                continue;
            }

            StationLogCheckItemModel model1=new StationLogCheckItemModel();
            model1.setGid(json.optString("gid"));
            model1.setName(json.optString("name"));
            model1.setAlias(json.optString("alias"));
            model1.setType(json.optString("type"));
            model1.setDefaultvalue(json.optString("defaultvalue"));
            model1.setVisible(json.optString("visible"));
            model1.setEdit(json.optString("edit"));
            model1.setValue(json.optString("value"));
            checkList.add(model1);

        }

        model.setCheckItem(checkList);


        JSONArray logfilesArr=response.optJSONArray("logfiles");
        if (logfilesArr == null || logfilesArr.length() == 0) {
            return  model;
        }
        List<SpotFile> spotFileLists=new ArrayList<>();
        for (int i =0; i <logfilesArr.length(); i++) {
            JSONObject json = logfilesArr.optJSONObject(i);
            if (json == null) {
                continue;
            }
            SpotFile spotFile=new SpotFile();
            spotFile.setGid(json.optString("gid"));
            // The file path is model.getPath() followed by fileurl, so setPath above must run
            // before this loop; e.g. path "logs/" and fileurl "a.jpg" give "logs/a.jpg".
            spotFile.setPath(model.getPath()+json.optString("fileurl"));
            // The uploader is a new User holding only the creator's id and display name.
            User user=new User();
            user.setId(json.optString("createrid"));
            user.setRealName(json.optString("creater"));
            spotFile.setUploadedBy(user);
            spotFile.setUploadedOn(json.optString("createtime"));
            spotFileLists.add(spotFile);

        }

        model.setLogFiles(spotFileLists);
        return  model;

    }


    /**
     * Reads the template of check columns from items, mapping colname, coltype and disname onto
     * name, type and alias. Unlike the check items in parseLogDetail, value, visible and edit are
     * left unset. Returns null when items is missing or empty.
     */
    public static List<StationLogCheckItemModel>  parseLogChecksLists(JSONObject response) {

        JSONArray fields = response.optJSONArray("items");
        if (fields == null || fields.length() == 0) {
            return null;
        }

        List<StationLogCheckItemModel> checks=new ArrayList<>();

        for (int i =0; i <fields.length(); i++) {
            JSONObject json = fields.optJSONObject(i);
            if (json == null) {
                continue;
            }

            StationLogCheckItemModel model=new StationLogCheckItemModel();

            model.setGid(json.optString("gid"));
            model.setName(json.optString("colname"));
            model.setType(json.optString("coltype"));
            model.setAlias(json.optString("disname"));
            model.setDefaultvalue(json.optString("defaultvalue"));

            checks.add(model);

        }

        return  checks;

    }




    /**
     * Builds one ProjectSignSummary per object in items, wrapping a Project whose id is the gid
     * field. Returns null when items is missing or empty.
     */
    public static List<ProjectSignSummary> parseProjectOnSingLists(JSONObject response) {

        JSONArray fields = response.optJSONArray("items");
        if (fields == null || fields.length() == 0) {
            return null;
        }

        List<ProjectSignSummary> lists=new ArrayList<>();

        for (int i =0; i <fields.length(); i++) {
            JSONObject json = fields.optJSONObject(i);
            if (json == null) {
                continue;
            }

            ProjectSignSummary model=new ProjectSignSummary();

            Project project =new Project();
            project.setId(json.optString("gid"));
            project.setTypeid(json.optString("typeid"));
            project.setName(json.optString("name"));
            // Both definition and ccode take the same code field.
            project.setDefinition(json.optString("code"));
            project.setCcode(json.optString("code"));

            // A sign_count that StringUtil.isEmpty accepts becomes "0". Any other non-numeric text
            // makes Integer.valueOf throw NumberFormatException, which ends the whole parse.
            String sign_count=json.optString("sign_count");
            if(StringUtil.isEmpty(sign_count)){
                sign_count="0";
            }

            model.setSignCount(Integer.valueOf(sign_count));
            model.setProject(project);
            lists.add(model);

        }

        return  lists;

    }

    /**
     * Builds a two-level procedure tree. Each object in items becomes a node, and each entry of
     * its children array becomes a child node. Only child nodes get gxchecks, filled from their
     * own gxchecks array; deeper children arrays and top-level gxchecks are not read. Returns null
     * when items is missing or empty.
     */
    public static List<ProjectOnSignCountsModel> parseProjectProcedureInfo(JSONObject response){
        JSONArray fields = response.optJSONArray("items");
        if (fields == null || fields.length() == 0) {
            return null;
        }
        List<ProjectOnSignCountsModel> procedureInfoList = new ArrayList<>();
        for(int i = 0;i<fields.length();i++){
            JSONObject json = fields.optJSONObject(i);
            ProjectOnSignCountsModel model = new ProjectOnSignCountsModel();
            if(json == null){
                continue;
            }
            model.setGid(json.optString("gid"));
            model.setGxid(json.optString("gxid"));
            model.setState(json.optString("state"));
            model.setCstate(json.optString("cstate"));
            model.setParentid(json.optString("parentid"));
            model.setName(json.optString("name"));
            //child state
            JSONArray jsonArrayChild = json.optJSONArray("children");
            List<ProjectOnSignCountsModel> procedureChildInfoList = new ArrayList<>();
            // The null check in the loop condition lets a missing children array produce an empty
            // child list instead of failing.
            for(int j=0;jsonArrayChild!=null&&j<jsonArrayChild.length();j++){
                JSONObject jsonObject = jsonArrayChild.optJSONObject(j);
                ProjectOnSignCountsModel model1 = new ProjectOnSignCountsModel();
                model1.setGid(jsonObject.optString("gid"));
                model1.setGxid(jsonObject.optString("gxid"));
                model1.setState(jsonObject.optString("state"));
                model1.setCstate(jsonObject.optString("cstate"));
                model1.setParentid(jsonObject.optString("parentid"));
                model1.setName(jsonObject.optString("name"));
                //gxcheck
                JSONArray jsonObjectChecks = jsonObject.optJSONArray("gxchecks");
                List<ProjectOnSignStateIndexModel> indexModels = new ArrayList<>();
                // A child without gxchecks still gets an empty, non-null list.
                if (jsonObjectChecks!=null&&jsonObjectChecks.length()>0){
                    for (int k = 0; k < jsonObjectChecks.length(); k++) {
                        JSONObject jsonObject1 = jsonObjectChecks.optJSONObject(k);
                        ProjectOnSignStateIndexModel indexModel = new ProjectOnSignStateIndexModel();
                        indexModel.setGxid(jsonObject1.optString("gxid"));
                        indexModel.setCheckindex(jsonObject1.optString("checkindex"));
                        indexModel.setCheckstate(jsonObject1.optString("checkstate"));
                        indexModels.add(indexModel);
                    }
                }
                model1.setGxchecks(indexModels);
                //add to child list
                procedureChildInfoList.add(model1);
            }
            model.setChildren(procedureChildInfoList);
            procedureInfoList.add(model);
        }
        return procedureInfoList;
    }

    /**
     * Copies each sign record in items field by field into a ProjectOnSignDetailModel, keeping the
     * server's snake_case names. Returns null when items is missing or empty.
     */
    public static List<ProjectOnSignDetailModel>  parseSignDetailInfo(JSONObject response) {
        JSONArray fields = response.optJSONArray("items");
        if (fields == null || fields.length() == 0) {
            return null;
        }
        List<ProjectOnSignDetailModel> lists = new ArrayList<>();
        for (int i = 0; i < fields.length(); i++) {
            JSONObject json = fields.optJSONObject(i);
            if (json == null) {
                continue;
            }
            ProjectOnSignDetailModel model = new ProjectOnSignDetailModel();
            model.setGid(json.optString("gid"));
            model.setSign_date(json.optString("sign_date"));
            model.setUser_id(json.optString("user_id"));
            model.setUser_name(json.optString("user_name"));
            model.setProject_id(json.optString("project_id"));
            model.setProject_name(json.optString("project_name"));
            model.setSign_time(json.optString("sign_time"));
            model.setLocation(json.optString("location"));
            model.setLasttime(json.optString("lasttime"));
            model.setGx_id(json.optString("gx_id"));
            model.setGx_index(json.optString("gx_index"));
            model.setGxname(json.optString("gxname"));
            model.setSign_des(json.optString("sign_des"));
            model.setSign_position(json.optString("sign_position"));
            lists.add(model);

        }

        return lists;

    }

    /**
     * Builds photo entries from signPhotos. Path is the response's url plus the photo name, and
     * name is the bare photo name; e.g. url "sign/" and photo "p1.jpg" give path "sign/p1.jpg" and
     * name "p1.jpg". A missing url reads as an empty string, so path is then just the photo name.
     * Returns null when signPhotos is missing or empty.
     */
    public static List<SpotFile> parseSignDetailFile(JSONObject response) {
        JSONArray fields = response.optJSONArray("signPhotos");
        String url = response.optString("url");
        if (fields == null || fields.length() == 0) {
            return null;
        }
        List<SpotFile> lists = new ArrayList<>();
        for (int i = 0; i < fields.length(); i++) {
            JSONObject json = fields.optJSONObject(i);
            if (json == null) {
                continue;
            }
            SpotFile model = new SpotFile();
            model.setGid(json.optString("gid"));
            model.setPath(url + json.optString("photo"));
            model.setDescription(json.optString("info"));
            User user = new User();
            user.setRealName(json.optString("creater"));
            user.setId(json.optString("createrid"));
            model.setUploadedBy(user);
            // The upload time comes from lasttime, not from createtime as in parseLogDetail.
            model.setUploadedOn(json.optString("lasttime"));
            model.setName(json.optString("photo"));
            lists.add(model);

        }

        return lists;

    }

}
