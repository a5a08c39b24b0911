package com.zenbetia.xinao.network.response.model.LoginResponse;

/**
 * 登录返回 mobileCfg 中的一项移动端配置。应用只整体保存与恢复这些配置，不读取其中的字段。
 */
public class MobileConfig {
}
