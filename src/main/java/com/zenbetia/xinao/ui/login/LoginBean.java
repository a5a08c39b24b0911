package com.zenbetia.xinao.ui.login;

import com.zenbetia.xinao.network.response.model.AServerModel;
import com.zenbetia.xinao.network.response.model.LoginResponse.MobileConfig;
import java.io.Serializable;
import java.util.List;

/** 账号登录（auth/login/app）、切换登录和取焊工账号（getuser）的返回。menuNames 是服务端允许的菜单名；data 里有用户、令牌、菜单（H5 菜单的 pageUrl）和移动端配置。 */
public class LoginBean implements Serializable {

    private String code;
    private String msg;
    private String hintMessage;
    private List<String> menuNames;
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

    public List<String> getMenuNames() {
        return menuNames;
    }

    public void setMenuNames(List<String> menuNames) {
        this.menuNames = menuNames;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        private String grantCode;
        private String ennUnifiedAuthorization;
        private String ennUnifiedCsrfToken;
        private String accessToken;
        /** 登录后是否要做人脸认证 */
        private boolean faceRecognition;
        private String providerCode;
        /** 个人待办 H5 地址 */
        private String msgDealtHtmlUrL;
        private String rzEmbeddedUrl;
        private User user;
        private List<Menus> menus;
        private List<MobileConfig> mobileCfg;

        public String getGrantCode() {
            return grantCode;
        }

        public void setGrantCode(String grantCode) {
            this.grantCode = grantCode;
        }

        public String getEnnUnifiedAuthorization() {
            return ennUnifiedAuthorization;
        }

        public void setEnnUnifiedAuthorization(String ennUnifiedAuthorization) {
            this.ennUnifiedAuthorization = ennUnifiedAuthorization;
        }

        public String getEnnUnifiedCsrfToken() {
            return ennUnifiedCsrfToken;
        }

        public void setEnnUnifiedCsrfToken(String ennUnifiedCsrfToken) {
            this.ennUnifiedCsrfToken = ennUnifiedCsrfToken;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public boolean isFaceRecognition() {
            return faceRecognition;
        }

        public void setFaceRecognition(boolean faceRecognition) {
            this.faceRecognition = faceRecognition;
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

        public String getRzEmbeddedUrl() {
            return rzEmbeddedUrl;
        }

        public void setRzEmbeddedUrl(String rzEmbeddedUrl) {
            this.rzEmbeddedUrl = rzEmbeddedUrl;
        }

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }

        public List<Menus> getMenus() {
            return menus;
        }

        public void setMenus(List<Menus> menus) {
            this.menus = menus;
        }

        public List<MobileConfig> getMobileCfg() {
            return mobileCfg;
        }

        public void setMobileCfg(List<MobileConfig> mobileCfg) {
            this.mobileCfg = mobileCfg;
        }

        /** 登录用户；systemid 0 为外部用户。 */
        public static class User extends AServerModel implements Serializable {

            private String id;
            private String gid;
            private String username;
            private String trueName;
            private Integer systemid;
            private String role;
            private String visible;
            private String ecode;
            private String groupId;
            private String groupCode;
            private String groupName;
            private String groupLev;
            private String company;
            private String corporation;
            private String lastEcode;
            private String lastgroup;
            private String identity;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getGid() {
                return gid;
            }

            public void setGid(String gid) {
                this.gid = gid;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getTrueName() {
                return trueName;
            }

            public void setTrueName(String trueName) {
                this.trueName = trueName;
            }

            public Integer getSystemid() {
                return systemid;
            }

            public void setSystemid(Integer systemid) {
                this.systemid = systemid;
            }

            public String getRole() {
                return role;
            }

            public void setRole(String role) {
                this.role = role;
            }

            public String getVisible() {
                return visible;
            }

            public void setVisible(String visible) {
                this.visible = visible;
            }

            public String getEcode() {
                return ecode;
            }

            public void setEcode(String ecode) {
                this.ecode = ecode;
            }

            public String getGroupId() {
                return groupId;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            public String getGroupCode() {
                return groupCode;
            }

            public void setGroupCode(String groupCode) {
                this.groupCode = groupCode;
            }

            public String getGroupName() {
                return groupName;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            public String getGroupLev() {
                return groupLev;
            }

            public void setGroupLev(String groupLev) {
                this.groupLev = groupLev;
            }

            public String getCompany() {
                return company;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            public String getCorporation() {
                return corporation;
            }

            public void setCorporation(String corporation) {
                this.corporation = corporation;
            }

            public String getLastEcode() {
                return lastEcode;
            }

            public void setLastEcode(String lastEcode) {
                this.lastEcode = lastEcode;
            }

            public String getLastgroup() {
                return lastgroup;
            }

            public void setLastgroup(String lastgroup) {
                this.lastgroup = lastgroup;
            }

            public String getIdentity() {
                return identity;
            }

            public void setIdentity(String identity) {
                this.identity = identity;
            }
        }

        /** 一个菜单节点；pageUrl 是 H5 菜单的地址。 */
        public static class Menus implements Serializable {

            private String id;
            private String nodeName;
            private String imgUrl;
            private String pageUrl;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getNodeName() {
                return nodeName;
            }

            public void setNodeName(String nodeName) {
                this.nodeName = nodeName;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getPageUrl() {
                return pageUrl;
            }

            public void setPageUrl(String pageUrl) {
                this.pageUrl = pageUrl;
            }
        }
    }
}
