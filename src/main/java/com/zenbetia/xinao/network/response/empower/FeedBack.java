/*
 * Serializable record for one feedback entry on an inspection detail. It holds the feedback id,
 * the detail id, the feedback text, the creator's id and name, and a list of feedback photos.
 */
package com.zenbetia.xinao.network.response.empower;

import java.io.Serializable;
import java.util.List;

public class FeedBack implements Serializable{

    /**
     * feedbackphotos :
     * feedbackid : string
     * inspectdetailid : string
     * fkinfo : string
     * createrid : string
     * creater : string
     */

    private String feedbackid;
    /**
     * Audios and Items carry fields of the same name, inspectdetailid.
     */
    private String inspectdetailid;
    private String fkinfo;
    private String createrid;
    private String creater;
    /**
     * Holds the photos attached to this feedback as Photos objects. It is null unless set.
     */
    private List<Photos> feedbackphotos;


    public String getFeedbackid() {
        return feedbackid;
    }

    public void setFeedbackid(String feedbackid) {
        this.feedbackid = feedbackid;
    }

    public String getInspectdetailid() {
        return inspectdetailid;
    }

    public void setInspectdetailid(String inspectdetailid) {
        this.inspectdetailid = inspectdetailid;
    }

    public String getFkinfo() {
        return fkinfo;
    }

    public void setFkinfo(String fkinfo) {
        this.fkinfo = fkinfo;
    }

    public String getCreaterid() {
        return createrid;
    }

    public void setCreaterid(String createrid) {
        this.createrid = createrid;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public List<Photos> getFeedbackphotos() {
        return feedbackphotos;
    }

    public void setFeedbackphotos(List<Photos> feedbackphotos) {
        this.feedbackphotos = feedbackphotos;
    }
}
