/*
 * Shows the read-only detail of a quality-change event and lets its raiser swap the assigned
 * rectifier while the status is "0". The base class calls the load*View methods to build sections
 * from infoContainer. The brief section also asks WorkingSpotService for users by role, and the
 * reply arrives on onEventMainThread, which filters, merges and wraps those users into items.
 * Tapping the action opens ChooseAttendeesActivity with items in single-choice mode under request
 * code 1. onActivityResult then sends the first chosen user to the rectifier endpoint through put,
 * and a success code closes the screen.
 */
package com.zenbetia.xinao.ui.qualityChange;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ServiceKeys;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.event.QualityChangeRefineResult;
import com.zenbetia.xinao.model.business.spot.event.SpotEventInvitationReply;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.view.MultiSelectionItem;
import com.zenbetia.xinao.model.view.QualityChangeInfoContainer;
import com.zenbetia.xinao.network.response.adapter.UserByRoleAdapter;
import com.zenbetia.xinao.network.response.model.GetRoleUsers.GetRoleUsersResponse;
import com.zenbetia.xinao.network.response.model.GetRoleUsers.RoleGroup;
import com.zenbetia.xinao.network.response.model.GetRoleUsers.UserInfo;
import com.zenbetia.xinao.network.response.model.RectifierResponse;
import com.zenbetia.xinao.pengjie.bean.PengJieListResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.ui.common.ChooseAttendeesActivity;
import com.zenbetia.xinao.ui.threeChangeFunction.AThreeChangeDetailActivity;
import com.zenbetia.xinao.ui.threeChangeFunction.ThreeChangeBriefIntroductionItemView;
import com.zenbetia.xinao.ui.threeChangeFunction.ThreeChangeSingleSpotInfoPhotoView;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.z3app.android.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;

public class QualityChangeDetailActivity extends AThreeChangeDetailActivity {
    /**
     * Users merged by id from the role lookup; each id appears once, with the descriptions of its
     * duplicates joined by commas.
     */
    protected List<User> attendees;
    /**
     * Chooser rows built from attendees; stays null until the user lookup succeeds, which the
     * action click checks before opening the chooser.
     */
    private List<MultiSelectionItem<User>> items;
    /**
     * Users returned by the chooser; only the first one is sent by put.
     */
    private List<User> chosenAttendees;
    /**
     * Role lookup response kept from the event; its first role group is used as the id filter in
     * handleGetUsersByRolesDoneEvent.
     */
    private GetRoleUsersResponse userByPro;
    /**
     * Users of the first role group that pass the id filter; written back into the response before
     * it is adapted.
     */
    private List<UserInfo> finalUserList;

    @Override
    protected int getTitleTextId() {
        return R.string.quality_change_feedback_title;
    }

    @Override
    protected int getEventType() {
        // Same event type value that the list and feedback activities return.
        return 3;
    }

    @Override
    protected String getInfoContainerIntentKey() {
        // Same key string that the list and feedback activities return.
        return "INTENT_KEY_INFO_CONTAINER";
    }

