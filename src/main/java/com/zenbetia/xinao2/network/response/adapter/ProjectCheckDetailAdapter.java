/*
 * Turns a project check detail response into ProjectCheckDetailModel objects with nested finish
 * entries, approvals and photo lists. adapt reads the two photo base URLs once, then copies each
 * detail's fields and builds its own photo list from qUrl. It then calls adaptFinishs, which
 * builds each finish's photos from hUrl and fills its approval through adaptCheckSh. getQPhotos
 * and getSpotFiles share the same path-joining logic for both kinds of photo.
 */
package com.zenbetia.xinao2.network.response.adapter;

import android.text.TextUtils;

import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao2.model.business.CheckFinishModel;
import com.zenbetia.xinao2.model.business.CheckShModel;
import com.zenbetia.xinao2.model.business.ProjectCheckDetailModel;
import com.zenbetia.xinao2.network.response.model.GetProjectCheckEventInfo.CheckDetailResponse;
import com.zenbetia.xinao2.network.response.model.GetProjectCheckEventInfo.CheckFinishResponse;
import com.zenbetia.xinao2.network.response.model.GetProjectCheckEventInfo.CheckShResponse;
import com.zenbetia.xinao2.network.response.model.GetProjectCheckEventInfo.GetProjectCheckDetailResponse;

import java.util.ArrayList;
import java.util.List;

public class ProjectCheckDetailAdapter {
	
	private static ProjectCheckDetailAdapter instance = new ProjectCheckDetailAdapter();
	
	public static ProjectCheckDetailAdapter getInstance(){
		return instance;
	}
	
	public List<ProjectCheckDetailModel> adapt(GetProjectCheckDetailResponse response){
		List<CheckDetailResponse> list = response.getData();
		List<ProjectCheckDetailModel> models = new ArrayList<ProjectCheckDetailModel>();
		// Both base URLs are read once and reused for every detail: hUrl for finish photos and
		// qUrl for each detail's own photos.
		String hUrl = response.getHpicsUrL();
		String qUrl = response.getQpicsUrl();
		for (CheckDetailResponse detailResponse : list) {
			ProjectCheckDetailModel model = new ProjectCheckDetailModel();
			model.setAccepter(detailResponse.getAccepter());
			model.setAccepttime(detailResponse.getAccepttime());
			model.setContent(detailResponse.getContent());
			model.setCreater(detailResponse.getCreater());
			model.setCreatertime(detailResponse.getCreatertime());
			model.setFinishcontent(detailResponse.getFinishcontent());
			model.setFinisher(detailResponse.getFinisher());
			model.setFinishid(detailResponse.getFinisherid());
			model.setFinishtime(detailResponse.getFinishtime());
			model.setPlantime(detailResponse.getPlantime());
			model.setProid(detailResponse.getProid());
			model.setState(detailResponse.getState());
			model.setType(detailResponse.getType());
			model.setChecktime(detailResponse.getChecktime());
			model.setReason(detailResponse.getReason());
			model.setCompelteid(detailResponse.getFinishId());
			// qphotos arrives as a comma-separated string of names and is turned into a
			// SingleSpotInfo holding full paths.
			model.setQphotos(getQPhotos(qUrl,detailResponse.getQphotos()));
			model.setWtarray(detailResponse.getWtarray());
			model.setCheckstate(detailResponse.getCheckstate());
			// Finish entries are built with hUrl rather than qUrl, so after-completion photos
			// resolve against their own base.
			model.setFinishs(adaptFinishs(detailResponse, hUrl));
			models.add(model);
		}
		return models;
	}

	private List<CheckFinishModel> adaptFinishs(CheckDetailResponse detailResponse, String hUrl) {
		List<CheckFinishModel> list = new ArrayList<CheckFinishModel>();
		List<CheckFinishResponse> finishs = detailResponse.getFinishs();
		// The finish list must be non-null, since it is iterated directly; an empty list gives an
		// empty result.
		for (CheckFinishResponse checkFinishResponse : finishs) {
			CheckFinishModel model = new CheckFinishModel();
			// adaptCheckSh reads the approval's fields without a null check, so each finish must
			// carry an approval object.
			model.setApprove(adaptCheckSh(checkFinishResponse));
			model.setFinishcontent(checkFinishResponse.getFinishcontent());
			model.setFinisher(checkFinishResponse.getFinisher());
			model.setFinisherid(checkFinishResponse.getFinisherid());
			model.setGid(checkFinishResponse.getGid());
			model.setFinishtime(checkFinishResponse.getFinishtime());
			// Both forms are kept: setHphotos receives the raw comma-separated names, and
			// setHphotoPath receives the resolved file list.
			model.setHphotos(checkFinishResponse.getHphotos());
			model.setHphotoPath(getQPhotos(hUrl, checkFinishResponse.getHphotos()));
			list.add(model);
		}
		return list;
	}
	
	private CheckShModel adaptCheckSh(CheckFinishResponse checkFinishResponse){
		CheckShResponse approve = checkFinishResponse.getApprove();
		CheckShModel model = new CheckShModel();
		model.setGid(approve.getGid());
		model.setCheckinfo(approve.getCheckinfo());
		model.setCheckstate(approve.getCheckstate());
		model.setChecktime(approve.getChecktime());
		model.setUserid(approve.getUserid());
		model.setUsername(approve.getUsername());
		return model;
	}
	
	/**
	 * Wraps the file list in a new SingleSpotInfo. It serves both photo kinds, depending on which
	 * base URL the caller passes.
	 */
	private SingleSpotInfo getQPhotos(String qUrl, String photos){
		SingleSpotInfo spotInfo = new SingleSpotInfo();
		spotInfo.setFiles(getSpotFiles(qUrl, photos));
		return spotInfo;
	}
	
	private List<SpotFile> getSpotFiles(String url, String qphotos){
		List<SpotFile> list = new ArrayList<SpotFile>();
		// A null or empty photo string gives an empty list, rather than one file pointing at the
		// bare base URL.
		if(!TextUtils.isEmpty(qphotos)){
			// String.split drops trailing empty pieces, so "a.jpg," gives one file. An empty
			// middle piece, as in "a.jpg,,b.jpg", still yields a path equal to the base URL alone.
			String[] split = qphotos.split(",");
			for(int i=0; i<split.length; i++){
				String s = split[i];
				// Paths are plain concatenation, so the base must already end with any needed
				// separator: base "B/" with "a.jpg,b.jpg" gives "B/a.jpg" and "B/b.jpg".
				String path = url + s;
				// Every file is tagged with the type "photo".
				SpotFile spotFile = new SpotFile(path, "photo");
				list.add(spotFile);
			}
		}
		return list;
	}
}
