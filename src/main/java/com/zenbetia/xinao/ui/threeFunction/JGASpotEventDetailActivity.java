/*
 * Base activity for an event detail screen. Subclasses supply the title, tab names, fragments,
 * role key and follow-up activity. onCreate reads the event containers, permission, event type id
 * and simple-process flag from the intent, then builds the title and action-sheet menus from the
 * first container's event. Tabs are built only after the role-users request comes back on the
 * event bus and its users are merged into attendees. Menu choices come back as MenuEvents.
 * Location marking and adding people run as activity results followed by network calls, and the
 * fields user, project, locationList and locationType carry state from the location result to the
 * coordinate responses that finish the upload.
 */
package com.zenbetia.xinao.ui.threeFunction;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tallalix.zxing.utils.BitmapUtils;
import com.zenbetia.android.db.utils.StringUtil;
import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.MenuEvent;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ServiceKeys;
import com.zenbetia.xinao.adapter.SpotEventDetailTabAdapter;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.MenuEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.important.ProjectMapActivity;
import com.zenbetia.xinao.menu.actionsheet.ActionSheetMenu;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.permission.ThreeFunctionEventPermission;
import com.zenbetia.xinao.model.business.spot.event.SpotEventInvitationReply;
import com.zenbetia.xinao.model.business.spot.event.SpotEventSign;
import com.zenbetia.xinao.model.business.spot.event.ThreeFunctionEvent;
import com.zenbetia.xinao.model.view.ThreeFunctionEventInfoContainer;
import com.zenbetia.xinao.network.response.RServerResponse;
import com.zenbetia.xinao.network.response.adapter.UserByRoleAdapter;
import com.zenbetia.xinao.network.response.model.GetProjectMoreInfo.GetProjectMoreInfoResponse;
import com.zenbetia.xinao.network.response.model.GetProjectMoreInfo.Man;
import com.zenbetia.xinao.network.response.model.GetProjectMoreInfo.ProjectMoreInfo;
import com.zenbetia.xinao.network.response.model.GetRoleUsers.GetRoleUsersResponse;
import com.zenbetia.xinao.network.response.model.transform.TransformResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.ui.chartCheckup.ChartCheckupActivity;
import com.zenbetia.xinao.ui.common.AthreeFunctionChooseActivity;
import com.zenbetia.xinao.ui.common.photo.ABasePhotoOperationActivity;
import com.zenbetia.xinao.ui.completionAccept.CheckOrderDetailFragment;
import com.zenbetia.xinao.ui.completionAccept.CompletionAcceptActivity;
import com.zenbetia.xinao.ui.reviewAndCommit.SpotReviewAndCommitActivity;
import com.zenbetia.xinao.ui.widget.BarcodeScanDialog;
import com.zenbetia.xinao.ui.widget.CommandActionSheet;
import com.zenbetia.xinao.ui.widget.TopIndicatorViewPager;
import com.zenbetia.xinao.util.CommonUtil;
import com.zenbetia.xinao.util.GsonUtil;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.util.DistanceUtil;
import com.ralrovel.sop.position.service.PositionService;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.google.zxing.WriterException;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.viewpager.SViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * 所有三慢操作界面的父类<br>
 */
public abstract class JGASpotEventDetailActivity extends ABasePhotoOperationActivity {
    /**
     * Request code for the map screen. It equals operation type 4, because
     * handleMarkProjectLocationMenuEvent passes the operation type itself as the request code.
     */
    private static final int REQUEST_CODE_MARK_LOCATION = 4;
    /**
     * Request code for AthreeFunctionChooseActivity, started from handleGetMenListEvent. Its
     * result reaches tianjiarenyuan only when data is non-null.
     */
    private static final int REQUEST_CODE_ADD_PEOPLE = 136;

    /**
     * Extra holding a serializable list of info containers. The first element's event becomes
     * historySpotEvent, and gotoInitActivity forwards the list under the same key.
     */
    public static final String INTENT_KEY_SUPER_INFO_CONTAINER = "INTENT_KEY_SUPER_INFO_CONTAINER";
    public static final String INTENT_KEY_EVENT = "INTENT_KEY_EVENT";
    public static final String INTENT_KEY_PERMISSION = "INTENT_KEY_PERMISSION";

