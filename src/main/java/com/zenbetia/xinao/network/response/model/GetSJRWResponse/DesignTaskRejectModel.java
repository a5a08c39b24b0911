/*
 * Describes one review record raised against a design task: its ids and parent id, the opinion
 * text, who raised it and when, the designer, the receiving and main units, the change status, the
 * takers and reviewers, the change type and reason, and any attached files. It exposes only
 * getters. With no setters and no constructor taking values, its fields can be filled only through
 * reflection or Java deserialization, and any field absent from the source stays null.
 */
package com.zenbetia.xinao.network.response.model.GetSJRWResponse;

import com.zenbetia.xinao.network.response.model.AServerModel;

import java.io.Serializable;
import java.util.List;

public class DesignTaskRejectModel extends AServerModel implements Serializable {

    private String gid;//审核表ID
    private String taskid;//任务id
    /**
     * Links this record to a higher one by id. This class does not resolve that link.
     */
    private String pid;//上级id
    private String proid;//项目id
    private String info;//意见
    private String createrid;//发起者ID
    private String creater;//发起者
    private String createtime;//发起时间
    private String wttime;//托送时间
    private String fttime;//发放时间
    private String sjr;// 设计人
    private String sjrid;// 设计人id
    private String taskinfo;//项目任务信息
    private String name;//项目名称
    private String code;//项目编号(工程编号)
    private String unitid;//接收单位
    private String unitname;//接收单位名称
    /**
     * Holds text states rather than a boolean, so compare with equals and treat null as unset.
     */
    private String ischange;//是否需要作方案变更（否为不需要，是为要但未结束;变更新增之后该状态变为确认）
    private String memo;//变更操作
    private String jsdw;//主送单位
    private String ecode;//主送单位编码
    /**
     * A text status with no codes listed here, so read it as given.
     */
    private String state;//状态
    private String geter;//领单人
    private String geterid;//领单人ID
    private String gettime;//领单时间
    private String jhmen;//审核计划人
    private String shmen;//实际审核人
    /**
     * Only the actual reviewer has an id field. The planned reviewer jhmen is a name only.
     */
    private String shmenid;//审核人
    private String taskname;//任务名称
    private String typeid;// 更改类型ID
    private String reason;//依据/原因
    private String typename;
    /**
     * Null when the record carries no files. getFiles returns this list itself, not a copy, so any
     * change a caller makes alters this record.
     */
    private List<DesignFileModel> files;

    public String getGid() {
        return gid;
    }

    public String getTaskid() {
        return taskid;
    }

    public String getProid() {
        return proid;
    }

    public String getInfo() {
        return info;
    }

    public String getCreaterid() {
        return createrid;
    }

    public String getCreater() {
        return creater;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getWttime() {
        return wttime;
    }

    public String getFttime() {
        return fttime;
    }

    public String getMemo() {
        return memo;
    }

    public String getTaskinfo() {
        return taskinfo;
    }

    public String getUnitid() {
        return unitid;
    }

    public String getUnitname() {
        return unitname;
    }

    public String getState() {
        return state;
    }

    public String getGeter() {
        return geter;
    }

    public String getGeterid() {
        return geterid;
    }

    public String getGettime() {
        return gettime;
    }

    public String getJhmen() {
        return jhmen;
    }

    public String getShmenid() {
        return shmenid;
    }

    public String getShmen() {
        return shmen;
    }

    public String getTaskname() {
        return taskname;
    }

    public String getJsdw() {
        return jsdw;
    }

    public String getEcode() {
        return ecode;
    }

    public String getSjr() {
        return sjr;
    }

    public String getSjrid() {
        return sjrid;
    }

    public String getReason() {
        return reason;
    }

    public String getTypeid() {
        return typeid;
    }

    public String getIschange() {
        return ischange;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getTypename() {
        return typename;
    }

    public String getPid() {
        return pid;
    }

    public List<DesignFileModel> getFiles() {
        return files;
    }

}
