package com.zenbetia.xinao.network.response.empower;

import java.io.Serializable;

/**
 * 授权详情中的单位信息：origin 为授权方，entity 为被授权方。
 */
public class Companyinfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String createrid;

	/** 状态，"1" 表示已确认 */
	private String state;

	private String origin;

	private String originid;

	private String originecode;

	private String entity;

	private String entityid;

	private String entityecode;

	private String entitygrouplev;

	private String glstname;

	public String getCreaterid() {
		return createrid;
	}

	public void setCreaterid(String createrid) {
		this.createrid = createrid;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getOriginid() {
		return originid;
	}

	public void setOriginid(String originid) {
		this.originid = originid;
	}

	public String getOriginecode() {
		return originecode;
	}

	public void setOriginecode(String originecode) {
		this.originecode = originecode;
	}

	public String getEntity() {
		return entity;
	}

	public void setEntity(String entity) {
		this.entity = entity;
	}

	public String getEntityid() {
		return entityid;
	}

	public void setEntityid(String entityid) {
		this.entityid = entityid;
	}

	public String getEntityecode() {
		return entityecode;
	}

	public void setEntityecode(String entityecode) {
		this.entityecode = entityecode;
	}

	public String getEntitygrouplev() {
		return entitygrouplev;
	}

	public void setEntitygrouplev(String entitygrouplev) {
		this.entitygrouplev = entitygrouplev;
	}

	public String getGlstname() {
		return glstname;
	}

	public void setGlstname(String glstname) {
		this.glstname = glstname;
	}
}
