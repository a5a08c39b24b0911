package com.zenbetia.xinao.network.response.model.GetFlowListByPro;

/**
 * 项目流程(funlist)中的一项。应用不读取其中的字段。
 */
public class FlowModel {
}
