/*
 * Holds a list of ProjectOnSignCountsModel items; the getter returns the exact list last set, or
 * null if none was set.
 */
package com.zenbetia.xinao.model.business.projectOnSign;

import com.zenbetia.xinao.model.business.ABusinessModel;

import java.util.List;

/**
 * @description :项目开工进度的模型
 */
public class ProjectOnSignProcedureModel extends ABusinessModel {
    private List<ProjectOnSignCountsModel> items;

    public List<ProjectOnSignCountsModel> getItems() {
        return items;
    }

    public void setItems(List<ProjectOnSignCountsModel> items) {
        this.items = items;
    }
}
