package com.zenbetia.xinao.ui.landcompensate.response;

import java.io.Serializable;
import java.util.List;

/** 工程检查的检查项列表（getExamineCheckList / getExamineCheckDetail）的返回：按大类分组的检查项。 */
public class ProjectExamineCheckListResponse implements Serializable {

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

    /** 一个检查大类；open 是界面上的展开状态。 */
    public static class DataDTO implements Serializable {

        private String gid;
        private String name;
        private boolean open;
        private List<ExamineCheckConfigListDTO> examineCheckConfigList;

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

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        public List<ExamineCheckConfigListDTO> getExamineCheckConfigList() {
            return examineCheckConfigList;
        }

        public void setExamineCheckConfigList(List<ExamineCheckConfigListDTO> examineCheckConfigList) {
            this.examineCheckConfigList = examineCheckConfigList;
        }

        /** 一个检查项：可选结果和已填的检查结果。 */
        public static class ExamineCheckConfigListDTO implements Serializable {

            private String gid;
            private String name;
            private List<ExamineCheckConfigOptionListDTO> examineCheckConfigOptionList;
            private ProjectExamineCheckInfoDTO projectExamineCheckInfo;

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

            public List<ExamineCheckConfigOptionListDTO> getExamineCheckConfigOptionList() {
                return examineCheckConfigOptionList;
            }

            public void setExamineCheckConfigOptionList(List<ExamineCheckConfigOptionListDTO> examineCheckConfigOptionList) {
                this.examineCheckConfigOptionList = examineCheckConfigOptionList;
            }

            public ProjectExamineCheckInfoDTO getProjectExamineCheckInfo() {
                return projectExamineCheckInfo;
            }

            public void setProjectExamineCheckInfo(ProjectExamineCheckInfoDTO projectExamineCheckInfo) {
                this.projectExamineCheckInfo = projectExamineCheckInfo;
            }

            public static class ExamineCheckConfigOptionListDTO implements Serializable {

                private String gid;
                private String stateName;

                public String getGid() {
                    return gid;
                }

                public void setGid(String gid) {
                    this.gid = gid;
                }

                public String getStateName() {
                    return stateName;
                }

                public void setStateName(String stateName) {
                    this.stateName = stateName;
                }
            }

            /** 该项的检查结果（checkStatus "0" 合格）和照片、整改反馈。 */
            public static class ProjectExamineCheckInfoDTO implements Serializable {

                private String gid;
                private String checkStatus;
                private String checkInfo;
                private String stateSetName;
                private List<ProjectExamineCheckFeedbackInfoDTO.BizFileProjectExamineCheckFeedbackInfoDTO> bizFileProjectExamineCheckList;
                private ProjectExamineCheckFeedbackInfoDTO projectExamineCheckFeedbackInfo;

                public String getGid() {
                    return gid;
                }

                public void setGid(String gid) {
                    this.gid = gid;
                }

                public String getCheckStatus() {
                    return checkStatus;
                }

                public void setCheckStatus(String checkStatus) {
                    this.checkStatus = checkStatus;
                }

                public String getCheckInfo() {
                    return checkInfo;
                }

                public void setCheckInfo(String checkInfo) {
                    this.checkInfo = checkInfo;
                }

                public String getStateSetName() {
                    return stateSetName;
                }

                public void setStateSetName(String stateSetName) {
                    this.stateSetName = stateSetName;
                }

                public List<ProjectExamineCheckFeedbackInfoDTO.BizFileProjectExamineCheckFeedbackInfoDTO> getBizFileProjectExamineCheckList() {
                    return bizFileProjectExamineCheckList;
                }

                public void setBizFileProjectExamineCheckList(List<ProjectExamineCheckFeedbackInfoDTO.BizFileProjectExamineCheckFeedbackInfoDTO> bizFileProjectExamineCheckList) {
                    this.bizFileProjectExamineCheckList = bizFileProjectExamineCheckList;
                }

                public ProjectExamineCheckFeedbackInfoDTO getProjectExamineCheckFeedbackInfo() {
                    return projectExamineCheckFeedbackInfo;
                }

                public void setProjectExamineCheckFeedbackInfo(ProjectExamineCheckFeedbackInfoDTO projectExamineCheckFeedbackInfo) {
                    this.projectExamineCheckFeedbackInfo = projectExamineCheckFeedbackInfo;
                }

                public static class ProjectExamineCheckFeedbackInfoDTO implements Serializable {

                    private String feedbackInfo;
                    private String createName;
                    private String createTime;
                    private List<BizFileProjectExamineCheckFeedbackInfoDTO> bizFileProjectExamineCheckFeedbackInfo;

                    public String getFeedbackInfo() {
                        return feedbackInfo;
                    }

                    public void setFeedbackInfo(String feedbackInfo) {
                        this.feedbackInfo = feedbackInfo;
                    }

                    public String getCreateName() {
                        return createName;
                    }

                    public void setCreateName(String createName) {
                        this.createName = createName;
                    }

                    public String getCreateTime() {
                        return createTime;
                    }

                    public void setCreateTime(String createTime) {
                        this.createTime = createTime;
                    }

                    public List<BizFileProjectExamineCheckFeedbackInfoDTO> getBizFileProjectExamineCheckFeedbackInfo() {
                        return bizFileProjectExamineCheckFeedbackInfo;
                    }

                    public void setBizFileProjectExamineCheckFeedbackInfo(List<BizFileProjectExamineCheckFeedbackInfoDTO> bizFileProjectExamineCheckFeedbackInfo) {
                        this.bizFileProjectExamineCheckFeedbackInfo = bizFileProjectExamineCheckFeedbackInfo;
                    }

                    public static class BizFileProjectExamineCheckFeedbackInfoDTO implements Serializable {

                        private String url;

                        public String getUrl() {
                            return url;
                        }

                        public void setUrl(String url) {
                            this.url = url;
                        }
                    }
                }
            }
        }
    }
}
