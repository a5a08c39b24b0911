/*
 * Lists monthly reports of one of three kinds in a paged list and opens the chosen report's
 * attachments. The type extra picks the kind: it sets the title, is sent as type plus one in each
 * list request, and decides where a tapped row leads. Tapping a row fetches that report's
 * attachment list and turns each entry into a Document, whose downloaded state comes from a check
 * on local storage. It then starts DocumentsActivity, ZJMonthReportDetailActivity or
 * MonthReportDetailActivity, passing the report id as file_gid and the documents as documentList.
 */
package com.zenbetia.xinao.ui.projectmanager;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.Toast;

import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.document.Document;
import com.zenbetia.xinao.network.response.FuJianListResponse;
import com.zenbetia.xinao.network.response.ProjectCleanResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.document.DocumentsActivity;
import com.zenbetia.xinao.util.FileHelper;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.BaseRefreshRecycleviewActivity;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;
import com.zenbetia.xinao2.ui.util.AesUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class ProjectMonthListActivity extends BaseRefreshRecycleviewActivity<ProjectCleanResponse.ItemsBean> {

    private String eCode;
    private String cCode;
    /**
     * Report kind from the type extra, default 0. Values 0, 1 and 2 are the three kinds titled in
     * initData; any other value changes no title and opens nothing on a row tap.
     */
    private int yuebaoType;

    @Override
    protected void initData() {
        search_root.setVisibility(View.GONE);
        yuebaoType = getIntent().getIntExtra("type", 0);
        eCode = getIntent().getStringExtra("INTENT_KEY_ECODE");
        cCode = getIntent().getStringExtra("INTENT_KEY_CODE");
        User user = HostApplication.getApplication().getCurrentUser();
        // Without an eCode extra the current user's last eCode is used; cCode has no such
        // fallback.
        if (eCode == null) {
            eCode = user.getLastEcode();
        }
        switch (yuebaoType) {
            case 0:
                tvTitle.setText("工程月报");
                break;
            case 1:
                tvTitle.setText("造价月报");
                break;
            case 2:
                tvTitle.setText("财务月报");
                break;
        }

        getProCleanList();
    }

    /**
     * Bus events are ignored on this screen, and neither override calls super.
     */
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
        getProCleanList();
    }

    /**
     * Load-more keeps the page number the base class holds and issues the same list request.
     */
    @Override
    protected void onRcvLoadMore() {
        getProCleanList();
    }

    @Override
    protected String getTitleId() {
        return "工程月报";
    }

    @Override
    protected BaseRecyclerAdapter getListAdapter() {
        return new BaseRecyclerAdapter<ProjectCleanResponse.ItemsBean>(R.layout.item_pro_monthreport
        ) {

            // Each bind sets a new click listener that captures this row's model, so a tap opens
            // the attachments of the report shown in that row.
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, ProjectCleanResponse.ItemsBean model, int position) {
                holder.text(R.id.qiye, model.getSysqiyename());
                holder.text(R.id.yuefen, model.getReportmonth());
                holder.text(R.id.zhuangtai, getStateDes(model.getState()));
                holder.text(R.id.wanchengshijian, model.getReporttime());
                holder.text(R.id.shangbaoren, model.getCreater());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getCleanFileList(model.getGid());
                    }
                });

            }
        };
    }

    /**
     * Maps the state codes "1", "2" and "3" to unfinished, saved and finished labels; any other
     * code gives an empty label.
     */
    private String getStateDes(String state) {
        switch (state) {
            case "1":

                return "未完成";
            case "2":

                return "已保存";
            case "3":
                return "已完成";

        }
        return "";
    }

    /**
     * The loading dialog shown here is dismissed on both the error path and the response path. A
     * response whose isSuccess is false closes the dialog with no message and no navigation.
     */
    protected void getCleanFileList(String gid) {
        LoadingDialogUtil.show(this, "正在获取月报...");
        Observable<FuJianListResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL)
                .getCleanFileList(gid);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<FuJianListResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(ProjectMonthListActivity.this, "获取月报失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(FuJianListResponse response) {
                LoadingDialogUtil.dismiss();
                if (response.isSuccess()) {
                    List<Document> documentList = new ArrayList<>();
                    List<FuJianListResponse.ItemsBean> datas = response.getItems();
                    for (FuJianListResponse.ItemsBean item : datas) {
                        Document document = new Document();
                        document.setCreatedOn(item.getCreatetime());
                        document.setName(item.getFilename());
                        // The relative file path serves as the unique name. The full URL is the
                        // response's url prefix followed by that path, so prefix P and path
                        // a/b.pdf give Pa/b.pdf.
                        document.setUniqueName(item.getFileurl());
                        document.setUrl(response.getUrl() + item.getFileurl());
                        // A file counts as downloaded when a file with the document's name exists
                        // in the download folder; matching is by name alone.
                        String path = FileHelper.getInstance().getDownloadedPath() + "/" + document.getName();
                        File file = new File(path);
                        if (file.exists()) {
                            document.setDownloaded(true);
                            document.setLocalPath(path);
                        } else {
                            document.setDownloaded(false);
                        }

                        document.setDownloading(false);
                        documentList.add(document);
                    }

                    // Kind 0 opens the attachments directly. Kinds 1 and 2 open a detail screen
                    // that receives the report id and this document list.
                    switch (yuebaoType) {
                        case 0:
                            Intent intent = new Intent(ProjectMonthListActivity.this, DocumentsActivity.class);
                            intent.putExtra("titlename", "附件");
                            intent.putParcelableArrayListExtra("documentList", (ArrayList<? extends Parcelable>) documentList);
                            startActivity(intent);
                            break;
                        case 1:
                            Intent intent2 = new Intent(ProjectMonthListActivity.this, ZJMonthReportDetailActivity.class);
                            intent2.putExtra("file_gid", gid);
                            intent2.putParcelableArrayListExtra("documentList", (ArrayList<? extends Parcelable>) documentList);
                            startActivity(intent2);
                            break;
                        case 2:
                            Intent intent3 = new Intent(ProjectMonthListActivity.this, MonthReportDetailActivity.class);
                            intent3.putExtra("file_gid", gid);
                            intent3.putParcelableArrayListExtra("documentList", (ArrayList<? extends Parcelable>) documentList);
                            startActivity(intent3);
                            break;
                    }

                }
            }
        });
    }

    /**
     * The request sends the report kind as yuebaoType plus one, so type 2 goes out as "3", and
     * here page size comes before page number. The user id is sent encrypted through AesUtil.
     * Errors show a toast, and unsuccessful responses are dropped.
     */
    protected void getProCleanList() {
        User user = HostApplication.getApplication().getCurrentUser();
        Observable<ProjectCleanResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL)
                .getProCleanList("" + (yuebaoType + 1), cCode, eCode, "" + PAGE_SIZE, "" + PAGE_NUM, "", "0",
                        AesUtil.encrypt(user.getId(), "AES_KEY_16_CHARS"), "");
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<ProjectCleanResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                Toast.makeText(ProjectMonthListActivity.this, "获取工程月报失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(ProjectCleanResponse response) {

                if (response.isSuccess()) {
                    handleList(response.getItems());
                }
            }
        });
    }


}
