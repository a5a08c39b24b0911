/*
 * Builds the request map for a delete check on one procedure record. The test kind (rtype) comes
 * from the current procedure in HostApplication, the project id from the current project, and
 * frstate from the given application's state. HostApplication must therefore have a current
 * procedure and project set before toMap runs.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.procedure.AProcedure2;
import com.zenbetia.xinao.model.business.procedure.ProcedureCheckApplication;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class GetProcedureDeleteCheckParameter implements RequestParameter
        .IRequestParameter {
    private String gxid;
    private String checkindex;
    private ProcedureCheckApplication procedureCheckApplication;

    public GetProcedureDeleteCheckParameter(String gxid, String index,
                                            ProcedureCheckApplication procedureCheckApplication) {
        this.gxid = gxid;
        this.checkindex = index;
        this.procedureCheckApplication = procedureCheckApplication;
    }


    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        AProcedure2 currentProcedure = HostApplication.getApplication()
                .getCurrentProcedure();
        Project project = HostApplication.getApplication().getCurrentProject();
        // Four fixed procedure names map to rtype 1 through 4 in order; any other name leaves
        // rtype out of the map.
        if ("管道强度试验".equals(currentProcedure.getName())) {
            map.put("rtype", "1");
        } else if ("管道气密性试验".equals(currentProcedure.getName())) {
            map.put("rtype", "2");

        } else if ("穿越前强度试验".equals(currentProcedure.getName())) {
            map.put("rtype", "3");

        } else if ("穿越前气密试验".equals(currentProcedure.getName())) {
            map.put("rtype", "4");

        }
        // checkindex is sent twice, under gxbynumber and under checkindex.
        map.put("gxbynumber", checkindex);
        String frState = "";
        // Map the application's state to the server's frstate code
        switch (procedureCheckApplication.getState()) {
            case "-1":
                frState = "1";
                break;
            case "0":
                frState = "2";
                break;
            case "3":
                frState = "2";
                break;
            case "1":
                frState = "3";
                break;
            case "2":
                frState = "4";
                break;
            default:
                break;

        }
        map.put("frstate", frState);
        map.put("proid", project.getId());
        map.put("gxid", gxid);
        map.put("checkindex", checkindex);


        return map;
    }

}
