/*
 * Shows the technical-briefing events passed in through the intent as a swipeable list, and routes
 * each row to an init, detail, reply or feedback screen according to its status and the
 * permissions adapted for it. onCreate registers on the event bus, then initview calls showEvents,
 * which reads the intent extras, fills the list and may open the event whose id matches the
 * "funid" extra straight away. initData then fires two service requests whose results come back
 * through onEventMainThread and fill response, attendees, menList and chosenAttendees. Results
 * from child screens either post an add-people request for the chosen row (request 136) or reload
 * the history, which replaces the list.
 */
package com.zenbetia.xinao.ui.threeFunction;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ServiceKeys;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.permission.ThreeFunctionEventPermission;
import com.zenbetia.xinao.model.business.spot.event.SpotEventInvitationReply;
import com.zenbetia.xinao.model.business.spot.event.ThreeFunctionEvent;
import com.zenbetia.xinao.model.view.ThreeFunctionEventInfoContainer;
import com.zenbetia.xinao.network.response.RServerResponse;
import com.zenbetia.xinao.network.response.adapter.SuperSpotMultipleAdapter;
import com.zenbetia.xinao.network.response.adapter.UserByRoleAdapter;
import com.zenbetia.xinao.network.response.model.GetHSJDByPro.GetReviewAndCommitResponse;
import com.zenbetia.xinao.network.response.model.GetProjectMoreInfo.GetProjectMoreInfoResponse;
import com.zenbetia.xinao.network.response.model.GetProjectMoreInfo.Man;
import com.zenbetia.xinao.network.response.model.GetProjectMoreInfo.ProjectMoreInfo;
import com.zenbetia.xinao.network.response.model.GetRoleUsers.GetRoleUsersResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.ui.common.AthreeFunctionChooseActivity;
import com.zenbetia.xinao.ui.reviewAndCommit.ReviewCommitDetailActivity;
import com.zenbetia.xinao.ui.reviewAndCommit.SpotReviewAndCommitFeedbackActivity;
import com.zenbetia.xinao.ui.reviewAndCommit.SpotReviewAndCommitInitActivity;
import com.zenbetia.xinao.ui.reviewAndCommit.SpotReviewAndCommitReplyInviteActivity;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.z3app.android.util.StringUtil;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * 技术交底
 */
public class JsjdMoreActivity extends BaseActivity {

