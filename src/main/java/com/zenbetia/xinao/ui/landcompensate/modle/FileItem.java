package com.zenbetia.xinao.ui.landcompensate.modle;

import java.io.Serializable;

/** 赔偿单里已上传的一个文件：类型（1施工前 2施工后 3申请资料）、地址和名称（本地路径或文件名）。 */
public class FileItem implements Serializable {

    private String type;
    private String url;
    private String name;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
