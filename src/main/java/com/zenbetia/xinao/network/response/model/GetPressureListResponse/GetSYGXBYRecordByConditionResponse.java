/*
 * Result of a record query by condition: a success flag plus a list of Record rows. Record pairs
 * the commented string columns with the boolean flags isCheck, isSubmit and enable, which callers
 * can flip through setters, and isOldForm derives a yes/no from frstate. Neither class extends
 * AServerResponse, so success and recordList are this type's own fields.
 */
package com.zenbetia.xinao.network.response.model.GetPressureListResponse;

import java.util.List;

public class GetSYGXBYRecordByConditionResponse {

    /**
     * This is a primitive, so it reads false when it is never set or is absent from the reply.
     */
    private boolean success;

    /**
     * May be null when no list was supplied, so callers should check it before iterating.
     */
    private List<Record> recordList;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<Record> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<Record> recordList) {
        this.recordList = recordList;
    }

    /**
     * Record is static nested, so it can be created without an outer instance and has an implicit
     * no-arg constructor, which is what lets the enable initializer take effect.
     */
    public static class Record{
        private String gcname;					//工程名称
        private String projectcode;				//项目编号
        private String gctype;					//工程类型 ：钢管/PE管
        private String precisiongrade;				//精度等级
        private String pressurerange;				//量程范围
        private String pressurenumber;				//压力表编号
        private String syjl;					//试压介质
        private String stime; 					//稳压开始时间
        private String etime; 					//稳压结束时间
        private String ecode;					//施工单位编码
        /**
         * sjyl and syyl are kept as text even though their comments give MPa units; no numeric
         * check happens here.
         */
        private String sjyl;  					//设计压力(Mpa)
        private String syyl;  					//试压压力(Mpa)
        private String zhqzwz; 					//控制阀/增氨系统/加压泵等
        private String gdggxh; 					//管道规格型号
        private String sycd;					//试压长度(m）
        private String gdcd;					//管道长度(m)
        private String syjz;					//试压接转/断开接转/接转编号
        private String zsyjl;					//增设压力计
        private String gid;						//表示主键，同步后服务端返回
        /**
         * The accessors follow the boolean bean pattern as isCheck()/setCheck(), so the property
         * name is check, while a field-based mapper such as Gson would use the key isCheck.
         */
        private boolean isCheck;

        /**
         * Raw state string consumed by isOldForm; only the exact value "0" counts as not old.
         */
        private String frstate;
        /**
         * Same naming pattern as isCheck: the accessors are isSubmit() and setSubmit().
         */
        private boolean isSubmit;

        /**
         * Starts true for any instance built through the constructor, and turns false only through
         * setEnable(false) or an explicit false in deserialized input.
         */
        private boolean enable = true;

        public boolean isSubmit() {
            return isSubmit;
        }

        public void setSubmit(boolean submit) {
            isSubmit = submit;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }
        public String getFrstate() {
            return frstate;
        }

        public void setFrstate(String frstate) {
            this.frstate = frstate;
        }
        /**
         * frstate must be set first, because a null value throws NullPointerException. "0" gives
         * false; any other value, including "" or "1", gives true.
         */
        public boolean isOldForm() {
            return !frstate.equals("0");
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getGcname() {
            return gcname;
        }

        public void setGcname(String gcname) {
            this.gcname = gcname;
        }

        public String getProjectcode() {
            return projectcode;
        }

        public void setProjectcode(String projectcode) {
            this.projectcode = projectcode;
        }

        public String getGctype() {
            return gctype;
        }

        public void setGctype(String gctype) {
            this.gctype = gctype;
        }

        public String getPrecisiongrade() {
            return precisiongrade;
        }

        public void setPrecisiongrade(String precisiongrade) {
            this.precisiongrade = precisiongrade;
        }

        public String getPressurerange() {
            return pressurerange;
        }

        public void setPressurerange(String pressurerange) {
            this.pressurerange = pressurerange;
        }

        public String getPressurenumber() {
            return pressurenumber;
        }

        public void setPressurenumber(String pressurenumber) {
            this.pressurenumber = pressurenumber;
        }

        public String getSyjl() {
            return syjl;
        }

        public void setSyjl(String syjl) {
            this.syjl = syjl;
        }

        public String getStime() {
            return stime;
        }

        public void setStime(String stime) {
            this.stime = stime;
        }

        public String getEtime() {
            return etime;
        }

        public void setEtime(String etime) {
            this.etime = etime;
        }

        public String getEcode() {
            return ecode;
        }

        public void setEcode(String ecode) {
            this.ecode = ecode;
        }

        public String getSjyl() {
            return sjyl;
        }

        public void setSjyl(String sjyl) {
            this.sjyl = sjyl;
        }

        public String getSyyl() {
            return syyl;
        }

        public void setSyyl(String syyl) {
            this.syyl = syyl;
        }

        public String getZhqzwz() {
            return zhqzwz;
        }

        public void setZhqzwz(String zhqzwz) {
            this.zhqzwz = zhqzwz;
        }

        public String getGdggxh() {
            return gdggxh;
        }

        public void setGdggxh(String gdggxh) {
            this.gdggxh = gdggxh;
        }

        public String getSycd() {
            return sycd;
        }

        public void setSycd(String sycd) {
            this.sycd = sycd;
        }

        public String getGdcd() {
            return gdcd;
        }

        public void setGdcd(String gdcd) {
            this.gdcd = gdcd;
        }

        public String getSyjz() {
            return syjz;
        }

        public void setSyjz(String syjz) {
            this.syjz = syjz;
        }

        public String getZsyjl() {
            return zsyjl;
        }

        public void setZsyjl(String zsyjl) {
            this.zsyjl = zsyjl;
        }
    }
}
