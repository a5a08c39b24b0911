/*
 * Lists danger-operation projects. Each row shows the name, a multi-line summary and a distance.
 * Tapping a row stores a Project built from that row as the application's current project, then
 * opens DangerOperationRecordsListActivity2 with the model, the launch flag and the function id as
 * intent extras.
 */
package com.zenbetia.xinao2.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.ArrayListAdapter;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao2.network.response.model.GetWxzyResponse.FzrInfos;
import com.zenbetia.xinao2.network.response.model.GetWxzyResponse.WxzyProModel;
import com.zenbetia.xinao2.ui.dangeroperation.DangerOperationRecordsListActivity2;
import com.zenbetia.xinao2.ui.util.DistanceUtil;

import java.util.List;

public class WxzyProListAdapter extends ArrayListAdapter {
	private Context mContext;
	private List<WxzyProModel> mInfos;
	private LayoutInflater mInflater;
	private boolean isLunched;
	// 由推送notification激活Activity的Key
	public final static String LUNCHED_BY_NOTIFYCATION = "lunchedByNotifycation";
	/**
	 * Like the key above, these name the intent extras under which the click handler passes the
	 * row model and funId.
	 */
	public final static String WXZY_MODEL = "wxzyModel";
	public final static String FUNCTION_ID = "functionId";

	private String funId;

	/**
	 * This constructor leaves isLunched false and funId null, and both are passed that way to the
	 * opened screen.
	 */
	public WxzyProListAdapter(Activity context) {
		super(context);
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	public WxzyProListAdapter(Activity context, boolean isLunched, String funId) {
		super(context);
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.isLunched = isLunched;
		this.funId = funId;
	}

	public void setDataSource(List<WxzyProModel> infos) {
		mInfos = infos;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mInfos == null ? 0 : mInfos.size();
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.lv_item_single_selection_nofengexian,  null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// mContext is refreshed from the base adapter's context on each bind, before getDataDesc
		// and the click handler use it.
		mContext = getContext();
		final WxzyProModel model = mInfos.get(position);
		viewHolder.tvTitle.setText(model.getName());
		viewHolder.tvContent.setText(getDataDesc(model));
		viewHolder.tvDistance.setText(DistanceUtil.autoFitDistance(model.getDistance(), getContext()));
		viewHolder.ll_root.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The model is read again at click time by position, so the handler uses whatever
				// list is current when the row is tapped.
				final WxzyProModel model = mInfos.get(position);
				Project project = new Project();
				project.setName(model.getName());
				project.setType(model.getTypename());
				project.setAddress(model.getAddress());
				project.setId(model.getGid());
				project.setDefinition(model.getCode());
				// The current project must be set before the activity starts, since it is the only
				// place these Project fields are passed.
				HostApplication.getApplication().setCurrentProject(project);
				Intent intent = new Intent();
				intent.setClass(mContext, DangerOperationRecordsListActivity2.class);
				intent.putExtra(WXZY_MODEL, model);
				intent.putExtra(LUNCHED_BY_NOTIFYCATION, isLunched);
				intent.putExtra(FUNCTION_ID, funId);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Builds six lines joined by newlines; each line is a label string, the shared delimiter
	 * string and a value from the model.
	 */
	private String getDataDesc(WxzyProModel model) {
		String delimeter = mContext.getString(R.string.title_content_delimeter);
		return mContext.getString(R.string.project_type) + delimeter
				+ model.getTypename() + "\n"
				+ mContext.getString(R.string.project_definition) + delimeter 
				+ model.getCode() + "\n"
				+ mContext.getString(R.string.project_current_phase) + delimeter
				+ model.getProcessname() + "\n"
				+ mContext.getString(R.string.project_shigong_duizhang) + delimeter
				+ getSgdz(model) + "\n"
				+ getContext().getString(R.string.zywcs) + delimeter  
				+ model.getComwxzy() + "\n"
				+ getContext().getString(R.string.zys) + delimeter  
				+ model.getCountwxzy();
	}

	/**
	 * Joins the usernames of members whose type equals "sgdz" with commas. For example, members A
	 * (sgdz), B (other) and C (sgdz) give "A,C,", and the trailing comma is cut to "A,C". No match
	 * gives an empty string.
	 */
	private String getSgdz(WxzyProModel project) {
		StringBuilder sb = new StringBuilder();
		List<FzrInfos> men = project.getMens();
		for (FzrInfos fzrInfos : men) {
			if (fzrInfos.getType().equals("sgdz")) {
				sb.append(fzrInfos.getUsername());
				sb.append(",");
			}
		}
		if (sb.length() == 0) {
			return "";
		} else {
			return sb.substring(0, sb.length() - 1);
		}
	}

	public class ViewHolder {
		private TextView tvTitle;
		private TextView tvContent;
		private TextView tvDistance;
		private LinearLayout ll_root;

		public ViewHolder(View convertView) {
			tvTitle = convertView.findViewById(R.id.tv_first);
			tvContent = convertView.findViewById(R.id.tv_second);
			tvDistance = convertView.findViewById(R.id.tv_distance);
			ll_root = convertView.findViewById(R.id.ll_root);
		}
	}
}
