package com.zenbetia.xinao.ui.weldingMachine.request;

import java.io.Serializable;
import java.util.List;

/** 上传焊口切割照片的请求体。 */
public class UploadQIeGeRequestBody implements Serializable {

    private String qrcode;
    private String recordId;
    private String dateWelding;
    private List<FileSaveParamListDTO> fileSaveParamList;

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getDateWelding() {
        return dateWelding;
    }

    public void setDateWelding(String dateWelding) {
        this.dateWelding = dateWelding;
    }

    public List<FileSaveParamListDTO> getFileSaveParamList() {
        return fileSaveParamList;
    }

    public void setFileSaveParamList(List<FileSaveParamListDTO> fileSaveParamList) {
        this.fileSaveParamList = fileSaveParamList;
    }

    public static class FileSaveParamListDTO implements Serializable {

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
