/*
 * Empty base for the project-model subclasses; it adds only a fixed serialization version id.
 */
package com.zenbetia.xinao.model.business.project;

import com.zenbetia.xinao.model.business.ABusinessModel;

/**
 * @Description : 开仓项目的相关信息，
 */
public class ProjectInfo extends ABusinessModel {
    private static final long serialVersionUID = 8785778652158749155L;
}
