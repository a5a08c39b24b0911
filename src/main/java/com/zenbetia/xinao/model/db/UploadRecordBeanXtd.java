/*
 * Records one file upload: its id, owning user, creation and success times, failure count, request
 * parameters, target url, request id and whether it is a POST. The values move between a Cursor,
 * ContentValues, a JSONObject and a string Map under the same nine keys, and each format has its
 * own form for the boolean flag. Only id has no setter, so it is fixed by the full constructor, a
 * cursor or JSON.
 */
package com.zenbetia.xinao.model.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenbetia.android.db.model.ASQLiteBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadRecordBeanXtd extends ASQLiteBean {

    private String id;
    private int userId;// 上传文件记录属于的用户ID
    private String createdOn; // 上传文件日期（文件路径名称）
    private String uploadedOn;// 上传成功的时间
    private int failedCount; // 上传失败的次数
    private String uploadParams; // 上传参数
    private String url; // 上传的url
    private int requestId;// 上传使用的请求ID
    private boolean isPost;// 上传文件是否为Post请求

    /**
     * createInstance returns a blank record from this constructor, and every field stays at its
     * Java default until filled.
     */
    public UploadRecordBeanXtd() {

    }

    /**
     * The parameter text comes before failedCount here, the reverse of the field order, so callers
     * passing positional arguments must follow this signature.
     */
    public UploadRecordBeanXtd(String id, int userId, String createdOn, String uploadedOn, String uploadParameter, int failedCount, String url, int requestId, boolean isPost) {
        this.id = id;
        this.userId = userId;
        this.createdOn = createdOn;
        this.uploadedOn = uploadedOn;
        this.uploadParams = uploadParameter;
        this.failedCount = failedCount;
        this.url = url;
        this.requestId = requestId;
        this.isPost = isPost;
    }

    @Override
    public ASQLiteBean createInstance() {
        return new UploadRecordBeanXtd();
    }

    @Override
    public void copyTo(ASQLiteBean target) {
        // Accepts only another UploadRecordBeanXtd and raises IllegalArgumentException for null or
        // any other bean.
        if (target == null || !(target instanceof UploadRecordBeanXtd)) {
            throw new IllegalArgumentException();
        }

    }

    @Override
    public void buildFromCursor(Cursor cur) {
        // All nine columns are looked up by name, so the query must return each of them;
        // getColumnIndex gives -1 for a missing column.
        int colIndex = 0;

        colIndex = cur.getColumnIndex("id");
        this.id = cur.getString(colIndex);

        colIndex = cur.getColumnIndex("userId");
        this.userId = cur.getInt(colIndex);

        colIndex = cur.getColumnIndex("createdOn");
        this.createdOn = cur.getString(colIndex);

        colIndex = cur.getColumnIndex("uploadedOn");
        this.uploadedOn = cur.getString(colIndex);

        colIndex = cur.getColumnIndex("failedCount");
        this.failedCount = cur.getInt(colIndex);

        colIndex = cur.getColumnIndex("uploadParams");
        this.uploadParams = cur.getString(colIndex);

        colIndex = cur.getColumnIndex("url");
        this.url = cur.getString(colIndex);

        colIndex = cur.getColumnIndex("requestId");
        this.requestId = cur.getInt(colIndex);

        colIndex = cur.getColumnIndex("isPost");
        // Only a stored 1 reads as true; 0, or any other number such as 2, reads as false.
        this.isPost = cur.getInt(colIndex)==1;


    }

    @Override
    public ContentValues generateContentValues() {
        ContentValues cv = new ContentValues();

        cv.put("id", id);
        cv.put("userId", userId);
        cv.put("createdOn", createdOn);
        cv.put("uploadedOn", uploadedOn);
        cv.put("failedCount", failedCount);
        cv.put("uploadParams", uploadParams);
        cv.put("url", url);
        cv.put("requestId", requestId);
        // The flag is written as the integer 1 or 0 to match the check in buildFromCursor.
        cv.put("isPost", isPost ? 1 : 0);

        return cv;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("id", id);
            jsonObject.put("userId", userId);
            jsonObject.put("createdOn", createdOn);
            jsonObject.put("uploadedOn", uploadedOn);
            jsonObject.put("failedCount", failedCount);
            jsonObject.put("uploadParams", uploadParams);
            jsonObject.put("url", url);
            jsonObject.put("requestId", requestId);
            // In JSON the flag is a real boolean and the ints are numbers, while null strings are
            // dropped because JSONObject.put removes the key for a null value.
            jsonObject.put("isPost", isPost);

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        return jsonObject;
    }

    @Override
    public boolean buildFromJson(JSONObject json) {
        id = json.optString("id");
        // optInt gives 0 for a missing or unconvertible value, so a record without failedCount
        // reads as never failed, and missing strings become ""; the method returns true for any
        // input.
        userId = json.optInt("userId");
        createdOn = json.optString("createdOn");
        uploadedOn = json.optString("uploadedOn");
        failedCount = json.optInt("failedCount");
        uploadParams = json.optString("uploadParams");
        url = json.optString("url");
        requestId=json.optInt("requestId");
        // optBoolean gives false for a missing key, so such a record reads as not POST.
        isPost=json.optBoolean("isPost");

        return true;
    }

    @Override
    public Map<String, String> toMap() {
        // Every value becomes a string: numbers go through String.valueOf and the flag becomes
        // "true" or "false", so a failedCount of 3 gives "3"; null string fields stay null.
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", id);
        map.put("userId", String.valueOf(userId));
        map.put("createdOn", createdOn);
        map.put("uploadedOn", uploadedOn);
        map.put("failedCount", String.valueOf(failedCount));
        map.put("uploadParams", uploadParams);
        map.put("url", url);
        map.put("requestId",String.valueOf(requestId));
        map.put("isPost",String.valueOf(isPost));

        return map;
    }

    @Override
    public boolean isInvalid() {
        return true;
    }

    public String getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public String getUploadedOn() {
        return uploadedOn;
    }

    public int getFailedCount() {
        return failedCount;
    }

    public String getUploadParams() {
        return uploadParams;
    }

    public String getUrl() {
        return url;
    }

    public int getRequestId() {
        return requestId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setUploadedOn(String uploadedOn) {
        this.uploadedOn = uploadedOn;
    }

    public void setFailedCount(int failedCount) {
        this.failedCount = failedCount;
    }

    public void setUploadParams(String uploadParams) {
        this.uploadParams = uploadParams;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public boolean isPost() {
        return isPost;
    }

    /**
     * The setter is named setPost to pair with the getter isPost, following JavaBeans naming for a
     * boolean property called post.
     */
    public void setPost(boolean post) {
        isPost = post;
    }
}
