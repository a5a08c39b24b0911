/*
 * Shows the saved segments of the item chosen on the quality screen and lets the user open, delete
 * or add a segment. All shared state lives in the activity-scoped DSViewMode: currentZLConfigbean
 * supplies the gid and the title, reportgid and project identify the report, and segment records
 * which segment the next screen works on. Each request shows a loading dialog, calls ApiService
 * through RetrofitUtil and dismisses the dialog in both the error and the success callbacks.
 * Opening or adding a segment navigates to the add-produce screen with isReadOnly and isDetail
 * flags, and a successful delete reloads the list.
 */
package com.zenbetia.xinao.ui.digitalsupervisor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.network.response.ConfigBean;
import com.zenbetia.xinao.network.response.FindSegmentDetailResponse;
import com.zenbetia.xinao.network.response.GetSegmentListResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.BaseRefreshRecycleviewFragment;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;
import com.zenbetia.xinao2.ui.util.AesUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.google.gson.Gson;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import rx.Observable;

public class ProdunceListFragment extends BaseRefreshRecycleviewFragment<GetSegmentListResponse.DataBean> {

    /**
     * Obtained from the activity, so values written here (currentZLConfigbean, segment) are the
     * ones the add-produce screen reads after navigation.
     */
    private DSViewMode dsViewMode;

    @Override
    public int getlayoutId() {
        return R.layout.fragment_szjl_producelist;
    }

    @Override
    public void onResume() {
        // The list is reloaded on every resume, so segments saved on the add screen show up when
        // the user comes back. dsViewMode must already have been set in initView.
        super.onResume();
        // The title view belongs to the activity's layout, not this fragment's, and shows the
        // selected item's coldisname.
        TextView tv = getActivity().findViewById(com.tallalix.zxing.R.id.tv_title);
        tv.setText(dsViewMode.currentZLConfigbean.getColdisname());
        // isRefresh is inherited state. It is set to true here and in onRcvRefresh before each
        // load that hands its data to handleList.
        isRefresh = true;
        getProList();
    }

    @Override
    public void initView(View parent) {
        super.initView(parent);
        search_root.setVisibility(View.GONE);

        dsViewMode = ViewModelProviders.of(getActivity()).get(DSViewMode.class);
        LinearLayout ll_btn_add = parent.findViewById(R.id.ll_btn_add);

        // In read-only mode the add button is hidden and never gets a listener.
        if (dsViewMode.isReadOnly) {
            ll_btn_add.setVisibility(View.GONE);
        } else {
            parent.findViewById(R.id.ll_btn_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The Gson round trip builds new objects from cleanZLConfigbean. A new segment
                    // therefore starts from an untouched template, and edits made to
                    // currentZLConfigbean never reach cleanZLConfigbean.
                    Gson gson = new Gson();
                    String json = gson.toJson(dsViewMode.cleanZLConfigbean);
                    dsViewMode.currentZLConfigbean = gson.fromJson(json, ConfigBean.class);
                    // An empty segment marks an add. Tapping a row stores that row's segment
                    // instead.
                    dsViewMode.segment = "";
                    Bundle bundle = new Bundle();
                    // Adding always passes isReadOnly false, while opening a row passes
                    // dsViewMode.isReadOnly.
                    bundle.putBoolean("isReadOnly", false);
                    bundle.putBoolean("isDetail", false);

                    Navigation.findNavController(getActivity(), R.id.frame_layout).navigate(R.id.action_table_to_addproduce, bundle);
                }
            });
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onRcvRefresh() {
        isRefresh = true;
        getProList();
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
        // Each row shows the segment and its creation time, and tapping the row fetches that
        // segment's detail. In read-only mode swiping is disabled, so the delete button can't be
        // revealed. Otherwise the delete button removes the segment.
        BaseRecyclerAdapter<GetSegmentListResponse.DataBean> resultAdapter = new BaseRecyclerAdapter<GetSegmentListResponse.DataBean>(R.layout.item_szjl_duanshu) {

            @Override
            protected void onBindViewHolder(SmartViewHolder holder, final GetSegmentListResponse.DataBean model, int position) {
                holder.text(R.id.count, "第" + model.getSegment() + "段");
                holder.text(R.id.time, model.getCreatetime());

                LinearLayout ll_root = holder.itemView.findViewById(R.id.ll_root);
                ll_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stored before the request starts, so it stays set even if the detail
                        // request then fails.
                        dsViewMode.segment = model.getSegment();
                        findSegmentDetail(model.getSegment());
                    }
                });

