/*
 * Holds one user record and converts it between a SQLite row, ContentValues, a flat map, a
 * JSONObject and a display string, as an ASQLiteBean subclass. buildFromCursor reads columns by
 * fixed position while generateContentValues writes them by name, so both must follow the same
 * column layout. toJson is built only from toMap, and both write the two boolean flags as 1 or 0,
 * which is the form buildFromJson parses back. Fields are filled either by the setters or by one
 * of the build methods.
 */
package com.zenbetia.xinao.model.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenbetia.android.db.model.ASQLiteBean;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class UserBeanXtd extends ASQLiteBean {
    private static final long serialVersionUID = 1L;

    /**
     * Row id taken from cursor column 0; it has no setter and is left out of toMap and
     * generateContentValues, so it is only known after loading from the database.
     */
    private int _rid;
    private int id; // int 编号
    private String username; // String 用户名
    private String trueName; // String 真实姓名
    private boolean coordinate; // boolean 是否设置了坐标
    private String departName; // String 机构名称
    private String departCode; // String 机构代码
    private boolean isOffline; // boolean 是否是离线状态
    private int level; // int 分级
    private String companyid;
    private String company;
    /**
     * None of the conversion methods read or write this list, so it is kept only through its
     * setter and getter and is lost on a round trip through the database, map or JSON.
     */
    private ArrayList<String> userFunctions;
    /**
     * These four start as empty strings rather than null, but buildFromCursor overwrites them with
     * whatever the cursor returns.
     */
    private String tel="";
    private String imei="";
    private String avatarBig="";
    private String avatarSmall="";


    public int getRid() {
        return _rid;
    }
    public int getid() {
        return id;
    }
    public void setid(int value) {
        id = value;
    }
    public String getusername() {
        return username;
    }
    public void setusername(String value) {
        username = value;
    }
    public String getTrueName() {
        return trueName;
    }
    public void setTrueName(String value) {
        trueName = value;
    }
    public String getDepartName() {
        return departName;
    }
    public void setDepartName(String value) {
        departName = value;
    }
    public int getLevel() {
        return level;
    }
    public void setLevel(int value) {
        level = value;
    }
    public String getDepartCode() {
        return departCode;
    }
    public void setDepartCode(String value) {
        departCode = value;
    }
    public boolean getCoordinate() {
        return coordinate;
    }
    public void setCoordinate(boolean value) {
        coordinate = value;
    }
    public ArrayList<String> getUserFunctions() {
        return userFunctions;
    }
    public void setUserFunctions(ArrayList<String> value) {
        userFunctions = value;
    }
    public boolean isOffline() {
        return isOffline;
    }
    public void setOffline(boolean value) {
        isOffline = value;
    }
    public String getcompanyid() {
        return companyid;
    }
    public void setcompanyid(String value) {
        companyid = value;
    }
    public String getcompany() {
        return company;
    }
    public void setcompany(String value) {
        company = value;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getAvatarBig() {
        return avatarBig;
    }

    public void setAvatarBig(String avatarBig) {
        this.avatarBig = avatarBig;
    }

    public String getAvatarSmall() {
        return avatarSmall;
    }

    public void setAvatarSmall(String avatarSmall) {
        this.avatarSmall = avatarSmall;
    }

    @Override
    public String toString() {
        // Builds display text by plain concatenation without escaping quotes in the values,
        // separately from toMap and toJson.
        String userJson = "\"User\":{"
                + "\"id\":" + id
                + ",\"username\":\"" + username + "\""
                + ",\"trueName\":\"" + trueName + "\""
                + ",\"coordinate\":" + coordinate
                + ",\"departName\":\"" + departName + "\""
                + ",\"departCode\":\"" + departCode + "\""
                + ",\"level\":" + level + "\""
                + ",\"isOffline\":" + isOffline + "\""
                + ",\"companyid\":" + companyid + "\""
                + ",\"company\":" + company + "\""
                + ",\"tel\":" + tel + "\""
                + ",\"imei\":" + imei + "\""
                + ",\"avatarBig\":" + avatarBig + "\""
                + ",\"avatarSmall\":" + avatarSmall
                + "}" + "}";

        return userJson;
    }

    @Override
    public ASQLiteBean createInstance() {

        // Returns a new bean with every field at its default, including the four empty-string
        // fields.
        return new UserBeanXtd();
    }

    @Override
    public void copyTo(ASQLiteBean obj) {
        // Null or any object that is not a UserBeanXtd raises IllegalArgumentException; for an
        // accepted target no fields are copied.
        if (obj == null || !(obj instanceof UserBeanXtd)) {
            throw new IllegalArgumentException();
        }

    }

    @Override
    public JSONObject toJson() {
        // Returns null instead of throwing if building the JSONObject from toMap fails, so callers
        // must check the result.
        JSONObject obj = null;

        try {
            obj = new JSONObject(this.toMap());
        } catch (Exception e) {
        }

        return obj;
    }

    @Override
    public boolean buildFromJson(JSONObject json) {
        if (json == null) {
            return false;
        }

        try {
            // Keys are matched case-insensitively and unknown keys are ignored; number and flag
            // values are read as strings and parsed with Integer.parseInt.
            Iterator<String> itr = json.keys();
            String key = null;
            while (itr.hasNext()) {
                key = itr.next().toString();
                if (key.equalsIgnoreCase("id")) {
                    id = Integer.parseInt(json.getString(key));
                } else if (key.equalsIgnoreCase("username")) {
                    username = json.getString(key);
                } else if (key.equalsIgnoreCase("trueName")) {
                    trueName = json.getString(key);
                } else if (key.equalsIgnoreCase("coordinate")) {
                    // A flag is true only for 1: {"coordinate":"1"} sets true, "0" or "2" sets
                    // false, and a non-number makes the whole method return false.
                    int tmp = Integer.parseInt(json.getString(key));
                    coordinate = (tmp == 1);
                } else if (key.equalsIgnoreCase("departName")) {
                    departName = json.getString(key);
                } else if (key.equalsIgnoreCase("departCode")) {
                    departCode = json.getString(key);
                } else if (key.equalsIgnoreCase("level")) {
                    level = Integer.parseInt(json.getString(key));
                } else if (key.equalsIgnoreCase("isOffline")) {
                    int tmp = Integer.parseInt(json.getString(key));
                    isOffline = (tmp == 1);
                } else if (key.equalsIgnoreCase("companyid")) {
                    companyid = json.getString(key);
                } else if (key.equalsIgnoreCase("company")) {
                    company = json.getString(key);
                } else if (key.equalsIgnoreCase("tel")) {
                    tel = json.getString(key);
                } else if (key.equalsIgnoreCase("imei")) {
                    imei = json.getString(key);
                } else if (key.equalsIgnoreCase("avatarBig")) {
                    avatarBig = json.getString(key);
                } else if (key.equalsIgnoreCase("avatarSmall")) {
                    avatarSmall = json.getString(key);
                }
            }
        } catch (Exception e) {
            // Any failure ends the loop and returns false, but fields set from keys read before
            // the failure keep their new values.
            return false;
        }
        return true;
    }

    @Override
    public Map<String, Object> toMap() {
        // Hashtable rejects null values with NullPointerException, which is why every String field
        // is replaced by an empty string when null.
        Map<String, Object> map = new Hashtable<String, Object>();
        map.put("id", id);
        map.put("username", username == null ? "" : username);
        map.put("trueName", trueName == null ? "" : trueName);
        // Booleans are stored as 1 or 0, the same encoding used in the database columns and parsed
        // by buildFromJson.
        map.put("coordinate", coordinate ? 1 : 0);
        map.put("departName", departName == null ? "" : departName);
        map.put("departCode", departCode == null ? "" : departCode);
        map.put("level", level);
        map.put("isOffline", isOffline ? 1 : 0);
        map.put("companyid", companyid == null ? "" : companyid);
        map.put("company", company == null ? "" : company);
        map.put("tel", tel == null ? "" : tel);
        map.put("imei", imei == null ? "" : imei);
        map.put("avatarBig", avatarBig == null ? "" : avatarBig);
        map.put("avatarSmall", avatarSmall == null ? "" : avatarSmall);
        return map;
    }

    @Override
    public boolean isInvalid() {
        // Reports true for every instance, whatever its field values.
        return true;
    }

    @Override
    public void buildFromCursor(Cursor cursor) {
        // Columns are read by position, so the query must return _rid first and then the fields in
        // the order generateContentValues lists them; a different projection shifts every value.
        _rid = cursor.getInt(0);
        id = cursor.getInt(1);
        username = cursor.getString(2);
        trueName = cursor.getString(3);
        // Any stored value other than 1, including 0, gives false.
        coordinate = (cursor.getInt(4) == 1) ? true : false;
        departName = cursor.getString(5);
        departCode = cursor.getString(6);
        level = cursor.getInt(7);
        isOffline = (cursor.getInt(8) == 1) ? true : false;
        companyid = cursor.getString(9);
        company = cursor.getString(10);
        tel = cursor.getString(11);
        imei = cursor.getString(12);
        avatarBig = cursor.getString(13);
        avatarSmall = cursor.getString(14);
    }

    @Override
    public ContentValues generateContentValues() {
        ContentValues values = new ContentValues();

        // _rid is not written here; the keys are column names, so renaming one requires the same
        // change in the table and in the cursor column order.
        values.put("id", id);
        values.put("username", username);
        values.put("trueName", trueName);
        values.put("coordinate", coordinate ? 1 : 0);
        values.put("departName", departName);
        values.put("departCode", departCode);
        values.put("level", level);
        values.put("isOffline", isOffline ? 1 : 0);
        values.put("companyid", companyid);
        values.put("company", company);
        values.put("tel", tel);
        values.put("imei", imei);
        values.put("avatarBig", avatarBig);
        values.put("avatarSmall", avatarSmall);

        return values;
    }


}
