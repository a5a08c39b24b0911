/*
 * Shows a paged, searchable list of project items fetched from ApiService.getSecurityProList, with
 * the title "危险作业". Each request takes its filters from two places: the five AdvancedSearchItem
 * entries in datas, read by fixed index, and the plain search box. Paging and refresh state come
 * from the base class fields PAGE_NUM and isRefresh, and the results are handed to handleList.
 * Each row shows the item's name and a six-line description. Tapping a row first stores the item
 * as the application's current Project, then opens WXZYApplyListActivity with the item, its gid
 * and its canFq flag.
 */
package com.zenbetia.xinao.ui.wxzynew;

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
import com.zenbetia.xinao.network.response.GetWXZYNewListResponse;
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

public class WXZYProListActivity extends BaseRefreshRecycleviewActivity<GetWXZYNewListResponse.ItemsBean> {
    /**
     * Sent as the isAll request parameter: "0" when the starting intent carried an ecode, and "1"
     * when initData fell back to the current user's ecode.
     */
    private String isAll = "0";
    private String eCode;
    private String cCode;
    private boolean canFq;
    private List<AdvancedSearchItem> datas = new ArrayList<>();

    /**
     * 初始化操作
     */
    @Override
    protected void initData() {
        // When this extra is missing, the code reads the current user's ecode, so a logged-in user
        // must exist at that point.
        eCode = getIntent().getStringExtra("INTENT_KEY_ECODE");
        if (eCode == null) {
            isAll = "1";
            User user = HostApplication.getApplication().getCurrentUser();
            eCode = user.getEcode();
        }
        cCode = getIntent().getStringExtra("INTENT_KEY_CODE");

        // If datas is still empty when this first request runs, getProList sends empty strings for
        // every advanced filter.
        getProList();
        ((EditText) findViewById(R.id.et_search_content)).setHint("请输入工程名称");
    }

    @Override
    public void onEventMainThread(UIEvent event) {

    }

    @Override
    public void onEventMainThread(ResponseEvent event) {

    }

    @Override
    protected void onRcvRefresh() {
        // A pull-to-refresh always restarts at page 1. isRefresh is set before the request so the
        // results are treated as a refresh.
        PAGE_NUM = 1;
        isRefresh = true;
        getProList();
    }

    @Override
    protected void onRcvLoadMore() {
        // Sends PAGE_NUM as it stands; this method never changes it.
        getProList();
    }

    @Override
    protected String getTitleId() {
        return "危险作业";
    }

    @Override
    protected void onSearchButtonClick() {
        super.onSearchButtonClick();
        // A new search restarts from page 1 using the current filter selections.
        PAGE_NUM = 1;
        isRefresh = true;
        getProList();
    }

    @Override
    public void onBackButtonClicked(View v) {
        finish();
    }

