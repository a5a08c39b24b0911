/*
 * One tab page of the hazardous-operation list. It never fetches its own list: it waits for the
 * WXZYLISTDONE event that WXZYListActivity posts after each fetch, then shows either the
 * unfinished or the finished array, depending on type. Tapping a row fetches that operation's
 * detail. By the row's flags and shstate, it then opens the audit screen, the implementation
 * screen or the plain detail screen. Search and pull-to-refresh are turned off, and the refresh
 * and load-more hooks do nothing.
 */
package com.zenbetia.xinao.ui.wxzynew;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.response.GetDangerOperDetailResponse;
import com.zenbetia.xinao.network.response.GetDangerOperationListResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.LogUtils;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.BaseRefreshRecycleviewFragment;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;

import java.util.List;

import rx.Observable;

public class WXZYListFragment extends BaseRefreshRecycleviewFragment {
    /**
     * When this is 1, the tab shows response.getOnArr(); any other value shows
     * response.getFinishArr().
     */
    private int type;

    public WXZYListFragment() {
    }

    /**
     * type is kept in the arguments too, so a fragment that the system re-creates through the
     * no-argument constructor reads it back in initData.
     */
    public WXZYListFragment(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    protected void initData() {
        type = getArguments().getInt("type");
        // Data only arrives through the list event, so the base class's search bar and
        // pull-to-refresh are switched off.
        search_root.setVisibility(View.GONE);
        disableRefresh();
    }

    @Override
    protected void onRcvRefresh() {

    }

    @Override
    protected void onRcvLoadMore() {

    }

    @Override
    protected String getTitleId() {
        return null;
    }

    @Override
    protected BaseRecyclerAdapter getListAdapter() {
        // In each row, title_one shows the work content and tv_one shows the multi-line text from
        // getDes. The second title and value views are hidden.
        return new BaseRecyclerAdapter<GetDangerOperationListResponse.ItemsBean>(R.layout.item_pro_commonl) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, GetDangerOperationListResponse.ItemsBean model, int position) {
                holder.text(R.id.title_one, model.getWorkcontent());
                holder.gone(R.id.title_two);
                holder.gone(R.id.tv_two);
                holder.text(R.id.tv_one, getDes(model));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener captures the item bound to this row, so a tap requests the
                        // detail for that row's own record.
                        getDangerOperDetail(model);
                    }
                });

            }
        };
    }

    private void getDangerOperDetail(GetDangerOperationListResponse.ItemsBean model) {
        // The request carries the row's wxzydId, gid and proid plus the current user's id and
        // group id.
        LoadingDialogUtil.show(getActivity(), "正在获取详情...");
        User user = HostApplication.getApplication().getCurrentUser();
        Observable<GetDangerOperDetailResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class,
                Constants.BASEURL).getDangerOperDetail(model.getWxzydId(), model.getGid(), user.getId(), user.getGroupId(), model.getProid());
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetDangerOperDetailResponse>() {
            @Override
            public void onHandleError(String errorInfo) {

                LoadingDialogUtil.dismiss();
                // The response can arrive after the fragment has left its activity. The dialog is
                // dismissed first, and then the method returns before touching a null activity.
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "获取详情失败" + errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetDangerOperDetailResponse response) {
                LoadingDialogUtil.dismiss();
                if (getActivity() == null) {
                    return;
                }
                if (response.isSuccess()) {
                    // canCheck is checked first and wins over feedback. The implementation route
                    // also needs shstate "3", "5" or "7". For example, canCheck false, canFeedBack
                    // true and shstate "4" falls through to the detail screen.
                    if (model.isCanCheck()) {
                        Intent intent = new Intent(getActivity(), WXZYFeddBackAuditActivity.class);
                        intent.putExtra("wxzydetail", response);
                        startActivity(intent);
                    } else if (model.isCanFeedBack() && (model.getShstate().equals("3") || model.getShstate().equals("5") || model.getShstate().equals("7"))) {
//                        通过 && 阶段完成
                        Intent intent = new Intent(getActivity(), WXZYImplementationActivity.class);
                        intent.putExtra("wxzydetail", response);
                        intent.putExtra("model", model);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), WXZYDetailActivity.class);
                        intent.putExtra("wxzydetail", response);
                        // The cast assumes this fragment is hosted by WXZYListActivity. The gid
                        // passed on is the danger item's gid from the activity, not the row's own
                        // gid.
                        intent.putExtra("gid", ((WXZYListActivity) getActivity()).getFeedBackGid());
                        startActivity(intent);
                    }
                }


            }
        });

    }

    /**
     * shstate is parsed as an int for both status lines, so a non-numeric value throws
     * NumberFormatException while the row is bound. For example, shstate "5" gives 审核状态:通过 and
     * 作业状态:作业中.
     */
    private String getDes(GetDangerOperationListResponse.ItemsBean model) {
        String word = "";
        word += "申请人:" + model.getCreater() + "\n";
        word += "申请时间:" + model.getCreatetime() + "\n";
        word += "审核状态:" + getSHStateDes(Integer.parseInt(model.getShstate())) + "\n";
        word += "作业状态:" + getZYStateDes(Integer.parseInt(model.getShstate())) + "\n";
        word += "作业开始:" + model.getWorkstime() + "\n";
        word += "作业完成:" + model.getWorketime() ;

        return word;
    }

    /**
     * 0 gives cancelled, 1 and 2 give under review, and 4 gives not passed. 3, 5 and every other
     * value, including 6, 7 and negatives, give passed.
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
            wtype = "通过";
        } else if (shstate == 4) {
            wtype = "不通过";
        } else if (shstate == 5) {
            wtype = "通过";
        } else {
            wtype = "通过";
        }
        return wtype;
    }

    /**
     * Only 5, 6 and 7 name an operation state. Every other value, including the review states 0 to
     * 4, reads as not started.
     */
    private String getZYStateDes(int shstate) {
        String wtype = "";
        if (shstate == 5) {
            wtype = "作业中";
        } else if (shstate == 6) {
            wtype = "作业完成";
        } else if (shstate == 7) {
            wtype = "阶段完成";
        } else {
            wtype = "未开始";
        }
        return wtype;
    }

    @Override
    public void onEventMainThread(UIEvent event) {
        GetDangerOperationListResponse response;
        switch (event.getId()) {
            // Event ids other than WXZYLISTDONE are ignored.
            case UIEventStatus.WXZYLISTDONE:
                LogUtils.e("Wxzy", "" + event.getId());
                // This relies on the activity attaching the response with setData. A different
                // data type here would throw ClassCastException.
                response = (GetDangerOperationListResponse) event.getData();
                if (type == 1) {
                    List<GetDangerOperationListResponse.ItemsBean> unFinishList = response.getOnArr();
                    handleListRefresh(unFinishList);
                } else {
                    List<GetDangerOperationListResponse.ItemsBean> finishList = response.getFinishArr();
                    handleListRefresh(finishList);
                }
                break;


        }

    }
}
