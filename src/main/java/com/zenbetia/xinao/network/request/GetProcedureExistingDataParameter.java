/*
 * Builds the request map for fetching existing data of one procedure. rtype comes from the
 * procedure's name, proid from HostApplication's current project, gxid from the procedure, and
 * userid from the current user.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.procedure.AProcedure2;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class GetProcedureExistingDataParameter implements RequestParameter
        .IRequestParameter {
    private AProcedure2 procedure;

    public GetProcedureExistingDataParameter(AProcedure2 procedure) {
        this.procedure = procedure;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        // Four fixed names map to rtype 1 through 4; any other name sends no rtype.
        if ("管道强度试验".equals(procedure.getName())) {
            map.put("rtype", "1");
        } else if ("管道气密性试验".equals(procedure.getName())) {
            map.put("rtype", "2");

        } else if ("穿越前强度试验".equals(procedure.getName())) {
            map.put("rtype", "3");

        } else if ("穿越前气密试验".equals(procedure.getName())) {
            map.put("rtype", "4");

        }
        Project project = HostApplication.getApplication()
                .getCurrentProject();
        map.put("proid", project.getId());
        map.put("gxid", procedure.getId());
        // Unlike the list requests, userid is sent here as the plain id, not through
        // AesUtil.encrypt.
        map.put("userid", HostApplication.getApplication().getCurrentUser().getId());
        return map;
    }
}
