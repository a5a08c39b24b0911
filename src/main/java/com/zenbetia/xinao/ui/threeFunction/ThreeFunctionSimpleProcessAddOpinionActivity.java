/*
 * Lets the user write and submit an opinion on a three-function event that arrives as an intent
 * extra. The event's numeric type sets the section heading, which empty-content cases fail
 * validation, and whether a picker for predefined procedure content is offered. The activity is
 * registered on the event bus for its whole life. Submitting and loading picker content both start
 * a service call and show a loading dialog; the results come back as ResponseEvents to
 * onEventMainThread, which closes the screen or fills the popup. Choosing items in the popup
 * writes them into the comment box as a numbered list.
 */
package com.zenbetia.xinao.ui.threeFunction;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.MenuEvent;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.PopupWindowListviewAdapter;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.MenuEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.event.SpotEventOpinion;
import com.zenbetia.xinao.model.business.spot.event.ThreeFunctionEvent;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao.ui.widget.CommandActionSheet;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.event.network.ResposeEventStatus;
import com.zenbetia.xinao2.network.response.model.WorkControl.GetProcedureListResponse;
import com.zenbetia.xinao2.network.response.model.WorkControl.PrecedureCommonListModel;
import com.zenbetia.xinao2.service.ProjectService;
import com.ralrovel.sop.position.service.PositionService;
import com.z3app.android.util.StringUtil;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

import java.util.List;

public class ThreeFunctionSimpleProcessAddOpinionActivity extends BaseActivity {
    /**
     * The caller must put a ThreeFunctionEvent here whose type string is a whole number, because
     * initDataSource parses it.
     */
    public static final String INTENT_KEY_EVENT = "INTENT_KEY_EVENT";
    private TextView tvTitle;
    private TextView tvAction;
    private TextView tvSectionTitle2;
    private EditText etComments;
    private Button btnSubmit;
    private TextView tvAdd;

    private ThreeFunctionEvent historySpotEvent;

    /**
     * These popup views are created only in handleGetDescription and then used by
     * ButtonClickListener, so they stay null until the content request succeeds.
     */
    private PopupWindow pp;
    private PopupWindowListviewAdapter ppadapter;
    private View popupView;
    private ListView lvPopup;
    private Button btnOK;
    private Button btnCancel;
    private Project project;
    /**
     * Holds how many non-empty lines the last getStringData call wrote; it is reset at the start
     * of every call.
     */
    private int count = 0;

    /**
     * Holds 1, 2 or 3 for the three function kinds; it is parsed once from the event type in
     * initDataSource.
     */
    private int functionType;

    /**
     * Returns 0 for any type other than 1, 2 or 3.
     */
    private int getSecondSectionTitleId() {
        int strId = 0;

        if (functionType == 1) {
            strId = R.string.chart_checkup_spot_comment_must;
        } else if (functionType == 2) {
            strId = R.string.review_commit_spot_comment_must;
        } else if (functionType == 3) {
            strId = R.string.completion_accept_spot_comment_must;
        }

        return strId;
    }

    /**
     * Only type 2 offers the picker for predefined content.
     */
    private boolean isDisplayContent() {
        return functionType == 2 ? true : false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        project = HostApplication.getApplication().getCurrentProject();
        setContentView(R.layout.activity_three_function_simple_process_add_opinion);
        // Registration comes before any request can be sent, so no response event is missed;
        // onDestroy unregisters to match.
        EventBusUtil.register(this);

        initDataSource();
        initUI();
    }

