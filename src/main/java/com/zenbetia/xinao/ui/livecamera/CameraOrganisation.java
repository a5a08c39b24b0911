package com.zenbetia.xinao.ui.livecamera;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 球机平台的一个组织节点，带子节点。 */
public class CameraOrganisation implements Serializable {

    private String id;
    private String parentId;
    private String code;
    private String name;
    private List<CameraOrganisation> children;

    public void addChild(CameraOrganisation child) {
        if (children == null) {
            children = new ArrayList<>();
        }
        children.add(child);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CameraOrganisation> getChildren() {
        return children;
    }

    public void setChildren(List<CameraOrganisation> children) {
        this.children = children;
    }
}
