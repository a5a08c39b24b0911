package com.zenbetia.xinao.ui.completionAccept;

import java.io.Serializable;
import java.util.List;

/** 竣工验收评分明细的返回。 */
public class PingfenDetailBean implements Serializable {

    private String code;
    private String msg;
    private String hintMessage;
    private List<DataDTO> data;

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

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public static class DataDTO implements Serializable {

        private String name;
        private String explain;
        private String scoreVal;
        /** 1合格 2不合格 3无此项 */
        private String optionCodeVal;
        private List<ChildrenDTO> children;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getExplain() {
            return explain;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }

        public String getScoreVal() {
            return scoreVal;
        }

        public void setScoreVal(String scoreVal) {
            this.scoreVal = scoreVal;
        }

        public String getOptionCodeVal() {
            return optionCodeVal;
        }

        public void setOptionCodeVal(String optionCodeVal) {
            this.optionCodeVal = optionCodeVal;
        }

        public List<ChildrenDTO> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenDTO> children) {
            this.children = children;
        }

        public static class ChildrenDTO implements Serializable {

            private String name;
            private String explain;
            private String scoreVal;
            private String availableEnabled;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getExplain() {
                return explain;
            }

            public void setExplain(String explain) {
                this.explain = explain;
            }

            public String getScoreVal() {
                return scoreVal;
            }

            public void setScoreVal(String scoreVal) {
                this.scoreVal = scoreVal;
            }

            public String getAvailableEnabled() {
                return availableEnabled;
            }

            public void setAvailableEnabled(String availableEnabled) {
                this.availableEnabled = availableEnabled;
            }
        }
    }
}
