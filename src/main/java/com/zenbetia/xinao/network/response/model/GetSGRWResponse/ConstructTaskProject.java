/*
 * Holds one project row, the element type of GetSGRWProlistResponse, exposed only through getters.
 * Nothing in the class assigns the fields, so each reads as whatever was filled in from outside,
 * or null.
 */
package com.zenbetia.xinao.network.response.model.GetSGRWResponse;

import com.zenbetia.xinao.network.response.model.AServerModel;

public class ConstructTaskProject extends AServerModel{
	/**
	 * Times such as starttime, endtime and hktime, and status values such as hkstatus and
	 * wpstatus, are kept as raw strings. No getter parses, trims or checks them, so callers must
	 * handle null and do their own formatting.
	 */
	private String proid;
	private String typename;
	private String name;
	private String code;
	private String hkstatus;
	private String starttime;
	private String endtime;
	private String wttimes;
    private String gid;
    private String taskid;
    private String typeid;
    private String wpstatus;
    private String createtime;
    private String creater;
    private String udate;
    private String unitid;
    private String unitname;
    private String ecode;
    private String sgdzname;
    private String hktime;

	public String getUdate() {
		return udate;
	}

    public String getProid() {
        return proid;
    }

    public String getTypename() {
        return typename;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getHkstatus() {
        return hkstatus;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getWttimes() {
        return wttimes;
    }

	public String getGid() {
		return gid;
	}

	public String getTaskid() {
		return taskid;
	}

	public String getTypeid() {
		return typeid;
	}

	public String getWpstatus() {
		return wpstatus;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getCreater() {
		return creater;
	}

	public String getUnitid() {
		return unitid;
	}

	public String getUnitname() {
		return unitname;
	}

	public String getEcode() {
		return ecode;
	}

	public String getSgdzname() {
		return sgdzname;
	}

	public String getHktime() {
		return hktime;
	}
}
