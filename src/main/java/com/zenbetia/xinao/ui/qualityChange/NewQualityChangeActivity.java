/*
 * Shows a paged, searchable list of projects with their issue rectification counts, and opens the
 * rectification flow for a tapped project. Refresh, search and load-more all go through
 * getProList, which builds one request from the search box, the last known location and the
 * advanced-search items. adaptData turns each returned NewProject into a ProItem card and hands
 * the list to the base class's handleList. A tap converts the row into a Project, stores it as the
 * application's current project, and fetches its history through getZLZGInfo.
 * handleGetHistoryInfoDoneEvent then opens either the event list or the init screen, and it reads
 * that stored project, so the project must be set first.
 */
package com.zenbetia.xinao.ui.qualityChange;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.permission.ThreeChangeEventPermission;
import com.zenbetia.xinao.model.business.spot.event.ThreeChangeEvent;
import com.zenbetia.xinao.model.view.ThreeChangeEventInfoContainer;
import com.zenbetia.xinao.network.response.adapter.ThreeChangeFunctionExistingDataAdapter;
import com.zenbetia.xinao.network.response.model.ThreeChangeFunctionInfo.ThreeChangeGetHistoryInfoResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.landcompensate.prolist.BaseProListAdapter;
import com.zenbetia.xinao.ui.landcompensate.prolist.ProItem;
import com.zenbetia.xinao.ui.myProject.response.NewProResponse;
import com.zenbetia.xinao.ui.myProject.response.NewProject;
import com.zenbetia.xinao.util.AlignedTextUtils;
import com.zenbetia.xinao.util.DateUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.common.AdvancedSearchItem;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.BaseRefreshRecycleviewActivity4;
import com.zenbetia.xinao2.ui.util.DataUtil;
import com.ralrovel.sop.position.service.PositionService;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.Observable;

public class NewQualityChangeActivity extends BaseRefreshRecycleviewActivity4 {
    private static final String TAG = NewQualityChangeActivity.class.getName();

