/*
 * Shows a paged, searchable list of supervision projects from the server and lets the user open
 * one of them. initData takes the company code from the intent. When the intent has none, it uses
 * the logged-in user's code and sets isAll to "1". It then loads the first page. Refresh,
 * load-more and search all call getProList, which builds the request from the user, the paging
 * fields and the advanced-search selections, then passes the items to the base class's handleList.
 * Tapping a row stores it as the application's current project before InspectListActivity opens,
 * and that screen reads the project back.
 */
package com.zenbetia.xinao.ui.digitalsupervisor;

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
import com.zenbetia.xinao.network.response.DSgetMyProListResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.StringUtil;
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

public class DigitalSupervisorProListActivity extends BaseRefreshRecycleviewActivity<DSgetMyProListResponse.ItemsBean> {

    private String cCode;
    /**
     * Sent as the isAll request parameter: "0" when the intent supplies an ecode, and "1" once
     * initData falls back to the user's own ecode.
     */
    private String isAll="0";
    private String eCode;
    /**
     * Advanced-search items kept in insertion order; getProList reads them by index: 0 is the
     * definition text, 1 the type, 2 the phase and 3 the scope, which exists only for some users.
     */
    private List<AdvancedSearchItem> datas = new ArrayList<>();


    @Override
    protected void initData() {
        eCode = getIntent().getStringExtra("INTENT_KEY_ECODE");
        // No ecode in the intent means the screen was opened without a company, so it lists by the
        // current user's ecode with isAll "1".
        if (eCode==null){
            isAll="1";
            User user = HostApplication.getApplication().getCurrentUser();
            eCode = user.getEcode();
        }
        cCode = getIntent().getStringExtra("INTENT_KEY_CODE");

        // This is the first load; the search box hint is set afterwards and does not affect that
        // request.
        getProList();
        ((EditText)findViewById(R.id.et_search_content)).setHint("请输入工程名称");
    }

    @Override
    public void onEventMainThread(UIEvent event) {

    }

    @Override
    public void onEventMainThread(com.zenbetia.android.eventcore.ResponseEvent event) {

    }

    @Override
    protected void onRcvRefresh() {
        // Restart at page one and mark the load as a refresh for the base class's handleList.
        PAGE_NUM = 1;
        isRefresh = true;
        getProList();
    }

    @Override
    protected void onRcvLoadMore() {
        // Sends whatever PAGE_NUM the base class currently holds; this class never advances it.
        getProList();
    }

    @Override
    protected String getTitleId() {
        return "数字监理";
    }

