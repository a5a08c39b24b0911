package com.zenbetia.android.eventcore;

/**
 * 网络请求的结果事件：id 为事件号，status 为 1 表示成功，data 为解析后的数据；
 * 失败时第三个参数是提示信息。
 */
public class ResponseEvent {

	private int id;
	private int status;
	private Object data;
	private String message;
	private String arg1;
	private boolean dialogShow;
	private boolean modifyPsd;
	private Class<?> targetClass;

	public ResponseEvent(int id) {
		this.id = id;
	}

	public ResponseEvent(int id, int status, Object data) {
		this.id = id;
		this.status = status;
		this.data = data;
		if (data instanceof String) {
			this.message = (String) data;
		}
	}

	/** 登录结果：是否弹出提示框、是否需要修改密码 */
	public ResponseEvent(int id, int status, boolean dialogShow, boolean modifyPsd, String message, Object data) {
		this(id, status, data);
		this.dialogShow = dialogShow;
		this.modifyPsd = modifyPsd;
		this.message = message;
	}

	public int getId() {
		return id;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean isOK() {
		return status == 1;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getArg1() {
		return arg1;
	}

	public void setArg1(String arg1) {
		this.arg1 = arg1;
	}

	public boolean isDialogShow() {
		return dialogShow;
	}

	public boolean isModifyPsd() {
		return modifyPsd;
	}

	/** 只发给某一类界面的结果（如下载结果只给发起下载的界面） */
	public void setTargetClass(Class<?> targetClass) {
		this.targetClass = targetClass;
	}

	/** 结果是否发给 o：没有指定目标界面的结果发给所有订阅者 */
	public boolean isForTarget(Object o) {
		return targetClass == null || targetClass.isInstance(o);
	}
}
