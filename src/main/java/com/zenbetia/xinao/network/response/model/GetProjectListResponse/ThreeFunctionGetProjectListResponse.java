/*
 * Binds the list to ThreeFunctionProject so items keep their simple-process fields.
 */
package com.zenbetia.xinao.network.response.model.GetProjectListResponse;

public class ThreeFunctionGetProjectListResponse extends BaseGetProjectListResponse<ThreeFunctionProject> {
}