    /**
     * Set to the current project in handleMarkProjectLocationDone and read again when a coordinate
     * response arrives, so the upload targets the same project.
     */
    public Project project;
    protected TextView tvTitle;
    private FixedIndicatorView indicator;
    private SViewPager viewPager;

    private View btnMore;
    private List<ActionSheetMenu> actionSheetMenus;
    protected ThreeFunctionEventPermission permission;

    protected List<ThreeFunctionEventInfoContainer> superInfoContainers;
    /**
     * Event of the first container. When it is null, initUI sets only the title and builds no
     * menus.
     */
    private ThreeFunctionEvent historySpotEvent;

    /**
     * Merged users for the subclass's roles, built by parseAttendees. While it is null or empty,
     * every onResume sends the request again.
     */
    protected List<User> attendees;

    /**
     * Read from the intent. It gates the opinion menu and is forwarded to the review-and-commit
     * screen after a cancel with event type 2.
     */
    protected boolean isSimpleProcess;

    protected abstract int getTitleTextId();

    protected abstract List<String> getTabNames();

    protected abstract AInviteDetailFragment getLeftFragment();

    protected abstract ASpotEventDetailFragment getRightFragment();

    protected abstract String getRolesKey();

    /**
     * Activity opened by gotoInitActivity, which receives the same permission and containers.
     */
    protected abstract Class<? extends Activity> getInitActivityClass();

    /**
     * Must return true, together with the mark-location permission and a blank project location,
     * for the locate entry to appear.
     */
    protected abstract boolean isLocationOperationAllowed();

    /**
     * Subclasses return true to allow the add-opinion entry, which also needs the simple process
     * and the publish-opinion permission.
     */
    protected boolean allowOpinionMenu() {
        return false;
    }

    /**
     * Fragment for the third tab. It is not requested for projects whose type id is 5, 6 or 7.
     */
    protected abstract CheckOrderDetailFragment getCheckOrderDetailFragment();

    /**
     * 三种Tab适配器
     */
    IndicatorViewPager.IndicatorFragmentPagerAdapter indicatorAdapter;
    AInviteDetailFragment fragment;//邀请人界面
    /**
     * Location points returned by the map screen, kept for the upload made after coordinate
     * conversion.
     */
    private List<String> locationList;
    /**
     * 0 uploads the first point directly. Any other value first converts the area's center point.
     */
    private int locationType;
    /**
     * Current user captured when a location result or a people list arrives, used by the later
     * network calls.
     */
    private User user;
    /**
     * Role-user response from the last GetUsersByRolesDone event, passed to the attendee chooser.
     * It is null until that event arrives.
     */
    public GetRoleUsersResponse response;
    /**
     * Registers on the bus first, so responses to requests sent later reach this instance.
     * initDataSource must run before initUI because the menus depend on the event and permission
     * it loads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aspotevent_detail_tab);
        EventBusUtil.register(this);
        initDataSource();
        initUI();
    }

    @Override
    protected void onResume() {
        // The role-user request runs here rather than in onCreate. That way it is repeated on each
        // return to the screen until parseAttendees has filled attendees.
        super.onResume();
        if (ListUtil.isEmpty(attendees)) {
            requestAttendeesInfo();
        }
    }

    @Override
    public void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The map result is handled even when cancelled, so handleMarkProjectLocationDone can show
        // the failure toast. Any other request code goes to the superclass.
        switch (requestCode) {
            case REQUEST_CODE_MARK_LOCATION:
                handleMarkProjectLocationDone(resultCode == Activity.RESULT_OK, data);
                break;
            case REQUEST_CODE_ADD_PEOPLE:
                if (data != null) {
                    tianjiarenyuan(data);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }

    }

    public void onBackButtonClicked(View view) {

        finish();
    }

    public void onMoreButtonClicked(View view) {
        // Shows the sheet only when initActions added at least one entry.
        if (!ListUtil.isEmpty(actionSheetMenus)) {
            CommandActionSheet.show(this, "", actionSheetMenus);
        }
    }

    private void initUI() {
        // Sets the title from the subclass. Without an event, the early return leaves
        // actionSheetMenus null and never makes the more button visible.
        tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
        tvTitle.setText(getTitleTextId());
        if (historySpotEvent == null) {
            return;
        }
        initActions();

        // Runs only when at least one menu was added, and only shows the more button. The sign and
        // location flags stay as the caller's permission set them, so they are passed on unchanged.
        if (!ListUtil.isEmpty(actionSheetMenus)) {
            btnMore = findViewById(R.id.btn_more);
            btnMore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True when the event is ongoing (status "0") and opinions may be published, or when the
     * current user raised the event and the project has no location yet. User ids compare ignoring
     * case.
     */
    private boolean shouldShowMoreMenus() {
        User currentUser = HostApplication.getApplication().getCurrentUser();
        Project project = HostApplication.getApplication().getCurrentProject();
        User raiseUser = historySpotEvent.getRaisedBy();
        boolean isOngoing = historySpotEvent.getStatus().equals("0");
        boolean canAddOpinion = isOngoing && permission.isCanPublishOpinion();
        boolean canMarkLocation = currentUser.getId().equalsIgnoreCase(raiseUser.getId())
                && StringUtil.isBlank(project.getLocation());
        return canAddOpinion || canMarkLocation;
    }

