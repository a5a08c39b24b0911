package com.zenbetia.xinao.model.business.stationLog;

import com.zenbetia.xinao.model.business.ABusinessModel;

/**
 * 场站日志检查项
 */
public class StationLogCheckItemModel extends ABusinessModel {

	private static final long serialVersionUID = 1L;

	private String gid;
	private String name;
	private String alias;
	private String type;
	private String defaultvalue;
	private String visible;
	private String edit;
	private String value;

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDefaultvalue() {
		return defaultvalue;
	}

	public void setDefaultvalue(String defaultvalue) {
		this.defaultvalue = defaultvalue;
	}

	public String getVisible() {
		return visible;
	}

	public void setVisible(String visible) {
		this.visible = visible;
	}

	public String getEdit() {
		return edit;
	}

	public void setEdit(String edit) {
		this.edit = edit;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
