/*
 * Shows one cost monthly report, picked by the file gid from the intent, as a paged list drawn
 * from one of three server tables: self-check summary, self-check deviation or on-site inspection
 * record. The type field links the parts. The switch popup sets it, refresh and load-more map it
 * to the table name sent by getCleanZJData, and the adapter uses it to show the matching section
 * of a shared row layout. Results go to the base class's handleList. The popup's fourth choice
 * sends no request and opens DocumentsActivity with the attachment list received in the intent.
 */
package com.zenbetia.xinao.ui.projectmanager;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.Toast;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.document.Document;
import com.zenbetia.xinao.network.response.GetCleanZJDataResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.document.DocumentsActivity;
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

/**
 * 造价月报清单 界面
 */
public class ZJMonthReportDetailActivity extends BaseRefreshRecycleviewActivity<GetCleanZJDataResponse.ItemsBean> {

    /**
     * Positions 1 and 2 select a different layout section and server table. Position 3 (附件) is
     * not stored here, because it only opens another screen.
     */
    private int type = 0;//工程造价自查情况 0  造价偏差 1  现场检查记录表 2
    /**
     * Identifies the report and is sent as the first argument of every request.
     */
    private String gid;
    private String eCode;
    /**
     * Attachments from the intent, passed on unchanged to DocumentsActivity.
     */
    private List<Document> documentList;

