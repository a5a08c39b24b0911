package com.zenbetia.xinao.ui.weldingMachine.response;

import com.zenbetia.xinao.network.response.model.LoginResponse.MenuItem;
import com.zenbetia.xinao.network.response.model.LoginResponse.MobileConfig;
import com.zenbetia.xinao.network.response.model.LoginResponse.Service;
import com.zenbetia.xinao.network.response.model.LoginResponse.User;
import java.io.Serializable;
import java.util.List;

/** 焊工手机号登录（user/auth/menLogin）的返回，data 的内容与旧登录返回一致。 */
public class HgLoginResponse implements Serializable {

    private String code;
    private String msg;
    private String hintMessage;
    private Data data;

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

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        private String time;
        private User user;
        private List<MenuItem> menus;
        private List<MobileConfig> mobileCfg;
        private List<Service> services;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }

        public List<MenuItem> getMenus() {
            return menus;
        }

        public void setMenus(List<MenuItem> menus) {
            this.menus = menus;
        }

        public List<MobileConfig> getMobileCfg() {
            return mobileCfg;
        }

        public void setMobileCfg(List<MobileConfig> mobileCfg) {
            this.mobileCfg = mobileCfg;
        }

        public List<Service> getServices() {
            return services;
        }

        public void setServices(List<Service> services) {
            this.services = services;
        }
    }
}
