package com.zenbetia.xinao.pengjie.bean;

import java.io.Serializable;
import java.util.List;

/** 碰接申请单详情（getPengJiedetail）的返回。data 整个放进 Intent，所以都可序列化。 */
public class PengjieDetailResponse implements Serializable {

    private String code;
    private String msg;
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

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO implements Serializable {

        private String gid;
        private String status;
        private String position;
        private String layingWay;
        private String constructionWay;
        private String endBlockWay;
        private String operator;
        private String qualifiedTime;
        private String operationDuration;
        private String applyTime;
        private String creator;
        private List<ConnectionBiListDTO> connectionBiList;
        private List<FileListDTO> fileList;

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getLayingWay() {
            return layingWay;
        }

        public void setLayingWay(String layingWay) {
            this.layingWay = layingWay;
        }

        public String getConstructionWay() {
            return constructionWay;
        }

        public void setConstructionWay(String constructionWay) {
            this.constructionWay = constructionWay;
        }

        public String getEndBlockWay() {
            return endBlockWay;
        }

        public void setEndBlockWay(String endBlockWay) {
            this.endBlockWay = endBlockWay;
        }

        public String getOperator() {
            return operator;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public String getQualifiedTime() {
            return qualifiedTime;
        }

        public void setQualifiedTime(String qualifiedTime) {
            this.qualifiedTime = qualifiedTime;
        }

        public String getOperationDuration() {
            return operationDuration;
        }

        public void setOperationDuration(String operationDuration) {
            this.operationDuration = operationDuration;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public void setApplyTime(String applyTime) {
            this.applyTime = applyTime;
        }

        public String getCreator() {
            return creator;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public List<ConnectionBiListDTO> getConnectionBiList() {
            return connectionBiList;
        }

        public void setConnectionBiList(List<ConnectionBiListDTO> connectionBiList) {
            this.connectionBiList = connectionBiList;
        }

        public List<FileListDTO> getFileList() {
            return fileList;
        }

        public void setFileList(List<FileListDTO> fileList) {
            this.fileList = fileList;
        }

        /** 碰接关联的项目 */
        public static class ConnectionBiListDTO implements Serializable {

            private String proId;
            private String proCode;
            private String proName;
            private String proTypeName;
            /** 是否已验收："1" 是 */
            private String acceptance;
            private String airtightFinishTime;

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

            public String getProTypeName() {
                return proTypeName;
            }

            public void setProTypeName(String proTypeName) {
                this.proTypeName = proTypeName;
            }

            public String getAcceptance() {
                return acceptance;
            }

            public void setAcceptance(String acceptance) {
                this.acceptance = acceptance;
            }

            public String getAirtightFinishTime() {
                return airtightFinishTime;
            }

            public void setAirtightFinishTime(String airtightFinishTime) {
                this.airtightFinishTime = airtightFinishTime;
            }
        }

        public static class FileListDTO implements Serializable {

            private String fileName;
            private String fileUrl;
            private String uploadTime;

            public String getFileName() {
                return fileName;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public String getFileUrl() {
                return fileUrl;
            }

            public void setFileUrl(String fileUrl) {
                this.fileUrl = fileUrl;
            }

            public String getUploadTime() {
                return uploadTime;
            }

            public void setUploadTime(String uploadTime) {
                this.uploadTime = uploadTime;
            }
        }
    }
}
