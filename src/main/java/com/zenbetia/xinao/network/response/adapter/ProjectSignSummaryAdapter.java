/*
 * Maps sign-summary records from the server into business ProjectSignSummary objects, one per
 * record and in record order. Each summary gets a new User and a new Project holding only ids and
 * names, plus the sign date, time and count.
 */
package com.zenbetia.xinao.network.response.adapter;

import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.response.model.GetProjectSignSummaryRecordsResponse.GetProjectSignSummaryRecordsResponse;
import com.zenbetia.xinao.network.response.model.GetProjectSignSummaryRecordsResponse.ProjectSignSummary;

import java.util.ArrayList;
import java.util.List;

public class ProjectSignSummaryAdapter
		extends
		AModelAdapter<ProjectSignSummary, com.zenbetia.xinao.model.business.spot.sign.ProjectSignSummary> {
	private static ProjectSignSummaryAdapter instance = new ProjectSignSummaryAdapter();

	public static ProjectSignSummaryAdapter getInstance() {
		return instance;
	}
	
	/**
	 * An empty records list yields an empty result, but the records list must not be null, or the
	 * loop throws NullPointerException.
	 */
	public List<com.zenbetia.xinao.model.business.spot.sign.ProjectSignSummary> adapt(GetProjectSignSummaryRecordsResponse response) {
		List<ProjectSignSummary> records = response.getRecords();
		List<com.zenbetia.xinao.model.business.spot.sign.ProjectSignSummary> signs = new ArrayList<com.zenbetia.xinao.model.business.spot.sign.ProjectSignSummary>();
		for (ProjectSignSummary record: records) {
			signs.add(adapt(record));
		}
		return signs;
	}

	@Override
	public com.zenbetia.xinao.model.business.spot.sign.ProjectSignSummary adapt(ProjectSignSummary serverModel) {
		com.zenbetia.xinao.model.business.spot.sign.ProjectSignSummary sign = new com.zenbetia.xinao.model.business.spot.sign.ProjectSignSummary();
		
		User user = new User();
		user.setId(serverModel.getUserId());
		user.setRealName(serverModel.getUserName());
		// The signer is stored through setSignedBy, whereas the detail adapter uses setUser.
		sign.setSignedBy(user);
		
		Project project = new Project();
		project.setId(serverModel.getProjectId());
		project.setName(serverModel.getProjectName());
		project.setDefinition(serverModel.getProjectCode());
		sign.setProject(project);
		
		// Date and time arrive as separate values and are stored separately, with no combining
		// done here.
		sign.setSignedOn(serverModel.getDate());
		sign.setSignTime(serverModel.getTime());
		sign.setSignCount(serverModel.getSignCount());
		
		return sign;
	}

}