    private void initDataSource() {
        // Unchecked casts: the extras must hold a container list and a permission. A missing
        // EVENT_TYPE_ID leaves eventTypeId at 0, which skips navigation after a cancel and leaves
        // the log type empty.
        superInfoContainers = (List<ThreeFunctionEventInfoContainer>) getIntent().getSerializableExtra(INTENT_KEY_SUPER_INFO_CONTAINER);
        if (superInfoContainers != null) {
            historySpotEvent = superInfoContainers.get(0).getSpotEvent();
        }
        permission = (ThreeFunctionEventPermission) getIntent().getSerializableExtra(INTENT_KEY_PERMISSION);
        eventTypeId = this.getIntent().getIntExtra("EVENT_TYPE_ID", 0);
        isSimpleProcess = getIntent().getBooleanExtra("INTENT_KEY_IS_SIMPLE_PROCESS", false);
    }

    /**
     * Rebuilds the menu list from scratch. Clearing before adding keeps repeated calls from
     * duplicating entries.
     */
    private void initActions() {
        User currentUser = HostApplication.getApplication().getCurrentUser();
        Project project = HostApplication.getApplication().getCurrentProject();
        User raiseUser = historySpotEvent.getRaisedBy();

        boolean showOpinionMenu, showLocationMenu;
        showOpinionMenu = allowOpinionMenu() && isSimpleProcess && permission.isCanPublishOpinion();

        showLocationMenu = isLocationOperationAllowed() && permission.isCanMarkProjectLocation() && StringUtil.isBlank(project.getLocation());


        actionSheetMenus = ListUtil.getSafeList(actionSheetMenus);
        actionSheetMenus.clear();

        ActionSheetMenu actionSheetMenu;

        // The locate entry is added first, so it sits above the opinion entry when both are
        // present.
        if (showLocationMenu) {
            actionSheetMenu = new ActionSheetMenu(R.string.locate, MenuEventStatus.THREE_FUNCTION_DETAIL_VIEW_MARK_PROJECT_LOCATION, this);
            actionSheetMenus.add(actionSheetMenu);
        }

        if (showOpinionMenu) {
            actionSheetMenu = new ActionSheetMenu(R.string.three_function_add_opinion, MenuEventStatus.THREE_FUNCTION_DETAIL_ADD_OPINION, this);
            actionSheetMenus.add(actionSheetMenu);
        }

    }

