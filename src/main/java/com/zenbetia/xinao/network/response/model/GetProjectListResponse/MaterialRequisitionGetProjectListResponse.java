/*
 * Binds the list to MaterialRequisitionProject so each item keeps its supplier fields.
 */
package com.zenbetia.xinao.network.response.model.GetProjectListResponse;

public class MaterialRequisitionGetProjectListResponse extends BaseGetProjectListResponse<MaterialRequisitionProject> {

}
