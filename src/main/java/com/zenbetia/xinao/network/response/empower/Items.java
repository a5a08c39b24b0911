/*
 * Serializable row model for a single check item. It holds item text, project ids, photos, audios,
 * a FeedBack and several state strings, plus client-side flags. Extending AbstractExpandableItem
 * and implementing MultiItemEntity lets the BaseRecyclerViewAdapterHelper expandable list show it.
 * Its item type and level are both fixed at 1.
 */
package com.zenbetia.xinao.network.response.empower;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The raw AbstractExpandableItem type is used, so no sub-item type is declared.
 */
public class Items extends AbstractExpandableItem implements MultiItemEntity,Serializable{

    private String info;
    private String proid;
    private String id;

    /**
     * Photos and audios lists are null until set; the getters return them without copying.
     */
    private List<Photos> photos;
    private List<Audios> audios;

    /**
     * The single feedback entry for this item, with its own photo list.
     */
    private FeedBack feedback;
    //反馈是否伪造
    private boolean isFeek;
    //反馈是否自己
    private boolean isOneself;
    //反馈状态
    private String fkstate;
    //整改状态
    private String checkinfostate;

    //改进要求
    private String checkinfo;

    /**
     * Project code and name sit beside proid so a row can show the project without another lookup.
     */
    private String procode;
    private String proname;
    //检查计划明细表主键ID
    private String inspectid;

    /**
     * Every instance returns 1, so all Items rows share one view type in a multi-type adapter.
     */
    @Override
    public int getItemType() {
        return 1;
    }
    /**
     * A constant level of 1 puts every Items row at the same nesting depth in the expandable list.
     */
    @Override
    public int getLevel() {
        return 1;
    }

    /**
     * The JavaBean property names are "feek" and "oneself", taken from the isX/setX accessor
     * pairs.
     */
    public boolean isFeek() {
        return isFeek;
    }

    public void setFeek(boolean feek) {
        isFeek = feek;
    }

    public boolean isOneself() {
        return isOneself;
    }

    public void setOneself(boolean oneself) {
        isOneself = oneself;
    }

    public String getCheckinfostate() {
        return checkinfostate;
    }

    public void setCheckinfostate(String checkinfostate) {
        this.checkinfostate = checkinfostate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInspectid() {
        return inspectid;
    }

    public void setInspectid(String inspectid) {
        this.inspectid = inspectid;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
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

    /**
     * This string field is distinct from CheckInfo's check list, which belongs to the response's
     * own checkinfo property.
     */
    public String getCheckinfo() {
        return checkinfo;
    }

    public void setCheckinfo(String checkinfo) {
        this.checkinfo = checkinfo;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getFkstate() {
        return fkstate;
    }

    public void setFkstate(String fkstate) {
        this.fkstate = fkstate;
    }
    public List<Photos> getPhotos() {
        return photos;
    }

    public void setPhotos(List<Photos> photos) {
        this.photos = photos;
    }

    public List<Audios> getAudios() {
        return audios;
    }

    public void setAudios(List<Audios> audios) {
        this.audios = audios;
    }

    public FeedBack getFeedback() {
        return feedback;
    }

    public void setFeedback(FeedBack feedback) {
        this.feedback = feedback;
    }
}
