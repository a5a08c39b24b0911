/*
 * Holds one welding record read from a JSON object, one field per key, each with a plain getter
 * and setter. Gson matches keys to field names, so renaming a field breaks parsing of that key
 * while the accessors can be renamed freely. The fields mix int, double and String, and each
 * field's type decides which JSON values it accepts.
 */
package com.zenbetia.xinao2.network.response.model.WeldingRecords;

import com.zenbetia.xinao.network.response.model.AServerModel;

public class WeldingRecordsResponse extends AServerModel {

    /**
     * gid is int here though HJItemResponse reads its gid as a String. Absent keys leave numbers
     * at 0 or 0.0 and strings null, so a real 0 cannot be told apart from a missing value.
     */
    private int gid;
    private String proid;
    private String sdr;
    private String mcode;
    private String gps;
    private String material;
    private String pipespec;
    /**
     * hjresult is an int whose codes are not interpreted in this class.
     */
    private int hjresult;
    /**
     * The double fields accept both 30 and 30.5, whereas the int fields such as lqtime accept 30
     * but make Gson throw JsonSyntaxException on 30.5, failing the whole response.
     */
    private double hjtemperature;
    private double hjzyl;
    private double tdyl;
    private int lqtime;
    private double ygarea;
    private int sytime;
    private int qhtime;
    private int xrtime;
    private double temperature;
    /**
     * rjdate is kept as the server's text and is not parsed or checked here.
     */
    private String rjdate;
    private String hkcode;
    private String rid;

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

    public int getXrtime() {
        return xrtime;
    }

    public void setXrtime(int xrtime) {
        this.xrtime = xrtime;
    }

    public double getYgarea() {
        return ygarea;
    }

    public void setYgarea(double ygarea) {
        this.ygarea = ygarea;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }


}
