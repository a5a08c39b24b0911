/*
 * Shows a paged, searchable list of projects that have safety technical briefings. initData takes
 * the ecode from the intent; without one it uses the current user's ecode and sets isAll to "1".
 * Refresh, load-more and search all call getMyJdProList, which sends the paging values, user
 * attributes and search fields and hands the returned items to the base class's handleList.
 * Tapping a row makes that row the app-wide current project and opens JDListActivity with the
 * row's model and its gid as "pid".
 */
package com.zenbetia.xinao.ui.aqjsjiaodi;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.response.GetANQJJDListResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao2.ui.common.AdvancedSearchItem;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.BaseRefreshRecycleviewActivity;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;
import com.zenbetia.xinao2.ui.util.AesUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 安全技术交底列表
 */
public class AQJSJDListActivity extends BaseRefreshRecycleviewActivity<GetANQJJDListResponse.ItemsBean> {

    /**
     * Intent ecode, or the current user's ecode when the intent carries none.
     */
    private String eCode;
    private String cCode;
    /**
     * "0" when the caller supplied an ecode, "1" when the user's own ecode is used; sent unchanged
     * with every list request.
     */
    private String isAll = "0";
    /**
     * Search items from getSearchData; getMyJdProList reads index 0 for the entered project
     * definition and indexes 1 and 2 for the type and stage selections, and sends "" for all three
     * while the list is empty.
     */
    private List<AdvancedSearchItem> datas = new ArrayList<>();

    @Override
    protected void initData() {
        eCode = getIntent().getStringExtra("INTENT_KEY_ECODE");
        if (eCode == null) {
            isAll = "1";
            User user = HostApplication.getApplication().getCurrentUser();
            eCode = user.getEcode();
        }
        cCode = getIntent().getStringExtra("INTENT_KEY_CODE");
        // The first page request starts before the search hint is set, because the request is
        // asynchronous and does not depend on the hint.
        getMyJdProList();
        EditText et_gaoji_shebeibianma = findViewById(R.id.et_search_content);
        et_gaoji_shebeibianma.setHint("请输入工程名称");
    }

    @Override
    public void onEventMainThread(UIEvent event) {

    }

    @Override
    public void onEventMainThread(ResponseEvent event) {

    }

    @Override
    protected void onRcvRefresh() {
        // Restarts from page 1 with isRefresh set, so that handleList can treat the result as a
        // fresh list rather than an appended page.
        PAGE_NUM = 1;
        isRefresh = true;
        getMyJdProList();
    }

    @Override
    protected void onRcvLoadMore() {
        // Reuses the current PAGE_NUM without resetting it or setting isRefresh.
        getMyJdProList();
    }

    @Override
    protected String getTitleId() {
        return "安全技术交底";
    }

    @Override
    protected void onSearchButtonClick() {
        // A new search also restarts paging at page 1 and marks the load as a refresh.
        super.onSearchButtonClick();
        PAGE_NUM = 1;
        isRefresh = true;
        getMyJdProList();
    }

    @Override
    public void onBackButtonClicked(View view) {
        this.finish();
    }

