/*
 * Holds what links a recorded video to a procedure check. From the check application it takes the
 * procedure id and the check index. It also holds the project, the creating user, the video id and
 * the file path. toMap turns all of these into strings.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.procedure.ProcedureCheckApplication;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class AssociateVideoWithProcedureParameter implements RequestParameter.IRequestParameter {
    private String projectId;
    private ProcedureCheckApplication checkApplication;
    private User user;
    private String recordVideoId;
    private String videoPath;

    public AssociateVideoWithProcedureParameter(String projectId, ProcedureCheckApplication checkApplication,
                                                User user, String recordVideoId, String videoPath) {
        this.projectId = projectId;
        this.checkApplication = checkApplication;
        this.user = user;
        this.recordVideoId = recordVideoId;
        this.videoPath = videoPath;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        params.put("proid", projectId);
        // String.valueOf gives the text form of the procedure id and of the check index below, so
        // 3 is sent as "3".
        params.put("gxid", String.valueOf(checkApplication.getProcedureId()));
        params.put("createrid", user.getId());
        params.put("creater", user.getRealName());
        params.put("checkindex", String.valueOf(checkApplication.getIndex()));
        params.put("vid", recordVideoId);
        // The path is sent as a plain text field named "file"; no file content is attached here.
        params.put("file", videoPath);
        return params;
    }
}
