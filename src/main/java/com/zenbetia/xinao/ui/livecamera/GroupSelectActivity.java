/*
 * Lets the user pick a region and then a project department from the organisation tree fetched
 * from the server, and hands the chosen department back to CameraHelper. onCreate registers on the
 * event bus, reads the current user, binds the two buttons and sends the group-list request. The
 * reply arrives in onEventMainThread, which builds the region list from the first entry of the
 * response. The first button stores a region index from an ActionSheet pick, the second builds
 * that region's department list and stores the pick in currentSelectModel, and OK passes that
 * model on and closes the screen. Users whose group level is "2" skip the region step, because
 * firstPosition starts at 0 and their department list comes from the first level itself.
 */
package com.zenbetia.xinao.ui.livecamera;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.ui.livecamera.model.ResultModel;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.event.network.ResposeEventStatus;
import com.zenbetia.xinao2.network.response.model.GroupList.GetGroupListResponse;
import com.zenbetia.xinao2.network.response.model.GroupList.GroupBaseModel;
import com.zenbetia.xinao2.network.response.model.GroupList.GroupFirstModel;
import com.zenbetia.xinao2.network.response.model.GroupList.GroupSecondModel;
import com.zenbetia.xinao2.service.ProjectService;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;
import com.melvelin.ecity.android.applibrary.view.ActionSheet;

import java.util.ArrayList;
import java.util.List;

public class GroupSelectActivity extends BaseActivity {
    /**
     * Department picked in the second sheet; it stays null until then, and OK will not finish
     * while it is null.
     */
    private ResultModel currentSelectModel;
    private Button btnFirst;
    private Button btnSecond;
    /**
     * Raw first-level entries of the reply, kept so the second sheet can reach a region's
     * second-level list through firstPosition.
     */
    private List<GroupFirstModel> first;

