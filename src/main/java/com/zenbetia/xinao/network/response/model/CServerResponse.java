package com.zenbetia.xinao.network.response.model;

/**
 * 只关心 success / error 的旧版服务返回。
 */
public class CServerResponse extends AServerResponse {
}
