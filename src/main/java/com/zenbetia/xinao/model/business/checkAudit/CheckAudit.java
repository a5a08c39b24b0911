package com.zenbetia.xinao.model.business.checkAudit;

import com.zenbetia.xinao.model.business.ABusinessModel;
import com.zenbetia.xinao.model.business.User;
import java.util.ArrayList;
import java.util.List;

/**
 * 巡检记录：名称、涉及金额、巡检人、执行人、状态和巡查时间
 */
public class CheckAudit extends ABusinessModel {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String involvedMoney;
	private User createdBy;
	private String createdOn;
	private int state;
	private String stateDesc;
	private String designatedTime;
	private List<User> executedBy = new ArrayList<User>();

	public void addExecutedBy(User user) {
		if (executedBy == null) {
			executedBy = new ArrayList<User>();
		}
		executedBy.add(user);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getInvolvedMoney() {
		return involvedMoney;
	}

	public void setInvolvedMoney(String involvedMoney) {
		this.involvedMoney = involvedMoney;
	}

	public User getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(User createdBy) {
		this.createdBy = createdBy;
	}

	public String getCreatedOn() {
		return createdOn;
	}

	public void setCreatedOn(String createdOn) {
		this.createdOn = createdOn;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getStateDesc() {
		return stateDesc;
	}

	public void setStateDesc(String stateDesc) {
		this.stateDesc = stateDesc;
	}

	public String getDesignatedTime() {
		return designatedTime;
	}

	public void setDesignatedTime(String designatedTime) {
		this.designatedTime = designatedTime;
	}

	public List<User> getExecutedBy() {
		return executedBy;
	}

	public void setExecutedBy(List<User> executedBy) {
		this.executedBy = executedBy;
	}
}
