/*
 * Fills each row of a list of material requisition items. getView reuses a row through the holder
 * kept in its tag, puts the item name in the first text view and a four-line description from
 * getDescription in the second. The description pairs each label string resource with a field of
 * the item, joined by a shared delimiter resource.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.materialrequisition.MaterialRequisitionItem;

public class MaterialRequisitionListAdapter extends ArrayListAdapter<MaterialRequisitionItem>
{
	/**
	 * Kept for its layout inflater when rows are created; the base class also receives the same
	 * activity.
	 */
	private Activity activity;

	public MaterialRequisitionListAdapter(Activity context)
	{
		super(context);
		this.activity = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		MyHolder myHolder;
		MaterialRequisitionItem item = getList().get(position);
		// Only a freshly inflated row gets a new holder; a recycled row returns the holder stored
		// in its tag, so every row this adapter hands out must carry a MyHolder.
		if (convertView == null)
		{
			convertView = activity.getLayoutInflater().inflate(
					R.layout.lv_item_single_selection, null);
			myHolder = new MyHolder(convertView);
			convertView.setTag(myHolder);
		}
		else
		{
			myHolder = (MyHolder) convertView.getTag();
		}
		myHolder.tvFirst.setText(item.getName());
		myHolder.tvSecond.setText(getDescription(item));
		return convertView;
	}

	/**
	 * Builds "label, delimiter, value" lines for creator, construction organization, creation time
	 * and status, joined by newlines with no trailing newline; a null field is appended by
	 * StringBuilder as the text "null".
	 */
	private String getDescription(MaterialRequisitionItem item)
	{
		String delimeter = getContext().getString(R.string.title_content_delimeter);
		String title1 = getContext().getString(R.string.material_requisition_creater);
		String content1 = item.getCreater();
		String title2 = getContext().getString(
				R.string.material_requisition_construction_organization);
		String content2 = item.getConstructionOrganization();
		String title3 = getContext().getString(R.string.material_requisition_geton);
		String content3 = item.getCreatedOn();
		String title4 = getContext().getString(R.string.material_requisition_status);
		String content4 = item.getStatusName();
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append(title1);
		strBuilder.append(delimeter);
		strBuilder.append(content1);
		strBuilder.append("\n");
		strBuilder.append(title2);
		strBuilder.append(delimeter);
		strBuilder.append(content2);
		strBuilder.append("\n");
		strBuilder.append(title3);
		strBuilder.append(delimeter);
		strBuilder.append(content3);
		strBuilder.append("\n");
		strBuilder.append(title4);
		strBuilder.append(delimeter);
		strBuilder.append(content4);
		return strBuilder.toString();
	}

	/**
	 * Caches the two text views of the row layout so they are looked up once per inflated row.
	 */
	static class MyHolder
	{
		private TextView tvFirst;
		private TextView tvSecond;

		public MyHolder(View view)
		{
			tvFirst = view.findViewById(R.id.tv_first);
			tvSecond = view.findViewById(R.id.tv_second);
		}
	}
}
