/*
 * Holds the screen setup shared by raising and answering a rectification event. onCreate registers
 * on the event bus and loads the project, the permission and any event passed in the intent,
 * creating a fresh event otherwise. It then binds views from the layout. Subclasses supply titles,
 * the event type and the form fields; getRequiredTime and getType read field values by attribute
 * and need initListField to have built formFields first. Upload results and UI bus events end in
 * toasts, a photo-grid refresh or closing the screen.
 */
package com.zenbetia.xinao.ui.threeChangeFunction;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField;
import com.zenbetia.xinao.model.view.ThreeChangeEventInfoContainer;
import com.zenbetia.xinao.ui.common.photo.ABasePhotoOperationActivity_AutoUpload;
import com.zenbetia.xinao.ui.common.photo.DefaultPhotoFragment;
import com.zenbetia.xinao.ui.widget.ListViewForScrollView;
import com.zenbetia.xinao.util.GridViewHelper;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.melvelin.ecity.android.applibrary.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 整改操作发起整改和反馈的基类，抽取的两者的公共的操作
 */
public abstract class AThreeChangeInitFeedbackActivity extends ABasePhotoOperationActivity_AutoUpload {

    /**
     * Key for the serialized permission read in initDataSource.
     */
    public static final String INTENT_KEY_USER_EVENT_PERMISSION = "INTENT_KEY_USER_EVENT_PERMISSION";
    protected ThreeChangeEventPermission permission;
    /**
     * If the intent carries a container with an event, that event becomes currentEvent instead of
     * a new one.
     */
    protected ThreeChangeEventInfoContainer infoContainer;
    protected List<String> types; // 类型
    protected List<SimpleFormField> formFields;
    /**
     * Handed to the form adapter only when non-empty.
     */
    protected List<User> attendees; // 通知成员的数据源
    protected List<User> chosenAttendees; // 选择的参与人员
    protected Project project;
    /**
     * Non-null once initDataSource has run, since both of its branches assign it.
     */
    protected ThreeChangeEvent currentEvent;

    // UI
    protected TextView tvTitle; // 标题
    protected ListViewForScrollView lvFields; // 基本信息部分
    protected TextView tvDescription;
    protected EditText etDescription; // 填写描述
    protected DefaultPhotoFragment fragmentPhoto; // 拍照相关
    protected Button btnSubmit; // 提交按钮

