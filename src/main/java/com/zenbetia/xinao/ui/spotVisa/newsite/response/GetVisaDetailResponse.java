package com.zenbetia.xinao.ui.spotVisa.newsite.response;

import java.io.Serializable;
import java.util.List;

/** 签证详情（getVisaDetail）的返回。 */
public class GetVisaDetailResponse implements Serializable {

    private String code;
    private String msg;
    private String hintMessage;
    private VisaBean data;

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

    public VisaBean getData() {
        return data;
    }

    public void setData(VisaBean data) {
        this.data = data;
    }

    public static class VisaBean implements Serializable {

        private String gid;
        private String orderId;
        private String workflowId;
        private String proCode;
        private String proName;
        private String proTypeName;
        private String groupName;
        private String typeId;
        private String typeName;
        private String statusName;
        private String to;
        private String description;
        private String budget;
        private String budgetDescription;
        private List<ModuleFileDTOListBean> moduleFileDTOList;
        private List<WorkbenchDisposeOpinionListBean> workbenchDisposeOpinionLists;

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getWorkflowId() {
            return workflowId;
        }

        public void setWorkflowId(String workflowId) {
            this.workflowId = workflowId;
        }

        public String getProCode() {
            return proCode;
        }

        public void setProCode(String proCode) {
            this.proCode = proCode;
        }

        public String getProName() {
            return proName;
        }

        public void setProName(String proName) {
            this.proName = proName;
        }

        public String getProTypeName() {
            return proTypeName;
        }

        public void setProTypeName(String proTypeName) {
            this.proTypeName = proTypeName;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public String getTo() {
            return to;
        }

        public void setTo(String to) {
            this.to = to;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getBudget() {
            return budget;
        }

        public void setBudget(String budget) {
            this.budget = budget;
        }

        public String getBudgetDescription() {
            return budgetDescription;
        }

        public void setBudgetDescription(String budgetDescription) {
            this.budgetDescription = budgetDescription;
        }

        public List<ModuleFileDTOListBean> getModuleFileDTOList() {
            return moduleFileDTOList;
        }

        public void setModuleFileDTOList(List<ModuleFileDTOListBean> moduleFileDTOList) {
            this.moduleFileDTOList = moduleFileDTOList;
        }

        public List<WorkbenchDisposeOpinionListBean> getWorkbenchDisposeOpinionLists() {
            return workbenchDisposeOpinionLists;
        }

        public void setWorkbenchDisposeOpinionLists(List<WorkbenchDisposeOpinionListBean> workbenchDisposeOpinionLists) {
            this.workbenchDisposeOpinionLists = workbenchDisposeOpinionLists;
        }

        public static class ModuleFileDTOListBean implements Serializable {

            private String label;
            private String url;
            private String filename;

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getFilename() {
                return filename;
            }

            public void setFilename(String filename) {
                this.filename = filename;
            }
        }

        /** 工作流里的一条处理意见 */
        public static class WorkbenchDisposeOpinionListBean implements Serializable {

            private String disposer;
            private String disposeTime;
            private String opinion;
            private String state;

            public String getDisposer() {
                return disposer;
            }

            public void setDisposer(String disposer) {
                this.disposer = disposer;
            }

            public String getDisposeTime() {
                return disposeTime;
            }

            public void setDisposeTime(String disposeTime) {
                this.disposeTime = disposeTime;
            }

            public String getOpinion() {
                return opinion;
            }

            public void setOpinion(String opinion) {
                this.opinion = opinion;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }
        }
    }
}
