/*
 * Holds five string fields for one history entry: a record id, the acting user's id and name, the
 * operation time, and the entry text. Every field goes through a plain getter and setter with no
 * checks, so any field never set stays null.
 */
package com.zenbetia.xinao.model.business.spot.event;

import com.zenbetia.xinao.model.business.ABusinessModel;

/**
 * @Description :续建、变更、考核的编辑和删除历史记录
 */
public class DesignChangeInfo extends ABusinessModel {
    private static final long serialVersionUID = 6012488547597681145L;
 private String gid;
   private String createrid;
    private String createdBy;//操作人的名字
    /**
     * Kept as text, so ordering or date arithmetic on it needs parsing by the caller.
     */
    private String createdOn;//操作的时间
  private String comments;//动态内容
    public String getGid(){
        return gid;
    }
    public String getCreaterid() {
        return createrid;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public String getComments() {
        return comments;
    }
    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setCreaterid(String createrid) {
        this.createrid = createrid;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}
