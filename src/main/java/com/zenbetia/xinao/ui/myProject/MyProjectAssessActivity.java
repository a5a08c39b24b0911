/*
 * Shows a project's evaluation form and submits the scores entered in it. Loading takes two
 * chained ProjectService requests whose results arrive through onEventMainThread. The first
 * response is kept in data and only triggers the second; the second is kept in dataAll and causes
 * the form rows to be built from data. Each editable row carries an attribute key, and on submit
 * getFieldAttribute looks values up by those keys and writes them into dataAll, which is then
 * uploaded. A successful upload closes the screen, and any failed response dismisses the loading
 * dialog and shows the server's message.
 */
package com.zenbetia.xinao.ui.myProject;

import android.widget.Toast;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.FormFieldsAdapter2;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField2;
import com.zenbetia.xinao.network.response.model.GetAssessResponse.GLYModel;
import com.zenbetia.xinao.network.response.model.GetAssessResponse.GetAssessListResponse;
import com.zenbetia.xinao.network.response.model.GetAssessResponse.SgbzModel;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

import java.util.ArrayList;

/**
 * 项目评价查看 & 评价界面
 * 
 */
public class MyProjectAssessActivity extends BaseActivity {
	private static final String TAG = MyProjectAssessActivity.class.getName();
    /**
     * Read from the launching intent in requestAssessInfo, then reused for the second request and
     * for the upload.
     */
    private String projectId;
	/** intent key - 请求 */
	/** 项目唯一标识码 */
	public static final String INTETN_KEY_ASSESS = "INTETN_KEY_ASSESS";
	/**
	 * data is the first response and supplies the form rows and their keys. dataAll is the second
	 * response, the object that is filled with scores and uploaded.
	 */
	private GetAssessListResponse data,dataAll;
	/* 表单控件 - 定义 */
	private ListView lvFields;
	private FormFieldsAdapter2<User> adapter;
	/** 导航栏 标题 */
	private TextView tvTitle;
	
