package com.zenbetia.xinao.hotmelt.bean;

import java.io.Serializable;
import java.util.List;

/** 有热熔焊接记录的项目列表（getProListWithHjjl）的返回。 */
public class HotMeltProjectBean implements Serializable {

    private boolean success;
    /** 当前用户能否关联项目 */
    private boolean canLinkProject;
    private List<ItemsBean> items;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isCanLinkProject() {
        return canLinkProject;
    }

    public void setCanLinkProject(boolean canLinkProject) {
        this.canLinkProject = canLinkProject;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /** 一个项目：名称、项目定义、阶段和焊口数/失败数。 */
    public static class ItemsBean implements Serializable {

        private int gid;
        private String name;
        private String code;
        private String process;
        private int hkcode_count;
        private int hkcode_count_fail;

        public int getGid() {
            return gid;
        }

        public void setGid(int gid) {
            this.gid = gid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getProcess() {
            return process;
        }

        public void setProcess(String process) {
            this.process = process;
        }

        public int getHkcode_count() {
            return hkcode_count;
        }

        public void setHkcode_count(int hkcode_count) {
            this.hkcode_count = hkcode_count;
        }

        public int getHkcode_count_fail() {
            return hkcode_count_fail;
        }

        public void setHkcode_count_fail(int hkcode_count_fail) {
            this.hkcode_count_fail = hkcode_count_fail;
        }
    }
}
