package com.zenbetia.xinao.gis.transparams;

/**
 * 物元杯录入六参数
 */
public class SixTransParam extends AbsBaseTransParam {
}
