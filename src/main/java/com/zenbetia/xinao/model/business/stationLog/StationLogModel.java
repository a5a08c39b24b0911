package com.zenbetia.xinao.model.business.stationLog;

import com.zenbetia.xinao.model.business.ABusinessModel;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import java.util.List;

/**
 * 场站日志
 */
public class StationLogModel extends ABusinessModel {

	private static final long serialVersionUID = 1L;

	private String gid;
	private String proid;
	private String userid;
	private String username;
	private String hjtemp;
	private String climate;
	private String recorddate;
	private String recorddatetime;
	private String recordperiod;
	private String updatetime;
	private String logcontent;
	private String code;
	private String name;
	private String address;
	private String path;
	private boolean display;
	private List<StationLogCheckItemModel> checkItem;
	private List<SpotFile> logFiles;

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getProid() {
		return proid;
	}

	public void setProid(String proid) {
		this.proid = proid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getHjtemp() {
		return hjtemp;
	}

	public void setHjtemp(String hjtemp) {
		this.hjtemp = hjtemp;
	}

	public String getClimate() {
		return climate;
	}

	public void setClimate(String climate) {
		this.climate = climate;
	}

	public String getRecorddate() {
		return recorddate;
	}

	public void setRecorddate(String recorddate) {
		this.recorddate = recorddate;
	}

	public String getRecorddatetime() {
		return recorddatetime;
	}

	public void setRecorddatetime(String recorddatetime) {
		this.recorddatetime = recorddatetime;
	}

	public String getRecordperiod() {
		return recordperiod;
	}

	public void setRecordperiod(String recordperiod) {
		this.recordperiod = recordperiod;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public String getLogcontent() {
		return logcontent;
	}

	public void setLogcontent(String logcontent) {
		this.logcontent = logcontent;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public boolean isDisplay() {
		return display;
	}

	public void setDisplay(boolean display) {
		this.display = display;
	}

	public List<StationLogCheckItemModel> getCheckItem() {
		return checkItem;
	}

	public void setCheckItem(List<StationLogCheckItemModel> checkItem) {
		this.checkItem = checkItem;
	}

	public List<SpotFile> getLogFiles() {
		return logFiles;
	}

	public void setLogFiles(List<SpotFile> logFiles) {
		this.logFiles = logFiles;
	}
}
