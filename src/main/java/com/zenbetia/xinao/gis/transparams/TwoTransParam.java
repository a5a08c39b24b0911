package com.zenbetia.xinao.gis.transparams;

/**
 * 两参数
 */
public class TwoTransParam extends AbsBaseTransParam {
}
