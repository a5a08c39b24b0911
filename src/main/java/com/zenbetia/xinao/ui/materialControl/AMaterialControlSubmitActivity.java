/*
 * Builds the form for submitting a cost-control record for one WBS element in one of three modes
 * (initial, change or new), which the subclass picks through getSubmitType. onCreate registers for
 * events, fills the two-entry control-type list and binds views. continueInit then reads earlier
 * control records from getdata() to choose the estimate layout or the cost layout, and to pre-fill
 * or lock fields. Typing other cost updates the total. Tapping detail cost opens the detail list
 * page, whose result comes back as a UIEvent that sets the detail sum and total. onBtnSubmitClick
 * builds a MaterialDetailModel from the visible layout and earlier records, passes it to
 * WorkingSpotService, and closes the screen when a successful ResponseEvent arrives.
 */
package com.zenbetia.xinao.ui.materialControl;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.zenbetia.xinao.model.business.materialcontrol.MaterialControlDetailModel;
import com.zenbetia.xinao.model.business.materialcontrol.MaterialControlDisplayModel;
import com.zenbetia.xinao.network.response.model.GetMaterialControl.GetMaterialControlDetailResponse;
import com.zenbetia.xinao.network.response.model.GetMaterialControl.MaterialBgModel;
import com.zenbetia.xinao.network.response.model.GetMaterialControl.MaterialDetailModel;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;
import com.melvelin.ecity.android.applibrary.view.CustomSpinner;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply the response data, the selected WBS display model, the change-batch model, an
 * optional clicked record, the title and one of the three mode constants; these getters are read
 * again during setup, detail navigation and submit.
 */
public abstract class AMaterialControlSubmitActivity extends BaseActivity {
	//初始化控制
	protected static final String CONTROL_INITIAL="CONTROL_INITIAL";
	//变更控制
	protected static final String CONTROL_CHANGE="CONTROL_CHANGE";
	//新增控制
	protected static final String CONTROL_NEW="CONTROL_NEW";
	//标题

	protected TextView tv_title;
	//新增说明
	private LinearLayout ll_new_explain;
	//左边布局
	protected LinearLayout ll_view1;
	protected TextView tv_view1;
	//暂估控制
	private LinearLayout ll_zg_cost;
	//右边布局
	protected LinearLayout ll_view2;
	protected TextView tv_view2;
	//其他费用
	private LinearLayout ll_other_cost;
	//明细FY添加
	private LinearLayout ll_detail_cost;
	//金额总计
	private LinearLayout ll_total_cost;
	
	//提交的明细数据
	List<MaterialControlDetailModel> submitList;
	//从明细页面获取的数据
	List<MaterialControlDetailModel> dataFromDetail;

	/**
	 * Position 0 is the estimate label and position 1 the detail label; MySpinner maps positions
	 * in this same order.
	 */
	private ArrayList<String> controlArrayList;
	protected EditText view_value_zg;
	protected EditText view_value_other;
	protected EditText view_value_detail;
	protected EditText view_value_total;
	private EditText et_new_explain;
	//提交按钮
	private Button bt_sumbit;

