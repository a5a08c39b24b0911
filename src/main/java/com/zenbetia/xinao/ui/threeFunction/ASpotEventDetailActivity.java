/*
 * Base activity for the detail screen of one or more three-function spot events, driven by
 * EventBus events. onCreate registers for events and reads the event containers, permission, event
 * type id and simple-process flag from the Intent, then builds the action-sheet menu. onResume
 * requests role users while no attendees are known, and the tab pager is built only after that
 * response has been parsed into merged attendees. Action-sheet items lead to marking the project
 * location, adding an opinion or showing a sign QR code. A project-info response opens a people
 * chooser (request 136), whose result is posted to the server with addPeople.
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
 * Subclasses supply the title, tab names and fragments, the roles key, the init activity and
 * whether location marking is allowed; everything else, including event handling, lives here.
 */
public abstract class ASpotEventDetailActivity extends ABasePhotoOperationActivity {
    protected boolean isjsjd = false;
    /**
     * Intent keys read in initDataSource and written again by gotoInitActivity, so the init
     * activity receives the same permission and container list under the same names.
     */
    public static final String INTENT_KEY_SUPER_INFO_CONTAINER = "INTENT_KEY_SUPER_INFO_CONTAINER";
    public static final String INTENT_KEY_PERMISSION = "INTENT_KEY_PERMISSION";
    public static final String INTENT_KEY_EVENT = "INTENT_KEY_EVENT";

    protected TextView tvTitle;

    private View btnMore;
    private FixedIndicatorView indicator;

    private SViewPager viewPager;
    private List<ActionSheetMenu> actionSheetMenus;

    /**
     * Deserialized from the launching Intent. Its first element supplies historySpotEvent, and its
     * size picks the add-people path in onActivityResult.
     */
    protected List<ThreeFunctionEventInfoContainer> superInfoContainers;
    protected ThreeFunctionEventPermission permission;
    protected List<User> attendees;
    IndicatorViewPager.IndicatorFragmentPagerAdapter indicatorAdapter;
    /**
     * The left fragment is kept in a field so the tab adapter and any later caller share the same
     * instance.
     */
    AInviteDetailFragment fragment;

    /**
     * Read from the "INTENT_KEY_IS_SIMPLE_PROCESS" extra, false by default; it gates the opinion
     * menu and is forwarded to SpotReviewAndCommitActivity.
     */
    protected boolean isSimpleProcess;//是否是简单流程

    /**
     * Null when the Intent carries no container list; initUI then stops right after setting the
     * title, so no menu is built.
     */
    private ThreeFunctionEvent historySpotEvent;
    /**
     * locationList, locationType, user and project are filled by handleMarkProjectLocationDone and
     * read again by the coordinate-response handlers, which run later and need the same values for
     * the upload.
     */
    private List<String> locationList;
    private int locationType;
    private User user;
    /**
     * Kept after parseAttendees so handleGetMenListEvent can pass it to the chooser as
     * INTENT_KEY_ATTENDEE_DATA; it stays null until the role-users response arrives.
     */
    public GetRoleUsersResponse response;
    /**
     * Values 1, 2 and 3 select chart checkup, review-and-commit and completion acceptance in both
     * gotoProjectListActivity and addOperLog; the default 0 skips navigation after a cancel.
     */
    private int eventTypeId;
    public Project project;

    /**
     * Combined in initActions with the permission flag and a blank project location to decide
     * whether the locate menu item appears.
     */
    protected abstract boolean isLocationOperationAllowed();

    /**
     * Mapped through ServiceKeys.OperationRoles.getRoles to the role list sent when requesting
     * attendees.
     */
    protected abstract String getRolesKey();

    protected abstract AInviteDetailFragment getLeftFragment();

    protected abstract ASpotEventDetailFragment getRightFragment();

    /**
     * Used as the third tab, except for projects whose type id is "5", "6" or "7", where the
     * adapter gets null instead.
     */
    protected abstract CheckOrderDetailFragment getCheckOrderDetailFragment();

    protected abstract int getTitleTextId();

    protected abstract List<String> getTabNames();

    /**
     * Started by gotoInitActivity.
     */
    protected abstract Class<? extends Activity> getInitActivityClass();

