/*
 * Shows one financial monthly report as a paged list that can switch between two server tables,
 * and hands its attachment list to the document screen. The launching intent supplies the report
 * id and the attachment documents. The action button's popup sets type, resets paging and fetches
 * the chosen table, while refresh and load-more fetch again from whichever table type names. Each
 * fetch passes its items to the base class's handleList. Row binding reads the same type field, so
 * type decides both which table is requested and which of the two row layouts is shown.
 * Download-finished events update the flags of the matching attachments.
 */
package com.zenbetia.xinao.ui.projectmanager;

import android.content.Intent;
import android.os.Parcelable;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.DocumentListAdapter;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.document.Document;
import com.zenbetia.xinao.network.response.GetCleanCaiwuDataResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.service.DocumentBusinessService;
import com.zenbetia.xinao.ui.document.DocumentsActivity;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.BaseRefreshRecycleviewActivity;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class MonthReportDetailActivity extends BaseRefreshRecycleviewActivity<GetCleanCaiwuDataResponse.ItemsBean> {

    private String eCode;
    /**
     * Report id from the file_gid extra, sent with every table request.
     */
    private String gid;
    private DocumentListAdapter dAdapter;
    /**
     * Attachments passed in by the launching screen; they are forwarded to DocumentsActivity and
     * updated in place by download events.
     */
    private List<Document> documentList;
    /**
     * 0 requests pro_clean_caiwu and 1 requests pro_clean_cwdw. Any other value makes refresh,
     * load-more and row binding do nothing.
     */
    private int type = 0;

    @Override
    protected void initData() {
        // This screen has no search, so the base layout's search bar is hidden.
        search_root.setVisibility(View.GONE);
        gid = getIntent().getStringExtra("file_gid");
        documentList = getIntent().getParcelableArrayListExtra("documentList");
        // The first load uses the first table, matching type's default of 0, so later refreshes
        // stay on the table being shown.
        getCleanCaiwuData("pro_clean_caiwu");
        tvAction.setText("切换");
        tvAction.setVisibility(View.VISIBLE);
        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Bottom list with three entries; positions 0 and 1 pick the two tables and
                // position 2 opens the attachment screen, as handled in onSelect.
                new XPopup.Builder(MonthReportDetailActivity.this)
                        .isDarkTheme(false)
                        .hasShadowBg(true)
                        .asBottomList("", new String[]{"核查问题表", "问题队伍表", "附件"},
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        // type is stored only for the two tables, so choosing the
                                        // attachment entry (2) leaves later refreshes on the
                                        // current table.
                                        if (position != 2) {
                                            type = position;
                                        }
                                        // Switching restarts paging at page 1 and flags a refresh,
                                        // the same reset onRcvRefresh performs, before the chosen
                                        // table is requested.
                                        PAGE_NUM = 1;
                                        isRefresh = true;
                                        switch (position) {
                                            case 0:
                                                tvTitle.setText("核查问题表");
                                                getCleanCaiwuData("pro_clean_caiwu");
                                                break;
                                            case 1:
                                                tvTitle.setText("问题队伍表");
                                                getCleanCaiwuData("pro_clean_cwdw");
                                                break;
                                            case 2:
                                                Intent intent = new Intent(MonthReportDetailActivity.this, DocumentsActivity.class);
                                                intent.putExtra("titlename", "附件");
                                                // The cast holds because the list came from
                                                // getParcelableArrayListExtra, which yields an
                                                // ArrayList of Parcelable Documents.
                                                intent.putParcelableArrayListExtra("documentList", (ArrayList<? extends Parcelable>) documentList);
                                                startActivity(intent);
                                                break;
                                        }
                                    }
                                })
                        .show();

            }
        });
    }

    /**
     * Pull-to-refresh reloads page 1 of the table that type currently selects.
     */
    @Override
    protected void onRcvRefresh() {
        PAGE_NUM = 1;
        isRefresh = true;
        switch (type) {
            case 0:
                getCleanCaiwuData("pro_clean_caiwu");
                break;
            case 1:
                getCleanCaiwuData("pro_clean_cwdw");
                break;
        }
    }

    /**
     * Load-more leaves PAGE_NUM untouched here and requests the current table with whatever page
     * number the base class holds.
     */
    @Override
    protected void onRcvLoadMore() {
        switch (type
        ) {
            case 0:
                getCleanCaiwuData("pro_clean_caiwu");
                break;
            case 1:
                getCleanCaiwuData("pro_clean_cwdw");
                break;

        }
    }

    @Override
    protected String getTitleId() {
        return "财务月报";
    }

    @Override
    protected BaseRecyclerAdapter getListAdapter() {
        return new BaseRecyclerAdapter<GetCleanCaiwuDataResponse.ItemsBean>(R.layout.item_monthreport_detail
        ) {

            // Both row layouts live in item_monthreport_detail. Each case hides one container and
            // fills the other, so a recycled view never keeps the other table's container visible.
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, GetCleanCaiwuDataResponse.ItemsBean model, int position) {
                switch (type
                ) {
                    case 0:
                        holder.gone(R.id.item);
                        holder.visible(R.id.item2);
                        // The first group of seven fields is filled from the Bk-prefixed getters;
                        // the second group, whose ids end in 2, is filled from the Ht-prefixed
                        // ones.
                        holder.text(R.id.ypcbs, model.getBkpaichanum());
                        holder.text(R.id.jineyuan, model.getBkpaichacost());
                        holder.text(R.id.wentibishu, model.getBkwtnum());
                        holder.text(R.id.wentijine, model.getBkwtcost());
                        holder.text(R.id.zhenggaicuoshi, model.getBkzgway());
                        holder.text(R.id.zgwcsl, model.getBkzgfinishnum());
                        holder.text(R.id.zgwcje, model.getBkzgfinishcost());

                        holder.text(R.id.ypcbs2, model.getHtpcnum());
                        holder.text(R.id.jineyuan2, model.getHtpaichacost());
                        holder.text(R.id.wentibishu2, model.getHtwtnum());
                        holder.text(R.id.wentijine2, model.getHtwtcost());
                        holder.text(R.id.zhenggaicuoshi2, model.getHtzgway());
                        holder.text(R.id.zgwcsl2, model.getHtzgfinishnum());
                        holder.text(R.id.zgwcje2, model.getHtzgfinishcost());
                        break;
                    case 1:
                        holder.gone(R.id.item2);
                        holder.visible(R.id.item);
                        holder.text(R.id.gysqc, model.getCompanyname());
                        holder.text(R.id.sfzgwb, model.getZgfinish());
                        holder.text(R.id.czwt, model.getExistwt());

                        ((TextView) holder.itemView.findViewById(R.id.czwt)).setMovementMethod(ScrollingMovementMethod.getInstance());

                        // A new listener is attached on every bind, replacing the one already on
                        // the recycled view.
                        holder.itemView.findViewById(R.id.czwt).setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // Texts of four lines or fewer let the list keep intercepting the
                                // gesture. Longer texts stop the parent from intercepting, so a
                                // vertical drag scrolls the text instead of the list. For example,
                                // a 6-line text on ACTION_DOWN calls
                                // requestDisallowInterceptTouchEvent(true).
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    if (((TextView) v.findViewById(R.id.czwt)).getLineCount() <= 4) {
                                        v.getParent().requestDisallowInterceptTouchEvent(false);
                                    } else {
                                        v.getParent().requestDisallowInterceptTouchEvent(true);
                                    }
                                }
                                // The same line-count check runs on every move, so the decision is
                                // applied again throughout the drag.
                                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                                    if (((TextView) v.findViewById(R.id.czwt)).getLineCount() <= 4) {
                                        v.getParent().requestDisallowInterceptTouchEvent(false);
                                    } else {
                                        v.getParent().requestDisallowInterceptTouchEvent(true);
                                    }

                                }
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    //当手指松开时，让父控件重新获取onTouch权限

                                    v.getParent().requestDisallowInterceptTouchEvent(false);
                                }

                                // Returning false leaves the event to the TextView's own handling,
                                // which the movement method needs in order to scroll.
                                return false;
                            }
                        });

                        break;
                }

            }
        };
    }


    /**
     * Builds a two-line label: the supplier name, a newline, then the rectification-finished
     * value.
     */
    private String getDes2(GetCleanCaiwuDataResponse.ItemsBean model) {
        return "供应商全称:" + model.getCompanyname() + "\n" + "是否整改完毕:" + model.getZgfinish();
    }

    private String getDes2extra(GetCleanCaiwuDataResponse.ItemsBean model) {
        return "存在问题:" + model.getExistwt();
    }

    private String getSecondDes(GetCleanCaiwuDataResponse.ItemsBean model) {
        return "已排查笔数:" + model.getGid() + "\n" +
                "金额（元）:" + model.getGid() + "\n" +
                "问题笔数:" + model.getGid() + "\n" +
                "问题金额（元）:" + model.getGid() + "\n" +
                "整改措施:" + model.getGid() + "\n" +
                "整改完成数量:" + model.getGid() + "\n" +
                "整改完成金额:" + model.getGid();
    }

    private String getFirstDes(GetCleanCaiwuDataResponse.ItemsBean model) {
        return "已排查笔数:" + model.getGid() + "\n" +
                "金额（元）:" + model.getGid() + "\n" +
                "问题笔数:" + model.getGid() + "\n" +
                "问题金额（元）:" + model.getGid() + "\n" +
                "整改措施:" + model.getGid() + "\n" +
                "整改完成数量:" + model.getGid() + "\n" +
                "整改完成金额:" + model.getGid();
    }

    /**
     * Requests one page of the given table for this report and the current user; page number and
     * size are sent as strings, so PAGE_NUM 1 goes out as "1". The call is asynchronous. Errors
     * only show a toast, and a response whose isSuccess is false is dropped without feedback.
     */
    protected void getCleanCaiwuData(String dbtable) {
        User user = HostApplication.getApplication().getCurrentUser();
        Observable<GetCleanCaiwuDataResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL)
                .getCleanCaiwuData(gid, user.getId(), dbtable, "" + PAGE_NUM, "" + PAGE_SIZE, "0");
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetCleanCaiwuDataResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                Toast.makeText(MonthReportDetailActivity.this, "获取财务月报失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetCleanCaiwuDataResponse response) {

                if (response.isSuccess()) {
                    // The items go to the base class's handleList in the same way whether the call
                    // came from refresh, load-more or a table switch.
                    handleList(response.getItems());
                }
            }
        });
    }

    @Override
    public void onEventMainThread(UIEvent event) {
        super.onEventMainThread(event);
    }

    /**
     * Failed events always dismiss the loading dialog and show the event's message. Only
     * download-finished events, failed or not, go on to update document flags, with the event data
     * taken as the file URL.
     */
    @Override
    public void onEventMainThread(ResponseEvent event) {

        // 10015001: file download finished
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(this, event.getMessage());
            if (event.getId() == ResponseEventStatus.FILE_OPERATION_DOWNLOAD_FINISH) {
                String url = (String) event.getData();
                // A failed download still clears the downloading state and is recorded as not
                // downloaded.
                markDocumentAsNew(url, false);
            }
            return;
        }

        if (event.getId() == ResponseEventStatus.FILE_OPERATION_DOWNLOAD_FINISH) {
            String url = (String) event.getData();
            markDocumentAsNew(url, true);
        }
    }


    /**
     * Updates every attachment whose URL equals the given one, so duplicates in the list all
     * change. For each match, the downloading flag is cleared and downloaded is set from
     * issuccess. The unique name is then marked new and removed from the application's downloading
     * set. The list is pushed to an adapter only when dAdapter has been set.
     */
    private void markDocumentAsNew(String url, boolean issuccess) {
        for (Document document : documentList) {
            if (url.equals(document.getUrl())) {
                document.setDownloading(false);
                document.setDownloaded(issuccess);
                DocumentBusinessService.getInstance().markAsNew(document.getUniqueName());
                HostApplication.getApplication().removeDownloadingFile(document.getUniqueName());
            }
        }
        if (dAdapter != null) {
            dAdapter.setList(documentList);
        }
    }
}
