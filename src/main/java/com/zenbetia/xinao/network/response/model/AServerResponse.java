package com.zenbetia.xinao.network.response.model;

import java.io.Serializable;

/**
 * 旧版服务(ServiceEngine/rest)返回的公共部分：
 * 成功时 {"success":true, ...}，失败时 {"success":false, "error":{"message":"...","details":"..."}}。
 * 与 ARequestCallback 的判断一致；子类只加各自的业务字段。可序列化，子类可直接放入 Intent。
 */
public class AServerResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	private boolean success;
	private ErrorInfo error;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public ErrorInfo getError() {
		return error;
	}

	public void setError(ErrorInfo error) {
		this.error = error;
	}

	/**
	 * 失败时服务端给出的错误信息；显示时用 toString()。
	 */
	public static class ErrorInfo implements Serializable {
		private static final long serialVersionUID = 1L;

		private String message;
		private String details;
		private String msg;

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public String getDetails() {
			return details;
		}

		public void setDetails(String details) {
			this.details = details;
		}

		public String getMsg() {
			return msg != null ? msg : message;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

		@Override
		public String toString() {
			if (message != null && message.length() > 0) {
				return message;
			}
			if (msg != null && msg.length() > 0) {
				return msg;
			}
			return details != null ? details : "";
		}
	}
}
