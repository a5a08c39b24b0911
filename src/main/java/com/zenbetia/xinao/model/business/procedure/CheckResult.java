/*
 * Records one checker's verdict on a check application, with the verdict kept as a string holding
 * one of the STATE_ codes in decimal. The three predicates read that string differently:
 * hasChecked needs a non-empty value other than "0", isPass needs exactly "1", and isPass2 accepts
 * anything but "0", including null and "2".
 */
package com.zenbetia.xinao.model.business.procedure;

import com.zenbetia.xinao.model.business.ABusinessModel;
import com.zenbetia.xinao.model.business.User;
import com.z3app.android.util.StringUtil;

public class CheckResult extends ABusinessModel {

	private static final long serialVersionUID = -1857863855326666385L;

	public static final int STATE_APPLIED_CHECK = 0;// CheckApplication创建时默认
	public static final int STATE_CHECK_PASS = 1;// 检查通过
	public static final int STATE_CHECK_NOT_PASS = 2;// 检查未通过

	private String applicationId; // 对应ProcedureCheckApplication的id
	private User checkBy;
	private String state;// 是否通过检查
	private String checkOn;
	private String comment;

	public String getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

	public User getCheckBy() {
		return checkBy;
	}

	public void setCheckBy(User checkBy) {
		this.checkBy = checkBy;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCheckOn() {
		return checkOn;
	}

	public void setCheckOn(String checkOn) {
		this.checkOn = checkOn;
	}

	public String getComment() {
		// A blank comment is overwritten with an empty string and stored, so callers get ""
		// instead of the blank value.
		if (StringUtil.isBlank(comment)) {
			comment = "";
		}
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public boolean hasChecked() {
		// Example: state "2" gives true, while null or "0" gives false.
		return !StringUtil.isEmpty(state) && !String.valueOf(STATE_APPLIED_CHECK).equals(state);
	}

	public boolean isPass() {
		return String.valueOf(STATE_CHECK_PASS).equals(state);
	}

	public boolean isPass2() {
		// Unlike isPass, a failed check ("2") or an unset state also returns true here.
		return !String.valueOf(STATE_APPLIED_CHECK).equals(state);
	}
}
