/*
 * Reply holding an audit project list plus two permission flags that are stored as strings and
 * exposed as booleans.
 */
package com.zenbetia.xinao.network.response.model.GetCheckAuditDetailResponse;

import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.zenbetia.xinao.util.ListUtil;

import java.util.List;

public class GetCheckAuditDetailResponse extends AServerResponse {

    private List<Project> projects;
    private String canEditProblem;
    private String canCheckProblem;

    public List<Project> getProjects() {
        projects = ListUtil.getSafeList(projects);
        return projects;
    }

    /**
     * Returns true only for the exact string "1"; null, "0", " 1" and "true" all return false.
     */
    public boolean isCanCheckIssue(){
         return "1".equals(canCheckProblem);
    }

    public boolean isCanEditIssue(){
          return "1".equals(canEditProblem);
    }
}
