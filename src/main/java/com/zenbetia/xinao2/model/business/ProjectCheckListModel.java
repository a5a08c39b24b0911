/*
 * Wraps a list of CheckListEventModel events in proList, storing and returning the caller's list
 * itself without copying.
 */
package com.zenbetia.xinao2.model.business;

import com.zenbetia.xinao.model.business.ABusinessModel;

import java.util.List;

/**
 * 项目整改列表实体类
 *
 */
public class ProjectCheckListModel extends ABusinessModel{
    private List<CheckListEventModel> proList;

    public List<CheckListEventModel> getProList() {
        return proList;
    }

    public void setProList(List<CheckListEventModel> proList) {
        this.proList = proList;
    }
}
