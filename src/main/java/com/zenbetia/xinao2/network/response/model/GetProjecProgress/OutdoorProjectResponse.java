/*
 * Describes one pipe entry by material, spec, two float lengths and an int ptype. It is the
 * element type of both the gcarry and tgcarry lists.
 */
package com.zenbetia.xinao2.network.response.model.GetProjecProgress;

import com.zenbetia.xinao.network.response.model.AServerResponse;

public class OutdoorProjectResponse extends AServerResponse {
    private String material; //材料名称
    private String pipespec; //管道规格型号
    /**
     * As a float it keeps about seven significant digits, so long lengths with decimals may round.
     */
    private float pipelength;  //管道长度
    /**
     * Stored apart from pipelength; nothing here derives one from the other, so each must be set
     * and read on its own.
     */
    private float length;
    /**
     * Raw int; this class attaches no meaning to its values.
     */
    private int ptype;

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getPipespec() {
        return pipespec;
    }

    public void setPipespec(String pipespec) {
        this.pipespec = pipespec;
    }

    public float getPipelength() {
        return pipelength;
    }

    public void setPipelength(float pipelength) {
        this.pipelength = pipelength;
    }

    public float getLength() {
        return length;
    }

    public void setLength(float length) {
        this.length = length;
    }

    public int getPtype() {
        return ptype;
    }

    public void setPtype(int ptype) {
        this.ptype = ptype;
    }
}
