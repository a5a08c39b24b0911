/*
 * Shows a list of WeldingDetailModel form rows for the pressure-test data screens. It picks a
 * layout for each row by its type and wires that row's widget so user input is written back into
 * the model object held in mInfos. Types 1 and 3 are EditTexts, 3 being numeric. Type 2 is a
 * Spinner over getContentArray(), type 4 a Button that opens a date-time picker, and type 5 a
 * Button that posts a scan event with the row position. The host reads the edited rows back
 * through getDataSource(). Choosing a start time also rewrites the end-time row and rebinds the
 * whole list.
 */
package com.zenbetia.xinao2.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.landcompensate.wdiget.DecimalDigitsInputFilter;
import com.zenbetia.xinao.ui.widget.FormFieldView;
import com.zenbetia.xinao.util.DateUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.event.network.UIEventStatus;
import com.zenbetia.xinao2.model.business.WeldingDetailModel;
import com.zenbetia.xinao2.ui.pressuretest.AirTestDataActivity;
import com.zenbetia.xinao2.ui.pressuretest.StrengthTestDataActivity;
import com.zenbetia.xinao2.ui.pressuretest.WriteTestDataBaseActivity;
import com.slidedatetimepicker.SlideDateTimeListener;
import com.slidedatetimepicker.SlideDateTimePicker;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WritePressureTestDataAdapter extends BaseAdapter {

	/**
	 * Kept as an Activity because the date picker casts it to FragmentActivity, and instanceof
	 * checks on it select behaviour for each screen.
	 */
	private Activity mContext;
	/**
	 * Rows are edited in place, so this same list, returned by getDataSource(), carries every user
	 * change.
	 */
	private List<WeldingDetailModel> mInfos;
	private LayoutInflater mInflater;

	public WritePressureTestDataAdapter(Activity context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * The list is kept by reference, so later edits land in the caller's list;
	 * notifyDataSetChanged rebinds every visible row.
	 */
	public void setDataSource(List<WeldingDetailModel> infos) {
		mInfos = infos;
		notifyDataSetChanged();
	}

	public List<WeldingDetailModel> getDataSource() {
		return mInfos;
	}

	@Override
	public int getCount() {
		return mInfos == null ? 0 : mInfos.size();
	}

	/**
	 * Rows are not exposed through getItem or getItemId; callers go through getDataSource().
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WeldingDetailModel model = mInfos.get(position);

		// Types 1 and 3 use the text layout, 2 the spinner layout, and 4 and 5 the date layout (5
		// uses its button for scanning); any other type leaves layoutid at 0.
		int layoutid = 0;
		if (1 == model.getType()) {
			layoutid = R.layout.lv_form_item_text;
		} else if (4 == model.getType()) {
			layoutid = R.layout.lv_form_item_date;
		} else if (3 == model.getType()) {
			layoutid = R.layout.lv_form_item_text;
		} else if (2 == model.getType()) {
			layoutid = R.layout.lv_form_item_spinner;
		} else if (5 == model.getType()) {
			layoutid = R.layout.lv_form_item_date;
		}

		return getItemView(position, convertView, layoutid);
	}

	private <V extends View> View getItemView(final int position,
			View convertView, int layoutid) {
		WeldingDetailModel model = mInfos.get(position);
		FormFieldView<V> holder;
		// A recycled view is reused only when its plain tag equals this row's model; otherwise a
		// new one is inflated, so a view built for another row or layout is never rebound here.
		WeldingDetailModel tag = (WeldingDetailModel) (convertView == null ? null
				: convertView.getTag());
		if (convertView == null || !model.equals(tag)) {
			convertView = mInflater.inflate(layoutid, null);
			holder = new FormFieldView<V>();
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.tv_title);
			holder.tvStar = convertView.findViewById(R.id.tv_star);
			holder.viewValue = convertView.findViewById(R.id.view_value);
			convertView.setTag(model);
			// The holder goes under a keyed tag (the layout resource id) so that the plain tag can
			// hold the model used for the reuse check above.
			convertView.setTag(layoutid, holder);
		} else {
			holder = (FormFieldView<V>) convertView.getTag(layoutid);
		}

		// Only on WriteTestDataBaseActivity screens do decimal rows (type 3) get
		// DecimalDigitsInputFilter(4) and the judge() watcher that tidies leading zeros.
		if (mContext instanceof WriteTestDataBaseActivity) {
			if (holder.viewValue instanceof EditText && 3 == model.getType()) {
				((EditText) holder.viewValue)
						.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(
								4) });
				((EditText) holder.viewValue)
						.addTextChangedListener(new TextWatcher() {
							@Override
							public void onTextChanged(CharSequence s,
									int start, int before, int count) {
							}

							@Override
							public void beforeTextChanged(CharSequence s,
									int start, int count, int after) {
							}

							@Override
							public void afterTextChanged(Editable s) {
								judge(s);
							}
						});
			}
		}
		// The enable state is reapplied on every bind because it can differ from the state of the
		// row the view last showed.
		holder.viewValue.setEnabled(model.isEnable());
		setListener(position, holder, model);
		holder.tvTitle.setText(model.getTitle());
		return convertView;
	}

	@SuppressWarnings("unchecked")
	private void setListener(int position, FormFieldView holder,
			WeldingDetailModel model) {
		// Repeats the type switch from getView to cast viewValue; each cast must match the widget
		// in the layout chosen there.
		if (1 == model.getType()) {
			inintEditTextListener((EditText) holder.viewValue, position);
		} else if (4 == model.getType()) {
			initButtoncickListener((Button) holder.viewValue, position);
			// An empty content leaves the button's existing text in place.
			if (!TextUtils.isEmpty(model.getContent())) {
				((Button) holder.viewValue).setText(model.getContent());
			}
		} else if (3 == model.getType()) {
			inintEditTextListener((EditText) holder.viewValue, position);
		} else if (2 == model.getType()) {
			initSpinner((Spinner) holder.viewValue, position);
		} else if (5 == model.getType()) {
			initScanBarcode((Button) holder.viewValue, position);
		}
	}

	private void initScanBarcode(Button viewValue, final int position) {
		final WeldingDetailModel model = mInfos.get(position);
		viewValue.setText(model.getContent());
		viewValue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ask the host screen to scan a barcode for this row
				UIEvent event = new UIEvent(UIEventStatus.SCAN_BORCODE_EVENT);
				// The row position is the payload, so whoever handles the event can store the
				// scanned value in that row.
				event.setData(position);
				EventBusUtil.post(event);
			}
		});
	}

	private void initSpinner(Spinner viewValue, int position) {
		final WeldingDetailModel model = mInfos.get(position);
		viewValue.setAdapter(new ArrayAdapter(mContext,
				R.layout.spinner_item_text, R.id.tv_text, model
						.getContentArray()));
		// The entry matching the content is selected on every bind. Empty content defaults to the first array
		// element, so getContentArray() must not be empty.
		if (TextUtils.isEmpty(model.getContent())) {
			model.setContent(model.getContentArray()[0]);
		}
		// indexOf gives -1 when the content is not one of the entries, and the selection then
		// falls back to entry 0.
		int selected = Arrays.asList(model.getContentArray()).indexOf(model.getContent());
		viewValue.setSelection(selected < 0 ? 0 : selected, true);
		viewValue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Here position is the spinner entry index, which shadows the row position; the
				// chosen string becomes the row's content.
				String content = model.getContentArray()[position];
				model.setContent(content);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	private void initButtoncickListener(final Button viewValue,
			final int position) {
		final WeldingDetailModel model = mInfos.get(position);
		viewValue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps are ignored on rows whose model is not enabled.
				if (model.isEnable()) {
					showDateTimePicker(model, viewValue);
				}
			}
		});
	}

	protected void showDateTimePicker(final WeldingDetailModel model,
			Button viewValue) {
		SlideDateTimeListener listener = new MySlideDateTimeListener(viewValue, model);
		// The button's current text, parsed by DateUtil.getDate3, seeds the picker; when the text
		// is empty or parsing gives null, the picker opens at the current time.
		String oldDate = viewValue.getText().toString();
		Date initialDate = null;
		if (!TextUtils.isEmpty(oldDate)) {
			initialDate = DateUtil.getDate3(oldDate);
		}
		Date fuck = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(fuck);
		calendar.add(calendar.DATE, -3); // 减3天
		Date lasetMinDate = calendar.getTime();
		// The picker needs a FragmentActivity host for its fragment manager; it is bounded below
		// by now and above by DateUtil.getDateAfter2(now, 2).
		new SlideDateTimePicker.Builder(
				((FragmentActivity) mContext).getSupportFragmentManager())
				.setListener(listener)
				.setInitialDate(initialDate == null ? new Date() : initialDate)
				.setMinDate(new Date())
				.setMaxDate(DateUtil.getDateAfter2(new Date(), 2)).build()
				.show();
	}

	private class MySlideDateTimeListener extends SlideDateTimeListener {

		Button btnDateTime;
		WeldingDetailModel formField;

		public MySlideDateTimeListener(Button btnDateTime,
				WeldingDetailModel formField) {
			this.btnDateTime = btnDateTime;
			this.formField = formField;
		}

		@Override
		public void onDateTimeSet(Date date) {
			String dateStr = DateUtil.getDateTime(date);
			// When DateUtil.compareTimeWithNow1 rejects the chosen time, a toast asks for a time
			// after now, and the row and button are set to the current time instead.
			if (!DateUtil.compareTimeWithNow1(dateStr)) {
				ToastUtil.showLong(mContext, "开始时间需要大于当前时间");
				formField.setContent(DateUtil.getDateTime(new Date()));
				btnDateTime.setText(DateUtil.getDateTime(new Date()));
				// Rows are matched by their exact title strings. Changing the start-time row
				// resets the end-time row to start plus 1 hour on StrengthTestDataActivity and
				// plus 36 hours on AirTestDataActivity. For example, a 08:00 start gives 09:00 or
				// 20:00 the next day.
				if (formField.getTitle().equals("开始时间")) {
					for (WeldingDetailModel model : mInfos) {
						if (model.getTitle().equals("结束时间")) {
							if (mContext instanceof StrengthTestDataActivity) {
								model.setContent(DateUtil.getHourAfter(new Date(), 1));
							}
							if (mContext instanceof AirTestDataActivity) {
								model.setContent(DateUtil.getHourAfter(new Date(), 36));
							}
							// The rebind makes the end-time button show its new content, because
							// setListener copies non-empty content onto type 4 buttons.
							notifyDataSetChanged();
						}
					}
				}
			} else {
				formField.setContent(dateStr);
				btnDateTime.setText(dateStr);
				if (formField.getTitle().equals("开始时间")) {
					for (WeldingDetailModel model : mInfos) {
						if (model.getTitle().equals("结束时间")) {
							if (mContext instanceof StrengthTestDataActivity) {
								model.setContent(DateUtil.getHourAfter(date, 1));
							}
							if (mContext instanceof AirTestDataActivity) {
								model.setContent(DateUtil.getHourAfter(date, 36));
							}
							notifyDataSetChanged();
						}
					}
				}
			}
		}
	}

	private void inintEditTextListener(EditText viewValue, final int position) {
		final WeldingDetailModel model = mInfos.get(position);
		// The text is set from the model before this bind's watcher is attached.
		viewValue.setText(model.getContent());
		// Type 3 rows get a numeric keyboard that allows a decimal point.
		if (3 == model.getType()) {
			viewValue.setInputType(InputType.TYPE_CLASS_NUMBER
					| InputType.TYPE_NUMBER_FLAG_DECIMAL);
		}
		viewValue.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String content = s.toString();
				// Every edit is copied straight into the row's model, with no validation.
				model.setContent(content);
			}
		});
	}

	/**
	 * Tidies decimal input in place. ".5" becomes "0.5", "00" becomes "0", "05" becomes "5" and
	 * "012.3" becomes "12.3", while "0.5" is left as is. Each edit fires the watcher again, so
	 * repeated leading zeros are stripped one per pass.
	 */
	private void judge(Editable editable) {
		String temp = editable.toString();
		int posDot = temp.indexOf(".");
		if (posDot == 0) {
			editable.insert(0, "0");
			return;
		}
		if (temp.equals("00")) {
			editable.delete(1, 2);
			return;
		}
		if (temp.startsWith("0") && temp.length() > 1) {
			// A zero followed by a dot at index 1 is a valid fraction and is kept; only a leading
			// zero before other digits is removed.
			if (posDot == -1 || posDot > 1) {
				editable.delete(0, 1);
				return;
			}
		}
	}
}
