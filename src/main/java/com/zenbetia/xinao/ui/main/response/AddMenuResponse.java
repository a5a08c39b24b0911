package com.zenbetia.xinao.ui.main.response;

import java.io.Serializable;
import java.util.List;

/** 保存常用应用（saveMyMenu）的请求体。 */
public class AddMenuResponse implements Serializable {

    private String userId;
    private List<String> menuIds;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<String> getMenuIds() {
        return menuIds;
    }

    public void setMenuIds(List<String> menuIds) {
        this.menuIds = menuIds;
    }
}
