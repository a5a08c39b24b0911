package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 上下班签到记录(getDutySignRecords)的参数；dutyTab 区分个人/全部。
 */
public class GetOnOffDutySignRecordsParameter implements RequestParameter.IRequestParameter {
	private String checkerEcode;
	private User user;
	private String dateBegin;
	private String dateEnd;
	private int pageNo;
	private int pageSize;
	private int dutyTab;

	public GetOnOffDutySignRecordsParameter(String checkerEcode, User user, String dateBegin, String dateEnd, int pageNo, int pageSize, int dutyTab) {
		this.checkerEcode = checkerEcode;
		this.user = user;
		this.dateBegin = dateBegin;
		this.dateEnd = dateEnd;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
		this.dutyTab = dutyTab;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("checkerEcode", checkerEcode);
		map.put("userId", user.getId());
		map.put("startDate", dateBegin);
		map.put("endDate", dateEnd);
		map.put("pageNo", String.valueOf(pageNo));
		map.put("pageSize", String.valueOf(pageSize));
		map.put("dutyTab", String.valueOf(dutyTab));
		return map;
	}
}
