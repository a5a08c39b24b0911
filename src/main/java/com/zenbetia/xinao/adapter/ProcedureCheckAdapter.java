/*
 * Turns a list of SimpleFormField into form rows. A multi-selection field gets a layout whose
 * value view is a Button that opens a pick list, and any other field gets a text layout. Rows show
 * nothing until setSimpleFormField supplies the list, because getCount reports zero while it is
 * null. The public getView picks the layout and hands it to the private generic getView, which
 * inflates or reuses the row. Tapping a selection button calls showSelection, which writes the
 * picked option to both the button and the field.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField;
import com.zenbetia.xinao.ui.widget.FormFieldView;
import com.melvelin.ecity.android.applibrary.view.ActionSheet;

import java.util.List;

public class ProcedureCheckAdapter extends BaseAdapter {

	private Activity mContext;
	private LayoutInflater mInflater;
	private List<SimpleFormField> mInfos;
	/**
	 * Set to the option array last shown by showSelection.
	 */
	String[] selections = null;
	
	public ProcedureCheckAdapter(Activity mContext){
		this.mContext = mContext;
		mInflater = LayoutInflater.from(this.mContext);
	}
	
	 public void setSimpleFormField(List<SimpleFormField> info){
		 mInfos = info;
	 }
	
	@Override
	public int getCount() {
		if (null == mInfos) {
			return 0;
		}
		return mInfos.size();
	}
	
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
		
		final SimpleFormField simpleFormField = mInfos.get(position);
		simpleFormField.getType();
		int layoutId ;
		// For example, a field that reports multi-selection gets the single-select layout, with a
		// Button as its value view.
		if (simpleFormField.isMultiSelectionType()) {
			layoutId = R.layout.lv_form_item_single_select;
		}else  {
			layoutId = R.layout.lv_form_item_text;
		}
		convertView = getView(position, convertView, layoutId);
		return convertView;
	}
	
	private <V extends View> View getView(int position, View convertView, int layoutId) {
		SimpleFormField formField = mInfos.get(position);
		// The plain tag holds the field the view was last built for, and the holder is kept under
		// a key equal to the layout id.
		SimpleFormField tag = convertView == null ? null : (SimpleFormField) convertView.getTag();
		FormFieldView<V> viewHolder;
		// A recycled view is kept only when it was built for an equal field. Otherwise a fresh row
		// is inflated, so a view does not carry another field's layout or holder.
		if (convertView == null || !formField.equals(tag)) {
			viewHolder = new FormFieldView<V>();
			convertView = mInflater.inflate(layoutId, null);
			viewHolder.tvTitle = convertView.findViewById(R.id.tv_title);
			viewHolder.tvStar = convertView.findViewById(R.id.tv_star);
			viewHolder.viewValue = convertView.findViewById(R.id.view_value);

			convertView.setTag(formField);
			// Keyed by the layout resource id, which is the same key the reuse branch below reads
			// back.
			convertView.setTag(layoutId, viewHolder);
		} else {
			viewHolder = (FormFieldView<V>) convertView.getTag(layoutId);
		}
		// The required-field star stays hidden on every row here.
		viewHolder.tvStar.setVisibility(View.INVISIBLE);
		viewHolder.tvTitle.setText(formField.getName());
		if (formField.isReadOnly()) {
			viewHolder.viewValue.setEnabled(false);
		}
		// Rebinding shows whatever showSelection last stored in the field.
		viewHolder.setValue(formField.getValue());
		if (formField.isMultiSelectionType()) {
			// The cast relies on view_value in the selection layout being a Button. Each bind sets
			// a new listener that captures this field.
			setClickListener(formField, (Button) viewHolder.viewValue);
		}
		return convertView;
	}
	
	private void setClickListener(final SimpleFormField formField,
			final Button viewValue) {
		// The listener holds the field and button it was bound with, so a tap updates those two
		// objects.
		viewValue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSelection(formField, viewValue);
			}
		});
	}

	protected void showSelection(final SimpleFormField formField,
			final Button viewValue) {
		String title = mContext.getString(R.string.please_select);
		
		// Any other attribute has no options, so no sheet is shown.
		final String[] options;
		if ("ATTR_COMMENT".equals(formField.getAttribute())) {
			options = new String[] { "管沟开挖", "材料进场", "管道安装", "管道实验", "管沟回填" };
		} else if ("ATTR_TYPE".equals(formField.getAttribute())) {
			options = new String[] { "质量类", "服务类", "安全类" };
		} else {
			return;
		}
		selections = options;

		ActionSheet.show(mContext, title, options,
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Reads the options chosen for this field when the sheet was shown.
						viewValue.setText(options[position]);
						// The model is updated as well as the button, so the choice survives when
						// the row is rebound.
						formField.setValue(options[position]);
						ActionSheet.dismiss();
					}
				});
	}
	
	
}
