/*
 * Lists the accounts linked to the current user and lets the user switch to one of them. On
 * create, the views are bound and the click listener installed. The adapter is then attached
 * before the linked-account request is sent, so the response always has an adapter to fill.
 * Tapping a row stops the current session's background work and opens the login screen prefilled
 * with that account's username. It then closes both the main screen and this one.
 */
package com.zenbetia.xinao.ui.renyuanguajie;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.ArrayListAdapter;
import com.zenbetia.xinao.lock.PatternLockUtils;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.response.RenyuanguajieResponse;
import com.zenbetia.xinao.position.ALocationManager;
import com.zenbetia.xinao.recordmanager.UploadRecordOperator;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.login.LoginActivity;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao2.ui.util.SharePrefrenceUtil;
import com.ralrovel.sop.position.service.PositionService;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

import java.util.List;

import rx.Observable;

public class RenyuanguajieActivity extends BaseActivity {

	private ListView listView;
	private GuajieAdapter adapter;
	private TextView tvTitle;
	/**
	 * Created in initUI and used by startLogout, so initUI must run before any row can be clicked.
	 */
	private SharePrefrenceUtil spUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_renyuanguajie);
		initUI();
		initListener();
		initData();
	}

	public void onBackButtonClicked(View v) {
		this.finish();
	}

	private void initUI() {
		spUtil = new SharePrefrenceUtil(this);

		listView = (ListView) findView(R.id.listview);
		tvTitle = (TextView) findView(com.tallalix.zxing.R.id.tv_title);
		tvTitle.setText("组织切换");
	}

	private void initListener() {
		// The click position indexes the adapter's list directly, so the rows shown must come from
		// the list set in getRoleUsers.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Logout runs before the login screen starts, so the pattern lock, position
				// service, record uploading and location manager of the old session are stopped
				// first.
				startLogout();
				RenyuanguajieResponse.Account account = adapter.getList().get(position);
				Intent intent = new Intent(RenyuanguajieActivity.this, LoginActivity.class);
				intent.putExtra("username", account.getUsername());
				startActivity(intent);
				// MainActivity may have no live instance, and the null check guards against that;
				// finishing it keeps the old account's main screen off the back stack.
				if (MainActivity.getInstance() != null) {
					MainActivity.getInstance().finish();
				}
				finish();

			}
		});
	}

	private void startLogout() {
		PatternLockUtils.clearPattern(this);
		spUtil.putData2Sp("IS_FIRST_LUNCHED", false);
		PositionService.stopInstance(this);
		UploadRecordOperator.getInstance(this).stopUploadProcess();
		ALocationManager.getInstance().stop();
	}

	private void initData() {
		adapter = new GuajieAdapter(this);
		listView.setAdapter(adapter);

		getRoleUsers();
	}

	private void getRoleUsers() {
		// The current user's id selects whose linked accounts are fetched; getCurrentUser must
		// return a user here, or getId throws.
		User currentUser = HostApplication.getApplication().getCurrentUser();

		Observable<RenyuanguajieResponse> response = RetrofitUtil.getInstance()
				.getService(ApiService.class, Constants.BASEURL).getUserLinkList(currentUser.getId());

		ObservableDecorator.decorate(response).subscribe(new SimpleSubscriber<RenyuanguajieResponse>() {

			@Override
			public void onNext(RenyuanguajieResponse t) {

				// An unsuccessful or empty response leaves the adapter's list as it was.
				if (t.isSuccess() && t.getItems().size() > 0) {
					List<RenyuanguajieResponse.Account> list = t.getItems();
					adapter.setList(list);
				}

			}

			@Override
			public void onHandleError(String msg) {
			}
		});

	}

	class GuajieAdapter extends ArrayListAdapter<RenyuanguajieResponse.Account> {
		private LayoutInflater inflater;

		public GuajieAdapter(Activity context) {
			super(context);
			inflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			RenyuanguajieResponse.Account item = getList().get(position);

			ViewHolder holder;
			// Recycled rows reuse the holder stored in the view tag, so the row layout is inflated
			// and searched only once per row view.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_renyuanguajie, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Only the group name is shown, while the click handler reads the username from the
			// same Account.
			holder.quyu.setText(item.getGroupname());

			return convertView;
		}

	}

	class ViewHolder {
		private TextView quyu;

		public ViewHolder(View v) {
			quyu = v.findViewById(R.id.quyu);
		}
	}

}
