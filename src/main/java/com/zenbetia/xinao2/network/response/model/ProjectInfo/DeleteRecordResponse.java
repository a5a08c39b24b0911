package com.zenbetia.xinao2.network.response.model.ProjectInfo;

import com.zenbetia.xinao.network.response.model.AServerResponse;

/**
 * 删除记录的响应
 */
public class DeleteRecordResponse extends AServerResponse {
}
