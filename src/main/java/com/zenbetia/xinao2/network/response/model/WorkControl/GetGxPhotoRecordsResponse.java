/*
 * Carries a list of process photo records read from the JSON key data, plus a picsUrl string and a
 * del flag that map by their own field names.
 */
package com.zenbetia.xinao2.network.response.model.WorkControl;

import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 查询过程照片记录
 */
public class GetGxPhotoRecordsResponse extends AServerResponse {
    
    /**
     * picRecords is null when data is absent, and picsUrl and del fall back to null and false.
     */
    @SerializedName("data")
    private List<GxPhotoRecordsModel> picRecords;

    /**
     * 照片取得URL
     */
    private String picsUrl;
    
    /**
     * 是否删除当前照片
     */
    private boolean del;

    public String getPicsUrl() {
        return picsUrl;
    }

    public void setPicsUrl(String picsUrl) {
        this.picsUrl = picsUrl;
    }

    public List<GxPhotoRecordsModel> getPicRecords() {
        return picRecords;
    }

    public void setPicRecords(List<GxPhotoRecordsModel> picRecords) {
        this.picRecords = picRecords;
    }

    /**
     * isDel follows the JavaBean form for a boolean getter, while Gson still reads the key del
     * through the field.
     */
    public boolean isDel() {
        return del;
    }

    public void setDel(boolean del) {
        this.del = del;
    }
}
