package com.zenbetia.xinao.ui.completionAccept;

import java.io.Serializable;
import java.util.List;

/** 竣工验收打分提交的请求体。 */
public class JgysScorePrimaryBean implements Serializable {

    private String hsjdId;
    private String proId;
    private String userId;
    private String userName;
    private List<ItemListDTO> itemList;

    public String getHsjdId() {
        return hsjdId;
    }

    public void setHsjdId(String hsjdId) {
        this.hsjdId = hsjdId;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public List<ItemListDTO> getItemList() {
        return itemList;
    }

    public void setItemList(List<ItemListDTO> itemList) {
        this.itemList = itemList;
    }

    /** 一个检查项的打分结果。 */
    public static class ItemListDTO implements Serializable {

        private String gid;
        private String scoreVal;
        private String optionCodeVal;
        private String availableEnabled;

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getScoreVal() {
            return scoreVal;
        }

        public void setScoreVal(String scoreVal) {
            this.scoreVal = scoreVal;
        }

        public String getOptionCodeVal() {
            return optionCodeVal;
        }

        public void setOptionCodeVal(String optionCodeVal) {
            this.optionCodeVal = optionCodeVal;
        }

        public String getAvailableEnabled() {
            return availableEnabled;
        }

        public void setAvailableEnabled(String availableEnabled) {
            this.availableEnabled = availableEnabled;
        }
    }
}
