/*
 * Lists projects with bound cameras, page by page with search and filters, and lets the user
 * unbind one camera from a chosen project. Refresh, load-more and search all end in
 * getCameralists, which sends the search text, four filter values and PAGE_NUM to the server.
 * adaptData and handleList then add the returned page to list and to the adapter. Tapping a
 * project asks LiveCameraService for its bound cameras, and both that reply and the later unbind
 * reply arrive as ResponseEvents in onEventMainThread. The user picks a camera name from an action
 * sheet and confirms in a dialog, and a successful unbind closes the screen.
 */
package com.zenbetia.xinao.ui.livecamera;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.service.LiveCameraService;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.common.AdvancedSearchItem;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.BaseRefreshRecycleviewActivity4;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;
import com.melvelin.ecity.android.applibrary.view.ActionSheet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;

/**
 * 取消关联项目
 */
public class DisassociateActivity extends BaseRefreshRecycleviewActivity4 {
    /**
     * Project last tapped; set in the item click and read when the unbind request is sent.
     */
    private Project project;
    private DisassociateAdapter adapter;
    /**
     * Rows received so far across pages, indexed like the adapter rows.
     */
    private List<BoundCamerprojectBean.DataDTO.ListDTO> list;
    /**
     * Items of the last bound-cameras reply; the action sheet selection is resolved against it.
     */
    private JSONArray boundCameras;
    private JSONObject selectedCamera;
    /**
     * Filter items built by getSearchData; getCameralists reads them at positions 0 to 3 and sends
     * blanks while the list is empty.
     */
    private List<AdvancedSearchItem> datas = new ArrayList<>();
    private String eCode, groupLev;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((EditText) findViewById(R.id.et_search_content)).setHint("请输入您要查找的项目名称");
        tvTitle.setText("我的工程");
        setNoData("暂无数据");
        // The ecode comes from the intent when given, otherwise from the current user, and only in
        // that second case is groupLev set.
        eCode = getIntent().getStringExtra("INTENT_KEY_ECODE");
        if (eCode == null) {
            User user = HostApplication.getApplication().getCurrentUser();
            eCode = user.getEcode();
            groupLev = user.getGroupLevel();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading from page one here means the list is fetched again each time the screen comes
        // back to the foreground.
        onRcvRefresh();
    }

    @Override
    protected void onRcvRefresh() {
        // isRefresh makes the next result replace list and the adapter rows instead of appending
        // to them.
        PAGE_NUM = 1;
        isRefresh = true;
        getCameralists();
    }

    @Override
    protected void onRcvLoadMore() {
        getCameralists();
    }

    @Override
    protected void onSearchButtonClick() {
        super.onSearchButtonClick();
        PAGE_NUM = 1;
        isRefresh = true;
        getCameralists();
    }

    @Override
    protected String getTitleId() {
        // Besides supplying the title, sets the search hint on et_search_content.
        et_search_content.setHint("请输入您要查找的项目名称");
        return "我的工程";
    }

