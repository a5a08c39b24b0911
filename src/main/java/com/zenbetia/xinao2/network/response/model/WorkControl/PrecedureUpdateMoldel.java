/*
 * Holds a small object nested inside a procedure node as rqgx, with a String gxid, a boolean iscon
 * and an int state. It implements Serializable so the enclosing node can be serialized along with
 * it.
 */
package com.zenbetia.xinao2.network.response.model.WorkControl;

import com.zenbetia.xinao.network.response.model.AServerModel;

import java.io.Serializable;

public class PrecedureUpdateMoldel extends AServerModel implements Serializable {

    private String gxid;
    private boolean iscon;
    /**
     * state defaults to 0 when the key is missing, and its values are not interpreted here.
     */
    private int state;

    public String getGxid() {
        return gxid;
    }

    public void setGxid(String gxid) {
        this.gxid = gxid;
    }

    public boolean iscon() {
        return iscon;
    }

    public void setIscon(boolean iscon) {
        this.iscon = iscon;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }


}
