/*
 * One row of a plan listing as sent by the server: twenty-six String fields, each exposed through
 * a plain getter with no setter, so an instance is filled only by deserialization and read
 * afterwards. Nothing is parsed or checked here. Values such as count, money and lytime stay as
 * the server's text, and any field the reply omits reads as null.
 */
package com.zenbetia.xinao.network.response.model.GetPlanAllInfoResponse;

import com.zenbetia.xinao.network.response.model.AServerModel;

public class StuffCancelationPlanAllList extends AServerModel {
    private String gid;
    private String proid;
    private String planid;
    private String wbscode;
    private String code;
    private String name;
    /**
     * count, tcount and hxtotal are kept as strings, so callers that compare or add them must
     * parse them and handle null or non-numeric text.
     */
    private String count;
    private String tcount;
    private String hxtotal;
    private String money;
    private String lytime;
    private String des;

    private String sgteam;
    private String sgteamname;
    private String storageloc;
    private String ylnumber;
    private String groupid;
    private String groupdes;
    private String unit;
    private String unitname;
    private String cost;
    private String btype;
    private String synctime;
    /**
     * delflag and isdelete are separate raw strings; this class neither combines nor interprets
     * them, and whatever they flag is read by callers.
     */
    private String delflag;
    private String itemid;
    private String isdelete;
    /**
     * @return hxtotal
     */
    public String getHxtotal() {
        return hxtotal;
    }
    /**
     * @return name
     */
    public String getName() {
        return name;
    }
    /**
     * @return sgteam
     */
    public String getSgteam() {
        return sgteam;
    }

    /**
     * Returns the raw sgteamname text that sits beside sgteam; the two are stored independently
     * and nothing here keeps them consistent.
     */
    public String getSgteamname() {
        return sgteamname;
    }
    /**
     * @return gid
     */
    public String getGid() {
        return gid;
    }
    /**
     * @return proid
     */
    public String getProid() {
        return proid;
    }
    /**
     * @return planid
     */
    public String getPlanid() {
        return planid;
    }
    /**
     * @return wbscode
     */
    public String getWbscode() {
        return wbscode;
    }
    /**
     * @return btype
     */
    public String getBtype() {
        return btype;
    }

    /**
     * @return code
     */
    public String getCode() {
        return code;
    }
    /**
     * @return count
     */
    public String getCount() {
        return count;
    }
    /**
     * @return tcount
     */
    public String getTcount() {
        return tcount;
    }
    /**
     * @return lytime
     */
    public String getLytime() {
        return lytime;
    }
    /**
     * @return storageloc
     */
    public String getStorageloc() {
        return storageloc;
    }
    /**
     * @return ylnumber
     */
    public String getYlnumber() {
        return ylnumber;
    }
    /**
     * @return delflag
     */
    public String getDelflag() {
        return delflag;
    }
    /**
     * @return itemid
     */
    public String getItemid() {
        return itemid;
    }
    /**
     * @return money
     */
    public String getMoney() {
        return money;
    }
    /**
     * @return synctime
     */
    public String getSynctime() {
        return synctime;
    }
    /**
     * @return des
     */
    public String getDes() {
        return des;
    }
    /**
     * @return groupid
     */
    public String getGroupid() {
        return groupid;
    }
    /**
     * @return groupdes
     */
    public String getGroupdes() {
        return groupdes;
    }
    /**
     * @return unit
     */
    public String getUnit() {
        return unit;
    }
    /**
     * @return unitname
     */
    public String getUnitname() {
        return unitname;
    }
    /**
     * @return isdelete
     */
    public String getIsdelete() {
        return isdelete;
    }
    /**
     * @return cost
     */
    public String getCost() {
        return cost;
    }

}
