/*
 * Shows a two-tab detail screen for a completion-acceptance record. onCreate reads the intent
 * extras and registers with the event bus. Each resume with no attendees asks WorkingSpotService
 * for users by role, and the answer arrives later as a ResponseEvent. The GetUsersByRolesDone
 * response is stored, merged into an attendee list with duplicates removed, and only then are the
 * tabs and pager built. The tab fragments can read this state through the public fields and
 * getters.
 */
package com.zenbetia.xinao.ui.completionAccept;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ServiceKeys;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.permission.ThreeFunctionEventPermission;
import com.zenbetia.xinao.model.business.spot.event.ThreeFunctionEvent;
import com.zenbetia.xinao.model.view.ThreeFunctionEventInfoContainer;
import com.zenbetia.xinao.model.view.tab.ATabMenu;
import com.zenbetia.xinao.model.view.tab.ProcedureFeedbackTabMenu;
import com.zenbetia.xinao.network.response.adapter.UserByRoleAdapter;
import com.zenbetia.xinao.network.response.model.GetRoleUsers.GetRoleUsersResponse;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.ui.widget.TopIndicatorViewPager;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.viewpager.SViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class YanShouDetailActivity extends AppCompatActivity {

    /**
     * Keys for extras read in initDataSource; the other extras there are read with literal keys.
     */
    public static final String INTENT_KEY_SUPER_INFO_CONTAINER = "INTENT_KEY_SUPER_INFO_CONTAINER";
    public static final String INTENT_KEY_PERMISSION = "INTENT_KEY_PERMISSION";
    public static final String INTENT_KEY_EVENT = "INTENT_KEY_EVENT";
    /**
     * Read from the intent; the spot event of its first element becomes historySpotEvent.
     */
    protected List<ThreeFunctionEventInfoContainer> superInfoContainers;
    /**
     * Holds the last successful users-by-roles response; public, so other classes can read it.
     */
    public GetRoleUsersResponse response;
    public ThreeFunctionEventPermission permission;
    YanShouDetailTabAdapter adapter;
    public String hsjdid;
    private SViewPager viewPager;
    private int eventTypeId;///事件类型
    /**
     * Null until the first users-by-roles response is parsed; onResume requests again while it is
     * null or empty.
     */
    protected List<User> attendees;
    private ThreeFunctionEvent historySpotEvent;
    protected boolean isSimpleProcess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yan_shou_detail);
        TextView tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
        tvTitle.setText("竣工验收检查项");
        ImageView imgBack = findViewById(com.tallalix.zxing.R.id.img_btn_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Registering here, before onResume sends the request, lets the response reach
        // onEventMainThread; onDestroy undoes it.
        EventBusUtil.register(this);
        // Runs before the first onResume, so intent data is in place before any response can
        // arrive.
        initDataSource();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A resume after a successful load does not fetch again unless the parsed list came back
        // empty.
        if (ListUtil.isEmpty(attendees)) {
            requestAttendeesInfo();
        }
    }

    /**
     * Sends no result back directly; the answer comes through the event bus. A current project is
     * required, since its ecode scopes the lookup.
     */
    private void requestAttendeesInfo() {
        Project project = HostApplication.getApplication().getCurrentProject();
        User user = HostApplication.getApplication().getCurrentUser();
        String roles = ServiceKeys.OperationRoles.getRoles(getRolesKey());

        WorkingSpotService.getInstance().getUsersByRoles(roles, project.getEcode());

    }
    /**
     * Resolved by ServiceKeys.OperationRoles.getRoles into the roles string; protected so a
     * subclass can ask for another role set.
     */
    protected String getRolesKey() {
        return "jg_canyu";
    }



    public List<ThreeFunctionEventInfoContainer> getSuperInfoContainers() {
        return superInfoContainers;
    }

    @SuppressWarnings("unchecked")
    private void initDataSource() {
        // Unchecked cast of a Serializable extra; if the extra is absent this is null and
        // historySpotEvent stays null.
        superInfoContainers = (List<ThreeFunctionEventInfoContainer>) getIntent().getSerializableExtra(INTENT_KEY_SUPER_INFO_CONTAINER);
        if (superInfoContainers != null)
            historySpotEvent = superInfoContainers.get(0).getSpotEvent();
        hsjdid = getIntent().getStringExtra("hsjdid");
        permission = (ThreeFunctionEventPermission) getIntent().getSerializableExtra(INTENT_KEY_PERMISSION);
        // Falls back to 0 when the extra is missing.
        eventTypeId = getIntent().getIntExtra("EVENT_TYPE_ID",0);
        isSimpleProcess = getIntent().getBooleanExtra("INTENT_KEY_IS_SIMPLE_PROCESS", false);
    }
    public List<User> getAttendees() {
        return attendees;
    }


    /**
     * One ProcedureFeedbackTabMenu per name, with -1 as its second argument; list order is page
     * order.
     */
    private List<ATabMenu> getTabMenus() {
        List<ATabMenu> tabs = new ArrayList<>();
        List<String> tabNames = getTabNames();

        for (String tabName : tabNames) {
            ProcedureFeedbackTabMenu tabMenu = new ProcedureFeedbackTabMenu(tabName, -1);
            tabs.add(tabMenu);
        }

        return tabs;
    }

    private List<String> getTabNames() {
        List<String > tabNames = new ArrayList<>();
        // Index 0 pairs with the first fragment in YanShouDetailTabAdapter.getFragmentForPage,
        // index 1 with the second.
        String[] tabs = new String[]{"验收详情","评分详情"};
        tabNames.addAll(Arrays.asList(tabs));


        return tabNames;
    }
    public void onEventMainThread(ResponseEvent event) {
        // Any failed event delivered here dismisses the loading dialog and shows its message,
        // whatever its id.
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(this, event.getMessage());
            return;
        }
        // users-by-roles response
        if (event.getId() == ResponseEventStatus.GetUsersByRolesDone) {
            handleGetUsersByRolesDoneEvent(event);
        }
    }

    private void handleGetUsersByRolesDoneEvent(ResponseEvent event) {
        // The response is stored and attendees parsed before initTab, so both are set before the
        // tab adapter creates its fragments.
        response = (GetRoleUsersResponse) event.getData();
        parseAttendees(response);
        initTab();
    }

    /**
     * Each call builds a new adapter and indicator binding.
     */
    private void initTab() {
        viewPager = findViewById(R.id.view_pager_content);
        Indicator indicator = findViewById(R.id.indicator_tabs);
        adapter = new YanShouDetailTabAdapter(this, getSupportFragmentManager(),getTabMenus());
        TopIndicatorViewPager indicatorViewPager =new TopIndicatorViewPager(this, indicator, viewPager, adapter);
        viewPager.setCanScroll(false);
        // Offscreen limit equals the page count, so both pages are kept alive; setCanScroll(false)
        // turns off swiping between them.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setId(View.generateViewId());
        viewPager.setCurrentItem(0);
    }

    // Merges users with the same id, joining their descriptions
    private void parseAttendees(GetRoleUsersResponse response) {
        // First flattens every role's user list into one list, in key iteration order. Then a
        // pairwise scan compares ids without regard to case, keeps the first match and removes
        // later ones. Example: u1/"x", U1/"y", u1/"z" gives one user u1 with description "x,y,z".
        // The kept User object is changed in place.
        attendees = new ArrayList<>();
        List<User>  attendeesTemp = new ArrayList<>();
        Map<String, List<User>> map = UserByRoleAdapter.getInstance().adapt(response);
        Set<String> keys = map.keySet();
        for (String key : keys) {
            List<User> users = map.get(key);
            for (User user : users) {
                attendeesTemp.add(user);
            }
        }
        for (int i = 0; i < attendeesTemp.size(); i++) {
            User user = attendeesTemp.get(i);
            String id = user.getId();
            for (int j = i + 1; j < attendeesTemp.size(); j++) {
                User userTemp = attendeesTemp.get(j);
                String idTemp = attendeesTemp.get(j).getId();
                if (id.equalsIgnoreCase(idTemp)) {
                    user.setDescription(user.getDescription() + "," + userTemp.getDescription());
                    attendeesTemp.remove(j);
                    // Steps back so the element shifted into slot j after the removal is still
                    // checked.
                    j--;
                }
            }
            attendees.add(user);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super so no event reaches a destroyed activity.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }
}
