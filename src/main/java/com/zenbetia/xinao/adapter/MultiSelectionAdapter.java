/*
 * Binds multi-selection items, each showing text, a description and a check image that is shown or
 * hidden by the item's checked flag. A recycled row is reused only if the item stored under the
 * tag key equals the current item; otherwise a new row is inflated and tagged with both its holder
 * and the item.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.view.MultiSelectionItem;

public class MultiSelectionAdapter<G> extends ArrayListAdapter<MultiSelectionItem<G>>
{

	private LayoutInflater inflater;

	public MultiSelectionAdapter(Activity context)
	{
		super(context);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		MultiSelectionItem<G> item = getList().get(position);
		ViewHolder holder = null;
		// Reuse depends on the item's equals; with identity equality a row is reused only for the
		// very same item object, so most scrolling inflates new rows.
		if ((convertView != null) && item.equals(convertView.getTag(R.id.lv_item_view_tag_key)))
		{
			holder = (ViewHolder) convertView.getTag();
		}
		else
		{
			convertView = inflater.inflate(R.layout.lv_item_multi_selection, null);
			holder = new ViewHolder(convertView, item.getText());
			convertView.setTag(holder);
			convertView.setTag(R.id.lv_item_view_tag_key, item);
		}
		holder.tvFirst.setText(item.getText());
		holder.tvSecond.setText(item.getDescription());
		if (item.isChecked())
		{
			holder.imgViewCheck.setVisibility(View.VISIBLE);
		}
		else
		{
			// INVISIBLE rather than GONE keeps the check image's space, so the text does not shift
			// when the checked state changes.
			holder.imgViewCheck.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	static class ViewHolder
	{
		private TextView tvFirst;
		private TextView tvSecond;
		private ImageView imgViewCheck;

		public ViewHolder(View view, String userName)
		{
			tvFirst = view.findViewById(R.id.tv_first);
			tvSecond = view.findViewById(R.id.tv_second);
			imgViewCheck = view.findViewById(R.id.iv_check);
		}

	}

}
