/*
 * Project record extended with two integer counters: points currently live and history points.
 * Each has a plain getter and setter, and both read zero until set.
 */
package com.zenbetia.xinao.model.business.project;

/**
 * @description : 设置海康相关数据
 */
public class HaiKangLiveProjectInfo extends ProjectInfo {
        private int liveCount;//当前正在直播的点位数量
        private int historyCount;//历史点位数量

    public int getLiveCount() {
        return liveCount;
    }

    public void setLiveCount(int liveCount) {
        this.liveCount = liveCount;
    }

    public int getHistoryCount() {
        return historyCount;
    }

    public void setHistoryCount(int historyCount) {
        this.historyCount = historyCount;
    }
}
