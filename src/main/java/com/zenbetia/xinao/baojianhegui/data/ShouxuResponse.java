package com.zenbetia.xinao.baojianhegui.data;

import java.io.Serializable;
import java.util.List;

/** 一个项目的报建手续清单（getbjhgListByPro）：按手续大类分组，带已完成数和文件数。 */
public class ShouxuResponse implements Serializable {

    private boolean success;
    private List<Formality> items;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<Formality> getItems() {
        return items;
    }

    public void setItems(List<Formality> items) {
        this.items = items;
    }

    /** 一个手续大类。 */
    public static class Formality implements Serializable {

        private String name;
        private int reportCount;
        private int count;
        private List<Subformality> children;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getReportCount() {
            return reportCount;
        }

        public void setReportCount(int reportCount) {
            this.reportCount = reportCount;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<Subformality> getChildren() {
            return children;
        }

        public void setChildren(List<Subformality> children) {
            this.children = children;
        }

        /** 一项具体手续及其文件数。 */
        public static class Subformality implements Serializable {

            private int gid;
            private String name;
            private int count;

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

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }
    }
}
