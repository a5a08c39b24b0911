/*
 * Shows the detail screen for one cancellation record. getDataSource reads the record id, check
 * state, permission and WBS control list from the launching Intent, and initUI uses them to choose
 * which labels, fields and buttons appear. onResume asks ProjectService for the record, and the
 * reply comes back over the event bus to onEventMainThread(ResponseEvent), which fills the unit
 * name, the overall cost and, the first time only, one StuffCancelationDetailFormView per WBS code
 * grouped by parseStuffCancelation. The pass and no-pass buttons check the opinion text, ask for
 * confirmation, log the operation and call checkWLHX; a successful reply closes the screen.
 */
package com.zenbetia.xinao.ui.stuffCancelation;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.permission.StuffCancelationPermission;
import com.zenbetia.xinao.model.business.stuffCancelation.StuffCancelationProjectInfo;
import com.zenbetia.xinao.network.response.adapter.StuffCancelationDetailListAdapter;
import com.zenbetia.xinao.network.response.model.GetPlanAllInfoResponse.StuffCancelWBSControl;
import com.zenbetia.xinao.network.response.model.GetWLHXByIdResponse.GetWLHXByIdResponse;
import com.zenbetia.xinao.network.response.model.GetWLHXByIdResponse.StuffCancelationDetailInfo;
import com.zenbetia.xinao.network.response.model.GetWLHXByIdResponse.StuffCancelationDetailList;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.StringUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @desc 剩余材料取消清单 签证状态 取消清单详情界面 （除新建取消外所有界面）
 */
public class StuffCancelationDetailActivity extends BaseActivity
{

	/**
	 * Values compared with the INTENT_KEY_CHECK_STATE extra; "1" and "2" are also the results sent
	 * through checkWLHX for pass and no-pass.
	 */
	private final static String		CHECK_STATE_YTJ					= "0";		// 已提交
	private final static String		CHECK_STATE_YTG					= "1";		// 已通过
	private final static String		CHECK_STATE_WTG					= "2";		// 未通过
	private final static String		CHECK_STATE_ZCTJ				= "3";
	/**
	 * Extra keys read in getDataSource; gid, the info string and the again flag are also written
	 * when launching StuffCancelationSponsorActivity.
	 */
	public static final String		INTENT_KEY_GID					= "INTENT_KEY_GID";
	public static final String		INTENT_KEY_CHECK_STATE			= "INTENT_KEY_CHECK_STATE";
	public static final String		INTENT_KEY_WBS_CONTROL			= "INTENT_KEY_WBS_CONTROL";
	public static final String		INTENT_KEY_CHECK_INFO			= "INTENT_KEY_CHECK_INFO";
	public static final String		INTENT_KEY_POSITION				= "INTENT_KEY_POSITION";
	public static final String		INTENT_KEY_HXINFO_STRING		= "INTENT_KEY_HXINFO_STRING";
	public static final String		INTENT_KEY_STUFF_CANCELATION_PERMISSION	= "STUFF_CANCELATION_PERMISSION";
	public static final String		INTENT_KEY_DETAIL_FROM_AGAIN	= "INTENT_KEY_DETAIL_FROM_AGAIN";

