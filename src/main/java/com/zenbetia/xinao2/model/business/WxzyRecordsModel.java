/*
 * Extends Project with extra fields for one record, all kept as plain bean properties with getters
 * and setters and no logic of their own. The Strings start as null and the ints start at 0.
 */
package com.zenbetia.xinao2.model.business;

import com.zenbetia.xinao.model.business.Project;

/**
 * 危险作业实体
 */
public class WxzyRecordsModel extends Project {
      /**
       * workunit, worktime, wtype and wspstate are raw Strings, and worktime is not parsed as a
       * date here.
       */
      private String workunit;
      private String worktime;
      private String wtype;
      private String wspstate;
      private String wxzyid;
      /**
       * frstate and sqrid are ints, so an unset value reads as 0 rather than null.
       */
      private int frstate;
      private int sqrid;
      /**
       * Holds name text that sits beside the numeric sqrid; the two are set independently, and
       * nothing keeps them consistent.
       */
      private String  sqr;
    public String getWorkunit() {
        return workunit;
    }
    public void setWorkunit(String workunit) {
        this.workunit = workunit;
    }
    public String getWorktime() {
        return worktime;
    }
    public void setWorktime(String worktime) {
        this.worktime = worktime;
    }
    public String getWtype() {
        return wtype;
    }
    public void setWtype(String wtype) {
        this.wtype = wtype;
    }
    public String getWspstate() {
        return wspstate;
    }
    public void setWspstate(String wspstate) {
        this.wspstate = wspstate;
    }
    public int getFrstate() {
        return frstate;
    }
    public void setFrstate(int frstate) {
        this.frstate = frstate;
    }
    public String getWxzyid() {
        return wxzyid;
    }
    public void setWxzyid(String wxzyid) {
        this.wxzyid = wxzyid;
    }
    public int getSqrid() {
        return sqrid;
    }
    public void setSqrid(int sqrid) {
        this.sqrid = sqrid;
    }
    public String getSqr() {
        return sqr;
    }
    public void setSqr(String sqr) {
        this.sqr = sqr;
    }
}
