/*
 * Carries one response as plain data: a success flag, one BaseInfoBean record and a list of
 * DicInfoBean entries, each reached only through a getter and setter pair. No method checks or
 * converts anything. Each getter returns exactly the reference or value last stored, so a field
 * that was never set reads back as null, or as false for success. The outer class and BaseInfoBean
 * both implement Serializable, so a filled instance can be written and read back with Java
 * serialization as one object graph.
 */
package com.zenbetia.xinao.network.response;

import java.io.Serializable;
import java.util.List;

public class GetDangerOperBaseResponse implements Serializable {

    /**
     * This single nested record is serialized along with the outer object because the field is not
     * transient, so BaseInfoBean must stay Serializable or writing the response fails.
     */
    private BaseInfoBean baseInfo;
    /**
     * This is a primitive boolean, so a response whose flag was never set reads as false rather
     * than as missing.
     */
    private boolean success;
    /**
     * This typed list is separate from the dicList String inside BaseInfoBean; that one stays a
     * single unparsed String.
     */
    private java.util.List<DicInfoBean> dicInfo;

    public BaseInfoBean getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(BaseInfoBean baseInfo) {
        this.baseInfo = baseInfo;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes a caller makes to it also
     * change this response.
     */
    public java.util.List<DicInfoBean> getDicInfo() {
        return dicInfo;
    }

    public void setDicInfo(java.util.List<DicInfoBean> dicInfo) {
        this.dicInfo = dicInfo;
    }

    /**
     * Being static, the class can be created or deserialized without an outer instance. All
     * eighteen fields are Strings, so values such as starttime and endtime keep whatever text they
     * were given and are never parsed or validated here.
     */
    public static class BaseInfoBean implements Serializable{

        private String wxzydid;
        private String gid;
        private String proid;
        private String proname;
        private String proaddress;
        /**
         * Holds one String, not a collection; splitting it into entries, if needed, is left to the
         * caller.
         */
        private String dicList;
        private String manager;
        private String operators;
        private String xcglyfzr;
        private String safeDirector;
        private String engineer;
        private String jl;
        private String starttime;
        private String endtime;
        /**
         * A level kept as text, so callers must compare it as a String or parse it themselves.
         */
        private String dangerlev;
        private String shstate;
        private String groupid;
        private String workcontent;

        public String getWxzydid() {
            return wxzydid;
        }

        public void setWxzydid(String wxzydid) {
            this.wxzydid = wxzydid;
        }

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

        public String getProname() {
            return proname;
        }

        public void setProname(String proname) {
            this.proname = proname;
        }

        public String getProaddress() {
            return proaddress;
        }

        public void setProaddress(String proaddress) {
            this.proaddress = proaddress;
        }

        public String getDicList() {
            return dicList;
        }

        public void setDicList(String dicList) {
            this.dicList = dicList;
        }

        public String getManager() {
            return manager;
        }

        public void setManager(String manager) {
            this.manager = manager;
        }

        public String getOperators() {
            return operators;
        }

        public void setOperators(String operators) {
            this.operators = operators;
        }

        public String getXcglyfzr() {
            return xcglyfzr;
        }

        public void setXcglyfzr(String xcglyfzr) {
            this.xcglyfzr = xcglyfzr;
        }

        public String getSafeDirector() {
            return safeDirector;
        }

        public void setSafeDirector(String safeDirector) {
            this.safeDirector = safeDirector;
        }

        public String getEngineer() {
            return engineer;
        }

        public void setEngineer(String engineer) {
            this.engineer = engineer;
        }

        public String getJl() {
            return jl;
        }

        public void setJl(String jl) {
            this.jl = jl;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public String getDangerlev() {
            return dangerlev;
        }

        public void setDangerlev(String dangerlev) {
            this.dangerlev = dangerlev;
        }

        public String getShstate() {
            return shstate;
        }

        public void setShstate(String shstate) {
            this.shstate = shstate;
        }

        public String getGroupid() {
            return groupid;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public String getWorkcontent() {
            return workcontent;
        }

        public void setWorkcontent(String workcontent) {
            this.workcontent = workcontent;
        }
    }

}
