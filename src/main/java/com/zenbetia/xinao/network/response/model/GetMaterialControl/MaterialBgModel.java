/*
 * Read-only record of a material-control entry, holding its type code, id, creator and creation
 * time. The fixed serialVersionUID keeps serialized copies readable as long as the fields stay
 * compatible.
 */
package com.zenbetia.xinao.network.response.model.GetMaterialControl;

import com.zenbetia.xinao.network.response.model.AServerModel;

import java.io.Serializable;

public class MaterialBgModel extends AServerModel implements Serializable{

	private static final long serialVersionUID = -9187671784491651722L;
	
	private String type;
	private String creater;
	private String gid;
	private String createtime;
	
	public String getType() {
		return type;
	}
	public String getGid() {
		return gid;
	}
	public String getCreater() {
		return creater;
	}
	public String getCreatetime() {
		return createtime;
	}
	
	
}
