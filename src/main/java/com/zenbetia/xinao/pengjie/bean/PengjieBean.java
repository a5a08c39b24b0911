package com.zenbetia.xinao.pengjie.bean;

import java.io.Serializable;
import java.util.List;

/** 碰接申请单的保存/提交请求体（postProConnection、putProConnection、submitProConnection）。 */
public class PengjieBean implements Serializable {

    private String gid;
    private String position;
    private String layingWay;
    private String layingWayCode;
    private String constructionWay;
    private String constructionWayCode;
    private String endBlockWay;
    private String operator;
    private String qualifiedTime;
    private String operationDuration;
    private String applyTime;
    private String creator;
    private String creatorCode;
    private String creatorId;
    private List<ConnectionBiListDTO> connectionBiList;
    private List<FileListDTO> fileList;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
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

    public String getLayingWayCode() {
        return layingWayCode;
    }

    public void setLayingWayCode(String layingWayCode) {
        this.layingWayCode = layingWayCode;
    }

    public String getConstructionWay() {
        return constructionWay;
    }

    public void setConstructionWay(String constructionWay) {
        this.constructionWay = constructionWay;
    }

    public String getConstructionWayCode() {
        return constructionWayCode;
    }

    public void setConstructionWayCode(String constructionWayCode) {
        this.constructionWayCode = constructionWayCode;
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

    public String getCreatorCode() {
        return creatorCode;
    }

    public void setCreatorCode(String creatorCode) {
        this.creatorCode = creatorCode;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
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

    public static class ConnectionBiListDTO implements Serializable {

        private String proId;
        private String acceptance;
        private String airtightFinishTime;

        public String getProId() {
            return proId;
        }

        public void setProId(String proId) {
            this.proId = proId;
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
