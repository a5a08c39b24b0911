/*
 * Fixes the type parameter of BaseGetProjectListResponse to ConstructTaskProject and adds no
 * members of its own.
 */
package com.zenbetia.xinao.network.response.model.GetSGRWResponse;

import com.zenbetia.xinao.network.response.model.GetProjectListResponse.BaseGetProjectListResponse;

public class GetSGRWProlistResponse extends BaseGetProjectListResponse<ConstructTaskProject> {
}
