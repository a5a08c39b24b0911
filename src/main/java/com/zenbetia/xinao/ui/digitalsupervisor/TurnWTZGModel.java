/*
 * Serializable holder for one form item's position: its item view id, tag, first- and second-level
 * container ids, jl_type and source ConfigBean. Because it is Serializable, it can be put into a
 * Bundle. Serializing it also requires the stored ConfigBean to be serializable whenever it is
 * non-null.
 */
package com.zenbetia.xinao.ui.digitalsupervisor;

import com.zenbetia.xinao.network.response.ConfigBean;

import java.io.Serializable;

/**
 * 保存改项编码
 */
public class TurnWTZGModel implements Serializable {
    private int itemViewID;
    private String jl_type;

    private String tag;
    /**
     * Both container ids default to 0 until they are set.
     */
    private int containerId;
    private int lv2containerId;
    private ConfigBean configBean;

    public String getJl_type() {
        return jl_type;
    }

    public void setJl_type(String jl_type) {
        this.jl_type = jl_type;
    }

    public int getItemViewID() {
        return itemViewID;
    }

    public void setItemViewID(int itemViewID) {
        this.itemViewID = itemViewID;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getContainerId() {
        return containerId;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public int getLv2containerId() {
        return lv2containerId;
    }

    public void setLv2containerId(int lv2containerId) {
        this.lv2containerId = lv2containerId;
    }

    public ConfigBean getConfigBean() {
        return configBean;
    }

    public void setConfigBean(ConfigBean configBean) {
        this.configBean = configBean;
    }
}
