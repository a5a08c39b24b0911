/*
 * Shows a paged, searchable list of projects from the backend at BASEURL_NEW and opens the detail
 * screen for a tapped project. getSearchData builds the advanced-search items into datas, and
 * getProList reads them back by fixed index, so the order of the adds decides which filter feeds
 * which request parameter. Resume, refresh and search all reset to page 1 before calling
 * getProList, while load-more calls it with the page unchanged. adaptData turns each successful
 * response into ProItem cards with label/value rows and a distance label, then passes them to
 * handleList.
 */
package com.zenbetia.xinao.ui.myProject;

import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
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
import com.zenbetia.xinao2.ui.util.AesUtil;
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

/**
 * 新项目列表
 */

public class NewProjectListActivity extends BaseRefreshRecycleviewActivity4 {

    /**
     * Index map used by getProList: 0 project definition, 1 company code, 2 project type, 3
     * project stage, 4 project status, 5 start-date range, 6 person name, 7 attached
     * medium-pressure info.
     */
    private List<AdvancedSearchItem> datas = new ArrayList();

    private BaseProListAdapter adapter;

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading from page 1 on every resume means the list is fetched again after returning
        // from the detail screen.
        onRcvRefresh();
    }

    @Override
    protected void onRcvRefresh() {
        PAGE_NUM = 1;
        isRefresh = true;
        getProList();
    }

    /**
     * 处理搜索按钮
     */
    @Override
    protected void onSearchButtonClick() {
        // A company code that is filled in but shorter than four characters stops the search with
        // a toast. For example, "12" is rejected, while "" and "1234" both pass.
        if(!TextUtils.isEmpty(datas.get(1).getEditContent())&&!(datas.get(1).getEditContent().length() >=4)){
            ToastUtil.showLong(this,"请输入4位公司代码");
            return;
        }
        // The parent's search handling runs first, and then the page is reset so the filtered
        // results start at page 1.
        super.onSearchButtonClick();
        PAGE_NUM = 1;
        isRefresh = true;
        getProList();
    }

    @Override
    protected void onRcvLoadMore() {
        // Neither PAGE_NUM nor isRefresh is touched here; they are used as they currently stand.
        getProList();
    }

    @Override
    protected String getTitleId() {
        // Setting the search-box hint is a side effect of supplying the title.
        et_search_content.setHint("请输入您需要查找的项目名称");
        return "项目列表";
    }

    @Override
    protected List<AdvancedSearchItem> getSearchData() {
        // Items built with 1 take no option list, while those built with 2 take one. getProList
        // reads the first kind's edit text and the second kind's selected position.
        AdvancedSearchItem item = new AdvancedSearchItem("项目定义",1,null);
        datas.add(item);
        item = new AdvancedSearchItem("公司代码",1,null);
        datas.add(item);

        // The request sends the selected position rather than the label, so the order of these
        // options decides the value sent. Index 0 is the "all" entry in every list.
        List<String> proType = new ArrayList<>();
        proType.add("全部");proType.add("工商户");proType.add("民用户");proType.add("市政中压");
        proType.add("次高压");proType.add("供暖工程");proType.add("泛能工程");proType.add(" LNG储配站 ");
        proType.add("门站");proType.add("调压站");proType.add("低压改造");
        item = new AdvancedSearchItem("项目类型",2,proType);
        datas.add(item);
        List<String> proStatus = new ArrayList<>();
        proStatus.add("全部");proStatus.add("项目立项");proStatus.add("施工图设计");
        proStatus.add("前期准备");proStatus.add("技术交底");proStatus.add("施工中");
        proStatus.add("竣工验收");proStatus.add("工程结算");proStatus.add("工程完工");
        item = new AdvancedSearchItem("项目阶段",2,proStatus);
        datas.add(item);
        List<String> status = new ArrayList<>();
        status.add("全部");status.add("已停工");status.add("活动中");status.add("标记删除");
        item = new AdvancedSearchItem("项目状态",2,status);
        datas.add(item);
        List<String> gongkaiTime = new ArrayList<>();
        gongkaiTime.add("全部");gongkaiTime.add("一月内");gongkaiTime.add("两月内");gongkaiTime.add("三月内");
        // Index 5. Its selected position is passed to getCurrentTime and getRangeTime to build the
        // date window.
        item = new AdvancedSearchItem("开工日期",2,gongkaiTime);
        datas.add(item);
        item = new AdvancedSearchItem("人员名称",1,null);
        datas.add(item);
        item = new AdvancedSearchItem("附属中压信息",1,null);
        datas.add(item);
        return datas;
    }

    @Override
    protected BaseRecyclerAdapter getListAdapter() {
        adapter = new BaseProListAdapter(this);
        adapter.setListener(new BaseProListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // The cast relies on every adapter item being a ProItem that wraps a NewProject,
                // which adaptData guarantees.
                final NewProject newProject = (NewProject) ((ProItem)adapter.get(position)).getBaseData();
                Project project = new Project();
                project.setId(newProject.getGid());
                project.setDefinition(newProject.getCode());
                project.setName(newProject.getName());
                project.setType(newProject.getTypeName());
                project.setTypeid(newProject.getTypeid());
                project.setIsgiven(newProject.getIsgiven());
                project.setCurrentPhase(newProject.getProcessName());
                project.setCurrentPhaseId(newProject.getProcess());
                // The tapped project is stored as the application's current project, and the
                // detail activity is started with no extras.
                HostApplication.getApplication().setCurrentProject(project);
                Intent intent = new Intent(NewProjectListActivity.this, MyProjectDetailInfoActivity.class);
                startActivity(intent);
            }
        });
        return adapter;
    }

    private void getProList() {
        // The dialog is dismissed in both the error callback and the success callback.
        LoadingDialogUtil.show(this,"正在获取项目...");
        User user = HostApplication.getApplication().getCurrentUser();
        Location location = PositionService.getLastLocation();
        String lon = "";
        String lat = "";
        // When no last location is available, fixed fallback coordinates are used instead.
        if(location != null){
            lon = lon + location.getLongitude();
            lat = lat + location.getLatitude();
        }else {
            lon = "116.2529";
            lat = "39.5420";
        }
        // Longitude and latitude are sent only when the search box is empty. The user id is
        // encrypted with AesUtil before sending. If datas is still empty, every filter becomes ""
        // and the date selection becomes "0".
        Observable<NewProResponse> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class,Constants.BASEURL_NEW)
                .getNewProjectList(
                        datas.isEmpty() ? "" : datas.get(1).getEditContent(),
                        TextUtils.isEmpty(et_search_content.getText().toString()) ? lon : "",
                        TextUtils.isEmpty(et_search_content.getText().toString()) ? lat : "",
                        AesUtil.encrypt(user.getId(), "YOUR_AES_KEY_16B"),
                        user.getEcode(),
                        user.getGroupLevel(),
                        PAGE_NUM+"",PAGE_SIZE+"",
                        datas.isEmpty() ? "" : datas.get(2).getSelectedPosition(),
                        datas.isEmpty() ? "" : datas.get(3).getSelectedPosition(),
                        datas.isEmpty() ? "" : datas.get(4).getSelectedPosition(),
                        datas.isEmpty() ? "" : datas.get(7).getEditContent(),
                        et_search_content.getText().toString(),
                        datas.isEmpty() ? "" : datas.get(0).getEditContent(),
                        datas.isEmpty() ? "" : datas.get(6).getEditContent(),
                        getCurrentTime(datas.isEmpty() ? "0" : datas.get(5).getSelectedPosition()),
                        getRangeTime(datas.isEmpty() ? "0" : datas.get(5).getSelectedPosition()));
        ObservableDecorator.decorate(observable).subscribe(
                new SimpleSubscriber<NewProResponse>() {
                    @Override
                    public void onHandleError(String errorInfo) {
                        LoadingDialogUtil.dismiss();
                        ToastUtil.showLong(NewProjectListActivity.this,"获取列表失败"+errorInfo);
                    }

                    @Override
                    public void onNext(NewProResponse response) {
                        LoadingDialogUtil.dismiss();
                        // Only the code "00000" counts as success; any other code shows the
                        // response's hint message.
                        if("00000".equals(response.getCode())){
                            adaptData(response);
                        }else {
                            ToastUtil.showLong(NewProjectListActivity.this,"获取列表失败"+response.getHintMessage());
                        }
                    }
                }
        );
    }

    private void adaptData(NewProResponse response){
        List<ProItem> data = new ArrayList();
        List<NewProject> newProjects = response.getData().getList();
        for(NewProject project:newProjects){
            ProItem obj = new ProItem();
            obj.setBaseData(project);
            obj.setProCode(project.getCode());
            obj.setProName(project.getName());

            List<ProItem.Content> contents = new ArrayList<>();
            ProItem.Content content = new ProItem.Content();
            // Most labels are justified to a width of 6 through AlignedTextUtils. The sync-date
            // label is the exception and is used as written.
            content.setText(AlignedTextUtils.justifyString("公司代码",6));
            content.setValue(project.getCcode());
            contents.add(content);

            content = new ProItem.Content();
            content.setText("项目同步日期");
            content.setValue(project.getCreatetime());
            contents.add(content);

            content = new ProItem.Content();
            content.setText(AlignedTextUtils.justifyString("项目定义",6));
            content.setValue(project.getCode());
            contents.add(content);


            content = new ProItem.Content();
            content.setText(AlignedTextUtils.justifyString("项目类型",6));
            content.setValue(project.getTypeName());
            contents.add(content);

            content = new ProItem.Content();
            content.setText(AlignedTextUtils.justifyString("当前阶段",6));
            content.setValue(project.getProcessName());
            contents.add(content);

            content = new ProItem.Content();
            content.setText(AlignedTextUtils.justifyString("工程经理",6));
            content.setValue(project.getConstructionManager());
            contents.add(content);

            content = new ProItem.Content();
            content.setText(AlignedTextUtils.justifyString("施工班组长",6));
            content.setValue(project.getProjectManager());
            contents.add(content);

            content = new ProItem.Content();
            content.setText(AlignedTextUtils.justifyString("是否下达",6));
            String value;
            // An isgiven value of "1" shows as yes, and any other value shows as no.
            if(project.getIsgiven().equals("1")){
               value = "是";
            }else {
                value = "否";
            }
            content.setValue(value);
            contents.add(content);


            ProItem.ActionItem action = new ProItem.ActionItem();
            // An empty or null distance shows as unknown distance without being parsed.
            if(TextUtils.isEmpty(project.getDistance())){
                action.setName("未知距离");
            }else {
                // The distance is divided by 1000 and run through DataUtil.getInt. A result of 0
                // shows as "<0.01km", above 8000 shows as unknown, and anything else is the number
                // followed by "km".
                double distance = DataUtil.getInt(Double.parseDouble(project.getDistance()) / 1000);
                String distanceStr = "";
                if(distance == 0 ){
                    distanceStr = "<0.01km";
                }else if(distance > 8000){
                    distanceStr = "未知距离";
                }else {
                    distanceStr = distance + "km";
                }
                action.setName(distanceStr);
            }
            obj.setData(contents);
            obj.setAction(action);
            data.add(obj);
        }
        // handleList receives the converted cards in the same order as the response list.
        handleList(data);
    }

    /**
     * Any non-empty selection, including "0" for all, returns the current time. Only an empty
     * string returns "".
     */
    private String getCurrentTime(String timeStr){
       String time = "";
        if(TextUtils.isEmpty(timeStr))
            return time;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        time = DateUtil.getDateTime(calendar.getTime());
        return time;
    }

    private String getRangeTime(String timeStr){
        String time = "";
        if(TextUtils.isEmpty(timeStr))
            return time;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        String now = "";
        // "1", "2" and "3" step back 30, 60 and 90 days from now; for example, "2" returns the
        // time sixty days ago. "0" or any other value matches no case and returns "", so no start
        // date is sent.
        switch (timeStr){
            case "1":
                now = DateUtil.getDateTime(calendar.getTime());
                calendar.add(Calendar.DAY_OF_MONTH,-30);
                time = DateUtil.getDateTime(calendar.getTime());
                break;
            case "2":
                now = DateUtil.getDateTime(calendar.getTime());
                calendar.add(Calendar.DAY_OF_MONTH,-60);
                time = DateUtil.getDateTime(calendar.getTime());
                break;
            case "3":
                now = DateUtil.getDateTime(calendar.getTime());
                calendar.add(Calendar.DAY_OF_MONTH,-90);
                time = DateUtil.getDateTime(calendar.getTime());
                break;
        }
        return time;
    }
}
