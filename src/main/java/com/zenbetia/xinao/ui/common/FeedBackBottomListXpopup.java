/*
 * Shows a bottom popup listing the history records of a danger operation, one row per item of the
 * list response. Rows are numbered in reverse order, highlight the record whose gid matches the
 * one passed in, and show a review-state label. Tapping the highlighted row closes the popup.
 * Tapping any other row builds a detail response from that row and the shared base info, opens the
 * detail activity as a history view, and finishes the current one.
 */
package com.zenbetia.xinao.ui.common;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.network.response.GetDangerOperDetailResponse;
import com.zenbetia.xinao.network.response.GetDangerOperListResponse;
import com.zenbetia.xinao.ui.wxzynew.WXZYDetailActivity;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;
import com.lxj.xpopup.core.BottomPopupView;

public class FeedBackBottomListXpopup extends BottomPopupView {
    public RecyclerView mRecyclerView;
    private Context context;
    private BaseRecyclerAdapter mAdpater;
    /**
     * gid marks the record currently shown and defaults to the empty string; wxzydid stays null
     * with the two-argument constructor.
     */
    private String gid="",wxzydid;
    private GetDangerOperListResponse response;

    public FeedBackBottomListXpopup(Context context, GetDangerOperListResponse response) {
        super(context);
        this.context = context;
        this.response = response;
    }

    /**
     * Use this constructor when a current record should be highlighted and other rows should open
     * with the given id.
     */
    public FeedBackBottomListXpopup(Context context, GetDangerOperListResponse response, String gid, String wxzydid) {
        super(context);
        this.context = context;
        this.response = response;
        this.gid = gid;
        this.wxzydid=wxzydid;
    }
    @Override
    protected int getImplLayoutId() {
        // XPopup inflates this layout as the popup body before calling onCreate, so the views
        // looked up there exist.
        return R.layout.bottom_xpopup_list;
    }
    @Override
    protected void onCreate() {
        super.onCreate();
        mRecyclerView=findViewById(R.id.lv_records);
        //设定布局管理器
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        TextView temp_cancel = findViewById(R.id.temp_cancel);
        temp_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Rows bind GetDangerOperListResponse items; each item's gid must be non-null because it
        // is compared with equals.
        mAdpater = new BaseRecyclerAdapter<GetDangerOperListResponse.ItemsBean>(R.layout.item_bottom_xpopup_list){
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, GetDangerOperListResponse.ItemsBean model, int position) {
                if(model.getGid().equals(gid)){
                    holder.textColorId(R.id.tv_first,R.color.yiqueren);
                    holder.textColorId(R.id.tv_second,R.color.yiqueren);
                }
                // Numbering counts down from the item count: with 3 items, positions 0, 1 and 2
                // read 第3次, 第2次 and 第1次.
                holder.text(R.id.tv_first,"第"+(response.getItems().size()-position)+"次");
                holder.text(R.id.tv_second,model.getCreatetime());
                // shstate must be a numeric string, or parseInt throws while the row is bound.
                holder.text(R.id.tv_third,getSHStateDes(Integer.parseInt(model.getShstate())));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(model.getGid().equals(gid)){
                            dismiss();
                        }else{
                            Intent intent=new Intent(context, WXZYDetailActivity.class);
                            // Row-level fields come from the tapped item and project-level fields
                            // from the response's base info; the result is marked successful and
                            // as history, then passed under the extra key wxzydetail.
                            GetDangerOperDetailResponse r=new GetDangerOperDetailResponse();
                            r.setAqjsjd(model.getAqjsjd());
                            r.setWxzydid(wxzydid);
                            r.setXcglyfzr(response.getBaseInfo().getXcglyfzr());
                            r.setWxzybsNameList(model.getWxzybsNameList());
                            r.setCheckInfo(model.getCheckInfo());
                            r.setCreater(model.getCreater());
                            r.setCreaterid(model.getCreaterid());
                            r.setCreatetime(model.getCreatetime());
                            r.setDangerid(model.getDangerid());
                            r.setDangerlev(response.getBaseInfo().getDangerlev());
                            r.setDicList(response.getBaseInfo().getDicList());
                            r.setEndtime(response.getBaseInfo().getEndtime());
                            r.setEngineer(response.getBaseInfo().getEngineer());
                            r.setGid(model.getGid());
                            r.setGjjsList(model.getGjjscs());
                            r.setGroupid(model.getGroupid());
                            r.setJl(response.getBaseInfo().getJl());
                            r.setManager(response.getBaseInfo().getManager());
                            r.setOperators(response.getBaseInfo().getOperators());
                            r.setProaddress(response.getBaseInfo().getProaddress());
                            r.setProid(response.getBaseInfo().getProid());
                            r.setProname(response.getBaseInfo().getProname());
                            r.setSafeDirector(response.getBaseInfo().getSafeDirector());
                            r.setShstate(model.getShstate());
                            r.setStarttime(response.getBaseInfo().getStarttime());
                            r.setUpdatetime(model.getUpdatetime());
                            r.setWorkcontent(response.getBaseInfo().getWorkcontent());
                            r.setSuccess(true);
                            r.setHistory(true);
                            intent.putExtra("wxzydetail",r);
                            // The context is cast to WXZYDetailActivity and finished right after
                            // the new one starts, so the popup must be built from that activity or
                            // the cast throws.
                            context.startActivity(intent);
                            ((WXZYDetailActivity)context).finish();
                        }
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mAdpater);
        // Loads all response items once the adapter is attached to the list.
        mAdpater.refresh(response.getItems());
    }
    //    审核状态 0:取消申请，1、2:审核中,3:审核通过,4:不通过,5:作业中,6:作业完成
    private String getSHStateDes(int shstate) {
        String wtype = "";
        if (shstate == 0) {
            wtype = "取消申请";
        } else if (shstate == 1) {
            wtype = "审核中";
        } else if (shstate == 2) {
            wtype = "审核中";
        } else if (shstate == 3) {
            wtype = "审核通过";
        } else if (shstate == 4) {
            wtype = "不通过";
        }else if (shstate == 5) {
            wtype = "作业中";
        }
        else if (shstate == 6) {
            wtype = "作业完成";
        }
        return wtype;
    }
}
