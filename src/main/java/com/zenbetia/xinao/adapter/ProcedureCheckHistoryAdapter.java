/*
 * Lists ProcedureCheckApplication entries from the inherited list. Each row shows a numbered
 * title, a state description and the update time. getView reuses a recycled view only when its
 * keyed tag holds an equal application, and the holder is stored in the view's plain tag. getTitle
 * formats a string resource with the application's index, and getDescription maps the numeric
 * state to a status string.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.procedure.ProcedureCheckApplication;

import java.util.Locale;

public class ProcedureCheckHistoryAdapter extends ArrayListAdapter<ProcedureCheckApplication> {
	
	private LayoutInflater inflater;

	public ProcedureCheckHistoryAdapter(Activity context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProcedureCheckApplication application = getList().get(position);
		ViewHolder holder;
		// A view built for a different application is discarded and a new row is inflated.
		if (convertView == null
				|| !application.equals(convertView.getTag(R.id.lv_item_view_tag_key))) {
			convertView = inflater.inflate(R.layout.lv_item_single_selection_gongxu, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(R.id.lv_item_view_tag_key, application);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		int index = application.getIndex();
		holder.tvFirst.setText(getTitle(index));
		holder.tvSecond.setText(getDescription(application));
		holder.tvThree.setText(application.getUpdatedOn());
		return convertView;
	}

	private String getTitle(int index) {
		String title = getContext().getString(R.string.procedure_check_application_title);
		// Locale.CHINA fixes how the index is formatted into the resource text, whatever the
		// device locale is.
		return String.format(Locale.CHINA, title, index);
	}

	private String getDescription(ProcedureCheckApplication application) {
		int id;
		// Parses the state text. A non-numeric state throws NumberFormatException, and a null
		// state throws as well.
		int intValue = Integer.valueOf(application.getState());
		// States 0 and 3 share the applied-check text. For example, "2" gives not_pass, while "5"
		// or "-1" falls to the not-applied text.
		switch (intValue) {
		case 0:
			id = R.string.procedure_status_applied_check;
			break;
		case 1:
			id = R.string.pass;
			break;
		case 2:
			id = R.string.not_pass;
			break;
		case 3:
			id = R.string.procedure_status_applied_check;
			break;
		default:
			id = R.string.procedure_status_not_applied_check;
			break;
		}
		return getContext().getString(id);
	}

	static class ViewHolder {
		private TextView tvFirst;
		private TextView tvSecond;
		private TextView tvThree;

		public ViewHolder(View view) {
			tvFirst = view.findViewById(R.id.tv_first);
			tvSecond = view.findViewById(R.id.tv_second);
			tvThree = view.findViewById(R.id.tv_three);
		}
	}
}
