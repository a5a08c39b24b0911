/*
 * Builds the form that updates one issue of a check audit, sending the audit id, issue id, type
 * and description with a fixed source marker.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.checkAudit.CheckAuditIssue;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class UpdateCheckAuditIssueParameter implements RequestParameter.IRequestParameter {

    private CheckAuditIssue issue;

    public UpdateCheckAuditIssueParameter(CheckAuditIssue issue) {
        this.issue = issue;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> result = new HashMap<>();
        result.put("auditid", issue.getCheckId());
        result.put("problemid", issue.getId());
        result.put("ptype", issue.getType());
        result.put("pdes", issue.getDescription());
        // The source value is constant and never depends on the issue.
        result.put("psrc", "M");
        return result;
    }
}
