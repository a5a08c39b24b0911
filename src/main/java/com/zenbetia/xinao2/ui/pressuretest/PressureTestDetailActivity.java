/*
 * Shows the detail rows of one pressure-test record. initData issues a single Retrofit request
 * using the gid and ecode extras and the current project. Successful results are appended to
 * detailList, which the inner PressureAdapter reads by position. onNext calls notifyDataSetChanged
 * on mAdapter, so getListAdapter must have assigned mAdapter before a response arrives.
 */
package com.zenbetia.xinao2.ui.pressuretest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.network.response.model.GetPressureListResponse.GetPressureDetailResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao2.ui.common.BaseRecycleviewActivity;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class PressureTestDetailActivity extends BaseRecycleviewActivity {
    /**
     * Assigned only in getListAdapter; it is the same object the base class receives for the list.
     */
    RecyclerView.Adapter mAdapter;
    /**
     * Shared by the subscriber, which appends to it, and the adapter, which reads it; this class
     * never clears it.
     */
    List<GetPressureDetailResponse.Detail> detailList = new ArrayList<>();

    @Override
    protected String getTitleId() {
        return "查看表单";
    }

    @Override
    public void onBackButtonClicked(View view) {
        finish();
    }

    @Override
    protected void initData() {
        // The current project must be set, because its name and id are read without a null check.
        Project project = HostApplication.getApplication().getCurrentProject();
        String gid = getIntent().getStringExtra("gid");
        String ecode = getIntent().getStringExtra("ecode");
        Observable<GetPressureDetailResponse> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL)
                .getSYGXBYDetailById(gid,"1","200","gxname",ecode,project.getName(),project.getId());
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetPressureDetailResponse>() {
            @Override
            public void onNext(GetPressureDetailResponse response) {
                // A successful response with a null or empty detail list leaves the list unchanged
                // and shows no message.
                if (response.isSuccess()) {
                    if (response.getDetail() != null && response.getDetail().size() > 0) {
                        detailList.addAll(response.getDetail());
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    // This message covers a response that arrived but reports failure;
                    // onHandleError covers errors raised by the request itself.
                    Toast.makeText(PressureTestDetailActivity.this, "获取列表失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onHandleError(String errorInfo) {
                Toast.makeText(PressureTestDetailActivity.this, "获取详情失败" + errorInfo, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected RecyclerView.Adapter getListAdapter() {
        // Stores the adapter in mAdapter while returning it, so onNext can refresh the same
        // instance.
        return mAdapter = new PressureAdapter();
    }

    class PressureAdapter extends RecyclerView.Adapter<PressureAdapter.PressureViewHolder> {
        @Override
        public PressureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_pressure_detail_list, parent, false);
            return new PressureViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PressureViewHolder holder, int position) {
            // Shows a 1-based row number, so position 0 shows "1". Concatenating "" makes it a
            // String, because TextView.setText(int) would treat the number as a resource id.
            holder.gid.setText((position + 1) + "");
            holder.collecttime.setText(detailList.get(position).getCollecttime());
            holder.temperature.setText(detailList.get(position).getTemperature());
            holder.pressure.setText(detailList.get(position).getPressure());
            holder.deviation.setText(detailList.get(position).getDeviation());
        }

        @Override
        public int getItemCount() {
            return detailList.size();
        }

        /**
         * Looks up the five text views once per item view so that onBindViewHolder only sets their
         * text.
         */
        class PressureViewHolder extends RecyclerView.ViewHolder {
            private TextView gid;
            private TextView collecttime;
            private TextView temperature;
            private TextView pressure;
            private TextView deviation;

            public PressureViewHolder(View itemView) {
                super(itemView);
                gid = itemView.findViewById(R.id.number);
                collecttime = itemView.findViewById(R.id.collecttime);
                temperature = itemView.findViewById(R.id.temperature);
                pressure = itemView.findViewById(R.id.pressure);
                deviation = itemView.findViewById(R.id.deviation);
            }
        }
    }
}
