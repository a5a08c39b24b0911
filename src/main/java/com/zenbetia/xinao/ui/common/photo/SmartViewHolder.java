package com.zenbetia.xinao.ui.common.photo;

import android.view.View;
import android.widget.AdapterView;

/**
 * 本包列表用的 ViewHolder，与 xinao2.ui.common.SmartViewHolder 相同。
 */
public class SmartViewHolder extends com.zenbetia.xinao2.ui.common.SmartViewHolder {

	public SmartViewHolder(View itemView) {
		super(itemView);
	}

	public SmartViewHolder(View itemView, AdapterView.OnItemClickListener listener) {
		super(itemView, listener);
	}
}
