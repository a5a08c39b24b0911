/*
 * Result of a process-step lookup: a step id, the step's index and its state, all kept as strings.
 * Callers must parse the index before using it as a number, and they compare the state by its
 * text.
 */
package com.zenbetia.xinao.model.business.projectOnSign;

import com.zenbetia.xinao.model.business.ABusinessModel;

/**
 * @description :项目开工进度的索引结果
 */
public class ProjectOnSignStateIndexModel extends ABusinessModel {
    private String gxid;//工序Id
    private String checkindex;//当前工序的索引
    private String checkstate;//当前工序的状态(未开始,进行中，已完成)

    public String getGxid() {
        return gxid;
    }

    public void setGxid(String gxid) {
        this.gxid = gxid;
    }

    public String getCheckindex() {
        return checkindex;
    }

    public void setCheckindex(String checkindex) {
        this.checkindex = checkindex;
    }

    public String getCheckstate() {
        return checkstate;
    }

    public void setCheckstate(String checkstate) {
        this.checkstate = checkstate;
    }
}
