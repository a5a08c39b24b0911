/*
 * Gson model of the cost entry found under the costinfo key of a spot visa detail. All eight
 * fields are strings with getters only, so values come solely from parsing and any absent key
 * reads as null. qzcost is text, so callers must parse it before doing arithmetic.
 */
package com.zenbetia.xinao.network.response.model.GetXCQZInfoDetail;

import com.zenbetia.xinao.network.response.model.AServerModel;

//远程签证的单价资料
public class CostInfo extends AServerModel {
    private String gid;
    private String userid;
    private String username;
    private String usertype;
    private String qzcost;
    private String settime;
    private String state;
    private String beizhu;

    public String getGid() {
        return gid;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getUsertype() {
        return usertype;
    }

    public String getQzcost() {
        return qzcost;
    }

    public String getSettime() {
        return settime;
    }

    public String getState() {
        return state;
    }

    public String getBeizhu() {
        return beizhu;
    }
}
