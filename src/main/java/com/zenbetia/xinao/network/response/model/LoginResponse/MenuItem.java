/*
 * Describes one menu node: its own ids, a parent id, a display name, four position strings (left,
 * right, top, bottom), a page URL and untyped children. Only pageUrl has a setter, and every other
 * field except children has only a getter. children has no accessor, so it appears only in
 * toString.
 */
package com.zenbetia.xinao.network.response.model.LoginResponse;

/**
 * 功能菜单下的子菜单
 * */
public class MenuItem {
    private String nodeID;
    /**
     * 菜单编号
     */
    private String id;
    /**
     * 排序，代表菜单的显示顺序
     */
    private String orderID;
    private String parentID;
    private String bottom;
    private String nodeName;
    private String left;
    private String right;
    private String top;
    /**
     * Typed Object, so this class imposes no structure on children. toString prints it with the
     * object's own toString.
     */
    private Object children;
    private String pageUrl;


    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getNodeID() {
        return nodeID;
    }

    public String getId() {
        return id;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getParentID() {
        return parentID;
    }

    public String getBottom() {
        return bottom;
    }

    public String getNodeName() {
        return nodeName;
    }

    public String getLeft() {
        return left;
    }

    public String getRight() {
        return right;
    }

    public String getTop() {
        return top;
    }


    @Override
    public String toString() {
        // String fields are wrapped in single quotes, while children and pageUrl are printed bare.
        // A null field prints as null.
        return "MenuItem{" +
                "nodeID='" + nodeID + '\'' +
                ", id='" + id + '\'' +
                ", orderID='" + orderID + '\'' +
                ", parentID='" + parentID + '\'' +
                ", bottom='" + bottom + '\'' +
                ", nodeName='" + nodeName + '\'' +
                ", left='" + left + '\'' +
                ", right='" + right + '\'' +
                ", top='" + top + '\'' +
                ", children=" + children +
                ", pageUrl=" + pageUrl +
                '}';
    }
}
