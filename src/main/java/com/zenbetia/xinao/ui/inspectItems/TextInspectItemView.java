package com.zenbetia.xinao.ui.inspectItems;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.zenbetia.xinao.R;

/**
 * 文字类检查项：TEXT 单行、TEXTEXT 多行、NUMBER 数字。输入直接写回检查项的 value。
 */
public class TextInspectItemView extends ABaseInspectItemView {

	@Override
	protected int getContentView() {
		return R.layout.feat_inspect_item_text;
	}

	@Override
	protected void setup(View contentView) {
		setupTitle(mInspectItem, contentView);
		EditText etValue = contentView.findViewById(R.id.et_item_value);
		EInspectItemType type = mInspectItem.getType();
		if (type == EInspectItemType.TEXTEXT) {
			etValue.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
			etValue.setSingleLine(false);
			etValue.setMinLines(3);
		} else if (type == EInspectItemType.NUMBER) {
			etValue.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
					| InputType.TYPE_NUMBER_FLAG_SIGNED);
		} else {
			etValue.setInputType(InputType.TYPE_CLASS_TEXT);
		}
		if (mInspectItem.getValue() != null) {
			etValue.setText(mInspectItem.getValue());
		}
		etValue.setEnabled(mInspectItem.isEdit());
		etValue.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				mInspectItem.setValue(s.toString());
			}
		});
	}
}
