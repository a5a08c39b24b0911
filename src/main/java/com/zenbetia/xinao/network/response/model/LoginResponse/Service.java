package com.zenbetia.xinao.network.response.model.LoginResponse;

/**
 * 登录返回 services 中的一项。应用不读取其中的字段。
 */
public class Service {
}