    @Override
    protected BaseRecyclerAdapter getListAdapter() {

        adapter = new DisassociateAdapter(this);
        adapter.setListener(new DisassociateAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                LoadingDialogUtil.show(DisassociateActivity.this, R.string.live_camera_getting_bound_cameras);
                project = new Project();
                // The position is looked up in list, which adaptData keeps in step with the
                // adapter rows across pages. The chosen project is kept in a field because
                // unbindCamera reads it later.
                project.setId(list.get(position).getGid());
                project.setName(list.get(position).getName());
                // The reply comes back as a LIVE_CAMERA_GET_BOUND_CAMERAS event handled in
                // onEventMainThread.
                LiveCameraService.getInstance().getProjectBoundCameras(HostApplication.getApplication().getCurrentUser(), project, null);
            }
        });
        return adapter;
    }


    @Override
    public void onEventMainThread(ResponseEvent event) {
        // 10028004: bound cameras of a project; 10028006: unbind camera
        if (event.getId() == ResponseEventStatus.LIVE_CAMERA_GET_BOUND_CAMERAS) {
            LoadingDialogUtil.dismiss();
            if (!event.isOK()) {
                ToastUtil.showLong(this, event.getMessage());
                return;
            }
            processGetBoundCamerasResponse(event);
        } else if (event.getId() == ResponseEventStatus.LIVE_CAMERA_UNBIND_CAMERA) {
            LoadingDialogUtil.dismiss();
            if (event.isOK()) {
                ToastUtil.showShort(this, R.string.live_camera_unbind_success);
                finish();
            } else {
                ToastUtil.showLong(this, event.getMessage());
            }
        } else {
            // Events other than the two handled here go to the base class.
            super.onEventMainThread(event);
        }
    }

    private void processGetBoundCamerasResponse(ResponseEvent event) {
        // A missing or empty items array leads to the toast saying the project has no cameras.
        boundCameras = ((JSONObject) event.getData()).optJSONArray("items");
        if (boundCameras != null && boundCameras.length() != 0) {

            List<String> cameraNames = new ArrayList<String>();
            for (int i = 0; i < boundCameras.length(); i++) {
                JSONObject json = boundCameras.optJSONObject(i);
                if (json != null) {
                    String cameraName = json.optString("cname");
                    // Names are kept once in first-seen order; for items named A, B, A the sheet
                    // shows A and B.
                    if (!cameraNames.contains(cameraName)) {
                        cameraNames.add(cameraName);
                    }
                }
            }
            String[] selections = new String[] {};
            selections = ListUtil.toArray(cameraNames, selections);
            showBoundCameras(selections);
        } else {
            ToastUtil.show(this, "该工程下没有关联相机", Toast.LENGTH_SHORT);
        }
    }

    private class MyCustomAlertListener implements CustomAlertDialog.OnCustomDialogListener {
        /**
         * Camera captured when the dialog is made, so later changes to the activity's
         * selectedCamera field do not affect this listener.
         */
        private JSONObject selectedCamera;

        public MyCustomAlertListener(JSONObject camera) {
            this.selectedCamera = camera;
        }

        @Override
        public void back(boolean cancel) {
            // Only a dialog closed without cancel sends the unbind request; the reply arrives as a
            // LIVE_CAMERA_UNBIND_CAMERA event.
            if (!cancel) {
                // The ccode and cname of the JSON entry become the code and name of the Camera
                // sent with the project.
                Camera selectedCamera = new Camera();
                selectedCamera.setCode(this.selectedCamera.optString("ccode"));
                selectedCamera.setName(this.selectedCamera.optString("cname"));
                LoadingDialogUtil.show(DisassociateActivity.this, R.string.live_camera_unbinding_camera);
                LiveCameraService.getInstance().unbindCamera(project, selectedCamera);
            }
        }
    }

    private void showBoundCameras(final String[] selections) {
        String title = getString(R.string.please_select);
        ActionSheet.show(this, title, selections, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ActionSheet.dismiss();
                // The sheet entry is matched by name to the first camera in boundCameras.
                selectedCamera = null;
                for (int i = 0; i < boundCameras.length() && selectedCamera == null; i++) {
                    JSONObject json = boundCameras.optJSONObject(i);
                    if (json != null && json.optString("cname").equals(selections[position])) {
                        selectedCamera = json;
                    }
                }
                // The dialog's result goes to a MyCustomAlertListener that holds the matched
                // camera.
                CustomAlertDialog mAlertDialog = new CustomAlertDialog(DisassociateActivity.this, getString(R.string.please_select), getString(R.string.live_camera_confirm_unbind),
                        new MyCustomAlertListener(selectedCamera), CustomAlertDialog.DialogStyle.YESNO);
                mAlertDialog.setPositiveButtonTitle(getString(R.string.cancel));
                mAlertDialog.setNegativeButtonTitle(getString(R.string.ok));
                mAlertDialog.show();
            }

        });
    }

    @Override
    protected List<AdvancedSearchItem> getSearchData() {
        datas.clear();
        // The order of these four items fixes their meaning in getCameralists: index 0 is the
        // project definition text, 1 the project type, 2 the stage and 3 the status. The first has
        // type 1 and no options; the others have type 2 and option lists starting with 全部.
        AdvancedSearchItem item1 = new AdvancedSearchItem("项目定义", 1, null);
        datas.add(item1);
        List<String> list1 = new ArrayList<>();
        list1.add("全部");
        list1.add("工商户");
        list1.add("民用户");
        list1.add("市政中压");
        list1.add("次高压");
        list1.add("供暖工程");
        list1.add("泛能工程");
        list1.add(" LNG储配站 ");
        list1.add("门站");
        list1.add("调压站");
        list1.add("低压改造");
        AdvancedSearchItem item2 = new AdvancedSearchItem("项目类型", 2, list1);
        datas.add(item2);
        List<String> list2 = new ArrayList<>();
        list2.add("全部");
        list2.add("项目立项");
        list2.add("施工图设计");
        list2.add("前期准备");
        list2.add("技术交底");
        list2.add("施工中");
        list2.add("竣工验收");
        list2.add("工程结算");
        list2.add("工程完工");
        AdvancedSearchItem item3 = new AdvancedSearchItem("项目阶段", 2, list2);
        datas.add(item3);
        List<String> list3 = new ArrayList<>();
        list3.add("全部");
        list3.add("已停工");
        list3.add("活动中");
        list3.add("标记删除");
        AdvancedSearchItem item4 = new AdvancedSearchItem("项目状态", 2, list3);
        datas.add(item4);
        return datas;
    }

    // 加载关联相机的项目列表
    private void getCameralists() {
        User user = HostApplication.getApplication().getCurrentUser();
        LoadingDialogUtil.show(this, "在加载");
        // The group code sent to the server is read here from the intent key
        // intent_field_group_code, not from the eCode field.
        String eCode = getIntent().getStringExtra("intent_field_group_code");

        Observable<BoundCamerprojectBean> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL_NEW)
                .getCamerprojects(eCode,
                        user.getGroupId(), user.getGroupCode(), et_search_content.getText().toString(),
                        datas.isEmpty() ? "" : datas.get(0).getEditContent(),
                        datas.isEmpty() ? "" : datas.get(1).getSelectedPosition(),
                        datas.isEmpty() ? "" : datas.get(2).getSelectedPosition(),
                        datas.isEmpty() ? "" : datas.get(3).getSelectedPosition(),
                        String.valueOf(PAGE_NUM),
                        String.valueOf(PAGE_SIZE)
                );

        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<BoundCamerprojectBean>() {

            @Override
            public void onHandleError(String error) {
                // A failed request hides the list and shows the no-data view.
                noDataViewShaw(true);
                finishRefreshLoadMore();
                ToastUtil.showLong(DisassociateActivity.this, "获取列表失败" + error);
            }

            @Override
            public void onNext(BoundCamerprojectBean response) {
                LoadingDialogUtil.dismiss();
                // Only code 00000 counts as success; other codes show the server message and leave
                // the rows unchanged.
                if (response.getCode().equals("00000")) {
                    adaptData(response);
                    noDataViewShaw(false);
                } else {
                    ToastUtil.showLong(DisassociateActivity.this, response.getMsg());
                }
                finishRefreshLoadMore();
            }
        });
    }

    private void adaptData(BoundCamerprojectBean response) {
        List<BoundCamerprojectBean.DataDTO.ListDTO> page = response.getData().getList();
        // A refresh, or the first reply, starts list afresh, so the positions passed by the item
        // click match the rows shown.
        if (isRefresh || list == null) {
            list = new ArrayList<>();
        }
        list.addAll(page);
        // handleList uses isRefresh to decide whether the adapter rows are replaced or extended.
        handleList(page);
        if (ListUtil.isEmpty(page)) {
            ToastUtil.showLong(DisassociateActivity.this, "没有更多记录了");
        }
    }

    public void handleList(List<BoundCamerprojectBean.DataDTO.ListDTO> content) {
        if (isRefresh) {
            mAdpater.refresh(content);
        }
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        LoadingDialogUtil.dismiss();
        // An empty page leaves PAGE_NUM and isRefresh unchanged. After a refresh with a non-empty
        // page, PAGE_NUM goes from 1 to 2 and later replies are appended.
        if (content.isEmpty()) {
            ToastUtil.showLong(DisassociateActivity.this, "没有更多记录了");
        } else {
            if (isRefresh) {
                mRefreshLayout.finishRefresh();
                mAdpater.refresh(content);
            } else {
                mRefreshLayout.finishLoadMore();
                mAdpater.loadMore(content);
            }
            PAGE_NUM += 1;
            isRefresh = false;
        }
    }

    private void noDataViewShaw(boolean shaw) {
        // True shows only the no-data layout, false only the list.
        mRecyclerView.setVisibility(shaw ? View.GONE : View.VISIBLE);
        rlNoData.setVisibility(shaw ? View.VISIBLE : View.GONE);
    }

    private void finishRefreshLoadMore() {
        LoadingDialogUtil.dismiss();
        // Stops whichever of the refresh or load-more indicators is running, after dismissing the
        // loading dialog.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery to this activity once it is destroyed.
        EventBusUtil.unregister(this);
    }


}
