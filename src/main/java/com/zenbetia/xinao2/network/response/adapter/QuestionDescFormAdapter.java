/*
 * Converts a question description response into QuestionDescModel objects through one shared
 * instance; the private constructor keeps callers on getInstance. adaptListInfo walks the response
 * data in order, and adapt copies gid, pid, description and standard into each model.
 */
package com.zenbetia.xinao2.network.response.adapter;

import com.zenbetia.xinao2.model.business.QuestionDescModel;
import com.zenbetia.xinao2.network.response.model.GetProjectCheckEventInfo.GetQuestionDescResponse;
import com.zenbetia.xinao2.network.response.model.GetProjectCheckEventInfo.QusetionDescEventInfo;

import java.util.ArrayList;
import java.util.List;

public class QuestionDescFormAdapter {
	
	private static QuestionDescFormAdapter instance = new QuestionDescFormAdapter();
	private QuestionDescFormAdapter() {
	}
	
	public static QuestionDescFormAdapter getInstance(){
		return instance;
	}
	
	public List<QuestionDescModel> adaptListInfo(GetQuestionDescResponse response){
		List<QusetionDescEventInfo> data = response.getData();
		List<QuestionDescModel> infos = new ArrayList<QuestionDescModel>();
		// The data list must be non-null, since it is iterated directly; an empty one yields an
		// empty result.
		for (QusetionDescEventInfo info : data) {
			infos.add(adapt(info));
		}
		return infos;
	}

	private QuestionDescModel adapt(QusetionDescEventInfo info) {
		QuestionDescModel model = new QuestionDescModel();
		model.setGid(info.getGid());
		model.setPid(info.getPid());
		// The model's content is filled from the info's description getter.
		model.setContent(info.getDesccription());
		model.setStandard(info.getStandard());
		return model;
	}

}
