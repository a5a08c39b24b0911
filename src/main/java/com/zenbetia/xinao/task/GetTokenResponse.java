package com.zenbetia.xinao.task;

import java.io.Serializable;

/**
 * iCom 取令牌的返回：errno 为 0 表示成功
 */
public class GetTokenResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private int errno;
	private String error;
	private DataBean data;

	public static class DataBean implements Serializable {

		private String access_token;
		private long expires_in;

		public String getAccess_token() {
			return access_token;
		}

		public void setAccess_token(String access_token) {
			this.access_token = access_token;
		}

		public long getExpires_in() {
			return expires_in;
		}

		public void setExpires_in(long expires_in) {
			this.expires_in = expires_in;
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

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}
}