    @Override
    protected BaseRecyclerAdapter getListAdapter() {
        return new BaseRecyclerAdapter<GetANQJJDListResponse.ItemsBean>(R.layout.item_pro_monthreport_detail) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, GetANQJJDListResponse.ItemsBean model, int position) {
                holder.text(R.id.title_one, model.getProname());
                holder.gone(R.id.title_two);
                holder.gone(R.id.tv_two);
                // Row text is built by getDes; the second title and value views are hidden because
                // this list shows only one value block.
                holder.text(R.id.tv_one, getDes(model));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The current project is set before JDListActivity starts, so it already
                        // matches the tapped row when that screen opens.
                        setProject(model);
                        Intent intent = new Intent(AQJSJDListActivity.this, JDListActivity.class);
                        intent.putExtra("model", model);
                        intent.putExtra("pid", "" + model.getGid());
                        startActivity(intent);
                    }
                });
            }
        };
    }

    /**
     * Copies the row into a new Project: gid becomes the id, procode the definition, and process
     * and typeid are converted to strings by concatenation, so a process of 4 becomes "4".
     */
    private void setProject(GetANQJJDListResponse.ItemsBean model) {
        Project project = new Project();
        project.setId("" + model.getGid());
        project.setDefinition(model.getProcode());
        project.setCurrentPhaseId(model.getProcess() + "");
        project.setCurrentPhase(model.getProcessname());
        project.setTypeid(model.getTypeid()+"");
        project.setName(model.getProname());
        HostApplication.getApplication().setCurrentProject(project);
    }

    /**
     * Builds five newline-separated "label:value" lines: definition, type, current stage, crew
     * leader and briefing count.
     */
    private String getDes(GetANQJJDListResponse.ItemsBean model) {

        return "项目定义:" + model.getProcode()
                +"\n"+ "项目类型:" + model.getProtype()+
                "\n"+ "当前阶段:" + model.getProcessname() +
                "\n"+ "施工班组长:" + model.getSgdz()+
                "\n"+ "安全技术交底数:" + model.getCountjd();
    }

    /**
     * Each call appends three items in the order getMyJdProList indexes them: a free-text
     * project-definition item with no options, then the type and stage pickers, each starting with
     * "全部".
     */
    @Override
    protected List<AdvancedSearchItem> getSearchData() {
        AdvancedSearchItem item = new AdvancedSearchItem("项目定义", 1, null);
        datas.add(item);
        List<String> typeList = new ArrayList<>();
        typeList.add("全部");
        typeList.add("工商户");
        typeList.add("民用户");
        typeList.add("市政中压");
        typeList.add("次高压");
        typeList.add("供暖工程");
        typeList.add("泛能工程");
        typeList.add("LNG储配站 ");
        typeList.add("门站");
        typeList.add("调压站");
        typeList.add("低压改造");
        AdvancedSearchItem typeItem = new AdvancedSearchItem("项目类型", 2, typeList);
        datas.add(typeItem);
        List<String> stageList = new ArrayList<>();
        stageList.add("全部");
        stageList.add("项目立项");
        stageList.add("施工图设计");
        stageList.add("前期准备");
        stageList.add("技术交底");
        stageList.add("施工中");
        stageList.add("竣工验收");
        stageList.add("工程结算");
        stageList.add("工程完工");
        AdvancedSearchItem stageItem = new AdvancedSearchItem("项目阶段", 2, stageList);
        datas.add(stageItem);
        return datas;
    }

    /**
     * The user id is encrypted with AesUtil before it is sent; paging values go as strings, for
     * example PAGE_NUM 2 is sent as "2".
     */
    protected void getMyJdProList() {
        LoadingDialogUtil.show(this, "获取安全技术交底...");
        User user = HostApplication.getApplication().getCurrentUser();
        Observable<GetANQJJDListResponse> observable = RetrofitUtil.getInstance().getService(
                ApiService.class, Constants.BASEURL).getMyJdProList(
                eCode,
                "" + PAGE_SIZE,
                "" + PAGE_NUM,
                user.getGroupLevel(),
                user.getVisible(),
                user.getGroupCode(),
                AesUtil.encrypt(user.getId(), "AES_KEY_16_CHARS"),
                isAll,
                user.getGroupId(),
                datas.isEmpty() ? "" : datas.get(1).getSelectedPosition(),
                datas.isEmpty() ? "" : datas.get(0).getEditContent(),
                et_gaoji_shebeibianma.getText().toString(),
                datas.isEmpty() ? "" : datas.get(2).getSelectedPosition()
        );
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetANQJJDListResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(AQJSJDListActivity.this, "获取安全技术交底失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetANQJJDListResponse response) {
                LoadingDialogUtil.dismiss();
                // The dialog is dismissed for every response, but only a successful one reaches
                // handleList; any other response leaves the list as it was, with no message.
                if (response.isSuccess()) {
                    handleList(response.getItems());
                }
            }
        });
    }
}
