package com.zenbetia.xinao.ui.procedureManagement.request;

import java.io.Serializable;

/** 工序媒体上报里的一个文件。 */
public class ProcedureFile implements Serializable {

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
