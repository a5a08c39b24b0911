/*
 * Adds a search layer on top of the paged list screen. It binds a drop-down search panel, simple
 * and advanced input fields and two spinners, turns what the panel holds into a parameter map and
 * sends it to WeldingWorkService. The branch is chosen by type: HJProjectListActivity instances
 * use mode 1 (name, code, typeid, process) and every other subclass uses mode 0 (name, code, sgdw,
 * pname). Advanced criteria come back from HjSearchActivity through onActivityResult and are kept
 * in mapAdvanceSearch, which then takes the place of the panel fields in mode 1.
 */
package com.zenbetia.xinao2.ui.zhinenghanji;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.network.request.SearchProjectParameter;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao2.service.WeldingWorkService;
import com.melvelin.ecity.android.applibrary.view.CustomSpinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class HJSearchBaseActivity extends HJPageListBaseActivity {
	protected EditText etSearchName;
	protected TextView tvType;
	protected TextView tvProcess;
	protected LinearLayout ll_search;

	protected LinearLayout a_ll_hj_search;
	protected EditText a_et_hj_name, a_et_hj_code, a_et_sgdw, a_et_glxm;

	protected Button btnAdancedSearch;
	protected EditText et_define;
	protected LinearLayout llSpinnerType;
	protected LinearLayout llSpinnerProcess;
	protected CustomSpinner spinnerType;
	protected CustomSpinner spinnerProcess;

	protected LinearLayout ll_start_time;
	protected LinearLayout ll_people_name;
	protected LinearLayout ll_issmall_business;
	protected LinearLayout ll_fszy_info;

	/**
	 * Read from the intent extra "code" in initData; passed with every mode-1 request to
	 * getHJProjectList.
	 */
	protected String hjid;

	/**
	 * Both lists are filled in initUi and also feed the spinners, so getSearchParameter can turn a
	 * shown spinner text back into its position with indexOf.
	 */
	private ArrayList<String> arrayProcess;
	private ArrayList<String> arrayType;

	// 页面的查询
	private TextView chaxun, gaojisousuo;
	private View gray_layout;
	private RelativeLayout search_content;
	private LinearLayout search_root;
	private RelativeLayout listview_root;

	@Override
	protected void initData() {
		super.initData();
		// 接收传入的工程id
		hjid = getIntent().getStringExtra("code");
	}

	@Override
	protected void initUi() {
		super.initUi();

		// 页面的查询
		listview_root = (RelativeLayout) findView(R.id.listview_root);
		// HJDetailListActivity instances take the panel from a different layout id, so each
		// subclass layout must hold one of the two ids or search_content stays null and the next
		// call throws.
		if (HJSearchBaseActivity.this instanceof HJDetailListActivity)
			search_content = (RelativeLayout) findView(com.demo.sdk6x.R.id.content);
		else
			search_content = (RelativeLayout) findView(R.id.content1);
		// 拦截搜索区域的触摸事件
		search_content.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes every touch on the panel, so touches inside it are not
				// passed on to the views beneath.
				return true;
			}
		});
		chaxun = (TextView) findView(R.id.chaxun);
		gray_layout = findView(R.id.gray_layout);
		search_root = (LinearLayout) findView(com.demo.sdk6x.R.id.search_bar);
		gaojisousuo = (TextView) findView(R.id.gaojisousuo);
		tv_action.setVisibility(View.GONE);
		// initListener runs here because its handlers use chaxun, gray_layout, gaojisousuo and
		// search_content, all bound just above; the fields bound below are only read when a click
		// happens.
		initListener();

		// a_ll_hj_search and ll_search are both looked up by the id ll_search.
		a_ll_hj_search = findViewById(R.id.ll_search);
		a_et_hj_name = findViewById(R.id.a_et_hj_name);
		a_et_hj_code = findViewById(R.id.a_et_hj_code);
		a_et_sgdw = findViewById(R.id.a_et_sgdw);
		a_et_glxm = findViewById(R.id.a_et_glxm);

		ll_search = (LinearLayout) findView(R.id.ll_search);
		etSearchName = (EditText) findView(R.id.xiangmumingcheng);

		tvType = findViewById(R.id.tv_type);
		tvProcess = (TextView) findView(R.id.tv_process);
		et_define = (EditText) findView(R.id.et_define);

		btnAdancedSearch = (Button) findView(R.id.btn_advanced_search);

		ll_start_time = findViewById(R.id.ll_start_time);
		ll_issmall_business = findViewById(R.id.ll_issmall_business);
		ll_people_name = findViewById(R.id.ll_people_name);
		ll_fszy_info = findViewById(R.id.ll_fszy_info);
		// These four rows of the shared layout stay hidden on this screen.
		ll_start_time.setVisibility(View.GONE);
		ll_issmall_business.setVisibility(View.GONE);
		ll_people_name.setVisibility(View.GONE);
		ll_fszy_info.setVisibility(View.GONE);

		// 项目类型数据
		String[] project_type = getResources().getStringArray(R.array.project_type);
		arrayType = new ArrayList<>();
		for (String value : project_type) {
			arrayType.add(value);
		}

		// 项目进程数据
		String[] project_process = getResources().getStringArray(R.array.project_process);
		arrayProcess = new ArrayList<>();
		// Only the first six process entries are offered, the same six HjSearchActivity shows when
		// started with isHjSearch; the array must hold at least six items or this loop throws.
		int length = 6;
		for (int i = 0; i < length; i++) {
			arrayProcess.add(project_process[i]);
		}

		llSpinnerType = (LinearLayout) findView(R.id.spinner_type);
		// getSearchParameter does not use these listeners; it reads tvType and tvProcess and looks
		// their text up in arrayType and arrayProcess.
		spinnerType = new CustomSpinner(HJSearchBaseActivity.this, llSpinnerType, tvType,
				new MySpinnerTypeOnSpinnerListener(), arrayType, 0);
		llSpinnerProcess = (LinearLayout) findView(R.id.spinner_process);
		spinnerProcess = new CustomSpinner(HJSearchBaseActivity.this, llSpinnerProcess, tvProcess,
				new MySpinnerProcessOnSpinnerListener(), arrayProcess, 0);

		btnAdancedSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_search.setVisibility(View.GONE);

				// isHjSearch makes HjSearchActivity limit its process list to the same six
				// entries; the result comes back to onActivityResult under this request code.
				Intent intent = new Intent(HJSearchBaseActivity.this, HjSearchActivity.class);
				intent.putExtra("isHjSearch", true);
				startActivityForResult(intent, HjSearchActivity.INTENT_KEY_REQUEST_SEARCH_PARAMS);
			}
		});
	}

	/**
	 * Null until an advanced search returns; once set, mode 1 of getSearchParameter returns this
	 * map itself.
	 */
	protected Map<String, String> mapAdvanceSearch;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The action text is reset on every result, including a cancelled one; nothing else
		// happens unless the result is RESULT_OK.
		setActionName("查询");
		if (resultCode == RESULT_OK) {
			isSearchAdvance = true;
			switch (requestCode) {
			case HjSearchActivity.INTENT_KEY_REQUEST_SEARCH_PARAMS:
				// Expects data to carry a SearchProjectParameter. The integer type and process
				// become strings, e.g. type 2 gives typeid "2", while the four date strings are
				// copied as they came.
				SearchProjectParameter searchPara = (SearchProjectParameter) data
						.getSerializableExtra(HjSearchActivity.INTENT_KEY_RESULT_SEARCH_PARAMS);
				// 点击查询，保存查询需要的参数
				mapAdvanceSearch = new HashMap<>();
				mapAdvanceSearch.put("name", searchPara.getProName());
				mapAdvanceSearch.put("typeid", String.valueOf(searchPara.getProType()));
				mapAdvanceSearch.put("process", String.valueOf(searchPara.getProProcess()));
				mapAdvanceSearch.put("stimes", searchPara.getStartTimeUp());
				mapAdvanceSearch.put("stimee", searchPara.getStartTimeDown());
				mapAdvanceSearch.put("etimes", searchPara.getEndTimeUp());
				mapAdvanceSearch.put("etimee", searchPara.getEndTimeDown());
				// 点击搜索，第一页
				pageNum = 1;
				requestProjects(pageNum, 15);
				break;

			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
			}
		}
	}

	private class MySpinnerTypeOnSpinnerListener implements CustomSpinner.OnSpinnerListener {

		@Override
		public void back(int item) {
		}
	}

	private class MySpinnerProcessOnSpinnerListener implements CustomSpinner.OnSpinnerListener {

		@Override
		public void back(int item) {
		}
	}

	/**
	 * Mode 0 toggles a_ll_hj_search and any other value toggles ll_search between VISIBLE and
	 * GONE; an INVISIBLE layout counts as shown and becomes GONE.
	 */
	protected void setSearchLayoutVisible(int b_isSearch) {
		LinearLayout linearLayout = (b_isSearch == 0) ? a_ll_hj_search : ll_search;
		if (linearLayout.getVisibility() == View.GONE) {
			linearLayout.setVisibility(View.VISIBLE);
		} else {
			linearLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Mode 1 returns the stored advanced map itself, not a copy, so a caller that puts into it
	 * changes later searches too, as the chaxun handler does with "name". Otherwise empty fields
	 * become "" and empty spinner texts "全部". indexOf yields the list position, e.g. the third
	 * type gives "2", or -1 when the text is not in the list. A mode other than 0 or 1 yields an
	 * empty map.
	 */
	protected Map<String, String> getSearchParameter(int b_isSearch) {
		// 是否是高级搜索
		if (b_isSearch == 1 && mapAdvanceSearch != null) {
			return mapAdvanceSearch;
		}

		String name = TextUtils.isEmpty(a_et_hj_name.getText()) ? "" : a_et_hj_name.getText().toString();
		String code = TextUtils.isEmpty(etSearchName.getText()) ? "" : etSearchName.getText().toString();
		String sgdw = TextUtils.isEmpty(a_et_sgdw.getText()) ? "" : a_et_sgdw.getText().toString();
		String gcxm = TextUtils.isEmpty(a_et_glxm.getText()) ? "" : a_et_glxm.getText().toString();
		String hjmc = TextUtils.isEmpty(etSearchName.getText()) ? "" : etSearchName.getText().toString();
		String xmlx = TextUtils.isEmpty(tvType.getText()) ? "全部" : tvType.getText().toString();
		String proProcess = TextUtils.isEmpty(tvProcess.getText()) ? "全部" : tvProcess.getText().toString();
		String def = TextUtils.isEmpty(et_define.getText()) ? "" : et_define.getText().toString();

		Map<String, String> params = new HashMap<>();
		switch (b_isSearch) {
		case 1:
			params.put("name", hjmc);
			params.put("code", def);
			params.put("typeid", String.valueOf(arrayType.indexOf(xmlx)));
			params.put("process", String.valueOf(arrayProcess.indexOf(proProcess)));
			break;
		case 0:
			params.put("name", name);
			params.put("code", code);
			params.put("sgdw", sgdw);
			params.put("pname", gcxm);
			break;

		default:
			break;
		}
		return params;
	}

	/**
	 * The action text is changed only when the chosen layout is not GONE; the activity finishes in
	 * either case.
	 */
	protected void backButtonClick(int b_isSearch) {
		LinearLayout linearLayout = (b_isSearch == 0) ? a_ll_hj_search : ll_search;
		if (linearLayout.getVisibility() != View.GONE) {
			setActionName("查询");
		}
		finish();
	}

	// 初始化界面监听器
	private void initListener() {
		gaojisousuo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (search_content.getVisibility() == View.VISIBLE) {
					search_content.setVisibility(View.GONE);
				} else {
					search_content.setVisibility(View.VISIBLE);
				}
			}
		});

		gray_layout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				search_content.setVisibility(View.GONE);
				return true;
			}
		});

		chaxun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only HJProjectListActivity instances search in mode 1; every other subclass uses
				// mode 0.
				int b_isSearch = 0;
				if (HJSearchBaseActivity.this instanceof HJProjectListActivity) {
					b_isSearch = 1;
				}
				pageNum = 1;
				// The loading dialog is shown here and is not closed anywhere in this class.
				LoadingDialogUtil.show(HJSearchBaseActivity.this, R.string.loading_dialog);
				Map<String, String> maps = getSearchParameter(b_isSearch);

				// 获取搜索框的值
				String searchString = TextUtils.isEmpty(etSearchName.getText()) ? "" : etSearchName.getText().toString();

				if (b_isSearch == 1) {
					maps.put("name", searchString);
					// The mode-1 request carries hjid, while mode 0 instead passes the user's
					// group code and group level.
					WeldingWorkService.getInstance().getHJProjectList("10", "1", hjid, maps);
				} else {
					maps.put("code", searchString);
					WeldingWorkService.getInstance().getHJList(String.valueOf(15),
							String.valueOf(pageNum), "1", user.getGroupCode(), user.getGroupLevel(), maps, 0, 1);
				}
				// The panel closes as soon as the request is sent, without waiting for a response.
				search_content.setVisibility(View.GONE);
			}
		});
	}
}
