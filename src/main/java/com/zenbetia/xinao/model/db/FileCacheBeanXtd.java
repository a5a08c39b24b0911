/*
 * Maps one file-cache row with five text columns, id, filter, path, createdOn and info, onto an
 * ASQLiteBean. The same five keys are used to read a Cursor and to write ContentValues, a
 * JSONObject or a Map. A renamed column therefore has to change in all of these methods together.
 */
package com.zenbetia.xinao.model.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenbetia.android.db.model.ASQLiteBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FileCacheBeanXtd extends ASQLiteBean {

    private String id;
    private String filter;
    private String path;
    private String createdOn;
    private String info;

    @Override
    public ASQLiteBean createInstance() {
        return new FileCacheBeanXtd();
    }

    @Override
    public void copyTo(ASQLiteBean target) {
        // Accepts only another FileCacheBeanXtd; null or any other bean type raises
        // IllegalArgumentException.
        if (target == null || !(target instanceof FileCacheBeanXtd)) {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public void buildFromCursor(Cursor cur) {
        // Each column is found by name, so the cursor must hold all five; getColumnIndex returns
        // -1 for a missing one.
        int colIndex = 0;

        colIndex = cur.getColumnIndex("id");
        this.id = cur.getString(colIndex);

        colIndex = cur.getColumnIndex("filter");
        this.filter = cur.getString(colIndex);

        colIndex = cur.getColumnIndex("path");
        this.path = cur.getString(colIndex);

        colIndex = cur.getColumnIndex("createdOn");
        this.createdOn = cur.getString(colIndex);

        colIndex = cur.getColumnIndex("info");
        this.info=cur.getString(colIndex);

    }

    @Override
    public ContentValues generateContentValues() {
        ContentValues cv = new ContentValues();

        cv.put("id", id);
        cv.put("filter", filter);
        cv.put("path", path);
        cv.put("createdOn", createdOn);
        cv.put("info",info);

        return cv;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();

        // JSONObject.put with a null value removes the key, so an unset field is absent from the
        // output rather than stored as null.
        try {
            jsonObject.put("id", id);
            jsonObject.put("filter", filter);
            jsonObject.put("createdOn", createdOn);
            jsonObject.put("path", path);
            jsonObject.put("info",info);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        return jsonObject;
    }

    @Override
    public boolean buildFromJson(JSONObject json) {
        // optString yields an empty string for a missing key, so a round trip through toJson turns
        // a null path into ""; the method reports success whatever the input holds.
        id = json.optString("id");
        filter = json.optString("filter");
        createdOn = json.optString("createdOn");
        path = json.optString("path");
        info=json.optString("info");

        return true;
    }

    @Override
    public Map toMap() {
        // Values are stored as they are, so null fields stay null in the map.
        Map<String,String> map = new HashMap<String, String>();
        map.put("id", id);
        map.put("filter", filter);
        map.put("path", path);
        map.put("createdOn", createdOn);
        map.put("info",info);

        return map;
    }

    @Override
    public boolean isInvalid() {
        return true;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getInfo() {return info;}

    public void setInfo(String info) {this.info = info;}
}
