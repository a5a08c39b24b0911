/*
 * Models one project in the list of GetWLHXProlistResponse, with status strings, a nested hxinfo
 * list and three permission flags. The is methods turn the flag strings into booleans, while
 * getHxinfo passes the list through ListUtil.getSafeList first. Only fszyinfo has a setter.
 */
package com.zenbetia.xinao.network.response.model.GetWLHXProlist;

import com.zenbetia.xinao.network.response.model.AServerModel;
import com.zenbetia.xinao.util.ListUtil;

import java.util.List;

/**
 * 项目信息
 */
public class StuffCancelationProject extends AServerModel {
    private String gid;
    private String fszyinfo;
    private String hxstate;
    private String process;
    private String processname;
    private String name;
    private String canAdd;
    private String canCheck;
    private String canFinish;
    private String typename;
    private String code;
    private List<StuffCancelationHxInfo> hxinfo;    
    
    /**
     * Each flag is true only when the string equals 1 ignoring case; null, empty or 0 all return
     * false.
     */
    public boolean isCanCheck() {
        return "1".equalsIgnoreCase(canCheck);
    }
    
    public boolean isCanAdd() {
        return "1".equalsIgnoreCase(canAdd);
    }
    
    public boolean isCanFinish() {
        return "1".equalsIgnoreCase(canFinish);
    }

    public String getGid() {
        return gid;
    }

    public String getFszyinfo() {
        return fszyinfo;
    }

    public void setFszyinfo(String fszyinfo) {
        this.fszyinfo = fszyinfo;
    }

    public String getHxstate() {
        return hxstate;
    }

    public String getProcess() {
        return process;
    }

    public String getProcessname() {
        return processname;
    }

    public String getName() {
        return name;
    }

    public String getTypename() {
        return typename;
    }

    public String getCode() {
        return code;
    }

    /**
     * Stores the result of getSafeList back into the field, so later reads of hxinfo see the same
     * list this call returned.
     */
    public List<StuffCancelationHxInfo> getHxinfo() {
        hxinfo = ListUtil.getSafeList(hxinfo);
        return hxinfo;
    }
        
}
