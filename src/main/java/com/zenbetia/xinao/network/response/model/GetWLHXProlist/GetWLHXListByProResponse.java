package com.zenbetia.xinao.network.response.model.GetWLHXProlist;

import com.zenbetia.xinao.network.response.model.GetProjectListResponse.BaseGetProjectListResponse;

/**
 * 根据项目gid获取物料核销单情况
 */
public class GetWLHXListByProResponse extends
        BaseGetProjectListResponse<GetWLHXListByProResponse> {

}
