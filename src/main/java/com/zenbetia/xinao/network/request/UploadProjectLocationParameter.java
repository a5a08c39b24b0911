/*
 * Builds the form fields for uploading a project's location in one of two shapes. With a non-empty
 * location list and a type, it sends a range type, the list joined by spaces and the coordinates.
 * Otherwise it sends the project's own location, the user id and an area string.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadProjectLocationParameter implements RequestParameter.IRequestParameter {
	private User user;
	private Project project;
	private List<String> locationList;
	private String coors;
	private String area;
	/**
	 * -1 means no location type was given. The three-argument constructor leaves it at -1 and the
	 * list null, which forces the area branch.
	 */
	private int locationType = -1;

	public UploadProjectLocationParameter(User user, Project project, String area) {
		this.user = user;
		this.project = project;
		this.area = area;
	}

	public UploadProjectLocationParameter(User user, Project project, List<String> locationList, int locationType,
			String coors) {
		this.user = user;
		this.project = project;
		this.locationList = locationList;
		this.locationType = locationType;
		this.coors = coors;
	}

	@Override
	public Map<String,String> toMap() {
		Map<String,String> map = new HashMap();
		map.put("proid", project.getId());
		map.put("ecode", user.getEcode());
		if(locationList != null&&locationList.size() > 0&&locationType > -1) {
			// The range type is sent one-based: locationType 0 becomes "1", and 2 becomes "3".
			map.put("rangetype", String.valueOf(locationType + 1));
			map.put("range", getLocation());
			map.put("location", coors);
		} else {
			map.put("location", project.getLocation());
			map.put("userid", user.getId());
			map.put("area", area);
		}
		return map;
	}

	/**
	 * The entries are joined with single spaces and no trailing separator, so ["a", "b", "c"]
	 * becomes "a b c". toMap only calls this with a non-empty list, so it does not return null
	 * there.
	 */
	private String getLocation() {
		String location = null;
		for(String str : locationList) {
			if(location == null) {
				location = str;
			} else {
				location += " " + str;
			}
		}
		return location;
	}

}
