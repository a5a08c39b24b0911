package com.zenbetia.xinao.ui.projectfine.bean;

import java.io.Serializable;
import java.util.List;

/** 罚单保存/提交的请求体。 */
public class FinesaveResponse implements Serializable {

    private String gid;
    /** 重新提交时：原罚单 id */
    private String from;
    private String proId;
    private Integer operateUser;
    private String operateUserRealName;
    private String fineTypeCode;
    private String fineTypeName;
    private String supplierCode;
    private String supplierName;
    private String money;
    private String description;
    private List<ImageListDTO> imageList;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public Integer getOperateUser() {
        return operateUser;
    }

    public void setOperateUser(Integer operateUser) {
        this.operateUser = operateUser;
    }

    public String getOperateUserRealName() {
        return operateUserRealName;
    }

    public void setOperateUserRealName(String operateUserRealName) {
        this.operateUserRealName = operateUserRealName;
    }

    public String getFineTypeCode() {
        return fineTypeCode;
    }

    public void setFineTypeCode(String fineTypeCode) {
        this.fineTypeCode = fineTypeCode;
    }

    public String getFineTypeName() {
        return fineTypeName;
    }

    public void setFineTypeName(String fineTypeName) {
        this.fineTypeName = fineTypeName;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<ImageListDTO> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageListDTO> imageList) {
        this.imageList = imageList;
    }

    public static class ImageListDTO implements Serializable {

        private String url;
        private String filename;
        private int label;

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

        public int getLabel() {
            return label;
        }

        public void setLabel(int label) {
            this.label = label;
        }
    }
}
