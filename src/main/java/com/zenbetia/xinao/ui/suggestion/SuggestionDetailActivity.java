/*
 * Shows one suggestion passed in the intent, with its author, time, text, benefit and photos, and
 * lets the user like, comment on or adopt it. Each action opens a loading dialog and calls
 * SuggestionService. Replies return over the event bus to onEventMainThread, which dismisses the
 * dialog and toasts failures, or routes successes by response id to a handler that updates the
 * screen. The comment list is fetched again on every resume. Handlers change the like and adopted
 * flags of the shared suggestion object and redraw from it.
 */
package com.zenbetia.xinao.ui.suggestion;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.PhotoHistoryItemGridAdapter;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.model.business.suggestion.Comments;
import com.zenbetia.xinao.model.business.suggestion.Suggestion;
import com.zenbetia.xinao.network.response.adapter.CommentAdapter;
import com.zenbetia.xinao.network.response.adapter.SuggestionAgreeAdapter;
import com.zenbetia.xinao.network.response.model.GetReplyList.GetSuggestionCommentResponse;
import com.zenbetia.xinao.network.response.model.yhjyDZ.PostSuggestionAgreeResponse;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.SuggestionService;
import com.zenbetia.xinao.ui.common.photo.PhotoHistoryViewerActivity;
import com.zenbetia.xinao.ui.widget.PhotoHistoryItemGridView;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.stickyscrollview.StickyScrollView;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

import java.util.List;

public class SuggestionDetailActivity extends BaseActivity {
    // -------------------- Fields --------------------

    // 建议对象
    public static final String INTENT_KEY_SUGGESTION = "INTENT_KEY_SUGGESTION";

    private TextView tvTitle;

    private TextView tvAction;

    private TextView tvUserName;

    private TextView tvCreatedOn;

    private TextView tvContent;

    private Button btnComment;

    private Button btnAgree;

    private LinearLayout layoutComments;

    private TextView tvCommentCount;

    private PhotoHistoryItemGridView gridViewPhoto;

    private PhotoHistoryItemGridAdapter gridViewAdapter;

    /**
     * Photo files of the suggestion, taken in initDataSource and given to the grid built in
     * initUI.
     */
    private List<SpotFile> spotFiles;

    private StickyScrollView scrollView;

    private Suggestion suggestion;

    /**
     * One listener serves both bottom buttons and picks the action by comparing the clicked view.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.equals(btnComment)) {
                onCommentButtonClicked();
            }
            else if (v.equals(btnAgree)) {
                onAgreeButtonClicked();
            }
        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            startImagePagerActivity(position);
        }
    };

    // -------------------- Override methods --------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_suggestion_detail);
        EventBusUtil.register(this);

        // Order matters: initUI reads the suggestion loaded by initDataSource, and setListeners
        // needs the buttons and grid that initUI looks up.
        initDataSource();
        initUI();
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again whenever the screen comes back, for example after posting
        // a comment in NewSuggestionCommentActivity, so the list is reloaded each time.
        getComments();
    }

    @Override
    protected void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    // -------------------- Instance methods --------------------

    public void onBackButtonClicked(View view) {
        finish();
    }

    public void onActionButtonClicked(View view) {
        User user = HostApplication.getApplication().getCurrentUser();
        LoadingDialogUtil.show(this, R.string.suggestions_adopting_suggestion);
        // The reply arrives as a SUGGESTION_ADOPT response and is handled in
        // handleAdoptSuggestionDoneEvent.
        SuggestionService.getInstance().adoptSuggestion(user, suggestion.getId());
    }

    /** 初始化UI */
    private void initUI() {
        TextView tvBenefit = (TextView) findView(R.id.tv_benefit);
        // The benefit text has two lines: the money label with the value, then the description
        // label with its text.
        tvBenefit.setText(getString(R.string.suggestions_money) + suggestion.getValue() + "\n"
                + getString(R.string.suggestions_des) + suggestion.getValuedes());
        
        scrollView = findViewById(R.id.layout_content);
        scrollView.setShadowHeight(0);
        
        tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
        tvTitle.setText(R.string.suggestions_detail);

        tvAction = findViewById(com.zenbetia.xinao.pre.R.id.tv_action);
        showActionButton();

        tvUserName = findViewById(R.id.tv_uploaded_by);
        tvUserName.setText(suggestion.getCreatedBy().getRealName());

        tvCreatedOn = findViewById(R.id.tv_uploaded_on);
        tvCreatedOn.setText(suggestion.getCreatedOn());

        tvContent = findViewById(R.id.tv_comments);
        tvContent.setText(suggestion.getContent().trim());

        btnComment = findViewById(com.zenbetia.xinao.pre.R.id.btn_left);
        btnAgree = findViewById(com.zenbetia.xinao.pre.R.id.btn_right);
        // The first title and style come from the agree count and like flag carried by the
        // suggestion itself.
        setAgreeButtonTitle(suggestion.getAgreeCount(), suggestion.isLike());

        layoutComments = findViewById(R.id.layout_comments);

        tvCommentCount = findViewById(R.id.tv_comment_count);

        gridViewPhoto = findViewById(R.id.gridview_photo_item);
        SingleSpotInfo spotInfo = new SingleSpotInfo();
        spotInfo.setFiles(spotFiles);
        gridViewAdapter = new PhotoHistoryItemGridAdapter(this, spotInfo);
        gridViewPhoto.setAdapter(gridViewAdapter);
    }

