/*
 * Binds the shared BaseGetProjectListResponse to Project items and adds nothing;
 * GetProjectProgressListResponse reads it from the result key.
 */
package com.zenbetia.xinao2.network.response.model.GetProjecProgress;

import com.zenbetia.xinao.network.response.model.GetProjectListResponse.BaseGetProjectListResponse;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.Project;

public class GetProjectProgressInfo extends BaseGetProjectListResponse<Project> {

}
