/*
 * Converts on/off duty sign records from a server response into business sign objects, one per
 * record, in the response's order. The server and business types share a simple name, so the
 * business type is written fully qualified.
 */
package com.zenbetia.xinao.network.response.adapter;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.response.model.GetOnOffDutyRecordsResponse.GetOnOffDutyRecordsResponse;
import com.zenbetia.xinao.network.response.model.GetOnOffDutyRecordsResponse.OnOffDutySign;
import com.z3app.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class OnOffDutySignAdapter extends AModelAdapter<OnOffDutySign, com.zenbetia.xinao.model.business.spot.sign.OnOffDutySign> {

	private static OnOffDutySignAdapter instance = new OnOffDutySignAdapter();

	public static OnOffDutySignAdapter getInstance() {
		return instance;
	}
	
	/**
	 * Returns a new list; each record goes through the single-record adapt below.
	 */
	public List<com.zenbetia.xinao.model.business.spot.sign.OnOffDutySign> adapt(
			GetOnOffDutyRecordsResponse response){
		List<OnOffDutySign> records  = response.getRecords();
		List<com.zenbetia.xinao.model.business.spot.sign.OnOffDutySign> signs = new ArrayList<com.zenbetia.xinao.model.business.spot.sign.OnOffDutySign>();
		for(OnOffDutySign record : records){
			signs.add(adapt(record));
		}
		return signs;
	}

	@Override
	public com.zenbetia.xinao.model.business.spot.sign.OnOffDutySign adapt(OnOffDutySign serverModel) {
		com.zenbetia.xinao.model.business.spot.sign.OnOffDutySign sign = new com.zenbetia.xinao.model.business.spot.sign.OnOffDutySign();
		//设置签到人
		User user = new User();
		// The signer is a new User built from the record's user id, name and ecode.
		user.setId(serverModel.getUserId());
		user.setRealName(serverModel.getUserName());
		user.setEcode(serverModel.getEcode());
		sign.setSignedBy(user);
		sign.setSignedOn(serverModel.getStubDate());
		sign.setOnTime(serverModel.getOnTime());
		
		String offTime = serverModel.getOffTime();
		// A null or blank off time is stored as "", so a record with no clock-out still has a
		// non-null value; the on time is passed through as is.
		if (StringUtil.isBlank(offTime)) {
			offTime = "";
		}
		sign.setOffTime(offTime);
		sign.setOnLocation(serverModel.getOnLocation());
		sign.setOffLocation(serverModel.getOffLocation());
		sign.setState(serverModel.getSignState());
		return sign;
	}

}
