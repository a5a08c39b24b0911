package com.zenbetia.xinao.ui.completionAccept;

import java.io.Serializable;
import java.util.List;

/** 竣工验收检查项配置（getListConfSelect 等）的返回。 */
public class ListConfSelectBean implements Serializable {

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

    /** 一个检查项（或评分大项）及其已填结果。 */
    public static class DataDTO implements Serializable {

        private String gid;
        private String name;
        private String explain;
        private String rule;
        private String score;
        private String scoreVal;
        private String optionCode;
        /** 1合格 2不合格 3无此项 */
        private String optionCodeVal;
        private List<ChildrenDTO> children;

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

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

        public String getRule() {
            return rule;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getScoreVal() {
            return scoreVal;
        }

        public void setScoreVal(String scoreVal) {
            this.scoreVal = scoreVal;
        }

        public String getOptionCode() {
            return optionCode;
        }

        public void setOptionCode(String optionCode) {
            this.optionCode = optionCode;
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

        /** 现场验收的评分小项；scoreType "2" 按选项打分（score 是逗号分隔的可选分值）。 */
        public static class ChildrenDTO implements Serializable {

            private String gid;
            private String name;
            private String explain;
            private String score;
            private String scoreType;
            private String scoreVal;
            private String available;
            private String availableEnabled;

            public String getGid() {
                return gid;
            }

            public void setGid(String gid) {
                this.gid = gid;
            }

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

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getScoreType() {
                return scoreType;
            }

            public void setScoreType(String scoreType) {
                this.scoreType = scoreType;
            }

            public String getScoreVal() {
                return scoreVal;
            }

            public void setScoreVal(String scoreVal) {
                this.scoreVal = scoreVal;
            }

            public String getAvailable() {
                return available;
            }

            public void setAvailable(String available) {
                this.available = available;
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
