/*
 * Filter data for hazard sources: one relation group with its id, name and checked flag, holding a
 * list of dictionary entries that each carry their own id, name and checked flag. No code here
 * links the group's checked state to its entries, so code that selects a group must update the
 * entries itself.
 */
package com.zenbetia.xinao.model.view;

import com.zenbetia.xinao.model.business.ABusinessModel;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：危险源筛选内容
 */

public class DangerDicBean extends ABusinessModel {

    private int relationGid;
    private String relationName;
    private boolean checked;
    /**
     * May be null until set; the getter returns the stored list itself, so changes made through it
     * affect this bean.
     */
    private List<DicArrayBean> dicArray;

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

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<DicArrayBean> getDicArray() {
        return dicArray;
    }

    public void setDicArray(List<DicArrayBean> dicArray) {
        this.dicArray = dicArray;
    }

    /**
     * Static nested class, so entries can be created and serialized without a parent
     * DangerDicBean.
     */
    public static class DicArrayBean implements Serializable{

        private int dangerDicGid;
        private String dangerDicName;
        private boolean checked;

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

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
