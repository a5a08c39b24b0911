/*
 * Asks the server for the document list. getDocumentList hands RequestExecutor an anonymous
 * callback whose methods describe a single request: the URL from ServiceUrlManager, a
 * GetDocumentListParameter built from the user and the name, the event id DOCUMENTS_GET_LIST, the
 * class the response is parsed into, the HTTP method, and an error text taken from resources.
 */
package com.zenbetia.xinao.service;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.ARequestCallback;
import com.zenbetia.xinao.network.RequestExecutor;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao.network.request.GetDocumentListParameter;
import com.zenbetia.xinao.network.response.model.GetDocList.GetDocumentListResponse;

public class DocumentService {
	/**
	 * Created when the class loads, so getInstance needs no null check and no locking.
	 */
	private static DocumentService instance = new DocumentService();

	public static DocumentService getInstance() {
		return instance;
	}
	
	/**
	 * 获取文档列表
	 * 
	 * @param user 当前登录的用户
	 * @param name 查询参数
	 */
	public void getDocumentList(final User user, final String name) {
		RequestExecutor.execute(new ARequestCallback<GetDocumentListResponse>() {

			@Override
			public String getUrl() {
				return ServiceUrlManager.getDocumentListUrl();
			}

			@Override
			public RequestParameter.IRequestParameter prepareParameters() {
				return new GetDocumentListParameter(user, name);
			}

			@Override
			public int getEventId() {
				return ResponseEventStatus.DOCUMENTS_GET_LIST;
			}

			@Override
			public Class<GetDocumentListResponse> getResponseClass() {
				return GetDocumentListResponse.class;
			}
			
			@Override
			public boolean isPost(){
				// Returns false, so this request is not sent as a POST, unlike the position
				// report.
				return false;
			}
			
			@Override
			public String getErrorMessage(){
				return HostApplication.getApplication().getString(R.string.documents_get_list_fail);
			}
		});
	}
}
