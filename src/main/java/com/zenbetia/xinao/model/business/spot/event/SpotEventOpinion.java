/*
 * Opinion left on a spot event by a user. It records whether the user agrees, a comment, and
 * optional data such as a position, a danger relation string, an instance flag, a publish time and
 * view state. The four constructors fill growing subsets of these fields. Only the one taking view
 * fields reuses another constructor; the rest assign fields themselves. No constructor sets id or
 * publishedOn, which come only through setters. isPublished reports whether the publish time holds
 * text.
 */
package com.zenbetia.xinao.model.business.spot.event;

import com.zenbetia.xinao.model.business.ABusinessModel;
import com.zenbetia.xinao.model.business.User;
import com.z3app.android.util.StringUtil;

public class SpotEventOpinion extends ABusinessModel{
	private static final long serialVersionUID = 6077164701967577918L;
	
	private String id;
	/**
	 * No constructor assigns this, so it stays true unless setSpecial changes it afterwards.
	 */
	private boolean special = true;//默认为true
	private String eventId;
	private User raisedBy;
	private boolean isAgree;
	private String comments;
	private String position;//该质量验收项是被否决
	private String dangerDicRelation;
	private boolean instance;
    private String publishedOn;//发布动态时间
	//查看标记
	private boolean isViewed;
	private String viewedOn;//查看标记时间


	public boolean isInstance() {
		return instance;
	}

	public void setInstance(boolean instance) {
		this.instance = instance;
	}

	public String getDangerDicRelation() {
		return dangerDicRelation;
	}

	public void setDangerDicRelation(String dangerDicRelation) {
		this.dangerDicRelation = dangerDicRelation;
	}

	public SpotEventOpinion(String eventId, User raisedBy,
			String comments, boolean isAgree) {
		this.eventId = eventId;
		this.raisedBy = raisedBy;
		this.isAgree = isAgree;
		this.comments = comments;

	}

	public SpotEventOpinion(String eventId, User raisedBy,
			String comments, boolean isAgree, String position) {
		this.eventId = eventId;
		this.raisedBy = raisedBy;
		this.isAgree = isAgree;
		this.comments = comments;
		this.position = position;
	}

	public SpotEventOpinion(String eventId, User raisedBy,
							String comments, boolean isAgree, String position, String dangerDicRelation,boolean instance) {
		this.eventId = eventId;
		this.raisedBy = raisedBy;
		this.isAgree = isAgree;
		this.comments = comments;
		this.position = position;
		this.dangerDicRelation = dangerDicRelation;
		this.instance = instance;
	}

	public boolean isSpecial() {
		return special;
	}

	public void setSpecial(boolean special) {
		this.special = special;
	}

	/**
	 * Delegates to the four-argument constructor, then records the view flag and view time on top.
	 */
	public SpotEventOpinion(String eventId, User raisedBy,
			String comments, boolean isAgree,boolean isViewed, String viewedOn) {
		this(eventId,raisedBy,comments,isAgree);
		this.isViewed = isViewed;
		this.viewedOn = viewedOn;
	}


	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getId() {
		return id;
	}

	/**
	 * The parameter is named gid but is stored in id.
	 */
	public void setId(String gid) {
		this.id = gid;
	}

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public User getRaisedBy() {
		return raisedBy;
	}

	public void setRaisedBy(User raisedBy) {
		this.raisedBy = raisedBy;
	}

	public boolean isAgree() {
		return isAgree;
	}

	public void setAgree(boolean isAgree) {
		this.isAgree = isAgree;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getPublishedOn() {
		return publishedOn;
	}

	public void setPublishedOn(String publishedOn) {
		this.publishedOn = publishedOn;
	}

	public boolean isViewed() {
		return isViewed;
	}

	/**
	 * Writes the flag that isViewed returns; its name does not mirror the getter, so code that
	 * changes view state must call this method by name.
	 */
	public void setQueryState(boolean isViewed) {
		this.isViewed = isViewed;
	}

	public String getViewedOn() {
		return viewedOn;
	}

	public void setViewedOn(String viewedOn) {
		this.viewedOn = viewedOn;
	}

	public boolean isPublished() {
		// Decided only by StringUtil.isBlank on publishedOn, independent of isViewed or isAgree.
		return !StringUtil.isBlank(publishedOn);
	}
}