    @Override
    protected void initData() {
        // The search bar is hidden because this screen sends no filters.
        search_root.setVisibility(View.GONE);
        gid = getIntent().getStringExtra("file_gid");
        documentList = getIntent().getParcelableArrayListExtra("documentList");
        // The first load uses the summary table, matching type's starting value of 0.
        getCleanZJData("pro_clean_zjzcheck");
        // The action button becomes a switch that opens the bottom list of the three tables plus
        // attachments.
        tvAction.setText("切换");
        tvAction.setVisibility(View.VISIBLE);
        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new XPopup.Builder(ZJMonthReportDetailActivity.this)
                        .isDarkTheme(false)
                        .hasShadowBg(true)
                        .asBottomList("", new String[]{"工程造价自查情况", "工程造价自查偏差", "现场检查记录表","附件"},
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, final String text) {
                                        // Paging is reset before the request because
                                        // getCleanZJData reads PAGE_NUM when it builds the call.
                                        // Choosing attachments leaves both type and paging as they
                                        // were.
                                        if (position != 3) {
                                            // Set before the request, so rows bound from the new
                                            // response use the matching layout section.
                                            type = position;
                                            PAGE_NUM = 1;
                                            isRefresh = true;
                                        }
                                        switch (position) {
                                            case 0:
                                                tvTitle.setText("工程造价自查情况");
                                                getCleanZJData("pro_clean_zjzcheck");
                                                break;
                                            case 1:
                                                tvTitle.setText("工程造价自查偏差");
                                                getCleanZJData("pro_clean_zjpc");
                                                break;
                                            case 2:
                                                tvTitle.setText("现场检查记录表");
                                                getCleanZJData("pro_clean_xccheck");
                                                break;
                                            case 3:
                                                // Attachments open in another screen and send no
                                                // request. type and paging keep their values.
                                                Intent intent = new Intent(ZJMonthReportDetailActivity.this, DocumentsActivity.class);
                                                intent.putExtra("titlename", "附件");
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

    @Override
    protected void onRcvRefresh() {
        PAGE_NUM = 1;
        isRefresh = true;
        // Table per type: 0 is pro_clean_zjzcheck, 1 is pro_clean_zjpc and 2 is pro_clean_xccheck.
        // The popup, refresh and load-more repeat this mapping, so all three must change together.
        switch (type) {
            case 0:
                getCleanZJData("pro_clean_zjzcheck");
                break;
            case 1:
                getCleanZJData("pro_clean_zjpc");
                break;
            case 2:
                getCleanZJData("pro_clean_xccheck");
                break;
        }
    }

    @Override
    protected void onRcvLoadMore() {
        // Keeps PAGE_NUM as it is and queries the current table again.
        switch (type) {
            case 0:
                getCleanZJData("pro_clean_zjzcheck");
                break;
            case 1:
                getCleanZJData("pro_clean_zjpc");
                break;
            case 2:
                getCleanZJData("pro_clean_xccheck");
                break;
        }
    }

    @Override
    protected String getTitleId() {
        return "造价月报详情";
    }

    @Override
    protected BaseRecyclerAdapter getListAdapter() {
        // One layout holds three sections. Each bind shows exactly one and hides the other two,
        // because a recycled view may still show the section from an earlier type.
        return new BaseRecyclerAdapter<GetCleanZJDataResponse.ItemsBean>(R.layout.item_zjmonthreport_detail) {
            @Override
            protected void onBindViewHolder(final SmartViewHolder holder, final GetCleanZJDataResponse.ItemsBean model, int position) {
                switch (type) {
                    case 0:
                        // Summary section: category, settled project count and total, self-checked
                        // count and amount, and deviation amount and ratio.
                        holder.gone(R.id.gczjzcpc);//偏差
                        holder.gone(R.id.xcjcjlb);//现场记录表
                        holder.visible(R.id.gczjzcqk);//自查情况
                        holder.text(R.id.qkgclb, model.getProtype());
                        holder.text(R.id.qkjsxms, model.getJs_pronum());
                        holder.text(R.id.qkjszje, model.getJs_totalcost());
                        holder.text(R.id.qkzcxms, model.getZc_pronum());
                        holder.text(R.id.qkzcje, model.getZc_totalcost());
                        holder.text(R.id.qkpcje, model.getPiancha_cost());
                        holder.text(R.id.qkpcl, model.getPiancha_ratio());
                        break;
                    case 1:
                        // Deviation section: project, category, settlement, audited value,
                        // absolute difference, ratio, reason, cost clerk and builder.
                        holder.visible(R.id.gczjzcpc);//偏差
                        holder.gone(R.id.xcjcjlb);
                        holder.gone(R.id.gczjzcqk);
                        holder.text(R.id.pcgcmc, model.getProname());
                        holder.text(R.id.pcgclb, model.getProtype());
                        holder.text(R.id.pcjgjs, model.getZj_completecost());
                        holder.text(R.id.pcjcsd, model.getZj_jcshending());
                        holder.text(R.id.pccejdz, model.getZj_cha_absolute());
                        holder.text(R.id.pcpcl, model.getPiancha_ratio());
                        holder.text(R.id.pcpczyyy, model.getPiancha_reason());
                        holder.text(R.id.pczjy, model.getZjry());
                        holder.text(R.id.pcsgdw, model.getSgdw());
                        break;
                    case 2:
                        // Inspection section: project, checked item, location, unit, drawing and
                        // measured quantities, their difference, settlement change, supervisor and
                        // site staff.
                        holder.gone(R.id.gczjzcpc);
                        holder.gone(R.id.gczjzcqk);
                        holder.visible(R.id.xcjcjlb);
                        holder.text(R.id.jlbgcmc, model.getProname());
                        holder.text(R.id.jlbccnr, model.getCheck_material());
                        holder.text(R.id.jlbwz, model.getAddress());
                        holder.text(R.id.jlbdw, model.getUnit());
                        holder.text(R.id.jlbsgt, model.getGcl_complete_photo());
                        holder.text(R.id.jlbsjcl, model.getGcl_measure());
                        holder.text(R.id.jlbce, model.getGcl_cha());
                        holder.text(R.id.jlbsftzjs, model.getChange_js());
                        holder.text(R.id.jlbjldw, model.getJldw());
                        holder.text(R.id.jlbxcglry, model.getXcglry());
                        break;
                }
                // The generic title and second text views are hidden for every type, since the
                // sections carry all the content.
                holder.gone(R.id.title_one);
                holder.gone(R.id.title_two);
                holder.gone(R.id.tv_two);
            }
        };
    }

    /**
     * Same fields as the summary section, in one string. The labels give units: counts in 个,
     * amounts in 元, ratio in %.
     */
    private String getDes(GetCleanZJDataResponse.ItemsBean model) {
        return "工程类别:" + model.getProtype()
                + "\n结算项目数（个）:" + model.getJs_pronum()
                + "\n结算总金额（元）:" + model.getJs_totalcost()
                + "\n自查项目数（个）:" + model.getZc_pronum()
                + "\n自查金额（元）:" + model.getZc_totalcost()
                + "\n偏差金额（元）:" + model.getPiancha_cost()
                + "\n偏差率（%）:" + model.getPiancha_ratio();
    }

    /**
     * The labels show how the server values relate. A settlement ① of 100 and an audited ② of 90
     * give ②-① = -10, ③ = 10 and ③/① = 10%. Nothing is computed here.
     */
    private String getDes2(GetCleanZJDataResponse.ItemsBean model) {
        return "工程名称:" + model.getProname()
                + "\n工程类别:" + model.getProtype()
                + "\n竣工结算①:" + model.getZj_completecost()
                + "\n检查审定②:" + model.getZj_jcshending()
                + "\n差额②-①:" + model.getZj_cha()
                + "\n差额绝对值③:" + model.getZj_cha_absolute()
                + "\n偏差率（%）③/①:" + model.getPiancha_ratio()
                + "\n偏差主要原因:" + model.getPiancha_reason()
                + "\n造价员:" + model.getZjry()
                + "\n施工单位:" + model.getSgdw();
    }

    /**
     * The difference label is measured ② minus drawing ①. All values are printed as received.
     */
    private String getDes3(GetCleanZJDataResponse.ItemsBean model) {
        return "工程名称:" + model.getProname()
                + "\n抽查内容:" + model.getCheck_material()
                + "\n位置:" + model.getAddress()
                + "\n单位:" + model.getUnit()
                + "\n施工图①:" + model.getGcl_complete_photo()
                + "\n实际测量②:" + model.getGcl_measure()
                + "\n差额②-①:" + model.getGcl_cha()
                + "\n是否调整结算:" + model.getChange_js()
                + "\n监理单位:" + model.getJldw()
                + "\n现场管理人员:" + model.getXcglry();
    }

    /**
     * The parameter type is the table name and hides the int field of the same name inside this
     * method. Arguments are sent in the order gid, user id, table, page number, page size, then a
     * fixed "0". Page number comes before size here, unlike the rectification list request.
     */
    protected void getCleanZJData(String type) {
        User user = HostApplication.getApplication().getCurrentUser();
        Observable<GetCleanZJDataResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).getCleanZJData(
                gid,
                user.getId(),
                type,
                "" + PAGE_NUM,
                "" + PAGE_SIZE,
                "0");
        // Failures show a toast. An unsuccessful response is ignored and the current rows stay.
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetCleanZJDataResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                Toast.makeText(ZJMonthReportDetailActivity.this, "获取造价月报失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetCleanZJDataResponse response) {
                if (response.isSuccess()) {
                    handleList(response.getItems());
                }
            }
        });
    }
}
