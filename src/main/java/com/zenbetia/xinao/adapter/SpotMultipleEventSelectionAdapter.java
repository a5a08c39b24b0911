/*
 * Lists three-function events as two-line rows: the event's comments on top, and below them four
 * labelled lines for status, who raised it, when it was raised and the required time. Row data
 * comes from the list held by ArrayListAdapter, read through getList. Each view carries two tags:
 * the ViewHolder, and under a separate key the id of the event it was built for. getView compares
 * that id before reusing a row, and the holder, which keeps its event, writes both texts through
 * displayDescription.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.spot.event.ThreeFunctionEvent;
import com.zenbetia.xinao.util.DateUtil;

public class SpotMultipleEventSelectionAdapter extends
		ArrayListAdapter<ThreeFunctionEvent> {

	private LayoutInflater inflater;

	public SpotMultipleEventSelectionAdapter(Activity context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// changeEvent.getId() is called on every row, so each event must have a non-null id.
		ThreeFunctionEvent changeEvent = getList().get(position);
		ViewHolder holder = null;
		// The holder keeps the event it shows. A recycled row is reused only if its tag
		// holds the same event id; otherwise a fresh view and holder are made, or the row would
		// show the previous event.
		if (convertView == null
				|| !changeEvent.getId().equals(
						convertView.getTag(R.id.lv_item_view_tag_key))) {
			convertView = inflater.inflate(R.layout.lv_item_single_selection,
					null);
			holder = new ViewHolder(convertView,changeEvent);
			convertView.setTag(holder);
			convertView.setTag(R.id.lv_item_view_tag_key, changeEvent.getId());
		} else {
			holder = (ViewHolder) convertView.getTag();
			// The id matched, but the list may hold a newer object for that event, so the holder
			// is pointed at the current object before its text is rewritten.
			holder.changeEvent = changeEvent;
		}
		holder.displayDescription();
		return convertView;
	}

	/**
	 * Being static, the holder cannot reach the adapter's context, so its string lookups go
	 * through the application object instead.
	 */
	static class ViewHolder {

		private TextView tvFirst;
		private TextView tvSecond;

		private ThreeFunctionEvent changeEvent;
		public ViewHolder(View view,ThreeFunctionEvent changeEvent) {
			tvFirst = view.findViewById(R.id.tv_first);
			tvSecond = view.findViewById(R.id.tv_second);
			this.changeEvent=changeEvent;
		}
		public void displayDescription() {
			tvFirst.setText(changeEvent.getComments());
			tvSecond.setText(getDescription());
		}
		private String getDescription() {
			// The result is status, raised-by name, raised-on date and the type-specific required
			// time, joined by newlines with none after the last line.
			String desc = "";
			Context context = HostApplication.getApplication();
			String delimeter = context.getString(R.string.title_content_delimeter);
			desc += context.getString(R.string.chart_checkup_status) + delimeter + getStatus() + "\n";
			desc += context.getString(R.string.raised_by) + delimeter + changeEvent.getRaisedBy().getRealName() + "\n";
			desc += context.getString(R.string.raised_on) + delimeter + DateUtil.getDate(changeEvent.getCreatedOn()) + "\n";
			desc += getTimeDescription(changeEvent.getType()) + delimeter
					+ DateUtil.getDate(changeEvent.getRequiredTime());
			return desc;
		}
		
		private String getStatus() {
			int strId = ThreeFunctionEvent.getStateTextId(changeEvent.getStatus());
			return HostApplication.getApplication().getString(strId);
		}
		private String getTimeDescription(String typeId) {
			int strId = 0;
			// The constant string is the receiver of equals, so a null type falls through to the
			// generic time label instead of throwing.
			if (String.valueOf(1)
					.equals(typeId)) {
				// Types "1", "2" and "3" pick the checkup, review-commit and completion-accept
				// required-time labels.
				strId = R.string.chart_checkup_required_time;
			} else if (String.valueOf(2).equals(
					typeId)) {
				strId = R.string.review_commit_required_time;
			} else if (String.valueOf(3)
					.equals(typeId)) {
				strId = R.string.completion_accept_required_time;
			} else {
				strId = R.string.time;
			}
			return HostApplication.getApplication().getString(strId);
		}
	}
}
