package com.zenbetia.xinao.baojianhegui.data;

import com.google.gson.Gson;
import java.io.Serializable;
import java.util.List;

/** 可选报建手续（getbjhgReportList）：按大类分组；hasFile 的项已有文件、不可取消，isChoosed 是已选。 */
public class ShouxuReportResponse implements Serializable {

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

    public static class Formality implements Serializable {

        private String name;
        private List<Subformality> children;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<Subformality> getChildren() {
            return children;
        }

        public void setChildren(List<Subformality> children) {
            this.children = children;
        }

        /** 一项可选手续。toString() 给出 JSON，保存时把所选项的列表（List.toString，即 JSON 数组）发给 updatebjhgReport。 */
        public static class Subformality implements Serializable {

            private int gid;
            private String name;
            private boolean hasFile;
            private boolean isChoosed;

            public boolean isIsChoosed() {
                return isChoosed;
            }

            public void setIsChoosed(boolean isChoosed) {
                this.isChoosed = isChoosed;
            }

            @Override
            public String toString() {
                return new Gson().toJson(this);
            }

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

            public boolean isHasFile() {
                return hasFile;
            }

            public void setHasFile(boolean hasFile) {
                this.hasFile = hasFile;
            }
        }
    }
}
