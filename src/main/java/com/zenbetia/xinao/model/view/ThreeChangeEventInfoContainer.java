/*
 * Holds, as one serializable bundle, what a view needs about a single ThreeChangeEvent: the event,
 * an invitation reply, several opinion lists, a permission object, cost and design-change details,
 * refinement results and a detail flag. Every member is a plain getter or setter over its own
 * field, except getCheckOpinions, which first passes the stored list through ListUtil.getSafeList.
 * Callers fill it either through the three-argument constructor or field by field through setters.
 * No member reads another field, so there is no call order to keep.
 */
package com.zenbetia.xinao.model.view;

import com.zenbetia.xinao.model.business.permission.ThreeChangeEventPermission;
import com.zenbetia.xinao.model.business.spot.event.CostAdjustment;
import com.zenbetia.xinao.model.business.spot.event.DesignChangeInfo;
import com.zenbetia.xinao.model.business.spot.event.QualityChangeRefineResult;
import com.zenbetia.xinao.model.business.spot.event.SpotEventInvitationReply;
import com.zenbetia.xinao.model.business.spot.event.SpotEventOpinion;
import com.zenbetia.xinao.model.business.spot.event.ThreeChangeEvent;
import com.zenbetia.xinao.util.ListUtil;

import java.io.Serializable;
import java.util.List;

public class ThreeChangeEventInfoContainer implements Serializable {

    /**
     * Fixed serial version; changing it makes Java serialization reject instances that were
     * written with the old value.
     */
    private static final long serialVersionUID = 1603566204355248818L;

    /**
     * The three protected fields (event, invitationReply, permission) can be read and written
     * directly by subclasses and classes in this package, bypassing the accessors.
     */
    protected ThreeChangeEvent event;
    /**
     * Exposed through getReceiptConfirmation and setReceiptConfirmation rather than through
     * accessors named after this field.
     */
    protected SpotEventInvitationReply invitationReply;
    /**
     * Only this list goes through ListUtil.getSafeList in its getter; zjCheckOpinions,
     * costCheckOpinions and viewOpinions are returned exactly as stored, so they stay null until
     * set.
     */
    private List<SpotEventOpinion> checkOpinions;
    private List<SpotEventOpinion> zjCheckOpinions;
    protected ThreeChangeEventPermission permission;

    private List<SpotEventOpinion> costCheckOpinions;
    private CostAdjustment costAdjustment;
    private DesignChangeInfo designChangeInfo;

    /**
     * False by default; written only by setDetail and read only by isDetail.
     */
    private boolean isDetail;

    /**
     * The single result and the list below are kept independently; setting one never touches the
     * other.
     */
    private QualityChangeRefineResult refineResult;
    private List<QualityChangeRefineResult> refineResults;

    public QualityChangeRefineResult getRefineResult() {
        return refineResult;
    }

    public void setRefineResult(QualityChangeRefineResult refineResult) {
        this.refineResult = refineResult;
    }

    public List<QualityChangeRefineResult> getRefineResults() {
        return refineResults;
    }

    public void setRefineResults(List<QualityChangeRefineResult> refineResults) {
        this.refineResults = refineResults;
    }

    public boolean isDetail() {
        return isDetail;
    }

    public void setDetail(boolean detail) {
        isDetail = detail;
    }

    /**
     * An ordinary field like the others despite sitting among the methods; it is null until
     * setViewOpinions runs.
     */
    private List<SpotEventOpinion> viewOpinions;

    /**
     * Leaves every reference field null and isDetail false, so setters must supply whatever the
     * view reads.
     */
    public ThreeChangeEventInfoContainer() {
    }

    /**
     * The receiptConfirmation argument lands in invitationReply; the opinion list is kept by
     * reference, so later changes the caller makes to it show through here.
     */
    public ThreeChangeEventInfoContainer(ThreeChangeEvent event, SpotEventInvitationReply receiptConfirmation, List<SpotEventOpinion> checkOpinions) {
        this.event = event;
        this.invitationReply = receiptConfirmation;
        this.checkOpinions = checkOpinions;
    }

    public List<SpotEventOpinion> getZjCheckOpinions() {
        return zjCheckOpinions;
    }

    public void setZjCheckOpinions(List<SpotEventOpinion> zjCheckOpinions) {
        this.zjCheckOpinions = zjCheckOpinions;
    }

    public ThreeChangeEvent getEvent() {
        return event;
    }

    /**
     * Despite the parameter name, this replaces the same event field that getEvent returns.
     */
    public void setEvent(ThreeChangeEvent alterationEvent) {
        this.event = alterationEvent;
    }

    public SpotEventInvitationReply getReceiptConfirmation() {
        return invitationReply;
    }

    public void setReceiptConfirmation(SpotEventInvitationReply receiptConfirmation) {
        this.invitationReply = receiptConfirmation;
    }

    /**
     * Stores what ListUtil.getSafeList returns back into checkOpinions before returning it, so
     * calling this getter changes the field and later calls hand back that stored list.
     */
    public List<SpotEventOpinion> getCheckOpinions() {
        checkOpinions = ListUtil.getSafeList(checkOpinions);
        return checkOpinions;
    }

    public void setCheckOpinions(List<SpotEventOpinion> checkOpinions) {
        this.checkOpinions = checkOpinions;
    }

    public ThreeChangeEventPermission getPermission() {
        return permission;
    }

    public void setPermission(ThreeChangeEventPermission permission) {
        this.permission = permission;
    }

    /**
     * Unlike getCheckOpinions, this returns the raw field and may return null.
     */
    public List<SpotEventOpinion> getCostCheckOpinions() {
        return costCheckOpinions;
    }

    public void setCostCheckOpinions(List<SpotEventOpinion> costCheckOpinions) {
        this.costCheckOpinions = costCheckOpinions;
    }

    public CostAdjustment getCostAdjustment() {
        return costAdjustment;
    }

    public void setCostAdjustment(CostAdjustment costAdjustment) {
        this.costAdjustment = costAdjustment;
    }

    public DesignChangeInfo getDesignChangeInfo() {
        return designChangeInfo;
    }

    public void setDesignChangeInfo(DesignChangeInfo designChangeInfo) {
        this.designChangeInfo = designChangeInfo;
    }

    public List<SpotEventOpinion> getViewOpinions() {
        return viewOpinions;
    }

    public void setViewOpinions(List<SpotEventOpinion> viewOpinions) {
        this.viewOpinions = viewOpinions;
    }
}
