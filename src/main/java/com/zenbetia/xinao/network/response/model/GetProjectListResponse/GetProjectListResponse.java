/*
 * Fixes the element type to Project so each "items" entry decodes as a Project.
 */
package com.zenbetia.xinao.network.response.model.GetProjectListResponse;

public class GetProjectListResponse extends BaseGetProjectListResponse<Project> {

}
