/*
 * Builds a scrollable section with one expandable row per ThreeFunctionEventInfoContainer. Each
 * row shows who raised the event and when, the scorer's status and a nested list of invitee
 * replies. getExExpandableView stores the activity, containers, attendees and permission on the
 * one shared instance, and the adapters and network callbacks read those fields later, so it must
 * run before any row binds or any click fires. Reassigning the scorer chains getpeopleYS, then
 * showSelections, then putJgysScore: the first fills the data field and the last reads it by the
 * position picked in the sheet.
 */
package com.zenbetia.xinao.ui.widget;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.permission.ThreeFunctionEventPermission;
import com.zenbetia.xinao.model.business.spot.event.SpotEventInvitationReply;
import com.zenbetia.xinao.model.business.spot.event.ThreeFunctionEvent;
import com.zenbetia.xinao.model.view.MultiSelectionItem;
import com.zenbetia.xinao.model.view.ThreeFunctionEventInfoContainer;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.completionAccept.PeoPleJGResponse;
import com.zenbetia.xinao.ui.completionAccept.PeoPleResponse;
import com.zenbetia.xinao.ui.completionAccept.PeopleRequest;
import com.zenbetia.xinao.ui.completionAccept.YanShouDetailActivity;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.melvelin.ecity.android.applibrary.view.ActionSheet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * A single lazily created instance serves every caller. Each getExExpandableView call overwrites
 * the shared fields, so adapters from an earlier view then read the newest call's activity, lists
 * and permission.
 */
public class SpotEventProcessDetailSectionView1 {
    private static SpotEventProcessDetailSectionView1 instance;

    private SpotEventProcessDetailSectionView1() {
    }

    /**
     * Used for toasts, layout managers, resources, starting YanShouDetailActivity and finishing
     * the screen. It is set only by getExExpandableView, so it stays unset until that method has
     * run.
     */
    Activity context;
    List<ThreeFunctionEventInfoContainer> superInfoContainers;
    List<User> attendees;
    ThreeFunctionEventPermission permissio;
    /**
     * Creates the instance on first use. The second null check inside the lock stops two threads
     * that both passed the first check from each creating an instance.
     */
    public static SpotEventProcessDetailSectionView1 getInstance() {
        if (instance == null) {
            synchronized (SpotEventProcessDetailSectionView1.class) {
                if (instance == null) {
                    instance = new SpotEventProcessDetailSectionView1();
                }
            }
        }
        return instance;
    }

