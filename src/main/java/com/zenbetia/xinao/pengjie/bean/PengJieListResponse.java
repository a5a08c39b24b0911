package com.zenbetia.xinao.pengjie.bean;

import com.zenbetia.xinao.ui.landcompensate.prolist.ProItem;
import java.io.Serializable;
import java.util.List;

/** 碰接申请单列表（getProConnection）的返回。 */
public class PengJieListResponse implements Serializable {

    private String code;
    private String msg;
    private String hintMessage;
    private DataDTO data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getHintMessage() {
        return hintMessage;
    }

    public void setHintMessage(String hintMessage) {
        this.hintMessage = hintMessage;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO implements Serializable {

        private List<ListDTO> list;

        public List<ListDTO> getList() {
            return list;
        }

        public void setList(List<ListDTO> list) {
            this.list = list;
        }

        /** 一张碰接申请单。onSwipeLayoutClickListener 只在界面上用（侧滑删除），不参与序列化。 */
        public static class ListDTO implements Serializable {

            private String gid;
            private String applyCode;
            private String creator;
            private String connCode;
            private String position;
            private String createTime;
            private String applyTime;
            /** 状态：1已保存 2已提交 3已接收 4已驳回 5碰接中 6已完成 */
            private String status;
            /** 当前用户能否修改（重新提交） */
            private boolean hasUpdatePerm;
            private transient ProItem.OnSwipeLayoutClickListener onSwipeLayoutClickListener;

            public String getGid() {
                return gid;
            }

            public void setGid(String gid) {
                this.gid = gid;
            }

            public String getApplyCode() {
                return applyCode;
            }

            public void setApplyCode(String applyCode) {
                this.applyCode = applyCode;
            }

            public String getCreator() {
                return creator;
            }

            public void setCreator(String creator) {
                this.creator = creator;
            }

            public String getConnCode() {
                return connCode;
            }

            public void setConnCode(String connCode) {
                this.connCode = connCode;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getApplyTime() {
                return applyTime;
            }

            public void setApplyTime(String applyTime) {
                this.applyTime = applyTime;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public boolean isHasUpdatePerm() {
                return hasUpdatePerm;
            }

            public void setHasUpdatePerm(boolean hasUpdatePerm) {
                this.hasUpdatePerm = hasUpdatePerm;
            }

            public ProItem.OnSwipeLayoutClickListener getOnSwipeLayoutClickListener() {
                return onSwipeLayoutClickListener;
            }

            public void setOnSwipeLayoutClickListener(ProItem.OnSwipeLayoutClickListener onSwipeLayoutClickListener) {
                this.onSwipeLayoutClickListener = onSwipeLayoutClickListener;
            }
        }
    }
}
