/*
 * Binds the list to ThreeChangeFunctionProject so items keep their change-event fields.
 */
package com.zenbetia.xinao.network.response.model.GetProjectListResponse;

public class ThreeChangeFunctionGetProjectListResponse extends BaseGetProjectListResponse<ThreeChangeFunctionProject> {
}