    /**
     * Needs a non-empty container list and a non-null permission, because element 0 and both
     * permission flags are read unconditionally. The button visibility rules run first, then a
     * RecyclerView is bound to the same list object the caller passed in. That means open flags
     * set here or by row clicks change the caller's events too.
     */
    public View getExExpandableView(Activity activity, List<ThreeFunctionEventInfoContainer> superInfoContainers, List<User> attendees, ThreeFunctionEventPermission permissio) {
        this.attendees = attendees;
        context = activity;
        this.superInfoContainers = superInfoContainers;
        this.permissio = permissio;
        // With two or more containers the first one starts expanded. A single container keeps
        // whatever open flag it already had.
        if (superInfoContainers.size() > 1) {
            superInfoContainers.get(0).getSpotEvent().setOpen(true);
        }
        View viewContainer = activity.getLayoutInflater().inflate(R.layout.spot_event_reply_container_expandable1, null);
       //增加邀请人
        TextView tv_tianjiayaoqingren = viewContainer.findViewById(R.id.tv_tianjiayaoqingren);
        TextView xiugaipingfenren = viewContainer.findViewById(R.id.tv_xiugaipingfenren);
        ThreeFunctionEvent historySpotEvent = superInfoContainers.get(0).getSpotEvent();
        if ("0".equalsIgnoreCase(historySpotEvent.getStatus())) {
            tv_tianjiayaoqingren.setVisibility(View.VISIBLE);
            xiugaipingfenren.setVisibility(View.VISIBLE);
        }
        // This rule and the ones after it can only hide the buttons, so a later rule wins over
        // status "0". For example, status "0" raised by another user ends with both buttons gone.
        if ("3".equalsIgnoreCase(historySpotEvent.getStatus()) || "1".equalsIgnoreCase(historySpotEvent.getStatus())) {
            tv_tianjiayaoqingren.setVisibility(View.GONE);
            xiugaipingfenren.setVisibility(View.GONE);
        }
        User user = HostApplication.getApplication().getCurrentUser();
        // Compares the raiser's id with the current user's id. This assumes both users and the
        // raiser's id are non-null.
        if (!historySpotEvent.getRaisedBy().getId().equals(user.getId())) {
            tv_tianjiayaoqingren.setVisibility(View.GONE);
            xiugaipingfenren.setVisibility(View.GONE);
        }
        // The xiugaipingfenren button additionally needs the enter-score flag set and the JG-check
        // flag clear. Either condition failing hides it even for the raiser.
        if (!permissio.isEnterScoreFlag() || permissio.isCanJGCheck()) {
            xiugaipingfenren.setVisibility(View.GONE);
        }
        xiugaipingfenren.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getpeopleYS();
            }
        });
        RecyclerView recyclerView = viewContainer.findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        MyAdapter myAdapter = new MyAdapter();
        recyclerView.setAdapter(myAdapter);
        myAdapter.setNewData(superInfoContainers);
        return viewContainer;
    }

    /**
     * Holds the candidate list from the latest successful getpeopleYS response. putJgysScore
     * indexes it by sheet position, so it must not be replaced between showing the sheet and the
     * pick.
     */
    private List<PeoPleResponse.DataDTO> data;

    private void getpeopleYS() {
        // Queries users of the current project who hold the "jg_ysfzr" permission code. The
        // request is keyed by both the project's ecode and its id.
        String ecode = HostApplication.getApplication().getCurrentProject().getEcode();
        PeopleRequest people = new PeopleRequest();
        people.setEcode(ecode);
        people.setPermissionCode("jg_ysfzr");
        people.setProId(HostApplication.getApplication().getCurrentProject().getId());
        Observable<PeoPleResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).getListUSerBYProject(people);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<PeoPleResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(context, "获取失败" + errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(PeoPleResponse response) {
                LoadingDialogUtil.dismiss();
                // Only the code "00000" is handled as success; any other code shows the server's
                // hint message. A successful but empty list opens no sheet and gives no feedback.
                if (response.getCode().equals("00000")) {
                    data = response.getData();
                    if (!(ListUtil.isEmpty(data))) {
                        // Names are copied in list order, so a sheet position maps straight back
                        // to the same entry. For example, position 2 corresponds to data.get(2).
                        String[] seles = new String[data.size()];
                        for (int i = 0; i < data.size(); i++) {
                            seles[i] = data.get(i).getRealName();
                        }
                        showSelections(seles);
                    }
                } else {
                    ToastUtil.show(context, response.getHintMessage(), Toast.LENGTH_SHORT);
                }
            }
        });

    }

    private void showSelections(String[] selections) {
        String title = context.getString(R.string.please_select);
        ActionSheet.show(context, title, selections, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The request is started before the sheet is dismissed. Its result arrives later
                // on the subscriber, after the sheet is already gone.
                putJgysScore(position);
                ActionSheet.dismiss();
            }
        });
    }

    private void putJgysScore(int position) {
        Project currentProject = HostApplication.getApplication().getCurrentProject();
        User currentUser = HostApplication.getApplication().getCurrentUser();
        PeopleRequest people = new PeopleRequest();
        // The new scorer is always attached to the first container's event id, whichever row was
        // on screen. The request also carries the current user as the one making the change.
        people.setHsjdId(superInfoContainers.get(0).getSpotEvent().getId());
        people.setScorerId(data.get(position).getUserId());
        people.setScorerName(data.get(position).getRealName());
        people.setProId(currentProject.getId());
        people.setUserName(currentUser.getRealName());
        people.setUserId(currentUser.getId());
        Observable<PeoPleResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).putJgsysScore(people);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<PeoPleResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(context, "获取失败" + errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(PeoPleResponse response) {
                LoadingDialogUtil.dismiss();
                if (response.getCode().equals("00000")) {
                    ToastUtil.show(context, "修改成功", Toast.LENGTH_SHORT);
                    // On success the hosting activity is finished and ACTIVITY_FINISH_JG is posted
                    // on the event bus for any other listening screens.
                    context.finish();
                    EventBusUtil.post(new UIEvent(UIEventStatus.ACTIVITY_FINISH_JG));

                } else {
                    ToastUtil.show(context, response.getHintMessage(), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Wraps each entry as a MultiSelectionItem labelled with the real name, with the user id as
     * its description. Input order is kept, and an empty list yields an empty list.
     */
    protected List<MultiSelectionItem<PeoPleResponse.DataDTO>> getAttendeeSelection1(List<PeoPleResponse.DataDTO> data) {
        List<MultiSelectionItem<PeoPleResponse.DataDTO>> selections = new ArrayList<>();
        for (PeoPleResponse.DataDTO datum : data) {
            MultiSelectionItem<PeoPleResponse.DataDTO> option = new MultiSelectionItem<>(datum.getRealName(), datum);
            option.setDescription(datum.getUserId());
            selections.add(option);
        }
        return selections;
    }

    //找jgysfzr
    private void getYsfzr(String spotEvent, LinearLayout linearlayout, TextView tv_name, TextView tv_state, TextView tv_time) {
        // This runs only when a row's views are bound to a different event. The response is
        // written only if the views still belong to the event it was requested for.
        if (spotEvent != null && spotEvent.equals(linearlayout.getTag())) {
            return;
        }
        // The tag is set before the request is made. A quick rebind of this row to another event
        // therefore replaces it before this response can land.
        linearlayout.setTag(spotEvent);
        Observable<PeoPleJGResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).getJgsysScore(spotEvent);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<PeoPleJGResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(context, "获取失败" + errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(PeoPleJGResponse response) {
                LoadingDialogUtil.dismiss();
                // This is a reference comparison, not a text comparison. It works because the tag
                // only changes when a different id arrives; an equal id returns early above
                // without re-tagging.
                if (linearlayout.getTag() != spotEvent) {
                    return;
                }
                // A missing data object or an empty status leaves the name, state and time views
                // with their previous text.
                if (response.getCode().equals("00000")) {
                    PeoPleJGResponse.DataDTO data = response.getData();
                    if (null != data) {
                        tv_name.setText(data.getScorerName());
                        // 0未评分 1评分中 2通过 3不通过
                        if (!TextUtils.isEmpty(data.getStatus())) {
                            // A time is written only for statuses "2" and "3". For "0", "1" or any
                            // unknown status the time view keeps its earlier text, and an unknown
                            // status also leaves the state text unchanged.
                            switch (data.getStatus()) {
                                case "0":
                                    //   未评分
                                    tv_state.setText("未评分");
                                    break;
                                case "1":
                                    //    评分中
                                    tv_state.setText("评分中");
                                    break;
                                case "2":
//                                    通过
                                    tv_state.setText("通过");
                                    if(!TextUtils.isEmpty(data.getScoreTime())) {
                                        tv_time.setText(data.getScoreTime());
                                    }

                                    break;
                                case "3":
//                                    不通过
                                    tv_state.setText("不通过");
                                    if(!TextUtils.isEmpty(data.getScoreTime())) {
                                        tv_time.setText(data.getScoreTime());
                                    }

                                    break;
                                default:

                                    break;
                            }
                        }


                    }
                } else {
                    ToastUtil.show(context, response.getHintMessage(), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * A reply that has not been answered reads "未反馈" even if its accept flag is set. ChildAdapter
     * matches on these exact three strings to pick the icon colour.
     */
    private String getState(SpotEventInvitationReply reply) {
        if (!reply.isReplied()) {
            return "未反馈";
        }
        if (reply.isAccept()) {
            return "参加";
        }
        return "不参加";
    }

    /**
     * Returns the text before the first comma of the first attendee whose id matches ignoring
     * case. For example, "A,B,C" gives "A". If nothing matches or ListUtil reports the list as
     * empty, it returns an empty string.
     */
    private String getRole(List<User> attendees, String id) {
        if (!ListUtil.isEmpty(attendees)) {
            for (User user : attendees) {
                if (user.getId().equalsIgnoreCase(id)) {
                    String description = user.getDescription();

                    if (description.contains(",")) {
                        return description.substring(0, description.indexOf(","));
                    }

                    return description;
                }
            }
        }

        return "";
    }

    /**
     * Each row binds the header text, a state icon, a scorer area filled through getYsfzr, a
     * nested reply list and two click handlers. The handlers are built from this row's model.
     */
    class MyAdapter extends BaseQuickAdapter<ThreeFunctionEventInfoContainer, BaseViewHolder> {
        public MyAdapter() {
            super(R.layout.layout_title_jg);
        }

        @Override
        protected void convert(BaseViewHolder helper, ThreeFunctionEventInfoContainer model) {
            ((TextView) helper.getView(R.id.yaoqingren)).setText(model.getSpotEvent().getRaisedBy().getRealName());
            ((TextView) helper.getView(R.id.shijian)).setText(model.getSpotEvent().getCreatedOn());
            // Status "3" selects the yaoqing_state_quxiao icon; every other status, including
            // null, selects yaoqing_state.
            if ("3".equalsIgnoreCase(model.getSpotEvent().getStatus())) {
                helper.getView(R.id.img_yaoqingstate).setBackgroundResource(R.mipmap.yaoqing_state_quxiao);
            } else {
                helper.getView(R.id.img_yaoqingstate).setBackgroundResource(R.mipmap.yaoqing_state);

            }
            final LinearLayout rl_pingfen = helper.getView(R.id.lin_pingfen);
            TextView tv_name = helper.getView(R.id.child_name);
            TextView tv_state = helper.getView(R.id.child_state);
            TextView tv_time = helper.getView(R.id.child_shijian);
            // Called on every bind. getYsfzr itself skips the request when the row is already
            // tagged with this event id.
            getYsfzr(model.getSpotEvent().getId(), rl_pingfen, tv_name, tv_state, tv_time);

            //展开状态
            final RecyclerView recyclec = helper.getView(R.id.recycle_c);

            recyclec.setLayoutManager(new LinearLayoutManager(context));

            // A new child adapter is created on every bind, so the nested list always shows the
            // replies of the container currently bound to this row.
            ChildAdapter childAdapter = new ChildAdapter();
            recyclec.setAdapter(childAdapter);
            List<SpotEventInvitationReply> replies = model.getReplies();
            childAdapter.setNewData(replies);


            // Visibility and the arrow are restored from the event's open flag on each bind. A
            // recycled row therefore shows the state of the container it now holds, not the one it
            // held before.
            recyclec.setVisibility(model.getSpotEvent().isOpen() ? View.VISIBLE : View.GONE);
            rl_pingfen.setVisibility(model.getSpotEvent().isOpen() ? View.VISIBLE : View.GONE);
            helper.getView(R.id.pingfendetail).setVisibility(model.getSpotEvent().isOpen() ? View.VISIBLE : View.GONE);
            helper.getView(R.id.arrow).setBackgroundResource(model.getSpotEvent().isOpen() ? R.drawable.arrow_up : R.drawable.arrow_down);
            RelativeLayout all = helper.getView(R.id.lin_all);
            all.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The open flag is stored on the event, not on the view. This lets the bind
                    // above restore the expanded state after the row scrolls away and back.
                    if (model.getSpotEvent().isOpen()) {
                        model.getSpotEvent().setOpen(false);
                        recyclec.setVisibility(View.GONE);

                    } else {
                        model.getSpotEvent().setOpen(true);
                        recyclec.setVisibility(View.VISIBLE);
                    }
                    helper.getView(R.id.arrow).setBackgroundResource(model.getSpotEvent().isOpen() ? R.drawable.arrow_up : R.drawable.arrow_down);
                    helper.getView(R.id.pingfendetail).setVisibility(model.getSpotEvent().isOpen() ? View.VISIBLE : View.GONE);
                    rl_pingfen.setVisibility(model.getSpotEvent().isOpen() ? View.VISIBLE : View.GONE);

                }
            });


            helper.getView(R.id.pingfendetail).setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //加跳转，传hsjdId，以及平分状况
                    Intent intent = new Intent(context, YanShouDetailActivity.class);
                    // Sends the shared permission, the whole container list when it is not empty,
                    // and this row's event id under "hsjdid". The list is cast to Serializable to
                    // fit putExtra.
                    intent.putExtra(INTENT_KEY_PERMISSION, permissio);
                    if (!ListUtil.isEmpty(superInfoContainers)) {
                        intent.putExtra("INTENT_KEY_SUPER_INFO_CONTAINER", (Serializable) superInfoContainers);
                    }
                    intent.putExtra("hsjdid", model.getSpotEvent().getId());
                    context.startActivity(intent);
                }
            });



        }


    }
    /**
     * Intent extra key under which the shared permission is handed to YanShouDetailActivity.
     */
    public  static final  String INTENT_KEY_PERMISSION = "INTENT_KEY_PERMISSION";
    /**
     * Binds one invitee reply. The role comes from the attendees list saved by
     * getExExpandableView, matched on the reply sender's id.
     */
    class ChildAdapter extends BaseQuickAdapter<SpotEventInvitationReply, BaseViewHolder> {
        public ChildAdapter() {
            super(R.layout.layout_child);
        }


        @Override
        protected void convert(BaseViewHolder helper, SpotEventInvitationReply model) {
            ((TextView) helper.getView(R.id.child_role)).setText(getRole(attendees, model.getFrom().getId()));
            ((TextView) helper.getView(R.id.child_name)).setText(model.getFrom().getRealName());
            ((TextView) helper.getView(R.id.child_shijian)).setText(model.getReplyTime());
            ((TextView) helper.getView(R.id.child_state)).setText(getState(model));
            String comments = model.getComments();
            // Null or empty comments hide the comments view instead of showing an empty label.
            // Non-empty comments get the "反馈内容：" prefix.
            if(!TextUtils.isEmpty(comments)){
                ((TextView) helper.getView(R.id.comments)).setText("反馈内容："+comments);
            }else{
                ((TextView) helper.getView(R.id.comments)).setVisibility(View.GONE);
            }
            // Chooses the tint colour from getState's result, so these cases must stay in step
            // with the strings getState returns. The default branch leaves the icon's existing
            // filter in place.
            switch (getState(model)){
                case "未反馈":
                    ((ImageView) helper.getView(R.id.check_des)).setColorFilter(context.getResources().getColor(R.color.daiqueren));
                    break;
                case "参加":
                    ((ImageView) helper.getView(R.id.check_des)).setColorFilter(context.getResources().getColor(R.color.yiqueren));
                    break;
                case "不参加":
                    ((ImageView) helper.getView(R.id.check_des)).setColorFilter(context.getResources().getColor(R.color.yijujue));
                    break;
                default:
                    break;
            }
        }
    }
}
