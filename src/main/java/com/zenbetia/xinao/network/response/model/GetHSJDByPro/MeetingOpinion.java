/*
 * Holds one opinion posted at a review meeting: its text, any photo strings, and who created it
 * and when. Meeting records fill it from their views list, and it is only read here.
 */
package com.zenbetia.xinao.network.response.model.GetHSJDByPro;

import com.zenbetia.xinao.network.response.model.AServerModel;

import java.util.List;

/**
 * 评审会的会议意见
 */

public class MeetingOpinion extends AServerModel{
	private String creater;
	private String createtime;
	private String opinion;
	private List<String> photos;

	public String getOpinion() {
		return opinion;
	}

	public List<String> getPhotos() {
		return photos;
	}

	public String getCreater() {
		return creater;
	}

	public String getCreatetime() {
		return createtime;
	}

}
