/*
 * Abstract, serializable base for records that subclasses fill from a cursor or JSON and turn back
 * into ContentValues, JSON or a map; it also holds a display name and sort letters.
 */
package com.zenbetia.android.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONObject;

public abstract class ASQLiteBean implements Serializable {

	//显示名称
	private String dispName;
	//首字母
	private String sortLetters = "";
	
	/**
	 * 从游标构造对象
	 * @param cursor 游标
	 */
	public abstract void buildFromCursor(Cursor cursor);
	
	/**
	 * 构造一个新实例
	 * @return
	 */
	public abstract ASQLiteBean createInstance();
	
	/**
	 * 复制至
	 * @param target
	 */
	public abstract void copyTo(ASQLiteBean target);
	
	/**
	 * 从Json fromJson
	 * @param jsonObject	构造时使用的数据
	 */
	public abstract boolean buildFromJson(JSONObject jsonObject);
	
	/**
	 * 转换为ContentValues
	 * @return
	 */
	public abstract ContentValues generateContentValues();

	/**
	 * 转换为Json对象
	 * @return
	 */
	public abstract JSONObject toJson();

	/**
	 * 转换为Map
	 * @return
	 */
	public abstract Map toMap();
	
	/**
	 * 验证对象数据有效性
	 * @return
	 */
	public abstract boolean isInvalid();
	
	/**
	 * 构造一个新实例
	 * @return
	 */
	public ASQLiteBean copy() {
		// copy relies on createInstance returning a fresh object of the subclass and copyTo
		// filling it, so the result is only as deep as copyTo makes it.
		ASQLiteBean obj = createInstance();
		copyTo(obj);
		return obj;
	}

    public String getDispName() {
        return dispName;
    }

    /**
     * Starts as the empty string, while the display name starts null.
     */
    public String getSortLetters() {
        return sortLetters;
    }

    public void setDispName(String dispName) {
        this.dispName = dispName;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
	
}
