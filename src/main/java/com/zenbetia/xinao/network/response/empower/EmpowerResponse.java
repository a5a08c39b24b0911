/*
 * Response for the empower summary request. It carries a success flag, three integer counts and a
 * canFq flag, with error data inherited from BaseErrorResponse.
 */
package com.zenbetia.xinao.network.response.empower;

import com.zenbetia.xinao.network.response.BaseErrorResponse;

import java.io.Serializable;

public class EmpowerResponse extends BaseErrorResponse implements Serializable{

	private boolean success;
	/**
	 * Counts are primitive ints, so any count the response leaves unset reads as 0, not null.
	 */
	private int fncount;
	private int entitycount;
	private int procount;
	private boolean canFq;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public int getFncount() {
		return fncount;
	}

	public void setFncount(int fncount) {
		this.fncount = fncount;
	}

	public int getEntitycount() {
		return entitycount;
	}

	public void setEntitycount(int entitycount) {
		this.entitycount = entitycount;
	}

	public int getProcount() {
		return procount;
	}

	public void setProcount(int procount) {
		this.procount = procount;
	}

	public boolean isCanFq() {
		return canFq;
	}

	public void setCanFq(boolean canFq) {
		this.canFq = canFq;
	}

	/**
	 * Prints only the five fields declared here and leaves out anything inherited from
	 * BaseErrorResponse.
	 */
	@Override
	public String toString() {
		return "EmpowerResponse{" +
				"success=" + success +
				", fncount=" + fncount +
				", entitycount=" + entitycount +
				", procount=" + procount +
				", canFq=" + canFq +
				'}';
	}
}
