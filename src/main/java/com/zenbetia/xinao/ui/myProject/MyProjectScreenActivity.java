/*
 * Lets the user pick a region and an enterprise, then opens the feature screen chosen by the int
 * extra INTENT_KEY_FROM. Users at group level "1" or "2" get the picker for most features; other
 * users are forwarded at once in initDataSource and this screen finishes. For the picker,
 * requestGetGroup asks ProjectService for the organisation linkage. The reply comes back through
 * onEventMainThread(ResponseEvent) to handleGetProjectScreen, where parseArea builds the
 * region-to-children map and configContentFields builds the form fields. Each edit in the form
 * rebuilds the fields through the listener, and the shared selection state (groupName, childName,
 * childList) feeds onActionButtonClicked. That method looks up the chosen child's codes and starts
 * the target screen, or for the map feature first fetches layer config.
 */
package com.zenbetia.xinao.ui.myProject;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.FormFieldsAdapter2;
import com.zenbetia.xinao.config.MapInfoConfigFileParser;
import com.zenbetia.xinao.config.MobileMapConfigModel;
import com.zenbetia.xinao.config.map.MapInfoModel;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.important.ProjectMapActivity;
import com.zenbetia.xinao.model.business.TypeSelection;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.form.OnFormFieldValueModifiedListener;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField2;
import com.zenbetia.xinao.model.exception.ParseServerFileException;
import com.zenbetia.xinao.model.view.MultiSelectionItem;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.ChildrenModel;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.GetProjectScreenResponse;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.ProListAreaModel;
import com.zenbetia.xinao.network.response.model.GetZLZGInfoDetail.GetZLZGisViewAreaResponse;
import com.zenbetia.xinao.pengjie.PengjieListActivity;
import com.zenbetia.xinao.service.MobileConfigService;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.service.RestoreManager;
import com.zenbetia.xinao.ui.aqjsjiaodi.AQJSJDListActivity;
import com.zenbetia.xinao.ui.digitalsupervisor.DigitalSupervisorProListActivity;
import com.zenbetia.xinao.ui.landcompensate.CLFAApplyRecordListActivity;
import com.zenbetia.xinao.ui.projectmanager.ProjectMonthListActivity;
import com.zenbetia.xinao.ui.projectmanager.ZGQDListActivity;
import com.zenbetia.xinao.ui.qualityChange.NewQualityChangeActivity;
import com.zenbetia.xinao.ui.qualityChange.QualityChangeActivity;
import com.zenbetia.xinao.ui.quantityreport.QuantityReportProListActivity;
import com.zenbetia.xinao.ui.safehat.SafeHatProListActivity;
import com.zenbetia.xinao.ui.shiyazhuce.ShiyaZhuceListActivity;
import com.zenbetia.xinao.ui.spotVisa.newsite.SiteVisaListActivity;
import com.zenbetia.xinao.ui.weldingMachine.WDProlistActivity;
import com.zenbetia.xinao.ui.wxzynew.WXZYProListActivity;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyProjectScreenActivity extends BaseActivity {
	
	/**
	 * Key of the int extra that picks the feature; initDataSource reads it with a default of -1,
	 * and with a value outside 0–15 neither switch acts, so no request is made and the form stays
	 * empty.
	 */
	public static final String INTENT_KEY_FROM = "INTENT_KEY_FROM";
	
	public static final String INTENT_KEY_GROUPNAME = "INTENT_KEY_GROUPNAME";
	public static final String INTENT_KEY_GROUPLEV = "INTENT_KEY_GROUPLEV";
	public static final String INTENT_KEY_CHILDNAME = "INTENT_KEY_CHILDNAME";
	public static final String INTENT_KEY_DATA = "INTENT_KEY_DATA";
	public static final String INTENT_KEY_CODE = "INTENT_KEY_CODE";
	public static final String INTENT_KEY_ECODE = "INTENT_KEY_ECODE";

	/**
	 * These values match cases of the switches below; those switches also handle codes that have
	 * no constant here, such as 0, 4 and 6 to 14.
	 */
	public static final int INTENT_KEY_FROM_PROJECT = 1;
	public static final int INTENT_KEY_FROM_MAP = 2;
	public static final int INTENT_KEY_FROM_QUALITY_CHANGE = 3;
	public static final int INTENT_KEY_FROM_SHIYA = 5;
	public static final int INTENT_KEY_FROM_PENGJIE = 15;	
	
	/**
	 * GROUP_TYPE and CHILD_TYPE are attribute tags put on the two form fields so getFieldAttribute
	 * can find each field's selected value again.
	 */
	private static final String GROUP_TYPE = "GROUP_TYPE";  
	private static final String CHILD_TYPE = "CHILD_TYPE";
	private static final String TAG = MyProjectScreenActivity.class.getName();
	
	private ListView lvFields;
	/**
	 * Replaced with a new list on every configContentFields call; the adapter must be handed the
	 * new list each time, as handleGetProjectScreen and the listener do.
	 */
	private ArrayList<SimpleFormField2<TypeSelection>> fields;
	private FormFieldsAdapter2<TypeSelection> adapter;
	/**
	 * Area list from the last linkage response; several methods read items.get(0), so the
	 * group-level "2"/"3" and level "3" paths need it non-empty.
	 */
	private List<ProListAreaModel> items;
	
	private User user;
	private int intentType;
	/**
	 * Stays false unless handleGetIsViewArea sets it; when true, requestGetGroup asks for the
	 * linkage with an empty group code, and a level "2" user gets a selectable region instead of a
	 * fixed one.
	 */
	private boolean isViewArea;
	/**
	 * Read from the int extra "type"; the value 3 sends the monthly-report feature (code 6) to
	 * ZGQDListActivity, any other value to ProjectMonthListActivity.
	 */
	private int yuebaoType;
	private List<String> areaList;
	/**
	 * Children of the currently shown region; set as a side effect of getTypeSelections2 or
	 * getTypeSelectionLev2 and searched by the getChild...ByName lookups.
	 */
	private List<ChildrenModel> childList;
	/**
	 * Region name to that region's children, rebuilt in parseArea; a later area with a duplicate
	 * name replaces the earlier one.
	 */
	private Map<String,List<ChildrenModel>> map;
	private String groupName = "";
	/**
	 * Region from before the latest edit; configContentFields compares it with groupName to tell
	 * whether the region just changed.
	 */
	private String oldgroupName = "";
	private String childName = "";
	/**
	 * Filled from childList in onActionButtonClicked and then passed to the target screen; empty
	 * until then.
	 */
	String childEcode = "";
	String childGroupLev = "";
	String childCode = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myproject_screen);
		
		// Subscribing comes before initDataSource, which may already send the linkage request
		// whose reply arrives as an event.
		EventBusUtil.register(this);
		
		initDataSource();
		// initView creates the adapter that handleGetProjectScreen later fills with fields.
		initView();
		
	}
	
	@Override
	protected void onDestroy() {
		// Unsubscribing here stops replies that arrive after the screen is gone from reaching this
		// activity.
		EventBusUtil.unregister(this);
		super.onDestroy();
	}
	
	public void onBackButtonClicked(View view){
		finish();
	}
	
	private void initDataSource() {	
		// "type" is read both as int and as String; Android returns the default (0 or null) when
		// the stored extra has the other type, so only one of the two reads carries the caller's
		// value.
		yuebaoType = getIntent().getIntExtra("type", 0);
		intentType = getIntent().getIntExtra(INTENT_KEY_FROM, -1);
		String type = getIntent().getStringExtra("type");
		String homepage = getIntent().getStringExtra("homepage");
		// getGroupLevel is called on this user in every case, so a current user must exist before
		// this screen opens.
		user = HostApplication.getApplication().getCurrentUser();
		// In most cases level "1" or "2" stays here and loads the picker, while other levels are
		// forwarded and this screen finishes; case 0 always forwards, and case 3 also forwards
		// level "3" to the new screen.
		switch (intentType) {
		case 0: // 项目管理
			// 甲方 -- 二级分公司ui，乙方 -- 项目ui
			if(user.getGroupLevel().equals("1") || user.getGroupLevel().equals("2")) {
				Intent intent = new Intent(this,NewProjectListActivity.class);
				intent.putExtra("type", type);
				intent.putExtra("homepage", homepage);
				startActivity(intent);
				finish();				
			} else {
				Intent intent = new Intent(this,ProjectsActivity.class);
				intent.putExtra("INTENT_KEY_OPERATION_TYPE", intentType);
				intent.putExtra("type", type);
				intent.putExtra("homepage", homepage);
				startActivity(intent);
				finish();	
			}
			break;
		case 1: // 我的项目
			// 甲方 -- 二级分公司ui，乙方 -- 我的项目ui
			if(user.getGroupLevel().equals("1") || user.getGroupLevel().equals("2")) {
				requestGetGroup();		
			} else {
				Intent intent = new Intent(this, MyProjectsActivity.class);
				intent.putExtra("INTENT_KEY_OPERATION_TYPE", intentType);
				startActivity(intent);
				finish();
			}
			break;
		case 2: // 项目地图
			// 甲方 -- 二级分公司ui，乙方 -- 项目地图ui
			if(user.getGroupLevel().equals("1") || user.getGroupLevel().equals("2")) {
				requestGetGroup();		
			} else {
				Intent intent = new Intent(this, ProjectMapActivity.class);
				intent.putExtra("INTENT_KEY_OPERATION_TYPE", intentType);
				intent.putExtra(INTENT_KEY_ECODE, user.getEcode());
				startActivity(intent);
				finish();
			}
			break;
		case 3:  // 质量变更
			// 甲方,建设单位 -- 新ui，乙方 -- 老ui
			if(user.getGroupLevel().equals("1") || user.getGroupLevel().equals("2") || user.getGroupLevel().equals("3")) {
				Intent intent = new Intent(this, NewQualityChangeActivity.class);
				startActivity(intent);
				finish();	
			} else {
				Intent intent = new Intent(this, QualityChangeActivity.class);
				intent.putExtra(INTENT_KEY_ECODE, user.getEcode());
				startActivity(intent);
				finish();
			}
			break;
		case 4: // 我的项目
			if(user.getGroupLevel().equals("1") || user.getGroupLevel().equals("2")) {
				requestGetGroup();		
			} else {
				Intent intent = new Intent(this, MyProjectsActivity.class);
				intent.putExtra("intent_from", 1);
				intent.putExtra("INTENT_KEY_OPERATION_TYPE", intentType);
				startActivity(intent);
				finish();
			}
			break;
		case 5: // 试压注册
			// 甲方 -- 二级分公司ui，乙方 -- 试压注册ui
			if(user.getGroupLevel().equals("1") || user.getGroupLevel().equals("2")) {
				requestGetGroup();		
			} else {
				Intent intent = new Intent(this, ShiyaZhuceListActivity.class);
				// childEcode and childCode are still empty strings here, since only
				// onActionButtonClicked fills them.
				intent.putExtra(INTENT_KEY_ECODE, childEcode);
				intent.putExtra(INTENT_KEY_CODE, childCode);
				intent.putExtra("NEXTSTEPID", "");
				startActivity(intent);
				finish();
			}
			break;
		case 6: //月报上传
			if(user.getGroupLevel().equals("1") || user.getGroupLevel().equals("2")) {
				requestGetGroup();	
			} else {
				Intent intent;
				// Same rule as in onActionButtonClicked: yuebaoType 3 opens ZGQDListActivity, any
				// other value opens ProjectMonthListActivity.
				if(yuebaoType == 3) {
					intent = new Intent(this,ZGQDListActivity.class);
				}else {
					intent = new Intent(this,ProjectMonthListActivity.class);
				}
				intent.putExtra("intent_from", 1);
				intent.putExtra("type", yuebaoType);
				intent.putExtra("INTENT_KEY_OPERATION_TYPE", intentType);
				startActivity(intent);
				finish();
			}
			break;	
		case 7: // 安全技术交底
			// 甲方 -- 二级分公司ui，乙方 -- ui
			if(user.getGroupLevel().equals("1") || user.getGroupLevel().equals("2")) {
				requestGetGroup();		
			} else {
				Intent intent = new Intent(this, AQJSJDListActivity.class);
				intent.putExtra("intent_from", 1);
				intent.putExtra("INTENT_KEY_OPERATION_TYPE", intentType);
				startActivity(intent);
				finish();
			}
			break;
		case 8:
			// 甲方 -- 二级分公司ui，乙方 -- ui
			if(user.getGroupLevel().equals("1") || user.getGroupLevel().equals("2")) {
				requestGetGroup();		
			} else {
				Intent intent = new Intent(this, WXZYProListActivity.class);
				intent.putExtra("intent_from", 1);
				intent.putExtra("INTENT_KEY_OPERATION_TYPE", intentType);
				startActivity(intent);
				finish();
			}
			break;
		case 9: // 工程量上报
			// 甲方 -- 二级分公司ui，乙方 -- ui
			if(user.getGroupLevel().equals("1") || user.getGroupLevel().equals("2")) {
				requestGetGroup();		
			} else {
				Intent intent = new Intent(this, QuantityReportProListActivity.class);
				intent.putExtra("intent_from", 1);
				intent.putExtra("INTENT_KEY_OPERATION_TYPE", intentType);
				startActivity(intent);
				finish();
			}
			break;
		case 10: // 数字化监督
			// 甲方: 二级分公司项目选择   乙方: 数字化监督项目列表
			if(user.getGroupLevel().equals("1") || user.getGroupLevel().equals("2")) {
				requestGetGroup();		
			} else {
				Intent intent = new Intent(this, DigitalSupervisorProListActivity.class);
				intent.putExtra("intent_from", 1);
				intent.putExtra("INTENT_KEY_OPERATION_TYPE", intentType);
				startActivity(intent);
				finish();
			}
			break;
		case 11: // 安全帽
			// 甲方 -- 二级分公司ui，乙方 -- ui
			if(user.getGroupLevel().equals("1") || user.getGroupLevel().equals("2")) {
				requestGetGroup();		
			} else {
				Intent intent = new Intent(this, SafeHatProListActivity.class);
				intent.putExtra("intent_from", 1);
				intent.putExtra("INTENT_KEY_OPERATION_TYPE", intentType);
				startActivity(intent);
				finish();
			}
			break;
		case 12: // 现场签证
			// 甲方 -- 二级分公司ui，乙方 -- ui
			if(user.getGroupLevel().equals("1") || user.getGroupLevel().equals("2")) {
				requestGetGroup();		
			} else {
				Intent intent = new Intent(this, SiteVisaListActivity.class);
				intent.putExtra("intent_from", 1);
				intent.putExtra("INTENT_KEY_OPERATION_TYPE", intentType);
				startActivity(intent);
				finish();
			}
			break;
		case 13: // 征地拆迁
			// 甲方 -- 二级分公司ui，乙方 -- ui
			if(user.getGroupLevel().equals("1") || user.getGroupLevel().equals("2")) {
				requestGetGroup();		
			} else {
				Intent intent = new Intent(this, CLFAApplyRecordListActivity.class);
				intent.putExtra("intent_from", 1);
				intent.putExtra("INTENT_KEY_OPERATION_TYPE", intentType);
				startActivity(intent);
				finish();
			}
			break;
		case 14: // 焊工管理
			// 甲方 -- 二级分公司ui，乙方 -- ui
			if(user.getGroupLevel().equals("1") || user.getGroupLevel().equals("2")) {
				requestGetGroup();		
			} else {
				Intent intent = new Intent(this, WDProlistActivity.class);
				intent.putExtra("intent_from", 1);
				intent.putExtra("INTENT_KEY_OPERATION_TYPE", intentType);
				startActivity(intent);
				finish();
			}
			break;
		case 15: // 碰捷
			// 甲方 -- 二级分公司ui，乙方 -- ui
			if(user.getGroupLevel().equals("1") || user.getGroupLevel().equals("2")) {
				requestGetGroup();		
			} else {
				Intent intent = new Intent(this, PengjieListActivity.class);
				intent.putExtra("intent_from", 1);
				intent.putExtra("INTENT_KEY_OPERATION_TYPE", intentType);
				startActivity(intent);
				finish();
			}
			break;
		default:
			break;
		}
	}
	
	private void requestIsViewProList() {
		ProjectService.getInstance().isViewAreaProList(user);
	}
	
	/**
	 * The flag is stored before requestGetGroup runs, so the linkage request already uses the
	 * updated isViewArea.
	 */
	private void handleGetIsViewArea(ResponseEvent event) {
		GetZLZGisViewAreaResponse isViewResponse = (GetZLZGisViewAreaResponse)event.getData();
		isViewArea = isViewResponse.isViewArea();
		
		requestGetGroup();
		
	}
	
	/**
	 * Both a region and an enterprise must be chosen; otherwise a toast asks for a selection and
	 * nothing is opened.
	 */
	public void onActionButtonClicked(View view) {
		if(groupName.isEmpty() || childName.isEmpty()) {
			ToastUtil.show(this, getString(R.string.organisation_enterprise_please_selection), Toast.LENGTH_SHORT);
			return;
		}
		// Level "1" uses childName as is; other levels read the current value of the CHILD_TYPE
		// field. Each lookup scans childList by name. For example, childName "A" with childList
		// [{name "A", ecode "E1"}] gives childEcode "E1", and a name not in the list gives "".
		if(user.getGroupLevel().equals("1")) {
			childEcode = getChildEcodeByName(childName);
			childGroupLev = getChildGroupLevByName(childName);
			childCode = getChildCodeByName(childName);
		} else {
			childEcode = getChildEcodeByName(getFieldAttribute(CHILD_TYPE));
			childGroupLev = getChildGroupLevByName(getFieldAttribute(CHILD_TYPE));
			childCode = getChildCodeByName(getFieldAttribute(CHILD_TYPE));
		}
		childCode = getChildCodeByName(childName);
		
		Intent intent;
		LogUtil.e(TAG, "[intentType:" + intentType + "]");
		// Any value outside 0–15 falls to default, so the button does nothing for it.
		switch (intentType) {
		case 0:
			intent = new Intent(this, ProjectsActivity.class);
			intent.putExtra(INTENT_KEY_ECODE, childEcode);
			intent.putExtra(INTENT_KEY_CODE, childCode);
			startActivity(intent);
			break;
		case 1:  //我的项目
			intent = new Intent(this, MyProjectsActivity.class);
			intent.putExtra(INTENT_KEY_ECODE, childEcode);
			intent.putExtra(INTENT_KEY_CODE, childCode);
			startActivity(intent);
			break;
		case 2:
			// The map feature does not open a screen directly: it builds the config address as
			// mapServiceUrl + "_" + childEcode + ".xml" (base "maps/layers" with ecode "E1" gives
			// "maps/layers_E1.xml"). The reply, MAP_GET_LAYER_CHOOSE_ECODE_INFO, is handled in
			// handleGetMapLayerInfoDoneEvent.
			MobileMapConfigModel model = RestoreManager.getInstance().restoreMobileMapConfigs();
			String serviceUrl = model.getMapServiceUrl() + "_" + childEcode + ".xml";
			MobileConfigService.getInstance().getMapLayersChooseEcodeInfo(HostApplication.getApplication().getCurrentUser(), serviceUrl);		
			break;
		case 3: // 质量变更
			intent = new Intent(this, QualityChangeActivity.class);
			intent.putExtra(INTENT_KEY_ECODE, childEcode);
			intent.putExtra(INTENT_KEY_CODE, childCode);
			startActivity(intent);
			break;
		case 4: // 我的项目
			intent = new Intent(this, MyProjectsActivity.class);
			intent.putExtra("intent_from", 1);
			intent.putExtra(INTENT_KEY_ECODE, childEcode);
			intent.putExtra(INTENT_KEY_CODE, childCode);
			startActivity(intent);
			break;
		case 5: 
			intent = new Intent(this, ShiyaZhuceListActivity.class);
			intent.putExtra(INTENT_KEY_ECODE, childEcode);
			intent.putExtra(INTENT_KEY_CODE, childCode);
			// map is a HashMap, which implements Serializable; the cast selects the Serializable
			// overload of putExtra.
			intent.putExtra(INTENT_KEY_DATA,(Serializable)map);
			intent.putExtra(INTENT_KEY_GROUPNAME, groupName);
			intent.putExtra(INTENT_KEY_CHILDNAME,childName);
			intent.putExtra("NEXTSTEPID", "");
			startActivity(intent);
			break;
		case 6: //月报上传
			// Level "1"/"2" users pass the code of the chosen region, looked up in items by
			// groupName, and stay on this screen. Other users pass their own last group code, and
			// this screen finishes.
			if(user.getGroupLevel().equals("1") || user.getGroupLevel().equals("2")) {
				if(yuebaoType == 3) {
					intent = new Intent(this,ZGQDListActivity.class);
				}else {
					intent = new Intent(this,ProjectMonthListActivity.class);
				}
				intent.putExtra(INTENT_KEY_ECODE, childEcode);
				intent.putExtra("type", yuebaoType);
				intent.putExtra(INTENT_KEY_CODE, getGroupCodeByName(groupName));
				startActivity(intent);
			} else {
				if(yuebaoType == 3) {
					intent = new Intent(this,ZGQDListActivity.class);
				}else {
					intent = new Intent(this,ProjectMonthListActivity.class);
				}
				intent.putExtra(INTENT_KEY_ECODE, childEcode);
				intent.putExtra("type", yuebaoType);
				intent.putExtra(INTENT_KEY_CODE, user.getLastGroupCode());
				startActivity(intent);
				finish();
			}
			break;
		case 7: 
			intent = new Intent(this, AQJSJDListActivity.class);
			intent.putExtra(INTENT_KEY_ECODE, childEcode);
			intent.putExtra(INTENT_KEY_CODE, childCode);
			intent.putExtra(INTENT_KEY_DATA,(Serializable)map);
			intent.putExtra(INTENT_KEY_GROUPNAME, groupName);
			intent.putExtra(INTENT_KEY_CHILDNAME,childName);
			intent.putExtra("NEXTSTEPID", "");
			startActivity(intent);
			break;
		case 8: 
			intent = new Intent(this, WXZYProListActivity.class);
			intent.putExtra(INTENT_KEY_ECODE, childEcode);
			intent.putExtra(INTENT_KEY_CODE, childCode);
			intent.putExtra(INTENT_KEY_DATA,(Serializable)map);
			intent.putExtra(INTENT_KEY_GROUPNAME, groupName);
			intent.putExtra(INTENT_KEY_CHILDNAME,childName);
			intent.putExtra("NEXTSTEPID", "");
			startActivity(intent);
			break;
		case 9: 
			intent = new Intent(this, QuantityReportProListActivity.class);
			intent.putExtra(INTENT_KEY_ECODE, childEcode);
			intent.putExtra(INTENT_KEY_CODE, childCode);
			intent.putExtra(INTENT_KEY_DATA,(Serializable)map);
			intent.putExtra(INTENT_KEY_GROUPNAME, groupName);
			intent.putExtra(INTENT_KEY_CHILDNAME,childName);
			intent.putExtra("NEXTSTEPID", "");
			startActivity(intent);
			break;
		case 10: 
			intent = new Intent(this, DigitalSupervisorProListActivity.class);
			intent.putExtra(INTENT_KEY_ECODE, childEcode);
			intent.putExtra(INTENT_KEY_CODE, childCode);
			intent.putExtra(INTENT_KEY_DATA,(Serializable)map);
			intent.putExtra(INTENT_KEY_GROUPNAME, groupName);
			intent.putExtra(INTENT_KEY_CHILDNAME,childName);
			intent.putExtra("NEXTSTEPID", "");
			startActivity(intent);
			break;
		case 11: 
			intent = new Intent(this, SafeHatProListActivity.class);
			intent.putExtra(INTENT_KEY_ECODE, childEcode);
			intent.putExtra(INTENT_KEY_CODE, childCode);
			intent.putExtra(INTENT_KEY_DATA,(Serializable)map);
			intent.putExtra(INTENT_KEY_GROUPNAME, groupName);
			intent.putExtra(INTENT_KEY_CHILDNAME,childName);
			intent.putExtra("NEXTSTEPID", "");
			startActivity(intent);
			break;
		case 12: 
			intent = new Intent(this, SiteVisaListActivity.class);
			intent.putExtra(INTENT_KEY_ECODE, childEcode);
			intent.putExtra(INTENT_KEY_GROUPLEV, childGroupLev);
			intent.putExtra(INTENT_KEY_CODE, childCode);
			intent.putExtra(INTENT_KEY_DATA,(Serializable)map);
			intent.putExtra(INTENT_KEY_GROUPNAME, groupName);
			intent.putExtra(INTENT_KEY_CHILDNAME,childName);
			intent.putExtra("NEXTSTEPID", "");
			startActivity(intent);
			break;
		case 13: 
			intent = new Intent(this, CLFAApplyRecordListActivity.class);
			intent.putExtra(INTENT_KEY_ECODE, childEcode);
			intent.putExtra(INTENT_KEY_GROUPLEV, childGroupLev);
			intent.putExtra(INTENT_KEY_CODE, childCode);
			intent.putExtra(INTENT_KEY_DATA,(Serializable)map);
			intent.putExtra(INTENT_KEY_GROUPNAME, groupName);
			intent.putExtra(INTENT_KEY_CHILDNAME,childName);
			intent.putExtra("NEXTSTEPID", "");
			startActivity(intent);
			break;
		case 14: 
			intent = new Intent(this, WDProlistActivity.class);
			intent.putExtra(INTENT_KEY_ECODE, childEcode);
			intent.putExtra(INTENT_KEY_GROUPLEV, childGroupLev);
			intent.putExtra(INTENT_KEY_CODE, childCode);
			intent.putExtra(INTENT_KEY_DATA,(Serializable)map);
			intent.putExtra(INTENT_KEY_GROUPNAME, groupName);
			intent.putExtra(INTENT_KEY_CHILDNAME,childName);
			intent.putExtra("NEXTSTEPID", "");
			startActivity(intent);
			break;
		case 15: 
			intent = new Intent(this, PengjieListActivity.class);
			intent.putExtra(INTENT_KEY_ECODE, childEcode);
			intent.putExtra(INTENT_KEY_GROUPLEV, childGroupLev);
			intent.putExtra(INTENT_KEY_CODE, childCode);
			intent.putExtra(INTENT_KEY_DATA,(Serializable)map);
			intent.putExtra(INTENT_KEY_GROUPNAME, groupName);
			intent.putExtra(INTENT_KEY_CHILDNAME,childName);
			intent.putExtra("NEXTSTEPID", "");
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	private void handleGetMapLayerInfoDoneEvent(ResponseEvent event) {
		try {
			// The reply body is parsed as map config text. A parse failure skips the map screen
			// and posts a UIEvent toast aimed at this activity, which onEventMainThread(UIEvent)
			// shows.
			MapInfoModel model = MapInfoConfigFileParser.getInstance().parse(event.getData().toString());
			
			// The parsed model is stored on the application object before the map screen is
			// started with the chosen ecode.
			HostApplication.getApplication().setMapInfoModel(model);
			Intent intent = new Intent(this,ProjectMapActivity.class);
			intent.putExtra("INTENT_KEY_OPERATION_TYPE", intentType);
			intent.putExtra(INTENT_KEY_ECODE, childEcode);
			startActivity(intent);	
			
		} catch (ParseServerFileException e) {
			LogUtil.e(this, e);
			EventBusUtil.post(new UIEvent(UIEventStatus.TOAST,
					getString(R.string.map_get_layers_info_fail), this));
		}
	}

	private void initView() {
		TextView tvTitle = findViewById(R.id.tv_title);
		tvTitle.setText(R.string.organisation_select_region_and_enterprise);		
		
		TextView tvAction = findViewById(R.id.tv_action);
		tvAction.setText(R.string.ok);
		tvAction.setVisibility(View.VISIBLE);	
		
		lvFields = findViewById(R.id.lv_fields);
		
		adapter = new FormFieldsAdapter2<TypeSelection>(this);
		// Each change in a form field calls fieldValueModifiedListner, which rebuilds the whole
		// field list.
		adapter.setOnFieldValueModifiedListener(fieldValueModifiedListner);
		
		lvFields.setAdapter(adapter);
	}
	
	/**
	 * The loading dialog shown here is dismissed in handleGetProjectScreen on success, or in
	 * onEventMainThread on any failed response.
	 */
	private void requestGetGroup() {
		LoadingDialogUtil.show(this, R.string.organisation_getting_organisations);
		// Normally the linkage is limited to the user's own group code; with isViewArea an empty
		// code is sent instead.
		if(!isViewArea) {
			ProjectService.getInstance().getGroupLinkage(user.getGroupCode());
		} else {
			ProjectService.getInstance().getGroupLinkage("");
		}
	}
	
	private void handleGetProjectScreen(ResponseEvent event) {
		LoadingDialogUtil.dismiss();
		GetProjectScreenResponse data = (GetProjectScreenResponse)event.getData();
		items = data.getItems();
		// parseArea must run before configContentFields, because the selection builders read
		// areaList and map, which parseArea rebuilds.
		parseArea(items);
		
		configContentFields();
		adapter.setList(fields);
		
	}
	
	private void parseArea(List<ProListAreaModel> items){
		// Both collections are new on each response, so options from an earlier response are not
		// kept.
		map = new HashMap<String, List<ChildrenModel>>(); 
		areaList = new ArrayList<String>();	
		for (ProListAreaModel proListAreaModel : items) {
			areaList.add(proListAreaModel.getName());
		}
		// For level "3", a "全部" entry is inserted at index 0 of each area's children, changing the
		// response lists in place, so it shows first in the enterprise choices. items.get(0)
		// requires at least one area.
		if(user.getGroupLevel().equals("3")) {
			ChildrenModel childrenModel = new ChildrenModel();
			childrenModel.setCode(items.get(0).getCode());
			childrenModel.setEcode("all");
			childrenModel.setName("全部");
			for (ProListAreaModel proListAreaModel : items) {
				String name = proListAreaModel.getName();
				List<ChildrenModel> children = proListAreaModel.getChildren();
				childrenModel.setEcode(proListAreaModel.getEcode());
				children.add(0, childrenModel);
				map.put(name, children);
			}

		} else {
			for (ProListAreaModel proListAreaModel : items) {
				String name = proListAreaModel.getName();
				List<ChildrenModel> children = proListAreaModel.getChildren();
				map.put(name, children);
			}
		}

	}
	
	private void configContentFields() {
		fields = new ArrayList<SimpleFormField2<TypeSelection>>();

		SimpleFormField2<TypeSelection> formField = new SimpleFormField2<TypeSelection>();
		String fieldName = getString(R.string.organisation_region);
		formField.setName(fieldName);
		// Level "1", or level "2" with isViewArea, gets two selects: region options from areaList,
		// and enterprise options from the map entry of the current groupName.
		if(user.getGroupLevel().equals("1") || (isViewArea&&user.getGroupLevel().equals("2")) ) {
			formField.setType("select");
			formField.setAttribute(GROUP_TYPE);
			formField.setValue(groupName);
			formField.setDefaultValues(getTypeSelections1());
			fields.add(formField);
			
			formField = new SimpleFormField2<TypeSelection>();
			fieldName = getString(R.string.organisation_enterprise);
			formField.setName(fieldName);
			formField.setType("select");
			formField.setAttribute(CHILD_TYPE);
			// If the region changed since the last edit, the enterprise is cleared. For example,
			// after "North" a pick of "South" leaves enterprise "" until one is chosen, so no
			// enterprise from another region is kept.
			if(!oldgroupName.equals(groupName)) {
				formField.setValue("");						
				childName = "";
			}else {
				formField.setValue(childName);
			}
			formField.setDefaultValues(getTypeSelections2());			
			fields.add(formField);
			
		} else {
			// Level "2" or "3" without the wider view gets the first area as fixed read-only text,
			// with groupName forced to it, plus a select of that area's children. Level "3"
			// relabels the two fields. Any other level gets no fields.
			if(user.getGroupLevel().equals("2") || user.getGroupLevel().equals("3")) {
				formField.setType("text");
				formField.setValue(items.get(0).getName());
				groupName = items.get(0).getName();
				formField.setReadOnly(true);
				if(user.getGroupLevel().equals("3")) {
					formField.setName("企业");
				}

				fields.add(formField);				
				
				formField = new SimpleFormField2<TypeSelection>();
				fieldName = getString(R.string.organisation_enterprise);
				formField.setName(fieldName);				
				formField.setType("select");
				formField.setAttribute(CHILD_TYPE);
				formField.setValue(childName);
				formField.setDefaultValues(getTypeSelectionLev2());
				if(user.getGroupLevel().equals("3")) {
					formField.setName("分公司");
				}
				
				fields.add(formField);
			}	
		}

	}
	
	/**
	 * Returns the value of the first field whose attribute matches, or "" when there is none, as
	 * for CHILD_TYPE in a form built without it.
	 */
	private String getFieldAttribute(String attribute) {
		String value = "";
		for (SimpleFormField2<TypeSelection> field : fields) {
			if (attribute.equals(field.getAttribute())) {
				value = field.getValue();
				break;
			}
		}
		return value;
	}
	
	  /**
	   * Option ids are the 1-based positions. For example, areaList ["North", "South"] gives ("1",
	   * "North") and ("2", "South"), each shown by its name.
	   */
	  private List<MultiSelectionItem<TypeSelection>> getTypeSelections1() {	
	      List<TypeSelection> suggestionTypes = new ArrayList<TypeSelection>();
		  for (int i=0;i<areaList.size();i++) {
	          TypeSelection ts1 = new TypeSelection(String.valueOf(i+1), areaList.get(i));
	          suggestionTypes.add(ts1);
		  }
	      List<MultiSelectionItem<TypeSelection>> types = new ArrayList<MultiSelectionItem<TypeSelection>>();
	      for (TypeSelection t : suggestionTypes) {
	          MultiSelectionItem<TypeSelection> item = new MultiSelectionItem<TypeSelection>(t.getName(), t);
	          types.add(item);
	      }
	      return types;
	  }
	  
	  /**
	   * With no region chosen, this returns an empty option list and leaves childList as it was.
	   * Otherwise it points childList at that region's children, which the later code lookups
	   * depend on.
	   */
	  private List<MultiSelectionItem<TypeSelection>> getTypeSelections2() {
		  List<String> childNameList = new ArrayList<String>();
		  if(!groupName.isEmpty()) {
			  childList = map.get(groupName);
			  for (ChildrenModel childrenModel : childList) {
					String name = childrenModel.getName();
					childNameList.add(name);
			  }
		  }					
	      List<TypeSelection> suggestionTypes = new ArrayList<TypeSelection>();
		  for (int i=0;i<childNameList.size();i++) {
	          TypeSelection ts2 = new TypeSelection(String.valueOf(i+1), childNameList.get(i));
	          suggestionTypes.add(ts2);
		  }
	      List<MultiSelectionItem<TypeSelection>> types = new ArrayList<MultiSelectionItem<TypeSelection>>();
	      for (TypeSelection t : suggestionTypes) {
	          MultiSelectionItem<TypeSelection> item = new MultiSelectionItem<TypeSelection>(t.getName(), t);
	          types.add(item);
	      }
	      return types;
	  }
	  
	  /**
	   * Always lists the children of the first area and sets childList to them, matching the fixed
	   * region shown for levels "2" and "3".
	   */
	  private List<MultiSelectionItem<TypeSelection>> getTypeSelectionLev2() {
		  List<String> childNameList = new ArrayList<String>();
		  childList = map.get(items.get(0).getName());
		  for (ChildrenModel childrenModel : childList) {
				String name = childrenModel.getName();
				childNameList.add(name);
		  }

	      List<TypeSelection> suggestionTypes = new ArrayList<TypeSelection>();

		  for (int i=0;i<childNameList.size();i++) {
	          TypeSelection ts2 = new TypeSelection(String.valueOf(i+1), childNameList.get(i));
	          suggestionTypes.add(ts2);
		  }
	      List<MultiSelectionItem<TypeSelection>> types = new ArrayList<MultiSelectionItem<TypeSelection>>();
	      for (TypeSelection t : suggestionTypes) {
	          MultiSelectionItem<TypeSelection> item = new MultiSelectionItem<TypeSelection>(t.getName(), t);
	          types.add(item);
	      }
	      return types;
	  }
	  
	  /**
	   * The first area whose name matches wins; "" when no area has that name.
	   */
	  private String getGroupCodeByName(String groupName) {
			for (ProListAreaModel i : items) {
				if (i.getName().equals(groupName)) {
					return i.getCode();
				}
			}
			return "";
	  }
	  
	  private String getGroupEcodeByName(String groupName) {
			for (ProListAreaModel i : items) {
				if (i.getName().equals(groupName)) {
					return i.getEcode();
				}
			}
			return "";
	  }
		
	  /**
	   * The child lookups all scan childList in order, so with duplicate names the earliest entry
	   * wins; a name that is not found gives "".
	   */
	  private String getChildEcodeByName(String childName) {
			for (ChildrenModel i : childList) {
				if (i.getName().equals(childName)) {
					return i.getEcode();
				}
			}
			return "";
		}
	 
      private String getChildGroupLevByName(String childName) {
		for (ChildrenModel i : childList) {
			if (i.getName().equals(childName)) {
				return i.getGrouplev();
			}
		}
		return "";
      }
	  
	private String getChildCodeByName(String childName) {
			for (ChildrenModel i : childList) {
				if (i.getName().equals(childName)) {
					return i.getCode();
				}
			}
			return "";
		}
	
	/**
	 * Each edit re-reads both selections, rebuilds and reloads the fields, and only then updates
	 * oldgroupName. This order lets configContentFields compare the new region with the one from
	 * before this edit.
	 */
	private OnFormFieldValueModifiedListener<SimpleFormField2<TypeSelection>> fieldValueModifiedListner = new OnFormFieldValueModifiedListener<SimpleFormField2<TypeSelection>>() {
		
		@Override
		public void onFieldValueModified(
				SimpleFormField2<TypeSelection> modifiedField,
				List<SimpleFormField2<TypeSelection>> allFields) {
			
			groupName = getFieldAttribute(GROUP_TYPE);
			childName = getFieldAttribute(CHILD_TYPE);
			
			configContentFields();
			adapter.setList(fields);
			adapter.notifyDataSetChanged();
			oldgroupName = groupName;
		}
	};	
	
	/**
	 * Only toasts aimed at this activity are shown; other UI events are ignored.
	 */
	public void onEventMainThread(UIEvent event) {
		if(event.isToastForTarget(this))
			ToastUtil.showShort(this, event.getMessage());
	}

	public void onEventMainThread(ResponseEvent event) {	
		// Any failed response, whatever its id, dismisses the loading dialog and shows its message
		// before the id is checked.
		if(!event.isOK()) {
			LoadingDialogUtil.dismiss();
			ToastUtil.showShort(this, event.getMessage());
			return;
		}
		// Ids other than the three handled here are ignored.
		switch (event.getId()) {
		case ResponseEventStatus.MY_PROJECTS_SCREEN: // project screen
			handleGetProjectScreen(event);
			break;
		case ResponseEventStatus.MAP_GET_LAYER_CHOOSE_ECODE_INFO: // map layer info done
			handleGetMapLayerInfoDoneEvent(event);
			break;	
		case ResponseEventStatus.QUALITY_CHANGE_IS_VIEW_AREA: // is view area
			handleGetIsViewArea(event);
			break;
		default:
			break;
		}
	}
}
