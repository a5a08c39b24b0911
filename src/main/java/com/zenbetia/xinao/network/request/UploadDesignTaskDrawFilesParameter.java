/*
 * Assembles the form for uploading drawing files of a design task. proid and taskid come from the
 * project model's gid and did, gid, picnum and info from the response's design info, jhmen and
 * shmen from its task info, and the creator from the user. All four held objects are dereferenced
 * inside toMap, so none may be null when it runs.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.DesignTaskProjectModel;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.GetSJRWTaskDetailResponse;

import java.util.HashMap;
import java.util.Map;

public class UploadDesignTaskDrawFilesParameter implements RequestParameter.IRequestParameter {
	private User user;// 上传人
	private String deleteid; // 删除文件的ID
	private GetSJRWTaskDetailResponse detailData;
	private DesignTaskProjectModel detailmodel;

	public UploadDesignTaskDrawFilesParameter(String fileName, DesignTaskProjectModel detailmodel, GetSJRWTaskDetailResponse detailData, User user, String deleteid) {
		this.user = user;
		this.deleteid = deleteid;
		this.detailmodel = detailmodel;
		this.detailData = detailData;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		// Two different gid values are involved: the project model's gid becomes proid, while the
		// design info's gid becomes gid.
		map.put("proid", detailmodel.getGid());
		map.put("gid", detailData.getDesigninfo().getGid());
		map.put("taskid", detailmodel.getDid()); // 任务ID
		map.put("creater", user.getRealName());
		map.put("createrid", user.getId());
		// delfileid carries the deleteid string exactly as given; it is not split or checked here.
		map.put("delfileid", deleteid);
		map.put("picnum", detailData.getDesigninfo().getPicnum());
		map.put("info", detailData.getDesigninfo().getInfo());
		map.put("jhmen", detailData.getTaskinfo().getJhmen());
		map.put("shmen", detailData.getTaskinfo().getShmen());
		return map;
	}
}
