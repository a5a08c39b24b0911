package com.zenbetia.xinao.model.db;

import android.content.ContentValues;

import com.zenbetia.android.db.model.ASQLiteBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地表记录的基类：uniqueId 是表的自增主键 _rid（由子类在 buildFromCursor 中读入）。
 * JSON、Map 转换与复制都以 generateContentValues 的列为准；按 uniqueId 比较（即插入顺序）。
 */
public abstract class ABaseBeanXtd extends ASQLiteBean implements Comparable<ABaseBeanXtd> {

	private static final long serialVersionUID = 1L;

	protected int uniqueId;

	public int getUniqueId() {
		return uniqueId;
	}

	public void setUniqueId(int uniqueId) {
		this.uniqueId = uniqueId;
	}

	@Override
	public int compareTo(ABaseBeanXtd another) {
		int other = another == null ? 0 : another.uniqueId;
		return uniqueId < other ? -1 : (uniqueId == other ? 0 : 1);
	}

	/** 把本记录的列值与 uniqueId 复制到同类型的 target */
	@Override
	public void copyTo(ASQLiteBean target) {
		if (target == null || target.getClass() != getClass()) {
			throw new IllegalArgumentException();
		}
		ABaseBeanXtd bean = (ABaseBeanXtd) target;
		bean.uniqueId = uniqueId;
		JSONObject json = toJson();
		bean.buildFromJson(json);
	}

	/**
	 * 从 JSON 还原：借用 buildFromCursor 不方便，这里按列名把值放进 ContentValues 形式的
	 * 矩阵游标再交给 buildFromCursor 读取。
	 */
	@Override
	public boolean buildFromJson(JSONObject jsonObject) {
		if (jsonObject == null) {
			return false;
		}
		ContentValues cv = generateContentValues();
		String[] columns = cv.keySet().toArray(new String[0]);
		String[] allColumns = new String[columns.length + 1];
		allColumns[0] = "_rid";
		System.arraycopy(columns, 0, allColumns, 1, columns.length);
		android.database.MatrixCursor cursor = new android.database.MatrixCursor(allColumns, 1);
		Object[] row = new Object[allColumns.length];
		row[0] = jsonObject.optInt("_rid", uniqueId);
		for (int i = 0; i < columns.length; i++) {
			Object value = jsonObject.opt(columns[i]);
			row[i + 1] = value == JSONObject.NULL ? null : value;
		}
		cursor.addRow(row);
		try {
			if (cursor.moveToFirst()) {
				buildFromCursor(cursor);
			}
		} finally {
			cursor.close();
		}
		return true;
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("_rid", uniqueId);
			ContentValues cv = generateContentValues();
			for (String key : cv.keySet()) {
				Object value = cv.get(key);
				json.put(key, value == null ? JSONObject.NULL : value);
			}
		} catch (JSONException e) {
			// 列名与值都来自本记录，不会出错
		}
		return json;
	}

	@Override
	public Map toMap() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("_rid", uniqueId);
		ContentValues cv = generateContentValues();
		for (String key : cv.keySet()) {
			map.put(key, cv.get(key));
		}
		return map;
	}

	/** 列值都为空时视为无效记录 */
	@Override
	public boolean isInvalid() {
		ContentValues cv = generateContentValues();
		for (String key : cv.keySet()) {
			if (cv.get(key) != null) {
				return false;
			}
		}
		return true;
	}
}
