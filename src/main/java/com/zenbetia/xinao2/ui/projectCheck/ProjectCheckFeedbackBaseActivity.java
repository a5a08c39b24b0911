/*
 * Abstract base screen for project-check feedback: it reads the check-list event and its detail
 * groups from the launching intent, and subclasses supply the title, the description section
 * heading and the form-field setup. The description box is filled with a numbered list built from
 * the first detail group's items. Each resume re-measures and redraws the photo grid held by the
 * photo fragment. When the photo-upload result arrives, the loading dialog is closed, a
 * UPLOAD_ALL_DONE UI event carrying the outcome message is posted, and the screen finishes. The
 * activity stays registered on the event bus from onCreate until onDestroy.
 */
package com.zenbetia.xinao2.ui.projectCheck;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.FormFieldsAdapter;
import com.zenbetia.xinao.adapter.ImageGridAdapter;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.permission.ThreeChangeEventPermission;
import com.zenbetia.xinao.model.business.spot.event.ThreeChangeEvent;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField;
import com.zenbetia.xinao.model.view.ThreeChangeEventInfoContainer;
import com.zenbetia.xinao.ui.common.photo.ABasePhotoOperationActivity;
import com.zenbetia.xinao.ui.common.photo.DefaultPhotoFragment;
import com.zenbetia.xinao.ui.widget.ListViewForScrollView;
import com.zenbetia.xinao.util.GridViewHelper;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao2.model.business.CheckListEventModel;
import com.zenbetia.xinao2.model.business.ProjectCheckDetailModel;
import com.zenbetia.xinao2.network.response.model.GetProjectCheckEventInfo.ProjectCheckDetail;
import com.melvelin.ecity.android.applibrary.utils.BitmapUtils;

import java.util.List;

public abstract class ProjectCheckFeedbackBaseActivity extends ABasePhotoOperationActivity {

	protected TextView tvTitle;
	protected ListViewForScrollView lvFields;
	protected TextView tvDescription;
	protected EditText etDescription;
	protected Button btnSubmit;

	// FragmentPhoto
	protected DefaultPhotoFragment fragmentPhoto;
	protected List<User> attendees;
	protected List<User> chosenAttendees;
	protected FormFieldsAdapter adapter;
	private User user;

	protected CheckListEventModel model;// 质检列表事件
	protected List<ProjectCheckDetailModel> detailModels;// 项目检查详情

	protected List<SimpleFormField> formFields;

	protected ThreeChangeEvent currentEvent;

	protected ThreeChangeEventInfoContainer infoContainer;

	protected ThreeChangeEventPermission permission;

	protected Project project;

	protected List<String> types;

	public static final String CHECK_LIST_DETAIL = "checkListDetail";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration comes before the data and views are set up and is paired with the
		// unregister in onDestroy, so bus events are only received while the activity exists.
		EventBusUtil.register(this);
		setContentView(R.layout.activity_three_change_init_detail);
		initDataSource();
		initUI();
	}

	@Override
	protected void onResume() {
		// refreshGridPhoto runs on every resume, so photos or videos added on another screen are
		// measured and shown when the user comes back.
		refreshGridPhoto();
		super.onResume();
	}

	@Override
	protected boolean isSupportRecordingVideo() {
		return true;
	}

	/**
	 * Subclass hooks: the two int methods return string resource ids passed to TextView.setText,
	 * and configContentFields receives the form fields to fill.
	 */
	protected abstract int getTitleTextId();

	protected abstract String getInfoContainerIntentKey();

	protected abstract void configContentFields(List<SimpleFormField> fields);

	protected abstract int getDescriptionSectionTitle();

	@Override
	public void onDestroy() {
		EventBusUtil.unregister(this);
		super.onDestroy();
	}

	public void onBackButtonClicked(View view) {
		finish();
	}

	@Override
	protected void handleUploadPhotosResultEvent(ResponseEvent event) {
		// The bitmap cache is cleared on success and on failure alike.
		BitmapUtils.clear();

		// msg is the localized success text when the event is OK, and otherwise the server's
		// message, which may itself be null.
		String msg = null;
		if (event.isOK()) {//上传成功
			msg = getString(R.string.upload_success);
		} else {//上传失败
			msg = event.getMessage();
		}
		LoadingDialogUtil.dismiss();
		EventBusUtil.post(new UIEvent(UIEventStatus.UPLOAD_ALL_DONE, msg, this));
		// The screen finishes whatever the outcome, so a failed upload is reported only through
		// the posted UI event.
		finish();
	}

	protected String getDescription() {
		return etDescription.getText().toString();
	}

	private void initDataSource() {
		// Both extras must be present: adaptDesctription calls detailModels.get(0) during initUI,
		// so a null or empty list throws there.
		model = (CheckListEventModel) getIntent().getSerializableExtra(ProjectCheckGoodActivity.CHECK_LIST_MODEL);
		detailModels = (List<ProjectCheckDetailModel>) getIntent().getSerializableExtra(CHECK_LIST_DETAIL);
		// 获取当前登录用户
		user = HostApplication.getApplication().getCurrentUser();
	}

	private void initUI() {
		tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
		tvTitle.setText(getTitleTextId());

		lvFields = findViewById(R.id.lv_fields);

		tvDescription = findViewById(R.id.tv_description);
		tvDescription.setText(getDescriptionSectionTitle());
		etDescription = findViewById(R.id.et_description);
		btnSubmit = findViewById(R.id.btn_submit);

		// The text is generated from the check details and locked, so the user cannot edit it
		// here, unless it is longer than the 200 characters a submit takes: then he shortens it.
		etDescription.setText(adaptDesctription());
		etDescription.setEnabled(etDescription.length() > 200);
	}

	private String adaptDesctription() {
		StringBuilder result = new StringBuilder();
		// Builds one line per detail item as index (starting at 1), delimiter and description,
		// with newlines only between lines; for items "a" and "b" with delimiter ":", the result
		// is "1:a\n2:b". Only the first detail group is read, and an empty item list gives "".
		String delimeter = getString(R.string.title_content_delimeter);

		ProjectCheckDetailModel detailGroup = detailModels.get(0);
		List<ProjectCheckDetail> detailItems = detailGroup.getWtarray();

		for (int i = 0; i < detailItems.size(); i++) {
			// The last item is handled separately so that no trailing newline is added.
			if (i == detailItems.size() - 1) {
				result.append(i + 1);
				result.append(delimeter);
				result.append(detailItems.get(i).getDesccription());
			} else {
				result.append(i + 1);
				result.append(delimeter);
				result.append(detailItems.get(i).getDesccription());
				result.append("\n");
			}
		}

		return result.toString();
	}

	/**
	 * 刷新PhotoGrid
	 */
	private void refreshGridPhoto() {

		// The fragment is looked up again on every call and stored in fragmentPhoto, and its grid
		// must already carry an ImageGridAdapter, or the cast throws.
		fragmentPhoto = (DefaultPhotoFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_photo);
		GridView gridView = fragmentPhoto.getGridViewPhotos();
		// The grid height is set before the adapter is notified, so the grid's size follows its
		// contents.
		GridViewHelper.setGridViewHeight(gridView);
		ImageGridAdapter myAdapter = (ImageGridAdapter) gridView.getAdapter();
		myAdapter.notifyDataSetChanged();

	}
}