                if (dsViewMode.isReadOnly) {
                    SwipeMenuLayout SwipeMenuLayout = holder.itemView.findViewById(R.id.swipeMenuLayout);
                    SwipeMenuLayout.setSwipeEnable(false);
                } else {
                    // The delete request is sent as soon as the button is tapped.
                    Button btndelete = holder.itemView.findViewById(R.id.btndelete);
                    btndelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteSegmentDetail(model.getSegment());
                        }
                    });
                }
            }
        };
        return resultAdapter;
    }

    /**
     * Loads one segment's saved fields into currentZLConfigbean's list, then opens the same
     * add-produce screen used for adding, now filled with that data.
     */
    protected void findSegmentDetail(String segment) {

        LoadingDialogUtil.show(getActivity(), "获取段数列表...");

        // gid becomes a string by concatenation with an empty string. The segment is passed
        // through AesUtil.encodeURIComponent before it is sent.
        Observable<FindSegmentDetailResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL)
                .findSegmentDetail("" + dsViewMode.currentZLConfigbean.getGid(),
                        dsViewMode.reportgid,
                        dsViewMode.project.getId(), AesUtil.encodeURIComponent(segment));

        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<FindSegmentDetailResponse>() {
            @Override
            public void onHandleError(String message) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(getActivity(), "获取段数列表失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(FindSegmentDetailResponse findSegmentDetailResponse) {
                LoadingDialogUtil.dismiss();
                if (findSegmentDetailResponse.isSuccess()) {
                    // The returned data replaces currentZLConfigbean's list before navigation, so
                    // the next screen reads the fields from there.
                    dsViewMode.currentZLConfigbean.setList(findSegmentDetailResponse.getData());
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isReadOnly", dsViewMode.isReadOnly);
                    bundle.putBoolean("isDetail", false);

                    Navigation.findNavController(getActivity(), R.id.frame_layout).navigate(R.id.action_table_to_addproduce,
                            bundle);
                } else {
                    // Expects getError to be non-null whenever isSuccess is false, and shows the
                    // server's message.
                    Toast.makeText(getActivity(), findSegmentDetailResponse.getError().getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Deletes one segment of the current item. On success it reloads the list through
     * onRcvRefresh, and on failure it shows a toast.
     */
    protected void deleteSegmentDetail(String segment) {

        LoadingDialogUtil.show(getActivity(), "正在删除...");

        // The argument order differs from findSegmentDetail: the segment comes before the project
        // id, and it is passed as given.
        Observable<FindSegmentDetailResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL)
                .deleteSegmentDetail("" + dsViewMode.currentZLConfigbean.getGid(),
                        dsViewMode.reportgid, segment,
                        dsViewMode.project.getId());

        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<FindSegmentDetailResponse>() {
            @Override
            public void onHandleError(String message) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(FindSegmentDetailResponse findSegmentDetailResponse) {
                LoadingDialogUtil.dismiss();
                if (findSegmentDetailResponse.isSuccess()) {
                    onRcvRefresh();
                } else {
                    Toast.makeText(getActivity(), findSegmentDetailResponse.getError().getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Fetches the segments of the current item and report and hands a successful result to the
     * inherited handleList.
     */
    protected void getProList() {

        LoadingDialogUtil.show(getActivity(), "获取段数列表...");

        Observable<GetSegmentListResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL)
                .getSegmentList("" + dsViewMode.currentZLConfigbean.getGid(), TextUtils.isEmpty(dsViewMode.reportgid) ? "-1" : dsViewMode.reportgid);

        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetSegmentListResponse>() {
            @Override
            public void onHandleError(String message) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(getActivity(), "获取段数列表失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetSegmentListResponse getSegmentListResponse) {
                LoadingDialogUtil.dismiss();
                if (getSegmentListResponse.isSuccess()) {
                    handleList(getSegmentListResponse.getData());
                } else {
                    Toast.makeText(getActivity(), getSegmentListResponse.getError().getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
