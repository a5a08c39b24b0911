/*
 * Carries one review result for upload: the id of the rectification order being reviewed, the
 * reviewer id, the result code and the review text.
 */
package com.zenbetia.xinao2.model.business;

/**
 * 上传审核内容
 *
 */
public class UploadCheckDetailEvent {
    /**
     * 审核的整改单id
     * */
    private int zlzgid;
    /**
     * 审核人id
     * */
    private String userid;
    /**
     * 审核结果
     * */
    private int checkstate;
    /**
     * 审核内容
     * */
    private String checkinfo;

    public int getZlzgid() {
        return zlzgid;
    }

    public void setZlzgid(int zlzgid) {
        this.zlzgid = zlzgid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getCheckstate() {
        return checkstate;
    }

    public void setCheckstate(int checkstate) {
        this.checkstate = checkstate;
    }

    public String getCheckinfo() {
        return checkinfo;
    }

    public void setCheckinfo(String checkinfo) {
        this.checkinfo = checkinfo;
    }

    /**
     * The only constructor takes all four values, so no instance exists without them, though the
     * setters can still replace each one afterwards. userid is a String while the order id is an
     * int.
     */
    public UploadCheckDetailEvent(int zlzgid, String userid, int checkstate, String checkinfo) {
        this.zlzgid = zlzgid;
        this.userid = userid;
        this.checkstate = checkstate;
        this.checkinfo = checkinfo;
    }
}
