package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.event.ThreeChangeEvent;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao.util.ListUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the form for starting or restarting a three-change event. Besides the shared project,
 * type, creator, reason and plantime fields, a restart adds the event's own id as "delXCQZid", and
 * the first involved user is sent as accepter only when that list is not empty.
 */
public class UploadInitThreeChangeParameter implements RequestParameter.IRequestParameter {

	private ThreeChangeEvent event;
	private User user;
	private boolean isSponsoredAgain;

	/**
	 * @param isSponsoredAgain
	 *            true表示是再次发起 false表示是第一次发起
	 * @param event
	 * @param user
	 */
	public UploadInitThreeChangeParameter(boolean isSponsoredAgain, ThreeChangeEvent event, User user) {
		this.event = event;
		this.user = user;
		this.isSponsoredAgain = isSponsoredAgain;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("proid", this.event.getProject().getId());
		map.put("type", this.event.getType());
		map.put("createrid", this.user.getId());
		map.put("creater", this.user.getRealName());
		map.put("reason", this.event.getReason());
		map.put("plantime", this.event.getRequiredTime());
		// The current event id is sent only on a restart; on a first start the key is absent
		// rather than empty.
		if (isSponsoredAgain) {
			map.put("delXCQZid", this.event.getId());
		}
		// ListUtil.isEmpty guards the get(0) below; with two involved users only the first becomes
		// accepter, and with none both accepter keys are left out.
		if (!ListUtil.isEmpty(this.event.getInvolvedUsers())) {
			map.put("accepter", this.event.getInvolvedUsers().get(0).getRealName());
			map.put("accepterid", this.event.getInvolvedUsers().get(0).getId());
		}
		return map;
	}

}
