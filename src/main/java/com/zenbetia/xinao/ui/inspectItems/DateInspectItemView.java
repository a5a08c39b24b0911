package com.zenbetia.xinao.ui.inspectItems;

import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import com.zenbetia.xinao.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期检查项：可编辑时点按钮弹出日期选择，选中的日期（yyyy-MM-dd）写回检查项的 value。
 */
public class DateInspectItemView extends ABaseInspectItemView {

	private static final String DATE_FORMAT = "yyyy-MM-dd";

	@Override
	protected int getContentView() {
		return R.layout.feat_inspect_item_select;
	}

	@Override
	protected void setup(View contentView) {
		setupTitle(mInspectItem, contentView);
		final Button btValue = contentView.findViewById(R.id.view_value);
		btValue.setText(mInspectItem.getValue() == null ? "" : mInspectItem.getValue());
		btValue.setEnabled(mInspectItem.isEdit());
		btValue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.CHINA);
				Calendar calendar = Calendar.getInstance();
				String current = mInspectItem.getValue();
				if (!TextUtils.isEmpty(current)) {
					try {
						calendar.setTime(format.parse(current.length() > DATE_FORMAT.length()
								? current.substring(0, DATE_FORMAT.length()) : current));
					} catch (ParseException e) {
						// 无法解析时从今天开始选
					}
				}
				new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
						Calendar picked = Calendar.getInstance();
						picked.set(year, month, dayOfMonth);
						String value = format.format(picked.getTime());
						mInspectItem.setValue(value);
						btValue.setText(value);
					}
				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH)).show();
			}
		});
	}
}
