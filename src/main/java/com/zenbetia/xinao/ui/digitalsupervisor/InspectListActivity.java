/*
 * Lists the inspection reports of the application's current project, with date-range and
 * supervisor-name search, and lets the user add, open, delete or roll back reports. Each load goes
 * through getProList, and its response also sets canBack and the visibility of the add button. The
 * adapter reads both when it binds rows, so the swipe actions follow the most recent load. Opening
 * a row or pressing add starts DSHostActivity. onResume reloads page one unless the row just
 * opened was read-only, which isDetail tracks. Delete and rollback call the server and refresh the
 * list on success.
 */
package com.zenbetia.xinao.ui.digitalsupervisor;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.response.CanAddReprotResponse;
import com.zenbetia.xinao.network.response.FindSegmentDetailResponse;
import com.zenbetia.xinao.network.response.GetJlReportListByPidResponse;
import com.zenbetia.xinao.network.response.model.DServerResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.util.DateUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao2.ui.common.AdvancedSearchItem;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.BaseRefreshRecycleviewActivity;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;
import com.zenbetia.xinao2.ui.util.AesUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.kongzue.dialog.v3.TipDialog;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class InspectListActivity extends BaseRefreshRecycleviewActivity<GetJlReportListByPidResponse.DataBean> {
    private static final String TAG = InspectListActivity.class.getName();


    private List<AdvancedSearchItem> datas = new ArrayList<>();
    /**
     * Taken from every list response, even an unsuccessful one; it enables the rollback swipe on
     * submitted rows.
     */
    private boolean canBack;
    /**
     * Add-report button. Its visibility, set from canReport, also gates the delete swipe on rows.
     */
    private LinearLayout add;
    /**
     * True when the last opened row could not be edited (it was submitted, or made by another
     * user), so the next onResume skips a reload once.
     */
    private boolean isDetail = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ds_inspect_refresh_recycleview2;
    }

    @Override
    protected void initData() {

        // Here the shared search box filters by supervisor name, and its text is sent URI-encoded.
        et_gaoji_shebeibianma.setHint("请输入监理姓名");
        add = findViewById(R.id.ll_btn_add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the server first, because adding is allowed only when canAddReport's
                // response says so.
                canAddReport();
            }
        });
    }


    @Override
    protected void onResume() {
        // initData never loads. The first list load happens here, since isDetail starts false.
        super.onResume();
        // Skip reloading when returning from a read-only report view
        if (!isDetail) {
            PAGE_NUM = 1;
            isRefresh = true;
            getProList();
        }
        // Reset so that only the single return from a read-only view is skipped.
        isDetail = false;
    }

    @Override
    public void onEventMainThread(UIEvent event) {

    }

    @Override
    public void onEventMainThread(com.zenbetia.android.eventcore.ResponseEvent event) {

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
        return "检查列表";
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
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<GetJlReportListByPidResponse.DataBean>(R.layout.item_digitalsup_inspect_) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, GetJlReportListByPidResponse.DataBean model, int position) {
                User user = HostApplication.getApplication().getCurrentUser();
                // Only the date part of the creation time is shown, that is, the text before the
                // first space.
                holder.text(R.id.time, model.getCreatetime().split(" ")[0]);
                holder.text(R.id.creater, model.getCreater());
                // State 0 is shown as saved with one colour, and any other state as submitted with
                // another.
                holder.text(R.id.status, model.getReportstate() == 0 ? "已保存" : "已提交");
                holder.textColorId(R.id.status, model.getReportstate() == 0 ? R.color.yellow_900 : R.color.yiqueren);
                LinearLayout ll_root = holder.itemView.findViewById(R.id.ll_root);

                String bjTime = DateUtil.getBJTime();
                String date = bjTime.split(" ")[0];
                String creatDate = model.getCreatetime().split(" ")[0];
                // A row is read-only unless its creation date matches today's date from
                // DateUtil.getBJTime. The match is an exact string comparison, so both must use
                // the same date format.
                boolean isReadOnly = !date.equals(creatDate);
                // The creator id is turned into a string to compare with the user's string id.
                boolean isCreater = user.getId().equals("" + model.getCreaterid());

                ll_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dates are computed again at click time, so a list left open past
                        // midnight still judges read-only against the current day.
                        Intent intent = new Intent(InspectListActivity.this, DSHostActivity.class);

                        String bjTime = DateUtil.getBJTime();
                        String date = bjTime.split(" ")[0];
                        String creatDate = model.getCreatetime().split(" ")[0];

                        intent.putExtra("reportgid", "" + model.getReportgid());
                        // The row counts as editable (isDetail false) only when it is not
                        // submitted and the user created it. Otherwise onResume will skip the
                        // reload.
                        if (model.getReportstate() != 1 && user.getId().equals("" + model.getCreaterid())) {
                            isDetail = false;
                        } else {
                            isDetail = true;
                        }
                        intent.putExtra("reportstate", model.getReportstate());
                        intent.putExtra("isCreater", user.getId().equals("" + model.getCreaterid()));
                        intent.putExtra("isReadOnly", !date.equals(creatDate));
                        startActivity(intent);


                    }
                });

                // Delete needs all four conditions: saved state 0, the add button visible after
                // the last load, created today and created by this user. For example, a saved
                // report of today by another user gets no swipe.
                if (model.getReportstate() == 0 && add.getVisibility() == View.VISIBLE && !isReadOnly && isCreater) {
                    SwipeMenuLayout swipeMenuLayout = holder.itemView.findViewById(R.id.swipeMenuLayout);
                    swipeMenuLayout.setSwipeEnable(true);
                    Button btndelete = holder.itemView.findViewById(R.id.btndelete);
                    Button btnbac = holder.itemView.findViewById(R.id.btnbac);

                    btnbac.setVisibility(View.GONE);
                    btndelete.setVisibility(View.VISIBLE);
                    btndelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteJlReportListByGid("" + model.getReportgid());
                        }
                    });

                } else if (model.getReportstate() == 1 && canBack && !isReadOnly) {
                    SwipeMenuLayout swipeMenuLayout = holder.itemView.findViewById(R.id.swipeMenuLayout);
                    swipeMenuLayout.setSwipeEnable(true);
                    Button btndelete = holder.itemView.findViewById(R.id.btndelete);
                    btndelete.setVisibility(View.GONE);
                    Button btnbac = holder.itemView.findViewById(R.id.btnbac);
                    btnbac.setVisibility(View.VISIBLE);
                    btnbac.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            back("" + model.getReportgid());
                        }
                    });

                } else {
                    // Swipe is turned off explicitly because views are recycled, and a reused view
                    // would otherwise keep the swipe enabled from a previous row.
                    SwipeMenuLayout swipeMenuLayout = holder.itemView.findViewById(R.id.swipeMenuLayout);
                    swipeMenuLayout.setSwipeEnable(false);
                }
            }
        };
        return adapter;
    }

    /**
     * Sends the report gid, the current project id and the user id (unencrypted here) to roll back
     * a submitted report. On success it reloads from page one through onRcvRefresh.
     */
    private void back(String reportgid) {
        User user = HostApplication.getApplication().getCurrentUser();
        Project project = HostApplication.getApplication().getCurrentProject();
        Observable<DServerResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).submitBack(reportgid, project.getId(), user.getId()
        );

        LoadingDialogUtil.show(this, "正在回退");
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<DServerResponse>() {

            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(InspectListActivity.this, "回退失败" + errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(DServerResponse response) {
                LoadingDialogUtil.dismiss();
                if (response.isSuccess()) {
                    onRcvRefresh();
                } else {
                    Toast.makeText(InspectListActivity.this, response.getError().getMessage(), Toast.LENGTH_LONG).show();
                }
            }

        });


    }


    @Override
    protected List<AdvancedSearchItem> getSearchData() {

        // Type-3 items hold date text read through getEditContent: index 0 is the start date and
        // index 1 the end date.
        AdvancedSearchItem item = new AdvancedSearchItem("开始日期", 3,
                null);
        datas.add(item);
        AdvancedSearchItem item2 = new AdvancedSearchItem("结束日期", 3, null
        );
        datas.add(item2);
        return datas;
    }

    protected void getProList() {
        LoadingDialogUtil.show(this, "获取检查列表...");
        Project project = HostApplication.getApplication().getCurrentProject();
        User user = HostApplication.getApplication().getCurrentUser();
        String s = datas.isEmpty() ? "" : TextUtils.isEmpty(datas.get(0).getEditContent()) ? "" : datas.get(0).getEditContent();
        // A chosen day D becomes "D 00:00:00" to "D 23:59:59", so the range covers whole days.
        // With no date chosen, only the time text is sent.
        String start = s + " 00:00:00";
        String s2 = datas.isEmpty() ? "" : TextUtils.isEmpty(datas.get(1).getEditContent()) ? "" : datas.get(1).getEditContent();
        String end = s2 + " 23:59:59";

        // Free-text and date arguments are URI-encoded with AesUtil.encodeURIComponent. The user
        // id is encrypted, and the project id and paging values go as plain strings.
        Observable<GetJlReportListByPidResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).getJlReportListByPid(
                project.getId(), "" + PAGE_SIZE, "" + PAGE_NUM,
                AesUtil.encodeURIComponent(et_gaoji_shebeibianma.getText().toString()),
                AesUtil.encrypt(user.getId(),"YOUR_16_CHAR_KEY"),
                "", AesUtil.encodeURIComponent(start), AesUtil.encodeURIComponent(end), AesUtil.encodeURIComponent("MOBILE_SZJL")
        );
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetJlReportListByPidResponse>() {

            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                TipDialog.show(InspectListActivity.this, "获取检查列表失败" + errorInfo, TipDialog.TYPE.WARNING);
            }

            @Override
            public void onNext(GetJlReportListByPidResponse response) {
                LoadingDialogUtil.dismiss();
                // Set before the success check, so a failed response still updates the rollback
                // rule.
                canBack = response.isCanBack();
                if (response.isSuccess()) {

                    // Set before handleList, so rows bound from this response see the new
                    // add-button visibility.
                    if (response.isCanReport()) {
                        add.setVisibility(View.VISIBLE);
                    } else {
                        add.setVisibility(View.GONE);
                    }
                    handleList(response.getData());
                } else {
                    Toast.makeText(InspectListActivity.this, response.getError().getMessage(), Toast.LENGTH_LONG).show();


                }
            }

        });

    }


    /**
     * When the server refuses, its msg is shown in a warning dialog. When it allows,
     * DSHostActivity starts without a reportgid extra, unlike opening an existing row.
     */
    protected void canAddReport() {
        LoadingDialogUtil.show(this, "正在加载...");
        Project project = HostApplication.getApplication().getCurrentProject();
        User user = HostApplication.getApplication().getCurrentUser();
        Observable<CanAddReprotResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).canAddReport(
                project.getId(), AesUtil.encrypt(user.getId(),"YOUR_16_CHAR_KEY")
        );
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<CanAddReprotResponse>() {

            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                TipDialog.show(InspectListActivity.this, errorInfo, TipDialog.TYPE.WARNING);
            }

            @Override
            public void onNext(CanAddReprotResponse response) {
                LoadingDialogUtil.dismiss();
                if (response.isSuccess()) {

                    if (!response.isCanReprot()) {
                        TipDialog.show(InspectListActivity.this, response.getMsg(), TipDialog.TYPE.WARNING);
                    } else {
                        Intent intent = new Intent(InspectListActivity.this, DSHostActivity.class);
                        startActivity(intent);
                    }

                } else {
                    TipDialog.show(InspectListActivity.this, response.getError().getMessage(), TipDialog.TYPE.WARNING);
                }
            }

        });

    }


    /**
     * Deletes a saved report by its gid. Only isSuccess and getError of the response are used, and
     * on success the list reloads from page one.
     */
    protected void deleteJlReportListByGid(String reportgid) {
        LoadingDialogUtil.show(this, "正在删除...");

        Observable<FindSegmentDetailResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).deleteJlReportListByGid(
                reportgid
        );
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<FindSegmentDetailResponse>() {

            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(InspectListActivity.this, "删除失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(FindSegmentDetailResponse response) {
                LoadingDialogUtil.dismiss();
                if (response.isSuccess()) {
                    onRcvRefresh();
                } else {
                    Toast.makeText(InspectListActivity.this, response.getError().getMessage(), Toast.LENGTH_LONG).show();

                }
            }

        });

    }


}