    private User user;
    /**
     * Region names for the first sheet; null until a successful reply arrives, which
     * onFirstButtonClick checks before showing anything.
     */
    private List<ResultModel> firstGroups;
    /**
     * Index into first of the chosen region; -1 means none is chosen yet and makes the second
     * button refuse to open.
     */
    private int firstPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_select_camera);
        // Registering before getGroupTree sends the request lets the reply event reach
        // onEventMainThread; onDestroy undoes it.
        EventBusUtil.register(this);
        // initData must run before the request so that user is set when the reply handler and the
        // second button read its group level.
        initData();
        initUi();
        getGroupTree();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    /**
     * Called by the event bus on the main thread for each ResponseEvent, so the dialog and toast
     * calls below need no thread switch.
     */
    public void onEventMainThread(ResponseEvent event) {
        switch (event.getId()) {
            // Only the reply to getGroupList is handled. On failure the message is shown, and only
            // a successful reply goes on to the handler below.
            case ResposeEventStatus.GetGroupListDonEvent:
                if (!event.isOK()) {
                    LoadingDialogUtil.dismiss();
                    ToastUtil.showShort(this, event.getMessage());
                } else {
                    handelGetGroupDoneEvent(event);
                }
                break;
            default:
                break;
        }
    }

    protected void initData() {
        user = HostApplication.getApplication().getCurrentUser();
        // For a level-2 user firstPosition is preset to 0, so the second button works without a
        // region being chosen.
        if (user.getGroupLevel().equals("2")) { //当前登陆用户是项目部  不显示区域
            firstPosition = 0;
        }
    }

    protected void initUi() {
        ((TextView) findView(R.id.tv_title)).setText("区域项目部选择");
        btnFirst = findViewById(R.id.btn_first);
        btnSecond = findViewById(R.id.btn_second);
    }

    /**
     * 发送请求，获取相应的组织列表
     */
    protected void getGroupTree() {
        // The loading dialog stays up until the reply handler or the failure branch dismisses it.
        LoadingDialogUtil.show(this, R.string.organisation_getting_organisations);
        // The result comes back later as a GetGroupListDonEvent on the event bus, not as a return
        // value.
        ProjectService.getInstance().getGroupList(HostApplication.getApplication().getCurrentUser());
    }

    public void onOKButtonClicked(View view) {

        if (currentSelectModel == null) {
            Toast.makeText(this, "请选择区域和项目部", Toast.LENGTH_SHORT).show();
        } else {
            // The chosen department goes to CameraHelper before finish, so it is available once
            // this screen closes.
            CameraHelper.getInstance().onGroupSelectResult(currentSelectModel);
            finish();
        }
    }

    public void onBackButtonClicked(View view) {
        finish();
    }

    /**
     * Only the first element of the response data is used; its first-level list becomes both first
     * and the region names in firstGroups.
     */
    private void handelGetGroupDoneEvent(ResponseEvent event) {
        LoadingDialogUtil.dismiss();
        GetGroupListResponse response = (GetGroupListResponse) event.getData();
        GroupBaseModel groupBaseModel = response.getData().get(0);
        first = groupBaseModel.getFirst();
        firstGroups = adaptGroupList(first);


        // A level-2 user with a single top entry sees that entry's text on the region button,
        // which is locked because firstPosition is already 0.
        if ("2".equals(user.getGroupLevel()) && response.getData().size() == 1) {//是项目部，则直接设置项目部
            btnFirst.setText(response.getData().get(0).getText());
            btnFirst.setEnabled(false);
        }
    }


    /**
     * Copies id, display text and both codes of each first-level entry into a ResultModel. Order
     * is kept, so index i here matches first.get(i); an empty input gives an empty list.
     */
    private List<ResultModel> adaptGroupList(List<GroupFirstModel> first) {
        List<ResultModel> firstGroup = new ArrayList<>();
        for (GroupFirstModel model : first) {
            //转换部门数据为ResultModel
            ResultModel resultModel = new ResultModel();
            resultModel.setId(model.getId());
            resultModel.setName(model.getText());
            resultModel.seteCode(model.getAttributes().getEcode());
            resultModel.setCode(model.getAttributes().getCode());
            firstGroup.add(resultModel);
        }
        return firstGroup;
    }

    /**
     * Same mapping as adaptGroupList, applied to the second-level entries of one region.
     */
    private List<ResultModel> adaptSecondGroupList(List<GroupSecondModel> second) {
        List<ResultModel> models = new ArrayList<>();
        for (GroupSecondModel model : second) {
            ResultModel resultModel = new ResultModel();
            resultModel.setName(model.getText());
            resultModel.setId(model.getId());
            resultModel.seteCode(model.getAttributes().getEcode());
            resultModel.setCode(model.getAttributes().getCode());
            models.add(resultModel);
        }
        return models;
    }

    /*
    * 选择区域
    * */
    public void onFirstButtonClick(View view) {
        if (firstGroups == null) {
            ToastUtil.show(this, "组织获取失败", Toast.LENGTH_SHORT);
            return;
        }

        // Names are listed in firstGroups order, so an index into this list is also an index into
        // first.
        final List<String> selectionList = new ArrayList<>();
        for (ResultModel model : firstGroups) {
            selectionList.add(model.getName());
        }
        ActionSheet.show(this, "区域", selectionList
                        .toArray(new String[(selectionList.size())]), null, null,
                new ActionSheet.OnChoseDone() {
                    @Override
                    public void setData(String data) {
                        // The index is found by name, so with two regions of the same name the
                        // first one wins; for names [A, B, C], picking B sets firstPosition to 1.
                        firstPosition = selectionList.indexOf(data);
                        btnFirst.setText(data);
                        ActionSheet.dismiss();
                    }
                });
    }

    /*
    * 选择项目部
    * */
    public void onSecondButtonClick(View view) {
        if (firstPosition == -1) {
            ToastUtil.showShort(this, R.string.organisation_select_region_and_enterprise);
            return;
        }
        final List<ResultModel> second;
        // Level-2 users get their department list from the first-level entries themselves; other
        // users get the second level of the region at firstPosition.
        if ("2".equals(user.getGroupLevel())) {//是项目部
            second = adaptGroupList(this.first);
        } else {
            second = adaptSecondGroupList(first.get(firstPosition).getSecond());
        }
        final List<String> selectionList = new ArrayList<>();
        for (ResultModel model : second) {
            selectionList.add(model.getName());
        }
        ActionSheet.show(this, "项目部", selectionList
                        .toArray(new String[(selectionList.size())]), null, null,
                new ActionSheet.OnChoseDone() {

                    @Override
                    public void setData(String data) {
                        btnSecond.setText(data);
                        // The model is found through the picked name's index, so for sheet [X, Y]
                        // picking Y stores second.get(1); duplicate names resolve to the first
                        // match.
                        currentSelectModel = second.get(selectionList.indexOf(data));
                        ActionSheet.dismiss();
                    }
                });
    }
}
