package com.zenbetia.xinao.network.response;

import com.google.gson.annotations.SerializedName;

/**
 * 上传签名的返回：signedUrl 为带签名的 PUT 地址，fileUrl 为上传后的访问地址。
 */
public class FileUploadSignBean {

	private String code;

	private String msg;

	private DataBean data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {

		private String signedUrl;

		private String fileUrl;

		private ActualSignedRequestHeadersBean actualSignedRequestHeaders;

		public String getSignedUrl() {
			return signedUrl;
		}

		public void setSignedUrl(String signedUrl) {
			this.signedUrl = signedUrl;
		}

		public String getFileUrl() {
			return fileUrl;
		}

		public void setFileUrl(String fileUrl) {
			this.fileUrl = fileUrl;
		}

		public ActualSignedRequestHeadersBean getActualSignedRequestHeaders() {
			return actualSignedRequestHeaders;
		}

		public void setActualSignedRequestHeaders(ActualSignedRequestHeadersBean actualSignedRequestHeaders) {
			this.actualSignedRequestHeaders = actualSignedRequestHeaders;
		}

		/**
		 * 签名时使用的请求头。
		 */
		public static class ActualSignedRequestHeadersBean {

			@SerializedName(value = "Host", alternate = {"host"})
			private String host;

			public String getHost() {
				return host;
			}

			public void setHost(String host) {
				this.host = host;
			}
		}
	}
}