    protected FormFieldsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtil.register(this);
        setContentView(R.layout.activity_three_change_init_detail);
        // Data is loaded before views are bound. The field list is built later, when initListField
        // is called.
        initDataSource();
        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputes the grid height and redraws it on every resume, so photo changes made while
        // paused show up.
        refreshGridPhoto();
    }

    @Override
    public void onDestroy() {
        // Unregisters before super so bus events stop reaching a finishing screen.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    @Override
    public SingleSpotInfo getNewSpotInfo() {
        return currentEvent.getNewSpotInfo();
    }

    @Override
    public void onBackButtonClicked(View view) {
        finish();
    }

    /**
     * 处理照片等上传结果，显示成功或失败信息即可
     * 
     * @param e 事件
     */
    @Override
    protected void handleUploadPhotosResultEvent(ResponseEvent e) {
        // Clears the BitmapUtils state whether the upload succeeded or failed.
        BitmapUtils.clear();
        String msg;
        if (e.isOK()) {
            msg = getString(R.string.upload_success);
        } else {
            msg = e.getMessage();
        }
        LoadingDialogUtil.dismiss();
        // Success or failure, the message is posted as UPLOAD_ALL_DONE and the screen closes.
        EventBusUtil.post(new UIEvent(UIEventStatus.UPLOAD_ALL_DONE, msg, this));
        finish();
    }

    /**
     * 获取事件的类型
     */
    protected abstract int getEventType();

    /**
     * 配置内容中需要输入的字段
     */
    protected abstract void configContentFields(List<SimpleFormField> formFields);

    /**
     * 获取描述的标题文字Id
     * 
     * @return
     */
    protected abstract int getDescriptionSectionTitle();

    /**
     * 获取信息容器的intent key,主要用于启动新的页面的时候
     * 
     * @return
     */
    protected abstract String getInfoContainerIntentKey();

    /**
     * 获取标题栏的文字信息
     * 
     * @return
     */
    protected abstract int getTitleTextId();

    /***************** 辅助方法 *********************/

    /**
     * 设置表单字段的值
     */
    protected void setFormFieldValue(SimpleFormField formField, String value) {
        formField.setValue(value);
        // Any value set this way also locks the field against editing.
        formField.setReadOnly(true);
    }

    /**
     * 初始化列表组件字段
     */
    protected void initListField() {
        // Creates a new adapter and field list on every call, replacing the previous ones.
        adapter = new FormFieldsAdapter(this);
        // An empty or null attendee list is not passed, so the adapter keeps its own default.
        if (!ListUtil.isEmpty(attendees)) {
            adapter.setAttendees(attendees);
        }
        formFields = new ArrayList<>();
        // The subclass fills the new list, and the adapter shows the fields in that order.
        configContentFields(formFields);
        adapter.setList(formFields);
        lvFields.setAdapter(adapter);
    }

    /**
     * 获取描述信息
     */
    protected String getDescription() {
        return etDescription.getText().toString();
    }

    /**
     * 获取选择的要求完成时间
     */
    protected String getRequiredTime() {
        // Returns "" when no field carries the ATTR_DATE_TIME attribute.
        return getFieldAttribute("ATTR_DATE_TIME");
    }

    protected String getType() {
        return getFieldAttribute("ATTR_TYPE");
    }

    /**
     * 获取选择的与事件相关的人员
     */
    protected List<User> getInvolvedUsers() {
        List<User> involvedUsers = new ArrayList<>();
        if (!ListUtil.isEmpty(chosenAttendees)) {
            // Returns the chosenAttendees list itself when non-empty, otherwise a new empty list,
            // so the result is never null.
            involvedUsers = chosenAttendees;
        }
        return involvedUsers;
    }

    /**************
     * 私有方法
     **********************/

    /**
     * 初始化数据源
     */
    private void initDataSource() {
        project = HostApplication.getApplication().getCurrentProject();
        // Null when the intent has no permission extra.
        permission = (ThreeChangeEventPermission) getIntent().getSerializableExtra(INTENT_KEY_USER_EVENT_PERMISSION);
        infoContainer = (ThreeChangeEventInfoContainer) getIntent()
                .getSerializableExtra(getInfoContainerIntentKey());
        // Falls back to a new event when either the container or its event is missing.
        if (infoContainer != null && infoContainer.getEvent() != null) {
            currentEvent = infoContainer.getEvent();
        } else {
            initSpotEvent();
        }
    }

    /**
     * 初始化UI相关组件
     */
    private void initUI() {
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getTitleTextId());
        lvFields = findViewById(R.id.lv_fields);
        tvDescription = findViewById(R.id.tv_description);
        tvDescription.setText(getDescriptionSectionTitle());
        etDescription = findViewById(R.id.et_description); // 填写描述
        btnSubmit = findViewById(R.id.btn_submit);
    }

    /**
     * 初始化现场事件
     */
    private void initSpotEvent() {
        currentEvent = new ThreeChangeEvent();
        // A new event is stamped with the current user and project.
        currentEvent.setRaisedBy(HostApplication.getApplication().getCurrentUser());
        currentEvent.setProject(HostApplication.getApplication().getCurrentProject());
    }

    /**
     * 根据字段属性获取对应字段的数值
     * 
     * @param attribute 字段
     * @return
     */
    private String getFieldAttribute(String attribute) {
        for (SimpleFormField formField : formFields) {
            // The first field whose attribute matches wins. The argument is the receiver of
            // equals, so fields with a null attribute are simply skipped.
            if (attribute.equals(formField.getAttribute())) {
                return formField.getValue();
            }
        }
        return "";
    }

    /**
     * 重新刷新照片列表
     */
    private void refreshGridPhoto() {
        // Looks the fragment up on each call and expects R.id.fragment_photo to hold a
        // DefaultPhotoFragment whose grid uses an ImageGridAdapter.
        fragmentPhoto = (DefaultPhotoFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_photo);
        GridView gridView = fragmentPhoto.getGridViewPhotos();
        GridViewHelper.setGridViewHeight(gridView);
        ImageGridAdapter myAdapter = (ImageGridAdapter) gridView.getAdapter();
        myAdapter.notifyDataSetChanged();
    }

    /**
     * 处理自定义事件
     * 
     * @param e 事件
     */
    @Override
    public void onEventMainThread(UIEvent e) {
        switch (e.getId()) {
            case UIEventStatus.TOAST: // 显示提示信息
                // Toasts only events aimed at this screen with a non-empty message; toasts for
                // other targets are ignored.
                if (e.isForTarget(this)) {
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        ToastUtil.showShort(this, e.getMessage());
                    }
                }
                break;
            case UIEventStatus.REQUEST_REFRESH_PHOTO_FRAGMENT_WRAPPER:
                refreshGridPhoto();
                break;
            default:
                // Any other UI event goes to the superclass.
                super.onEventMainThread(e);
                break;
        }
    }
}
