/*
 * Converts server notices into business notices, one per entry of a list response and in the same
 * order. Each notice gets its id, title, content, onlytext value and creation time, plus a User
 * built from the creator id, name and ecode.
 */
package com.zenbetia.xinao.network.response.adapter;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.response.model.GetNoticeList.GetNoticeListResponse;
import com.zenbetia.xinao.network.response.model.GetNoticeList.Notice;

import java.util.ArrayList;
import java.util.List;

public class NoticeAdapter
		extends
		AModelAdapter<com.zenbetia.xinao.network.response.model.GetNoticeList.Notice, com.zenbetia.xinao.model.business.notices.Notice> {

	private static NoticeAdapter instance = new NoticeAdapter();

	public static NoticeAdapter getInstance() {
		return instance;
	}

	public List<com.zenbetia.xinao.model.business.notices.Notice> adapt(
			GetNoticeListResponse response) {
		List<com.zenbetia.xinao.model.business.notices.Notice> notices = new ArrayList<>();
		for (com.zenbetia.xinao.network.response.model.GetNoticeList.Notice serverNotice : response
				.getNotices()) {
			com.zenbetia.xinao.model.business.notices.Notice notice = adapt(serverNotice);
			notices.add(notice);
		}

		return notices;
	}

	@Override
	public com.zenbetia.xinao.model.business.notices.Notice adapt(
			com.zenbetia.xinao.network.response.model.GetNoticeList.Notice serverModel) {
		com.zenbetia.xinao.model.business.notices.Notice notice = new com.zenbetia.xinao.model.business.notices.Notice();

		notice.setId(serverModel.getGid());
		notice.setTitle(serverModel.getTitle());
		notice.setContent(serverModel.getContent());
		notice.setOnlytext(serverModel.getOnlytext());
		notice.setCreatedon(serverModel.getCreatertime());

		// The creator is built as a new User holding just id, real name and ecode; its other
		// properties stay unset.
		User user = new User();
		user.setId(serverModel.getCreatorid());
		user.setRealName(serverModel.getCreator());
		user.setEcode(serverModel.getEcode());

		notice.setCreator(user);
		
		return notice;
	}
}
