package com.zenbetia.xinao.ui.completionAccept;

import java.io.Serializable;

/** 竣工验收评分人及评分状态的返回。 */
public class PeoPleJGResponse implements Serializable {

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

        private String scorerName;
        /** 0未评分 1评分中 2通过 3不通过 */
        private String status;
        private String scoreTime;

        public String getScorerName() {
            return scorerName;
        }

        public void setScorerName(String scorerName) {
            this.scorerName = scorerName;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getScoreTime() {
            return scoreTime;
        }

        public void setScoreTime(String scoreTime) {
            this.scoreTime = scoreTime;
        }
    }
}
