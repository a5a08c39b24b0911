package com.zenbetia.xinao.jianjianguanli;

import java.io.Serializable;
import java.util.List;

/** 一个项目的监检资料清单（getInspectionByPro）；cansc 表示当前用户能否上传。 */
public class GetInspectionByProResponse implements Serializable {

    private boolean success;
    private boolean cansc;
    private List<ItemsBean> items;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isCansc() {
        return cansc;
    }

    public void setCansc(boolean cansc) {
        this.cansc = cansc;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /** 一项监检资料：资料名、序号和已上传文件数。 */
    public static class ItemsBean implements Serializable {

        private int jgzlid;
        private int zlzlid;
        private String name;
        private String zlname;
        private String xuhao;
        private int filecount;

        public int getJgzlid() {
            return jgzlid;
        }

        public void setJgzlid(int jgzlid) {
            this.jgzlid = jgzlid;
        }

        public int getZlzlid() {
            return zlzlid;
        }

        public void setZlzlid(int zlzlid) {
            this.zlzlid = zlzlid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getZlname() {
            return zlname;
        }

        public void setZlname(String zlname) {
            this.zlname = zlname;
        }

        public String getXuhao() {
            return xuhao;
        }

        public void setXuhao(String xuhao) {
            this.xuhao = xuhao;
        }

        public int getFilecount() {
            return filecount;
        }

        public void setFilecount(int filecount) {
            this.filecount = filecount;
        }
    }
}
