/*
 * Carries an int gid and a video string from a server reply. Neither field has a setter, so
 * nothing in this class assigns them.
 */
package com.zenbetia.xinao.network.response.model.LivePublish;

import com.zenbetia.xinao.network.response.model.AServerResponse;

public class StartRecordVideoResponse extends AServerResponse{
	
	private int gid;
	private String video;
	
	public int getGid() {
		return gid;
	}

	public String getVideo() {
		return video;
	}
	
}
