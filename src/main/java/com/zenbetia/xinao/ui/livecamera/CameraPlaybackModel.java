/*
 * Holds one camera-to-project binding as read from the server. CameraPartListActivity sends ccode,
 * createtime and unbindtime as its playback query and copies cname onto each segment as a label.
 * An empty unbindtime there marks a binding still in force and is replaced by the current time.
 */
package com.zenbetia.xinao.ui.livecamera;

import java.io.Serializable;

public class CameraPlaybackModel implements Serializable {
	private String gid;
	private String proid;
	private String ccode;
	private String cname;
	private String createtime;
	private String unbindtime;
	private String state;

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getProid() {
		return proid;
	}

	public void setProid(String proid) {
		this.proid = proid;
	}

	public String getCcode() {
		return ccode;
	}

	public void setCcode(String ccode) {
		this.ccode = ccode;
	}


	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getUnbindtime() {
		return unbindtime;
	}

	public void setUnbindtime(String unbindtime) {
		this.unbindtime = unbindtime;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}


	/**
	 * Sets the four fields that the playback query and labels use, and leaves gid, proid and state
	 * null.
	 */
	public CameraPlaybackModel(String ccode, String cname, String createtime, String unbindtime) {
		this.ccode = ccode;
		this.cname = cname;
		this.createtime = createtime;
		this.unbindtime = unbindtime;
	}
	public CameraPlaybackModel(){

	}
}