    /**
     * Called from the role-users response, so tabs appear only after attendees are parsed. The
     * left fragment is kept in the fragment field.
     */
    private void initTab() {

        indicator = findViewById(R.id.indicator_tabs);
        viewPager = findViewById(R.id.view_pager_content);

        fragment = getLeftFragment();
        Project project = HostApplication.getApplication().getCurrentProject();
        // Project type ids 5, 6 and 7 get no third fragment. Every other type gets the check-order
        // fragment.
        if (project.getTypeid().equals("5") ||
                project.getTypeid().equals("6") ||
                project.getTypeid().equals("7")) {
            indicatorAdapter = new SpotEventDetailTabAdapter(this, getSupportFragmentManager(), getTabNames(), fragment, getRightFragment(), null);

        }else {
            indicatorAdapter = new SpotEventDetailTabAdapter(this, getSupportFragmentManager(), getTabNames(), fragment, getRightFragment(), getCheckOrderDetailFragment());

       }
        new TopIndicatorViewPager(this, indicator, viewPager, indicatorAdapter);

    }

    public List<ThreeFunctionEventInfoContainer> getSuperInfoContainers() {
        return superInfoContainers;
    }

    /**
     * Unregisters first, so this instance stops handling bus events while the next screen starts.
     * It then passes on the same permission and containers and finishes.
     */
    public void gotoInitActivity() {
        EventBusUtil.unregister(this);

        Intent intent = new Intent(this, getInitActivityClass());
        intent.putExtra(INTENT_KEY_PERMISSION, permission);
        intent.putExtra(INTENT_KEY_SUPER_INFO_CONTAINER, (Serializable) superInfoContainers);
        startActivity(intent);
        finish();
    }


    public ThreeFunctionEventPermission getPermission() {
        return permission;
    }


    /**
     * Values 1, 2 and 3 choose the list screen after a cancel and the log type in addOperLog. It
     * is 0 when the extra is missing.
     */
    private int eventTypeId;

    public List<User> getAttendees() {
        return attendees;
    }

