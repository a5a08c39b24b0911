package com.zenbetia.xinao.ui.landcompensate.request;

import java.io.Serializable;

/** 赔偿单保存请求里的一个文件。 */
public class CLFAFile implements Serializable {

    private String label;
    private String payTypeId;
    private String url;
    private String filename;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPayTypeId() {
        return payTypeId;
    }

    public void setPayTypeId(String payTypeId) {
        this.payTypeId = payTypeId;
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
