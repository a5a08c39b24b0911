/*
 * Lists danger-work application forms for one project, identified by the pid passed in the intent.
 * getList pages them from getDangerListByProid, and getDes formats each row. Tapping an approved
 * row keeps it in clickModle and shows a mask overlay whose left, center and right buttons open
 * its detail, WXZYListActivity, or the feedback screen. Tapping any other row loads the detail at
 * once and opens the audit or detail screen, depending on isCanCheck. When canFQ is set, the
 * action button offers the sections loaded by getDangerOperationInfo and starts WXZYApplyActivity
 * with the chosen index.
 */
package com.zenbetia.xinao.ui.wxzynew;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.response.DicInfoBean;
import com.zenbetia.xinao.network.response.GetDangerDetailResponse;
import com.zenbetia.xinao.network.response.GetDangerListByProidResponse;
import com.zenbetia.xinao.network.response.GetDangerOperBaseResponse;
import com.zenbetia.xinao.network.response.GetDangerOperationInfoResponse;
import com.zenbetia.xinao.network.response.GetWXZYNewListResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao2.ui.common.AdvancedSearchItem;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.CanMaskRefreshRecycleviewActivity;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.melvelin.ecity.android.applibrary.view.ActionSheet;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class WXZYApplyListActivity extends CanMaskRefreshRecycleviewActivity<GetDangerListByProidResponse.ItemsBean> {


    private List<AdvancedSearchItem> datas = new ArrayList<>();
    private String pid;
    private GetWXZYNewListResponse.ItemsBean model;
    private boolean canFQ;
    private String eCode;



    /**
     * Reads the project id, the record and the canFQ flag from the launching intent. Every request
     * below sends pid, so it must be read first.
     */
    protected void initData() {

        search_root.setVisibility(View.GONE);
        pid = getIntent().getStringExtra("pid");
        model = getIntent().getParcelableExtra("model");
        canFQ = getIntent().getBooleanExtra("canFQ",false);
        // The action button is only made visible here. It gets its click handler later, in
        // getDangerOperationInfo, and only if that request succeeds.
        if(canFQ){
            tvAction.setText("申请");
            tvAction.setVisibility(View.VISIBLE);
        }

        getDangerOperationInfo();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading from page one on every resume shows status changes made in the screens opened
        // from this list when the user returns.
        onRcvRefresh();

    }

    @Override
    public void onEventMainThread(UIEvent event) {

    }

    @Override
    public void onEventMainThread(ResponseEvent event) {

    }


    protected void onRcvRefresh() {
        // Resets paging to the first page and flags a refresh before requesting.
        PAGE_NUM = 1; isRefresh = true;
        getList();
    }

    @Override
    protected void onRcvLoadMore() {
        // getList sends whatever PAGE_NUM currently holds, and this method does not change it.
        getList();
    }

    @Override
    protected String getTitleId() {
        return "危险作业申请单列表";
    }

    @Override
    protected void onSearchButtonClick() {
        super.onSearchButtonClick();

        // Uses the same reset as onRcvRefresh. getList sends only paging, user and pid, so the
        // chosen search values are not included in the request.
        PAGE_NUM = 1; isRefresh = true;
        getList();

    }

    @Override
    protected BaseRecyclerAdapter getListAdapter() {
        return new BaseRecyclerAdapter<GetDangerListByProidResponse.ItemsBean>(R.layout.item_wxzy_apply_list) {
            @Override
            protected void onBindViewHolder(final SmartViewHolder holder, final GetDangerListByProidResponse.ItemsBean model, final int position) {

                // The title shows the work content, the second title and text are hidden, and
                // tv_one shows the multi-line summary from getDes.
                holder.text(R.id.title_one, model.getWorkcontent());
                holder.gone(R.id.title_two);
                holder.gone(R.id.tv_two);
                holder.text(R.id.tv_one, getDes(model));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // getSHStateDes maps state "4" to 通过. Only those rows open the overlay,
                        // and isCanFqWxzy picks between its two layouts. The cast requires the
                        // item root view to be a FrameLayout. getShstate must be non-null here.
                        if (model.getShstate().equals("4")) {
                            clickModle = model;
                            if (model.isCanFqWxzy()) {
                                mMaskHelper.setRootFrameLayout((FrameLayout) view);
                            } else {
                                mMaskHelper.setRootFrameLayout2((FrameLayout) view);
                            }
                        } else {
                            mMaskHelper.dismissMaskLayout();
                            getwxzyDetail(model);
                        }
                    }
                });
            }
        };
    }

    /**
     * Set only when an approved row is tapped. The left, center and right overlay handlers all act
     * on it.
     */
    private GetDangerListByProidResponse.ItemsBean clickModle;

    @Override
    public void leftClick() {
        // Opens the same detail flow that a tap on a non-approved row starts.
        getwxzyDetail(clickModle);
    }


    @Override
    public void rightClick() {
        getDangerOperBase();
    }


    /**
     * Fetches the base data for the tapped row's gid. On success, the whole response goes to
     * WXZYFeedbackActivity. A response with isSuccess false is dropped with no message.
     */
    private void getDangerOperBase() {

        Observable<GetDangerOperBaseResponse> result = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL)
                .getDangerOperBase(clickModle.getGid());
        ObservableDecorator.decorate(result).subscribe(new SimpleSubscriber<GetDangerOperBaseResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                Toast.makeText(WXZYApplyListActivity.this, "获取发起内容失败" + errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetDangerOperBaseResponse response) {
                if (response.isSuccess()) {
                    //成功

                    Intent intent = new Intent(WXZYApplyListActivity.this, WXZYFeedbackActivity.class);
                    // Passing the response as an extra requires its type to be Parcelable or
                    // Serializable.
                    intent.putExtra("getDangerOperBaseResponse", response);
                    startActivity(intent);

                }
            }
        });

    }

    @Override
    public void centerClick() {
        Intent intent = new Intent(this, WXZYListActivity.class);
        intent.putExtra("wxzyapplydetail", clickModle);
        startActivity(intent);
    }

    /**
     * Builds nine labelled lines, the last without a trailing newline. For example, dangerlev "2"
     * and shstate "1" give "危险等级：二级" and "审核状态：审核中".
     */
    private String getDes(GetDangerListByProidResponse.ItemsBean model){
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("申请人：").append(model.getCreater()).append("\n");
        stringBuilder.append("申请单位：").append(model.getSgdw()).append("\n");
        stringBuilder.append("申请时间：").append(model.getCreatetime()).append("\n");
        stringBuilder.append("作业开始时间：").append(model.getStarttime()).append("\n");
        stringBuilder.append("作业完成时间：").append(model.getEndtime()).append("\n");
        stringBuilder.append("危险等级：").append(getDangerLev(model.getDangerlev())).append("\n");
        // shstate must be a numeric string, or Integer.parseInt throws NumberFormatException.
        stringBuilder.append("审核状态：").append(getSHStateDes(Integer.parseInt(model.getShstate()))).append("\n");
        stringBuilder.append("作业未完成：").append(model.getOnCount()).append("\n");
        stringBuilder.append("作业完成：").append(model.getFinishCount());
        return stringBuilder.toString();
    }

    @Override
    protected List<AdvancedSearchItem> getSearchData() {

        // The first filter has kind 1 and no options. The two that follow have kind 2, each with
        // an option list that starts with "全部".
        AdvancedSearchItem item = new AdvancedSearchItem("项目定义", 1, null);
        datas.add(item);
        List<String> dataList = new ArrayList<>();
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
        item = new AdvancedSearchItem("项目类型", 2, dataList);
        datas.add(item);
        dataList = new ArrayList<>();
        dataList.add("全部");
        dataList.add("项目立项");
        dataList.add("施工图设计");
        dataList.add("前期准备");
        dataList.add("技术交底");
        dataList.add("施工中");
        dataList.add("竣工验收");
        dataList.add("工程结算");
        dataList.add("工程完工");
        item = new AdvancedSearchItem("项目阶段", 2, dataList);
        datas.add(item);

        return datas;
    }


    /**
     * Loads the project's danger-operation info for pid and the user's group. On success, the
     * response is stored on the application object, and the dname of each dicInfo entry fills the
     * sections array in the same order.
     */
    private void getDangerOperationInfo() {
        User user = HostApplication.getApplication().getCurrentUser();
        Observable<GetDangerOperationInfoResponse> result = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL)
                .getDangerOperationInfo(pid, user.getGroupId());
        ObservableDecorator.decorate(result).subscribe(new SimpleSubscriber<GetDangerOperationInfoResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                Toast.makeText(WXZYApplyListActivity.this, "获取作业单基本信息失败" + errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetDangerOperationInfoResponse response) {
                if (response.isSuccess()) {
                    //成功
                    HostApplication.getApplication().setCurrentDangerOperationIn(response);
                    List<DicInfoBean> dicInfoBeanList = response.getDicInfo();
                    // The ActionSheet position indexes this array. With three dicInfo entries,
                    // choosing the third sends type 2 to WXZYApplyActivity.
                    String[] sections = new String[dicInfoBeanList.size()];
                    for(int i=0; i<dicInfoBeanList.size();i++){
                        sections[i] = dicInfoBeanList.get(i).getDname();
                    }
                    // The handler is attached only after a successful load, so sections is never
                    // empty-initialised on this path.
                    tvAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActionSheet.show(WXZYApplyListActivity.this, "请选择", sections,
                                    new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view,
                                                                int position, long id) {
                                            Intent intent = new Intent(WXZYApplyListActivity.this,WXZYApplyActivity.class);
                                            intent.putExtra("type",position);
                                            startActivity(intent);
                                            // The sheet is dismissed after the new screen is
                                            // started.
                                            ActionSheet.dismiss();
                                        }
                                    });
                        }
                    });
                }
            }
        });
    }


    /**
     * Sends PAGE_SIZE and PAGE_NUM as strings, together with the user id, group id and pid. A
     * successful response with null items shows the server's message instead of changing the list.
     * An unsuccessful response is ignored, and the error toast leaves out errorInfo.
     */
    protected void getList() {
        User user = HostApplication.getApplication().getCurrentUser();
        Observable<GetDangerListByProidResponse> result = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL)
                .getDangerListByProid(PAGE_SIZE+"",PAGE_NUM+"",user.getId(),user.getGroupId(),pid);
        ObservableDecorator.decorate(result).subscribe(new SimpleSubscriber<GetDangerListByProidResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                Toast.makeText(WXZYApplyListActivity.this, "获取申请单列表失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetDangerListByProidResponse response) {
                if (response.isSuccess()) {
                    if (response.getItems() == null) {
                        Toast.makeText(WXZYApplyListActivity.this, response.getMsg(), Toast.LENGTH_LONG).show();
                    } else {
                        handleList(response.getItems());
                    }
                }
            }
        });
    }


    public void onBackPressed() {
        // While the overlay is visible, the first back press only closes it, and a second press
        // leaves the screen.
        if (mMaskHelper.isVisble()) {
            mMaskHelper.dismissMaskLayout();
        } else {
            super.onBackPressed();
        }
    }

    public void onBackButtonClicked(View view) {
        // The toolbar back button follows the same rule but finishes the activity directly.
        if (mMaskHelper.isVisble()) {
            mMaskHelper.dismissMaskLayout();
        } else {
            finish();
        }
    }

    /**
     * Shows a loading dialog, and both callbacks dismiss it before doing anything else. A
     * successful response goes under "wxzydetail" to the audit screen when the row's isCanCheck is
     * true, and to the detail screen otherwise.
     */
    protected void getwxzyDetail(final GetDangerListByProidResponse.ItemsBean model) {
        LoadingDialogUtil.show(this, "获取详情...");
        User user = HostApplication.getApplication().getCurrentUser();
        Observable<GetDangerDetailResponse> result = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL)
                .getDangerDetail(user.getId(), model.getGid(), user.getGroupId(), pid);
        ObservableDecorator.decorate(result).subscribe(new SimpleSubscriber<GetDangerDetailResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(WXZYApplyListActivity.this, "获取详情失败" + errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetDangerDetailResponse response) {
                LoadingDialogUtil.dismiss();
                if (response.isSuccess()) {
//成功
                    if(model.isCanCheck()){
                        Intent intent = new Intent(WXZYApplyListActivity.this, WXZYApplyAuditActivity.class);
                        intent.putExtra("wxzydetail", response);
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(WXZYApplyListActivity.this, WXZYApplyDetailActivity.class);
                        intent.putExtra("wxzydetail", response);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Maps the digit code to the plain label form that DangerLevUtil.getDangerStringLev accepts.
     * Any other code, including "0", gives an empty string.
     */
    private String getDangerLev(String lev) {
        switch (lev) {
            case "1":
                return "一级";
            case "2":
                return "二级";
            case "3":
                return "三级";
            case "4":
                return "四级";
        }

        return "";
    }

    /**
     * States 1, 2 and 3 all show 审核中. Values outside 0 to 5 leave the empty string.
     */
    private String getSHStateDes(int shstate) {
        String wtype = "";
        if (shstate == 0) {
            wtype = "取消申请";
        } else if (shstate == 1) {
            wtype = "审核中";
        } else if (shstate == 2) {
            wtype = "审核中";
        } else if (shstate == 3) {
            wtype = "审核中";
        } else if (shstate == 4) {
            wtype = "通过";
        } else if (shstate == 5) {
            wtype = "不通过";
        }
        return wtype;
    }
}
