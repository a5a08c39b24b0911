package com.zenbetia.xinao.network.response;

import com.zenbetia.xinao.network.response.model.AServerResponse;

/**
 * 只关心 success / error 的返回(签到、保存项目等)。
 */
public class RServerResponse extends AServerResponse {
}
