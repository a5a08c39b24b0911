package com.zenbetia.xinao2.model.business;

import com.zenbetia.xinao.model.business.ABusinessModel;

/**
 * 作业计划列表中的一项（WorkPlanListModel 的元素；没有界面读取它的字段）
 */
public class WorkPlanEventModel extends ABusinessModel {
}
