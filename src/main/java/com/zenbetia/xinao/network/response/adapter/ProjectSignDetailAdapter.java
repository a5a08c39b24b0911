/*
 * Maps sign-detail records from the server into business ProjectSignDetail objects. Each object
 * carries a minimal User, a minimal Project and its list of timestamped locations. adapt(response)
 * walks the records in order and calls the single-record adapt for each one, which in turn calls
 * adaptDetailItems.
 */
package com.zenbetia.xinao.network.response.adapter;

import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.response.model.GetProjectSignDetailRecordsResponse.GetProjectSignDetailRecordsResponse;
import com.zenbetia.xinao.network.response.model.GetProjectSignDetailRecordsResponse.ProjectSignDetail;
import com.zenbetia.xinao.network.response.model.GetProjectSignDetailRecordsResponse.ProjectSignDetailItem;

import java.util.ArrayList;
import java.util.List;

public class ProjectSignDetailAdapter
		extends
		AModelAdapter<ProjectSignDetail, com.zenbetia.xinao.model.business.spot.sign.ProjectSignDetail> {
	private static ProjectSignDetailAdapter instance = new ProjectSignDetailAdapter();

	public static ProjectSignDetailAdapter getInstance() {
		return instance;
	}
	
	/**
	 * Returns a new list in record order. An empty records list gives an empty list, while a null
	 * one makes the loop throw NullPointerException.
	 */
	public List<com.zenbetia.xinao.model.business.spot.sign.ProjectSignDetail> adapt(GetProjectSignDetailRecordsResponse response) {
		List<ProjectSignDetail> records = response.getRecords();
		List<com.zenbetia.xinao.model.business.spot.sign.ProjectSignDetail> signs = new ArrayList<com.zenbetia.xinao.model.business.spot.sign.ProjectSignDetail>();
		for (ProjectSignDetail record: records) {
			signs.add(adapt(record));
		}
		return signs;
	}

	@Override
	public com.zenbetia.xinao.model.business.spot.sign.ProjectSignDetail adapt(ProjectSignDetail serverModel) {
		// Both constructor arguments are null here, and setUser and setProject below fill in the
		// detail.
		com.zenbetia.xinao.model.business.spot.sign.ProjectSignDetail sign = new com.zenbetia.xinao.model.business.spot.sign.ProjectSignDetail(null, null);
		
		// User and Project are fresh objects holding only ids and names, with the project code
		// stored as definition. Records for the same person or project therefore do not share
		// instances.
		User user = new User();
		user.setId(serverModel.getUserId());
		user.setRealName(serverModel.getUserName());
		sign.setUser(user);
		
		Project project = new Project();
		project.setId(serverModel.getProjectId());
		project.setName(serverModel.getProjectName());
		project.setDefinition(serverModel.getProjectCode());
		sign.setProject(project);

		adaptDetailItems(sign, serverModel);
		return sign;
	}

	/**
	 * Appends one item per server detail, in server order, copying only datetime and location. An
	 * empty details list leaves the sign with no items.
	 */
	private void adaptDetailItems(com.zenbetia.xinao.model.business.spot.sign.ProjectSignDetail sign, ProjectSignDetail serverModel) {
		List<ProjectSignDetailItem> details = serverModel.getDetails();
		for (ProjectSignDetailItem detail: details) {
			com.zenbetia.xinao.model.business.spot.sign.ProjectSignDetailItem item = new com.zenbetia.xinao.model.business.spot.sign.ProjectSignDetailItem();
			item.setDatetime(detail.getDatetime());
			item.setLocation(detail.getLocation());
			
			sign.addDetailItem(item);
		}
	}

}