    /**
     * Called only with a non-zero eventTypeId. FLAG_ACTIVITY_CLEAR_TOP returns to an existing
     * instance of the chosen screen in the task and removes the activities above it.
     */
    private void gotoProjectListActivity(int eventTypeId) {
        Intent intent = null;
        switch (eventTypeId) {
            case 1:
                intent = new Intent(this, ChartCheckupActivity.class);
                break;
            case 2:
                intent = new Intent(this, SpotReviewAndCommitActivity.class);
                if (isSimpleProcess) {
                    intent.putExtra("INTENT_KEY_IS_SIMPLE_PROCESS", true);
                }

                break;
            case 3:
                intent = new Intent(this, CompletionAcceptActivity.class);
                break;
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }

    /**
     * Sends the request only. The result arrives as GetUsersByRolesDone in onEventMainThread, and
     * the role string comes from the subclass's key.
     */
    private void requestAttendeesInfo() {
        Project project = HostApplication.getApplication().getCurrentProject();
        User user = HostApplication.getApplication().getCurrentUser();
        String roles = ServiceKeys.OperationRoles.getRoles(this.getRolesKey());
        WorkingSpotService.getInstance().getUsersByRoles(roles, project.getEcode());
    }

    /**
     * Flattens the role-to-users map, then folds users with the same id (ignoring case) into their
     * first occurrence. For example, A(x), B(y), A(z) becomes A with description "x,z" and B(y).
     * The merge changes the adapter's User objects in place, and output order follows the map's
     * key order.
     */
    private void parseAttendees(GetRoleUsersResponse response) {
        attendees = new ArrayList<>();
        List<User> attendeesTemp = new ArrayList<>();
        Map<String, List<User>> map = UserByRoleAdapter.getInstance().adapt(response);
        Set<String> keys = map.keySet();

        for (String key : keys) {
            List<User> users = map.get(key);
            for (User user : users) {
                attendeesTemp.add(user);
            }
        }

        // 同一人员拥有多个角色时合并为一条，描述以逗号拼接
        for (int i = 0; i < attendeesTemp.size(); i++) {
            User user = attendeesTemp.get(i);
            String id = user.getId();
            for (int j = i + 1; j < attendeesTemp.size(); j++) {
                User userTemp = attendeesTemp.get(j);
                String idTemp = attendeesTemp.get(j).getId();
                if (id.equalsIgnoreCase(idTemp)) {
                    user.setDescription(user.getDescription() + "," + userTemp.getDescription());
                    // Removing at j and stepping j back keeps the index on the element that slid
                    // into that slot. Later duplicates are gone before the outer loop reaches
                    // them, so each id is added once.
                    attendeesTemp.remove(j);
                    j--;
                }
            }
            attendees.add(user);
        }
    }

    /**
     * Closes the loading dialog and posts a toast aimed at this activity. For a known event type
     * it then returns to that type's list screen.
     */
    private void handleThreeFunctionCancelDoneEvent(ResponseEvent event) {
        LoadingDialogUtil.dismiss();
        EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.cancel_success), this));
        if (eventTypeId != 0) {
            gotoProjectListActivity(eventTypeId);
        }

    }

    private void handleGetUsersByRolesDoneEvent(ResponseEvent event) {
        // Stored for the attendee chooser. Each such response rebuilds attendees and creates a new
        // tab adapter.
        response = (GetRoleUsersResponse) event.getData();
        this.parseAttendees(response);

        initTab();

    }


    private void handleMarkProjectLocationMenuEvent() {
        // Requires GPS. With the mark permission the map opens as operation 4; otherwise it opens
        // as operation 5 with the current project attached.
        if (!CommonUtil.gPSIsOPen(this)) {
            Toast.makeText(JGASpotEventDetailActivity.this, "GPS未开启，请开启GPS操作此功能", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, ProjectMapActivity.class);
        int operationType;
        if (permission.isCanMarkProjectLocation()) {
            operationType = 4;
        } else {
            operationType = 5;
        }
        intent.putExtra("INTENT_KEY_OPERATION_TYPE", operationType);
        if (operationType == 5) {
            Project project = HostApplication.getApplication().getCurrentProject();
            intent.putExtra("INTENT_KEY_DATA", project);
        }
        // The operation type doubles as the request code. Only 4 matches
        // REQUEST_CODE_MARK_LOCATION, so a type-5 result goes to the superclass in
        // onActivityResult.
        startActivityForResult(intent, operationType);
    }


    private void handleSignMenuEvent() {
        handleGenerateSignBarcodeMenuEvent();
    }

    /**
     * Logs the operation, then sends the sign with the current user and last known position. The
     * QR code is shown at once, without waiting for the sign response.
     */
    private void handleGenerateSignBarcodeMenuEvent() {
        addOperLog();
        SpotEventSign spotEventSign = new SpotEventSign(historySpotEvent.getId(),
                HostApplication.getApplication().getCurrentUser(), "", PositionService.getLastLocation());
        WorkingSpotService.getInstance().sign(spotEventSign);
        displaySignBarcode();
    }


    private void handleAddOpinionMenuEvent() {
        Intent intent = new Intent(this, ThreeFunctionSimpleProcessAddOpinionActivity.class);
        intent.putExtra(INTENT_KEY_EVENT, historySpotEvent);
        startActivity(intent);
    }



    private void addOperLog() {
        // The type label comes from eventTypeId. Any value other than 1 to 3 logs an empty type.
        String type = "";
        switch (eventTypeId) {
            case 1:
                type = getString(R.string.menu_name_chart_checkup);
                break;
            case 2:
                type = getString(R.string.menu_name_review_commit);
                break;
            case 3:
                type = getString(R.string.menu_name_completion_accept);
                break;
        }
        User user = HostApplication.getApplication().getCurrentUser();
        String memo = getString(R.string.operation_log_three_function_sign_event);
        LogService.getInstance().addOperLog(user, type, memo);
    }

    private void displaySignBarcode() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Uses the shorter screen side as the QR edge so the code fits in either orientation. An
        // encoding failure is logged and reported by toast.
        int screenWidth = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        try {
            String text = "BARCODE_PREFIX_SIGN_REVIEW_COMMIT" + getSignBarcodeText();
            Bitmap mBitmap = BitmapUtils.createQRCode(text, screenWidth);
            new BarcodeScanDialog(this, mBitmap).show();
        } catch (WriterException e) {
            LogUtil.e(this, e);
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.generate_barcode_fail), this));
        }
    }

    /**
     * On success, stores the location fields plus the current user and project for the later
     * coordinate response, shows a loading dialog and updates the in-memory project location. Type
     * 0 uploads at once with the first point. Other types first convert a center point: the
     * midpoint for two points, otherwise the centroid of the closed ring.
     */
    private void handleMarkProjectLocationDone(boolean isOk, Intent data) {
        if (isOk) {
            String location = data.getStringExtra("INTENT_KEY_PROJECT_LOCATION");
            String locationArea = data.getStringExtra("INTENT_KEY_PROJECT_AREA");
            locationList = (List<String>) data.getSerializableExtra("INTENT_KEY_LOCATION_LIST");
            String coors = data.getStringExtra("INTENT_KEY_COORS");
            locationType = data.getIntExtra("INTENT_KEY_LOCATION_TYPE", 0);
            LoadingDialogUtil.show(this, R.string.review_commit_uploading_project_location);
            double[] areaPoint;

            user = HostApplication.getApplication().getCurrentUser();
            project = HostApplication.getApplication().getCurrentProject();
            project.setLocation(location);

            if (locationType != 0) {
                String coo1 = initcoors(coors);
                // With two points, "10,20 30,40" gives the midpoint 20,30. Otherwise the ring with
                // its first point repeated goes to getCentroid, whose result indexes 0 and 1 are
                // sent for conversion.
                if (locationList.size() == 2) {
                    areaPoint = initTwoPoint(coors);
                } else {
                    areaPoint = DistanceUtil.getCentroid(coo1);
                }
                WorkingSpotService.getInstance().convertCoordinate1(user, String.valueOf(areaPoint[0]),String.valueOf(areaPoint[1]), true);
            } else {
                WorkingSpotService.getInstance().uploadMultiProjectLocation(user,project,locationList,locationType,locationList.get(0));
            }
        } else {
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.map_locate_project_fail), this));
        }
    }

    /**
     * Reads the first two space-separated x,y pairs and averages each axis. Any further points are
     * ignored.
     */
    private double[] initTwoPoint(String coors) {
        String[] coor = coors.split(" ");
        String coor1 = coor[0];
        String coor2 = coor[1];
        String[] point1 = coor1.split(",");
        String[] point2 = coor2.split(",");
        // 两点的中点
        double centerx = (Double.parseDouble(point1[0]) + Double.parseDouble(point2[0]))/2;
        double centery = (Double.parseDouble(point1[1]) + Double.parseDouble(point2[1]))/2;
        return new double[]{centerx,centery};

    }

    /**
     * Ends the upload flow started in handleMarkProjectLocationDone by closing its loading dialog.
     */
    private void handleUploadProjectLocationDoneEvent(ResponseEvent event) {
        LoadingDialogUtil.dismiss();
        EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.review_commit_upload_project_location_success), this));
    }


    /**
     * Closes the point ring by appending the first point. For example, "1,1 2,2 3,1" becomes "1,1
     * 2,2 3,1 1,1".
     */
    private String initcoors(String coors) {
        String[] split = coors.split(" ");
        return coors + " " + split[0];
    }


    /**
     * Payload is the JSON of a sign with no user, followed by "|id" for each involved user, e.g.
     * JSON|u1|u2. With no involved users only the JSON remains.
     */
    private String getSignBarcodeText() {
        SpotEventSign spotEventSign = new SpotEventSign(historySpotEvent.getId(),
                null, "");
        String result = GsonUtil.toJson(spotEventSign);
        List<User> users = historySpotEvent.getInvolvedUsers();
        for (User user : users) {
            result += "|" + user.getId();
        }
        return result;
    }

    private void handleCoorDoneEvent(ResponseEvent event) {
        // Handles the coordinate conversion response using the fields saved by
        // handleMarkProjectLocationDone. A blank result becomes 0.0,0.0. Parsing through Double
        // normalises the numbers, so "116,39" is uploaded as "116.0,39.0".
        TransformResponse response = (TransformResponse) event.getData();
        String coordinate = response.getCoor();
        if (StringUtil.isBlank(coordinate)) {
            coordinate = "0.0,0.0";
        }
        String[] splitCoor = coordinate.split(",");
        double x = Double.valueOf(splitCoor[0]);
        double y = Double.valueOf(splitCoor[1]);
        String coors = x+","+y;
        WorkingSpotService.getInstance().uploadMultiProjectLocation(user,project,locationList,locationType,coors);
    }

    private void handleGetConvertDonEvent(ResponseEvent event) {
        // Same upload as handleCoorDoneEvent, but reached through the other conversion event and
        // using another library's blank check.
        TransformResponse response = (TransformResponse) event.getData();
        String coordinate = response.getCoor();
        if (com.z3app.android.util.StringUtil.isBlank(coordinate)) {
            coordinate = "0.0,0.0";
        }
        String[] splitCoor = coordinate.split(",");
        double x = Double.valueOf(splitCoor[0]);
        double y = Double.valueOf(splitCoor[1]);
        WorkingSpotService.getInstance().uploadMultiProjectLocation(user,project,locationList,locationType,x+","+y);

    }



    @Override
    public void onEventMainThread(UIEvent event) {
        // Shows only toast events aimed at this instance with non-empty text, since other screens
        // post to the same bus.
        if (event.getId() == UIEventStatus.TOAST && event.isForTarget(this)) {
            if (!TextUtils.isEmpty(event.getMessage())) {
                ToastUtil.showShort(this, event.getMessage());
            }
        }
    }

    @Override
    public void onEventMainThread(ResponseEvent event) {
        // Any failed response, whatever its id, closes the loading dialog and toasts the server
        // message before the switch is reached.
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(this, event.getMessage());
            return;
        }
        switch (event.getId()) {
            case ResponseEventStatus.THREE_FUNCTION_CANCEL:
                handleThreeFunctionCancelDoneEvent(event);
                break;
            case ResponseEventStatus.GetUsersByRolesDone:
                handleGetUsersByRolesDoneEvent(event);
                break;


            case ResponseEventStatus.THREE_FUNCTION_UPLOAD_PROJECT_LOCATION:
                handleUploadProjectLocationDoneEvent(event);
                break;
            case ResponseEventStatus.MAP_COOR_DONE_EVENT://坐标转换
                handleCoorDoneEvent(event);
                break;
            case ResponseEventStatus.MAP_CONVERT_2_GPS_LOCATION_2://坐标转换
                handleGetConvertDonEvent(event);
                break;
            case ResponseEventStatus.MY_PROJECTS_GET_PROJECT_MORE_INFO://人员列表
                handleGetMenListEvent(event);
                break;

            default:
                break;
        }

    }
    /**
     * Sends the chooser the role-users response kept from GetUsersByRolesDone along with the
     * project's men list. Pre-selected attendees are the senders of replies on each ongoing event
     * (status "0") raised by the current user.
     */
    private void handleGetMenListEvent(ResponseEvent event) {
        GetProjectMoreInfoResponse proMoreInfoResponse = (GetProjectMoreInfoResponse) event.getData();
        ProjectMoreInfo contract = proMoreInfoResponse.getContract();
        List<Man> menList = contract.getMenList();
        Intent intent = new Intent(this, AthreeFunctionChooseActivity.class);
        intent.putExtra("INTENT_KEY_ATTENDEE_DATA", response);
        intent.putExtra("INTENT_KEY_MAN_LIST", (Serializable) menList);
        List<User> chosenAttendees = new ArrayList<>();
        user = HostApplication.getApplication().getCurrentUser();
        for (ThreeFunctionEventInfoContainer c : superInfoContainers) {
            if (c.getSpotEvent().getRaisedBy().getId().equals(user.getId())
                    && "0".equalsIgnoreCase(c.getSpotEvent().getStatus())) {
                List<SpotEventInvitationReply> replies = c.getReplies();
                for (SpotEventInvitationReply s : replies) {
                    chosenAttendees.add(s.getFrom());
                }
            }
        }
        intent.putExtra("INTENT_KEY_CHOOSED_ATTENDEES_DATA", (Serializable) chosenAttendees);
        startActivityForResult(intent, REQUEST_CODE_ADD_PEOPLE);
    }

    /**
     * Adds the chosen users to each ongoing event. The first ongoing event raised by someone else
     * stops the loop with a toast, so requests for earlier events may already have been sent. Each
     * request copies type, time, location and comments, with the current user as raiser and the
     * chosen users as involved. Success toasts and closes this screen.
     */
    private void tianjiarenyuan(Intent data) {
        List<User> chosenAttendees = (List<User>) data.getSerializableExtra("INTENT_KEY_CHOOSED_ATTENDEES_DATA");
        Project project = HostApplication.getApplication().getCurrentProject();
        User user = HostApplication.getApplication().getCurrentUser();
        ThreeFunctionEvent spotEvent = new ThreeFunctionEvent();
        for (ThreeFunctionEventInfoContainer c : superInfoContainers) {
            if ("0".equalsIgnoreCase(c.getSpotEvent().getStatus())) {
                if (!c.getSpotEvent().getRaisedBy().getId().equals(user.getId())) {
                    Toast.makeText(JGASpotEventDetailActivity.this, "只有发起人有添加权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                spotEvent.setType(c.getSpotEvent().getType());
                spotEvent.setProject(project);
                spotEvent.setRequiredTime(c.getSpotEvent().getRequiredTime());
                spotEvent.setLocation(c.getSpotEvent().getLocation());
                spotEvent.setComments(c.getSpotEvent().getComments());
                spotEvent.setRaisedBy(user);
                spotEvent.setInvolvedUsers(chosenAttendees);

                try {
                    Observable<RServerResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL)
                            .addPeople(spotEvent.getProject().getId(),
                                    spotEvent.getType(),
                                    spotEvent.getRequiredTime(),
                                    spotEvent.getLocation(),
                                    spotEvent.getComments(),
                                    spotEvent.getRaisedBy().getRealName(),
                                    spotEvent.getRaisedBy().getId(),
                                    getAttendees(spotEvent),
                                    "");
                    ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<RServerResponse>() {

                        @Override
                        public void onHandleError(String errorInfo) {
                            Toast.makeText(JGASpotEventDetailActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(RServerResponse rServerResponse) {
                            Toast.makeText(JGASpotEventDetailActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                            JGASpotEventDetailActivity.this.finish();
                        }
                    });


                } catch (Exception e) {
                    Toast.makeText(JGASpotEventDetailActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

        }
    }



    /**
     * Builds JSON array text through List.toString over the objects, e.g. [{"userid":"u1",...},
     * {...}] with ", " between entries. An empty list gives [].
     */
    private String getAttendees(ThreeFunctionEvent spotEvent) throws JSONException {
        List<JSONObject> usersJson = new ArrayList<>();
        List<User> users = spotEvent.getInvolvedUsers();
        for (User user : users) {
            JSONObject json = new JSONObject();
            json.put("userid", user.getId());
            json.put("username", user.getRealName());
            json.put("usertype", user.getType());
            usersJson.add(json);
        }
        return usersJson.toString();
    }

    public void onEventMainThread(MenuEvent event) {
        // Dispatches action-sheet choices, and each handled case closes the sheet after starting
        // its action.
        switch (event.getId()) {

            case MenuEventStatus.THREE_FUNCTION_DETAIL_VIEW_MARK_PROJECT_LOCATION:
                handleMarkProjectLocationMenuEvent();
                CommandActionSheet.dismiss();
                break;
            case MenuEventStatus.THREE_FUNCTION_DETAIL_VIEW_SIGN:
                handleSignMenuEvent();
                CommandActionSheet.dismiss();
                break;
            case MenuEventStatus.THREE_FUNCTION_DETAIL_ADD_OPINION:
                handleAddOpinionMenuEvent();
                CommandActionSheet.dismiss();
                break;
            default:
                break;
        }
    }

    public boolean isSimpleProcess() {
        return isSimpleProcess;
    }
}
