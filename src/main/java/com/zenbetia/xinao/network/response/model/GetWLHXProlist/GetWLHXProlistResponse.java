package com.zenbetia.xinao.network.response.model.GetWLHXProlist;

import com.zenbetia.xinao.network.response.model.GetProjectListResponse.BaseGetProjectListResponse;

/**
 * 物料核销项目列表
 */
public class GetWLHXProlistResponse extends
        BaseGetProjectListResponse<StuffCancelationProject> {
    
}
