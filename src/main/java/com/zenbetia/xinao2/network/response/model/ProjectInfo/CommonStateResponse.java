package com.zenbetia.xinao2.network.response.model.ProjectInfo;

import com.zenbetia.xinao.network.response.model.AServerResponse;

/**
 * 只表示成功与否的响应（success 见父类）
 */
public class CommonStateResponse extends AServerResponse {
}
