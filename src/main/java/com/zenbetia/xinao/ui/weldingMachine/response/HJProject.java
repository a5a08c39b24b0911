/*
 * Holds one project record as String fields plus a list of HanGongInfo records, with plain
 * accessors. It implements Serializable, and so does HanGongInfo, so an instance and its records
 * can go through Java serialization as long as the list object set on it is itself serializable,
 * as ArrayList is. No serialVersionUID is declared, so the serialization id follows the class
 * shape and changes whenever fields change.
 */
package com.zenbetia.xinao.ui.weldingMachine.response;

import java.io.Serializable;
import java.util.List;

public class HJProject implements Serializable {

    private String gid;
    private String typeid;
    private String protype;//	项目类型
    private String procode;//	项目编码
    private String proname;//	项目名称
    private String processname;//	节点名称
    private String process;//	进度
    /**
     * Kept as a String, not a boolean, so callers decide how to read its text; nothing here
     * converts it.
     */
    private String isstop;//	已停用

    /**
     * Both counts are Strings set independently. Nothing derives numWeldingFailCnt from
     * weldingRecordList or checks it against numWeldingTotalCnt, so parsing to numbers is up to
     * the caller, who must handle null.
     */
    private String numWeldingTotalCnt;//	焊缝数量
    private String numWeldingFailCnt;//	不合格焊缝数量

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getProtype() {
        return protype;
    }

    public void setProtype(String protype) {
        this.protype = protype;
    }

    public String getProcode() {
        return procode;
    }

    public void setProcode(String procode) {
        this.procode = procode;
    }

    public String getProname() {
        return proname;
    }

    public void setProname(String proname) {
        this.proname = proname;
    }

    public String getProcessname() {
        return processname;
    }

    public void setProcessname(String processname) {
        this.processname = processname;
    }

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public String getIsstop() {
        return isstop;
    }

    public void setIsstop(String isstop) {
        this.isstop = isstop;
    }

    public String getNumWeldingTotalCnt() {
        return numWeldingTotalCnt;
    }

    public void setNumWeldingTotalCnt(String numWeldingTotalCnt) {
        this.numWeldingTotalCnt = numWeldingTotalCnt;
    }

    public String getNumWeldingFailCnt() {
        return numWeldingFailCnt;
    }

    public void setNumWeldingFailCnt(String numWeldingFailCnt) {
        this.numWeldingFailCnt = numWeldingFailCnt;
    }

    public List<HanGongInfo> getWeldingRecordList() {
        return weldingRecordList;
    }

    public void setWeldingRecordList(List<HanGongInfo> weldingRecordList) {
        this.weldingRecordList = weldingRecordList;
    }

    /**
     * Declared after its accessors, which has no effect in Java; it is null until set and stored
     * without copying.
     */
    private List<HanGongInfo> weldingRecordList;//	焊接记录集合
}
