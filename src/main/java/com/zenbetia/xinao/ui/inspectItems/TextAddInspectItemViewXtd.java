/*
 * Shows a text inspection item as a field that can be collapsed, with a popup for picking preset
 * values when the item is editable. setup builds the popup first, then reads the item into the
 * field and wires the listeners, and handleDefaultResult fills the popup's list and buttons. Typed
 * text flows back into mInspectItem through a TextWatcher. Confirming the popup writes a numbered
 * list into both the field and the item. isDisplay holds whether the body is expanded, and the
 * title click flips it.
 */
package com.zenbetia.xinao.ui.inspectItems;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.PopupWindowListviewAdapter;
import com.zenbetia.xinao2.network.response.model.WorkControl.PrecedureCommonListModel;
import com.z3app.android.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TextAddInspectItemViewXtd extends ABaseInspectItemView {
	private EditText etValue;
	private Button bt_add_default;
	private ImageView iv_isDisplay;
	private boolean isDisplay = true;
	private RelativeLayout re_title_checkitem;
	private int count;
	/**
	 * An item of type TEXT may take 500 characters; every other type is capped at 125.
	 */
	private final static int TEXT_MAX_LENGTH = 500;
	private final static int LONG_TEXT_MAX_LENGTH = 125;

	@Override
	protected int getContentView() {
		return R.layout.custom_form_item_text_add;
	}

	@Override
	protected void setup(View contentView) {

		if (!mInspectItem.isVisible()) {
			contentView.setVisibility(View.GONE);
		}

		setupTitle(mInspectItem, contentView);
		// Must run before handleDefaultResult, which sets the adapter on lvPopup and listeners on
		// btnOK and btnCancel; those fields are only assigned here.
		initPopWindou();

		etValue = contentView.findViewById(R.id.et_item_value);
		iv_isDisplay = contentView.findViewById(R.id.iv_isDisplay);
		bt_add_default = contentView.findViewById(R.id.bt_add_default);
		re_title_checkitem = (RelativeLayout) contentView
				.findViewById(R.id.re_title_checkitem);
		iv_isDisplay.setVisibility(View.VISIBLE);

		if (mInspectItem.isEdit()) {

			// 填写
			int maxLength = 0;
			if (mInspectItem.getType().equals(EInspectItemType.TEXT)) {
				maxLength = TEXT_MAX_LENGTH;
			} else {
				maxLength = LONG_TEXT_MAX_LENGTH;
			}
			InputFilter[] filters = { new InputFilter.LengthFilter(maxLength) };
			etValue.setFilters(filters);

		} else {
			// A read-only item starts with a single space, replaced below if the stored value is
			// not blank.
			etValue.setText(" ");
		}

		if (!StringUtil.isBlank(mInspectItem.getValue())) {
			etValue.setText(mInspectItem.getValue());
		}

		// Attached after the initial setText calls, so loading the stored value or the placeholder
		// space does not write back into the item.
		MyEditTextListener myEditTextListener = new MyEditTextListener(
				mInspectItem);
		etValue.addTextChangedListener(myEditTextListener);

		etValue.setEnabled(mInspectItem.isEdit());
		if (mInspectItem.isEdit()) {

			bt_add_default.setVisibility(View.VISIBLE);
		} else {
			bt_add_default.setVisibility(View.GONE);
		}

		handleDefaultResult();

		re_title_checkitem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mInspectItem.isEdit()) {

					// In edit mode the preset button collapses and expands together with the
					// field.
					if (isDisplay) {
						iv_isDisplay
								.setImageResource(R.drawable.icon_navbar_drop_up);
						bt_add_default.setVisibility(View.GONE);
						etValue.setVisibility(View.GONE);
						isDisplay = false;
					} else {
						iv_isDisplay
								.setImageResource(R.drawable.icon_navbar_drop_down);
						bt_add_default.setVisibility(View.VISIBLE);
						etValue.setVisibility(View.VISIBLE);
						isDisplay = true;

					}
					return;
				}

				// In read-only mode the preset button stays hidden on both branches; only the
				// field toggles.
				if (isDisplay) {
					// 关闭
					iv_isDisplay
							.setImageResource(R.drawable.icon_navbar_drop_up);
					bt_add_default.setVisibility(View.GONE);
					etValue.setVisibility(View.GONE);
					isDisplay = false;
				} else {
					// 展开
					iv_isDisplay
							.setImageResource(R.drawable.icon_navbar_drop_down);
					bt_add_default.setVisibility(View.GONE);
					etValue.setVisibility(View.VISIBLE);
					isDisplay = true;
				}
			}
		});
		bt_add_default.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Anchors the popup below the view with id navigation_bar, found through context,
				// offset by 10 pixels on each axis.
				pp.showAsDropDown(
						context.findViewById(R.id.navigation_bar),
						10, 10);

			}
		});
	}

	List<String> result;
	List<PrecedureCommonListModel> resultList;

	private void handleDefaultResult() {

		if (!StringUtil.isBlank(mInspectItem.getDefaultValue())) {
			// Comma-separated defaults, so "A,B" yields two entries, each used as both key and
			// display name.
			result = Arrays.asList(mInspectItem.getDefaultValue().split(","));
		} else {
			result = new ArrayList<String>();
		}
		resultList = new ArrayList<PrecedureCommonListModel>();
		for (String str : result) {

			PrecedureCommonListModel model = new PrecedureCommonListModel();
			model.setDkey(str);
			model.setDname(str);
			resultList.add(model);
		}
		ppadapter = new PopupWindowListviewAdapter(context, resultList);
		lvPopup.setAdapter(ppadapter);
		ButtonClickListener myListener = new ButtonClickListener();
		btnOK.setOnClickListener(myListener);
		btnCancel.setOnClickListener(myListener);
	}

	PopupWindow pp;
	ListView lvPopup;
	TextView tvPopTitle;
	Button btnOK;
	Button btnCancel;
	PopupWindowListviewAdapter ppadapter;

	private void initPopWindou() {
		View popUpView = LayoutInflater.from(context).inflate(
				R.layout.popup_window_review, null);
		// Full width and a fixed 1000 pixels tall; focusable so the list and buttons inside
		// receive input.
		pp = new PopupWindow(popUpView, LayoutParams.FILL_PARENT, 1000);
		pp.setFocusable(true);
		lvPopup = popUpView.findViewById(R.id.lv_popup);
		tvPopTitle = popUpView.findViewById(R.id.tv_pop_title);
		btnOK = popUpView.findViewById(R.id.btn_popup_ok);
		btnCancel = popUpView.findViewById(R.id.btn_popup_cancel);
		tvPopTitle.setText(mInspectItem.getAlias());
	}

	class ButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.btn_popup_ok:
				pp.dismiss();
				// The field's setText already triggers the watcher, which stores the same text;
				// the explicit setValue repeats it.
				List<String> data = ppadapter.getListData();
				etValue.setText(getStringData(data));
				mInspectItem.setValue(getStringData(data));
				break;
			case R.id.btn_popup_cancel:
				pp.dismiss();
				break;
			default:
				break;
			}
		}

	}

	// Builds a numbered list, one non-empty entry per line
	public String getStringData(List<String> data) {
		// Reset on each call so numbering restarts at 1; because of this, the two calls made by
		// the OK button return the same string.
		count = 0;
		StringBuilder sb = new StringBuilder();
		String s = context.getString(R.string.title_content_delimeter);

		for (int i = 0; i < data.size(); i++) {
			// Empty entries are skipped without using a number. For example, with delimiter d the
			// list ["a", "", "b"] gives "1da\n2db\n".
			if (!TextUtils.isEmpty(data.get(i))) {
				sb.append(count + 1).append(s).append(data.get(i)).append("\n");
				count++;
			}
		}
		return sb.toString();
	}

	private class MyEditTextListener implements TextWatcher {

		private InspectItem item;

		public MyEditTextListener(InspectItem item) {
			this.item = item;
		}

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
			// Runs on every change, including the popup's setText, so the item always holds the
			// field's raw text.
			item.setValue(s.toString());
		}
	}

}
