/*
 * Binds attendance sign records. Each row shows the signer's real name, a description, and a
 * signed or unsigned state with matching text and background image. A recycled row is reused only
 * when its tag key holds the same signed-on value plus signer id; otherwise a new row is inflated.
 * A signed record's description has the sign-in time on one line and the on and off times on the
 * next, while an unsigned record shows only the signed-on value.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.spot.sign.OnOffDutySign;

public class OnOffDutySignAdapter extends ArrayListAdapter<OnOffDutySign>
{

	private LayoutInflater inflater;
	private Context context;
	public OnOffDutySignAdapter(Activity context)
	{
		super(context);
		inflater = LayoutInflater.from(context);
		this.context=context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		OnOffDutySign sign = getList().get(position);
		// The key concatenates the signed-on value and the signer's id, e.g. "08:30" with id "12"
		// gives "08:3012"; getSignedBy must not return null here or for the name below.
		String uniqueTag=sign.getSignedOn()+sign.getSignedBy().getId();
		ViewHolder holder;
		if (convertView!=null && uniqueTag.equals(convertView.getTag(R.id.lv_item_view_tag_key)))
		{
			holder = (ViewHolder) convertView.getTag();
		}
		else
		{
			convertView = inflater.inflate(R.layout.lv_item_single_selection_kaoqin, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(R.id.lv_item_view_tag_key, uniqueTag);
			convertView.setTag(holder);
		}
		holder.tvFirst.setText(sign.getSignedBy().getRealName());
		holder.tvSecond.setText(getDescription(sign));
		// Both branches set text and background, so a recycled row never keeps the other state's
		// look.
		if (!sign.isSigned()) {
			holder.qiandao_state.setText("未签到");
			holder.img_qiandao.setBackground(context.getResources().getDrawable(R.drawable.weiqiandao));
		} else {
			holder.qiandao_state.setText("已签到");
			holder.img_qiandao.setBackground(context.getResources().getDrawable(R.drawable.yiqiandao));
		}
		return convertView;
	}

	/**
	 * For a signed record: "sign-in label, delimiter, signed-on", a newline, then the on-time and
	 * off-time label/value pairs separated by four spaces.
	 */
	private String getDescription(OnOffDutySign sign)
	{
		String delimeter = getContext().getString(R.string.title_content_delimeter);
		StringBuilder strBuilder = new StringBuilder();
		if(sign.isSigned()){
			strBuilder.append(getContext().getString(R.string.on_off_duty_sign_on));
			strBuilder.append(delimeter);
			strBuilder.append(sign.getSignedOn());
			strBuilder.append("\n");
			strBuilder.append(getContext().getString(R.string.on_off_duty_on_time));
			strBuilder.append(delimeter);
			strBuilder.append(sign.getOnTime());
			strBuilder.append("    ");
			strBuilder.append(getContext().getString(R.string.on_off_duty_off_time));
			strBuilder.append(delimeter);
			strBuilder.append(sign.getOffTime());
		}else{
			strBuilder.append(sign.getSignedOn());
			strBuilder.append("");

		}
		
		
		return strBuilder.toString();
	}

	/**
	 * Holds the name, description, state text and state image views of one row.
	 */
	static class ViewHolder
	{
		private TextView tvFirst;
		private TextView tvSecond;
		private TextView qiandao_state;
		private ImageView img_qiandao;


		public ViewHolder(View view)
		{
			
			tvFirst = view.findViewById(R.id.tv_first);
			tvSecond = view.findViewById(R.id.tv_second);
			qiandao_state=view.findViewById(R.id.qiandao_state);//签到状态
			img_qiandao=view.findViewById(R.id.img_qiandao);
		}
	}
}
