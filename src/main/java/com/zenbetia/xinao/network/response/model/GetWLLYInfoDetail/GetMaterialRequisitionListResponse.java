/*
 * Decoded reply for the requisition list, holding the requisitions from the JSON key items and
 * five integer permission flags that callers read through boolean accessors.
 */
package com.zenbetia.xinao.network.response.model.GetWLLYInfoDetail;

import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetMaterialRequisitionListResponse extends AServerResponse {
	@SerializedName("items")
	private List<MaterialRequisitionItem> MaterialRequisitionList;		//申请列表
	private int canCheck;
	private int canMake;
	private int canView;
	private int canYlDel;
	private int noCheck;		
	
	/**
	 * Each flag accessor treats only the value 1 as true. A 0 or a 2 reads as false, and so does a
	 * key missing from the JSON, because the int field keeps its default of 0.
	 */
	public boolean isCanMake() {
		return 1== this.canMake;
	}
	
	public boolean isCanCheck() {
		return 1==this.canCheck;
	}
	
	public boolean isCanView() {
		return this.canView==1;
	}
	
	public boolean isCanYlDel() {
		return canYlDel==1;
	}
	
	public boolean isNoCheck() {
		return noCheck == 1;
	}
	
	public List<MaterialRequisitionItem> getMaterialRequisitionList() {
		return MaterialRequisitionList;
	}

}