    /**
     * Permissions forwarded to child screens; replaced with per-event permissions whenever a row
     * is opened, and read by getNextActivityClass.
     */
    protected ThreeFunctionEventPermission permission;
    protected boolean isSimpleProcess;
    public static final String INTENT_KEY_SUPER_INFO_CONTAINER = "INTENT_KEY_SUPER_INFO_CONTAINER";
    public static final String INTENT_KEY_EVENT = "INTENT_KEY_EVENT";
    public static final String INTENT_KEY_PERMISSION = "INTENT_KEY_PERMISSION";
    public static final String INTENT_KEY_IS_SIMPLE_PROCESS = "INTENT_KEY_IS_SIMPLE_PROCESS";
    /**
     * Events shown in the list; replaced wholesale when a history reload arrives, so positions
     * stored earlier refer to whichever list is current.
     */
    protected List<ThreeFunctionEventInfoContainer> superInfoContainers;
    protected TextView tvTitle;
    protected RecyclerView lvRecords;
    private Button btnInit;
    /**
     * Set from the intent and later from the reload response; getNextActivityClass uses it to
     * choose between the detail and init screens for an initiator.
     */
    private boolean hasHistoryEvent; // 是否已有历史记录
    private int eventTypeId;
    /**
     * The event most recently opened from the list or by funid; sent to the next screen under
     * INTENT_KEY_EVENT.
     */
    private ThreeFunctionEvent historySpotEvent;
    private List<Man> menList;
    /**
     * Preselected people for the chooser screen, built in handleGetMenListEvent.
     */
    private List<User> chosenAttendees;
    private User user;
    /**
     * Reused one-element list that holds only the opened row's container, so the child screen gets
     * a single event instead of the whole list.
     */
    protected List<ThreeFunctionEventInfoContainer> superInfoContainers1=new ArrayList<>();
    private MyAdapter myAdapter;
    private boolean canaddEvent;
    public Project project;
    /**
     * Row whose update button was tapped; tianjiarenyuan reads it when the chooser returns.
     */
    private int adapterPosition;
    /**
     * Raw role-user response, kept so it can be forwarded unchanged to the chooser screen.
     */
    public GetRoleUsersResponse response;
    /**
     * Role users with duplicate ids merged, built by parseAttendees.
     */
    protected List<User> attendees;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before initData fires its requests so their response events are delivered
        // here; onDestroy unregisters to match.
        EventBusUtil.register(this);
        setContentView(R.layout.activity_jsjd_more);
        // The title view id comes from the shared title bar layout in the zxing library's
        // resources, not from this app's R.
        TextView textView = findView(com.tallalix.zxing.R.id.tv_title);
        textView.setText("技术交底");
        initview();
        initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    private void initview() {
        findView(com.tallalix.zxing.R.id.img_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvRecords = findView(R.id.lv_records);
        btnInit = findView(R.id.btn_init_cancel);
        lvRecords.setLayoutManager(new LinearLayoutManager(this));
        btnInit.setText("发起交底");
        btnInit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(JsjdMoreActivity.this,SpotReviewAndCommitInitActivity.class);
                intent.putExtra(INTENT_KEY_PERMISSION, permission);
                intent.putExtra(INTENT_KEY_SUPER_INFO_CONTAINER, (Serializable) superInfoContainers);
                startActivityForResult(intent,0);
            }
        });

        // Called at the end because it sets the adapter on lvRecords and the visibility of
        // btnInit, both of which are looked up just above.
        showEvents();
    }
    /**
     * Both calls are asynchronous; their results arrive as ResponseEvents with ids
     * MY_PROJECTS_GET_PROJECT_MORE_INFO and GetUsersByRolesDone1.
     */
    private void initData() {
        Project project = HostApplication.getApplication().getCurrentProject();
        ProjectService.getInstance().getProjectMoreInfo(project);
        HostApplication.getApplication().getCurrentUser();
        // The roles JSON for the "jg_canyu" operation key determines which users are fetched for
        // the chooser.
        String rolesJson= ServiceKeys.OperationRoles.getRoles("jg_canyu");
        WorkingSpotService.getInstance().getUsersByRoles1(rolesJson, project.getEcode());
    }
    private void showEvents() {
         // These extras must be present: the permission line and the loop below both dereference
         // them directly.
         superInfoContainers = (List<ThreeFunctionEventInfoContainer>) getIntent().getSerializableExtra(INTENT_KEY_SUPER_INFO_CONTAINER);
        permission = (ThreeFunctionEventPermission) getIntent().getSerializableExtra(INTENT_KEY_PERMISSION);
        permission.isCanMarkProjectLocation();
        hasHistoryEvent = getIntent().getBooleanExtra("hasHistoryEvent", false);
        canaddEvent = getIntent().getBooleanExtra("canaddEvent", false);
        String funid=getIntent().getStringExtra("funid");
        eventTypeId = getIntent().getIntExtra("EVENT_TYPE_ID", 0);
        isSimpleProcess = getIntent().getBooleanExtra(INTENT_KEY_IS_SIMPLE_PROCESS, false);
        myAdapter=new MyAdapter();
        lvRecords.setAdapter(myAdapter);
        myAdapter.setNewData(superInfoContainers);
        project = HostApplication.getApplication().getCurrentProject();

        // The initiate button shows only when adding is allowed and the project phase id, parsed
        // as an integer, is below 6; for example "5" shows it and "6" hides it. A phase id that is
        // not a number makes Integer.valueOf throw.
        if (canaddEvent && (Integer.valueOf(project.getCurrentPhaseId()) < 6)) {
            btnInit.setVisibility(View.VISIBLE);
        } else {
            btnInit.setVisibility(View.GONE);
        }
        // 打开与传入的 funid 对应的事件
        for (int i=0;i<superInfoContainers.size();i++){
            if (superInfoContainers.get(i).getSpotEvent().getId().equals(funid)){
                if (superInfoContainers != null) {
                    historySpotEvent = superInfoContainers.get(i).getSpotEvent();
                }
        boolean isLocationEmpty = StringUtil.isBlank(HostApplication.getApplication().getCurrentProject().getLocation());
        superInfoContainers1.clear();
        superInfoContainers1.add(superInfoContainers.get(i));
        // Per-event permissions must be computed before getNextActivityClass runs a few lines
        // down, because that method branches on this field.
        permission = SuperSpotMultipleAdapter.getInstance().
                adaptPermissions(historySpotEvent, superInfoContainers.get(i), canaddEvent, isLocationEmpty);
        permission.setCanUploadPhoto(true);
        Intent intent = new Intent(this, getNextActivityClass(superInfoContainers.get(i).getSpotEvent().getStatus()));
        intent.putExtra(INTENT_KEY_EVENT, historySpotEvent);
        intent.putExtra(INTENT_KEY_PERMISSION, permission);
        // Event type 2 is the same type used for the history reload and for adapt(response, 2) in
        // onEventMainThread.
        intent.putExtra("EVENT_TYPE_ID", 2);
                intent.putExtra("jsjdMore", "jsjdMore");
        intent.putExtra(INTENT_KEY_IS_SIMPLE_PROCESS, isSimpleProcess);
                intent.putExtra(INTENT_KEY_SUPER_INFO_CONTAINER, (Serializable) superInfoContainers1);
        startActivityForResult(intent, 0);

            }
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 136 comes from the update button's chooser; a null data means the chooser closed
        // without a result, so nothing is sent.
        if (requestCode==136){
            if (data!=null){
                tianjiarenyuan(data);
            }
        }else {
            // Any other request code, including 0 from the initiate button and opened events,
            // reloads type-2 history whatever the resultCode; the reload arrives as
            // THREE_FUNCTION_GET_HISTORY_INFO_REVIEW_COMMIT1.
            WorkingSpotService.getInstance().getThreeFunctionHistoryInfo1(project, 2);
            super.onActivityResult(requestCode, resultCode, data);
        }

    }
    /**
     * Rebuilds the event at adapterPosition with the chosen people as its involved users, and
     * sends it to addPeople together with the existing event id. On success the screen shows a
     * toast and finishes; any exception thrown while building the request, including a
     * JSONException from getAttendees, shows the failure toast instead.
     */
    private void tianjiarenyuan(Intent data) {
        List<User> chosenAttendees = (List<User>) data.getSerializableExtra("INTENT_KEY_CHOOSED_ATTENDEES_DATA");
        Project project=HostApplication.getApplication().getCurrentProject();
        User currentUser = HostApplication.getApplication().getCurrentUser();
        ThreeFunctionEvent spotEvent =new ThreeFunctionEvent();
        ThreeFunctionEventInfoContainer  c=superInfoContainers.get(adapterPosition);
        spotEvent.setType(c.getSpotEvent().getType());
        spotEvent.setProject(project);
        spotEvent.setRequiredTime(c.getSpotEvent().getRequiredTime());
        spotEvent.setLocation(c.getSpotEvent().getLocation());
        spotEvent.setComments(c.getSpotEvent().getComments());
        spotEvent.setRaisedBy(currentUser);
        spotEvent.setInvolvedUsers(chosenAttendees);
        // Keeping the original id ties the people being added to the existing event rather than a
        // new one.
        spotEvent.setId(c.getSpotEvent().getId());
        try {
            Observable<RServerResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL)
                    .addPeople(
                            spotEvent.getProject().getId(), spotEvent.getType(),
                            spotEvent.getRequiredTime(), spotEvent.getLocation(),
                            spotEvent.getComments(), spotEvent.getRaisedBy().getRealName(),
                            spotEvent.getRaisedBy().getId(), getAttendees(spotEvent),spotEvent.getId());
           ObservableDecorator.decorate(observable)
                    .subscribe(new SimpleSubscriber<RServerResponse>() {
                        @Override
                        public void onHandleError(String errorInfo) {
                            Toast.makeText(JsjdMoreActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(RServerResponse rServerResponse) {
                            Toast.makeText(JsjdMoreActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                            JsjdMoreActivity.this.finish();
                        }
                    });
        }catch (Exception e){
            Toast.makeText(this, "添加失败", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
    /**
     * Serialises each involved user as an object with userid, username and usertype. List.toString
     * joins them as "[{...}, {...}]", which is still a valid JSON array, and an empty list gives
     * "[]". A null list throws here, and the exception is caught by the caller.
     */
    private String getAttendees(ThreeFunctionEvent spotEvent) throws JSONException {
        List<JSONObject> usersJson = new ArrayList<>();
        List<User> users = spotEvent.getInvolvedUsers();
        for (User user :
                users) {
            JSONObject json = new JSONObject();
            json.put("userid", user.getId());
            json.put("username", user.getRealName());
            json.put("usertype", user.getType());
            usersJson.add(json);
        }
        return usersJson.toString();
    }

    /**
     * Maps a status code to its display label; codes outside 0, 1, 2, 3 and 9 produce an empty
     * label, and a null status throws in the switch.
     */
    private String getstate(String status) {
        String statuName="";
        switch (status){
            case "0":
                statuName="交底中";
                break;
            case "1":
                statuName="已完成";
                break;
            case "2":
                statuName="不通过";
                break;
            case "3":
                statuName="已取消";
                break;
            case "9":
                statuName="未发起";
                break;
        }
        return statuName;
    }
    /**
     * In simple-process projects every event opens in detail view. Otherwise the first matching
     * permission wins, checked in the order init, reply, publish opinion, view. For example, with
     * canInit false, canReply true and state "0", the reply-invite screen is chosen. If no
     * permission flag is set, null is returned.
     */
    protected Class<?> getNextActivityClass(String  state) {
        Class<?> claz = null;
        Project project = HostApplication.getApplication().getCurrentProject();

        if (project.getThreeFunctionProjectInfo().isSimpleProcessUsed()) {
            claz = ReviewCommitDetailActivity.class;
        } else {
            if (permission.isCanInit()) {
                if (state.equals("1")||state.equals("2")||state.equals("3")){//已完成、不通过、已取消都走查看
                    claz = ReviewCommitDetailActivity.class;
                }else {
                    // For an initiator with an event still in progress or not yet raised, an
                    // existing history means detail view; with no history, the init screen opens.
                    claz = hasHistoryEvent ?
                            ReviewCommitDetailActivity.class : SpotReviewAndCommitInitActivity.class;
                }

            } else if (permission.isCanReply()) {
                if (state.equals("1")||state.equals("2")||state.equals("3")){//已完成、不通过、已取消都走查看
                    claz = ReviewCommitDetailActivity.class;
                }else {
                    claz = SpotReviewAndCommitReplyInviteActivity.class;
                }
            } else if (permission.isCanPublishOpinion()) {
                if (state.equals("1")||state.equals("2")||state.equals("3")){//已完成、不通过、已取消都走查看
                    claz = ReviewCommitDetailActivity.class;
                }else {
                    claz = SpotReviewAndCommitFeedbackActivity.class;
                }

            } else if (permission.isCanView()) {
                claz = ReviewCommitDetailActivity.class;
            }
        }

        return claz;
    }
    /**
     * Called on the main thread by the event bus. A failed event of any id dismisses the loading
     * dialog and shows its message before the switch is reached.
     */
    public void onEventMainThread(ResponseEvent event) {
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(JsjdMoreActivity.this, event.getMessage());
            return;
        }
        int id = event.getId();
        switch (id) {
            case ResponseEventStatus.GetUsersByRolesDone1:
                handleGetUsersByRolesDoneEvent(event);
                break;
            case ResponseEventStatus.THREE_FUNCTION_GET_HISTORY_INFO_REVIEW_COMMIT1:
                GetReviewAndCommitResponse response = (GetReviewAndCommitResponse) event.getData();
                // Replaces the list reference itself, so later row clicks and tianjiarenyuan index
                // into the refreshed data.
                superInfoContainers = SuperSpotMultipleAdapter.getInstance().adapt(response, 2);
                hasHistoryEvent=response.hasHistory();
                myAdapter.setNewData(superInfoContainers);
                myAdapter.notifyDataSetChanged();
                break;
            case ResponseEventStatus.MY_PROJECTS_GET_PROJECT_MORE_INFO:
                handleGetMenListEvent(event);
                break;

        }
    }
    private void handleGetUsersByRolesDoneEvent(ResponseEvent event) {
        response = (GetRoleUsersResponse) event.getData();
        parseAttendees(response);
    }
    /**
     * Flattens every role's users into one list, then merges entries whose ids match ignoring
     * case, appending each duplicate's description with a comma. For example, ids A, B and a with
     * descriptions x, y and z give A with "x,z" and then B with "y". Descriptions are changed on
     * the User objects taken from the adapted map.
     */
    private void parseAttendees(GetRoleUsersResponse response) {
        attendees = new ArrayList<>();
        List<User> attendeesTemp = new ArrayList<>();
        Map<String, List<User>> map = UserByRoleAdapter.getInstance().adapt(response);

        Set<String> keys = map.keySet();
        for (String key : keys) {
            List<User> users = map.get(key);
            for (User user :
                    users) {
                attendeesTemp.add(user);
            }
        }
        // 合并重复用户，描述以逗号拼接
        for (int i = 0; i < attendeesTemp.size(); i++) {
            User user = attendeesTemp.get(i);
            String id = user.getId();

            for (int j = i + 1; j < attendeesTemp.size(); j++) {
                User userTemp = attendeesTemp.get(j);
                String idTemp = attendeesTemp.get(j).getId();
                if (id.equalsIgnoreCase(idTemp)) {
                    user.setDescription(user.getDescription() + "," +
                            userTemp.getDescription());
                    // Removing shifts the next entry into index j, so j-- makes the loop check
                    // that entry instead of skipping it.
                    attendeesTemp.remove(j);
                    j--;
                }
            }
            attendees.add(user);
        }
    }


    /**
     * Preselects the sender of every reply on events that the current user raised and that are
     * still in status "0". This reads superInfoContainers as it stands when the response arrives,
     * which showEvents has already set during onCreate.
     */
    private void handleGetMenListEvent(ResponseEvent event) {
        GetProjectMoreInfoResponse proMoreInfoResponse = (GetProjectMoreInfoResponse) event.getData();
        ProjectMoreInfo contract = proMoreInfoResponse.getContract();
        menList = contract.getMenList();
        chosenAttendees=new ArrayList<>();
        user = HostApplication.getApplication().getCurrentUser();
        for (ThreeFunctionEventInfoContainer c :superInfoContainers) {
            if (c.getSpotEvent().getRaisedBy().getId().equals(user.getId())) {
                if("0".equalsIgnoreCase(c.getSpotEvent().getStatus())){
                    List<SpotEventInvitationReply> replies =c.getReplies();
                    for (SpotEventInvitationReply s : replies) {
                        chosenAttendees.add(s.getFrom());
                    }
                }

            }
        }

    }

    /**
     * Binds each event container to a row showing its content name, status label and colour,
     * raiser and creation time, with click handlers to open the event or change its people.
     */
    class MyAdapter extends BaseQuickAdapter<ThreeFunctionEventInfoContainer, BaseViewHolder> {

        public MyAdapter() {
            super(R.layout.lv_item_jsjdmore);
        }

        @Override
        protected void convert(BaseViewHolder helper, ThreeFunctionEventInfoContainer item) {
            LinearLayout llroot=helper.getView(R.id.ll_root);
            SwipeMenuLayout swipeMenuLayout=helper.getView(R.id.swipeMenuLayout);
            TextView tvUser = helper.getView(R.id.tv_user);
            TextView tvTime = helper.getView(R.id.tv_time);
            TextView tvState = helper.getView(R.id.tv_state);
            TextView tv_second=helper.getView(R.id.tv_second);
            Button btnUpdate=helper.getView(R.id.btn_update);
            tv_second.setText(item.getSpotEvent().getContentName());
            // Status 9 and unknown codes get no colour call, so the state text keeps whatever
            // colour the view already had.
            switch (item.getSpotEvent().getStatus()){
                case "0":
                    tvState.setTextColor(getResources().getColor(R.color.color_FF9843));
                    break;
                case "1":
                    tvState.setTextColor(getResources().getColor(R.color.green));
                    break;
                case "2":
                    tvState.setTextColor(getResources().getColor(R.color.red));
                    break;
                case "3":
                    tvState.setTextColor(getResources().getColor(R.color.color_999));
                    break;

            }
            tvState.setText(getstate(item.getSpotEvent().getStatus()));
            tvUser.setText(item.getSpotEvent().getRaisedBy().getRealName());
            tvTime.setText(item.getSpotEvent().getCreatedOn());
            // Swiping is enabled only for in-progress rows; all other statuses lock the swipe
            // menu.
            if(item.getSpotEvent().getStatus().equals("0")){//判断如果是交底中。就打开侧滑，如果不是就关闭
                swipeMenuLayout.setSwipeEnable(true);
            }else {
                swipeMenuLayout.setSwipeEnable(false);
            }
            llroot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (superInfoContainers != null) {
                        // The position is read at click time from the holder, so it matches the
                        // row's current place in superInfoContainers.
                        historySpotEvent = superInfoContainers.get(helper.getAdapterPosition()).getSpotEvent();
                    }
                    boolean isLocationEmpty = StringUtil.isBlank(HostApplication.getApplication().getCurrentProject().getLocation());
                    superInfoContainers1.clear();
                    superInfoContainers1.add(superInfoContainers.get(helper.getAdapterPosition()));
                    // Per-event permissions are recomputed here for the same reason as in
                    // showEvents: getNextActivityClass on the next line depends on them.
                    permission = SuperSpotMultipleAdapter.getInstance().adaptPermissions(historySpotEvent, superInfoContainers.get(helper.getAdapterPosition()), canaddEvent, isLocationEmpty);
                    permission.setCanUploadPhoto(true);
                    Intent intent = new Intent(JsjdMoreActivity.this, getNextActivityClass(item.getSpotEvent().getStatus()));
                    intent.putExtra(INTENT_KEY_EVENT, historySpotEvent);
                    intent.putExtra(INTENT_KEY_PERMISSION, permission);
                    intent.putExtra("EVENT_TYPE_ID", 2);
                    intent.putExtra("jsjdMore", "jsjdMore");
                    intent.putExtra(INTENT_KEY_IS_SIMPLE_PROCESS, isSimpleProcess);
                    intent.putExtra(INTENT_KEY_SUPER_INFO_CONTAINER, (Serializable) superInfoContainers1);
                    startActivityForResult(intent, 0);

                }
            });
            btnUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     // Stored in a field because the chooser's result comes back through
                     // onActivityResult, where the holder is no longer available.
                     adapterPosition = helper.getAdapterPosition();

                    Intent intent=new Intent(JsjdMoreActivity.this,AthreeFunctionChooseActivity.class);
                    intent.putExtra("tiao","11");
                    // Forwards the role users, the project's people and the preselection built by
                    // the two earlier responses; any of these is still null if its response has
                    // not arrived.
                    intent.putExtra("INTENT_KEY_ATTENDEE_DATA", response);
                    intent.putExtra("INTENT_KEY_MAN_LIST", (Serializable) menList);
                    intent.putExtra("INTENT_KEY_CHOOSED_ATTENDEES_DATA", (Serializable) chosenAttendees);
                    intent.putExtra("ismore", true);
                    // Request code 136 routes the chooser's result to tianjiarenyuan instead of
                    // the history reload.
                    startActivityForResult(intent,136);
                }
            });
            }
    }
}