    @Override
    protected void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    /**
     * Reached only for successful responses, because onEventMainThread returns early on failures.
     * The toast names this activity as its target and is shown by the TOAST case below, before
     * finish takes effect.
     */
    protected void handleSubmitOpinionResultEvent(ResponseEvent e) {
        LoadingDialogUtil.dismiss();

        EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.submit_opinion_success), this));

        finish();
    }

    public void onBackButtonClicked(View v) {
        finish();
    }

    public void onActionButtonClicked(View v) {
    }

    public void onSubmitButtonClicked(View v) {
        if (isAllInfoOK()) {
            uploadOpinion();
        }
    }

    /**
     * The dialog shown here is dismissed by the response handlers, in both the success and the
     * failure path.
     */
    private void uploadOpinion() {
        LoadingDialogUtil.show(this, R.string.submitting_opinion);

        SpotEventOpinion spotComment = getSpotComment();

        // The returned opinion data is not used; the outcome arrives later as
        // THREE_FUNCTION_SUBMIT_OPINION_RESULT.
        WorkingSpotService.getInstance().submitOpinion(spotComment, true);
    }

    private void initUI() {
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(R.string.three_function_add_opinion);

        tvAction = findViewById(R.id.tv_action);
        tvAction.setVisibility(View.GONE);

        tvSectionTitle2 = findViewById(R.id.tv_section_title2);
        tvSectionTitle2.setText(getSecondSectionTitleId());

        etComments = findViewById(R.id.et_spot_comments);

        btnSubmit = findViewById(R.id.btn_submit);

        tvAdd = findViewById(R.id.tv_selection_item);
        // When the picker is hidden, tvAdd keeps the visibility set in the layout, and the content
        // request can never be sent.
        if (isDisplayContent()) {
            tvAdd.setVisibility(View.VISIBLE);
            tvAdd.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    LoadingDialogUtil.show(ThreeFunctionSimpleProcessAddOpinionActivity.this, getString(R.string.getting_content));
                    ProjectService.getInstance().getProcedureList(project, 2);// 获取信息
                }
            });
        }
    }


    /**
     * Takes the children of the first top-level entry and narrows them to the entry that matches
     * the project type. The adapter therefore gets the second-level children of that match.
     */
    private void initPopupView(List<PrecedureCommonListModel> total) {
        List<PrecedureCommonListModel> children = total.get(0).getChildren();
        List<PrecedureCommonListModel> info = adaptDescription(children);
        ppadapter = new PopupWindowListviewAdapter(this, info);
        lvPopup.setAdapter(ppadapter);
        ButtonClickListener listener = new ButtonClickListener();
        btnOK.setOnClickListener(listener);
        btnCancel.setOnClickListener(listener);
    }

    /**
     * Scans every entry and keeps the children of the last one whose dname equals the project
     * type. It returns null when nothing matches or the list is empty.
     */
    private List<PrecedureCommonListModel> adaptDescription(List<PrecedureCommonListModel> total) {
        List<PrecedureCommonListModel> children = null;
        for (PrecedureCommonListModel model : total) {
            if (project.getType().equals(model.getDname())) {
                children = model.getChildren();
            }
        }
        return children;
    }

    private void initDataSource() {
        Intent intent = this.getIntent();
        historySpotEvent = (ThreeFunctionEvent) intent.getSerializableExtra(INTENT_KEY_EVENT);
        // Integer.valueOf throws NumberFormatException if the type is not numeric, which stops
        // onCreate.
        functionType = Integer.valueOf(historySpotEvent.getType());
        project = HostApplication.getApplication().getCurrentProject();
    }

    /*
   * 获取一个list，把数据拼成一个字符串
   */
    public String getStringData(List<String> listdata) {
        // Numbers only the non-empty entries and places the title delimiter string between each
        // number and its text. For example, ["a", "", "b"] gives "1<delim>a\n2<delim>b\n" and
        // leaves count at 2.
        count = 0;
        StringBuilder strData = new StringBuilder();
        String delimeter = getString(R.string.title_content_delimeter);
        for (int i = 0; i < listdata.size(); i++) {
            if (TextUtils.isEmpty(listdata.get(i))) {
                continue;
            }
            strData.append(count + 1);
            strData.append(delimeter);
            strData.append(listdata.get(i));
            strData.append("\n");
            count++;
        }
        return strData.toString();
    }

    private SpotEventOpinion getSpotComment() {
        User currentUser = HostApplication.getApplication().getCurrentUser();
        // Spaces are removed from the content before it is sent, but the length check in
        // isAllInfoOK uses the raw text.
        String content = StringUtil.removalSpace(etComments.getText().toString());
        boolean isAgree = true;

        // The location string puts longitude first. A fix at latitude 30.5 and longitude 114.3
        // gives "114.3,30.5"; with no last known location it stays "0.0,0.0".
        Location location = PositionService.getLastLocation();
        String lonlat = "0.0,0.0";

        if (null != location) {
            double lat = location.getLatitude();
            double lon = location.getLongitude();
            lonlat = lon + "," + lat;
        }

        return new SpotEventOpinion(historySpotEvent.getId(), currentUser, content, isAgree, lonlat);
    }

    private boolean isAllInfoOK() {
        UIEvent uiEvent = null;
        boolean isOK = true;

        // This event targets MainActivity, so this activity's TOAST handler ignores it. Only the
        // blank-content branch gives it a message; the other failure branches post their own toast
        // aimed at this activity.
        uiEvent = new UIEvent(UIEventStatus.TOAST);
        uiEvent.setTargetClass(MainActivity.class);
        String content = etComments.getText().toString();

        // If the content has characters but they are all spaces, validation fails and the message
        // names the section heading. If it has more than 5000 characters, the over-length toast is
        // shown.
        if (!StringUtil.isEmpty(content)) {// 内容不能为空且有字符
            // 不能全为空格
            if (StringUtil.isBlank(StringUtil.removalSpace(content))) {
                String msg = String.format(getString(R.string.three_function_comments_can_not_be_blank), getString(getSecondSectionTitleId()));
                uiEvent.setMessage(msg);
                isOK = false;
            } else if (content.length() > 5000) {
                EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.over_input_length), this));
                isOK = false;
            }
        } else {
            // Empty content is rejected only for types 2 and 3; for type 1 it passes, and an empty
            // opinion is submitted.
            if (functionType == 2) {
                EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.three_function_comments_please_write_content), this));
                isOK = false;
            } else if (functionType == 3) {
                EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.three_function_complete_please_write_content), this));
                isOK = false;
            }
        }


        if (isOK == false) {
            EventBusUtil.post(uiEvent);
        }

        return isOK;
    }

    private void handleEditOpinionDoneEvent(UIEvent e) {
        LoadingDialogUtil.show(this, R.string.submitting_opinion);

        SpotEventOpinion spotOpinion = (SpotEventOpinion) e.getData();

        WorkingSpotService.getInstance().submitOpinion(spotOpinion, true);
    }

    /**
     * Shows the popup below the navigation bar, offset 10 px each way. Its width is -1, which is
     * the match-parent layout value, and its height is a fixed 1000 px. The popup is focusable, so
     * it takes touch and key input while it is open.
     */
    private void handleGetDescription(ResponseEvent ev) {
        LoadingDialogUtil.dismiss();

        GetProcedureListResponse response = (GetProcedureListResponse) ev.getData();
        List<PrecedureCommonListModel> total = response.getTotal();

        popupView = LayoutInflater.from(this).inflate(R.layout.popup_window_review, null);
        pp = new PopupWindow(popupView, -1, 1000);
        pp.setFocusable(true);
        pp.showAsDropDown(findViewById(R.id.navigation_bar), 10, 10);

        lvPopup = popupView.findViewById(R.id.lv_popup);
        btnOK = popupView.findViewById(R.id.btn_popup_ok);
        btnCancel = popupView.findViewById(R.id.btn_popup_cancel);
        initPopupView(total);
    }


    class ButtonClickListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            int vId = v.getId();
            switch (vId) {
                // Confirming replaces the whole comment text with the numbered list of the
                // adapter's selected entries.
                case R.id.btn_popup_ok:// 确定
                    pp.dismiss();
                    List<String> listdata = ppadapter.getListData();
                    etComments.setText(getStringData(listdata));
                    break;
                case R.id.btn_popup_cancel:// 取消
                    pp.dismiss();
                    break;
            }
        }
    }


    public void onEventMainThread(ResponseEvent e) {
        // Any failed response closes the loading dialog and shows the server message, whichever
        // request it belongs to.
        if (!e.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(this, e.getMessage());
            return;
        }

        int eventId = e.getId();
        switch (eventId) {
            case ResponseEventStatus.THREE_FUNCTION_SUBMIT_OPINION_RESULT:
                handleSubmitOpinionResultEvent(e);
                break;
            case ResposeEventStatus.GetProcedureListEvent:
                handleGetDescription(e);
                break;

            default:
                break;
        }
    }

    public void onEventMainThread(UIEvent ui) {
        int id = ui.getId();

        switch (id) {
            case UIEventStatus.TOAST:
                // Only toasts aimed at this activity and with non-empty text are shown, so the
                // MainActivity-targeted event from isAllInfoOK is skipped here.
                if (ui.isForTarget(this) && !TextUtils.isEmpty(ui.getMessage())) {
                    ToastUtil.showShort(this, ui.getMessage());
                }
                break;
            // An opinion edited elsewhere and delivered in the event data is submitted with the
            // same service call as uploadOpinion.
            case UIEventStatus.REVIEW_COMMIT_OPINION_EDIT_DONE:
                handleEditOpinionDoneEvent(ui);
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(MenuEvent e) {
        int menuId = e.getId();
        switch (menuId) {
            case MenuEventStatus.THREE_FUNCTION_SUBMIT_OPINION:
                CommandActionSheet.dismiss();
                break;
            default:
                break;
        }
    }

}
