/*
 * Holds two conversions for welding data behind one shared instance. adaptRecords maps every
 * WeldingRecordsResponse in a list response to a WeldingRecordsModel by copying fields one to one.
 * adaptWeldingCheckInfos reads title/content rows, matches titles against localized labels, and
 * fills the welder, start time and machine code. The welder's name is resolved to a
 * MenInfosResponse through getMens.
 */
package com.zenbetia.xinao2.network.response.adapter;

import android.content.Context;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao2.model.business.WeldingCheckInfosModel;
import com.zenbetia.xinao2.model.business.WeldingDetailModel;
import com.zenbetia.xinao2.model.business.WeldingRecordsModel;
import com.zenbetia.xinao2.network.response.model.WeldingRecords.MenInfosResponse;
import com.zenbetia.xinao2.network.response.model.WeldingRecords.WeldingRecordsListResponse;
import com.zenbetia.xinao2.network.response.model.WeldingRecords.WeldingRecordsResponse;

import java.util.ArrayList;
import java.util.List;

public class WeldingRecordsAdapter {
	
	private static WeldingRecordsAdapter instance = new WeldingRecordsAdapter();
	
	public static WeldingRecordsAdapter getInstance(){
		return instance;
	}
	
	public List<WeldingRecordsModel> adaptRecords(WeldingRecordsListResponse response){
		// The records list must be non-null; the output keeps its order and length.
		List<WeldingRecordsResponse> records = response.getRecords();
		List<WeldingRecordsModel> list = new ArrayList<WeldingRecordsModel>();
		for (WeldingRecordsResponse model : records) {
			list.add(getRecord(model));
		}
		return list;
	}
	
	private WeldingRecordsModel getRecord(WeldingRecordsResponse model) {
		WeldingRecordsModel record = new WeldingRecordsModel();
		record.setGid(model.getGid());
		record.setGps(model.getGps());
		record.setHjresult(model.getHjresult());
		record.setHjtemperature(model.getHjtemperature());
		record.setHjzyl(model.getHjzyl());
		record.setHkcode(model.getHkcode());
		record.setLqtime(model.getLqtime());
		record.setMaterial(model.getMaterial());
		record.setMcode(model.getMcode());
		record.setPipespec(model.getPipespec());
		record.setQhtime(model.getQhtime());
		record.setRid(model.getRid());
		record.setRjdate(model.getRjdate());
		record.setSdr(model.getSdr());
		record.setSytime(model.getSytime());
		record.setTdyl(model.getTdyl());
		record.setTemperature(model.getTemperature());
		record.setXrtime(model.getXrtime());
		record.setYgarea(model.getYgarea());
		record.setProid(model.getProid());
		return record;
	}
	
	public WeldingCheckInfosModel adaptWeldingCheckInfos(List<WeldingDetailModel> dataSource, Context context, List<MenInfosResponse> list){
		WeldingCheckInfosModel model = new WeldingCheckInfosModel();
		for (WeldingDetailModel weldingDetailModel : dataSource) {
			String title = weldingDetailModel.getTitle();
			String content = weldingDetailModel.getContent();
			// The label is the receiver of equals, so null titles match nothing. A later row with
			// the same title overwrites an earlier one, and unmatched titles are ignored.
			if(context.getString(R.string.please_select_hangong).equals(title))
				model.setMen(getMens(list, content));
			else if(context.getString(R.string.start_time).equals(title))
				model.setStartTime(content);
			else if(context.getString(R.string.mechine_code).equals(title))
				model.setCode(content);
		}
		return model;
	}
	
	/**
	 * Scans the list and returns the first entry whose name equals content, so duplicate names
	 * resolve to the first one. With no match it returns null, and null is then stored as the
	 * model's men. Every entry's name must be non-null, because equals is called on it.
	 */
	private MenInfosResponse getMens(List<MenInfosResponse> list, String content){
		for (MenInfosResponse menInfosResponse : list) {
			if(menInfosResponse.getName().equals(content))
				return menInfosResponse;
		}
		return null;
	}
	
}
