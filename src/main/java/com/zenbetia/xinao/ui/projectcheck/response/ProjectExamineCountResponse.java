package com.zenbetia.xinao.ui.projectcheck.response;

import java.io.Serializable;

/** 工程检查统计（getProjectExamineStat）的返回。 */
public class ProjectExamineCountResponse implements Serializable {

    private String code;
    private String msg;
    private String hintMessage;
    private DataDTO data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getHintMessage() {
        return hintMessage;
    }

    public void setHintMessage(String hintMessage) {
        this.hintMessage = hintMessage;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO implements Serializable {

        private String todayCount;
        private String count;
        private String unqualifiedCheckCount;
        private String currentMonthCount;

        public String getTodayCount() {
            return todayCount;
        }

        public void setTodayCount(String todayCount) {
            this.todayCount = todayCount;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getUnqualifiedCheckCount() {
            return unqualifiedCheckCount;
        }

        public void setUnqualifiedCheckCount(String unqualifiedCheckCount) {
            this.unqualifiedCheckCount = unqualifiedCheckCount;
        }

        public String getCurrentMonthCount() {
            return currentMonthCount;
        }

        public void setCurrentMonthCount(String currentMonthCount) {
            this.currentMonthCount = currentMonthCount;
        }
    }
}