	/**
	 * WBS name to ctype for records with btype "1"; submit in change and new modes refuses to
	 * continue when the current WBS has no entry here.
	 */
	private Map<String, String> wbsToCtypeMap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initData must run before initView, because continueInit hands controlArrayList to the
		// spinner; click listeners need the views bound first.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_material_control_new_or_change);
		EventBusUtil.register(this);
		initData();
		initView();
		setOnClickListener();
	}
	//初始化数据
	private void initData() {
		String[] arrayControl=new String[]{"暂估控制","明细控制"};
		controlArrayList = new ArrayList<>();
		for(String s:arrayControl){
			controlArrayList.add(s);
		}
	}

	protected void initView(){
		tv_title=(TextView) findView(com.tallalix.zxing.R.id.tv_title);
		tv_title.setText(getTitleID());//修改标题

		ll_view1 = (LinearLayout) findView(R.id.ll_view1);
		ll_view2 = (LinearLayout) findView(R.id.ll_view2);
		tv_view1=(TextView) findView(R.id.tv_view1);
		tv_view2=(TextView) findView(R.id.tv_view2);

		ll_view1 = (LinearLayout) findView(R.id.ll_view1);
		ll_zg_cost = (LinearLayout) findView(R.id.ll_zg_cost);
		ll_other_cost = (LinearLayout) findView(R.id.ll_other_cost);
		ll_detail_cost = (LinearLayout) findView(R.id.ll_detail_cost);
		ll_total_cost = (LinearLayout) findView(R.id.ll_total_cost);

		view_value_zg = (EditText) findView(R.id.view_value_zg);
		view_value_other = (EditText) findView(R.id.view_value_other);
		view_value_detail = (EditText) findView(R.id.view_value_detail);
		view_value_total = (EditText) findView(R.id.view_value_total);

		ll_new_explain = (LinearLayout) findView(R.id.ll_new_explain);
		et_new_explain = (EditText) findView(R.id.et_new_explain);

		bt_sumbit = (Button) findView(R.id.bt_sumbit);
		// continueInit reads every view field above, so it runs only after all lookups.
		continueInit();
	}

	private void continueInit() {
		//获取之前控制点控制类型
		wbsToCtypeMap = new HashMap<>();
		List<MaterialDetailModel> control =getdata().getControl();
		List<MaterialDetailModel> controlList = ListUtil.getSafeList(control);
		//获取之前控制的wbs元素
		Map<String ,MaterialDetailModel> wbsToModelMap=new HashMap<>();
		// Only btype "1" records count as earlier initial controls; a later record for the same
		// WBS overwrites an earlier one in both maps.
		for(MaterialDetailModel model:controlList){
			if(model.getBtype().equals("1")){
				wbsToCtypeMap.put(model.getWbs(),model.getCtype());
				wbsToModelMap.put(model.getWbs(),model);
			}
		}
		//分状态初始化页面
		switch (getSubmitType()){
			case CONTROL_INITIAL:
				if(wbsToCtypeMap.get(getDisplaymode().getSectionTitle())!=null){
					// A non-empty bg list locks the form even on the estimate path; ctypes "2",
					// "3" and "4" lock it in every case.
					if(!ListUtil.isEmpty(getdata().getBg())){
						//禁用更改
						setReadOnly();
					}
					//该元素之前进行了控制
					String ctype = wbsToCtypeMap.get(getDisplaymode().getSectionTitle());
					MaterialDetailModel materialDetailModel = wbsToModelMap.get(getDisplaymode().getSectionTitle());
					// ctype "0" or "1" shows the estimate layout and pre-fills its amount; a ctype
					// not listed leaves the layout unchanged.
					switch (ctype){
						case "0":
						case "1":
							//暂估控制
							setDisplayZG(true);
							// The spinner is built only here and in the never-controlled branch,
							// so change and new modes give no way to switch layouts.
							new CustomSpinner(this, ll_view2, tv_view2, new MySpinner(),
									controlArrayList, 0);
							view_value_zg.setText(materialDetailModel.getZgcost());
							//明细新添
							view_value_detail.setText("0");
							break;
						case "2":
							//费用控制
							setReadOnly();
							setDisplayZG(false);
							view_value_other.setText(materialDetailModel.getOthercost());
							view_value_detail.setText(materialDetailModel.getDetailcost());
							//明细FY添加
							view_value_total.setText(getStringSum(materialDetailModel.getOthercost(),materialDetailModel.getDetailcost()));
							break;
						case "3":
						case "4":
							setReadOnly();
							setDisplayZG(false);
							view_value_other.setText(materialDetailModel.getOthercost());
							view_value_detail.setText(materialDetailModel.getDetailcost());
							//明细FY添加
							view_value_total.setText(getStringSum(materialDetailModel.getOthercost(),materialDetailModel.getDetailcost()));
							break;
					}

				}else {
					//该元素之前未进行控制
					//设置成暂估控制
					setDisplayZG(true);
					new CustomSpinner(this, ll_view2, tv_view2, new MySpinner(),
							controlArrayList, 0);
					//明细FY添加
					view_value_detail.setText("0");
				}
				//控制点设置
				tv_view1.setText(getDisplaymode().getSectionTitle());
				break;
			case CONTROL_CHANGE:
				//之前控制过的元素
				List<MaterialDetailModel> control1 = getdata().getControl();
				for(MaterialDetailModel model:control1){
					if(model.getBtype().equals("1")){
						wbsToCtypeMap.put(model.getWbs(),model.getCtype());
					}
				}
				//设置控制点和布局
				String wbsStr = getDisplaymode().getSectionTitle();
				tv_view1.setText(wbsStr);
				String cType = wbsToCtypeMap.get(getDisplaymode().getSectionTitle());
				if(cType!=null){
					// Picks the layout from ctype; the loop below may override it when a record of
					// the selected batch matches.
					switch (cType){
						case "1":
							//暂估控制
							setDisplayZG(true);
							break;
						case "2":
							//费用控制
							setDisplayZG(false);
							setDisplayZG(false);
							break;
						case "3":
						case "4":
							setDisplayZG(false);
							break;
					}
				}
				//设置金额
				for(MaterialDetailModel model:control1){
					// Only a record of the selected batch (bgid equals its gid) for this WBS fills
					// values, and a match always locks the form. A zgcost above 0 picks estimate;
					// "0" picks cost; an empty zgcost throws.
					if(getSelectBGModel().getGid().equals(model.getBgid())&&model.getWbs().equals(wbsStr)){
						if (Double.valueOf(model.getZgcost()) > 0) {
							//之前为暂估控制，设置为暂估控制模式
							setDisplayZG(true);
							view_value_zg.setText(model.getZgcost());
							setReadOnly();
						}else {//之前为费用控制，设置为费用控制模式
							setDisplayZG(false);
							setReadOnly();
							view_value_other.setText(model.getOthercost());
							view_value_detail.setText(model.getDetailcost());
							//明细FY添加
							String stringSum = getStringSum(model.getOthercost(), model.getDetailcost());
							view_value_total.setText(stringSum);
						}
					}
				}
				//明细FY添加
				boolean isempty = view_value_detail.getText().toString().isEmpty();
				if(isempty){
					view_value_detail.setText("0");
				}
				break;
			case CONTROL_NEW:
				//新增费用说明
				ll_new_explain.setVisibility(View.VISIBLE);
				//从明细点击进入
				if(getSelectModel()!=null){
					//禁用更改
					setReadOnly();

					MaterialDetailModel model = getSelectModel();
					et_new_explain.setText(model.getMemo());
					et_new_explain.setEnabled(false);
					tv_view1.setText(model.getWbs());

					if (Double.valueOf(model.getZgcost()) > 0) {
						//之前为暂估控制，设置为暂估控制模式
						setDisplayZG(true);
						view_value_zg.setText(model.getZgcost());
					}else {
						//之前为费用控制，设置为费用控制模式
						setDisplayZG(false);
						view_value_other.setText(model.getOthercost());
						view_value_detail.setText(model.getDetailcost());
						//明细FY添加
						view_value_total.setText(getStringSum(model.getOthercost(),model.getDetailcost()));
					}
				} else {//手动点击进入
					// Only the layout comes from the earlier btype "1" record of this WBS; amounts
					// stay open for input, and the last matching record decides.
					List<MaterialDetailModel> dataNew = getdata().getControl();
					MaterialControlDisplayModel model = getDisplaymode();
					tv_view1.setText(model.getSectionTitle());
					//明细FY添加
					view_value_detail.setText("0");
					for (MaterialDetailModel materialDetailModel : dataNew) {//获取该wbs元素的已做过的控制类型
						if (materialDetailModel.getBtype().equals("1")) {
							if (materialDetailModel.getWbs().equals(model.getSectionTitle())) {
								String ctype = materialDetailModel.getCtype();
								switch (ctype) {
									case "1":
										//暂估控制
										setDisplayZG(true);
										break;
									case "2":
										//费用控制
										setDisplayZG(false);
										break;
									case "3":
									case "4":
										setDisplayZG(false);
										break;
								}
							}
						}
					}
				}
				break;
		}
	}

	//不可编辑禁止更改
	private void setReadOnly() {
		// Hiding the button blocks submit; view_value_detail is only greyed, not disabled, so
		// tapping it still opens the detail page.
		bt_sumbit.setVisibility(View.GONE);
		view_value_zg.setEnabled(false);
		view_value_other.setEnabled(false);
		view_value_total.setEnabled(false);
		view_value_zg.setBackgroundColor(getResources().getColor(R.color.gray_holo_light));
		view_value_other.setBackgroundColor(getResources().getColor(R.color.gray_holo_light));
		view_value_detail.setBackgroundColor(getResources().getColor(R.color.gray_holo_light));
		view_value_total.setBackgroundColor(getResources().getColor(R.color.gray_holo_light));
	}

	//设置对应布局
	private void setDisplayZG(boolean flag) {
		// ll_total_cost visibility set here is what submit reads to choose ctype and which cost
		// field to send, so the layout also acts as mode state.
		if (flag) {
			//暂估控制
			ll_zg_cost.setVisibility(View.VISIBLE);
			ll_other_cost.setVisibility(View.GONE);
			ll_detail_cost.setVisibility(View.GONE);
			ll_total_cost.setVisibility(View.GONE);
			//修改控制指标
			tv_view2.setText("暂估控制");
		} else {
			//费用控制
			ll_zg_cost.setVisibility(View.GONE);
			ll_other_cost.setVisibility(View.VISIBLE);
			ll_detail_cost.setVisibility(View.VISIBLE);
			ll_total_cost.setVisibility(View.VISIBLE);
			//修改控制指标
			tv_view2.setText("明细控制");
		}
	}

	//金额总计
	private String getStringSum(String othercost ,String detailcost) {
		// No rounding here, e.g. "0.1" and "0.2" give "0.30000000000000004"; empty or non-numeric
		// input throws NumberFormatException.
		double b = Double.valueOf(othercost) + Double.valueOf(detailcost);
		return String.valueOf(b);
	}

	//布局二级选择框的对象
	class MySpinner implements CustomSpinner.OnSpinnerListener {
		@Override
		public void back(int position) {
			// Positions follow the order of controlArrayList built in initData.
			switch (position) {
				case 0:
					//暂估控制
					setDisplayZG(true);
					break;
				case 1:
					//费用控制
					setDisplayZG(false);
					break;
				default:
					break;
			}
		}
	}
	//返回按钮
	public void onBackButtonClicked(View view){ finish();}

	//提交按钮
	public void onBtnSubmitClick(final View view){
		//金额总计
		String total = view_value_total.getText().toString();
		// Only the total is range-checked, and an empty total skips the check; a negative total
		// can arise because the other-cost field accepts a leading minus.
		if(!TextUtils.isEmpty(total)){
			double str = Double.parseDouble(total);
			if(str<0){
				showToastMessage("金额总计应大于等于0");
				return;
			}
		}
		//确认提交
		User user= HostApplication.getApplication().getCurrentUser();
		Project project=HostApplication.getApplication().getCurrentProject();
		//获取返回的费用控制列表
		List<MaterialDetailModel> controlList = getdata().getControl();
		//获取控制的wbs元素
		String sectionTitle = getDisplaymode().getSectionTitle();
		//控制点模型
		MaterialDetailModel submitModel=new MaterialDetailModel();
		// Only wbs and wbsid are common to all modes; each case below fills the remaining fields.
		submitModel.setWbs(sectionTitle);
		submitModel.setWbsid(getDisplaymode().getSectionTitleid());

		//明细的数据源
		submitList =new ArrayList<>();
		
		switch (getSubmitType()){
			case CONTROL_INITIAL:
				//如果之前没有该wbs元素
				if(ListUtil.isEmpty(controlList)){
					// With no earlier records, gid "-1" is sent and ctype follows the layout: "2"
					// when the total row is visible, else "1".
					submitModel.setGid("-1");
					//控制类型
					if(ll_total_cost.getVisibility()==View.VISIBLE){
						submitModel.setCtype("2");
					}else {
						submitModel.setCtype("1");
					}
				}
				//比对控制记录直到找到该元素
				Iterator<MaterialDetailModel> iterator = ListUtil.getSafeList(controlList).iterator();
				// Records are compared until one matches; the matching record keeps its gid, detail
				// list and detail cost.
				while (iterator.hasNext()) {
					// A non-matching record sets the same defaults, and a later match overwrites
					// them; when nothing matches, the defaults from the last pass remain.
					MaterialDetailModel model = iterator.next();
					if(model.getBtype().equals("1") && model.getWbs().equals(sectionTitle)) {
						//之前进行过此元素的控制
						submitList = model.getDetail();
						submitModel.setGid(model.getGid());
						//之前控制的明细原有的主数据
						submitModel.setDetailcost(model.getDetailcost());
						//如果上一个是暂估控制
						if (model.getCtype().equals("1")) {
							//金额总计显示
							if (ll_total_cost.getVisibility() == View.VISIBLE) {
								submitModel.setCtype("2");
							} else {
								submitModel.setCtype("1");
							}
						}else {
							submitModel.setCtype(model.getCtype());
						}
						break;
					}else {
						//之前没有该wbs元素
						submitModel.setGid("-1");
						//金额总计显示
						if (ll_total_cost.getVisibility() == View.VISIBLE) {
							submitModel.setCtype("2");
						} else {
							submitModel.setCtype("1");
						}
					}
				}
				// Initial records are always btype "1" with bgid and bgtype "-1" and an empty
				// memo; only the visible layout's amount is sent, the other as "".
				submitModel.setBtype("1");
				//金额总计显示
				if (ll_total_cost.getVisibility() == View.VISIBLE) {
					submitModel.setOthercost(view_value_other.getText().toString());
					submitModel.setZgcost("");
				}else {
					submitModel.setZgcost(view_value_zg.getText().toString());
					submitModel.setOthercost("");
				}
				submitModel.setMemo("");
				submitModel.setBgid("-1");
				submitModel.setBgtype("-1");
				submitModel.setDetail(submitList);
				break;
			case CONTROL_CHANGE:
				//之前未曾进行过该wbs元素的控制
				if(wbsToCtypeMap.get(sectionTitle)==null) {
					ToastUtil.show(this, "请先做该wbs元素的初始控制", Toast.LENGTH_SHORT);
					return ;
				}
				// Looks for a btype "3" record of this WBS; records checked before it set gid "-1"
				// and layout-based amounts, and a match takes over gid, detail list, detail cost
				// and ctype and ends the loop.
				for(MaterialDetailModel model:controlList){
					if (model.getBtype().equals("3") && model.getWbs().equals(sectionTitle)) {
						//获取明细传回的页面
						submitList = model.getDetail();
						//记录原主控制点的gid
						submitModel.setGid(model.getGid());
						//之前控制的明细原有的主数据
						submitModel.setDetailcost(model.getDetailcost());
						submitModel.setCtype(model.getCtype());
						break;
					}
					submitModel.setGid("-1");
					//金额总计显示
					if (ll_total_cost.getVisibility() == View.VISIBLE) {
						submitModel.setCtype("2");
						submitModel.setZgcost("");
						submitModel.setOthercost(view_value_other.getText().toString());
					} else {
						submitModel.setCtype("1");
						submitModel.setZgcost(view_value_zg.getText().toString());
						submitModel.setOthercost("");
					}
				}
				//从明细页面返回的数据
				if(!ListUtil.isEmpty(dataFromDetail)){
					// Detail-page data replaces any earlier list, and detail cost becomes the sum
					// shown in the field.
					submitList=dataFromDetail;
					//明细金额总和
					submitModel.setDetailcost(view_value_detail.getText().toString());
				}
				//明细设置
				submitModel.setDetail(submitList);
				//控制类型设置
				submitModel.setBgid(getSelectBGModel().getGid());
				submitModel.setBgtype(getSelectBGModel().getType());
				break;
			case CONTROL_NEW:

				//之前从未进行过该元素的控制
				if(wbsToCtypeMap.get(sectionTitle)==null){
					ToastUtil.show(this, "请先做该wbs元素的初始控制", Toast.LENGTH_SHORT);
					return;
				}
				if (et_new_explain.getText().toString().isEmpty()){
					ToastUtil.show(this, "请填写新增说明", Toast.LENGTH_SHORT);
					return;
				}
				// A new record inherits the element's initial ctype, uses btype "2", and sends
				// gid, bgid and bgtype as "-1"; a memo is required.
				String ctype = wbsToCtypeMap.get(sectionTitle);
				submitModel.setBgid("-1");
				submitModel.setGid("-1");
				submitModel.setBgtype("-1");
				submitModel.setBtype("2");
				submitModel.setCtype(ctype);
				//金额总计
				if (ll_total_cost.getVisibility() == View.VISIBLE) {
					submitModel.setZgcost("");
					submitModel.setOthercost(view_value_other.getText().toString());
				} else{ submitModel.setZgcost(view_value_zg.getText().toString());
					submitModel.setOthercost("");
				}
				//从明细点击进入时明细已新添的数据
				if(!ListUtil.isEmpty(dataFromDetail)) {
					submitList=dataFromDetail;
					//明细金额总和
					submitModel.setDetailcost(view_value_detail.getText().toString());
				}

				submitModel.setMemo(et_new_explain.getText().toString());
				submitModel.setDetail(submitList);
				break;
		}
		// The dialog stays open until a ResponseEvent arrives and onEventMainThread dismisses it.
		LoadingDialogUtil.show(this, "正在提交数据信息");
		WorkingSpotService.getInstance().updateCostControl(project, user, submitModel);
	}
	protected abstract List<MaterialControlDisplayModel> getDisplaymodeList();
	protected abstract GetMaterialControlDetailResponse getdata();
	protected abstract MaterialControlDisplayModel getDisplaymode();
	protected abstract MaterialBgModel getSelectBGModel();
	protected abstract MaterialDetailModel getSelectModel();
	protected abstract int getTitleID();
	protected abstract String getSubmitType();

	@Override
	protected void onDestroy() {
		// Matches the register call in onCreate, so bus events stop reaching this activity once it
		// is destroyed.
		EventBusUtil.unregister(this);
		super.onDestroy();
	}
	private void setOnClickListener() {
		//进入明细
		view_value_detail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The detail page gets the full context and current dataFromDetail; fromType is
				// "1", "2" or "3" for initial, new or change, and its result returns as the
				// MATERIALREQUISITON_CONTROL_DETAILS UIEvent.
				Intent mIntent = new Intent(AMaterialControlSubmitActivity.this, MaterialControlDetailListActivity.class);
				//传递过去的数据和类型
				mIntent.putExtra("INTENT_KEY_CONTROL_DATE", getdata());
				mIntent.putExtra("INTENT_KEY_DISPLAY_MODE",getDisplaymode());
				mIntent.putExtra("INTENT_KEY_BG_MODEL",getSelectBGModel());

				mIntent.putExtra("INTENT_SECLECT_MODEL",getSelectModel());
				mIntent.putExtra("INTENT_FROM_DETAIL_DATA", (Serializable) dataFromDetail);

				switch (getSubmitType()){
					case CONTROL_INITIAL:
						mIntent.putExtra("fromType","1");
						break;
					case CONTROL_NEW:
						mIntent.putExtra("fromType","2");
						break;
					case CONTROL_CHANGE:
						mIntent.putExtra("fromType","3");
						break;
				}

				startActivity(mIntent);
			}
		});
		//其他费用输入时限制两位小数并更新金额总计
		view_value_other.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.toString().contains(".")) {
					// Trims input to two decimals, e.g. "12.345" becomes "12.34" with the cursor
					// at the end; setText runs this listener again with the trimmed text.
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
						view_value_other.setText(s);
						view_value_other.setSelection(s.length());
					}
				}
				// A lone "." becomes "0." so it can later parse as a number.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					view_value_other.setText(s);
					view_value_other.setSelection(2);
				}
				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					// A leading zero followed by a digit, e.g. "05", is cut back to "0", and the
					// return skips the total update.
					if (!s.toString().substring(1, 2).equals(".")) {
						view_value_other.setText(s.subSequence(0, 1));
						view_value_other.setSelection(1);
						return;
					}
				}
				String otherStr = view_value_other.getText().toString();
				// A lone minus waits for more input; "-." is rewritten to "-0.0" before the total
				// is computed.
				if (otherStr.equals("-")) {
					return;
				} else if (otherStr.equals("-.")) {
					view_value_other.setText("-0.0");
				}
				// Empty text or "0." leaves the total as it was instead of parsing.
				if (otherStr.isEmpty() || otherStr.equals("0.")) {
					view_value_total.setText(view_value_total.getText().toString());
					return;
				}
				double douOther = Double.valueOf(view_value_other.getText().toString());
				String detail = view_value_detail.getText().toString();
				double sum = Double.valueOf(detail) + douOther;
				// The string constructor plus half-up rounding removes float noise, e.g. detail
				// "0.1" and other "0.2" show "0.30" rather than "0.30000000000000004".
				BigDecimal b = new BigDecimal(String.valueOf(sum));
				b = b.setScale(2, BigDecimal.ROUND_HALF_UP);
				view_value_total.setText(String.valueOf(b));
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}
	//表单提交的回调函数
	public void onEventMainThread(ResponseEvent event){
		// Any failed response, whatever its id, closes the dialog and shows the server message.
		if(!event.isOK()){
			LoadingDialogUtil.dismiss();
			ToastUtil.showShort(this,event.getMessage());
			return;
		}
		//费用控制提交完成
		if (event.getId()== ResponseEventStatus.MATERIAL_CONTROL_UPDATE) {
			//表单提交结束
			LoadingDialogUtil.dismiss();
			ToastUtil.show(this,"提交成功",Toast.LENGTH_SHORT);
			finish();
		}
	}
	//点击明细
	public void onEventMainThread(UIEvent event){
		// Toast events aimed at this activity are only shown and processed no further.
		if (event.isToastForTarget(this)) {
			ToastUtil.showShort(this,event.getMessage());
			return;
		}
		//明细页面返回的数据
		if(event.getId()==UIEventStatus.MATERIALREQUISITON_CONTROL_DETAILS){
			// Detail sum is count × cost per line, rounded half-up to two decimals, e.g. 3×2.5
			// plus 1×0.125 is 7.625, shown as 7.63; non-numeric count or cost throws.
			dataFromDetail= (List<MaterialControlDetailModel>) event.getData();
			double sum=0;
			for(MaterialControlDetailModel model:dataFromDetail){
				double sumModel=Double.valueOf(model.getCount())* Double.valueOf(model.getCost());
				sum=sum+sumModel;
			}
			BigDecimal b = new BigDecimal(sum);
			b = b.setScale(2, BigDecimal.ROUND_HALF_UP);
			double detailFromData = b.doubleValue();

			view_value_detail.setText(String.valueOf(detailFromData));
			//有其他费用时
			double otherSum = 0;
			if(!view_value_other.getText().toString().isEmpty())
			{ otherSum = Double.valueOf(view_value_other.getText().toString());}
			// The total here is the plain double sum, without the two-decimal rounding that the
			// other-cost watcher applies.
			view_value_total.setText(String.valueOf(detailFromData + otherSum));
		}
	}
}
