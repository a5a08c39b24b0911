/*
 * Describes one review or closing meeting: its time, place, notes, creator and state, the sign
 * results of the invited users, and the opinions posted. The JSON keys "signs" and "views" are
 * mapped to signResults and opinions. Meetings order by creation time so that a list of them can
 * be sorted, and GetReviewAndCommitResponse checks the state string for "0" to find unfinished
 * meetings.
 */
package com.zenbetia.xinao.network.response.model.GetHSJDByPro;

import com.zenbetia.xinao.model.view.DangerDicBean;
import com.zenbetia.xinao.network.response.model.AServerModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 评审会和结项会model
 */

public class ReviewAndCommitInfo extends AServerModel implements Comparable<ReviewAndCommitInfo>,Serializable{

	private String gid;
	
	private String time;
	
	private String addr;
	
	private String info;
	
	private String createrid;
	
	private String creater;
	
	private String createtime;
	
	private String state;
	
	@SerializedName("signs")
	private List<SignResult> signResults;
	
	@SerializedName("views")
	private List<MeetingOpinion> opinions;
	
	private List<DangerDicBean> dangerDic;
	
	private String content;

	private String contentName;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContentName() {
		return contentName;
	}

	public void setContentName(String contentName) {
		this.contentName = contentName;
	}

	public List<DangerDicBean> getDangerDic() {
		return dangerDic;
	}

	public void setDangerDic(List<DangerDicBean> dangerDic) {
		this.dangerDic = dangerDic;
	}

	public String getGid() {
		return gid;
	}

	public String getTime() {
		return time;
	}

	public String getAddr() {
		return addr;
	}

	public String getInfo() {
		return info;
	}

	public String getCreaterid() {
		return createrid;
	}

	public String getCreater() {
		return creater;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getState() {
		return state;
	}

	public List<SignResult> getSignResults() {
		return signResults;
	}
	
	public List<MeetingOpinion> getOpinions() {
		return opinions;
	}

	/**
	 * Returns 1 for a null argument, which places this meeting after null. Otherwise it compares
	 * the createtime strings lexically, ignoring case, which matches time order only when both use
	 * the same fixed-width format. Both createtime values must be non-null.
	 */
	@Override
	public int compareTo(ReviewAndCommitInfo another) {
		if(another==null) return 1;
		return getCreatetime().compareToIgnoreCase(another.getCreatetime());
	}

}
