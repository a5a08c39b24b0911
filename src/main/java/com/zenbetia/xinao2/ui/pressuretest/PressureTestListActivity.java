/*
 * Shows the current project's pressure test records in a RecyclerView and reloads them from the
 * server on every onResume. Each successful response replaces the contents of recordList in place,
 * and the adapter is then told to redraw. PressureAdapter turns each record's code fields into
 * labels, and works out a row state from the start and end times and the result code. Tapping a
 * row opens PressureTestDetailActivity with the record's gid and ecode. The stop-plan button asks
 * for confirmation, sends a state change through updateShiYanState and then reloads the list.
 */
package com.zenbetia.xinao2.ui.pressuretest;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.zenbetia.xinao.network.response.model.GetPressureListResponse.GetPressureListResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.util.DateUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.common.BaseRecycleviewActivity;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;
import com.melvelin.ecity.android.applibrary.view.ActionSheet;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class PressureTestListActivity extends BaseRecycleviewActivity {

    /**
     * The adapter and the network callback share this one list; initData clears and refills it
     * rather than replacing it, so the adapter keeps reading the same object.
     */
    List<GetPressureListResponse.Record> recordList = new ArrayList<>();
    /**
     * Assigned only in getListAdapter; onNext in initData dereferences it, so a response must not
     * arrive before the base class has asked for the adapter.
     */
    RecyclerView.Adapter mAdapter;

    @Override
    protected String getTitleId() {
        return "管道试压";
    }

    /**
     * Besides returning the action label, this sets tvAction's visibility: it is shown only when
     * the current user's role contains "sgdz" or "gcgsjsy", and hidden for every other role.
     */
    @Override
    protected String getTvAction() {
        User mCurrentUser = HostApplication.getApplication().getCurrentUser();
        if (mCurrentUser.getRole().contains("sgdz") || mCurrentUser.getRole().contains("gcgsjsy")) {
            tvAction.setVisibility(View.VISIBLE);
        } else {
            tvAction.setVisibility(View.GONE);
        }
        return "新增记录";
    }

    public void onActionButtonClicked(View button) {
        startActivity(new Intent(this, AddPressureActivity.class));
    }

    /**
     * Reloading here means returning from AddPressureActivity or the detail screen always
     * refetches, so new or changed records appear without a manual refresh.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }


    @Override
    protected void initData() {
        Project mCurrentProject = HostApplication.getApplication().getCurrentProject();
        ApiService apiService = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL);
        // The arguments "1" and "100" are fixed, and no other call here requests more, so the list
        // only ever holds what this single response returns.
        Observable<GetPressureListResponse> resp = apiService.getPressureList(mCurrentProject.getId(), "1", "100");
        ObservableDecorator.decorate(resp).subscribe(new SimpleSubscriber<GetPressureListResponse>() {
            @Override
            public void onNext(GetPressureListResponse getPressureListResponse) {
                // An unsuccessful response leaves recordList and the screen unchanged and only
                // shows a toast; transport errors go to onHandleError instead.
                if (getPressureListResponse.isSuccess()) {
                    recordList.clear();
                    recordList.addAll(getPressureListResponse.getRecordList());
                    mAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(PressureTestListActivity.this, "获取列表失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onHandleError(String message) {
                Toast.makeText(PressureTestListActivity.this, "获取列表失败" + message, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected RecyclerView.Adapter getListAdapter() {
        mAdapter = new PressureAdapter();
        return mAdapter;
    }

    class PressureAdapter extends RecyclerView.Adapter<PressureAdapter.PressureViewHolder> {

        @Override
        public PressureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_pressure_list, parent, false);
            return new PressureViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PressureViewHolder holder, final int position) {
            holder.type.setText(recordList.get(position).getRtype().equals("1") ? "强度试验": "气密试验");
            // The switch overrides the label set just above for codes "1" to "4". For any other
            // code the earlier ternary still applies: rtype "5" is not "1", so the row shows
            // "气密试验".
            switch (recordList.get(position).getRtype()){
                case "1":
                    holder.type.setText("强度试验");
                    break;
                case "2":
                    holder.type.setText("气密试验");
                    break;
                case "3":
                    holder.type.setText("穿越前强度试验");
                    break;
                case "4":
                    holder.type.setText("穿越前气密试验");
                    break;
            }
            holder.startTime.setText(recordList.get(position).getStime());
            holder.endTime.setText(recordList.get(position).getEtime());
            holder.deviceCode.setText(recordList.get(position).getEcode());
            holder.precisiongrade.setText(recordList.get(position).getPrecisiongrade());      //精度等级
            holder.zhongzhishijian.setText(recordList.get(position).getStoptime());              //中止时间
            holder.sjyl.setText(recordList.get(position).getSjyl());                    //设计压力
            // A systate of "1" means the test was stopped manually: the row shows the stop-time
            // row and hides the stop-plan button. Any other value shows "正常" and starts with the
            // button visible.
            holder.zhuangtai.setText(recordList.get(position).getSystate().equals("1") ? "人工终止" : "正常");                   //状态
            if (recordList.get(position).getSystate().equals("1")) {
                holder.rl_zhongzhishijain.setVisibility(View.VISIBLE);
                holder.ll_zhongzhijihua.setVisibility(View.GONE);
            } else {
                holder.rl_zhongzhishijain.setVisibility(View.GONE);
                holder.ll_zhongzhijihua.setVisibility(View.VISIBLE);
            }
            // zhqzwz only has meaning for rtype "1"; every other type shows "--".
            if (recordList.get(position).getRtype().equals("1")) {
                holder.zhqzwz.setText(recordList.get(position).getZhqzwz());
            } else {
                holder.zhqzwz.setText("--");
            }
            // The state label is chosen in this order. If compareTimeWithNow(stime) is true, the
            // row shows "未开始". Otherwise, if compareTimeWithNow(etime) is true, it shows "进行中".
            // Otherwise the result code zsyjl decides: "1" shows 合格, "0" shows 不合格, "3" shows
            // 数据异常.
            boolean isBegin = !DateUtil.compareTimeWithNow(recordList.get(position).getStime());                      //是否已开始
            boolean isOngoing = DateUtil.compareTimeWithNow(recordList.get(position).getEtime());                     //是否进行中

            if (!isBegin) {                                                                                           //未开始
                holder.state.setText("未开始");
            } else {
                if(isOngoing){
                    holder.state.setText("进行中");
                }else {
                    // A zsyjl code other than "1", "0" or "3" leaves the state view's existing
                    // text as it is, which may come from a row this recycled holder showed
                    // earlier.
                    switch (recordList.get(position).getZsyjl()) {                                                          //是否合格
                        case "1":
                            holder.state.setText("合格");
                            break;
                        case "0":
                            holder.state.setText("不合格");
                            break;
                        case "3":
                            holder.state.setText("数据异常");
                            break;
                    }
                }

            }

            holder.ll_item_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PressureTestListActivity.this, PressureTestDetailActivity.class);
                    intent.putExtra("gid", recordList.get(position).getGid());
                    intent.putExtra("ecode", recordList.get(position).getEcode());
                    startActivity(intent);
                }
            });

            // This second check can hide the button even when systate is not "1". The stop-plan
            // button stays visible only for records that are not manually stopped and for which
            // compareTimeWithNow(etime) is true, the same test that marks a row as 进行中.
            if (!DateUtil.compareTimeWithNow(recordList.get(position).getEtime())) {
                holder.ll_zhongzhijihua.setVisibility(View.GONE);
            }

            holder.ll_zhongzhijihua.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomAlertDialog mCostumeAlertDialog = new CustomAlertDialog(PressureTestListActivity.this,
                            "提示", "确定要终止计划么",
                            new CustomAlertDialog.OnCustomDialogListener() {

                                @Override
                                public void back(boolean isCancel) {
                                    // isCancel is false when the user confirms; only then is the
                                    // stop request sent, using the gid of the record at this
                                    // position.
                                    if (!isCancel) {
                                        updateShiYanState(recordList.get(position).getGid());
                                    }
                                }
                            }, CustomAlertDialog.DialogStyle.YESNO);
                    mCostumeAlertDialog.setPositiveButtonTitle(getString(R.string.cancel));
                    mCostumeAlertDialog.setNegativeButtonTitle(getString(R.string.ok));
                    mCostumeAlertDialog.show();
                }
            });

        }

        @Override
        public int getItemCount() {
            return recordList.size();
        }

        class PressureViewHolder extends RecyclerView.ViewHolder {

            private TextView type;
            private TextView startTime;
            private TextView endTime;
            private TextView deviceCode;
            private TextView state;
            private TextView precisiongrade;
            private TextView zhqzwz;
            private TextView zhuangtai;
            private TextView sjyl;
            private TextView zhongzhishijian;
            private LinearLayout ll_zhongzhijihua;
            private LinearLayout ll_item_content;
            private RelativeLayout rl_zhongzhishijain;

            public PressureViewHolder(View itemView) {
                super(itemView);
                type = itemView.findViewById(R.id.type);
                startTime = itemView.findViewById(R.id.startTime);
                endTime = itemView.findViewById(R.id.endTime);
                deviceCode = itemView.findViewById(R.id.deviceCode);
                state = itemView.findViewById(R.id.state);
                precisiongrade = itemView.findViewById(R.id.precisiongrade);
                zhqzwz = itemView.findViewById(R.id.zhqzwz);
                zhuangtai = itemView.findViewById(R.id.zhuangtai);
                sjyl = itemView.findViewById(R.id.sjyl);
                zhongzhishijian = itemView.findViewById(R.id.zhongzhishijian);
                ll_zhongzhijihua = itemView.findViewById(R.id.ll_zhongzhijihua);
                ll_item_content = itemView.findViewById(R.id.ll_item_content);
                rl_zhongzhishijain = itemView.findViewById(R.id.rl_zhongzhishijain);
            }
        }
    }


    /**
     * Sends the record's gid with the fixed state "1". On success it calls initData so the list
     * shows the server's new state. An unsuccessful response that is not an error shows nothing.
     */
    private void updateShiYanState(String gid) {
        ApiService apiService = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL);
        Observable<AServerResponse> resp = apiService.updateShiYanState(
                gid, "1");
        ObservableDecorator.decorate(resp).subscribe(new SimpleSubscriber<AServerResponse>() {
            @Override
            public void onNext(AServerResponse response) {
                if (response.isSuccess()) {
                    ToastUtil.showLong(PressureTestListActivity.this, "操作成功");
                    initData();
                }
            }

            @Override
            public void onHandleError(String message) {
                ToastUtil.showLong(PressureTestListActivity.this, "操作失败" + message);
            }
        });
    }

    private void showProcessSelections() {

        String[] selections = new String[]{"强度试验",
                "穿越强度试验", "气密试验", "穿越气密试验"};
        ActionSheet.show(this, "请选择", selections, new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                if (position == 0) {
                    intent = new Intent(PressureTestListActivity.this, StrengthTestDataActivity.class);
                    intent.putExtra("type", "0");
                } else if (position == 1) {
                    intent = new Intent(PressureTestListActivity.this, StrengthTestDataActivity.class);
                    intent.putExtra("type", "1");
                } else if (position == 2) {
                    intent = new Intent(PressureTestListActivity.this, AirTestDataActivity.class);
                    intent.putExtra("type", "0");
                } else if (position == 3) {
                    intent = new Intent(PressureTestListActivity.this, AirTestDataActivity.class);
                    intent.putExtra("type", "1");
                } else {
                    intent = new Intent(PressureTestListActivity.this, AirTestDataActivity.class);
                }
                startActivity(intent);
                ActionSheet.dismiss();
            }
        });
    }
}
