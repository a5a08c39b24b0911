/*
 * Project record for the three-change flow. It carries an event count as a string and a flag
 * saying whether an event may be initialised, both through plain accessors with no checks.
 */
package com.zenbetia.xinao.model.business.project;

/**
 * @description : 三变信息变更
 */
public class ThreeChangeFunctionProjectInfo extends ProjectInfo {
    private static final long serialVersionUID = 842473702305538315L;
    private String eventCount;
    private boolean isCanInitEvent;//是否可以初始化事件

    public String getEventCount() {
        return eventCount;
    }

    public void setEventCount(String eventCount) {
        this.eventCount = eventCount;
    }

    public boolean isCanInitEvent() {
        return isCanInitEvent;
    }

    public void setCanInitEvent(boolean canInitEvent) {
        isCanInitEvent = canInitEvent;
    }

}
