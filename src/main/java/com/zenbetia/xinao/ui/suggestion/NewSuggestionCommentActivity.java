/*
 * Lets the user write a comment on the suggestion passed in the intent, optionally with photos,
 * and upload it. Submitting checks the text and logs the operation. It then either compresses the
 * selected photos first or uploads at once. The inherited photo hooks receive the zip path after
 * compression and the upload outcome at the end. The activity listens on the event bus from
 * onCreate to onDestroy, and its own toast events come back through the same bus to the UIEvent
 * handler.
 */
package com.zenbetia.xinao.ui.suggestion;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.suggestion.Comments;
import com.zenbetia.xinao.model.business.suggestion.Suggestion;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.service.SuggestionService;
import com.zenbetia.xinao.ui.common.photo.ABasePhotoOperationActivity;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.z3app.android.util.StringUtil;
import com.melvelin.ecity.android.applibrary.MyApplication;
import com.melvelin.ecity.android.applibrary.utils.BitmapUtils;

import java.util.List;

/**
 * 发布意见评论
 * 
 */
public class NewSuggestionCommentActivity extends ABasePhotoOperationActivity {
    // -------------------- Fields --------------------

    // 建议对象
    public static final String INTENT_KEY_SUGGESTION = "INTENT_KEY_SUGGESTION";

    private TextView tvTitle;

    private TextView btnAction;

    private EditText etContent;

    /**
     * Read from the intent in initDataSource; prepareComment takes its id, so it must be present
     * before any upload starts.
     */
    private Suggestion suggestion;

    // -------------------- Override methods --------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_suggestion_comment);
        // Registration happens before any request is sent, so responses to requests started here
        // reach this activity.
        EventBusUtil.register(this);

        initDataSource();
        initUI();
    }

    @Override
    public void onDestroy() {
        BitmapUtils.clear();
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void handleCompressPhotosResultEvent(ResponseEvent event) {
        // Called once compression has finished; the event data is the path of the zip holding the
        // photos, which is uploaded together with the comment.
        LoadingDialogUtil.updateMessage(R.string.suggestions_uploading_suggestion);
        String zipFilePath = (String) event.getData();

        LoadingDialogUtil.show(this, R.string.suggestions_uploading_comment); // 更新一下状态
        SuggestionService.getInstance().uploadNewComment(prepareComment(), zipFilePath);
    }

    @Override
    protected void handleUploadPhotosResultEvent(ResponseEvent event) {
        BitmapUtils.clear();

        String msg;
        if (event.isOK()) {
            msg = getString(R.string.upload_success);
            // On success the photo selection is dropped, so a later getNewSpotInfo call starts
            // with an empty one; on failure the selection is kept.
            newSpotInfo = null;
        }
        else {
            msg = event.getMessage();
        }

        LoadingDialogUtil.dismiss();
        // Whether the upload succeeded or failed, the result message is broadcast on the bus and
        // this screen closes.
        EventBusUtil.post(new UIEvent(UIEventStatus.UPLOAD_ALL_DONE, msg, this));
        finish();
    }

    @Override
    public SingleSpotInfo getNewSpotInfo() {
        // Created lazily so callers always get a photo holder, even before any photo has been
        // picked.
        if (newSpotInfo == null) {
            newSpotInfo = new SingleSpotInfo();
        }

        return newSpotInfo;
    }

    // -------------------- Instance methods --------------------

    public void onBackButtonClicked(View view) {
        finish();
    }

    public void onActionButtonClicked(View view) {
        // 1。评论内容验证
        if (StringUtil.isBlank(etContent.getText().toString())) {
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.suggestions_comment_required), this));
            return;
        }

        addOperLog();

        // 2。压缩照片
        List<String> filePaths = getNewSpotInfo().getFilePaths();
        // With photos, the upload waits until compression reports back through
        // handleCompressPhotosResultEvent; without photos an empty zip path is sent.
        if (!ListUtil.isEmpty(filePaths)) {
            LoadingDialogUtil.show(this, R.string.compressing_photos);
            ProjectService.getInstance().compressPhotos(filePaths, true);
        }
        // 3。数据上传
        else {
            LoadingDialogUtil.show(this, R.string.suggestions_uploading_comment);
            SuggestionService.getInstance().uploadNewComment(prepareComment(), "");
        }
    }

    private void addOperLog() {
        // Records who uploaded the comment under the suggestion menu category, before any
        // compression or upload starts.
        User updater = HostApplication.getApplication().getCurrentUser();
        Context context = MyApplication.getApplication().getApplicationContext();
        String bigType = context.getString(R.string.menu_name_suggestion);
        String memo = context.getString(R.string.operation_log_suggestion_uploaded_comment);
        LogService.getInstance().addOperLog(updater, bigType, memo);
    }

    /** 初始化UI */
    private void initUI() {
        tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
        tvTitle.setText(R.string.suggestions_comment_title);

        btnAction = findViewById(com.zenbetia.xinao.pre.R.id.tv_action);
        btnAction.setText(R.string.submit);
        btnAction.setVisibility(View.VISIBLE);

        etContent = findViewById(R.id.et_comment);
    }

    /** 初始化数据来源 */
    private void initDataSource() {
        suggestion = (Suggestion) getIntent().getSerializableExtra(INTENT_KEY_SUGGESTION);
    }

    /**
     * 将意见评论转为数据请求对象
     */
    private Comments prepareComment() {
        Comments comment = new Comments();
        comment.setSuggestionId(suggestion.getId());
        comment.setCreatedBy(HostApplication.getApplication().getCurrentUser());
        // The text is read when the comment is built, so after compression it holds what the field
        // contains at that moment, not when submit was tapped.
        comment.setContent(etContent.getText().toString());

        return comment;
    }

    @Override
    public void onEventMainThread(ResponseEvent event) {
        // Any failed response closes the loading dialog and shows its message; only successful
        // responses go on to the inherited handler.
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();

            ToastUtil.showShort(this, event.getMessage());
            return;
        }

        super.onEventMainThread(event);
    }

    @Override
    public void onEventMainThread(UIEvent event) {
        // Shows toasts addressed to this screen, such as the missing-content prompt; all other UI
        // events go to the base class.
        if (event.isToastForTarget(this)) {
            ToastUtil.showShort(this, event.getMessage());
            return;
        }

        super.onEventMainThread(event);
    }
}
