/*
 * Turns a check-audit detail response into business objects. adaptProjects converts each server
 * Project into the business Project of the same simple name. adaptPermission builds the
 * CheckAuditPermission flags. The two public methods read different parts of the same response, so
 * they can be called in either order, and the singleton keeps no state between calls.
 */
package com.zenbetia.xinao.network.response.adapter;

import com.zenbetia.xinao.model.business.permission.CheckAuditPermission;
import com.zenbetia.xinao.network.response.model.GetCheckAuditDetailResponse.GetCheckAuditDetailResponse;
import com.zenbetia.xinao.network.response.model.GetCheckAuditDetailResponse.Project;

import java.util.ArrayList;
import java.util.List;

public class CheckAuditDetailAdapter extends AModelAdapter<Project, com.zenbetia.xinao.model.business.Project> {
    private static CheckAuditDetailAdapter instance = new CheckAuditDetailAdapter();

    public static CheckAuditDetailAdapter getInstance() {
        return instance;
    }

    public List<com.zenbetia.xinao.model.business.Project> adaptProjects(GetCheckAuditDetailResponse response) {
        List<com.zenbetia.xinao.model.business.Project> businessModels = new ArrayList<>();
        List<Project> projects = response.getProjects();
        for (Project project : projects) {
            businessModels.add(adapt(project));
        }
        return businessModels;
    }

    public CheckAuditPermission adaptPermission(GetCheckAuditDetailResponse response) {
        CheckAuditPermission permission = new CheckAuditPermission();
        // Adding and modifying issues both come from the single server flag isCanEditIssue, so
        // these two permissions always match after this method.
        permission.setCanAddIssue(response.isCanEditIssue());
        permission.setCanModifyIssue(response.isCanEditIssue());
        permission.setCanCheck(response.isCanCheckIssue());

        return permission;
    }

    @Override
    public com.zenbetia.xinao.model.business.Project adapt(Project serverModel) {
        com.zenbetia.xinao.model.business.Project businessModel = new com.zenbetia.xinao.model.business.Project();
        businessModel.setId(serverModel.getProid());
        businessModel.setName(serverModel.getName());
        businessModel.setType(serverModel.getTypename());
        // The server's code field becomes the business definition, and its typename becomes the
        // type.
        businessModel.setDefinition(serverModel.getCode());
        return businessModel;
    }
}
