/*
 * Holds a login response as Gson maps it. The top level carries a status code and messages. Under
 * data are the server time, the user, a low-password flag with its message, the menu tree,
 * services and mobile key/value settings. The nested classes expose no accessors, so their fields
 * are reachable only through Gson's reflective filling.
 */
package com.zenbetia.xinao.ui.login;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HgLoginBean {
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

    public static class DataDTO {
        private String time;
        /**
         * Reuses the user type from LoginBean instead of defining a new one.
         */
        private LoginBean.Data.User user;
        /**
         * Boxed, so it stays null when the key is absent from the JSON.
         */
        private Boolean isLowerPsd;
        private String isLowerMsg;
        private List<MenusDTO> menus;
        /**
         * The elements are left untyped, so Gson builds generic values for them.
         */
        private List<?> services;
        private List<MobileCfgDTO> mobileCfg;

        public static class MobileCfgDTO {
            private String key;
            private String value;
        }

        public static class MenusDTO {
            /**
             * Each SerializedName repeats its field name, which keeps the JSON key fixed even if
             * the field is renamed.
             */
            @SerializedName("id")
            private Integer id;
            @SerializedName("nodeID")
            private Integer nodeID;
            @SerializedName("nodeName")
            private String nodeName;
            @SerializedName("parentID")
            private Integer parentID;
            @SerializedName("orderID")
            private Integer orderID;
            @SerializedName("imgUrl")
            private String imgUrl;
            @SerializedName("left")
            private Integer left;
            @SerializedName("right")
            private Integer right;
            @SerializedName("top")
            private Integer top;
            @SerializedName("bottom")
            private Integer bottom;
            @SerializedName("configUrl")
            private String configUrl;
        }
    }
}