    private void showActionButton() {
        // Adopted takes precedence: an adopted suggestion shows a disabled adopted label, an
        // adoptable one an adopt button, and if neither holds the button's visibility is left as
        // it was.
        if (suggestion.isAdopted()) {
            tvAction.setText(R.string.suggestions_adopted);
            tvAction.setEnabled(false);
            tvAction.setVisibility(View.VISIBLE);
        }
        else if (suggestion.isCanAdopt()) {
            tvAction.setText(R.string.suggestions_adopt);
            tvAction.setVisibility(View.VISIBLE);
        }
    }

    /** 初始化数据来源 */
    private void initDataSource() {
        suggestion = (Suggestion) getIntent().getSerializableExtra(INTENT_KEY_SUGGESTION);

        spotFiles = suggestion.getSpotFiles();
    }

    /** 获取建议下的评论列表 */
    private void getComments() {
        LoadingDialogUtil.show(this, R.string.suggestions_getting_comments);
        SuggestionService.getInstance().getSuggestionComments(suggestion);
    }

    /** 设置监听器 */
    private void setListeners() {
        btnComment.setOnClickListener(onClickListener);
        btnAgree.setOnClickListener(onClickListener);
        gridViewPhoto.setOnItemClickListener(onItemClickListener);
    }

    /** 启动查看大图模式 */
    private void startImagePagerActivity(int position) {
        Intent intent = new Intent(HostApplication.getApplication(), PhotoHistoryViewerActivity.class);
        String[] paths = new String[0];
        // Paths come from the suggestion's own file list, and position is the start index into it;
        // the empty array lets toArray size the result.
        paths = suggestion.getFilePaths().toArray(paths);
        intent.putExtra("INTENT_KEY_IMAGES", paths);
        intent.putExtra("INTENT_KEY_IMAGE_POSITION", position);
        startActivity(intent);
    }

    private void onCommentButtonClicked() {
        Intent intent = new Intent(this, NewSuggestionCommentActivity.class);
        // The whole suggestion is passed so the comment screen can attach the new comment to its
        // id.
        intent.putExtra(NewSuggestionCommentActivity.INTENT_KEY_SUGGESTION, suggestion);
        startActivity(intent);
    }

    /** 赞 */
    private void onAgreeButtonClicked() {
        addOperLog();

        LoadingDialogUtil.show(this, R.string.suggestions_posting_agree);

        User user = HostApplication.getApplication().getCurrentUser();
        String recordId = suggestion.getId();
        // Always sends true; the count in the reply and a local toggle of the like flag decide how
        // the button then looks.
        SuggestionService.getInstance().postSuggestionAgree(user, recordId, true);
    }

