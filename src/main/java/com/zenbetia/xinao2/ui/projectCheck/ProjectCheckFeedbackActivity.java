/*
 * A feedback form for a project check that shows read-only project fields, collects a description
 * plus photos or video, and uploads them in stages. On submit it validates the input and uploads
 * the form text first. The form response supplies doneId, and then the photos are compressed. The
 * compression result sends the zip path with that doneId, and the upload result dismisses the
 * loader, posts a completion event and closes the screen. A separate detail button fetches the
 * check detail and opens ProjectCheckDetailActivity with the adapted list. Network replies reach
 * onEventMainThread, which handles two ids itself and passes every other id to the base class.
 */
package com.zenbetia.xinao2.ui.projectCheck;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenbetia.android.db.utils.StringUtil;
import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.FormFieldsAdapter;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.event.network.ResposeEventStatus;
import com.zenbetia.xinao2.model.business.ProjectCheckDetailModel;
import com.zenbetia.xinao2.network.response.FormDoneResponse;
import com.zenbetia.xinao2.network.response.adapter.ProjectCheckDetailAdapter;
import com.zenbetia.xinao2.network.response.model.GetProjectCheckEventInfo.GetProjectCheckDetailResponse;
import com.zenbetia.xinao2.service.ProjectCheckService;
import com.zenbetia.xinao2.service.ProjectService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProjectCheckFeedbackActivity extends ProjectCheckFeedbackBaseActivity {

    private TextView tvDetail;
    private List<ProjectCheckDetailModel> detailModel;
    /**
     * This is the id returned by the form upload. It stays 0 until UploadFeedbackFormDoneEvent
     * arrives, and it is passed with both the photo and the video uploads.
     */
    private int doneId;

    private SingleSpotInfo spotInfo;

    @Override
    protected int getTitleTextId() {
        return R.string.project_check_feedback;
    }

    /**
     * The event's data is the path of the compressed zip. The description is read again from the
     * form, and the call passes 1 where the video upload passes 2.
     */
    @Override
    protected void handleCompressPhotosResultEvent(ResponseEvent event) {
        String description = getDescription();
        String zipFilePath = (String) event.getData();
        User user = HostApplication.getApplication().getCurrentUser();
        ProjectCheckService.getInstance().feedBackZGDataSource(user, model.getGid(), description, zipFilePath,
                doneId, 1);
    }

    @Override
    protected void uploadVideos() {
        String description = getDescription();
        User user = HostApplication.getApplication().getCurrentUser();
        ProjectCheckService.getInstance().uploadProjectCheckFeedBackyVideo(user, model.getGid(), description,
                getCompressedVideoPath(), doneId, 2);
    }

    /**
     * On success or failure alike, this dismisses the loader, posts UPLOAD_ALL_DONE with either
     * the success text or the server message, and finishes the activity.
     */
    @Override
    protected void handleUploadPhotosResultEvent(ResponseEvent event) {
        String msg;
        if (event.isOK()) {
            msg = getString(R.string.upload_success);
        } else {
            msg = event.getMessage();
        }
        LoadingDialogUtil.dismiss();
        EventBusUtil.post(new UIEvent(UIEventStatus.UPLOAD_ALL_DONE, msg, this));
        finish();

    }

    @Override
    public SingleSpotInfo getNewSpotInfo() {
        // The instance is created lazily and then reused, so validation and the post-form upload
        // read the same collected file paths.
        if (spotInfo == null) {
            spotInfo = new SingleSpotInfo();
        }
        return spotInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first so the layout and the base-class fields are ready before the
        // button and the field list are set up.
        super.onCreate(savedInstanceState);
        initButton();
        initListField();
    }

    protected void initListField() {
        adapter = new FormFieldsAdapter(this);
        // Attendees are passed to the adapter only when the list is non-empty.
        if (!ListUtil.isEmpty(attendees)) {
            adapter.setAttendees(attendees);
        }

        formFields = new ArrayList<SimpleFormField>();
        configContentFields(formFields);
        adapter.setList(formFields);
        lvFields.setAdapter(adapter);

    }

    public void onSubmitButtonClicked(View view) {
        handleFeedbackThreeChangeEvent();
    }

    private void handleFeedbackThreeChangeEvent() {
        // The checks run in order: a blank description, then a description longer than 200
        // characters, then no files. For example, a 201-character description stops at the second
        // check. Nothing is uploaded until all three pass.
        if (StringUtil.isBlank(getDescription())) {
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.all_fields_required), this));
            return;
        } else if (getDescription().length() > 200) {
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.over_input_length), this));
            return;
        }
        List<String> filePaths = getNewSpotInfo().getFilePaths();
        if (ListUtil.isEmpty(filePaths)) {
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.please_photo_or_video), this));
            return;
        }
        LoadingDialogUtil.show(this, getString(R.string.upload_form));

        // 先上传表单,得到返回的getData()以后再请求压缩上传
        User user = HostApplication.getApplication().getCurrentUser();
        // The reply arrives as UploadFeedbackFormDoneEvent and is handled by
        // handleUploadFeedbackFormDoneEvent.
        ProjectService.getInstance().uploadCheckFeedBackForm(user, model.getGid(), getDescription());

    }

    private void initButton() {
        // Reuses the title bar's action view as a detail button, and onActionButtonClicked handles
        // its tap.
        tvDetail = findViewById(com.zenbetia.xinao.pre.R.id.tv_action);
        tvDetail.setVisibility(View.VISIBLE);
        tvDetail.setText(R.string.detail_info);
    }

    public void onActionButtonClicked(View view) {
        getCheckDetail();
    }

    @Override
    protected int getDescriptionSectionTitle() {
        return R.string.check_content;
    }

    /**
     * The loader stays up until GetCheckDetailDoneEvent arrives and handleGetCheckDetailDoneEvent
     * dismisses it.
     */
    protected void getCheckDetail() {
        LoadingDialogUtil.show(this, R.string.getting_detail_info);
        ProjectCheckService.getInstance().getCheckDetailEvent(model);

    }

    @Override
    protected void configContentFields(List<SimpleFormField> formFields) {
        SimpleFormField formField = new SimpleFormField();
        formField.setName(getString(R.string.project_name));
        formField.setType("text");
        formField.setAttribute("text");
        setFormFieldValue(formField, model.getName());
        formField.setReadOnly(true);
        formField.setRequired(false);
        formFields.add(formField);

        formField = new SimpleFormField();
        formField.setName(getString(R.string.project_type));
        formField.setType("text");
        formField.setAttribute("text");
        setFormFieldValue(formField, getProjectType());
        formField.setReadOnly(true);
        formField.setRequired(false);
        formFields.add(formField);

        formField = new SimpleFormField();
        formField.setName(getString(R.string.quality_change_change_type));
        formField.setType("select");
        formField.setAttribute("ATTR_TYPE");
        formField.setValue(model.getType());
        formField.setReadOnly(true);
        formField.setRequired(true);
        formFields.add(formField);
    }

    private String getProjectType() {
        String typeName = null;
        // typeId 1, 2 and 3 map to their labels. Any other id leaves null, so the field shows no
        // value.
        switch (model.getTypeId()) {
            case 1:
                typeName = getString(R.string.gsh);
                break;
            case 2:
                typeName = getString(R.string.myh);
                break;
            case 3:
                typeName = getString(R.string.szzy);
                break;
        }
        return typeName;
    }

    protected void setFormFieldValue(SimpleFormField formField, String value) {
        formField.setValue(value);
        formField.setReadOnly(true);
    }

    @Override
    protected String getInfoContainerIntentKey() {
        return null;
    }

    /**
     * On failure it only dismisses the loader, because onEventMainThread has already shown the
     * error. On success the response is adapted into the detail list and the detail screen is
     * opened.
     */
    private void handleGetCheckDetailDoneEvent(ResponseEvent event) {
        LoadingDialogUtil.dismiss();
        if (!event.isOK()) {
            return;
        }
        GetProjectCheckDetailResponse response = (GetProjectCheckDetailResponse) event.getData();
        detailModel = ProjectCheckDetailAdapter.getInstance().adapt(response);
        goDetailActivity();

    }

    private void goDetailActivity() {
        Intent intent = new Intent(this, ProjectCheckDetailActivity.class);
        intent.putExtra(ProjectCheckDetailActivity.CHECK_LIST_MODEL, model);
        // The adapter's list must really be Serializable, or this cast throws at runtime.
        intent.putExtra(ProjectCheckDetailActivity.DETAIL_EVENT_MODEL, (Serializable) detailModel);
        startActivity(intent);
    }


    @Override
    public void onEventMainThread(ResponseEvent event) {
        // Any failed event dismisses the loader and shows its message before dispatch, so the
        // specific handlers below can simply return when isOK is false.
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showMessage(this, event.getMessage(), 0);
        }

        switch (event.getId()) {
            case ResposeEventStatus.GetCheckDetailDoneEvent:
                handleGetCheckDetailDoneEvent(event);
                break;
            case ResposeEventStatus.UploadFeedbackFormDoneEvent:
                handleUploadFeedbackFormDoneEvent(event);
                break;
            default:
                super.onEventMainThread(event);
        }
    }

    private void handleUploadFeedbackFormDoneEvent(ResponseEvent event) {
        if (!event.isOK()) {
            return;
        }
        FormDoneResponse response = (FormDoneResponse) event.getData();
        // doneId is stored before compression starts, because the feedback upload that follows
        // compression reads it.
        doneId = response.getData();
        LoadingDialogUtil.show(this, R.string.compressing_photos);
        List<String> filePaths = getNewSpotInfo().getFilePaths();
        List<String> photos = getFilteredPhotos(filePaths);

        // When no photos remain after filtering, UploadAllPhotosDone is posted as OK directly,
        // which skips compression.
        if (ListUtil.isEmpty(photos)) {
            EventBusUtil.post(new ResponseEvent(ResponseEventStatus.UploadAllPhotosDone, ResponseEventStatus.OK, null));
        } else {
            // The compression request goes to the ProjectService in the xinao service package, not
            // the imported xinao2 one.
            com.zenbetia.xinao.service.ProjectService.getInstance().compressPhotos(photos, true);
        }
    }

}
