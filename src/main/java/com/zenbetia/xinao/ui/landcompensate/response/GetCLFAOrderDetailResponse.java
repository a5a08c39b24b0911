package com.zenbetia.xinao.ui.landcompensate.response;

import java.io.Serializable;
import java.util.List;

/** 赔偿（付款）单详情（getCLFARecordDetail）的返回。 */
public class GetCLFAOrderDetailResponse implements Serializable {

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

        private String gid;
        private String proId;
        private String proCode;
        private String proName;
        /** 0已保存 1审核中 2审核完成 3审核拒绝 4已完成 5已删除 */
        private String status;
        /** 金额（分） */
        private String amount;
        private String remark;
        private String workflowId;
        /** 审批记录页面地址 */
        private String auditLog;
        private List<PaymentOrderItemDTOListDTO> paymentOrderItemDTOList;
        private List<PaymentOrderApplicationFile> paymentOrderApplicationFileDTOList;
        private List<PaymentOrderDestroyBeforeFileDTOListDTO> paymentOrderDestroyBeforeFileDTOList;
        private List<PaymentOrderDestroyBeforeFileDTOListDTO.BizFileDTOListDTO> paymentOrderDestroyAfterFileDTOList;

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getProId() {
            return proId;
        }

        public void setProId(String proId) {
            this.proId = proId;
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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getWorkflowId() {
            return workflowId;
        }

        public void setWorkflowId(String workflowId) {
            this.workflowId = workflowId;
        }

        public String getAuditLog() {
            return auditLog;
        }

        public void setAuditLog(String auditLog) {
            this.auditLog = auditLog;
        }

        public List<PaymentOrderItemDTOListDTO> getPaymentOrderItemDTOList() {
            return paymentOrderItemDTOList;
        }

        public void setPaymentOrderItemDTOList(List<PaymentOrderItemDTOListDTO> paymentOrderItemDTOList) {
            this.paymentOrderItemDTOList = paymentOrderItemDTOList;
        }

        public List<PaymentOrderApplicationFile> getPaymentOrderApplicationFileDTOList() {
            return paymentOrderApplicationFileDTOList;
        }

        public void setPaymentOrderApplicationFileDTOList(List<PaymentOrderApplicationFile> paymentOrderApplicationFileDTOList) {
            this.paymentOrderApplicationFileDTOList = paymentOrderApplicationFileDTOList;
        }

        public List<PaymentOrderDestroyBeforeFileDTOListDTO> getPaymentOrderDestroyBeforeFileDTOList() {
            return paymentOrderDestroyBeforeFileDTOList;
        }

        public void setPaymentOrderDestroyBeforeFileDTOList(List<PaymentOrderDestroyBeforeFileDTOListDTO> paymentOrderDestroyBeforeFileDTOList) {
            this.paymentOrderDestroyBeforeFileDTOList = paymentOrderDestroyBeforeFileDTOList;
        }

        public List<PaymentOrderDestroyBeforeFileDTOListDTO.BizFileDTOListDTO> getPaymentOrderDestroyAfterFileDTOList() {
            return paymentOrderDestroyAfterFileDTOList;
        }

        public void setPaymentOrderDestroyAfterFileDTOList(List<PaymentOrderDestroyBeforeFileDTOListDTO.BizFileDTOListDTO> paymentOrderDestroyAfterFileDTOList) {
            this.paymentOrderDestroyAfterFileDTOList = paymentOrderDestroyAfterFileDTOList;
        }

        /** 申请资料文件 */
        public static class PaymentOrderApplicationFile implements Serializable {

            private String url;
            private String filename;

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

        /** 按赔偿类型分组的施工前照片 */
        public static class PaymentOrderDestroyBeforeFileDTOListDTO implements Serializable {

            private String payTypeId;
            private String payType;
            private List<BizFileDTOListDTO> bizFileDTOList;

            public String getPayTypeId() {
                return payTypeId;
            }

            public void setPayTypeId(String payTypeId) {
                this.payTypeId = payTypeId;
            }

            public String getPayType() {
                return payType;
            }

            public void setPayType(String payType) {
                this.payType = payType;
            }

            public List<BizFileDTOListDTO> getBizFileDTOList() {
                return bizFileDTOList;
            }

            public void setBizFileDTOList(List<BizFileDTOListDTO> bizFileDTOList) {
                this.bizFileDTOList = bizFileDTOList;
            }

            public static class BizFileDTOListDTO implements Serializable {

                private String gid;
                private String url;
                private String filename;

                public String getGid() {
                    return gid;
                }

                public void setGid(String gid) {
                    this.gid = gid;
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
        }

        /** 一条赔偿明细；other 为 true 表示自填的“其他”类型。 */
        public static class PaymentOrderItemDTOListDTO implements Serializable {

            private String gid;
            private String payTypeId;
            private String type;
            private String unit;
            private String total;
            private Boolean other;

            public String getGid() {
                return gid;
            }

            public void setGid(String gid) {
                this.gid = gid;
            }

            public String getPayTypeId() {
                return payTypeId;
            }

            public void setPayTypeId(String payTypeId) {
                this.payTypeId = payTypeId;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getTotal() {
                return total;
            }

            public void setTotal(String total) {
                this.total = total;
            }

            public Boolean getOther() {
                return other;
            }

            public void setOther(Boolean other) {
                this.other = other;
            }
        }
    }
}
