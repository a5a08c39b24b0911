/*
 * Abstract base for spot events. It holds identifiers, status text, time strings, permission
 * flags, the linked project, and the users and spot records tied to an event. Subclasses read the
 * protected fields directly, while the private ones go only through accessors. The list getters
 * and adders store whatever ListUtil.getSafeList returns back into the field before use, and
 * getNewSpotInfo creates an empty SingleSpotInfo on first read. Events order by their
 * creation-time string.
 */
package com.zenbetia.xinao.model.business.spot.event;

import com.zenbetia.xinao.model.business.ABusinessModel;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.util.ListUtil;

import java.util.List;

/**
 * Natural ordering compares createdOn as text, so sorting is chronological only when every event
 * uses the same fixed-width time layout.
 */
public abstract class ASpotEvent extends ABusinessModel implements Comparable<ASpotEvent>{

	private static final long serialVersionUID = -576725927214549939L;
	protected String id;
	private String orderId;//任务单编号
	protected String type;
	protected String location;
	private String content;//续建、变更、考核（内容）
    //变更单编号
    private String contentName;
	protected String createdOn;
	protected String requiredTime;//要求完成时限
	protected String completedOn;//任务处理时间
	protected String status;//任务状态
    private String stateName;//任务处理状态
	protected String comments;
	protected Project project;
	private boolean canCheck; //是否可以校验
	private boolean isBudgetCheck; //是否通过开仓预算检验, true为通过开仓预算检验，false为未通过开仓预算检验
	private boolean canEdit;  //当前登录用户是否有权限更改变更单信息
	protected boolean candel;  //当前登录用户是否有权限删除变更单信息
    private boolean overstate;//变更单开工、完工超期  false：未超期   true：超期
	//核心事件需要用到
	protected User raisedBy; //发起人
    protected List<User> raisedByForChange;//续建变更 变更法人 可以多个
	protected User finishedBy; //事件处理人
	/*
	 * 被通知的用户
	 */
	protected List<User> involvedUsers;
	/*
	 * 被处理的信息
	 */
	protected List<SingleSpotInfo> spotInfos;
    //被验收信息
    protected SingleSpotInfo newSpotInfo;
    //续建变更的邀请他人
    protected List<User> yaoqingUSers;
    /**
     * Stored as a plain int with no range check, so a value outside the two listed in the field
     * comment is kept as given.
     */
    private int visaSign;//签证标识（1：有签证标识。0：无签证标识）

    public String getContentName() {
        return contentName;
    }

    /**
     * The parameter is named content, but it is written to contentName; the separate content field
     * is left untouched.
     */
    public void setContentName(String content) {
        this.contentName = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<User> getYaoqingUSers() {
        return yaoqingUSers;
    }

    public void setYaoqingUSers(List<User> yaoqingUSers) {
        this.yaoqingUSers = yaoqingUSers;
    }

    public boolean isOverstate() {
        return overstate;
    }

    public void setOverstate(boolean overstate) {
        this.overstate = overstate;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public int getVisaSign() {
        return visaSign;
    }

    public void setVisaSign(int visaSign) {
        this.visaSign = visaSign;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }
    public boolean isBudgetCheck() {
        return isBudgetCheck;
    }

    public void setBudgetCheck(boolean budgetCheck) {
        isBudgetCheck = budgetCheck;
    }
    public boolean isCanCheck() {
        return canCheck;
    }

    public void setCanCheck(boolean canCheck) {
        this.canCheck = canCheck;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public boolean isCandel() {
        return candel;
    }

    public void setCandel(boolean candel) {
        this.candel = candel;
    }

    public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public Project getProject() {
		return project;
	}
	public void setProject(Project project) {
		this.project = project;
	}
	public User getRaisedBy() {
		return raisedBy;
	}
	public void setRaisedBy(User raisedBy) {
		this.raisedBy = raisedBy;
	}

    public List<User> getRaisedByForChange() {
        return raisedByForChange;
    }

    public void setRaisedByForChange(List<User> raisedByForChange) {
        this.raisedByForChange = raisedByForChange;
    }

    public User getFinishedBy() {
		return finishedBy;
	}
	public void setFinishedBy(User finishedBy) {
		this.finishedBy = finishedBy;
	}
	public List<User> getInvolvedUsers() {
		// Writes the normalised list back into the field. The caller therefore receives the same
		// list object that later getters and addInvolvedUser work on, and edits made through it
		// change this event.
		involvedUsers = ListUtil.getSafeList(involvedUsers);
		return involvedUsers;
	}
	public void setInvolvedUsers(List<User> involvedUsers) {
		this.involvedUsers = involvedUsers;
	}
	public void addInvolvedUser(User user) {
		// Normalises the field the same way as the getter before appending, so adding works even
		// when no list was ever set, provided getSafeList returns a modifiable list.
		involvedUsers = ListUtil.getSafeList(involvedUsers);
		involvedUsers.add(user);
	}
	public List<SingleSpotInfo> getSpotInfos() {
		spotInfos = ListUtil.getSafeList(spotInfos);
		return spotInfos;
	}
	public void setSpotInfos(List<SingleSpotInfo> spotInfos) {
		this.spotInfos = spotInfos;
	}
	public void addSpotInfo(SingleSpotInfo spotInfo) {
		// Same write-back normalisation as getSpotInfos before appending the new record.
		spotInfos = ListUtil.getSafeList(spotInfos);
		spotInfos.add(spotInfo);
	}
    public SingleSpotInfo getNewSpotInfo() {
        // Creates an empty SingleSpotInfo on first read and keeps it, so repeated calls return the
        // same object. Passing null to setNewSpotInfo clears it, and the next read creates a fresh
        // one.
        if (newSpotInfo == null) {
            newSpotInfo = new SingleSpotInfo();
        }
        return newSpotInfo;
    }

    public void setNewSpotInfo(SingleSpotInfo newSpotInfo) {
        this.newSpotInfo = newSpotInfo;
    }

	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	
	
	public String getCreatedOn() {
		return createdOn;
	}
	public void setCreatedOn(String createdOn) {
		this.createdOn = createdOn;
	}
	
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getRequiredTime() {
		return requiredTime;
	}
	public void setRequiredTime(String requiredTime) {
		this.requiredTime = requiredTime;
	}
	public String getComments() {
		return comments;
	}
	public void setComments(String comments) {
		this.comments = comments;
	}
	public String getCompletedOn() {
		return completedOn;
	}
	public void setCompletedOn(String completedOn) {
		this.completedOn = completedOn;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	@Override
	public int compareTo(ASpotEvent another) {
		// A null argument sorts after this event.
		if (another == null) {
			return 1;
		}
		// Case-insensitive text comparison of the two createdOn strings. If either event's
		// createdOn is null, this throws NullPointerException.
		return getCreatedOn().compareToIgnoreCase(another.getCreatedOn());
	}

}
