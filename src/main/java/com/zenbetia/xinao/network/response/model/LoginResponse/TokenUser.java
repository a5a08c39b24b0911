package com.zenbetia.xinao.network.response.model.LoginResponse;

/**
 * 登录返回 tokenUsers 中的一项。应用不读取其中的字段。
 */
public class TokenUser {
}
