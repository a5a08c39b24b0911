/*
 * Holds one welding record as a mutable bean on top of ABusinessModel. Every member is a plain
 * field with a getter and setter, so nothing here validates, converts or derives values, and
 * whatever a caller sets is returned unchanged. Flags and text values are kept as booleans and
 * Strings, the time and result fields as int, and the measured quantities as double. Each field
 * starts at false, null, 0 or 0.0 until it is set.
 */
package com.zenbetia.xinao2.model.business;

import com.zenbetia.xinao.model.business.ABusinessModel;

/**
 * 焊接记录信息
 * 
 */
public class WeldingRecordsModel extends ABusinessModel {
	/**
	 * Exposed through getIsDefferDate and setIsDefferDate, so bean introspection names this
	 * property isDefferDate, unlike isSelected below, whose accessors give the property name
	 * selected.
	 */
	private boolean isDefferDate;
	/**
	 * Kept as a String rather than a boolean, so callers compare text, and it is null until set.
	 */
	private String isQulitify;     //是否合格
	private boolean isSelected;
	private String proid;
	private int gid;
	private String gps;
	/**
	 * Stored as an int code, and this class gives no meaning to its values.
	 */
	private int hjresult;
    private String hkcode;
	private int lqtime;
	private String material;
	private String mcode;
	private String pipespec;
	private int qhtime;
	private String rid;
	/**
	 * The date is kept as raw text, and nothing in this class parses it or checks its format.
	 */
	private String rjdate;
	private String sdr;
	private int sytime;
	private int xrtime;
	/**
	 * The five double fields start at 0.0, so an unset measurement cannot be told apart from a
	 * real zero reading.
	 */
	private double hjtemperature;
	private double hjzyl;
	private double tdyl;
	private double temperature;
	private double ygarea;
	public boolean getIsDefferDate() {
		return isDefferDate;
	}
	public void setIsDefferDate(boolean isDefferDate) {
		this.isDefferDate = isDefferDate;
	}
	public String getIsQulitify() {
		return isQulitify;
	}
	public void setIsQulitify(String isQulitify) {
		this.isQulitify = isQulitify;
	}
	/**
	 * Boolean-style accessor: bean tools read this as the property selected, while the field keeps
	 * the is prefix.
	 */
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	public String getProid() {
		return proid;
	}
	public void setProid(String proid) {
		this.proid = proid;
	}
	public int getGid() {
		return gid;
	}
	public void setGid(int gid) {
		this.gid = gid;
	}
	public String getGps() {
		return gps;
	}
	public void setGps(String gps) {
		this.gps = gps;
	}
	public int getHjresult() {
		return hjresult;
	}
	public void setHjresult(int hjresult) {
		this.hjresult = hjresult;
	}
	public String getHkcode() {
		return hkcode;
	}
	public void setHkcode(String hkcode) {
		this.hkcode = hkcode;
	}
	public int getLqtime() {
		return lqtime;
	}
	public void setLqtime(int lqtime) {
		this.lqtime = lqtime;
	}
	public String getMaterial() {
		return material;
	}
	public void setMaterial(String material) {
		this.material = material;
	}
	public String getMcode() {
		return mcode;
	}
	public void setMcode(String mcode) {
		this.mcode = mcode;
	}
	public String getPipespec() {
		return pipespec;
	}
	public void setPipespec(String pipespec) {
		this.pipespec = pipespec;
	}
	public int getQhtime() {
		return qhtime;
	}
	public void setQhtime(int qhtime) {
		this.qhtime = qhtime;
	}
	public String getRid() {
		return rid;
	}
	public void setRid(String rid) {
		this.rid = rid;
	}
	public String getRjdate() {
		return rjdate;
	}
	public void setRjdate(String rjdate) {
		this.rjdate = rjdate;
	}
	public String getSdr() {
		return sdr;
	}
	public void setSdr(String sdr) {
		this.sdr = sdr;
	}
	public int getSytime() {
		return sytime;
	}
	public void setSytime(int sytime) {
		this.sytime = sytime;
	}
	
	public int getXrtime() {
		return xrtime;
	}
	public void setXrtime(int xrtime) {
		this.xrtime = xrtime;
	}
	public double getHjtemperature() {
		return hjtemperature;
	}
	public void setHjtemperature(double hjtemperature) {
		this.hjtemperature = hjtemperature;
	}
	public double getHjzyl() {
		return hjzyl;
	}
	public void setHjzyl(double hjzyl) {
		this.hjzyl = hjzyl;
	}
	public double getTdyl() {
		return tdyl;
	}
	public void setTdyl(double tdyl) {
		this.tdyl = tdyl;
	}
	public double getTemperature() {
		return temperature;
	}
	public void setTemperature(double temperature) {
		this.temperature = temperature;
	}
	public double getYgarea() {
		return ygarea;
	}
	public void setYgarea(double ygarea) {
		this.ygarea = ygarea;
	}
	
	
}
