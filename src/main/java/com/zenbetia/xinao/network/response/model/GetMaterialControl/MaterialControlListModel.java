/*
 * One row of the material-control list, delivered through BaseGetProjectListResponse: ids and
 * names for the schedule, the project and the progress step, plus timestamps and a state. All
 * values are strings with getters only, so callers cannot change a row and must parse numeric text
 * such as zjgly themselves.
 */
package com.zenbetia.xinao.network.response.model.GetMaterialControl;

import com.zenbetia.xinao.network.response.model.AServerModel;

public class MaterialControlListModel extends AServerModel{
	
	/**
	 * id
	 */
	private String gid;
	/**
	 * 进度单id
	 */
	private String typeid;
	/**
	 * 进度单名称
	 */
	private String typename;
	/**
	 * 编号
	 */
	private String code;
	/**
	 * 项目名称
	 */
	private String name;
	/**
	 * 组价工程量
	 */
	private String zjgly;
	/**
	 * 进度id
	 */
	private String process;
	/**
	 * 进度名称
	 */
	private String processname;
	/**
	 * createtiem 创建时间
	 */
	private String createtiem;
	/**
	 * 更新时间
	 */
	private String updatetime;
	/**
	 * 状态
	 */
	private String state;
	
	public String getGid() {
		return gid;
	}
	public String getTypeid() {
		return typeid;
	}
	public String getTypename() {
		return typename;
	}
	public String getCode() {
		return code;
	}
	public String getName() {
		return name;
	}
	public String getZjgly() {
		return zjgly;
	}
	public String getProcess() {
		return process;
	}
	public String getProcessname() {
		return processname;
	}
	public String getCreatetiem() {
		return createtiem;
	}
	public String getUpdatetime() {
		return updatetime;
	}
	public String getState() {
		return state;
	}
	
	
}
