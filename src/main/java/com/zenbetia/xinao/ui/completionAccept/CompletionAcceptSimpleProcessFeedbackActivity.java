/*
 * Builds the completion-acceptance feedback screen by overriding hooks of the base three-function
 * feedback activity. The hooks allow repeated uploads, require photos and an opinion, drop the
 * signature requirement and disable location operations. The form gets a required people
 * multi-select only when the current project allows inviting others. Response events arrive on the
 * main thread: failures toast and stop there, a location-upload result toasts success, and both
 * coordinate results parse "x,y" and pass it on to uploadMultiProjectLocation. A more button,
 * shown only under several permission checks, opens an action sheet whose single item posts a menu
 * event, and that event opens the check-order editor.
 */
package com.zenbetia.xinao.ui.completionAccept;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.MenuEvent;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.MenuEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.menu.actionsheet.ActionSheetMenu;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField2;
import com.zenbetia.xinao.network.response.model.transform.TransformResponse;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.ui.threeFunction.AThreeFunctionSimpleProcessFeedbackActivity1;
import com.zenbetia.xinao.ui.widget.CommandActionSheet;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.z3app.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CompletionAcceptSimpleProcessFeedbackActivity  extends AThreeFunctionSimpleProcessFeedbackActivity1 {
    /**
     * Passed as-is, together with locationType, user and project, to uploadMultiProjectLocation
     * after a coordinate event.
     */
    private List<String> locationList;
    private int locationType;
    private Project project;
    private User user;

    @Override
    protected int getTitleTextId() {
        // Assigns the inherited path1 as a side effect of the title lookup, so path1 holds this
        // value only after getTitleTextId has run.
        path1 = "gc/jgys";
        return R.string.completion_accept_feedback_title;
    }

    @Override
    protected int getSecondSectionTitleId() {
        return R.string.completion_accept_spot_comment_must;
    }

    /**
     * Together with the next four hooks, these fixed answers tell the base activity which inputs
     * are mandatory and which actions are offered.
     */
    @Override
    protected boolean isCanUploadMultipleTimes() {
        return true;
    }

    @Override
    protected boolean isPhotoRequired() {
        return true;
    }

    @Override
    protected boolean isOpinionRequired() {
        return true;

    }

    @Override
    protected boolean isSignRequired() {
        return false;
    }

    @Override
    protected boolean isLocationOperationAllowed() {
        return  false;
    }

    @Override
    protected int getEventType() {
        return 3;
    }

    @Override
    protected String getRolesKey() {
        return "jg_canyu";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because it reads checkOrderResponse and permission and looks
        // up btn_more, so it must follow the base setup.
        showMoreActions();
    }

    @Override
    protected void configContentFields()
    {
        // The list is replaced before the read-only check, so a read-only project ends with an
        // empty field list and no fields left from a previous call.
        fields = new ArrayList<>();

        // Read-only here means only that the project forbids inviting others; in that case no
        // people field is offered.
        boolean isReadOnly = !HostApplication.getApplication().getCurrentProject()
                .getThreeFunctionProjectInfo().isCanInviteOthersInSimpleProcess();
        if (isReadOnly) {
            return;
        }
        // 人员选择
        SimpleFormField2<User> formField = new SimpleFormField2<>();
        String fieldName = getString(R.string.people);
        formField.setName(fieldName);
        formField.setType("multi_select");
        formField.setAttribute("ATTR_PEOPLE");
        // Seeds the selector from the current attendees so that people already chosen appear
        // preselected.
        formField.setDefaultValues(getAttendeeSelection(attendees));
        formField.setRequired(true);
        fields.add(formField);
    }
    /**
     * Expects two "x,y" points separated by one space and returns their midpoint, e.g. "0,0 4,2"
     * gives x=(0+4)/2=2.0 and y=(0+2)/2=1.0, so {2.0, 1.0}.
     */
    private double[]  initTwoPoint(String coors) {
        String[] coor = coors.split(" ");
        String coor1 = coor[0];
        String coor2 = coor[1];
        String[] point1 = coor1.split(",");
        String[] point2 = coor2.split(",");
        double centerx = (Double.parseDouble(point1[0]) + Double.parseDouble(point2[0]))/2;
        double centery = (Double.parseDouble(point1[1]) + Double.parseDouble(point2[1]))/2;

        return new double[]{centerx, centery};
    }
    /**
     * Joins a two-element point with a comma, e.g. {2.0, 1.0} becomes "2.0,1.0".
     */
    private String getcenreid(double[] centroid){


        return centroid[0] + "," +centroid[1] ;

    }
    /**
     * Appends the first space-separated point to the end, so "a b c" becomes "a b c a" and the
     * sequence closes on its starting point.
     */
    private String initcoors(String coors){

        String[] split = coors.split(" ");
        return coors+" "+split[0];
    }
    private void handleUploadProjectLocationDoneEvent(ResponseEvent event) {
        // The loading dialog is dismissed first, and the success toast is posted through the event
        // bus rather than shown directly.
        LoadingDialogUtil.dismiss();

        EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.review_commit_upload_project_location_success), this));
    }

    private void handleCoorDoneEvent(ResponseEvent event) {
        TransformResponse  response = (TransformResponse)event.getData();
        String coordinate  = response.getCoor();
        // A blank conversion result falls back to the origin, so an upload still goes out.
        if(StringUtil.isBlank(coordinate)){
            coordinate = "0.0,0.0";
        }
        String[] xy = coordinate.split(",");
        double x = Double.valueOf(xy[0]);
        double y =  Double.valueOf(xy[1]);
        // Parsing and re-joining normalises the text, e.g. "120.5,30" becomes "120.5,30.0". The
        // input must have the form x,y.
        String coors = x+","+y;
        WorkingSpotService.getInstance().uploadMultiProjectLocation(user, project, locationList, locationType, coors);
    }

    @Override
    public void onEventMainThread(ResponseEvent event) {
        // Any failed response, whatever its id, dismisses the dialog and toasts the server message
        // here, so the handlers below only ever see successful events.
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(this, event.getMessage());
            return;
        }

        switch (event.getId()) {
            case ResponseEventStatus.THREE_FUNCTION_UPLOAD_PROJECT_LOCATION:
                handleUploadProjectLocationDoneEvent(event);
                break;
            case ResponseEventStatus.MAP_COOR_DONE_EVENT:
                handleCoorDoneEvent(event);
                break;
            case ResponseEventStatus.MAP_CONVERT_2_GPS_LOCATION_2:
                handleGetConvertDonEvent(event);
                break;

            // Ids not handled here go to the base activity so that its own responses are still
            // processed.
            default:
                super.onEventMainThread(event);
                break;
        }
    }

    /**
     * Same parsing and blank fallback as handleCoorDoneEvent, for the second conversion event id.
     */
    private void handleGetConvertDonEvent(ResponseEvent event) {
        TransformResponse  response = (TransformResponse)event.getData();
        String coordinate  = response.getCoor();
        if(StringUtil.isBlank(coordinate)){
            coordinate = "0.0,0.0";
        }
        String[] xy = coordinate.split(",");
        double x = Double.valueOf(xy[0]);
        double y =  Double.valueOf(xy[1]);
        WorkingSpotService.getInstance().uploadMultiProjectLocation(user, project, locationList, locationType, x+","+y);
    }

    @Override
    protected boolean isDisplayContent() {
        return  false;
    }

    /**
     * 显示右上角的更多按钮
     */
    private void showMoreActions() {
        Project currentProject = HostApplication.getApplication().getCurrentProject();
        // A missing checkOrderResponse counts as not finished, so the button can still appear
        // before any check order exists.
        boolean isCheckOrderFinished = checkOrderResponse != null && checkOrderResponse.isFinished();
        // All four conditions must hold. The button is only ever made visible here and is never
        // hidden again.
        boolean isCanEditCheckOrder = permission.isCanEditCheckOrder() && !currentProject.isFinished()
                && !isCheckOrderFinished && permission.isCanInit();
        if (isCanEditCheckOrder) {
            View btnMore = findViewById(R.id.btn_more);
            btnMore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 打开ActionSheet
     */
    public void onMoreButtonClicked(View view) {
        // 填写验收单菜单
        List<ActionSheetMenu> actionSheetMenus = new ArrayList<>();
        // The item carries MenuEventStatus.THREE_FUNCTION_EDIT_CHECK_ORDER, which comes back
        // through onEventMainThread(MenuEvent) when it is tapped.
        ActionSheetMenu actionSheetMenu = new ActionSheetMenu(R.string.check_order_write, MenuEventStatus.THREE_FUNCTION_EDIT_CHECK_ORDER, this);
        actionSheetMenus.add(actionSheetMenu);

        CommandActionSheet.show(this, "", actionSheetMenus);
    }

    /**
     * 处理编辑验收单菜单事件
     */
    private void handleEditCheckOrderMenuEvent() {
        Intent intent = new Intent(this, CompleteCheckOrderEditActivity.class);
        // The current check order, possibly null, goes to the editor together with a flag that
        // allows editing.
        intent.putExtra("INTENT_KEY_COMPLETION_ACCEPT_CHECK_ORDER", checkOrderResponse);
        intent.putExtra("INTENT_KEY_ALLOW_EDIT", true);
        startActivity(intent);
    }

    @Override
    public void onEventMainThread(MenuEvent event) {
        // Menu events with any other id are ignored and not forwarded to the base class.
        if (event.getId() == MenuEventStatus.THREE_FUNCTION_EDIT_CHECK_ORDER) {
            // 编辑验收单
            handleEditCheckOrderMenuEvent();
            // The sheet is dismissed after the editor has been started.
            CommandActionSheet.dismiss();
        }
    }
}
