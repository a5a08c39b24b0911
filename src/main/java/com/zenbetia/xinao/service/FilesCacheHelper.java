/*
 * Keeps a database index of files saved for a procedure. Each record holds a file path, a filter
 * key built from the project, procedure, check application and user ids, and a JSON info string.
 * cacheProcedureFiles writes records. findCachedVideos reads them back by the same filter and
 * prunes rows whose file is gone. deleteFileAtPath removes a file and its rows, and
 * getAdditionalInfoOfFile returns the info. All queries are SQL condition strings built with
 * escapeSql.
 */
package com.zenbetia.xinao.service;

import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.db.FileCacheDao;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.procedure.AProcedure2;
import com.zenbetia.xinao.model.business.procedure.ProcedureCheckApplication;
import com.zenbetia.xinao.model.db.FileCacheBeanXtd;
import com.zenbetia.xinao.util.FileHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FilesCacheHelper
{
    private static FilesCacheHelper instance = new FilesCacheHelper();

    public static FilesCacheHelper getInstance()
    {
        return instance;
    }

    public String getProcedureFilesCacheDirectory()
    {
        return FileHelper.getInstance().getMediaPath() + "/Procedures";
    }

    /**
     * Returns at once if the file does not exist. The filter must be built exactly as in
     * findCachedVideos, or the record can never be found again. For example, project 3, procedure
     * 7, application id 0 and user 12 give 3_7_0_12.
     */
    public void cacheProcedureFiles(String filePath,Project project, AProcedure2 procedure, ProcedureCheckApplication checkApplication, User user, String recordVideoId)
    {
        // 检查文件是否存在
        if(!FileHelper.getInstance().hasFile(filePath))
        {
            return;
        }

        // 未关联申请时使用0
        String suffix = "0";
        // An id of zero or below means no linked application and keeps "0"; an id of 15 gives
        // "15".
        if(checkApplication.getId() > 0)
        {
            suffix = String.valueOf(checkApplication.getId());
        }

        // 生成filter
        String filter = project.getId() + "_" + procedure.getId() + "_" + suffix + "_" + user.getId();

        FileCacheBeanXtd fileCacheBeanXtd = new FileCacheBeanXtd();
        fileCacheBeanXtd.setId(String.valueOf(System.currentTimeMillis()));
        fileCacheBeanXtd.setFilter(filter);
        fileCacheBeanXtd.setPath(filePath);
        fileCacheBeanXtd.setCreatedOn("");

        JSONObject jsonObject = new JSONObject();

        try
        {
            // putOpt adds nothing when recordVideoId is null, so the info string is then {}.
            jsonObject.putOpt("recordVideoId", recordVideoId);
        }
        catch(JSONException e)
        {
            // A failure is only logged; the record is still inserted with whatever JSON was built.
            LogUtil.e(this, e);
        }

        fileCacheBeanXtd.setInfo(jsonObject.toString());
        FileCacheDao.getInstance().insert(fileCacheBeanXtd);
    }

    public List<String> findCachedVideos(Project project, AProcedure2 procedure, ProcedureCheckApplication checkApplication, User user)
    {
        List<String> resultFileList = new ArrayList<String>();
        // 未关联申请时使用0
        String suffix = "0";
        if(checkApplication.getId() > 0)
        {
            suffix = String.valueOf(checkApplication.getId());
        }

        // 生成filter
        String filter = project.getId() + "_" + procedure.getId() + "_" + suffix + "_" + user.getId();

        String condition = " filter = '" + escapeSql(filter) + "'";
        List<FileCacheBeanXtd> cacheFileList = FileCacheDao.getInstance().queryList(condition);

        // Paths of records whose file still exists are returned in queryList order. Records whose
        // file is missing are removed through deleteFileAtPath, so stale rows do not build up.
        for(FileCacheBeanXtd cacheBeanXtd : cacheFileList)
        {
            // 检查文件是否存在
            if(FileHelper.getInstance().hasFile(cacheBeanXtd.getPath()))
            {
                resultFileList.add(cacheBeanXtd.getPath());
            }
            else
            {
                // delete
                deleteFileAtPath(cacheBeanXtd.getPath());
            }
        }

        return resultFileList;
    }

    /**
     * Deletes the file first, then the database rows whose path equals filePath, matched as an
     * escaped string literal.
     */
    public void deleteFileAtPath(String filePath)
    {
        // 删除文件
        FileHelper.getInstance().deleteSDFile(filePath);

        // 删除数据库记录
        String condition = "path = '" + escapeSql(filePath) + "'";
        FileCacheDao.getInstance().delete(condition);
    }

    public String getAdditionalInfoOfFile(String filePath)
    {
        // Stays empty when no record matches. Otherwise it holds the JSON stored by
        // cacheProcedureFiles, for example {"recordVideoId":"v1"}.
        String result = "";
        String condition = " path = '" + escapeSql(filePath) + "'";
        FileCacheBeanXtd cacheBeanXtd = FileCacheDao.getInstance().queryOne(condition);

        if(cacheBeanXtd != null)
        {
            result = cacheBeanXtd.getInfo();
        }

        return result;
    }

    // 转义SQL字符串字面量中的单引号
    private static String escapeSql(String value)
    {
        // Doubles each single quote, so a'b becomes a''b inside the quoted literal; null is
        // returned as null.
        return value == null ? null : value.replace("'", "''");
    }
}
