/*
 * Builds the form fields for raising a problem found in a quality spot check. It copies the
 * problem model's check id, project id, sn, pval, ptype, planned date and description, and adds
 * the creating user.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.QualitySpotCheck.QualitySpotCheckProblemMedol;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class UploadQualitySpotProblemParameter implements RequestParameter.IRequestParameter {
	private QualitySpotCheckProblemMedol event;
	private User user;

	public UploadQualitySpotProblemParameter(QualitySpotCheckProblemMedol event, User user) {
		this.event = event;
		this.user = user;
	}

	@Override
	public Map<String,String> toMap() {
		Map<String,String> map = new HashMap();
		map.put("qcid", event.getQcid());
		map.put("proid", event.getProid());
		map.put("sn", event.getSn());
		map.put("pval", event.getPval());
		map.put("ptype", event.getPtype());
		map.put("plandate", event.getPlandate());
		map.put("des", event.getDes());
		// The creator is the user passed in, not a value read from the problem model.
		map.put("createrid", user.getId());
		map.put("creater", user.getRealName());
		return map;

	}

}
