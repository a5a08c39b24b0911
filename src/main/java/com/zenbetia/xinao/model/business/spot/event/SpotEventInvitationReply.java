/*
 * Reply from a user to an event invitation. It holds the event id, the replying user, a comment,
 * an accept flag and a reply time. The four-argument constructor delegates to the full one with a
 * null reply time, leaving that time to setReplyTime later.
 */
package com.zenbetia.xinao.model.business.spot.event;

import com.zenbetia.xinao.model.business.ABusinessModel;
import com.zenbetia.xinao.model.business.User;
import com.z3app.android.util.StringUtil;

/**
 * 邀请事件回复
 */
public class SpotEventInvitationReply extends ABusinessModel {

	private static final long serialVersionUID = 6077164701967577918L;
	
	private String eventId;
	private User from;
	private String comments;
	private boolean accept; 
	private String replyTime;
	
	public SpotEventInvitationReply(String eventId, User from,
			String comments, boolean accept) {
		this(eventId, from, comments, accept, null);
	}

	public SpotEventInvitationReply(String eventId, User from,
			String comments, boolean accept, String replyTime) {
		this.eventId = eventId;
		this.from = from;
		this.comments = comments;
		this.accept = accept;
		this.replyTime = replyTime;
	}

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public User getFrom() {
		return from;
	}

	public void setFrom(User from) {
		this.from = from;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public boolean isAccept() {
		return accept;
	}

	public void setAccept(boolean accept) {
		this.accept = accept;
	}

	public String getReplyTime() {
		return replyTime;
	}

	public void setReplyTime(String replyTime) {
		this.replyTime = replyTime;
	}
	
	
	/**
	 * 是否已经回复过
	 */
	public boolean isReplied() {
		// Decided only by StringUtil.isBlank on the reply time, not by accept or comments. An
		// accepted reply whose time is blank therefore still reads as not replied.
		return !StringUtil.isBlank(replyTime);
	}
	
	

}