    @Override
    protected void onSearchButtonClick() {
        // Runs the base behaviour first, then reloads from page one so the results match the new
        // criteria rather than a later page of the old ones.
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
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<DSgetMyProListResponse.ItemsBean>(R.layout.item_pro_monthreport_detail) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, DSgetMyProListResponse.ItemsBean model, int position) {
                // Rows show the project name as the title, hide the second title pair and put the
                // getDes summary in the first text slot.
                holder.text(R.id.title_one, model.getProname());
                holder.gone(R.id.title_two);
                holder.gone(R.id.tv_two);
                holder.text(R.id.tv_one, getDes(model));

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The project must be stored before the next screen starts, because
                        // InspectListActivity reads the current project from the application for
                        // every request it makes.
                        setProject(model);
                        Intent intent = new Intent(DigitalSupervisorProListActivity.this, InspectListActivity.class);
                        startActivity(intent);
                    }
                });

            }
        };
        return adapter;
    }

    private void setProject(DSgetMyProListResponse.ItemsBean model) {

        Project project = new Project();
        // Numeric fields become strings by concatenation with "", since Project stores ids as
        // strings.
        project.setId("" + model.getGid());
        project.setDefinition(model.getProcode());
        project.setCurrentPhaseId("" + model.getProcess());
        project.setCurrentPhase(model.getProcessname());
        project.setTypeid("" + model.getTypeid());//项目类型id
        project.setType(model.getProtype());//项目类型
        project.setName(model.getProname());//项目名称
        HostApplication.getApplication().setCurrentProject(project);
    }

    private String getDes(DSgetMyProListResponse.ItemsBean model) {
        // Multi-line summary of definition, type, phase, supervisor and check count; a null field
        // prints as "null" through string concatenation.
        return "项目定义:" + model.getProcode() +
                "\n项目类型:" + model.getProtype() +
                "\n项目阶段:" + model.getProcessname() +
                "\n监理:" + model.getJl() +
                "\n检查记录:" + model.getCheckcnt();
    }

    @Override
    protected List<AdvancedSearchItem> getSearchData() {

        String[] defaults = new String[]{"全部", "工商户", "民用户", "市政中压", "次高压", "供暖工程", "泛能工程", " LNG储配站 ", "门站", "调压站", "低压改造"};
        // Type-1 item holds free text, read through getEditContent in getProList as the
        // project-definition filter.
        AdvancedSearchItem item = new AdvancedSearchItem("项目定义", 1,
                null);
        datas.add(item);
        List<String> dataList1 = new ArrayList<>();
        dataList1.add(defaults[0]);
        dataList1.add(defaults[1]);
        dataList1.add(defaults[2]);
        dataList1.add(defaults[3]);
        dataList1.add(defaults[4]);
        dataList1.add(defaults[5]);
        dataList1.add(defaults[6]);
        dataList1.add(defaults[7]);
        dataList1.add(defaults[8]);
        dataList1.add(defaults[9]);
        dataList1.add(defaults[10]);
        // Project-type filter with "all" as its first option; its selection is read from index 1
        // of datas.
        AdvancedSearchItem item2 = new AdvancedSearchItem("项目类型", 2, dataList1
        );
        datas.add(item2);

        String[] defaults2 = new String[]{"全部", "项目立项", "施工图设计", "前期准备", "技术交底", "施工中", "竣工验收", "工程结算", "工程完工"};
        List<String> dataList2 = new ArrayList<>();
        dataList2.add(defaults2[0]);
        dataList2.add(defaults2[1]);
        dataList2.add(defaults2[2]);
        dataList2.add(defaults2[3]);
        dataList2.add(defaults2[4]);
        dataList2.add(defaults2[5]);
        dataList2.add(defaults2[6]);
        dataList2.add(defaults2[7]);
        dataList2.add(defaults2[8]);
        // Project-phase filter, again led by "all"; read from index 2.
        AdvancedSearchItem item3 = new AdvancedSearchItem("项目阶段", 2, dataList2
        );
        datas.add(item3);

        // The scope filter is added only when the user's visible value equals "jldw". That makes
        // datas four items long, and getProList checks that length before it reads index 3.
        if (!StringUtil.isEmpty(HostApplication.getApplication().getCurrentUser().getVisible())
                && "jldw".equals(HostApplication.getApplication().getCurrentUser().getVisible())) {
            List<String> dataList3 = new ArrayList<>();
            dataList3.add("默认");
            dataList3.add("本单位承接项目");
            AdvancedSearchItem item4 = new AdvancedSearchItem("项目范围", 2, dataList3);
            datas.add(item4);
        }

        return datas;
    }

    protected void getProList() {

        // The loading dialog is dismissed in both the error and the success callback.
        LoadingDialogUtil.show(this, "获取数字监理...");
        User user = HostApplication.getApplication().getCurrentUser();

        DSProparam dsProparam = new DSProparam();
        dsProparam.setEcode(eCode);//公司Code
        dsProparam.setGroupCode(user.getGroupCode());//工区Code
        dsProparam.setIsAll(isAll);
        dsProparam.setSgdwid(user.getGroupId());//所属机构id
        dsProparam.setUserid(user.getId());//当前操作人
        dsProparam.setSys("android");
        dsProparam.setVisible(user.getVisible());
        dsProparam.setUserType(user.getGroupLevel());
        // Scope defaults to "0", both when the fourth item is absent and when it has no selection.
        String isLd = "0";
        if (datas.size() >= 4) {
            isLd = datas.isEmpty() ? "0" : datas.get(3).getSelectedPosition() == null ? "0" : datas.get(3).getSelectedPosition();
        }

        // A null selection is sent as "0" and null definition text as "". The user id goes through
        // AesUtil.encrypt, and the text of the search box et_gaoji_shebeibianma is sent as a
        // further filter.
        Observable<DSgetMyProListResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).getMyProList("",
                user.getGroupCode(), eCode, isAll,
                user.getVisible(), AesUtil.encrypt(user.getId(),"YOUR_16_CHAR_KEY"),user.getGroupLevel(),
                user.getGroupId(), "" + PAGE_SIZE, "" + PAGE_NUM, "MOBILE_SZJL",
                datas.isEmpty() ? "0" : datas.get(1).getSelectedPosition() == null ? "0" : datas.get(1).getSelectedPosition(),
                datas.isEmpty() ? "" : datas.get(0).getEditContent() == null ? "" : datas.get(0).getEditContent(),
                et_gaoji_shebeibianma.getText().toString(), datas.isEmpty() ? "0" : datas.get(2).getSelectedPosition() == null ? "0" : datas.get(2).getSelectedPosition(),
                isLd);


        // On success the items go to handleList. A server-reported failure shows the server's
        // message, and a transport error shows a fixed failure toast.
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<DSgetMyProListResponse>() {

            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(DigitalSupervisorProListActivity.this, "获取数字监理失败", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onNext(DSgetMyProListResponse response) {
                LoadingDialogUtil.dismiss();
                if (response.isSuccess()) {
                    handleList(response.getItems());
                } else {
                    Toast.makeText(DigitalSupervisorProListActivity.this, response.getError().getMessage(), Toast.LENGTH_LONG).show();
                }
            }

        });

    }


}
