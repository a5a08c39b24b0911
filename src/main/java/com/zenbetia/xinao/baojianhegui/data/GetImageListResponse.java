package com.zenbetia.xinao.baojianhegui.data;

import java.io.Serializable;
import java.util.List;

/** 某项手续 / 监检资料已上传的图片（getbjhgFileList、getInspectionFileList）；candel 表示当前用户能否删除。 */
public class GetImageListResponse implements Serializable {

    private boolean success;
    /** 失败时的说明 */
    private String msg;
    private boolean candel;
    private List<ItemsBean> items;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isCandel() {
        return candel;
    }

    public void setCandel(boolean candel) {
        this.candel = candel;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean implements Serializable {

        private int gid;
        private String photourl;

        public int getGid() {
            return gid;
        }

        public void setGid(int gid) {
            this.gid = gid;
        }

        public String getPhotourl() {
            return photourl;
        }

        public void setPhotourl(String photourl) {
            this.photourl = photourl;
        }
    }
}