	public static final String		INTENT_KEY_UNIT_ID				= "INTENT_KEY_UNIT_ID";
	private LinearLayout			llwbs;
	/**
	 * Every detail row of the last response, including rows whose count is not positive; only
	 * getAllCost reads it for the overall total.
	 */
	private List<StuffCancelationDetailInfo>					detailInfo;
	/**
	 * Rows with a positive count grouped by WBS code; the form views built in showDetailForm
	 * receive this map by reference.
	 */
	private Map<String, List<StuffCancelationDetailInfo>>		wbsCode2DetailInfo;
	private TextView				tv_all_cost;
	private Button					btn_pass, btn_nopass;
	private EditText				et_check_idea, et_back_explain;
	private List<String>			checkinfolist					= new ArrayList<>();
	/**
	 * checkInfo holds the opinion text captured at the moment pass or no-pass was clicked and is
	 * what checkWLHX sends.
	 */
	private String					checkstate, checkInfo, gid, hxinfoString, unitid;
	private StuffCancelationPermission				permission;
	private List<StuffCancelWBSControl> wbsControlList;
	/**
	 * WBS codes in the order they first appear among positive-count rows, which sets the order of
	 * the sections on screen.
	 */
	private List<String>			allWbsCodes;
	/**
	 * Set after the first successful build of sections, so the reload on each onResume does not
	 * add the same sections to llwbs again.
	 */
	private boolean					isOk;
	/**
	 * Filled from the Intent's control list: code to type text used as section title, plus the
	 * codes whose state is "1".
	 */
	private Map<String, String> wbsCodeToName;
	private List<String> wbsCodeLockList;
	private TextView				tvUnitName;
	/**
	 * Read under a literal key; a value of "2" or "3" makes the screen read-only at the end of
	 * initUI.
	 */
	private String hxstate;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stuff_cancelation_detail);
		EventBusUtil.register(this);
		// getDataSource must run first because initUI dereferences checkstate, permission and
		// hxstate, and setOnClickListener needs the buttons initUI looks up.
		getDataSource();
		initUI();
		setOnClickListener();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The record is requested on every resume, so returning from another screen reloads cost
		// and opinion text.
		requestStuffCancelation();
	}

	@Override
	protected void onDestroy()
	{
		// Unregistered before super.onDestroy so no response event reaches a destroyed screen.
		EventBusUtil.unregister(this);
		super.onDestroy();
	}

	private void getDataSource() {
		hxstate = getIntent().getStringExtra("INTENT_KEY_HXSTATE");
		permission = (StuffCancelationPermission) getIntent().getSerializableExtra(INTENT_KEY_STUFF_CANCELATION_PERMISSION);
		wbsControlList = (List<StuffCancelWBSControl>) getIntent().getSerializableExtra(INTENT_KEY_WBS_CONTROL);
		hxinfoString = getIntent().getStringExtra(INTENT_KEY_HXINFO_STRING);
		checkstate = getIntent().getStringExtra(INTENT_KEY_CHECK_STATE);
		gid = getIntent().getStringExtra(INTENT_KEY_GID);
		unitid = getIntent().getStringExtra(INTENT_KEY_UNIT_ID);
		wbsCodeToName = new HashMap<>();
		wbsCodeLockList = new ArrayList<>();
		// The control list must be present in the Intent since the loop dereferences it; each
		// entry with state "1" is recorded as locked.
		for(StuffCancelWBSControl wbs : wbsControlList){
			wbsCodeToName.put(wbs.getCode(), wbs.getType());
			if(wbs.getState().equals("1")){
				wbsCodeLockList.add(wbs.getCode());
			}
		}
		
	}

	public void onActionButtonClicked(View view)
	{
		// A single entry with state "0" is enough to open the sponsor screen; only when no entry
		// has it does the prompt dialog appear. For states ["1","0"] the second entry triggers the
		// sponsor screen.
		for(StuffCancelWBSControl wbs : wbsControlList){
			if(wbs.getState().equals("0")){
				gotoSponsorActivity();
				return;
			}
		}
		displayDialogControl();
			
	}

	 private void displayDialogControl() {
		 // The dialog is informational; its callback does nothing for either answer.
		 CustomAlertDialog.OnCustomDialogListener listener = new CustomAlertDialog.OnCustomDialogListener(){
			@Override
			public void back(boolean flag)
			{
				
			}		 
		 };
		 CustomAlertDialog dialog = new CustomAlertDialog(this, getString(R.string.dialog_title_prompt), getString(R.string.stuff_cancelation_wbs_control_simple_sponsor), listener, CustomAlertDialog.DialogStyle.OK);
		 dialog.setPositiveButtonTitle(getString(R.string.ok));
		 dialog.show();
	 }

	private void gotoSponsorActivity()
	{
		Intent intent = new Intent(StuffCancelationDetailActivity.this, StuffCancelationSponsorActivity.class);
		intent.putExtra(INTENT_KEY_GID, gid);
		intent.putExtra(INTENT_KEY_HXINFO_STRING, hxinfoString);
		intent.putExtra(INTENT_KEY_DETAIL_FROM_AGAIN, INTENT_KEY_DETAIL_FROM_AGAIN);
		startActivity(intent);
		// Finishing removes this screen from the back stack, so back from the sponsor screen does
		// not show this record again.
		finish();
		
	}
	
	/**
	 * Multiplies count by unit cost for every row and rounds the sum half-up to two decimals. For
	 * rows 3 × 2.5 and 1 × 0.125 the sum is 7.625, shown as 7.63. A count or cost that is not a
	 * number makes Double.valueOf throw.
	 */
	private String getAllCost(){
		double allSum = 0;
		for (StuffCancelationDetailInfo info : detailInfo)
		{
			double a = Double.valueOf(info.getHxcount());
			double b = Double.valueOf(info.getCost());
			allSum += a * b;
		}
		// Building the BigDecimal from String.valueOf uses the double's shortest decimal text, so
		// rounding acts on 7.625 rather than on its exact binary expansion.
		BigDecimal setScale = new BigDecimal(String.valueOf(allSum)).setScale(2, BigDecimal.ROUND_HALF_UP);
		return setScale.toString();
	}
	
	private void initUI()
	{
		tv_all_cost = findView(R.id.tv_all_cost);
		TextView tv_title = findView(R.id.tv_title);
		tv_title.setText(R.string.stuff_cancelation_detail);
		tv_title.setVisibility(View.VISIBLE);
		TextView tvAction = findView(R.id.tv_action);
		// The resubmit action appears only for a not-passed record viewed by a user who may add
		// but may not check.
		if (checkstate.equals(CHECK_STATE_WTG) && permission.isCanAdd() && !permission.isCanCheck())
		{
			tvAction.setVisibility(View.VISIBLE);
			tvAction.setText(R.string.stuff_cancelation_status_sponsor_again);
		}
		llwbs = findViewById(R.id.ll_wbs);
		btn_pass = findViewById(R.id.bt_pass);
		btn_nopass = findViewById(R.id.bt_nopass);
		TextView tvPass = findViewById(R.id.tv_pass);
		TextView tvNoPass = findViewById(R.id.tv_nopass);
		TextView tv_check_up = findViewById(R.id.tv_check_up);
		TextView tv_check_down = findViewById(R.id.tv_check_down);
		tvUnitName = findViewById(R.id.tv_unit_name);
		et_check_idea = findViewById(R.id.et_check_idea);
		et_back_explain = findViewById(R.id.et_back_explain);
		LinearLayout ll_btn_group = findViewById(R.id.ll_btn_group);
		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT, 0, 2.4f);
		int value = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
		params.setMargins(value, value, value, value);
		// The explanation field starts with the info string passed in the Intent, not with data
		// from the response.
		et_back_explain.setText(hxinfoString);
		// Checkers keep the pass/no-pass buttons only in state "0" or "3"; states "1" and "2" hide
		// them and lock both text fields. Non-checkers always get locked fields and no buttons;
		// the state only decides which result labels show.
		if (permission.isCanCheck())
		{
			if (checkstate.equals(CHECK_STATE_YTG))
			{
				tvPass.setVisibility(View.VISIBLE);
				tv_check_up.setVisibility(View.VISIBLE);
				ll_btn_group.setVisibility(View.GONE);
				et_check_idea.setEnabled(false);
				et_back_explain.setEnabled(false);
			}
			else if (checkstate.equals(CHECK_STATE_WTG))
			{
				ll_btn_group.setVisibility(View.GONE);
				tvNoPass.setVisibility(View.VISIBLE);
				tv_check_down.setVisibility(View.VISIBLE);
				et_check_idea.setEnabled(false);
				et_back_explain.setEnabled(false);
			}
			else if (checkstate.equals(CHECK_STATE_YTJ))
			{
				et_back_explain.setEnabled(false);
			}
			else if (checkstate.equals(CHECK_STATE_ZCTJ))
			{
				et_back_explain.setEnabled(false);
			}
		}
		else
		{
			if (checkstate.equals(CHECK_STATE_YTG))
			{
				tvPass.setVisibility(View.VISIBLE);
				tv_check_up.setVisibility(View.VISIBLE);
			}
			else if (checkstate.equals(CHECK_STATE_WTG))
			{
				tv_check_down.setVisibility(View.VISIBLE);
				tvNoPass.setVisibility(View.VISIBLE);
			}
			else if (checkstate.equals(CHECK_STATE_YTJ))
			{
			}
			else if (checkstate.equals(CHECK_STATE_ZCTJ))
			{
			}
			et_back_explain.setEnabled(false);
			et_check_idea.setEnabled(false);
			ll_btn_group.setVisibility(View.GONE);
		}
		// Applied after both branches, so hxstate "2" or "3", or check state "-1", locks the
		// screen whatever the permission.
		if(hxstate.equals("2")||hxstate.equals("3")||checkstate.equals("-1")){
			ll_btn_group.setVisibility(View.GONE);
			et_back_explain.setEnabled(false);
			et_check_idea.setEnabled(false);
		}

	}

	/**
	 * flag picks the result: true sends "1" (passed) and false sends "2" (not passed), each
	 * preceded by a matching operation log entry.
	 */
	private void showDiaLog(final boolean flag)
	{
		CustomAlertDialog.OnCustomDialogListener listener = new CustomAlertDialog.OnCustomDialogListener()
		{
			@Override
			public void back(boolean flag2)
			{
				// Only a false callback sends the request; the loading dialog shown here is
				// dismissed in onEventMainThread when the reply or an error arrives.
				if (flag2 == false)
				{
					LoadingDialogUtil.show(StuffCancelationDetailActivity.this, R.string.stuff_cancelation_check_getting_on);
					// Same value as the gid field, read again from the Intent.
					String gid = getIntent().getStringExtra(INTENT_KEY_GID);
					User user = HostApplication.getApplication().getCurrentUser();
					if (flag)
					{
						addOperLog(true);
						ProjectService.getInstance().checkWLHX(user, checkInfo, CHECK_STATE_YTG, gid);
					}
					else
					{
						addOperLog(false);
						ProjectService.getInstance().checkWLHX(user, checkInfo, CHECK_STATE_WTG, gid);
					}
				}
			}
		};
		CustomAlertDialog dialog = new CustomAlertDialog(StuffCancelationDetailActivity.this, getString(R.string.dialog_title_prompt),
				getString(R.string.procedure_dialog_prompt_submit_info), listener, CustomAlertDialog.DialogStyle.YESNO);
		// The positive button is titled cancel and the negative one ok.
		dialog.setPositiveButtonTitle(getString(R.string.cancel));
		dialog.setNegativeButtonTitle(getString(R.string.ok));
		dialog.show();
	}

	/**
	 * Keeps the codes from allWbsCodes whose control state is "1", in display order; allWbsCodes
	 * is only set once parseStuffCancelation has run.
	 */
	private List<String> isWbsLocked() {
		List<String > displayWbsList = new ArrayList<>();
		for(String wbscode : allWbsCodes){
			if(wbsCodeLockList.contains(wbscode))
				displayWbsList.add(wbscode);
		}
		return displayWbsList;
	}

	private void addOperLog(boolean isPass)
	{
		User user = HostApplication.getApplication().getCurrentUser();
		String bigType = getString(R.string.menu_name_material_cancelation);
		String memo;
		if (isPass)
		{
			memo = getString(R.string.operation_log_material_cancelation_check_plan_pass);
		}
		else
		{
			memo = getString(R.string.operation_log_material_cancelation_check_plan_not_pass);
		}
		// Log text depends only on the result; the record id is not included.
		LogService.getInstance().addOperLog(user, bigType, memo);
	}

	private void setOnClickListener()
	{
		btn_pass.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Pass accepts an empty opinion; only text longer than 200 characters is refused.
				checkInfo = et_check_idea.getText().toString();
				if(checkInfo.length()>200){
					ToastUtil.show(StuffCancelationDetailActivity.this, getString(R.string.over_input_length), Toast.LENGTH_SHORT);
					return ;
				}
				showDiaLog(true);
			}
		});
		btn_nopass.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				checkInfo = et_check_idea.getText().toString();
				// No-pass needs an opinion: empty text shows a toast, while text of only spaces
				// passes this check but fails the trim test below and returns without any message.
				if (checkInfo.isEmpty())
				{
					ToastUtil.show(StuffCancelationDetailActivity.this, getString(R.string.stuff_cancelation_please_write_idea), Toast.LENGTH_SHORT);
					return;
				}
				if (!TextUtils.isEmpty(checkInfo.trim()))
				{
					if (checkInfo.length() > 200)
					{
						ToastUtil.show(StuffCancelationDetailActivity.this, getString(R.string.over_input_length), Toast.LENGTH_SHORT);
						return;
					}
					showDiaLog(false);
				}
			}
		});

	}
	
	/**
	 * Message is two fixed strings around the given codes joined by
	 * StringUtil.listConvertStrSpace.
	 */
	private void displayWbsControl(List<String> showList){
		CustomAlertDialog.OnCustomDialogListener listener = new CustomAlertDialog.OnCustomDialogListener()
		{
			@Override
			public void back(boolean flag2)
			{
			}
		};
		CustomAlertDialog dialog = new CustomAlertDialog(this, getString(R.string.dialog_title_prompt), 
				getString(R.string.stuff_cancelation_wbs_control_complex1)
				+"\n"+StringUtil.listConvertStrSpace(showList)+"\n"
				+getString(R.string.stuff_cancelation_wbs_control_complex3), listener, CustomAlertDialog.DialogStyle.OK);
		dialog.setPositiveButtonTitle(getString(R.string.ok));
		dialog.show();

	}

	public void onBackButtonClicked(View v)
	{
		finish();
	}

	private void requestStuffCancelation()
	{
		LoadingDialogUtil.show(this, R.string.stuff_cancelation_getting_info);
		User currentUser = HostApplication.getApplication().getCurrentUser();
		Project currentProject = HostApplication.getApplication().getCurrentProject();
		// The reply arrives as GET_STUFF_CANCELATION_DETAIL_LIST in
		// onEventMainThread(ResponseEvent).
		ProjectService.getInstance().getWLHXById(currentProject.getId(), currentUser.getId(), gid, unitid);
	}

	public void onEventMainThread(UIEvent event)
	{
		// Only toast events aimed at this screen are shown; others are ignored.
		if (event.isToastForTarget(this))
		{
			ToastUtil.showShort(this, event.getMessage());
			return;
		}
	}

	public void onEventMainThread(ResponseEvent event)
	{
		// Any failed response, for either request, closes the loading dialog and shows the server
		// message.
		if (!event.isOK())
		{
			LoadingDialogUtil.dismiss();
			ToastUtil.showShort(this, event.getMessage());
			return;
		}
		switch (event.getId())
		{
		// getWLHXById response
		case ResponseEventStatus.GET_STUFF_CANCELATION_DETAIL_LIST:
			handleGetStuffCancelDetailList(event);
			break;
		// checkWLHX response
		case ResponseEventStatus.GET_STUFF_CANCELATION_CHECK_LIST:
			// A successful check closes the screen after the toast.
			LoadingDialogUtil.dismiss();
			ToastUtil.show(this, getString(R.string.stuff_cancelation_check_getting_ok), Toast.LENGTH_SHORT);
			finish();
			break;
		}
	}

	private void handleGetStuffCancelDetailList(ResponseEvent event)
	{
		LoadingDialogUtil.dismiss();
		GetWLHXByIdResponse getWLHXByIdResponse = (GetWLHXByIdResponse) event.getData();
		// The unit name comes from the first hxinfo entry, so the response must hold at least one.
		String sgteamname = ((StuffCancelationDetailList) getWLHXByIdResponse.getHxinfo().get(0)).getSgteamname();
		tvUnitName.setText(sgteamname);
		// The adapter converts the response into projects; an empty result posts a toast event
		// that the UIEvent handler shows.
		List<Project> projectList = StuffCancelationDetailListAdapter.getInstance().adaptProject(getWLHXByIdResponse);
		if (!ListUtil.isEmpty(projectList))
		{
			parseStuffCancelation(projectList);
		}
		if (ListUtil.isEmpty(projectList))
		{
			UIEvent uiEvent = new UIEvent(UIEventStatus.TOAST, getString(R.string.procedure_project_has_no_procedure), this);
			EventBusUtil.post(uiEvent);
		}
		else
		{
			// Sections are built only once, even though parseStuffCancelation runs on every
			// successful reload.
			if (!isOk)
			{
				showDetailForm();
				isOk = true;
			}
		}
	}

	private void showDetailForm()
	{
		// One section per code in allWbsCodes order; a code missing from wbsCodeToName gives a
		// null name to the form view.
		for (String wbscode : allWbsCodes)
		{
			String wbsName = wbsCodeToName.get(wbscode);
			StuffCancelationDetailFormView stuffCancelationDetailFormView = new StuffCancelationDetailFormView(this, wbscode, wbsName,
					wbsCode2DetailInfo);
			View view = stuffCancelationDetailFormView.inflater();
			llwbs.addView(view);
		}

	}

	/**
	 * Only the first project is used. The overall total counts every row, while sections keep rows
	 * with count above zero: rows (count -1, cost 5) and (count 2, cost 5) give a total of 5.00,
	 * but the section lists one row costing 10.00.
	 */
	private void parseStuffCancelation(List<Project> projectList)
	{
		Project project = projectList.get(0);
		StuffCancelationProjectInfo stuffCancelationProjectInfo = project.getStuffCancelationProjectInfo();
		String checkinfo = stuffCancelationProjectInfo.getCheckinfo();
		detailInfo = stuffCancelationProjectInfo.getDetailInfo();
		tv_all_cost.setText(getAllCost());
		List<StuffCancelationDetailInfo> newDetailInfo = new ArrayList<>();
		for (StuffCancelationDetailInfo info : detailInfo)
		{
			if (Double.valueOf(info.getHxcount()) > 0)
			{
				newDetailInfo.add(info);
			}
		}
		et_check_idea.setText(checkinfo);
		// New collections on every reload; sections built after the first response keep the map
		// from that response.
		allWbsCodes = new ArrayList<>();
		wbsCode2DetailInfo = new HashMap<>();
		for (StuffCancelationDetailInfo stuffCancelationDetailInfo : newDetailInfo)
		{
			String wbsCode = stuffCancelationDetailInfo.getWbscode();
			List<StuffCancelationDetailInfo> infos;
			// The first row seen for a code appends the code to allWbsCodes and starts its list;
			// later rows append to that list.
			if (!wbsCode2DetailInfo.containsKey(wbsCode))
			{
				allWbsCodes.add(wbsCode);
				infos = new ArrayList<>();
			}
			else
			{
				infos = wbsCode2DetailInfo.get(wbsCode);
			}
			infos.add(stuffCancelationDetailInfo);
			wbsCode2DetailInfo.put(wbsCode, infos);
		}
	}
}
