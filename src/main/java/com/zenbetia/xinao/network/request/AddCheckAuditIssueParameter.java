/*
 * Maps an audit issue to the form fields that create it: check, project, type and description, the
 * raiser's id and real name, and the fixed source marker "M".
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.checkAudit.CheckAuditIssue;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class AddCheckAuditIssueParameter implements RequestParameter.IRequestParameter {
    private CheckAuditIssue issue;

    public AddCheckAuditIssueParameter(CheckAuditIssue issue) {
        this.issue = issue;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        params.put("auditid", issue.getCheckId());
        params.put("proid", issue.getProjectId());
        params.put("ptype", issue.getType());
        params.put("pdes", issue.getDescription());
        params.put("psrc", "M");

        // getRaisedBy must not be null here, or toMap throws NullPointerException.
        params.put("createrid", issue.getRaisedBy().getId());
        params.put("creater", issue.getRaisedBy().getRealName());
        return params;
    }
}