    /**
     * Default false, so the opinion menu stays hidden unless a subclass overrides this and both
     * isSimpleProcess and the publish-opinion permission hold.
     */
    protected boolean allowOpinionMenu() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aspotevent_detail_tab);
        // Registered before any request is made so the role-users and other responses reach this
        // activity; initDataSource must run before initUI because initUI reads historySpotEvent
        // and permission.
        EventBusUtil.register(this);
        initDataSource();

        initUI();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // attendees stays null until parseAttendees runs, so the request repeats on each resume
        // until a non-empty result has been parsed. The tabs are built only in that response
        // handler.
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
        // Request code 4 matches operationType 4 from handleMarkProjectLocationMenuEvent; results
        // for operationType 5 fall through to super. Code 136 comes from handleGetMenListEvent,
        // and a null data Intent is ignored. With exactly one container, tianjiarenyuan1 sends the
        // existing event id; otherwise tianjiarenyuan sends an empty id.
        switch (requestCode) {
            case 4:
                handleMarkProjectLocationDone(resultCode == RESULT_OK, data);
                break;
            case 136:
                if (null != data) {
                    if (superInfoContainers.size() == 1) {
                        tianjiarenyuan1(data);

                    } else {
                        tianjiarenyuan(data);
                    }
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
        // A null or empty menu list shows no sheet at all.
        if (!ListUtil.isEmpty(actionSheetMenus)) {
            CommandActionSheet.show(this, "", actionSheetMenus);
        }
    }

    private void initUI() {
        tvTitle = findViewById(R.id.tv_title);
        // The title is set before the early return, so it shows even when no event was supplied.
        tvTitle.setText(getTitleTextId());

        if (historySpotEvent == null) {
            return;
        }

        // Menus are computed first, so their visibility follows the permission as received. When
        // any menu exists, both flags are then forced true, which means a menu-triggered location
        // action always takes operationType 4.
        initActions();
        if (!ListUtil.isEmpty(actionSheetMenus)) {
            btnMore = findViewById(R.id.btn_more);
            btnMore.setVisibility(View.VISIBLE);
            permission.setCanRequireSign(true);
            permission.setCanMarkProjectLocation(true);
        }
    }

    /**
     * True when the event status is "0" and opinions may be published, or when the current user
     * raised the event (ids compared ignoring case) and the project has no location yet.
     */
    private boolean shouldShowMoreMenus() {
        User currentUser = HostApplication.getApplication().getCurrentUser();

        Project project = HostApplication.getApplication().getCurrentProject();
        User raiseUser = historySpotEvent.getRaisedBy();
        boolean isOngoing = historySpotEvent.getStatus().equals("0");
        return (isOngoing && permission.isCanPublishOpinion())
                || (currentUser.getId().equalsIgnoreCase(raiseUser.getId()) && StringUtil.isBlank(project.getLocation()));
    }


    private void initDataSource() {
        // Unchecked cast of the serialized extra; a missing extra leaves the list null. get(0)
        // needs a non-empty list whenever it is present.
        superInfoContainers = (List<ThreeFunctionEventInfoContainer>) getIntent()
                .getSerializableExtra(INTENT_KEY_SUPER_INFO_CONTAINER);
        if (superInfoContainers != null) {
            historySpotEvent = superInfoContainers.get(0).getSpotEvent();
        }
        permission = (ThreeFunctionEventPermission) getIntent().getSerializableExtra(INTENT_KEY_PERMISSION);
        eventTypeId = getIntent().getIntExtra("EVENT_TYPE_ID", 0);
        isSimpleProcess = getIntent().getBooleanExtra("INTENT_KEY_IS_SIMPLE_PROCESS", false);
    }

    private void initActions() {
        HostApplication.getApplication().getCurrentUser();

        Project project = HostApplication.getApplication().getCurrentProject();
        historySpotEvent.getRaisedBy();

        // The opinion item needs the subclass opt-in, the simple process and the publish
        // permission; the locate item needs the subclass check, the mark-location permission and a
        // blank project location.
        boolean showOpinionMenu = allowOpinionMenu()
                && isSimpleProcess && permission.isCanPublishOpinion();
        boolean showLocationMenu = isLocationOperationAllowed() && permission.isCanMarkProjectLocation()
                && StringUtil.isBlank(project.getLocation());

        // getSafeList followed by clear lets repeated calls rebuild the list instead of appending
        // duplicates; locate is added before opinion, which fixes their order in the sheet.
        actionSheetMenus = ListUtil.getSafeList(actionSheetMenus);
        actionSheetMenus.clear();
        ActionSheetMenu actionSheetMenu = null;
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
     * Called only from the role-users response handler, after attendees are parsed, so the
     * fragments can read getAttendees.
     */
    private void initTab() {
        indicator = findViewById(R.id.indicator_tabs);
        viewPager = findViewById(R.id.view_pager_content);
        fragment = getLeftFragment();
        Project project = HostApplication.getApplication().getCurrentProject();
        // Project type ids "5", "6" and "7" get no check-order fragment.
        if(project.getTypeid().equals("5")||project.getTypeid().equals("6")||project.getTypeid().equals("7")){
            indicatorAdapter = new SpotEventDetailTabAdapter(this, getSupportFragmentManager(),
                    getTabNames(),fragment, getRightFragment(),null);

        }else {
            indicatorAdapter = new SpotEventDetailTabAdapter(this, getSupportFragmentManager(),
                    getTabNames(), fragment, getRightFragment(), getCheckOrderDetailFragment());
        }
        new TopIndicatorViewPager(this, indicator, viewPager,
                indicatorAdapter);

        // Swiping is disabled so pages change only through the indicator, and the offscreen limit
        // equals the page count so every tab stays alive.
        viewPager.setCanScroll(false);
        viewPager.setOffscreenPageLimit(indicatorAdapter.getCount());
    }

    public List<ThreeFunctionEventInfoContainer> getSuperInfoContainers() {
        return superInfoContainers;
    }

    public void gotoInitActivity() {
        // Unregistering first stops this instance from handling further events before it is
        // replaced by the init activity.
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

    public List<User> getAttendees() {
        return attendees;
    }

    private void gotoProjectListActivity(int eventTypeId) {
        Intent intent = null;
        // Only ids 1, 2 and 3 map to an activity. FLAG_ACTIVITY_CLEAR_TOP brings an existing
        // instance of the target forward and clears the activities above it.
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

    private void requestAttendeesInfo() {
        // The call does not return the users; they arrive later as a GetUsersByRolesDone1
        // ResponseEvent.
        Project project = HostApplication.getApplication().getCurrentProject();
        HostApplication.getApplication().getCurrentUser();
        String roles = ServiceKeys.OperationRoles.getRoles(getRolesKey());
        WorkingSpotService.getInstance().getUsersByRoles1(roles, project.getEcode());
    }

    /**
     * Flattens the role-to-users map into one list, then merges entries whose ids are equal
     * ignoring case by joining their descriptions with commas. For example, A with "X", then B,
     * then A with "Y" gives A with "X,Y", followed by B. The first occurrence is kept and mutated
     * in place.
     */
    private void parseAttendees(GetRoleUsersResponse response) {
        attendees = new ArrayList<>();
        List<User> attendeesTemp = new ArrayList<>();
        Map<String, List<User>> userByRoles = UserByRoleAdapter.getInstance().adapt(response);
        Set<String> roles = userByRoles.keySet();
        for (String role : roles) {
            List<User> users = userByRoles.get(role);
            for (User user : users) {
                attendeesTemp.add(user);
            }
        }
        //如果人员相同roles叠加
        for (int i = 0; i < attendeesTemp.size(); i++) {
            User user = attendeesTemp.get(i);
            String id1 = user.getId();
            for (int j = i + 1; j < attendeesTemp.size(); j++) {
                User user1 = attendeesTemp.get(j);
                String id2 = attendeesTemp.get(j).getId();
                if (id1.equalsIgnoreCase(id2)) {
                    user.setDescription(user.getDescription() + "," + user1.getDescription());
                    // After remove(j) the later items shift left, so j-- makes the loop re-examine
                    // the element that moved into slot j.
                    attendeesTemp.remove(j);
                    j--;
                }
            }
            attendees.add(user);
        }
    }

    private void handleThreeFunctionCancelDoneEvent(ResponseEvent event) {
        // A toast event is posted aimed at this activity, then ACTIVITY_FINISH_JG is broadcast so
        // listening screens can close.
        LoadingDialogUtil.dismiss();
        EventBusUtil.post(new UIEvent(UIEventStatus.TOAST,
                getString(R.string.cancel_success), this));

        if (eventTypeId != 0)
            gotoProjectListActivity(eventTypeId);
        EventBusUtil.post(new UIEvent(UIEventStatus.ACTIVITY_FINISH_JG));
    }

    private void handleGetUsersByRolesDoneEvent(ResponseEvent event) {
        // The response is stored as well as parsed, because the chooser launched later needs it.
        response = (GetRoleUsersResponse) event.getData();
        parseAttendees(response);

        initTab();
    }

    private void handleMarkProjectLocationMenuEvent() {
        // Without GPS nothing is started. Otherwise the operation type doubles as the request
        // code, and only type 5 also sends the current project.
        if (!CommonUtil.gPSIsOPen(this)) {
            Toast.makeText(this, "GPS未开启，请开启GPS操作此功能", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, ProjectMapActivity.class);
        int operationType = permission.isCanMarkProjectLocation() ? 4 : 5;
        intent.putExtra("INTENT_KEY_OPERATION_TYPE", operationType);
        if (operationType == 5) {
            Project project = HostApplication.getApplication().getCurrentProject();
            intent.putExtra("INTENT_KEY_DATA", project);
        }
        startActivityForResult(intent, operationType);
    }

    private void handleSignMenuEvent() {

        // 生成二维码
        handleGenerateSignBarcodeMenuEvent();

    }


    private void handleGenerateSignBarcodeMenuEvent() {
        // The operation is logged and the sign request sent with the current user and last known
        // position, and the QR code is shown at once without waiting for the sign response.
        addOperLog();
        SpotEventSign sign = new SpotEventSign(historySpotEvent.getId(),HostApplication.getApplication().getCurrentUser(), "", PositionService.getLastLocation());
        WorkingSpotService service = WorkingSpotService.getInstance();
        service.sign(sign);
        displaySignBarcode();

    }

    private void handleAddOpinionMenuEvent() {
        Intent intent = new Intent(this, ThreeFunctionSimpleProcessAddOpinionActivity.class);
        intent.putExtra(INTENT_KEY_EVENT, historySpotEvent);
        startActivity(intent);
    }

    /**
     * For type ids other than 1 to 3, the operation type stays an empty string.
     */
    private void addOperLog() {
        String operType = "";
        switch (eventTypeId) {
            case 1:
                operType += getString(R.string.menu_name_chart_checkup);
                break;
            case 2:
                operType += getString(R.string.menu_name_review_commit);
                break;
            case 3:
                operType += getString(R.string.menu_name_completion_accept);
                break;
        }
        User user = HostApplication.getApplication().getCurrentUser();
        String message = getString(R.string.operation_log_three_function_sign_event);
        LogService.getInstance().addOperLog(user, operType, message);
    }

    private void displaySignBarcode() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // The QR side is the smaller screen dimension so the square fits in either orientation. An
        // encoding failure is logged and posted as a toast aimed at this activity.
        int qrCodeDimenison = Math.min(metrics.widthPixels, metrics.heightPixels);
        try {
            String text = "BARCODE_PREFIX_SIGN_REVIEW_COMMIT" + getSignBarcodeText();
            Bitmap bitmap = BitmapUtils.createQRCode(text, qrCodeDimenison);
            new BarcodeScanDialog(this, bitmap).show();
        } catch (WriterException e) {
            LogUtil.e(this, e);
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.generate_barcode_fail), this));
        }
    }


    /**
     * On success the chosen location is written to the current project before the upload. A
     * nonzero locationType triggers a coordinate conversion, and the upload is left to the
     * conversion handlers below; locationType 0 uploads directly with the first list entry. A
     * cancelled or failed pick only shows a toast.
     */
    private void handleMarkProjectLocationDone(boolean isSuccess, Intent data) {
        if (isSuccess) {
            String location = data.getStringExtra("INTENT_KEY_PROJECT_LOCATION");
            data.getStringExtra("INTENT_KEY_PROJECT_AREA");
            locationList = (List<String>) data.getSerializableExtra("INTENT_KEY_LOCATION_LIST");
            String coors = data.getStringExtra("INTENT_KEY_COORS");
            locationType = data.getIntExtra("INTENT_KEY_LOCATION_TYPE", 0);
            LoadingDialogUtil.show(this, R.string.review_commit_uploading_project_location);
            user = HostApplication.getApplication().getCurrentUser();
            project = HostApplication.getApplication().getCurrentProject();
            project.setLocation(location);
            if (locationType != 0) {
                String coo1 = initcoors(coors);
                double[] centroid;
                // Two points use their midpoint from the raw string. Otherwise the closed ring
                // from initcoors goes to DistanceUtil.getCentroid.
                if (locationList.size() == 2) {
                    centroid = initTwoPoint(coors);
                } else {
                    centroid = DistanceUtil.getCentroid(coo1);
                }
                WorkingSpotService.getInstance().convertCoordinate1(user, String.valueOf(centroid[0]), String.valueOf(centroid[1]), true);
            } else {
                WorkingSpotService.getInstance().uploadMultiProjectLocation(user, project, locationList, locationType, locationList.get(0));
            }
        } else {
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.map_locate_project_fail), this));
        }
    }

    /***
     * 计算字符串中前两个经纬度点的中点
     * @param coors
     * @return
     */
    private double[] initTwoPoint(String coors) {
        // Only the first two space-separated "x,y" pairs are read. For example, "116.0,39.0
        // 118.0,41.0" gives {117.0, 40.0}; fewer than two pairs throws.
        String[] coor = coors.split(" ");
        String coor1 = coor[0];
        String coor2 = coor[1];
        String[] point1 = coor1.split(",");
        String[] point2 = coor2.split(",");
        double centerx = (Double.parseDouble(point1[0]) + Double.parseDouble(point2[0])) / 2;
        double centery = (Double.parseDouble(point1[1]) + Double.parseDouble(point2[1])) / 2;
        return new double[]{centerx, centery};
    }

    private void handleUploadProjectLocationDoneEvent(ResponseEvent event) {
        // Hides the loading dialog shown in handleMarkProjectLocationDone and posts a success
        // toast.
        LoadingDialogUtil.dismiss();
        EventBusUtil.post(new UIEvent(UIEventStatus.TOAST,
                getString(R.string.review_commit_upload_project_location_success), this));
    }


    /**
     * 在坐标串末尾追加第一个点，使其首尾闭合
     *
     * @return
     */
    private String initcoors(String coors) {
        // For example, "1,2 3,4 5,6" becomes "1,2 3,4 5,6 1,2".
        String[] split = coors.split(" ");
        return coors + " " + split[0];
    }


    private String getSignBarcodeText() {
        // The QR text is the sign JSON (event id, no user, empty string) followed by "|" and each
        // involved user's id, as in json|u1|u2; with no involved users it is just the JSON.
        SpotEventSign sign = new SpotEventSign(historySpotEvent.getId(), null, "");

        String result = GsonUtil.toJson(sign);
        for (User user : historySpotEvent.getInvolvedUsers()) {
            result += "|" + user.getId();
        }

        return result;
    }

    private void handleCoorDoneEvent(ResponseEvent event) {
        // A blank result is treated as "0.0,0.0". The parts are parsed and re-joined, so "116,39"
        // is uploaded as "116.0,39.0", together with the user, project, list and type stored
        // earlier.
        TransformResponse response = (TransformResponse) event.getData();
        String coordinate = response.getCoor();
        if (StringUtil.isBlank(coordinate)) {
            coordinate = "0.0,0.0";
        }
        String[] xy = coordinate.split(",");
        double x = Double.valueOf(xy[0]);
        double y = Double.valueOf(xy[1]);
        String coors = x + "," + y;
        WorkingSpotService.getInstance().uploadMultiProjectLocation(user, project, locationList, locationType, coors);
    }

    private void handleGetConvertDonEvent(ResponseEvent event) {
        // Same handling as handleCoorDoneEvent for the other conversion response, using a
        // different StringUtil for the blank check.
        TransformResponse response = (TransformResponse) event.getData();
        String coordinate = response.getCoor();
        if (com.z3app.android.util.StringUtil.isBlank(coordinate)) {
            coordinate = "0.0,0.0";
        }
        String[] xy = coordinate.split(",");
        double x = Double.valueOf(xy[0]);
        double y = Double.valueOf(xy[1]);
        WorkingSpotService.getInstance().uploadMultiProjectLocation(user, project, locationList, locationType, x + "," + y);
    }


    @Override
    public void onEventMainThread(UIEvent event) {
        // Toasts aimed at another target, or with an empty message, are dropped; other UI event
        // ids are ignored here.
        if (event.getId() == UIEventStatus.TOAST) {
            if (event.isForTarget(this) && !TextUtils.isEmpty(event.getMessage())) {
                ToastUtil.showShort(this, event.getMessage());
            }
            return;
        }
    }

    @Override
    public void onEventMainThread(ResponseEvent event) {
        // Any failed response, whatever its id, hides the loading dialog and shows the server
        // message, so the handlers below see only successful events.
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(this, event.getMessage());
            return;
        }

        switch (event.getId()) {
            case ResponseEventStatus.THREE_FUNCTION_CANCEL:
                handleThreeFunctionCancelDoneEvent(event);
                break;
            case ResponseEventStatus.GetUsersByRolesDone1:
                handleGetUsersByRolesDoneEvent(event);
                break;
            case ResponseEventStatus.THREE_FUNCTION_UPLOAD_PROJECT_LOCATION:
                handleUploadProjectLocationDoneEvent(event);
                break;
            //推送添加人员
            case ResponseEventStatus.MY_PROJECTS_GET_PROJECT_MORE_INFO:
                handleGetMenListEvent(event);
                break;
            case ResponseEventStatus.MAP_COOR_DONE_EVENT:
                handleCoorDoneEvent(event);
                break;
            case ResponseEventStatus.MAP_CONVERT_2_GPS_LOCATION_2:
                handleGetConvertDonEvent(event);
                break;
        }
    }

    private void handleGetMenListEvent(ResponseEvent event) {
        // Opens the people chooser with the project's men list, the stored role-users response
        // and, as preselected people, the reply senders of every container the current user raised
        // that still has status "0".
        GetProjectMoreInfoResponse proMoreInfoResponse = (GetProjectMoreInfoResponse) event.getData();
        ProjectMoreInfo contract = proMoreInfoResponse.getContract();
        List<Man> menList = contract.getMenList();
        Intent intent = new Intent(this, AthreeFunctionChooseActivity.class);
        intent.putExtra("tiao", "9");
        intent.putExtra("INTENT_KEY_ATTENDEE_DATA", response);
        intent.putExtra("INTENT_KEY_MAN_LIST", (Serializable) menList);
        List<User> chosenAttendees = new ArrayList<>();
        user = HostApplication.getApplication().getCurrentUser();
        for (ThreeFunctionEventInfoContainer c : superInfoContainers) {
            if (c.getSpotEvent().getRaisedBy().getId().equals(user.getId()) && "0".equalsIgnoreCase(c.getSpotEvent().getStatus())) {
                List<SpotEventInvitationReply> replies = c.getReplies();
                for (SpotEventInvitationReply s : replies) {
                    chosenAttendees.add(s.getFrom());
                }
            }
        }

        intent.putExtra("INTENT_KEY_CHOOSED_ATTENDEES_DATA", (Serializable) chosenAttendees);
        startActivityForResult(intent, 136);
    }

    private void tianjiarenyuan(Intent data) {
        // Each container with status "0" triggers its own addPeople call. The first such container
        // raised by someone else shows a toast and returns, but requests already sent for earlier
        // containers are not withdrawn. A success toast finishes the activity.
        List<User> chosenAttendees = (List<User>) data.getSerializableExtra("INTENT_KEY_CHOOSED_ATTENDEES_DATA");
        Project project = HostApplication.getApplication().getCurrentProject();
        User user = HostApplication.getApplication().getCurrentUser();
        ThreeFunctionEvent spotEvent = new ThreeFunctionEvent();
        for (ThreeFunctionEventInfoContainer c : superInfoContainers) {
            if ("0".equalsIgnoreCase(c.getSpotEvent().getStatus())) {
                if (!c.getSpotEvent().getRaisedBy().getId().equals(user.getId())) {
                    Toast.makeText(this, "只有发起人有添加权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                spotEvent.setType(c.getSpotEvent().getType());
                spotEvent.setProject(project);
                spotEvent.setRequiredTime(c.getSpotEvent().getRequiredTime());
                spotEvent.setLocation(c.getSpotEvent().getLocation());
                spotEvent.setComments(c.getSpotEvent().getComments());
                spotEvent.setRaisedBy(user);
                spotEvent.setInvolvedUsers(chosenAttendees);
                // Exceptions thrown while building the request, such as a JSONException from
                // getAttendees, show the failure toast instead of propagating.
                try {
                    Observable<RServerResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL)
                            .addPeople(spotEvent.getProject().getId(), spotEvent.getType(), spotEvent.getRequiredTime(), spotEvent.getLocation(), spotEvent.getComments(), spotEvent.getRaisedBy().getRealName(), spotEvent.getRaisedBy().getId(), getAttendees(spotEvent), "");
                    ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<RServerResponse>() {
                        @Override
                        public void onHandleError(String errorInfo) {
                            Toast.makeText(ASpotEventDetailActivity.this, "添加失败", Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onNext(RServerResponse rServerResponse) {
                            Toast.makeText(ASpotEventDetailActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                } catch (Exception e) {
                    Toast.makeText(this, "添加失败", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }
    }

    private void tianjiarenyuan1(Intent data) {
        // Same flow as tianjiarenyuan, except the container's event id is copied and sent as the
        // last addPeople argument.
        List<User> chosenAttendees = (List<User>) data.getSerializableExtra("INTENT_KEY_CHOOSED_ATTENDEES_DATA");
        Project project = HostApplication.getApplication().getCurrentProject();
        User user = HostApplication.getApplication().getCurrentUser();
        ThreeFunctionEvent spotEvent = new ThreeFunctionEvent();
        for (ThreeFunctionEventInfoContainer c : superInfoContainers) {
            if ("0".equalsIgnoreCase(c.getSpotEvent().getStatus())) {
                if (!c.getSpotEvent().getRaisedBy().getId().equals(user.getId())) {
                    Toast.makeText(this, "只有发起人有添加权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                spotEvent.setType(c.getSpotEvent().getType());
                spotEvent.setProject(project);
                spotEvent.setRequiredTime(c.getSpotEvent().getRequiredTime());
                spotEvent.setLocation(c.getSpotEvent().getLocation());
                spotEvent.setComments(c.getSpotEvent().getComments());
                spotEvent.setRaisedBy(user);
                spotEvent.setInvolvedUsers(chosenAttendees);
                spotEvent.setId(c.getSpotEvent().getId());
                try {
                    Observable<RServerResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL)
                            .addPeople(spotEvent.getProject().getId(), spotEvent.getType(), spotEvent.getRequiredTime(), spotEvent.getLocation(), spotEvent.getComments(), spotEvent.getRaisedBy().getRealName(), spotEvent.getRaisedBy().getId(), getAttendees(spotEvent), spotEvent.getId());
                    ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<RServerResponse>() {
                        @Override
                        public void onHandleError(String errorInfo) {
                            Toast.makeText(ASpotEventDetailActivity.this, "添加失败", Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onNext(RServerResponse rServerResponse) {
                            Toast.makeText(ASpotEventDetailActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                } catch (Exception e) {
                    Toast.makeText(this, "添加失败", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }


    }

    /**
     * Serializes the involved users as a JSON array of objects with userid, username and usertype;
     * one user yields a one-element array.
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
        // Each handled item runs its action and then closes the sheet; unknown ids leave the sheet
        // open.
        switch (event.getId()) {
            case MenuEventStatus.THREE_FUNCTION_DETAIL_VIEW_SIGN:
                handleSignMenuEvent();
                CommandActionSheet.dismiss();
                break;
            case MenuEventStatus.THREE_FUNCTION_DETAIL_VIEW_MARK_PROJECT_LOCATION:
                handleMarkProjectLocationMenuEvent();
                CommandActionSheet.dismiss();
                break;
            case MenuEventStatus.THREE_FUNCTION_DETAIL_ADD_OPINION:
                handleAddOpinionMenuEvent();
                CommandActionSheet.dismiss();
                break;
        }
    }

    public boolean isSimpleProcess() {
        return isSimpleProcess;
    }

}