    private BaseProListAdapter adapter;
    /**
     * Events adapted from the history response, kept here so showChangeEvents can pass them on
     * through the application object.
     */
    protected List<ThreeChangeEvent> events;
    /**
     * Advanced-search items filled by getSearchData. getProList reads them by position, so its
     * indexes depend on the order they are added. While the list is empty, getProList sends blank
     * filters.
     */
    private List<AdvancedSearchItem> datas = new ArrayList<>();


    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        // Reloads page one each time the screen comes back to the front, so counts changed on the
        // rectification screens show up on return.
        super.onResume();
        onRcvRefresh();
    }

    @Override
    protected void onRcvRefresh() {
        // A refresh always restarts at page one with the refresh flag set. Load-more skips this
        // reset and asks for whatever PAGE_NUM the base class holds.
        PAGE_NUM = 1;
        isRefresh = true;
        getProList();
    }


    @Override
    protected void onSearchButtonClick() {
        super.onSearchButtonClick();
        PAGE_NUM = 1;
        isRefresh = true;
        getProList();
    }

    @Override
    protected void onRcvLoadMore() {
        getProList();
    }

    @Override
    protected String getTitleId() {
        // Setting the search hint here is a side effect of asking for the title.
        et_search_content.setHint("请输入您需要查找的项目名称");
        return "问题整改";
    }

    @Override
    protected List<AdvancedSearchItem> getSearchData() {
        // Type 1 items carry no option list and are read later with getEditContent. Type 2 items
        // carry options and are read with getSelectedPosition. In every option list, position 0 is
        // 全部.
        AdvancedSearchItem item = new AdvancedSearchItem("项目定义", 1, null);
        datas.add(item);

        List<String> dataList1 = new ArrayList<>();
        dataList1.add("全部");
        dataList1.add("工商户");
        dataList1.add("民用户");
        dataList1.add("市政中压");
        dataList1.add("次高压");
        dataList1.add("供暖工程");
        dataList1.add("泛能工程");
        dataList1.add(" LNG储配站 ");
        dataList1.add("门站");
        dataList1.add("调压站");
        dataList1.add("低压改造");
        AdvancedSearchItem item3 = new AdvancedSearchItem("项目类型", 2, dataList1);
        datas.add(item3);

        List<String> dataList2 = new ArrayList<>();
        dataList2.add("全部");
        dataList2.add("项目立项");
        dataList2.add("施工图设计");
        dataList2.add("前期准备");
        dataList2.add("技术交底");
        dataList2.add("施工中");
        dataList2.add("竣工验收");
        dataList2.add("工程结算");
        dataList2.add("工程完工");
        AdvancedSearchItem item4 = new AdvancedSearchItem("项目阶段", 2, dataList2);
        datas.add(item4);


        List<String> dataList3 = new ArrayList<>();
        dataList3.add("全部");
        dataList3.add("已停工");
        dataList3.add("活动中");
        dataList3.add("标记删除");
        AdvancedSearchItem item5 = new AdvancedSearchItem("项目状态", 2, dataList3);
        datas.add(item5);


        List<String> dataList4 = new ArrayList<>();
        dataList4.add("全部");
        dataList4.add("一月内");
        dataList4.add("两月内");
        dataList4.add("三月内");
        AdvancedSearchItem item6 = new AdvancedSearchItem("开工日期", 2, dataList4);
        datas.add(item6);

        AdvancedSearchItem item7 = new AdvancedSearchItem("人员名称", 1, null);
        datas.add(item7);

        // Items end up at indexes 0 项目定义, 1 项目类型, 2 项目阶段, 3 项目状态, 4 开工日期, 5 人员名称, 6 附属中压信息 and 7
        // 整改状态, the same indexes getProList reads.
        AdvancedSearchItem item8 = new AdvancedSearchItem("附属中压信息", 1, null);
        datas.add(item8);

        List<String> dataList5 = new ArrayList<>();
        dataList5.add("全部");
        dataList5.add("整改中");
        dataList5.add("整改完成");
        AdvancedSearchItem item9 = new AdvancedSearchItem("整改状态", 2, dataList5);
        datas.add(item9);
        return datas;
    }

    @Override
    protected BaseRecyclerAdapter getListAdapter() {
        adapter = new BaseProListAdapter<>(this);
        adapter.setListener(new BaseProListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Each row's base data is the NewProject that adaptData attached. It is copied
                // into the older Project model that the rectification screens use.
                NewProject project = (NewProject) ((ProItem) adapter.get(position)).getBaseData();
                Project oldProject = new Project();
                oldProject.setId(project.getGid());
                oldProject.setDefinition(project.getCode());
                oldProject.setName(project.getName());
                oldProject.setType(project.getTypeName());
                oldProject.setTypeid(project.getTypeid());
                oldProject.setIsgiven(project.getIsgiven());
                oldProject.setCurrentPhase(project.getProcessName());
                oldProject.setCurrentPhaseId(project.getProcess());
                //设置选中的工程
                HostApplication.getApplication().setCurrentProject(oldProject);
                // The current project must be stored before this call, because the response
                // handler reads its phase id back from the application.
                getZLZGInfo(oldProject.getId());
            }
        });
        return adapter;
    }


    private void getProList(){
        LoadingDialogUtil.show(this, "正在获取项目...");
        User currentUser = HostApplication.getApplication().getCurrentUser();
        Location location = PositionService.getLastLocation();
        // Coordinates are sent as decimal strings built by string concatenation.
        String lon = "", lat = "";
        //如果位置为空，提供一个默认地址,定位成功之后使用真实地址
        if (location != null) {
            lon = location.getLongitude() + "";
            lat = location.getLatitude() + "";
        }else{
            lon = "116.2529";
            lat = "39.5420";
        }
        String projectIssueFixResult = "";
        // Index 7 is 整改状态, and selections arrive as position strings. Position 0 (全部) sends an
        // empty filter, 1 (整改中) sends "0" and 2 (整改完成) sends "1". Any other value leaves the
        // filter empty.
        if (!datas.isEmpty() && datas.size() > 7 && datas.get(7).getSelectedPosition() != null) {
            switch (datas.get(7).getSelectedPosition()) {
                case "0":
                    projectIssueFixResult = "";
                    break;
                case "1":
                    projectIssueFixResult = "0";
                    break;
                case "2":
                    projectIssueFixResult = "1";
                    break;
            }
        }
        //得到projectIssueFixResult 进行转换
        Observable<NewProResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class,
                Constants.BASEURL_NEW).getNewIssueList( "",
                TextUtils.isEmpty(et_search_content.getText().toString())?lon:"",TextUtils.isEmpty(et_search_content.getText().toString())?lat:"", currentUser.getId(), currentUser.getEcode(), currentUser.getGroupLevel(), PAGE_NUM + "", PAGE_SIZE + "",
                datas.isEmpty()?"":datas.get(1).getSelectedPosition(), datas.isEmpty()?"":datas.get(2).getSelectedPosition(), datas.isEmpty()?"":datas.get(3).getSelectedPosition(),
                datas.isEmpty()?"":datas.get(6).getEditContent(), et_search_content.getText().toString(), datas.isEmpty()?"": datas.get(0).getEditContent(),
                !datas.isEmpty() ? datas.get(5).getEditContent() : "",
                getCurrentTime(datas.isEmpty() ? "0" : datas.get(4).getSelectedPosition()), getRangeTime(!datas.isEmpty() ? datas.get(4).getSelectedPosition() : "0"),projectIssueFixResult);
        // Both callbacks dismiss the loading dialog. A reply counts as success only when its code
        // equals "00000"; any other code, like a transport error, shows a long toast and leaves
        // the list as it was.
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<NewProResponse>() {
            @Override
            public void onHandleError(String message) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(NewQualityChangeActivity.this, "获取列表失败" + message);
            }

            @Override
            public void onNext(NewProResponse newProResponse) {
                LoadingDialogUtil.dismiss();
                if ("00000".equals(newProResponse.getCode())) {
                    adaptData(newProResponse);
                } else {
                    ToastUtil.showLong(NewQualityChangeActivity.this, "获取列表失败" + newProResponse.getHintMessage());
                }
            }
        });
    }

    private void adaptData(NewProResponse body) {
        // This local list shadows the search-item field of the same name. From here to the end of
        // the method it holds the cards being built.
        List<ProItem> datas = new ArrayList<>();
        List<NewProject> result = body.getData().getList();
        for (NewProject newProject : result) {
            ProItem proItem = new ProItem();
            proItem.setBaseData(newProject);
            proItem.setProCode(newProject.getCode());
            proItem.setProName(newProject.getName());
            List<ProItem.Content> contents = new ArrayList<>();
            ProItem.Content temp = new ProItem.Content();
            ProItem.Content content;

            content = new ProItem.Content();
            // Labels are padded through AlignedTextUtils.justifyString to a shared width so the
            // values line up. The combined label below uses width 10 because its text is longer.
            content.setText(AlignedTextUtils.justifyString("项目定义", 8));
            content.setValue(newProject.getCode());
            contents.add(content);

            content = new ProItem.Content();
            content.setText(AlignedTextUtils.justifyString("工程经理", 8));
            content.setValue(newProject.getConstructionManager());
            contents.add(content);

            content = new ProItem.Content();
            content.setText(AlignedTextUtils.justifyString("监理", 8));
            content.setValue(newProject.getSupervisionEngineer());
            contents.add(content);


            content = new ProItem.Content();
            content.setText(AlignedTextUtils.justifyString("整改中/整改完成  ", 10));
            // The value is shown as fixing/fixed. For example, 3 open and 5 finished issues
            // display as 3/5.
            content.setValue(newProject.getFixingIssueCount() + "/" + newProject.getFixedIssueCount());
            contents.add(content);

            content = new ProItem.Content();
            content.setText(AlignedTextUtils.justifyString("整改超期", 8));
            // The overdue count is wrapped in a red span so it stands out from the plain values.
            content.setValue(getRedColor(newProject.getOverDueIssueCount()));
            contents.add(content);


            ProItem.ActionItem actionItem = new ProItem.ActionItem();
            String disDesc = "";
            if (TextUtils.isEmpty(newProject.getDistance())) {
                disDesc = "未知距离";
                actionItem.setName(disDesc);
            } else {
                // The raw distance string is parsed as a double, divided by 1000 and shown in km.
                // A result of 0 becomes "<0.01km", and anything above 8000 is shown as unknown,
                // the same as an empty distance.
                double distance = DataUtil.getInt(Double.parseDouble(newProject.getDistance()) / 1000);
                if (distance == 0) {
                    disDesc = "<" + 0.01 + "km";
                } else if (distance > 8000) {
                    disDesc = "未知距离";
                } else {
                    disDesc = distance + "km";
                }
                actionItem.setName(disDesc);
            }

            proItem.setData(contents);
            proItem.setAction(actionItem);
            datas.add(proItem);
        }
        handleList(datas);
    }

    private SpannableStringBuilder getRedColor(String text) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // 设置文字的前景为红色
        int color = Color.parseColor("#FF4444");
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        int start = 0;
        // The span covers the whole text, and SPAN_EXCLUSIVE_INCLUSIVE makes any text later
        // appended at the end red as well.
        ssb.setSpan(span, start, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return ssb;

    }


    /**
     * Gives the end of the start-date range as the current time. It returns an empty string only
     * when the selection is empty, so position "0", which is also sent when there are no search
     * items, still yields the current time.
     */
    private String getCurrentTime(String selectedPosition) {
        if (TextUtils.isEmpty(selectedPosition)) {
            return "";
        }
        Calendar calendar = Calendar.getInstance(); //得到日历
        calendar.setTime(new Date());//把当前时间赋给日历
        return DateUtil.getDateTime(calendar.getTime());
    }

    /**
     * Gives the start of the range by moving the current time back 30, 60 or 90 days for positions
     * 1, 2 and 3. For example, 两月内 is position 2 and starts 60 days before now. Position 0 and any
     * other value give an empty start.
     */
    private String getRangeTime(String selectedPosition) {
        if (TextUtils.isEmpty(selectedPosition)) {
            return "";
        }
        String startTime = "";
        Calendar calendar = Calendar.getInstance(); //得到日历
        calendar.setTime(new Date());//把当前时间赋给日历
        switch (selectedPosition) {
            case "0":
                break;
            case "1":
                DateUtil.getDateTime(calendar.getTime());
                calendar.add(Calendar.DAY_OF_MONTH, -30);
                startTime = DateUtil.getDateTime(calendar.getTime());
                break;
            case "2":
                DateUtil.getDateTime(calendar.getTime());
                calendar.add(Calendar.DAY_OF_MONTH, -60);
                startTime = DateUtil.getDateTime(calendar.getTime());
                break;
            case "3":
                DateUtil.getDateTime(calendar.getTime());
                calendar.add(Calendar.DAY_OF_MONTH, -90);
                startTime = DateUtil.getDateTime(calendar.getTime());
                break;
        }
        return startTime;
    }


    private void getZLZGInfo(String projectId){
        User currentUser = HostApplication.getApplication().getCurrentUser();
        Observable<ThreeChangeGetHistoryInfoResponse> observable;
        // This request goes to Constants.BASEURL, while the project list uses
        // Constants.BASEURL_NEW.
        observable = RetrofitUtil.getInstance().getService(ApiService.class,
                Constants.BASEURL).getZLZGInfo(projectId, currentUser.getId());
        LoadingDialogUtil.show(this, "正在获取问题整改...");
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<ThreeChangeGetHistoryInfoResponse>() {
            @Override
            public void onHandleError(String message) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(NewQualityChangeActivity.this, "获取问题整改失败" + message,
                        Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(ThreeChangeGetHistoryInfoResponse threeChangeGetHistoryInfoResponse) {
                LoadingDialogUtil.dismiss();
                // Only a response that reports success goes on to the history handler. Otherwise a
                // generic long toast is shown.
                if (threeChangeGetHistoryInfoResponse.isSuccess()) {
                    handleGetHistoryInfoDoneEvent(threeChangeGetHistoryInfoResponse);
                } else {
                    Toast.makeText(NewQualityChangeActivity.this,
                            "获取问题整改失败", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void handleGetHistoryInfoDoneEvent(ThreeChangeGetHistoryInfoResponse response) {
        LoadingDialogUtil.dismiss();
        boolean canInitEvent = response.isCanInitEvent();
        boolean canRefineEvent = response.isCanRefineEvent();
        // Existing history always takes priority and opens the event list, even when a new event
        // could be started. Starting a new event is only tried when there is no history.
        if (response.hasHistory()) {
            events = ThreeChangeFunctionExistingDataAdapter.getInstance().adapt(response);
            showChangeEvents(canInitEvent, canRefineEvent);
        } else if (canInitEvent) {
            Project project = HostApplication.getApplication().getCurrentProject();
            // The stored phase id must be numeric text, since it is parsed as an int here. Phases
            // below 8 may start a new event, and later phases get the formatted finished-project
            // message instead.
            if (Integer.parseInt(project.getCurrentPhaseId()) < 8) {
                initEvent(true);
            } else {
                String message = getString(R.string.three_change_function_project_is_finished);
                message = String.format(message, "问题整改");
                // Toasts in this branch go through the event bus as UIEvents rather than straight
                // to Toast.
                EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, message, this));
            }
        } else {
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, "当前工程没有整改信息", this));
        }
    }


    private void showChangeEvents(boolean canInitEvent, boolean canRefineEvent) {
        Intent intent = new Intent(this, QualityChangeEventListActivity.class);
        // The events travel through the application object rather than the intent, so they must be
        // stored before the list activity starts.
        HostApplication.getApplication().setCurrentEvents(events);
        intent.putExtra("INTENT_KEY_IS_CAN_INIT_EVENT", canInitEvent);
        intent.putExtra("INTENT_KEY_IS_CAN_REFINE_EVENT", canRefineEvent);
        intent.putExtra("INTENT_KEY_IS_LAUNCHED_BY_NOTIFICATION", false);
        startActivity(intent);

    }

    private void initEvent(boolean canInitEvent) {
        // The permission lets the new event be started but never refined. It is carried in the
        // info container, the only extra the init screen receives.
        ThreeChangeEventPermission permission = new ThreeChangeEventPermission(false);
        permission.setCanInit(canInitEvent);
        permission.setCanRefine(false);
        ThreeChangeEventInfoContainer infoContainer = new ThreeChangeEventInfoContainer();
        infoContainer.setPermission(permission);
        Intent intent = new Intent(this, QualityChangeInitActivity.class);
        intent.putExtra("INTENT_KEY_INFO_CONTAINER", infoContainer);
        startActivity(intent);
    }


}
