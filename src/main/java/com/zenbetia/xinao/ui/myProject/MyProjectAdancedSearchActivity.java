/*
 * Collects advanced project search criteria and returns them to the calling screen. onCreate loads
 * the three dropdown option lists from string-array resources before it builds the views, because
 * each CustomSpinner receives its list when it is constructed. The date-picker and dropdown
 * listeners write into one shared SearchProjectParameter as the user makes choices. The name and
 * person text fields are copied in only when the finish action is pressed, after which the
 * parameter becomes the activity result and the screen closes.
 */
package com.zenbetia.xinao.ui.myProject;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.network.request.SearchProjectParameter;
import com.zenbetia.xinao.util.DateUtil;
import com.zenbetia.xinao2.ui.BaseFragmentActivity;
import com.slidedatetimepicker.SlideDateTimeListener;
import com.slidedatetimepicker.SlideDateTimePicker;
import com.melvelin.ecity.android.applibrary.view.CustomSpinner;

import java.util.ArrayList;
import java.util.Date;

public class MyProjectAdancedSearchActivity extends BaseFragmentActivity {

	/* intent key - 要求 */
	/** 查询条件 请求码 */
	public static final int INTENT_KEY_REQUEST_SEARCH_PARAMS = 0;

	/* intent key - 返回 */
	/** SearchProjectParameter已序列化 */
	public static final String INTENT_KEY_RESULT_SEARCH_PARAMS = "INTENT_KEY_RESULT_SEARCH_PARAMS";

	/** 导航栏 标题、按钮 ==< */
	private TextView tvTitle,tvAction;
	/** 下拉列表选项1 */
	private CustomSpinner spinnerTimeAgo;
	/**
	 * Clickable containers and their label views; each pair is handed to one CustomSpinner, which
	 * shows the chosen item in the label.
	 */
	private LinearLayout llSpinnerType, llSpinnerProcess, llSpinnerStatus;
	private TextView tvType, tvProcess, tvStatus;
	/** 项目类型= 项目进展情况= 项目状态=>> */
	private CustomSpinner spinnerType, spinnerProcess, spinnerStatus;
	/**
	 * Free-text inputs for project name and responsible person, read only once, in
	 * onActionButtonClicked.
	 */
	private EditText etSearchName,et_username;
	/** 选择时间按钮控件 */
	private Button btnStartValue1, btnEndValue1, btnStartValue2, btnEndValue2;
	/** 选择项目类型  下拉框 数据源==< */
	private ArrayList<String> arrayType;
	/** 选择项目进展情况  下拉框 数据源*/
	private ArrayList<String> arrayProcess;
	/** 选择项目状态  下拉框 数据源->> */
	private ArrayList<String> arrayStatus;
	// 查询参数
	private SearchProjectParameter searchParameter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must be set first, and initDataSource must run before initUI. The spinners in
		// initUI take arrayType, arrayProcess and arrayStatus at construction, so swapping the two
		// calls would pass null lists.
		setContentView(R.layout.activity_projects_search);

