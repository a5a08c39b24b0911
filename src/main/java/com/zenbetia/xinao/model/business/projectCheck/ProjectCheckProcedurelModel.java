package com.zenbetia.xinao.model.business.projectCheck;

import com.zenbetia.xinao.model.business.ABusinessModel;

/**
 * @description : 整个项目的流程列表模型
 */
public class ProjectCheckProcedurelModel extends ABusinessModel {
}
