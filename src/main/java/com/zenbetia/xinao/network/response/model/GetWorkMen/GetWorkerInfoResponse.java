/*
 * Gson fills this response with one worker's record. Each scalar field is a String read from the
 * JSON key of the same name, and the certificate list arrives under the key "items". Most fields
 * are read-only. Identity, rolename, unitname, company and photo_fastdfs_url also have setters, so
 * callers can overwrite those after parsing. getFiles is the only getter that routes its list
 * through ListUtil.getSafeList and stores the result back in the field.
 */
package com.zenbetia.xinao.network.response.model.GetWorkMen;

import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.zenbetia.xinao.util.ListUtil;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetWorkerInfoResponse extends AServerResponse {

	private String identity;
	private String gid;
	private String proid;
	private String name;
	private String type;
	private String state;
	private String zjcode;
	private String dacode;
	private String fzjg;
	private String procode;
	private String pzdate;
	private String yxdate;
	private String qrcode;
	private String photo;
	private String creater;
	private String createrid;
	private String createtime;
	/**
	 * Gson reads this list from the key "items". Renaming the Java field changes nothing on the
	 * wire, but changing the annotation's key does.
	 */
	@SerializedName("items")
	private List<CertificateInfo> files;

	private String rolename;
	private String unitname;
	private String company;

	private String url;

	private String photo_fastdfs_url;

	public String getPhoto_fastdfs_url() {
		return photo_fastdfs_url;
	}

	public void setPhoto_fastdfs_url(String photo_fastdfs_url) {
		this.photo_fastdfs_url = photo_fastdfs_url;
	}

	/**
	 * Each call replaces the field with the ListUtil.getSafeList result. The caller and every
	 * later call therefore share that same list object, and edits made through it persist here.
	 */
	public List<CertificateInfo> getFiles() {
		files = ListUtil.getSafeList(files);
		return files;
	}

	public String getRolename() {
		return rolename;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	public String getUnitname() {
		return unitname;
	}

	public void setUnitname(String unitname) {
		this.unitname = unitname;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public String getIdentity() {
		return identity;
	}

	public String getGid() {
		return gid;
	}

	public String getProid() {
		return proid;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getState() {
		return state;
	}

	public String getZjcode() {
		return zjcode;
	}

	public String getDacode() {
		return dacode;
	}

	public String getFzjg() {
		return fzjg;
	}

	public String getProcode() {
		return procode;
	}

	public String getPzdate() {
		return pzdate;
	}

	public String getYxdate() {
		return yxdate;
	}

	public String getQrcode() {
		return qrcode;
	}

	public String getPhoto() {
		return photo;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getCreaterid() {
		return createrid;
	}

	public String getCreater() {
		return creater;
	}

	public String getUrl() {
		return url;
	}
}
