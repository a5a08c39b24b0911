package com.zenbetia.xinao.network.response;

/**
 * 数字监理检查报告中的项目基本信息。应用不读取其中的字段。
 */
public class BaseProInfo {
}
