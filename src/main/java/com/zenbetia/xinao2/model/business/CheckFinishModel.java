/*
 * Records one completed rectification against an engineering rectification order: who finished it
 * (id and name), when, what was done, the photos held both as a raw string and as a
 * SingleSpotInfo, the order id gid, and the review attached as a CheckShModel. All members are
 * plain accessors that store and return values unchanged.
 */
package com.zenbetia.xinao2.model.business;

import com.zenbetia.xinao.model.business.ABusinessModel;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;

/**
 * 工程部整改完成
 *
 */
public class CheckFinishModel extends ABusinessModel {

    private int finisherid;//整改人ID
    private String finisher;//整改人
    private String finishtime;//整改完成时间
    private String finishcontent;//整改内容
    private String hphotos;//整改图片
    private int gid;//工程部整改单ID
    /**
     * Photos held a second way beside the hphotos string; the two are set through separate setters
     * and nothing here keeps them in step.
     */
    private SingleSpotInfo hphotoPath;

    public SingleSpotInfo getHphotoPath() {
        return hphotoPath;
    }

    public void setHphotoPath(SingleSpotInfo hphotoPath) {
        this.hphotoPath = hphotoPath;
    }

    /**
     * Nested review record, null until setApprove is called.
     */
    private CheckShModel approve;//审核信息

    public CheckShModel getApprove() {
        return approve;
    }

    public void setApprove(CheckShModel approve) {
        this.approve = approve;
    }

    public String getFinishcontent() {
        return finishcontent;
    }

    public void setFinishcontent(String finishcontent) {
        this.finishcontent = finishcontent;
    }

    public String getFinisher() {
        return finisher;
    }

    public void setFinisher(String finisher) {
        this.finisher = finisher;
    }

    public int getFinisherid() {
        return finisherid;
    }

    public void setFinisherid(int finisherid) {
        this.finisherid = finisherid;
    }

    public String getFinishtime() {
        return finishtime;
    }

    public void setFinishtime(String finishtime) {
        this.finishtime = finishtime;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public String getHphotos() {
        return hphotos;
    }

    public void setHphotos(String hphotos) {
        this.hphotos = hphotos;
    }


}
