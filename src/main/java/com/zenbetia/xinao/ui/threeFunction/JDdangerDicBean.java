/*
 * Holds a success flag and a list of relation items, each with a gid, a name, two flags, a status
 * string and its own list of dictionary entries. An entry has a gid, a name and a check flag.
 * Every level implements Serializable, so a whole tree can be written by Java serialization, for
 * example as an Intent extra, provided each list it holds is serializable too.
 */
package com.zenbetia.xinao.ui.threeFunction;

import java.io.Serializable;
import java.util.List;

public class JDdangerDicBean implements Serializable {
    private boolean success;
    private List<ItemsBean> items;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One relation group: choose and ok are independent boolean flags, select is kept as free
     * text, and dicArray holds the entries under this relation.
     */
    public static class ItemsBean implements Serializable{
        private boolean choose;
        private String select;//确定状态
        private boolean ok;
        private int relationGid;
        private String relationName;
        private List<DicArrayBean> dicArray;

        /**
         * The choose flag is read through a get-prefixed getter, unlike ok and success, which use
         * is-prefixed getters.
         */
        public boolean getChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }

        public String getSelect() {
            return select;
        }

        public void setSelect(String select) {
            this.select = select;
        }

        public boolean isOk() {
            return ok;
        }

        public void setOk(boolean ok) {
            this.ok = ok;
        }

        public int getRelationGid() {
            return relationGid;
        }

        public void setRelationGid(int relationGid) {
            this.relationGid = relationGid;
        }

        public String getRelationName() {
            return relationName;
        }

        public void setRelationName(String relationName) {
            this.relationName = relationName;
        }

        public List<DicArrayBean> getDicArray() {
            return dicArray;
        }

        public void setDicArray(List<DicArrayBean> dicArray) {
            this.dicArray = dicArray;
        }

        /**
         * One dictionary entry, identified by dangerDicGid; check is a per-entry flag, separate
         * from the choose and ok flags of the item that holds it.
         */
        public static class DicArrayBean implements Serializable{
            private boolean check;
            private int dangerDicGid;
            private String dangerDicName;

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            public int getDangerDicGid() {
                return dangerDicGid;
            }

            public void setDangerDicGid(int dangerDicGid) {
                this.dangerDicGid = dangerDicGid;
            }

            public String getDangerDicName() {
                return dangerDicName;
            }

            public void setDangerDicName(String dangerDicName) {
                this.dangerDicName = dangerDicName;
            }
        }
    }
}
