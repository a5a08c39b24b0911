/*
 * Lets the user raise a new quality spot-check problem from fixed project fields, a selectable
 * problem type, a planned date, a description and photos. A submit click validates the input and
 * starts photo compression. The overridden handleCompressPhotosResultEvent then builds the problem
 * model from the form and uploads it with the compressed file path. handleUploadPhotosResultEvent
 * clears the photo state, posts a UIEvent carrying the result message and closes the screen. The
 * activity stays registered on the event bus from onCreate until onDestroy. currentEvent holds a
 * model with the user and project until the compress handler replaces it with the one built from
 * the form.
 */
package com.zenbetia.xinao.ui.qualitySpotCheck;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ServiceKeys;
import com.zenbetia.xinao.adapter.FormFieldsAdapter;
import com.zenbetia.xinao.adapter.ImageGridAdapter;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.QualitySpotCheck.QualitySpotCheckProblemMedol;
import com.zenbetia.xinao.model.business.TypeSelection;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.service.ServiceUrlManager;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.ui.common.photo.ABasePhotoOperationActivity;
import com.zenbetia.xinao.ui.common.photo.DefaultPhotoFragment;
import com.zenbetia.xinao.ui.widget.ListViewForScrollView;
import com.zenbetia.xinao.util.GridViewHelper;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.z3app.android.util.StringUtil;
import com.melvelin.ecity.android.applibrary.utils.BitmapUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class QualitySpotSponsorActivity extends ABasePhotoOperationActivity {

	private List<SimpleFormField> formFields;
	private FormFieldsAdapter formFieldsAdapter;
	private QualitySpotCheckProblemMedol currentEvent;
	private Button btnSubmit;
	private List<TypeSelection> types1;
	private String qcid;
	private String proid;
	private String projectName;
	private String typeName;
	private String description;
	private String sn;
	private EditText etDescription;
	private TextView tvTitle;
	private TextView tvDescription;
	private ListViewForScrollView lvFields;
	
	private DefaultPhotoFragment fragmentPhoto;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_three_change_init_detail);
		// Registration is matched by the unregister call in onDestroy.
		EventBusUtil.register(this);
		initDataSource();
		initView();
		setOnClickListener();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, re-measuring the photo grid height and redrawing its adapter.
		refreshGridPhoto();
	}

	@Override
	public void onDestroy() {
		// The static photo selections in BitmapUtils are emptied when this screen is destroyed.
		BitmapUtils.selectedPhotoPaths.clear();
		BitmapUtils.selectedPhotos.clear();
		EventBusUtil.unregister(this);
		super.onDestroy();
	}
	
	public void onBackButtonClicked(View view) {
		finish();
	}
	
	/**
	 * 初始化数据
	 */
	private void initDataSource() {
		qcid = getIntent().getStringExtra("INTENT_KEY_GID");
		proid = getIntent().getStringExtra("INTENT_KEY_PROID");
		projectName = getIntent().getStringExtra("INTENT_KEY_PROJECT_NAME");
		typeName = getIntent().getStringExtra("INTENT_KEY_TYPE_NAME");
		sn = getIntent().getStringExtra("INTENT_KEY_SN");
		// This first model carries the raising user and the current project, and getNewSpotInfo
		// reads its spot info when a submit collects the photo paths.
		currentEvent = new QualitySpotCheckProblemMedol();
		currentEvent.setRaisedBy(HostApplication.getApplication().getCurrentUser());
		currentEvent.setProject(HostApplication.getApplication().getCurrentProject());
	}

	/**
	 * 初始化View，配置表单字段
	 */
	private void initView() {
		tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
		tvTitle.setText(R.string.quality_change_title_init);
		lvFields = findViewById(R.id.lv_fields);
		tvDescription = findViewById(R.id.tv_description);
		tvDescription.setText(R.string.quality_spot_problem_spot_reason);
		etDescription = findViewById(R.id.et_description);
		btnSubmit = findViewById(R.id.btn_submit);
		// 配置表单字段
		configContentFields();
		formFieldsAdapter = new FormFieldsAdapter(this);
		formFieldsAdapter.setList(formFields);

		lvFields.setAdapter(formFieldsAdapter);
	}
	
	private void setOnClickListener() {
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The description is captured at click time, and both validation and
				// prepareSpotEvent use this captured value.
				description = etDescription.getText().toString();
				handleUpdatePhoto();
				addOperLog();
			}
		});
	}
	
	private void addOperLog() {
		User user = HostApplication.getApplication().getCurrentUser();
		String bigType = getString(R.string.menu_name_logging);
		String memo = getString(R.string.operation_log_quality_check_submit_new_issue);
		LogService.getInstance().addOperLog(user, bigType,
				String.format(memo, sn));
	}
	
	/**
	 * 上传照片
	 */
	private void handleUpdatePhoto() {
		// 输入校验
		if (isFieldEmpty()) {
			ToastUtil.show(this,
					getString(R.string.all_fields_required), Toast.LENGTH_SHORT);
			return;
		}
		// 描述长度校验
		if (description.length() > 200) {
			ToastUtil.show(this, getString(R.string.over_input_length), Toast.LENGTH_SHORT);
			return;
		}
		
		List<String> photoList = getNewSpotInfo().getFilePaths();
		if (ListUtil.isEmpty(photoList)) {
			ToastUtil.show(this, getString(R.string.photo_required),
					Toast.LENGTH_SHORT);
			return;
		}
		// The loading dialog stays up until handleUploadPhotosResultEvent dismisses it.
		LoadingDialogUtil.show(this, R.string.compressing_photos);
		ProjectService.getInstance().compressPhotos(photoList, true);
	}

	/**
	 * 判断表单字段及描述是否有未填写的
	 * 
	 * @return
	 */
	private boolean isFieldEmpty() {
		// Any blank value counts, including the type and date fields, which start with no value,
		// and the project name or type if its Intent extra was missing.
		for (SimpleFormField field : formFields) {
			if (StringUtil.isBlank(field.getValue())) {
				return true;
			}
		}
		// 判断描述
		if (StringUtil.isBlank(description)) {
			return true;
		}
		return false;
	}

	/**
	 * 配置表单字段
	 */
	private void configContentFields() {
		formFields = new ArrayList<SimpleFormField>();
		SimpleFormField formField = null;
		// 当前项目
		formField = new SimpleFormField();
		formField.setName(getString(R.string.project_name));
		formField.setType("text");
		formField.setAttribute("text");
		setFormFieldValue(formField, projectName);
		formField.setRequired(false);
		formFields.add(formField);		
		// 项目类型
		formField = new SimpleFormField();
		formField.setName(getString(R.string.project_type));
		formField.setType("text");
		formField.setAttribute("text");
		setFormFieldValue(formField, typeName);
		formField.setRequired(false);
		formFields.add(formField);	
		
		// 问题类型
		formField = new SimpleFormField();
		formField.setName(getString(R.string.quality_change_problem_type));
		formField.setType("select");
		// The default value holds every problem type name joined by commas.
		formField.setDefaultValue(getConcatenatedTypes());
		// ATTR_TYPE and ATTR_DATE are the keys that getFieldAttribute looks up in
		// prepareSpotEvent.
		formField.setAttribute("ATTR_TYPE");
		formField.setReadOnly(false);
		formField.setRequired(true);
		formFields.add(formField);

		// 预期完成时间
		formField = new SimpleFormField();
		formField.setName(getString(R.string.quality_spot_problem_data_plan));
		formField.setType("date");
		formField.setAttribute("ATTR_DATE");
		formField.setReadOnly(false);
		formField.setRequired(true);
		formFields.add(formField);
	}

	/**
	 * 设置FormField的value，同时默认设为只读状态
	 * @param formField
	 * @param value
	 */
	protected void setFormFieldValue(SimpleFormField formField, String value) {
		formField.setValue(value);
		formField.setReadOnly(true);

	}
	/**
	 * 获取类型(type)字符串 用","隔开
	 * 
	 * @return
	 */
	protected String getConcatenatedTypes() {
		// 获取问题类型
		types1 = ServiceKeys.EventTypes.getTypes(this, "pro_qc_problem");
		StringBuilder sbType = new StringBuilder();
		// Commas go only between names: three types A, B and C give "A,B,C", one type gives just
		// its name, and an empty list gives "".
		for (int i = 0; i < types1.size(); i++) {
			String typeName = types1.get(i).getName();
			if (i != (types1.size() - 1)) {
				sbType.append(typeName);
				sbType.append(",");
			} else {
				sbType.append(typeName);
			}
		}
		return sbType.toString();
	}
	
	/**
	 * 刷新
	 */
	private void refreshGridPhoto() {
		fragmentPhoto = (DefaultPhotoFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_photo);
		GridView gridView = fragmentPhoto.getGridViewPhotos();
		GridViewHelper.setGridViewHeight(gridView);
		ImageGridAdapter	myAdapter = (ImageGridAdapter) gridView.getAdapter();
		myAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 上传问题
	 */
	@Override
	protected void handleCompressPhotosResultEvent(ResponseEvent event) {
		// 根据表单字段生成问题对象
		currentEvent = prepareSpotEvent();
		// The event data is cast to a String and used as the compressed file path for the upload.
		String zipFilePath = (String) event.getData();

		User user = HostApplication.getApplication().getCurrentUser();
		WorkingSpotService.getInstance().uploadQualitySpotProblemRequest(ServiceUrlManager.getReportQcProblem(),
				currentEvent, user, zipFilePath);
	}
	
	/**
	 * 获得表单
	 * @return
	 */
	private QualitySpotCheckProblemMedol prepareSpotEvent() {
		String type = getFieldAttribute("ATTR_TYPE");
		QualitySpotCheckProblemMedol currentEvent = new QualitySpotCheckProblemMedol();
		// If no name matches, ptype stays unset; if several names match, the last match wins.
		for (TypeSelection typeSelection : types1) {
			if (typeSelection.getName().equals(type)) {
				currentEvent.setPtype(typeSelection.getIndex());
			}
		}
		currentEvent.setQcid(qcid);
		currentEvent.setProid(proid);
		currentEvent.setSn(sn);
		currentEvent.setPval("1");
		String date = getFieldAttribute("ATTR_DATE");
		// Parsing and then formatting rewrites the value in the yyyy-MM-dd pattern. If parsing
		// fails, plandate stays unset and only the stack trace is printed.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date date2 = dateFormat.parse(date);
			String formatdate = dateFormat.format(date2);
			currentEvent.setPlandate(formatdate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		currentEvent.setDes(description);
		return currentEvent;
	}
	
	/**
	 * 根据关键字（as参数）获取相应表单字段的值
	 * @param attribute
	 * @return
	 */
	private String getFieldAttribute(String attribute) {
		// Returns the value of the first field whose attribute equals the key, or "" when no field
		// has that attribute.
		for (SimpleFormField formField : formFields) {
			if (attribute.equals(formField.getAttribute())) {
				return formField.getValue();
			}
		}
		return "";
	}

	/**
	 * 上传照片的回调
	 */
	@Override
	protected void handleUploadPhotosResultEvent(ResponseEvent event) {
		// The photo state is cleared whether or not the upload succeeded.
		BitmapUtils.clear();
		String msg ;
		if (event.isOK()) {
			msg = getString(R.string.upload_success);
		}else {
			msg = event.getMessage();
		}
		LoadingDialogUtil.dismiss();	    
		// The posted event carries either the success text or the event's own message, and the
		// screen closes in both cases.
		EventBusUtil.post(new UIEvent(UIEventStatus.UPLOAD_ALL_DONE,msg,this));
		finish();
	}

	@Override
	public SingleSpotInfo getNewSpotInfo() {
		// This returns the spot info of whichever model currentEvent holds at the time of the
		// call.
		return currentEvent.getNewSpotInfo();
	}
	
	/**
	 * 处理UI消息
	 * 
	 * @param event
	 */
	@Override
	public void onEventMainThread(UIEvent event) {
		switch (event.getId()) {
		case 1:
			// For id 1, a toast is shown only when the event targets this activity and its message
			// is non-empty; every other id goes to the base class.
			if (event.isForTarget(this) && !TextUtils.isEmpty(event.getMessage())) {
				ToastUtil.showShort(this, event.getMessage());
			}
			break;
		default:
			super.onEventMainThread(event);
			break;
		}
	}
}