	/**
	 * Form rows. This stays null until the second response arrives, and getFieldAttribute treats
	 * null as no value.
	 */
	private ArrayList<SimpleFormField2<User>> fields;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_project_assess_info);
		// Registers before the first request is sent so its response event can reach this
		// activity; onDestroy unregisters.
		EventBusUtil.register(this);
		initView();
		
		requestAssessInfo();
	}
	
	
	@Override
	protected void onDestroy() {
		EventBusUtil.unregister(this);
		super.onDestroy();
	}


	public void onBackButtonClicked(View view) {
		finish();
	}

	private void initView() {
		// 导航栏设置
		tvTitle = findView(R.id.tv_title);
		tvTitle.setText(R.string.project_detail_title);
		//评价表单适配器初始化
		adapter = new FormFieldsAdapter2<User>(this);
		// 列表控件
		lvFields = findView(R.id.lv_fields);
		//提交按钮
		TextView  tv_action=findView(R.id.tv_action);
		tv_action.setVisibility(View.VISIBLE);
		tv_action.setText("提交");
	}
	
	/**
	 * Copies the current row values into dataAll using the same keys configContentFields gave the
	 * rows, then uploads dataAll for projectId.
	 */
	public void onActionButtonClicked(View view) {
		// Each project-score row has its own attribute, so Yypj, Kfpj and Zjpj each receive the
		// value of their own row. Before the form is built,
		// fields is null and these lookups return null.
		if(getFieldAttribute("项目评价")!=null){
			dataAll.setYypj(getFieldAttribute("项目评价"));
		}
		if(getFieldAttribute("项目评价Kfpj")!=null){
			dataAll.setKfpj(getFieldAttribute("项目评价Kfpj"));
		}
		if(getFieldAttribute("项目评价Zjpj")!=null){
			dataAll.setZjpj(getFieldAttribute("项目评价Zjpj"));
		}
		if(dataAll!=null&&data!=null&&data.getSjy()!=null){
			// Design and supervisor rows are keyed by the person's name, so the lookup reuses that
			// name from data. If two rows share a key, both lookups read the first match.
			dataAll.setSjpj(getFieldAttribute(data.getSjy().getSjyname()));
		}
		if(dataAll!=null&&data!=null&&data.getJl()!=null){
			dataAll.setJlpj(getFieldAttribute(data.getJl().getJlname()));
		}
		if(dataAll!=null&&!ListUtil.isEmpty(dataAll.getSgbz())&&data!=null&&!ListUtil.isEmpty(data.getSgbz())){
			for (SgbzModel sgbes : dataAll.getSgbz()) {
			// The score field to write is chosen once, from the first entry of data's list, not
			// per entry. If that entry's glypj is non-null, every entry gets glypj; otherwise
			// jlpj, otherwise zjpj. Each value is looked up by the entry's sgdwid.
			if(data.getSgbz().get(0).getGlypj()!=null){
				sgbes.setGlypj(getFieldAttribute(sgbes.getSgdwid()));
			}else if(data.getSgbz().get(0).getJlpj()!=null){
				sgbes.setJlpj(getFieldAttribute(sgbes.getSgdwid()));
			}else if(data.getSgbz().get(0).getZjpj()!=null){
				sgbes.setZjpj(getFieldAttribute(sgbes.getSgdwid()));
			}
		}}
		if(dataAll!=null&&!ListUtil.isEmpty(dataAll.getXcgly())&&data!=null&&!ListUtil.isEmpty(data.getXcgly())){
			for (GLYModel glyModel : dataAll.getXcgly()) {
				// Same scheme for on-site managers, keyed by xcglyid, with zrpj checked first.
				if(data.getXcgly().get(0).getZrpj()!=null){
					glyModel.setZrpj(getFieldAttribute(glyModel.getXcglyid()));
				}else if(data.getXcgly().get(0).getJlpj()!=null){
					glyModel.setJlpj(getFieldAttribute(glyModel.getXcglyid()));
				}else if(data.getXcgly().get(0).getZjpj()!=null){
					glyModel.setZjpj(getFieldAttribute(glyModel.getXcglyid()));
				}
			}
		}
		if(dataAll!=null){
			// The outcome arrives later as an UPLOAD_ASSESS_SUCCESS event or as a failed event.
			ProjectService.getInstance().uploadAssessPoint(projectId, dataAll);
		}else{
			ToastUtil.show(getApplicationContext(), "数据获取异常", Toast.LENGTH_SHORT);
		} 
	}
	
	/**
	 * 请求评价信息
	 */
	private void requestAssessInfo() {

		//获取页面传递过来的id
		projectId=getIntent().getStringExtra(INTETN_KEY_ASSESS);
		User userinfo=HostApplication.getApplication().getCurrentUser();
		// The dialog is dismissed when the first response arrives, or by any failed event.
		LoadingDialogUtil.show(this,"正在获取评价历史信息");
		ProjectService.getInstance().getGcpjPersonInfo(projectId,userinfo);
	}
	
	private void configContentFields(){
		// Rebuilt from data on each call. The first three rows are read-only text holding the
		// project's name, code and type.
		fields = new ArrayList<SimpleFormField2<User>>();
		SimpleFormField2<User> formField;
		String fieldName;

		// 本工程
		formField = new SimpleFormField2<User>();
		fieldName = getString(R.string.project_name);
		formField.setName(fieldName);
		formField.setType("text");
		formField.setValue(data.getName());
		formField.setReadOnly(true);
		fields.add(formField);

		// 本工程 - 工程编号
		formField = new SimpleFormField2<User>();
		fieldName = getString(R.string.project_definition);
		formField.setName(fieldName);
		formField.setType("text");
		formField.setValue(data.getCode());
		formField.setReadOnly(true);
		fields.add(formField);
		
		// 本工程 - 工程类型
		formField = new SimpleFormField2<User>();
		fieldName = getString(R.string.project_type);
		formField.setName(fieldName);
		formField.setType("text");
		formField.setValue(data.getTypename());
		formField.setReadOnly(true);
		fields.add(formField);
		
		//项目评价
		if(data.getProject()!=null&&data.getProject().getYypj()!=null){
			formField = new SimpleFormField2<User>();
			fieldName = "项目评价";
			formField.setName(fieldName);
			formField.setType("number");
			formField.setValue(data.getProject().getYypj());
			formField.setAttribute("项目评价");
			
			// When the project's flag equals "1", the row becomes read-only text; otherwise it
			// stays an editable number.
			if(data.getProject().getFlag().equals("1")){
				formField.setType("text");
				formField.setReadOnly(true);
			}
			formField.setNumberControl(true);
			fields.add(formField);
		}
		if(data.getProject()!=null&&data.getProject().getKfpj()!=null){
			formField = new SimpleFormField2<User>();
			fieldName = "项目评价";
			formField.setName(fieldName);
			formField.setType("number");
			formField.setValue(data.getProject().getKfpj());
			formField.setAttribute("项目评价Kfpj");
			if(data.getProject().getFlag().equals("1")){
				formField.setType("text");
				formField.setReadOnly(true);
			}
			formField.setNumberControl(true);
			fields.add(formField);
		}
		if(data.getProject()!=null&&data.getProject().getZjpj()!=null){
			formField = new SimpleFormField2<User>();
			fieldName = "项目评价";
			formField.setName(fieldName);
			formField.setType("number");
			formField.setValue(data.getProject().getZjpj());
			formField.setAttribute("项目评价Zjpj");
			if(data.getProject().getFlag().equals("1")){
				formField.setType("text");
				formField.setReadOnly(true);
			}
			formField.setNumberControl(true);
			fields.add(formField);
		}
		
		//设计评价
	    if(data.getSjy()!=null){
			formField = new SimpleFormField2<User>();
			fieldName = "设计人员："+data.getSjy().getSjyname();
			formField.setName(fieldName);
			formField.setType("number");
			formField.setValue(data.getSjy().getSjpj());
			// The attribute is the person's name, which is the same key used for the lookup on
			// submit.
			formField.setAttribute(data.getSjy().getSjyname());
			formField.setNumberControl(true);
			fields.add(formField);
	    }
	   
	    // 监理评价
		if(data.getJl()!=null){
			formField = new SimpleFormField2<User>();
			fieldName = "监理人员："+data.getJl().getJlname();
			formField.setName(fieldName);
			formField.setType("number");
			formField.setValue(data.getJl().getJlpj());
			formField.setAttribute(data.getJl().getJlname());
			formField.setNumberControl(true);
			fields.add(formField);
		}
		
		if(data.getSgbz()!=null){
			for (SgbzModel sgbes : data.getSgbz()) {
				formField = new SimpleFormField2<User>();
				fieldName =sgbes.getSgdwname();
				formField.setName(fieldName);
				formField.setType("number");
				formField.setAttribute(sgbes.getSgdwid());
				formField.setNumberControl(true);
				// Shows the first non-null of glypj, jlpj and zjpj. If all three are null, no
				// value is set on the row.
				if(sgbes.getGlypj()!=null){
					formField.setValue(sgbes.getGlypj());
				}else if(sgbes.getJlpj()!=null){
					formField.setValue(sgbes.getJlpj());
				}else if(sgbes.getZjpj()!=null){
					formField.setValue(sgbes.getZjpj());
				}
				fields.add(formField);
			}
		}
		if(data.getXcgly()!=null){
			for (GLYModel glyModel : data.getXcgly()) {
				formField = new SimpleFormField2<User>();
				fieldName =glyModel.getXcglyname();
				formField.setName(fieldName);
				formField.setType("number");
				formField.setAttribute(glyModel.getXcglyid());
				formField.setNumberControl(true);
				// Shows the first non-null of zrpj, jlpj and zjpj. The row is keyed by xcglyid for
				// the lookup on submit.
				if(glyModel.getZrpj()!=null){
					formField.setValue(glyModel.getZrpj());
				}else if(glyModel.getJlpj()!=null){
					formField.setValue(glyModel.getJlpj());
				}else if(glyModel.getZjpj()!=null){
					formField.setValue(glyModel.getZjpj());
				}
				fields.add(formField);
			}
		}
	}
	/**
	 * Scans fields in order and returns the first row whose attribute equals the key. A row whose
	 * text was cleared returns getDefaultValue() instead of an empty string. Returns null when
	 * fields is null or no row matches.
	 */
	private String getFieldAttribute(final String attribute) {
		if (fields == null) {
			return null;
		} else {
			for (SimpleFormField2<User> field : fields) {
				if (attribute.equals(field.getAttribute())) {
					if (field.getValue().isEmpty()) {
						return field.getDefaultValue();
					} else {
						return field.getValue();
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * 评价人员信息请求结果
	 * 
	 * @param event
	 */
	private void handleGetAssessInfo(ResponseEvent event) {
		LoadingDialogUtil.dismiss();
		data = (GetAssessListResponse) event.getData();
		// The second request is sent only after the first succeeds, so data has been assigned
		// before handleGetAssessInfoAll builds rows from it.
		ProjectService.getInstance().getGcpjInfo(projectId);
	}
	
	private void handleGetAssessInfoAll(ResponseEvent event) {
		dataAll = (GetAssessListResponse) event.getData();
		// The fields must be built before setList. The ListView gets the adapter only here, so the
		// form appears once both responses are in.
		configContentFields();
		//表单数据更新
		adapter.setList(fields);
		lvFields.setAdapter(adapter);
		TextView tv_assess_point=findView(R.id.tv_assess_point);
		tv_assess_point.setVisibility(View.VISIBLE);
	}
	
	public void onEventMainThread(ResponseEvent event) {
		// A failed response with any id ends loading and shows its message, leaving the form as it
		// was.
		if (!event.isOK()) {
			LoadingDialogUtil.dismiss();
			ToastUtil.showLong(this, event.getMessage());
			return;
		}
		switch (event.getId()) {
		case ResponseEventStatus.GET_GCPJ_PEOPLE:
			handleGetAssessInfo(event);
			break;
		case ResponseEventStatus.GET_GCPJ_PEOPLE_PC:
			handleGetAssessInfoAll(event);
			break;
		case ResponseEventStatus.UPLOAD_ASSESS_SUCCESS:
			// The screen closes only after the server confirms the upload.
			ToastUtil.show(this, "您的评价已提交成功", Toast.LENGTH_SHORT);
			finish();
			break;
		default:
			break;
		}
	}
}