		// 初始化dateSource
		initDataSource();
		// 初始化view控件
		initUI();
		
	}

	/**
	 * Looks up the views and wires their listeners. The four date buttons each get a
	 * MyButtonTimeOnClickListener, which tells them apart by view id.
	 */
	private void initUI() {
		// 导航栏设置
		tvTitle = findViewById(R.id.tv_title);
		tvTitle.setText(R.string.my_projects_search_projects);
		tvAction = findViewById(R.id.tv_action);
		tvAction.setVisibility(View.VISIBLE);
		tvAction.setText(R.string.my_projects_finish);
		
		// 查询条件设置
		etSearchName = findViewById(R.id.et_search_name);
		et_username = findViewById(R.id.et_username);
		
		// 日历时间
		// 控件
		btnStartValue1 = findViewById(R.id.btn_start_value1);
		btnStartValue1
				.setOnClickListener(new MyButtonTimeOnClickListener());

		btnEndValue1 = findViewById(R.id.btn_end_value1);
		btnEndValue1.setOnClickListener(new MyButtonTimeOnClickListener());

		btnStartValue2 = findViewById(R.id.btn_start_value2);
		btnStartValue2
				.setOnClickListener(new MyButtonTimeOnClickListener());

		btnEndValue2 = findViewById(R.id.btn_end_value2);
		btnEndValue2.setOnClickListener(new MyButtonTimeOnClickListener());

		// 实例化控件
		// 项目类型控件设置
		llSpinnerType = findViewById(R.id.spinner_type);
		tvType = findViewById(R.id.tv_type);
		// The listener receives the index of the chosen item in arrayType and stores it as the
		// project type.
		spinnerType = new CustomSpinner(this,
				llSpinnerType, tvType, new MySpinnerTypeOnSpinnerListener(),
				arrayType, 0);

		llSpinnerProcess = findViewById(R.id.spinner_process);

		tvProcess = findViewById(R.id.tv_process);
		spinnerProcess = new CustomSpinner(
				this, llSpinnerProcess, tvProcess,
				new MySpinnerProcessOnSpinnerListener(), arrayProcess, 0);

		llSpinnerStatus = findViewById(R.id.spinner_status);
		tvStatus = findViewById(R.id.tv_status);
		spinnerStatus = new CustomSpinner(
				this, llSpinnerStatus, tvStatus,
				new MySpinnerStatusOnSpinnerListener(), arrayStatus, 0);

	}

	/**
	 * Copies each string-array resource into an ArrayList in resource order, so a spinner index
	 * equals the position in the resource array. It also creates the empty searchParameter that
	 * the listeners fill in.
	 */
	private void initDataSource() {
		// 项目类型下拉框数据源
		String[] proTypes = getResources().getStringArray(R.array.project_type);
		arrayType = new ArrayList<String>();
		for (String string : proTypes) {
			arrayType.add(string);
		}

		// 项目进展情况下拉框数据源
		String[] proProcess = getResources().getStringArray(
				R.array.project_process);
		arrayProcess = new ArrayList<String>();
		for (String string : proProcess) {
			arrayProcess.add(string);
		}

		// 项目状态下拉框数据源
		String[] proStatus = getResources().getStringArray(
				R.array.project_status);
		arrayStatus = new ArrayList<String>();
		for (String string : proStatus) {
			arrayStatus.add(string);
		}

		// 查询参数 - 实例化
		searchParameter = new SearchProjectParameter();
	}

	// ======== Event Click or Touch start=======>>
	/**
	 * 返回键被点击
	 * 
	 * @param view
	 */
	public void onBackButtonClicked(View view) {
		// Closes without calling setResult, so the caller gets RESULT_CANCELED and no search
		// parameters.
		finish();
	}

	/**
	 * 完成键被点击
	 * 
	 * @param view
	 */
	public void onActionButtonClicked(View view) {
		// 项目名称
		
		searchParameter.setProName(etSearchName.getText().toString());
		// 负责人
		searchParameter.setPeopleName(et_username.getText().toString());
		
		// 3. 设置返回结果	
		Intent intent = new Intent();
		// The text fields are always written, so an untouched field sends an empty string. Dates
		// and dropdown values stay as the SearchProjectParameter constructor left them unless the
		// user picked one.
		intent.putExtra(INTENT_KEY_RESULT_SEARCH_PARAMS, searchParameter);
		// RESULT_OK tells the caller to read the parameter from the extra stored under
		// INTENT_KEY_RESULT_SEARCH_PARAMS.
		setResult(RESULT_OK, intent);
		// 4. 关闭本页
		finish();
	}

	/**
	 * 选择时间按钮 点击监听器
	 */
	private class MyButtonTimeOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Each case opens a date-time picker that starts at the current moment. The picker is
			// given a listener carrying the button id, so the chosen value returns to that same
			// button.
			switch (v.getId()) {
			case R.id.btn_end_value1:
				new SlideDateTimePicker.Builder(getSupportFragmentManager())
				.setInitialDate(new Date())
				.setListener(new MySlitePickerListener(R.id.btn_end_value1))
				.build().show();
				break;
			case R.id.btn_end_value2:
				new SlideDateTimePicker.Builder(getSupportFragmentManager())
				.setInitialDate(new Date())
				.setListener(new MySlitePickerListener(R.id.btn_end_value2))
				.build().show();
				break;
			case R.id.btn_start_value1:
				new SlideDateTimePicker.Builder(getSupportFragmentManager())
				.setInitialDate(new Date())
				.setListener(new MySlitePickerListener(R.id.btn_start_value1))
				.build().show();
				break;
			case R.id.btn_start_value2:
				new SlideDateTimePicker.Builder(getSupportFragmentManager())
				.setInitialDate(new Date())
				.setListener(new MySlitePickerListener(R.id.btn_start_value2))
				.build().show();
				break;
			
			default:
				break;
			}
		}
		
	}

	/**
	 * Remembers which button opened the picker, because onDateTimeSet receives only the date.
	 */
	private class MySlitePickerListener extends SlideDateTimeListener {

		private int typeId;

		public MySlitePickerListener(int typeId) {
			this.typeId = typeId;
		}

		@Override
		public void onDateTimeSet(Date date) {
			// The date is formatted once and used for both the button label and the search
			// parameter, so the shown text and the sent value match.
			String dateStr = DateUtil.getDateTime(date);
			// btn_start_value1 fills StartTimeUp and btn_end_value1 fills StartTimeDown;
			// btn_start_value2 fills EndTimeUp and btn_end_value2 fills EndTimeDown. The first
			// pair of buttons therefore bounds the start time and the second pair bounds the end
			// time.
			switch (typeId) {
			case R.id.btn_end_value1:
				btnEndValue1.setText(dateStr);
				searchParameter.setStartTimeDown(dateStr);
				break;
			case R.id.btn_end_value2:
				btnEndValue2.setText(dateStr);
				searchParameter.setEndTimeDown(dateStr);
				break;
			case R.id.btn_start_value1:
				btnStartValue1.setText(dateStr);
				searchParameter.setStartTimeUp(dateStr);
				break;
			case R.id.btn_start_value2:
				btnStartValue2.setText(dateStr);
				searchParameter.setEndTimeUp(dateStr);
				break;
			default:
				break;
			}
		}

	}

	// 选择项目类型 下拉框 监听器
	private class MySpinnerTypeOnSpinnerListener implements
			CustomSpinner.OnSpinnerListener {
		// OnSpinnerListener 接口回调返回集合的下标
		@Override
		public void back(int position) {
		  // Stores the raw list index, so 0 means the first entry of R.array.project_type.
		  searchParameter.setProType(position);
		}
	}

	private class MySpinnerProcessOnSpinnerListener implements
			CustomSpinner.OnSpinnerListener {
		// OnSpinnerListener 接口回调返回集合的下标
		@Override
		public void back(int position) {
			// Index into arrayProcess, stored unchanged, in the order of R.array.project_process.
			searchParameter.setProProcess(position);
		}

	}

	private class MySpinnerStatusOnSpinnerListener implements
			CustomSpinner.OnSpinnerListener {
		// OnSpinnerListener 接口回调返回集合的下标
		@Override
		public void back(int position) {
			// Index into arrayStatus, stored unchanged, in the order of R.array.project_status.
			searchParameter.setProStatus(position);
		}

	}

}
