package com.zenbetia.xinao.task;

import java.io.Serializable;

/**
 * iCom 按票据取用户的返回：errno 为 0 表示成功
 */
public class GetUserByTicketResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private int errno;
	private String error;
	private User data;

	public static class User implements Serializable {

		private String account;
		private String name;

		public String getAccount() {
			return account;
		}

		public void setAccount(String account) {
			this.account = account;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	public int getErrno() {
		return errno;
	}

	public void setErrno(int errno) {
		this.errno = errno;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public User getData() {
		return data;
	}

	public void setData(User data) {
		this.data = data;
	}
}
