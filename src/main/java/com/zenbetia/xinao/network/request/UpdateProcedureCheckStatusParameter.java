/*
 * Builds the form that records a check result for a procedure. It combines the project and
 * procedure ids with the opinion's agreement, raiser, comments and event id. A test-type code is
 * chosen from the start of the procedure name.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.procedure.AProcedure2;
import com.zenbetia.xinao.model.business.spot.event.SpotEventOpinion;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class UpdateProcedureCheckStatusParameter implements RequestParameter.IRequestParameter {

    private AProcedure2 procedure;

    private Project project;
    private SpotEventOpinion opinion;

    public UpdateProcedureCheckStatusParameter(Project project, AProcedure2 procedure, SpotEventOpinion opinion) {
        this.procedure = procedure;
        this.project = project;
        this.opinion = opinion;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> result = new HashMap<>();
        result.put("proid", project.getId());
        result.put("gxid", procedure.getId());
        // Agreement maps to "1" or "2" here, and later to "3" or "4" under "frstate".
        result.put("ischeck", opinion.isAgree() ? "1" : "2");
        User user = opinion.getRaisedBy();
        result.put("userid", user.getId());
        result.put("opinion", opinion.getComments());
        result.put("checkindex", opinion.getEventId());

        Project project = HostApplication.getApplication().getCurrentProject();

        // Only the first matching of four name prefixes sets "rtype" to 1 through 4, and a name
        // matching none sends no "rtype". A null name throws from startsWith.
        if(procedure.getName().startsWith("管道强度试验")){
            result.put("rtype","1");
        }else if(procedure.getName().startsWith("管道气密性试验")) {
            result.put("rtype","2");
        }else if(procedure.getName().startsWith("穿越前强度试验")) {
            result.put("rtype","3");
        }else if(procedure.getName().startsWith("穿越前气密试验")) {
            result.put("rtype","4");
        }
        // The event id is sent twice, under "checkindex" and again under "gxbynumber".
        result.put("gxbynumber", opinion.getEventId());
        result.put("frstate", opinion.isAgree()?"3":"4");
        return result;
    }
}