    @Override
    protected BaseRecyclerAdapter getListAdapter() {
        return new BaseRecyclerAdapter<GetWXZYNewListResponse.ItemsBean>(R.layout.item_pro_monthreport_detail) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, GetWXZYNewListResponse.ItemsBean model, int position) {
                holder.text(R.id.title_one, model.getName());
                holder.gone(R.id.title_two);
                holder.gone(R.id.tv_two);
                holder.text(R.id.tv_one, getDes(model));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The current project is set before the next activity starts, so that
                        // screen can read it.
                        setProject(model);
                        Intent intent = new Intent(WXZYProListActivity.this, WXZYApplyListActivity.class);
                        intent.putExtra("model", model);
                        // The gid is sent as a string through concatenation with "".
                        intent.putExtra("pid", model.getGid() + "");
                        // Takes the flag from the tapped item, not from this activity's canFq
                        // field.
                        intent.putExtra("canFQ", model.isCanFq());
                        startActivity(intent);
                    }
                });
            }
        };
    }


    /**
     * Copies the item into a new Project and makes it the application-wide current project. Each
     * numeric field becomes a string through concatenation with "".
     */
    private void setProject(GetWXZYNewListResponse.ItemsBean model) {
        Project project = new Project();
        project.setId(model.getGid() + "");
        project.setDefinition(model.getCode());
        project.setCurrentPhaseId(model.getProcess() + "");
        project.setCurrentPhase(model.getProcessname());
        project.setTypeid(model.getTypeid() + "");
        project.setName(model.getName());
        HostApplication.getApplication().setCurrentProject(project);
    }

    /**
     * Joins six labelled fields with "\n". The last line has no trailing newline, so the text ends
     * at the document-card count.
     */
    private String getDes(GetWXZYNewListResponse.ItemsBean model) {
        String md = "项目定义" + model.getCode() + "\n"
                + "项目类型:" + model.getTypename() + "\n"
                + "当前阶段:" + model.getProcessname() + "\n"
                + "施工班组长:" + model.getSgdz() + "\n"
                + "申请单未/已完结:" + model.getCardpercent() + "\n"
                + "作业单未/已完结:" + model.getDangerpercent()
                ;
        return md;
    }


    /**
     * getProList reads these entries by position (0 and 3 free text, 1, 2 and 4 option lists), so
     * their order must not change. Each call appends to the shared datas field.
     */
    @Override
    protected List<AdvancedSearchItem> getSearchData() {
        // The second argument is 1 for entries built without options and 2 for entries given an
        // option list.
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
        AdvancedSearchItem item2 = new AdvancedSearchItem("项目类型", 2, dataList1);
        datas.add(item2);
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
        AdvancedSearchItem item3 = new AdvancedSearchItem("项目阶段", 2, dataList2);
        datas.add(item3);
        AdvancedSearchItem item4 = new AdvancedSearchItem("人员名称", 1, null);
        datas.add(item4);
        List<String> dataList4 = new ArrayList<>();
        dataList4.add("全部");
        dataList4.add("未完结");
        dataList4.add("已完结");
        AdvancedSearchItem item5 = new AdvancedSearchItem("单据状态", 2, dataList4);
        datas.add(item5);
        return datas;
    }

    protected void getProList() {
        // The loading dialog is dismissed in both the error callback and the result callback.
        LoadingDialogUtil.show(this, "获取危险作业...");

        User user = HostApplication.getApplication().getCurrentUser();
        String complete = "";
        // Needs at least five entries once datas is non-empty. Position "0" ("全部") sends "", and
        // any other position is sent as-is; for example "2" (已完结) sends "2".
        if (!datas.isEmpty() && datas.get(4) != null && datas.get(4).getSelectedPosition() != null) {
            if (datas.get(4).getSelectedPosition().equals("0")) {
                complete = "";
            } else {
                complete = datas.get(4).getSelectedPosition();
            }
        } else {
            complete = "";
        }
        // Option filters are sent as selected-position strings, not labels: entry 1 gives the type
        // and entry 2 the phase. Entries 0 and 3 send their typed text, and the plain search box
        // text is sent alongside them.
        Observable<GetWXZYNewListResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL)
                .getSecurityProList(user.getGroupLevel(), PAGE_SIZE + "", PAGE_NUM + "", isAll + "", user.getVisible(),
                        AesUtil.encrypt(user.getId(), "YOUR_AES_KEY_16B"), user.getGroupId(), eCode,
                        user.getGroupCode(), datas.isEmpty() ? "" : datas.get(1).getSelectedPosition(),
                        datas.isEmpty() ? "" : datas.get(0).getEditContent(), et_gaoji_shebeibianma.getText().toString(),
                        datas.isEmpty() ? "" : datas.get(2).getSelectedPosition(),
                        datas.isEmpty() ? "" : datas.get(3).getEditContent(), complete);
        // On a failed request, a toast is shown.
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetWXZYNewListResponse>() {
            @Override
            public void onHandleError(String s) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(WXZYProListActivity.this, "获取危险作业失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetWXZYNewListResponse response) {
                LoadingDialogUtil.dismiss();
                // A response that arrives but is not successful leaves the list unchanged and
                // shows no message.
                if (response.isSuccess()) {
                    handleList(response.getItems());
                }
            }
        });
    }
}
