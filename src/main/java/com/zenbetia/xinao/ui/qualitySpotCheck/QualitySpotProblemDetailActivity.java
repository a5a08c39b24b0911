/*
 * Shows a read-only detail screen for one quality spot-check problem, built from a serialized
 * problem attribute object, a project name, a type name and a URL prefix that the launching Intent
 * supplies. onCreate reads the Intent data first and then builds the views, because the view code
 * reads the attribute and the spot info that the data step sets. Each photo name becomes a
 * SpotFile held by a SingleSpotInfo, and a photo view inflates that into the sections layout. Six
 * display-only rows are listed through a FormFieldsAdapter.
 */
package com.zenbetia.xinao.ui.qualitySpotCheck;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.FormFieldsAdapter;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField;
import com.zenbetia.xinao.network.response.model.GetQualitySpotCheckProblemResponse.GetProblemAttributes;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class QualitySpotProblemDetailActivity extends BaseActivity{
	
	public static final String INTENT_KEY_FEATURES = "INTENT_KEY_FEATURES";
	public static final String INTENT_KEY_URL = "INTENT_KEY_URL";
	
	private GetProblemAttributes attribute; 
	
	private String projectName;
	private String typeName;
	
	private EditText etCheckContent;
	private EditText etDescription;
	private LinearLayout layoutSections;
	
	private FormFieldsAdapter formFieldsAdapter;
	private ArrayList<SimpleFormField> formFields;
	
	private SingleSpotInfo singleSpotInfo;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quality_spot_detail);
		// This must run before initView, which dereferences attribute and singleSpotInfo set here.
		initDataSource();
		initView();
	}
	private void initDataSource() {
		projectName = getIntent().getStringExtra("INTENT_KEY_PROJECT_NAME");
		typeName = getIntent().getStringExtra("INTENT_KEY_TYPE_NAME");
		// The extra is cast and then used below with no null check, so the launcher must supply it
		// with a photo list.
		attribute = (GetProblemAttributes)getIntent().getSerializableExtra(INTENT_KEY_FEATURES);
		
	    List<SpotFile> files = new ArrayList<SpotFile>();
	    String url = getIntent().getStringExtra(INTENT_KEY_URL);
		List<String> photoList = attribute.getPhotoList();
		
		for (String photo : photoList) {
			// The prefix and the photo name are joined by plain concatenation with no separator
			// added, so the prefix must already end the way the photo names expect.
			String path = url+photo;
			SpotFile file = new SpotFile(path , "photo");
			files.add(file);
		}
		
		// This object carries only the photo file list, and displayPhotos hands it to the photo
		// view.
		singleSpotInfo = new SingleSpotInfo();
		singleSpotInfo.setFiles(files);
		
	}
	public void onBackButtonClicked(View view) {
		finish();
	}
	
	private void initView() {
		((TextView) findViewById(com.tallalix.zxing.R.id.tv_title)).setText(R.string.quality_spot_problem_check_problem_detail);
		// Three star markers in the shared layout are hidden on this screen.
		findViewById(R.id.tv_star_1).setVisibility(View.GONE);
		findViewById(R.id.tv_star_2).setVisibility(View.GONE);
		findViewById(R.id.tv_star_3).setVisibility(View.GONE);
		
		etCheckContent = findViewById(R.id.et_check_content);
		// Both text boxes are disabled, so the content and the description can be viewed but not
		// edited.
		etCheckContent.setEnabled(false);
		etCheckContent.setText(attribute.getContent());
		etDescription = findViewById(R.id.et_description);
		etDescription.setEnabled(false);
		etDescription.setText(attribute.getDes());
		layoutSections = findViewById(R.id.layout_sections);
		
		ListView lvFields = findViewById(R.id.lv_fields);
		// displayContent must fill formFields before the adapter receives the list at setList.
		displayContent();
		formFieldsAdapter = new FormFieldsAdapter(this);
		formFieldsAdapter.setList(formFields);
		lvFields.setAdapter(formFieldsAdapter);
		
		// This relies on layoutSections having been looked up above.
		displayPhotos();
		
	}
	/**
	 * Builds six text rows in a fixed order: project, project type, problem type, planned date,
	 * recorder and state. The first two come from the Intent strings, and the rest come from the
	 * attribute object.
	 */
	private void displayContent() {
		formFields = new ArrayList<SimpleFormField>();
		
		SimpleFormField formField =null;
		
		// 项目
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
		formField.setType("text");
		formField.setAttribute("text");
		setFormFieldValue(formField, attribute.getPtypetext());
		formField.setReadOnly(true);
		formField.setRequired(false);
		formFields.add(formField);
		
		// 预期完成时间
		formField = new SimpleFormField();
		formField.setName(getString(R.string.quality_spot_problem_data_plan));
		formField.setType("text");
		formField.setAttribute("text");
		setFormFieldValue(formField, attribute.getPlandate());
		formField.setReadOnly(true);
		formField.setRequired(false);
		formFields.add(formField);
		
		//记录人
		formField = new SimpleFormField();
		formField.setName(getString(R.string.material_requisition_creater));
		formField.setType("text");
		formField.setAttribute("text");
		setFormFieldValue(formField, attribute.getCreater());
		formField.setReadOnly(true);
		formField.setRequired(false);
		formFields.add(formField);
		
		//状态
		formField = new SimpleFormField();
		formField.setName(getString(R.string.quality_spot_check_problem_change_detail));
		formField.setType("text");
		formField.setAttribute("text");
		setFormFieldValue(formField, attribute.getPstatetext());
		formField.setReadOnly(true);
		formField.setRequired(false);
		formFields.add(formField);
		
	}
	/**
	 * 设置FormField的value，同时默认设为只读状态
	 * 
	 * @param formField
	 * @param value
	 */
	protected void setFormFieldValue(SimpleFormField formField, String value) {
		// Every field passed through here ends up read-only, so the later explicit
		// setReadOnly(true) calls only repeat this.
		formField.setValue(value);
		formField.setReadOnly(true);

	}
	
	private void displayPhotos() {
		// The view receives the singleSpotInfo built in initDataSource, and its inflated view is
		// appended to the sections layout.
		QualitySpotDetailSingleSpotInfoPhotoView spotPhotoView = new QualitySpotDetailSingleSpotInfoPhotoView(
				this, singleSpotInfo);
		View photoflate = spotPhotoView.inflate();
		layoutSections.addView(photoflate);
	}
}
