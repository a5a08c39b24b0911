package com.zenbetia.xinao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.notices.Notice;
import com.zenbetia.xinao.util.DateUtil;

/**
 * 通知公告列表：第一行标题，第二行发布人与发布日期。
 */
public class NoticeListAdapter extends ArrayListAdapter<Notice> {

	public NoticeListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.lv_item_single_selection, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Notice notice = getItem(position);
		holder.tvFirst.setText(notice.getTitle());
		String creator = notice.getCreator() == null || notice.getCreator().getRealName() == null
				? "" : notice.getCreator().getRealName();
		holder.tvSecond.setText("发布人：" + creator + "\n发布日期：" + DateUtil.getDate(notice.getCreatedon()));
		return convertView;
	}

	static class ViewHolder {
		final TextView tvFirst;
		final TextView tvSecond;

		ViewHolder(View view) {
			tvFirst = view.findViewById(R.id.tv_first);
			tvSecond = view.findViewById(R.id.tv_second);
		}
	}
}
