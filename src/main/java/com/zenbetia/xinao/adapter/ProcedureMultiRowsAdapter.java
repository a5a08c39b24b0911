package com.zenbetia.xinao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbetia.xinao.model.business.spot.info.form.ComplexFormFeild;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField;

import java.util.List;

/**
 * 工序表单中可重复的字段组（多行记录）：每组一行，显示序号和各字段的“名称：值”。
 * 已标记删除的组以删除线灰字显示。行视图用代码构建。
 */
public class ProcedureMultiRowsAdapter extends ArrayListAdapter<ComplexFormFeild> {

	public ProcedureMultiRowsAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView title;
		TextView content;
		LinearLayout row;
		if (convertView instanceof LinearLayout && convertView.getTag() instanceof TextView[]) {
			row = (LinearLayout) convertView;
			TextView[] views = (TextView[]) convertView.getTag();
			title = views[0];
			content = views[1];
		} else {
			row = new LinearLayout(getContext());
			row.setOrientation(LinearLayout.VERTICAL);
			int pad = dp(10);
			row.setPadding(pad, pad, pad, pad);
			title = new TextView(getContext());
			title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			title.setTextColor(Color.BLACK);
			content = new TextView(getContext());
			content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			row.addView(title);
			row.addView(content);
			row.setTag(new TextView[]{title, content});
		}
		ComplexFormFeild group = getItem(position);
		title.setText("第" + (position + 1) + "组");
		StringBuilder sb = new StringBuilder();
		List<SimpleFormField> fields = group.getFields();
		if (fields != null) {
			for (SimpleFormField field : fields) {
				if (sb.length() > 0) {
					sb.append("\n");
				}
				sb.append(field.getName()).append("：").append(field.getValue() == null ? "" : field.getValue());
			}
		}
		content.setText(sb.toString());
		boolean deleted = group.isDeleted();
		int flags = deleted ? Paint.STRIKE_THRU_TEXT_FLAG : 0;
		title.setPaintFlags((title.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG) | flags);
		content.setPaintFlags((content.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG) | flags);
		content.setTextColor(deleted ? Color.LTGRAY : Color.DKGRAY);
		return row;
	}

	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getContext().getResources().getDisplayMetrics());
	}
}
