/*
 * Project record for the three-function flow. It holds a time, a state, an event id and an edit
 * marker as strings, plus boolean flags for handover checks, scoring and a simple process. Most
 * accessors pass fields through unchanged. The exception is isCanInitSimpleProcess, which combines
 * three flags, while isCanInitSimpleProcess1 returns the stored flag alone. Any flag never set
 * reads false.
 */
package com.zenbetia.xinao.model.business.project;

public class ThreeFunctionProjectInfo extends ProjectInfo {
    private static final long serialVersionUID = -5093620842832274037L;
    private String time;
    private String state;
    private String eventId;
    /**
     * canEdit is a String, unlike the boolean permission flags below, so callers compare its text
     * rather than test it as a boolean.
     */
    private String canEdit;
    private boolean jgYsfzr;//是否交工预算负责人
    private boolean canJGCheck;//是否可以进行交工审核
    private boolean canScore;//是否可以进行评分
    private boolean enterScoreFlag;//进入项目评分标识
    private boolean isCanInitSimpleProcess;//是否可以操作简易流程
    private boolean isCanInviteOthersInSimpleProcess;//是否可以操作邀请他人参与流程
    private boolean isSimpleProcessUsed;//是否使用简易流程
    private boolean isProcessStarted;//是否已经开始

    public boolean isEnterScoreFlag() {
        return enterScoreFlag;
    }

    public void setEnterScoreFlag(boolean enterScoreFlag) {
        this.enterScoreFlag = enterScoreFlag;
    }

    public boolean isJgYsfzr() {
        return jgYsfzr;
    }

    public void setJgYsfzr(boolean jgYsfzr) {
        this.jgYsfzr = jgYsfzr;
    }

    public boolean isCanJGCheck() {
        return canJGCheck;
    }

    public void setCanJGCheck(boolean canJGCheck) {
        this.canJGCheck = canJGCheck;
    }

    public boolean isCanScore() {
        return canScore;
    }

    public void setCanScore(boolean canScore) {
        this.canScore = canScore;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getCanEdit() {
        return canEdit;
    }

    public void setCanEdit(String canEdit) {
        this.canEdit = canEdit;
    }

    public void setSimpleProcessUsed(boolean simpleProcessUsed) {
        isSimpleProcessUsed = simpleProcessUsed;
    }

    public boolean isSimpleProcessUsed() {
        return isSimpleProcessUsed;
    }

    public boolean isProcessStarted() {
        return isProcessStarted;
    }

    public void setProcessStarted(boolean processStarted) {
        isProcessStarted = processStarted;
    }

    public boolean isCanInviteOthersInSimpleProcess() {
        return isCanInviteOthersInSimpleProcess;
    }

    public void setCanInviteOthersInSimpleProcess(boolean canInviteOthersInSimpleProcess) {
        isCanInviteOthersInSimpleProcess = canInviteOthersInSimpleProcess;
    }

    /**
     * True only when the stored permission is set and either no process has started or the started
     * process uses the simple flow. Example: permission true, started true, simple-process false
     * gives false. Permission true, started false gives true whatever simple-process holds.
     * Permission false always gives false.
     */
    public boolean isCanInitSimpleProcess() {
        return isCanInitSimpleProcess && (!isProcessStarted || isSimpleProcessUsed);
    }

    /**
     * Returns the stored permission as it was set, skipping the process-state check applied by
     * isCanInitSimpleProcess.
     */
    public boolean isCanInitSimpleProcess1() {
        return isCanInitSimpleProcess;
    }

    public void setCanInitSimpleProcess(boolean canInitSimpleProcess) {
        isCanInitSimpleProcess = canInitSimpleProcess;
    }


}