    private void addOperLog() {
        User user = HostApplication.getApplication().getCurrentUser();
        String bigType = getString(R.string.menu_name_suggestion);
        String memo = getString(R.string.operation_log_suggestion_uploaded_agreement);
        LogService.getInstance().addOperLog(user, bigType, memo);
    }

    /** 评论已成功获取 */
    private void handleGetSuggestionCommentssDoneEvent(ResponseEvent event) {
        LoadingDialogUtil.dismiss();

        GetSuggestionCommentResponse response = (GetSuggestionCommentResponse) event.getData();
        List<Comments> comments = CommentAdapter.getInstance().adapt(response);
        ListUtil.sort(comments, false);
        showComments(comments);

        // For example, three comments give the comment label followed by "(3)", and an empty list
        // gives "(0)".
        tvCommentCount.setText(getString(R.string.suggestions_comment) + "(" + comments.size() + ")");
    }

    /** 赞成功请求数据已回来 */
    private void handlePostSuggestionAgreeDoneEvent(ResponseEvent event) {
        LoadingDialogUtil.dismiss();

        PostSuggestionAgreeResponse response = (PostSuggestionAgreeResponse) event.getData();
        int count = SuggestionAgreeAdapter.getInstance().adapt(response);
        // The count comes from the server, but the like flag is flipped locally rather than read
        // from the reply.
        suggestion.setLike(!suggestion.isLike());
        setAgreeButtonTitle(count, suggestion.isLike());
    }

    /** 建议已成功采纳 */
    private void handleAdoptSuggestionDoneEvent(ResponseEvent event) {
        LoadingDialogUtil.dismiss();

        // Marking it adopted locally lets showActionButton switch to the disabled adopted label
        // without fetching the suggestion again.
        suggestion.setAdopted(true);
        showActionButton();
    }

    /** 显示评论列表 */
    private void showComments(List<Comments> comments) {
        // Old rows are cleared first, so the reload on every resume replaces the list instead of
        // appending duplicates.
        layoutComments.removeAllViews();
        for (Comments comment : comments) {
            View view = SuggestionCommentView.getInstance().getFilledView(this, comment);
            layoutComments.addView(view);
        }
    }

    /** 设置“赞”按钮的标题，包括数量 */
    private void setAgreeButtonTitle(int count, boolean isAgree) {
        // For example, count 5 with isAgree true gives the label plus "(5)" in bold with the theme
        // colour; with false it is regular weight in the second-level font colour.
        String btnAgreeTitle = getString(R.string.suggestions_agree) + "(" + count + ")";
        btnAgree.setText(btnAgreeTitle);

        int color = isAgree ? R.color.theme_level_1 : R.color.font_level_2;
        ColorStateList colorState = getResources().getColorStateList(color);
        btnAgree.setTextColor(colorState);

        Typeface typeface = isAgree ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
        btnAgree.setTypeface(typeface);
    }

    public void onEventMainThread(ResponseEvent event) {
        // A failure of any request dismisses the dialog and shows the server message; nothing else
        // on screen changes.
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(this, event.getMessage());
            return;
        }

        switch (event.getId()) {
            case ResponseEventStatus.SUGGESTION_GET_COMMENT:
                handleGetSuggestionCommentssDoneEvent(event);
                break;
            case ResponseEventStatus.SUGGESTION_POST_AGREE:
                handlePostSuggestionAgreeDoneEvent(event);
                break;
            case ResponseEventStatus.SUGGESTION_ADOPT:
                handleAdoptSuggestionDoneEvent(event);
                break;
            default:
                // Responses with other ids are ignored.
                break;
        }
    }

    public void onEventMainThread(UIEvent event) {
        // Only toasts addressed to this activity are shown; other UI events are ignored.
        if (event.isToastForTarget(this)) {
            ToastUtil.showShort(this, event.getMessage());
            return;
        }
    }
}
