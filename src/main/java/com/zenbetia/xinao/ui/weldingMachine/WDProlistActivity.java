/*
 * Lists welding projects in a paged, pull-to-refresh list and adds a keyword and advanced-search
 * filter. initData fixes the organisation scope (eCode, groupLev, isAll) from the Intent, or from
 * the logged-in user when no code is passed. Every refresh, search or load-more goes through
 * getProList, which reads PAGE_NUM, isRefresh, the search box and the datas filters. getProList
 * calls one of two endpoints, depending on whether a current HgUser exists, and sends successful
 * results through adaptData into ProItem rows for the base class. Tapping a row opens the
 * project's joint list. With an HgUser, rows can also show a collapsible panel of welding records.
 */
package com.zenbetia.xinao.ui.weldingMachine;

import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.ui.landcompensate.prolist.BaseProListAdapter;
import com.zenbetia.xinao.ui.landcompensate.prolist.ProItem;
import com.zenbetia.xinao.ui.weldingMachine.response.GetHJProListResponse;
import com.zenbetia.xinao.ui.weldingMachine.response.HJProject;
import com.zenbetia.xinao.ui.weldingMachine.response.HanGongInfo;
import com.zenbetia.xinao.ui.weldingMachine.response.HgUser;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.common.AdvancedSearchItem;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.BaseRefreshRecycleviewActivity4;
import com.zenbetia.xinao2.ui.util.AesUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.kongzue.dialog.util.InputInfo;
import com.kongzue.dialog.v3.InputDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class WDProlistActivity extends BaseRefreshRecycleviewActivity4 {
    /**
     * Holds the items of the most recent response only. adaptData replaces it on every page, so it
     * never accumulates across load-more calls.
     */
    private List<HJProject> proList;
    private FloatingActionButton actionButton;
    private BaseProListAdapter adapter;
    private String eCode;
    private String groupLev;
    /**
     * Filter rows that getProList reads by position: index 0 is the text field, index 1 the type
     * choice and index 2 the stage choice. Keep that order if rows are added.
     */
    private List<AdvancedSearchItem> datas = new ArrayList<>();
    private String isAll = "0";     // 0 默认级别  1全部级别
    @Override
    protected void initData() {
        // A missing INTENT_KEY_ECODE extra is the signal for the all-levels scope below. When it
        // is missing, any passed group level is replaced by the user's own.
        eCode = this.getIntent().getStringExtra("INTENT_KEY_ECODE");
        groupLev = this.getIntent().getStringExtra("INTENT_KEY_GROUPLEV");

        if (eCode == null) {
            isAll = "1";
            User user = HostApplication.getApplication().getCurrentUser();
            eCode = user.getEcode();
            groupLev = user.getGroupLevel();
        }
        // The floating button and the action text stay hidden unless a current HgUser already
        // exists when the screen is built. The click listener is still attached either way.
        HgUser hgUser = HostApplication.getApplication().getCurrentHgUser();

        actionButton = findViewById(R.id.btn_floating);
        if (hgUser != null) {
            actionButton.setVisibility(View.VISIBLE);
            tvAction.setText("替焊");
            tvAction.setVisibility(View.VISIBLE);
        }
        actionButton.setOnClickListener(v ->
                InputDialog.build(this)
                        .setTitle("添加焊口")
                        .setMessage(null)
                        .setOkButton("确定", (baseDialog, v1, inputStr) -> {
                            // An empty input shows a toast and returns true, so the dialog is not
                            // closed and the user can retry. A non-empty name opens
                            // ElectricProjectListActivity in mode 0 with the typed name, and
                            // returns false.
                            if (!TextUtils.isEmpty(inputStr)) {
                                Intent intent = new Intent(this, ElectricProjectListActivity.class);
                                intent.putExtra("PROINFO", inputStr);
                                intent.putExtra("intentType", 0);
                                startActivityForResult(intent, 100);
                            } else {
                                ToastUtil.showLong(this, "请输入项目名称");
                                return true;
                            }
                            return false;
                        })
                        .setCancelButton("取消")
                        .setHintText("项目名称")
                        .setInputInfo(new InputInfo().setMAX_LENGTH(100).setInputType(InputType.TYPE_CLASS_TEXT))
                        .setCancelable(true)
                        .show());
    }

    /**
     * 替焊
     */
    public void onActionButtonClicked(View view) {
        // Same target and request code as the add-joint dialog, but in mode 1 with an empty
        // project name.
        Intent intent = new Intent(this, ElectricProjectListActivity.class);
        intent.putExtra("PROINFO", "");
        intent.putExtra("intentType", 1);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, including the first start and every return from the
        // activities launched here, so the list reflects changes made there.
        onRcvRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A current HgUser that was set only for this screen, and not by a welder login, is
        // cleared on exit. This way other screens do not stay in the alternate-endpoint mode.
        if (!HostApplication.getApplication().isLoginByHg()) {
            HostApplication.getApplication().setCurrentHgUser(null);
        }
    }

    @Override
    protected void onSearchButtonClick() {
        super.onSearchButtonClick();
        // Searching restarts paging so the new filter results replace the list rather than being
        // appended to it.
        PAGE_NUM = 1;
        isRefresh = true;
        getProList();
    }

    @Override
    protected void onRcvRefresh() {
        PAGE_NUM = 1;
        isRefresh = true;
        getProList();
    }

    @Override
    protected void onRcvLoadMore() {
        // PAGE_NUM and isRefresh are left as they are here; load-more depends on the base class
        // having already set the next page.
        getProList();
    }

    @Override
    protected String getTitleId() {
        // Sets the search hint as a side effect, so this relies on et_search_content being bound
        // before the base class asks for the title.
        et_search_content.setHint("请输入您需要查找的项目名称");
        return "项目列表";
    }

    @Override
    protected BaseRecyclerAdapter getListAdapter() {
        adapter = new BaseProListAdapter(this);
        adapter.setListener(new BaseProListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {

                // The row's ProItem keeps the original HJProject as its base data, set in
                // adaptData, so the cast recovers the full project to pass on.
                HJProject hjProject = (HJProject) ((ProItem) adapter.get(position)).getBaseData();
                Intent intent = new Intent(WDProlistActivity.this, DianRongHanKouListActivity.class);
                intent.putExtra("hjProject", hjProject);
                startActivity(intent);
            }
        });
        return adapter;
    }

    @Override
    protected List<AdvancedSearchItem> getSearchData() {
        // Type 1 with no options is the free-text project-definition row; type 2 rows are choice
        // lists where position 0 means all.
        AdvancedSearchItem item = new AdvancedSearchItem("项目定义", 1, null);
        // Items are appended to the persistent datas list, so this assumes the base class asks for
        // the search data once.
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
        item = new AdvancedSearchItem("项目类型", 2, dataList1);
        datas.add(item);

        // Each stage's position in this list is what getProList sends, so reordering these entries
        // changes the values sent to the server.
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
        item = new AdvancedSearchItem("项目阶段", 2, dataList2);
        datas.add(item);
        return datas;
    }

    private void getProList() {
        User user = HostApplication.getApplication().getCurrentUser();
        HgUser hgUser = HostApplication.getApplication().getCurrentHgUser();
        Observable<GetHJProListResponse> observable;
        // Without an HgUser, the scoped endpoint gets the page, org scope, isAll flag, user
        // visibility and an AES-encrypted user id. The filters follow, sent in the order
        // definition text, keyword, stage position, type position.
        if (hgUser == null) {
            observable = RetrofitUtil.getInstance()
                    .getService(HJApiService.class, Constants.BASEURL)
                    .getHJProList("MOBILE_ELECTRICHJ", PAGE_SIZE + "", PAGE_NUM + "",
                            groupLev, isAll, user.getVisible(),
                            AesUtil.encrypt(user.getId(), "YOUR_AES_KEY_16B"), user.getGroupCode(),
                            user.getGroupId(), user.getGroupId(), eCode, datas.isEmpty() ? "" : datas.get(0).getEditContent(),
                            et_search_content.getText().toString(), datas.isEmpty() ? "" : datas.get(2).getSelectedPosition(), datas.isEmpty() ? "" : datas.get(1).getSelectedPosition()
                    );
        } else {
            // 替焊模式走单独接口
            observable = RetrofitUtil.getInstance()
                    .getService(HJApiService.class, Constants.BASEURL)
                    .getElectricHjMyProList(hgUser.getGid(), PAGE_SIZE + "", PAGE_NUM + "",
                            datas.isEmpty() ? "" : datas.get(0).getEditContent(),
                            datas.isEmpty() ? "" : datas.get(1).getSelectedPosition(),
                            et_search_content.getText().toString(),
                            datas.isEmpty() ? "" : datas.get(2).getSelectedPosition());
        }
        ObservableDecorator.decorate(observable)
                .subscribe(new SimpleSubscriber<GetHJProListResponse>() {
                    @Override
                    public void onHandleError(String error) {
                        // Both the refresh and load-more indicators are stopped on error, since
                        // this one method serves both gestures and the caller's gesture is not
                        // tracked.
                        LoadingDialogUtil.dismiss();
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        ToastUtil.showLong(WDProlistActivity.this, "获取列表失败" + error);
                    }

                    @Override
                    public void onNext(GetHJProListResponse response) {
                        LoadingDialogUtil.dismiss();
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // A response can arrive normally yet report failure; then the list is left
                        // unchanged and only a toast is shown.
                        if (response.isSuccess()) {
                            adaptData(response);
                        } else {
                            ToastUtil.showLong(WDProlistActivity.this, "获取列表失败");
                        }
                    }
                });
    }

    private void adaptData(GetHJProListResponse response) {
        // Read again here rather than captured at request time, so the HgUser present when the
        // response arrives decides whether record panels are built.
        HgUser hgUser = HostApplication.getApplication().getCurrentHgUser();
        List<ProItem> data = new ArrayList<>();
        proList = response.getItems();
        for (HJProject pro : proList) {
            ProItem item = new ProItem();
            item.setNeedDetailIcon(true);
            item.setBaseData(pro);
            item.setProCode(pro.getProcode());
            item.setProName(pro.getProname());
            // Extra2 carries the project's gid alongside the code and name fields.
            item.setExtra2(pro.getGid());
            List<ProItem.Content> contents = new ArrayList<>();
            ProItem.Content content = new ProItem.Content();
            content.setText("项目定义　");
            content.setValue(pro.getProcode());
            contents.add(content);
            content = new ProItem.Content();
            content.setText("项目阶段　");
            content.setValue(pro.getProcessname());
            contents.add(content);
            content = new ProItem.Content();
            content.setText("焊口数/失败");
            // The combined "total/fail" string is built first so getHksAndFail can colour the part
            // after the slash. For example, 12 total and 3 failed gives "12/3".
            content.setValue(getHksAndFail(pro.getNumWeldingTotalCnt() + "/" + pro.getNumWeldingFailCnt()));
            contents.add(content);

            item.setData(contents);
            List<HanGongInfo> hanGongInfoList = pro.getWeldingRecordList();
            // Panels are built only for projects with welding records and only when an HgUser is
            // set; other rows have no extra view.
            if (!ListUtil.isEmpty(hanGongInfoList) && hgUser != null) {
                // The position is the first index of an equal element in this page's list. Only a
                // project at position 0 starts expanded, and after load-more that is the first
                // item of each page, not of the whole list.
                item.setExtraView(getExtraView(hanGongInfoList, pro, proList.indexOf(pro)));
            }
            data.add(item);
        }
        handleList(data);
    }

    private View getExtraView(List<HanGongInfo> list, HJProject hjProject, int pos) {
        // Inflated with no parent, so the view is detached until the row adapter attaches it.
        View view = LayoutInflater.from(this).inflate(R.layout.content_hj_prolist, null);
        RecyclerView recyclerView = view.findViewById(R.id.hj_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each panel gets its own adapter tied to its project, so the records of different rows
        // never share state.
        ExtraContentAdapter contentAdapter = new ExtraContentAdapter(this, hjProject);
        recyclerView.setAdapter(contentAdapter);
        contentAdapter.refresh(list);

        LinearLayout ll_ctrl = view.findViewById(R.id.ll_ctrl);
        ImageView img_arrow = view.findViewById(R.id.img_arrow);
        TextView tv_ctrl = view.findViewById(R.id.tv_ctrl);
        if (ListUtil.isEmpty(list)) {
            ll_ctrl.setVisibility(View.GONE);
        } else {
            ll_ctrl.setVisibility(View.VISIBLE);
        }

        // The initial state sets the visibility, label and arrow together. The click handler below
        // decides by reading the RecyclerView's visibility, so all three must stay in step.
        if (pos == 0) {
            recyclerView.setVisibility(View.VISIBLE);
            tv_ctrl.setText("收起");
            img_arrow.setBackground(getResources().getDrawable(R.drawable.arrow_up));
        } else {
            recyclerView.setVisibility(View.GONE);
            tv_ctrl.setText("展开");
            img_arrow.setBackground(getResources().getDrawable(R.drawable.arrow_down));
        }


        ll_ctrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles by the current visibility: GONE becomes visible with the up arrow and
                // collapse label, and anything else hides it with the down arrow and expand label.
                if (recyclerView.getVisibility() == View.GONE) {
                    recyclerView.setVisibility(View.VISIBLE);
                    img_arrow.setBackground(getResources().getDrawable(R.drawable.arrow_up));
                    tv_ctrl.setText("收起");
                } else {
                    recyclerView.setVisibility(View.GONE);
                    img_arrow.setBackground(getResources().getDrawable(R.drawable.arrow_down));
                    tv_ctrl.setText("展开");
                }
            }
        });

        TextView tv_add_hg = view.findViewById(R.id.tv_add_hg);
        tv_add_hg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens SelectHanGongActivity for this panel's project. When the user comes back,
                // onResume reloads the list.
                Intent intent = new Intent(WDProlistActivity.this, SelectHanGongActivity.class);
                intent.putExtra("hjProject", hjProject);
                startActivity(intent);
            }
        });

        return view;
    }

    private SpannableStringBuilder getHksAndFail(String str) {
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        int color = Color.parseColor("#FF4444");
        // The span starts just after the first slash and runs to the end. For "12/3", indexOf
        // gives 2, so characters 3 to 4 ("3") are coloured. With no slash, indexOf returns -1 and
        // the whole string is coloured. EXCLUSIVE_INCLUSIVE also colours any text later appended
        // at the end.
        style.setSpan(new ForegroundColorSpan(color), str.indexOf("/") + 1, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }
}
