/*
 * Renders a list of form fields as rows and writes user edits back into each field object. getView
 * picks a row layout from the field's kind and from whether its title is too long for the screen
 * width. getItemView then inflates or reuses a row and binds the title, value, hint and required
 * star. For editable fields, setListener attaches handlers by kind: text watchers, a date picker,
 * action sheets or a phone dialer. Each handler calls setValue on the field, and some also pass
 * the field and the whole list to the optional modification listener. The activity given to the
 * constructor is used for the screen width, for starting intents and for screen-specific
 * behaviour.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.important.ProjectMapActivity;
import com.zenbetia.xinao.model.business.spot.info.form.AbsBaseSimpleFormField;
import com.zenbetia.xinao.model.business.spot.info.form.OnFormFieldValueModifiedListener;
import com.zenbetia.xinao.ui.chartCheckup.ChartCheckupInitActivity;
import com.zenbetia.xinao.ui.completionAccept.CompletionAcceptInitActivity;
import com.zenbetia.xinao.ui.myProject.MyProjectDetailInfoActivity;
import com.zenbetia.xinao.ui.reviewAndCommit.SpotReviewAndCommitInitActivity;
import com.zenbetia.xinao.ui.widget.FormFieldView;
import com.zenbetia.xinao.ui.wxzynew.WXZYApplyAuditActivity;
import com.zenbetia.xinao.ui.wxzynew.WXZYApplyDetailActivity;
import com.zenbetia.xinao.ui.wxzynew.WXZYDetailActivity;
import com.zenbetia.xinao.ui.wxzynew.WXZYFeddBackAuditActivity;
import com.zenbetia.xinao.ui.wxzynew.WXZYFeedbackActivity;
import com.zenbetia.xinao.util.DateUtil;
import com.zenbetia.xinao.util.DeviceUtil;
import com.zenbetia.xinao.util.StringUtil;
import com.cyralor.weather.util.TipsUtil;
import com.slidedatetimepicker.SlideDateTimeListener;
import com.slidedatetimepicker.SlideDateTimePicker;
import com.melvelin.ecity.android.applibrary.view.ActionSheet;

import java.math.BigInteger;
import java.util.Calendar;
import java.util.Date;

/**
 * Rows come from ArrayListAdapter through getItem and getList, and subclasses must supply the
 * multi-select handler used for fields of that kind.
 */
abstract public class AbsFormFieldsAdapter4<T extends AbsBaseSimpleFormField> extends ArrayListAdapter<T> {

	public static final int REQUEST_CODE_FOR_CHOOSE_ATTENDEES = 1;

	private LayoutInflater mLayoutInflater;
	/**
	 * Used for the screen-width check, for starting activities and for instanceof checks.
	 * Replacing it through setActivity does not change the inflater built in the constructor.
	 */
	private Activity activity;

	/**
	 * Called with the field and the full list when an input field loses focus or a single
	 * selection is picked. If it is null, the fields are still updated but nobody is told.
	 */
	private OnFormFieldValueModifiedListener<T> onFieldValueModifiedListener;

	public AbsFormFieldsAdapter4(Activity context) {
		super(context);
		this.activity = context;
		this.mLayoutInflater = LayoutInflater.from(context);
	}

	public LayoutInflater getLayoutInflater() {
		return mLayoutInflater;
	}

