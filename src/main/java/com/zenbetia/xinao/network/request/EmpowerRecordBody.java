package com.zenbetia.xinao.network.request;

/**
 * 授权检查记录的提交内容，以 JSON 放在请求参数 param 中。文件列表(delfiles、oldfiles)为 JSON 数组字符串。
 */
public class EmpowerRecordBody {

	private String editFlag;

	private String powerid;

	private String curCrtCorporation;

	private String originid;

	private String origin;

	private String originecode;

	private String entityid;

	private String entity;

	private String entityecode;

	private String entitygrouplev;

	private String glstname;

	private String userid;

	private String username;

	private String jcid;

	private String jcname;

	private String jcoper;

	private String inspectionid;

	private String inspectionDetailId;

	private String inspectionFileId;

	private String proid;

	private String procode;

	private String proname;

	private String checkinfo;

	private String info;

	private String delfiles;

	private String oldfiles;

	public void setEditFlag(String editFlag) {
		this.editFlag = editFlag;
	}

	public void setPowerid(String powerid) {
		this.powerid = powerid;
	}

	public void setCurCrtCorporation(String curCrtCorporation) {
		this.curCrtCorporation = curCrtCorporation;
	}

	public void setOriginid(String originid) {
		this.originid = originid;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public void setOriginecode(String originecode) {
		this.originecode = originecode;
	}

	public void setEntityid(String entityid) {
		this.entityid = entityid;
	}

	public void setEntity(String entity) {
		this.entity = entity;
	}

	public void setEntityecode(String entityecode) {
		this.entityecode = entityecode;
	}

	public void setEntitygrouplev(String entitygrouplev) {
		this.entitygrouplev = entitygrouplev;
	}

	public void setGlstname(String glstname) {
		this.glstname = glstname;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setJcid(String jcid) {
		this.jcid = jcid;
	}

	public void setJcname(String jcname) {
		this.jcname = jcname;
	}

	public void setJcoper(String jcoper) {
		this.jcoper = jcoper;
	}

	public void setInspectionid(String inspectionid) {
		this.inspectionid = inspectionid;
	}

	public void setInspectionDetailId(String inspectionDetailId) {
		this.inspectionDetailId = inspectionDetailId;
	}

	public void setInspectionFileId(String inspectionFileId) {
		this.inspectionFileId = inspectionFileId;
	}

	public void setProid(String proid) {
		this.proid = proid;
	}

	public void setProcode(String procode) {
		this.procode = procode;
	}

	public void setProname(String proname) {
		this.proname = proname;
	}

	public void setCheckinfo(String checkinfo) {
		this.checkinfo = checkinfo;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setDelfiles(String delfiles) {
		this.delfiles = delfiles;
	}

	public void setOldfiles(String oldfiles) {
		this.oldfiles = oldfiles;
	}
}
