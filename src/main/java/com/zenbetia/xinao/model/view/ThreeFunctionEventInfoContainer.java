/*
 * Serializable bundle of what a view shows for one ThreeFunctionEvent: the event, its permission
 * object, and lists of invitation replies, opinions, signs and DangerDicBean entries. Each member
 * is a plain getter or setter over one field. Nothing checks or copies values, so a getter returns
 * null until its setter has run, and each list is shared by reference with whoever set it.
 */
package com.zenbetia.xinao.model.view;

import com.zenbetia.xinao.model.business.permission.ThreeFunctionEventPermission;
import com.zenbetia.xinao.model.business.spot.event.SpotEventInvitationReply;
import com.zenbetia.xinao.model.business.spot.event.SpotEventOpinion;
import com.zenbetia.xinao.model.business.spot.event.SpotEventSign;
import com.zenbetia.xinao.model.business.spot.event.ThreeFunctionEvent;

import java.io.Serializable;
import java.util.List;

public class ThreeFunctionEventInfoContainer implements Serializable {

    /**
     * Fixed serial version; changing it stops Java serialization from reading instances written
     * with the old value.
     */
    private static final long serialVersionUID = 8096173217432836430L;
    private ThreeFunctionEvent spotEvent;
    private ThreeFunctionEventPermission permission;
    private List<SpotEventInvitationReply> replies;
    private List<SpotEventOpinion> opinions;
    private List<SpotEventSign> signs;
    /**
     * DangerDicBean is used without an import, so it is a type in this same package.
     */
    private List<DangerDicBean> dangerDic;

    public List<DangerDicBean> getDangerDic() {
        return dangerDic;
    }

    public void setDangerDic(List<DangerDicBean> dangerDic) {
        this.dangerDic = dangerDic;
    }

    public ThreeFunctionEvent getSpotEvent() {
        return spotEvent;
    }

    public void setSpotEvent(ThreeFunctionEvent spotEvent) {
        this.spotEvent = spotEvent;
    }

    public ThreeFunctionEventPermission getPermission() {
        return permission;
    }

    public void setPermission(ThreeFunctionEventPermission permission) {
        this.permission = permission;
    }

    public List<SpotEventInvitationReply> getReplies() {
        return replies;
    }

    public void setReplies(List<SpotEventInvitationReply> replies) {
        this.replies = replies;
    }

    public List<SpotEventOpinion> getOpinions() {
        return opinions;
    }

    public void setOpinions(List<SpotEventOpinion> opinions) {
        this.opinions = opinions;
    }

    public List<SpotEventSign> getSigns() {
        return signs;
    }

    public void setSigns(List<SpotEventSign> signs) {
        this.signs = signs;
    }
}
