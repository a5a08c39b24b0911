/*
 * Lists projects open for quantity reporting, page by page, with an advanced search, and moves
 * into a tapped project's quantity plans. initData chooses the scope: if the intent has no
 * "INTENT_KEY_ECODE", isAll becomes "1" and the user's own ecode is used. getSearchData fills
 * datas with three filters in a fixed order, and getProList reads them back by index, so the two
 * methods must stay in step. Tapping a row first stores it as the application's current project,
 * then starts QuantityPlanListActivity with its proid.
 */
package com.zenbetia.xinao.ui.quantityreport;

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
import com.zenbetia.xinao.network.response.GetProQuantityListResponse;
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

public class QuantityReportProListActivity extends BaseRefreshRecycleviewActivity<GetProQuantityListResponse.ItemsBean> {
    /**
     * isAll is "0" when the caller passed an ecode and "1" when the user's own ecode was used
     * instead; eCode is sent with every request.
     */
    private String isAll = "0",eCode,cCode;

    /**
     * Filled only by getSearchData; getProList reads index 0 as the typed project definition,
     * index 1 as the chosen project type and index 2 as the chosen stage.
     */
    private List<AdvancedSearchItem> datas = new java.util.ArrayList<AdvancedSearchItem>();


    @Override
    protected void initData() {

        eCode = getIntent().getStringExtra("INTENT_KEY_ECODE");
        // A missing ecode extra widens the scope: isAll becomes "1" and eCode falls back to the
        // current user's ecode.
        if (eCode == null) {
            isAll = "1";
            HostApplication application = HostApplication.getApplication();
            User user = application.getCurrentUser();
            eCode = user.getEcode();
        }

        cCode = getIntent().getStringExtra("INTENT_KEY_CODE");
        getProList();

        // Looked up by id here only to give the search box its hint text.
        EditText et_search_content = findViewById(R.id.et_search_content);
        et_search_content.setHint("请输入工程名称");
    }

    @Override
    public void onEventMainThread(UIEvent event) {

    }

    @Override
    public void onEventMainThread(ResponseEvent event) {

    }
    @Override
    protected void onRcvRefresh() {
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
        return "工程量上报";
    }

    @Override
    protected void onSearchButtonClick() {
        super.onSearchButtonClick();
        PAGE_NUM = 1;
        isRefresh = true;
        getProList();
    }

    @Override
    public void onBackButtonClicked(View view) {
        finish();
    }
    @Override
    protected BaseRecyclerAdapter getListAdapter() {
        return new BaseRecyclerAdapter<GetProQuantityListResponse.ItemsBean>(R.layout.item_pro_monthreport_detail) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, final GetProQuantityListResponse.ItemsBean model, int position) {
                holder.text(R.id.title_one,model.getName());
                holder.gone(R.id.title_two);
                holder.gone(R.id.tv_two);
                holder.text(R.id.tv_one,getDes(model));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The project is stored in the application before the next screen starts,
                        // so screens that read the current project find this one.
                        setProject(model);
                        Intent intent = new Intent(QuantityReportProListActivity.this,QuantityPlanListActivity.class);
                        intent.putExtra("proid",model.getProid());
                        startActivity(intent);
                    }
                });
            }
        };
    }

    private void setProject(final GetProQuantityListResponse.ItemsBean p) {
        Project project = new Project();
        // Numeric fields become strings by concatenation, so a proid of 25 is stored as "25".
        project.setId(""+p.getProid());
        project.setDefinition(p.getCode());
        project.setCurrentPhaseId(""+p.getProcess());
        project.setCurrentPhase(p.getProcessname());
        project.setTypeid(""+p.getTypeid());
        project.setName(p.getName());
        HostApplication.getApplication().setCurrentProject(project);
    }

    private String getDes(GetProQuantityListResponse.ItemsBean model) {
        return "项目定义:"+model.getCode()+"\n项目类型:"+model.getTypename()+"\n当前状态:"+model.getStatus();
    }

    @Override
    protected List<AdvancedSearchItem> getSearchData() {
        // Kind 1 with no option list is the free-text filter that getProList reads with
        // getEditContent; the two later items are kind 2 option lists read with
        // getSelectedPosition.
        AdvancedSearchItem item = new AdvancedSearchItem("项目定义", 1, null);
        datas.add(item);
        List<String> dataList = new ArrayList<>();
        // The first entry in each option list is the "all" choice, so position 0 means no
        // narrowing by that filter.
        dataList.add("全部");
        dataList.add("工商户");
        dataList.add("民用户");
        dataList.add("市政中压");
        dataList.add("次高压");
        dataList.add("供暖工程");
        dataList.add("泛能工程");
        dataList.add(" LNG储配站 ");
        dataList.add("门站");
        dataList.add("调压站");
        dataList.add("低压改造");
        AdvancedSearchItem item2 = new AdvancedSearchItem("项目类型", 2, dataList);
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
        return datas;
    }
    protected void getProList() {
        LoadingDialogUtil.show(this, "获取工程量上报...");
        HostApplication application = HostApplication.getApplication();
        User user = application.getCurrentUser();
        // The user id is encrypted with AesUtil before it is sent. While datas is still empty
        // (getSearchData not yet run), the three filter arguments go out as empty strings;
        // otherwise the values come from indexes 1, 0 and 2 in the server's parameter order,
        // together with the device-code field's text.
        Observable<GetProQuantityListResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).getProQuantityList(user.getGroupLevel(),""+PAGE_SIZE,""+PAGE_NUM,isAll, user.getVisible()
                , AesUtil.encrypt(user.getId(), "YOUR_AES_KEY_16B"),user.getGroupId(),eCode,user.getGroupCode(),datas.isEmpty()?"":datas.get(1).getSelectedPosition(),datas.isEmpty()?"":datas.get(0).getEditContent(),et_gaoji_shebeibianma.getText().toString(),datas.isEmpty()?"":datas.get(2).getSelectedPosition());
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetProQuantityListResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(QuantityReportProListActivity.this,"获取工程量上报失败",Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetProQuantityListResponse response) {
                LoadingDialogUtil.dismiss();
                // Only a successful response reaches handleList; a failed one just closes the
                // dialog and leaves the current rows in place.
                if (response.isSuccess()) {
                    handleList(response.getItems());
                }
            }
        });
    }
}
