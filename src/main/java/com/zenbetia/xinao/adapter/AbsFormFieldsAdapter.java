package com.zenbetia.xinao.adapter;

import android.app.Activity;

import com.zenbetia.xinao.model.business.spot.info.form.AbsBaseSimpleFormField;

/**
 * 表单字段列表适配器基类（FormFieldsAdapter、FormFieldsAdapter2 的父类）。
 * 字段的显示与编辑全部由 AbsFormFieldsAdapter2 完成，子类只提供多选字段的点击处理。
 */
public abstract class AbsFormFieldsAdapter<T extends AbsBaseSimpleFormField> extends AbsFormFieldsAdapter2<T> {

	public AbsFormFieldsAdapter(Activity context) {
		super(context);
	}
}
