/*
 * Bundles the data of a login reply: status and password-change flags, several URLs and codes, a
 * time string, the user, and lists of token users, menus, services and mobile configuration
 * entries. Every field has a getter and a setter, and the list getters hand back the stored list
 * itself. getMenuNames is the only method that derives a value: it maps the menu list to node
 * names, keeping their order.
 */
package com.zenbetia.xinao.network.response.model.LoginResponse;

import com.zenbetia.xinao.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 登陆的返回参数
 * */
public class LoginResponse {

    private String rzEmbeddedUrl;
    private boolean isModifyPsd;
    private String providerCode;
    private String msgDealtHtmlUrL;
    private List<TokenUser> tokenUsers;
    private List<MenuItem> menus;
    private List<Service> services;
    private String time;
    private boolean isSuccess;
    private User user;

    private List<MobileConfig> mobileCfg;

    public String getRzEmbeddedUrl() {
        return rzEmbeddedUrl;
    }

    public void setRzEmbeddedUrl(String rzEmbeddedUrl) {
        this.rzEmbeddedUrl = rzEmbeddedUrl;
    }

    public boolean isModifyPsd() {
        return isModifyPsd;
    }

    public void setModifyPsd(boolean modifyPsd) {
        isModifyPsd = modifyPsd;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public String getMsgDealtHtmlUrL() {
        return msgDealtHtmlUrL;
    }

    public void setMsgDealtHtmlUrL(String msgDealtHtmlUrL) {
        this.msgDealtHtmlUrL = msgDealtHtmlUrL;
    }

    public List<TokenUser> getTokenUsers() {
        return tokenUsers;
    }

    public List<MenuItem> getMenus() {
        return menus;
    }

    public List<Service> getServices() {
        return services;
    }

    public String getTime() {
        return time;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public User getUser() {
        return user;
    }

    public List<MobileConfig> getMobileCfg() {
        return mobileCfg;
    }

    /**
     * Builds a new list on each call, so callers can change the result without affecting menus. A
     * menu item with no node name adds a null entry.
     */
    public List<String> getMenuNames(){
        List<String> names = new ArrayList<>();
        List<MenuItem> items = getMenus();
        // When ListUtil reports the menus empty, the loop is skipped and the result is an empty
        // list, not null. For example, two items named "A" and "B" give ["A", "B"].
        if(!ListUtil.isEmpty(items)){
            for(MenuItem item : items){
                names.add(item.getNodeName());
            }
        }
        return names;
    }

    public void setTokenUsers(List<TokenUser> tokenUsers) {
        this.tokenUsers = tokenUsers;
    }

    public void setMenus(List<MenuItem> menus) {
        this.menus = menus;
    }

    public void setServices(List<Service> services) {
        this.services = services;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setMobileCfg(List<MobileConfig> mobileCfg) {
        this.mobileCfg = mobileCfg;
    }
}