    @Override
    protected void loadBriefIntroductionView(LinearLayout parentView) {

        // Marks the container as detail mode before the brief view is inflated from it.
        infoContainer.setDetail(true);
        //加载基本信息
        View briefView = new ThreeChangeBriefIntroductionItemView(QualityChangeDetailActivity.this, infoContainer).inflateQualityChangeBasicInfoView();

        parentView.addView(briefView);
        // 需要权限
        if (infoContainer.getEvent().getStatus().equals("0")
                && infoContainer.getEvent().getRaisedBy().getId().equals(HostApplication.getApplication().getCurrentUser().getId())) {
            tv_action.setVisibility(View.VISIBLE);
            tv_action.setText("变更整改人");
            LoadingDialogUtil.updateMessage(R.string.getting_attendees);
            Project project = HostApplication.getApplication().getCurrentProject();
            String roles = ServiceKeys.OperationRoles.getRoles(getRolesKey());
            // Asynchronous; the reply comes back as a GetUsersByRolesDoneByPro event handled in
            // onEventMainThread.
            WorkingSpotService.getInstance().getUsersByRolesAndProject(roles, project.getId());
        }
        // The listener is attached in every case; it opens the chooser only once items has been
        // filled, otherwise it shows a no-one-to-change toast.
        tv_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出人员选择对话框
                if (!ListUtil.isEmpty(items)) {
                    Intent intent = new Intent(QualityChangeDetailActivity.this, ChooseAttendeesActivity.class);
                    intent.putExtra("INTENT_KEY_ATTENDEE_DATA", (Serializable) items);
                    intent.putExtra("INTENT_KEY_IS_SINGLE_CHOOSE", true);
                    // Request code 1 is the one onActivityResult matches to read the chosen user.
                    startActivityForResult(intent, 1);
                } else {
                    ToastUtil.show(QualityChangeDetailActivity.this, "暂无人员可更换", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    private String getRolesKey() {
        // Key passed to ServiceKeys.OperationRoles.getRoles to get the role string for the lookup.
        return "zlzg_finish";
    }

    @Override
    public void onEventMainThread(ResponseEvent event) {
        // Any failed response dismisses the loading dialog, shows its message and is not passed to
        // the base class; a successful user lookup is handled here and also not forwarded.
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(this, event.getMessage());
            return;
        } else if (event.getId() == ResponseEventStatus.GetUsersByRolesDoneByPro) {
            handleGetUsersByRolesDoneEvent(event);
        } else {
            super.onEventMainThread(event);
        }
    }

    private void handleGetUsersByRolesDoneEvent(ResponseEvent event) {
        // userByPro and response are read from the same event data.
        userByPro = (GetRoleUsersResponse) event.getData();
        GetRoleUsersResponse response = (GetRoleUsersResponse) event.getData();
        List<RoleGroup> roles = response.getRoles();
        finalUserList = new ArrayList<>();
        if (userByPro != null) {
            // Keeps each user of the first role group whose id equals an id in userByPro's first
            // group, adding it once per match; get(0) needs at least one group. Repeats added here
            // are merged later by configAttendees.
            for (UserInfo i : roles.get(0).getUsers()) {
                for (UserInfo j : userByPro.getRoles().get(0).getUsers())
                    if (i.getId().equals(j.getId())) {
                        finalUserList.add(i);
                    }
            }
        } else {
            finalUserList.addAll(roles.get(0).getUsers());
        }
        // configAttendees must run first so that initDataSource wraps the merged attendees.
        configAttendees(event);
        initDataSource();
    }

    private void configAttendees(ResponseEvent event) {
        GetRoleUsersResponse response = (GetRoleUsersResponse) event.getData();
        // Replaces the first group's users with the filtered list so the adapter only sees those
        // users.
        response.getRoles().get(0).setUsers(finalUserList);
        attendees = new ArrayList<>();
        List<User> attendeesTemp = new ArrayList<>();
        // Every list in the adapter's map is flattened into one list, so the same user can appear
        // more than once.
        Map<String, List<User>> map = UserByRoleAdapter.getInstance().adapt(response);
        Set<String> keys = map.keySet();
        for (String key : keys) {
            List<User> users = map.get(key);
            for (User user : users) {
                attendeesTemp.add(user);
            }
        }
        //遍历去重
        for (int i = 0; i < attendeesTemp.size(); i++) {
            User user = attendeesTemp.get(i);
            String id = user.getId();
            for (int j = i + 1; j < attendeesTemp.size(); j++) {
                User userTemp = attendeesTemp.get(j);
                String idTemp = attendeesTemp.get(j).getId();
                if (id.equalsIgnoreCase(idTemp)) {
                    user.setDescription(user.getDescription() + "," + userTemp.getDescription());
                    attendeesTemp.remove(j);
                    j--;
                }
            }
            attendees.add(user);
        }
    }


    private void initDataSource() {
        items = new ArrayList<>();
        // Each attendee becomes a chooser item with a null first argument.
        if (attendees != null) {
            for (User user : attendees) {
                MultiSelectionItem<User> item = new MultiSelectionItem<>(null, user);
                items.add(item);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the chooser's request code is handled; a result without an intent is ignored.
        if (requestCode == 1 && data != null) {
            data.getStringExtra("INTENT_KEY_ATTENDEE_RESULT_DATA");
            // Unchecked cast of the serialized chooser result; a missing or empty list sends
            // nothing.
            chosenAttendees = (List<User>) data.getSerializableExtra("INTENT_KEY_CHOOSED_ATTENDEES_DATA");
            if (!ListUtil.isEmpty(chosenAttendees)) {
                put(chosenAttendees);
            }
        }
    }

    private void put(List<User> chosenAttendees) {
        RectifierResponse body = new RectifierResponse();
        body.setProjectId(HostApplication.getApplication().getCurrentProject().getId());
        body.setZlzgId(infoContainer.getEvent().getId());
        // In single-choice mode only the first chosen user becomes the new rectifier.
        body.setRectifierId(chosenAttendees.get(0).getId());
        body.setRectifierName(chosenAttendees.get(0).getRealName());

        // Sent to Constants.BASEURL_NEW through the ApiService rectifier call.
        Observable<PengJieListResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).rectifier(body);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<PengJieListResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(QualityChangeDetailActivity.this, "修改人员" + errorInfo);
            }

            @Override
            public void onNext(PengJieListResponse response) {
                LoadingDialogUtil.dismiss();
                // Code "00000" is treated as success and closes this screen; any other code shows
                // the server hint and stays.
                if (response.getCode().equals("00000")) {
                    QualityChangeDetailActivity.this.finish();
                } else {
                    ToastUtil.show(QualityChangeDetailActivity.this, response.getHintMessage(), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    protected void loadBeforePhotoView(LinearLayout parentView) {
        // The section is built collapsed: brief and photo views start GONE and are handed to the
        // title's click listener.
        View sectionTitle = getLayoutInflater().inflate(R.layout.three_change_detail_group_title, null);

        TextView tvSectionTitle = sectionTitle.findViewById(R.id.tv_section_title);
        //基本信息界面
        //加载基本信息
        View briefView =
                new ThreeChangeBriefIntroductionItemView(QualityChangeDetailActivity.this, infoContainer).inflateThreeChangeInitDetailView();
        briefView.setVisibility(View.GONE);
        // 加载照片查看界面
        SingleSpotInfo spotInfo = infoContainer.getEvent().getSpotInfos().get(0);
        ThreeChangeSingleSpotInfoPhotoView threeChangePhotoView = new ThreeChangeSingleSpotInfoPhotoView(this, spotInfo);

        View photoView = threeChangePhotoView.inflate();
        photoView.setVisibility(View.GONE);

        // 创建分割线
        View v1 = getLayoutInflater().inflate(R.layout.fengexian_10dp, null);
        // The divider goes above this section's title.
        parentView.addView(v1);
        // 设置文本显示
        tvSectionTitle.setText(R.string.quality_change_init_detail);
        threeChangePhotoView.setTitlePhoto(R.string.quality_change_spot_photo_before);
        threeChangePhotoView.setTitleDescription(R.string.quality_change_change_reason);
        threeChangePhotoView.setDescriptionContent(infoContainer.getEvent().getReason());

        parentView.addView(sectionTitle);
        parentView.addView(briefView);
        parentView.addView(photoView);
        sectionTitle.setOnClickListener(new MySectionTitleOnClickListener(briefView, photoView));
    }

    @Override
    protected void loadReplyInfoDetailView(LinearLayout parentView) {
        View sectionTitle = getLayoutInflater().inflate(R.layout.three_change_detail_group_title, null);

        TextView tvSectionTitle = sectionTitle.findViewById(R.id.tv_section_title);

        // getReplyInfoView adds the title and reply view itself and returns null when there is no
        // receipt reply time yet, in which case nothing, not even the divider, is added.
        View replyInfoView = getReplyInfoView(parentView, getEventType(), tvSectionTitle, sectionTitle);
        if (replyInfoView == null) {
            return;//如果还没有相关回复内容，则不显示
        }
        // 创建分割线
        View v1 = getLayoutInflater().inflate(R.layout.fengexian_10dp, null);
        // Here the divider goes after the reply section rather than before it.
        parentView.addView(v1);
        sectionTitle.setOnClickListener(new MySectionTitleOnClickListener(replyInfoView));
    }

    private void loadAfterPhotoView(LinearLayout parentView, SingleSpotInfo spotInfo, QualityChangeRefineResult refineResult) {
        // 加载整改之后数据
        if (ListUtil.isEmpty(infoContainer.getEvent().getSpotInfos()))
            return;
        View sectionTitle = getLayoutInflater().inflate(R.layout.three_change_detail_group_title, null);

        TextView tvSectionTitle = sectionTitle.findViewById(R.id.tv_section_title);

        ThreeChangeBriefIntroductionItemView threeBriefView =
                new ThreeChangeBriefIntroductionItemView(QualityChangeDetailActivity.this, infoContainer);
        View briefView = getBriefView(threeBriefView, refineResult);


        // 加载照片查看界面
        ThreeChangeSingleSpotInfoPhotoView threeChangePhotoView = new ThreeChangeSingleSpotInfoPhotoView(this, spotInfo);
        // 设置文本显示
        tvSectionTitle.setText(R.string.quality_change_feedback_section_title);

        parentView.addView(sectionTitle);
        // Titles and the comments text are set on the photo view after it is inflated.
        View photoView = threeChangePhotoView.inflate();
        threeChangePhotoView.setTitlePhoto(R.string.quality_change_spot_photo_after);
        threeChangePhotoView.setTitleDescription(R.string.quality_change_feedback_content);
        threeChangePhotoView.setDescriptionContent(spotInfo.getComments());

        // Both start hidden and are passed to the section title's listener.
        briefView.setVisibility(View.GONE);
        photoView.setVisibility(View.GONE);

        parentView.addView(briefView);
        parentView.addView(photoView);

        // 创建分割线
        View v1 = getLayoutInflater().inflate(R.layout.fengexian_10dp, null);
        parentView.addView(v1);
        sectionTitle.setOnClickListener(new MySectionTitleOnClickListener(briefView, photoView));
    }

    @Override
    protected void loadFeedbackResultInfoView(LinearLayout parentView) {

        QualityChangeInfoContainer infoContainer = (QualityChangeInfoContainer) this.infoContainer;

        List<QualityChangeRefineResult> refineResults = infoContainer.getRefineResults();
        // One after-photo section per refine result, in list order, each followed by
        // loadResultInfoDetailView with its index; an empty list adds nothing. Example: two
        // results add the sections for index 0 and then index 1.
        for (int i = 0; i < refineResults.size(); i++) {
            SingleSpotInfo spotInfo = infoContainer.getRefineResults().get(i).getSpotInfo();
            QualityChangeRefineResult refineResult = infoContainer.getRefineResults().get(i);
            loadAfterPhotoView(parentView, spotInfo, refineResult);
            loadResultInfoDetailView(i);
        }
    }

    private View getReplyInfoView(LinearLayout parentView, int eventType, TextView tvSectionTitle, View sectionTitle) {
        View replyInfoView = null;
        //加载签收信息
        SpotEventInvitationReply receiptConfirmation = infoContainer.getReceiptConfirmation();
        // A blank reply time means no receipt reply is recorded, so null is returned before
        // anything is added.
        if (StringUtil.isBlank(receiptConfirmation.getReplyTime())) {
            return replyInfoView;//如果还没有相关回复内容，则不显示
        }
        tvSectionTitle.setText(R.string.quality_change_receipt_detail);

        parentView.addView(sectionTitle);
        replyInfoView = new ThreeChangeBriefIntroductionItemView(this, infoContainer).inflateQualityChangeAcceptDetailView();
        replyInfoView.setVisibility(View.GONE);

        parentView.addView(replyInfoView);
        return replyInfoView;
    }

    private View getBriefView(ThreeChangeBriefIntroductionItemView threeBriefView, QualityChangeRefineResult refineResult) {
        // Inflates the refine-detail view for one refine result.
        return threeBriefView.inflateQualityChangeRefineDetailView(refineResult);
    }

}
