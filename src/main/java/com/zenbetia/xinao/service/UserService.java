/*
 * Holds the logged-in user's menu lists in memory, starts login through LoginTask, and sends
 * password-change requests. The menu setters ignore empty lists, so a stored list is kept until a
 * non-empty one replaces it. The password request goes through RequestExecutor with the
 * ChangePassword event id.
 */
package com.zenbetia.xinao.service;

import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.ARequestCallback;
import com.zenbetia.xinao.network.RequestExecutor;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao.network.request.GetChangePasswordParameter;
import com.zenbetia.xinao.network.response.model.GetChangePasswordResponse.GetChangePasswordResponse;
import com.zenbetia.xinao.task.LoginTask;
import com.zenbetia.xinao.ui.login.LoginBean;
import com.zenbetia.xinao.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class UserService {

	/**
	 * Created eagerly, so both menu lists start empty rather than null.
	 */
	private static UserService instance = new UserService();
	private List<String> availableMenus = new ArrayList<String>();
	private List<LoginBean.Data.Menus> menus = new ArrayList<>();

	private UserService() {
	}

	public List<LoginBean.Data.Menus> getMenus() {
		// Returns the held list itself, so callers that change it change the stored state.
		return menus;
	}

	public void setMenus(List<LoginBean.Data.Menus> menuNames) {
		// An empty list leaves the previous menus in place.
		if (ListUtil.isEmpty(menuNames)) {
			return;
		}
		menus = menuNames;
	}

	public static UserService getInstance() {
		return instance;
	}

	public void login(User user) {
		// A new LoginTask is made for each call.
		new LoginTask().execute(user);

	}
	public List<String> getAvailableMenus() {
		return availableMenus;
	}

	public void setAvailableMenus(List<String> menuNames) {
		// An empty list leaves the previous menu names in place.
		if (ListUtil.isEmpty(menuNames)) {
			return;
		}
		availableMenus = menuNames;
	}

	public void getChangePassword(final String json, final User user, final String oldPassword, final String newPassword) {
		RequestExecutor.execute(new ARequestCallback<GetChangePasswordResponse>() {
			@Override
			public RequestParameter.IRequestParameter prepareParameters() {
				// The JSON string, user and both passwords are all handed to the parameter object.
				return new GetChangePasswordParameter(json, user,oldPassword,newPassword);
			}

			@Override
			public String getUrl() {
				return ServiceUrlManager.getChangePasswordUrl();
			}

			@Override
			public int getEventId() {
				return ResponseEventStatus.ChangePassword;
			}

			@Override
			public Class<GetChangePasswordResponse> getResponseClass() {
				return GetChangePasswordResponse.class;
			}

			@Override
			public boolean isPost() {
				// Sent as a GET.
				return false;
			}
		});
	}
}
