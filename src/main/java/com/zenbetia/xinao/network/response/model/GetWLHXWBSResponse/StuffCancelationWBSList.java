/*
 * One row of the items list in GetWLHXWBSResponse: eight Strings, among them state, proid, type,
 * btype and des. Each is filled from a same-named key and read through a getter; there are no
 * setters.
 */
package com.zenbetia.xinao.network.response.model.GetWLHXWBSResponse;

import com.zenbetia.xinao.network.response.model.AServerModel;

public class StuffCancelationWBSList extends AServerModel {
    private String state;
    private String proid;
    private String gid;
    private String code;
    private String type;
    private String btype;
    private String prart;
    private String	des;
	
	public String getState() {
		return state;
	}
	public String getProid() {
		return proid;
	}
	public String getGid() {
		return gid;
	}
	public String getCode() {
		return code;
	}
	public String getType() {
		return type;
	}
	public String getBtype() {
		return btype;
	}
	public String getPrart() {
		return prart;
	}
	public String getDes() {
		return des;
	}
    
}
