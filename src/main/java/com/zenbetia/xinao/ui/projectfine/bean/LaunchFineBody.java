package com.zenbetia.xinao.ui.projectfine.bean;

import java.io.Serializable;
import java.util.List;

/** 罚单详情（getFineDetal）的返回；authority* 是当前用户可做的操作。 */
public class LaunchFineBody implements Serializable {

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
        private String proName;
        private String proTypeName;
        private String ccode;
        private String supplierCode;
        private String supplierName;
        private String fineTypeCode;
        private String fineTypeName;
        private String min;
        private String max;
        private String money;
        private String description;
        private String deductedMoney;
        private Boolean authorityWrite;
        private Boolean authorityFineAppeal;
        private Boolean authorityFineAudit;
        private Boolean authorityAppealAudit;
        private Boolean authorityFineResubmit;
        private List<ImageUrlsDTO> imageUrls;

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

        public String getCcode() {
            return ccode;
        }

        public void setCcode(String ccode) {
            this.ccode = ccode;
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

        public String getMin() {
            return min;
        }

        public void setMin(String min) {
            this.min = min;
        }

        public String getMax() {
            return max;
        }

        public void setMax(String max) {
            this.max = max;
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

        public String getDeductedMoney() {
            return deductedMoney;
        }

        public void setDeductedMoney(String deductedMoney) {
            this.deductedMoney = deductedMoney;
        }

        public Boolean getAuthorityWrite() {
            return authorityWrite;
        }

        public void setAuthorityWrite(Boolean authorityWrite) {
            this.authorityWrite = authorityWrite;
        }

        public Boolean getAuthorityFineAppeal() {
            return authorityFineAppeal;
        }

        public void setAuthorityFineAppeal(Boolean authorityFineAppeal) {
            this.authorityFineAppeal = authorityFineAppeal;
        }

        public Boolean getAuthorityFineAudit() {
            return authorityFineAudit;
        }

        public void setAuthorityFineAudit(Boolean authorityFineAudit) {
            this.authorityFineAudit = authorityFineAudit;
        }

        public Boolean getAuthorityAppealAudit() {
            return authorityAppealAudit;
        }

        public void setAuthorityAppealAudit(Boolean authorityAppealAudit) {
            this.authorityAppealAudit = authorityAppealAudit;
        }

        public Boolean getAuthorityFineResubmit() {
            return authorityFineResubmit;
        }

        public void setAuthorityFineResubmit(Boolean authorityFineResubmit) {
            this.authorityFineResubmit = authorityFineResubmit;
        }

        public List<ImageUrlsDTO> getImageUrls() {
            return imageUrls;
        }

        public void setImageUrls(List<ImageUrlsDTO> imageUrls) {
            this.imageUrls = imageUrls;
        }
    }

    public static class ImageUrlsDTO implements Serializable {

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
}