	public void setLayoutInflater(LayoutInflater mLayoutInflater) {
		this.mLayoutInflater = mLayoutInflater;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public OnFormFieldValueModifiedListener<T> getOnFieldValueModifiedListener() {
		return onFieldValueModifiedListener;
	}

	public void setOnFieldValueModifiedListener(OnFormFieldValueModifiedListener<T> onFieldValueModifiedListener) {
		this.onFieldValueModifiedListener = onFieldValueModifiedListener;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getView(convertView, position);
	}

	/**
	 * The first kind check that matches wins, and a long title switches to the vertical layout.
	 * Example: on a 720-pixel-wide screen, an editable text field with an 11-character title uses
	 * lv_form_item_text_vertical. Huge text ignores the title length, and any kind not matched
	 * above falls back to the plain text layouts.
	 */
	private View getView(View convertView, int position) {
		T formField = getItem(position);
		
		boolean isLongTitle = isLongTitle4Screen(formField.getName());
		int layout = R.layout.lv_form_item_text;
		int verticalLayout = R.layout.lv_form_item_text_vertical;
		if (formField.isTextType()) {
			if (formField.isReadOnly()) {
				layout = isLongTitle ? verticalLayout : R.layout.lv_form_item_text_readonly;
			} else {
				layout = isLongTitle ? R.layout.lv_form_item_text_vertical:R.layout.lv_form_item_text;
			}
		} else if (formField.isDateType()) {
			layout = isLongTitle ? R.layout.lv_form_item_date_vertical : R.layout.lv_form_item_text_date;
		} else if (formField.isSelectionType() || formField.isSelectionMutiListType()) {
			layout = isLongTitle ? R.layout.lv_form_item_single_select_vertical : R.layout.lv_form_item_text_gray_new;
		} else if (formField.isMultiSelectionType()) {
			layout = isLongTitle ? R.layout.lv_form_item_multiple_select_vertical : R.layout.lv_form_item_multiple_select;
		} else if (formField.isLongTextType()) {
			layout = isLongTitle ? R.layout.lv_form_item_long_text_vertical : R.layout.lv_form_item_long_text;
		} else if (formField.isHugeTextType()) {
			layout = R.layout.lv_form_item_huge_text;
		} else {
			layout = isLongTitle ? R.layout.lv_form_item_text_vertical:R.layout.lv_form_item_text;
		}
		return getItemView(position, convertView, layout);
	}

	/**
	 * The row's plain tag holds the field it was built for, and the holder is stored under the
	 * layout resource id as key. A recycled view is reused only when its tagged field equals the
	 * field at this position; otherwise a fresh row is inflated.
	 */
	private <V extends View> View getItemView(int position, View convertView, int layout) {
		T formField = getItem(position);
		FormFieldView<V> holder;
		boolean sameViewType = false;
		if (convertView == null) {
			sameViewType = false;
		} else {
			T formFieldInTag = (T) convertView.getTag();
			sameViewType = formField.equals(formFieldInTag);
		}
		if (convertView != null && sameViewType) {
			holder = (FormFieldView<V>) convertView.getTag(layout);
		} else {
			convertView = mLayoutInflater.inflate(layout, null);
			holder = new FormFieldView<V>();
			holder.tvTitle = convertView.findViewById(R.id.tv_title);
			holder.tvStar = convertView.findViewById(R.id.tv_star);
			holder.viewValue = convertView.findViewById(R.id.view_value);

			convertView.setTag(formField);
			convertView.setTag(layout, holder);
		}

		// Only editable EditText values get the "please enter" hint built from the field name.
		if (holder.viewValue instanceof EditText) {
			if(!formField.isReadOnly()){
				((EditText) holder.viewValue).setHint("请输入"+formField.getName());
			}
		}
		// Button values that are clickable get the "please select" hint built from the field name.
		if(holder.viewValue instanceof Button){
			if(holder.viewValue.isClickable()){
				((Button) holder.viewValue).setHint("请选择"+formField.getName());
			}
		}
		holder.setTitle(formField.getName());
		final String value = formField.getValue();
		holder.setValue(value);
		// Read-only fields cannot take focus, so their text cannot be edited.
		holder.viewValue.setFocusable(!formField.isReadOnly());
		// The screens matched by checkDiff get 5 pixels of top padding on every row.
		if(checkDiff()){
			convertView.setPadding(0, 5, 0, 0);
		}
		// On the project detail screen, every value can be long-pressed to show the copy popup. A
		// value equal to the literal below opens the map screen with operation type 6.
		if(activity instanceof MyProjectDetailInfoActivity){
			holder.viewValue.setClickable(true);
			final FormFieldView<V> finalHolder = holder;
			holder.viewValue.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					showPopWindow(finalHolder.viewValue, finalHolder.getValue());
					return true;
				}
			});
			if("工程地图".equals(value)){
				holder.viewValue.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(activity, ProjectMapActivity.class);
						intent.putExtra("INTENT_KEY_OPERATION_TYPE", 6);
						activity.startActivity(intent);
					}
				});
			}
		}
		// The star is only hidden, never shown here, so a required field keeps the star from the
		// inflated layout.
		if (!formField.isRequired()) {
			holder.tvStar.setVisibility(View.INVISIBLE);
		}
		// Read-only rows return before setListener, so they never get edit, picker or selection
		// handlers.
		if (formField.isReadOnly()){
			return convertView;
		}
		setListener(position, formField, holder);
		return convertView;
	}

	/**
	 * The kind checks are independent ifs, so a field that reports several kinds gets every
	 * matching handler. Selection fields whose attribute equals ATTR_PHONE, ignoring case, open
	 * the dialer instead of a picker. Number fields are switched to decimal number input before
	 * the input handler is attached.
	 */
	private <V extends View> void setListener(int position, T formField, FormFieldView<V> holder) {
		if (formField.isSelectionType()) {
			if ("ATTR_PHONE".equalsIgnoreCase(formField.getAttribute())){
				setCallPhotoListener((TextView) holder.viewValue, position);
			} else{
				setListenerForSelectionField((TextView) holder.viewValue, position);
			}
		}
		if (formField.isSelectionMutiListType()) {
			setListenerForMutiSelectionField((Button) holder.viewValue, position);
		}
		if (formField.isTextType() || formField.isLongTextType() || formField.isHugeTextType()) {
			setListenerForInputField((EditText) holder.viewValue, position);
		}
		if (formField.isDateType()) {
			setListenerForDateField((LinearLayout) holder.viewValue.getParent(), (TextView) holder.viewValue, position);
		}
		if (formField.isMultiSelectionType()) {
			setListenerForMultiSelectField((TextView) holder.viewValue, position);
		}
		if (formField.isNumberType()) {
			((EditText) holder.viewValue).setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
			setListenerForInputField((EditText) holder.viewValue, position);
		}
	}

	/**
	 * The number is read from the field at click time, so later edits to the value are dialled.
	 */
	private void setCallPhotoListener(TextView valueView, int position) {
		final T formField = getItem(position);
		valueView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent callPhoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + formField.getValue()));
				callPhoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(callPhoneIntent);
			}
		});
	}

	/**
	 * Subclasses decide what tapping a multi-select value does.
	 */
	abstract protected void setListenerForMultiSelectField(TextView valueView, int position);

	/**
	 * The option array is read once at bind time, and the click opens it in an action sheet.
	 */
	private void setListenerForSelectionField(final TextView valueView, int position) {
		final T formField = getItem(position);
		
		final String[] selections = formField.getSelectionValues();
		
		valueView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showSelections(formField, valueView, selections);
			}
		});
	}
	
	private void setListenerForMutiSelectionField(final Button valueView, int position) {
		final T formField = getItem(position);
		
		final String[] selections = formField.getSelectionValues();
		
		valueView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showMutiSelections(formField, valueView, selections);
			}
		});
	}

	/**
	 * A default fills both the view and the field only when the default is non-empty, the current
	 * value is empty and the field allows defaults. setText runs before the watcher is added, so
	 * filling the default does not fire it.
	 */
	private void setListenerForInputField(EditText valueView, int position) {
		T formField = getItem(position);
		if (!StringUtil.isEmpty(formField.getDefaultValue()) 
				&& StringUtil.isEmpty(formField.getValue()) 
				&& formField.shouldUseDefaultValue()) {
			valueView.setText(formField.getDefaultValue());
			formField.setValue(formField.getDefaultValue());
		}
		valueView.addTextChangedListener(new FormValueTextWatcher(formField, valueView));
		valueView.setOnFocusChangeListener(new FormFieldFocusListner(formField));
	}

	/**
	 * Reports only on focus loss, which sends the finished value once instead of once per
	 * keystroke.
	 */
	private class FormFieldFocusListner implements OnFocusChangeListener {
		private T formField;

		FormFieldFocusListner(T formField) {
			this.formField = formField;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				return;
			}
			if (onFieldValueModifiedListener != null) {
				onFieldValueModifiedListener.onFieldValueModified(formField, getList());
			}
		}
	}

	/**
	 * Number-control fields are handled in onTextChanged and all other fields in afterTextChanged,
	 * so each edit stores the value exactly once. For number-control fields, dots are removed and
	 * the value is capped at 100. Example: "12.5" becomes "125", which is above 100, so both the
	 * view and the field become "100".
	 */
	private class FormValueTextWatcher implements TextWatcher {
		private T formField;
		private EditText valueView;

		FormValueTextWatcher(T formField,EditText valueView) {
			this.formField = formField;	
			this.valueView = valueView;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if(formField.isNumberControl() ){
				if( s.toString().contains(".")){
					String text = s.toString().replace(".", "");
					formField.setValue(text);
					// setText here re-enters this watcher with the dot-free text, and that pass
					// then applies the cap.
					valueView.setText(text);
					s = text;
				}
				// BigInteger compares digit strings of any length without overflowing.
				if( !s.toString().isEmpty() && new BigInteger(s.toString()).compareTo(BigInteger.valueOf(100)) > 0){
					formField.setValue("100");
					valueView.setText("100");
				}else {
					formField.setValue(s.toString());
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if( !formField.isNumberControl() ){
				formField.setValue(s.toString());
			}
		}
	}

	/**
	 * Unlike input fields, the default is shown in the view but not stored in the field. Tapping
	 * either the value or its parent row opens the picker.
	 */
	private void setListenerForDateField(LinearLayout ll, final TextView valueView, int position) {
		final T formField = getItem(position);
		if (!StringUtil.isEmpty(formField.getDefaultValue()) && StringUtil.isEmpty(formField.getValue()) && formField.shouldUseDefaultValue()) {
			valueView.setText(formField.getDefaultValue());
		}
		valueView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDateTimePicker(formField, valueView);
			}
		});
		ll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDateTimePicker(formField, valueView);
			}
		});
	}

	/**
	 * Stores the full date-time or the date only, depending on isDateFormat. The weather lookup
	 * always uses the date-only string, and its tip is forwarded only when the activity is one of
	 * the three listed screens.
	 */
	private class MySlideDateTimeListener extends SlideDateTimeListener {

		TextView btnDateTime;
		T formField;

		public MySlideDateTimeListener(TextView btnDateTime, T formField) {
			this.btnDateTime = btnDateTime;
			this.formField = formField;
		}

		@Override
		public void onDateTimeSet(Date date) {
			String tempDate = DateUtil.getDateTime(date);
			String dateStr = DateUtil.getDateStr(date);
			if (!formField.isDateFormat()) {
				formField.setValue(tempDate);
				btnDateTime.setText(tempDate);
			} else {
				formField.setValue(dateStr);
				btnDateTime.setText(dateStr);
			}
			TipsUtil.getInstance().getWeatherTips(dateStr, new TipsUtil.OnWeatherCallback() {
				@Override
				public void setWeather(String value) {
					if(activity instanceof SpotReviewAndCommitInitActivity){
						((SpotReviewAndCommitInitActivity)activity).addTips(value);
					}
					if(activity instanceof ChartCheckupInitActivity){
						((ChartCheckupInitActivity)activity).addTips(value);
					}
					if (activity instanceof CompletionAcceptInitActivity) {
						((CompletionAcceptInitActivity)activity).addTips(value);
					}
				}
			});
		}

	};

	/**
	 * The minimum date depends on the field. Date-select-control fields open a week from now with
	 * now as the minimum. Range-limited fields, and any field with a form id, open at now with a
	 * minimum of three days ago. All others open at now with now as the minimum. The adapter
	 * context must be a FragmentActivity for the cast to succeed.
	 */
	private void showDateTimePicker(final T formField, final TextView valueView) {

		MySlideDateTimeListener listener = new MySlideDateTimeListener(valueView, formField);

		Date currentDate = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(currentDate);
		calendar.add(Calendar.DATE, -3);
		Date afterDate = calendar.getTime();

		if (formField.isDateSelectControl()) {
			Date currentDate2 = new Date();
			Calendar calendar2 = Calendar.getInstance();
			calendar2.setTime(currentDate2);
			calendar2.add(Calendar.DATE, 7);
			Date afterDate2 = calendar2.getTime();

			new SlideDateTimePicker.Builder(((FragmentActivity) getContext()).getSupportFragmentManager()).setListener(listener).setInitialDate(afterDate2).setMinDate(new Date())
					.build().show();
		} else if (formField.isDateRangeLimited()) {
			new SlideDateTimePicker.Builder(((FragmentActivity) getContext()).getSupportFragmentManager()).setListener(listener).setInitialDate(new Date()).setMinDate(afterDate).build()
					.show();
		} else if (formField.getFormId() != null) {
			new SlideDateTimePicker.Builder(((FragmentActivity) getContext()).getSupportFragmentManager()).setListener(listener).setInitialDate(new Date()).setMinDate(afterDate).build()
					.show();
		} else {
			new SlideDateTimePicker.Builder(((FragmentActivity) getContext()).getSupportFragmentManager()).setListener(listener).setInitialDate(new Date()).setMinDate(new Date()).build()
					.show();
		}
	}

	/**
	 * Picking an option writes it to both the view and the field, closes the sheet and then
	 * notifies the listener.
	 */
	private void showSelections(final T formField, final TextView valueView, final String[] selections) {

		String title = getContext().getString(R.string.please_select);
		ActionSheet.show(getContext(), title, selections, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				valueView.setText(selections[position]);
				formField.setValue(selections[position]);
				ActionSheet.dismiss();
				if (onFieldValueModifiedListener != null) {
					onFieldValueModifiedListener.onFieldValueModified(formField, getList());
				}
			}
		});
		return;
	}
	
	/**
	 * The sheet is pre-checked from the field's current value, and the combined result string
	 * replaces the value. Unlike single selection, no listener is notified.
	 */
	private void showMutiSelections(final T formField, final Button valueView, final String[] selections) {

		String title = getContext().getString(R.string.please_select);
		ActionSheet.showMuti(getContext(), title, selections, null, new ActionSheet.OnChoseDone() {
			
			@Override
			public void setData(String data) {
				valueView.setText(data);
				formField.setValue(data);
				ActionSheet.dismiss();
			}
		}, formField.getValue());
		return;
	}

	/**
	 * 根据屏幕宽度判断标题是否过长
	 * 
	 * @param title
	 * @return
	 */
	private boolean isLongTitle4Screen(String title) {
		// Thresholds are counted in characters. Up to 480 pixels wide, more than 8 is long; below
		// 1080, more than 10; otherwise more than 12. A width of exactly 480 falls into the first
		// branch. Example: at width 1080, a 13-character title is long and a 12-character one is
		// not. Blank titles are never long.
		if (com.z3app.android.util.StringUtil.isBlank(title)) {
			return false;
		}
		boolean flag = false;
		int realLength = title.length();
		int screen_width = DeviceUtil.getScreenWidth(activity);
		if (screen_width <= 480) {
			if(realLength>8){
				flag = true;
			}
		} else if (screen_width >= 480 && screen_width < 1080) {
			if(realLength>10){
				flag = true;
			}
		}else{
			if(realLength>12){
				flag = true;
			}
		}
		return flag;
	}
	
	/**
	 * measure(0, 0) sizes the popup to its content before it is shown, so it can be placed centred
	 * above the anchor. Example: an anchor at x=100 that is 200 wide, with a 60-wide popup, gives
	 * x = 100 + 100 - 30 = 170, and y is the anchor top minus the popup height.
	 */
	private void showPopWindow(View v, final String value) {
		View popupView = LayoutInflater.from(activity).inflate(R.layout.popup, null);
		final PopupWindow popupWindow=new PopupWindow(popupView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupView.measure(0, 0);
		int popupWdith = popupView.getMeasuredWidth();
		int popupHeight = popupView.getMeasuredHeight();
		int[] location = new int[2];
		// 获得位置
		v.getLocationOnScreen(location);
		popupWindow.showAtLocation(v, Gravity.NO_GRAVITY,
		location[0] + v.getWidth() / 2 - popupWdith / 2,
		location[1] - popupHeight);
		LinearLayout linearLayout=popupView.findViewById(R.id.pop_root);
		// Tapping the popup closes it and copies the value captured at long-press time to the
		// clipboard.
		linearLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				ClipboardManager cm = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
				cm.setText(value);
			}
		});
	}
	/**
	 * 当前页面是否需要额外的顶部间距
	 * @return
	 */
	private boolean checkDiff() {
		// True only for the five listed work-order screens.
		if(activity instanceof WXZYFeedbackActivity || activity instanceof WXZYDetailActivity || activity instanceof WXZYApplyDetailActivity 
				|| activity instanceof WXZYFeddBackAuditActivity
				|| activity instanceof WXZYApplyAuditActivity) {
			return true;
		}else{
			return false;
		}
	}

}
