/*
 * Adapts a two-level expandable list: each group row shows a title with an extra count, and each
 * child row shows a ConfigBean's name, its segment count and a nested list of its segments. Text
 * is coloured by whether the count string ends in "0" and by the type of the host activity.
 * Tapping a segment stores a copy of its parent ConfigBean in the shared DSViewMode and then calls
 * findSegmentDetail. That method sends a request keyed by that copy, attaches the returned segment
 * data to it and navigates to a read-only detail screen.
 */
package com.zenbetia.xinao.ui.digitalsupervisor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.AbsTwoLevelExpListViewAdapter;
import com.zenbetia.xinao.network.response.ConfigBean;
import com.zenbetia.xinao.network.response.FindSegmentDetailResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.procedureManagement.ProcedureListActivity;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;
import com.zenbetia.xinao2.ui.util.AesUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.google.gson.Gson;
import com.z3app.android.util.StringUtil;

import java.util.List;

import rx.Observable;

public class DSThreeTabExpListViewAdapter extends AbsTwoLevelExpListViewAdapter<ConfigBean> {
    private Activity activity;
    private List<String> groupTitles;
    private List<String> groupTitlesExtra;
    private List<List<ConfigBean>> childrenData;
    /**
     * Fetched from the same activity scope as the tab fragment, so it carries the shared report,
     * project and current-config state.
     */
    DSViewMode dsViewMode;

    public DSThreeTabExpListViewAdapter(Activity activity, List<String> groupTitles, List<String> groupTitlesExtra, List<List<ConfigBean>> childrenData) {
        super(activity, groupTitles, childrenData);
        this.activity = activity;
        // The constructor casts the activity to FragmentActivity, so a plain Activity would throw
        // ClassCastException here.
        dsViewMode=ViewModelProviders.of((FragmentActivity) activity).get(DSViewMode.class);
        this.groupTitlesExtra = groupTitlesExtra;
        this.groupTitles = groupTitles;
        this.childrenData = childrenData;
    }

    @Override
    public String getGroupTitleExtra(int groupPosition) {
        return groupTitlesExtra.get(groupPosition);
    }
    @Override
    public String getGroupTitle(int groupPosition) {
        // The four leading spaces indent the title and also shift every character offset used in
        // the size span below.
        return "    "+groupTitles.get(groupPosition);
    }

    @Override
    protected String getChildTitle(int groupPosition, int childPosition) {
        return "            " + getChild(groupPosition, childPosition).getColdisname() ;

    }

    @Override
    protected String getChildDetail(int groupPosition, int childPosition) {
        ConfigBean configBean = getChild(groupPosition, childPosition);
        return "检查（段）："+configBean.getSegmentCount() ;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = convertView;
        GroupTitleViewHolder holder;
        // A recycled view is reused only when its tag holds this same group position as a string.
        // For example, a convertView tagged "2" that is offered for group 3 is thrown away and a
        // new view is inflated.
        if (view == null || !String.valueOf(groupPosition).equals(view.getTag(R.id.lv_item_view_tag_key))) {
            view = inflater.inflate(R.layout.lv_exp_group_title_ds_detail, null);
            holder = new GroupTitleViewHolder(view);
            view.setTag(R.id.lv_item_view_tag_key, String.valueOf(groupPosition));
            view.setTag(holder);
        } else {
            holder = (GroupTitleViewHolder) view.getTag();
        }

        if (getGroupTitle(groupPosition) != null) {
            // Under ProcedureListActivity everything from index 6 onward, after the four-space
            // indent, is drawn at 40 pixels. For example, "ABCDEFG" becomes "    ABCDEFG" (length
            // 11), so the span covers "CDEFG". The extra text is set only in the other branch.
            if (activity instanceof ProcedureListActivity) {
                SpannableStringBuilder ss = new SpannableStringBuilder(getGroupTitle(groupPosition));
                AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(40);
                if (getGroupTitle(groupPosition).length() > 6) {
                    ss.setSpan(textSizeSpan, 6, getGroupTitle(groupPosition).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.tvGroupTitle.setText(ss);
             } else {
                 holder.tvGroupTitle.setText(getGroupTitle(groupPosition));
                holder.tvGroupTitleExtra.setText(getGroupTitleExtra(groupPosition));
                 // Only the last character is tested: "3" gets the highlight colour, while both
                 // "0" and "10" get the plain colour.
                 if (!getGroupTitleExtra(groupPosition).endsWith("0")){
                    holder.tvGroupTitleExtra.setTextColor(activity.getResources().getColor(R.color.yiqueren));
                }else {
                    holder.tvGroupTitleExtra.setTextColor(activity.getResources().getColor(R.color.textcolor_333333));
                }
            }
        }

        // The arrow is reset on every bind because a reused view may still show the state of its
        // previous expansion.
        if (isExpanded) {
            view.findViewById(R.id.img_arrow).setBackground(activity.getResources().getDrawable(R.drawable.arrow_up));
        } else {
            view.findViewById(R.id.img_arrow).setBackground(activity.getResources().getDrawable(R.drawable.arrow_down));
        }
        return view;
    }

    class GroupTitleViewHolder {
        TextView tvGroupTitle;
        TextView tvGroupTitleExtra;

        public GroupTitleViewHolder(View view) {
            tvGroupTitle = view.findViewById(R.id.tv_group_title);
            tvGroupTitleExtra = view.findViewById(R.id.tv_group_title_extra);

        }
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = convertView;
        ChildViewHolder holder;
        ConfigBean data = getChild(groupPosition, childPosition);
        // Reuse depends on ConfigBean.equals against the bean stored in the tag; if that test
        // fails, a fresh row with a new holder is inflated.
        if (view == null || !data.equals(view.getTag(R.id.lv_item_view_tag_key))) {
            view = inflater.inflate(R.layout.lv_exp_item_recycle, null);
            holder = new ChildViewHolder(view);
            view.setTag(R.id.lv_item_view_tag_key, data);
            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) view.getTag();
        }

        if (!StringUtil.isBlank(getChildTitle(groupPosition, childPosition))) {
            holder.tvItemTitle.setText(getChildTitle(groupPosition, childPosition));
        }
        if (!StringUtil.isBlank(getChildDetail(groupPosition, childPosition))) {
            holder.tvItemDetail.setText(getChildDetail(groupPosition, childPosition));
            holder.tvItemDetail.setVisibility(View.VISIBLE);
            // The colour rule applies only under DSHostActivity and, as for groups, checks whether
            // the count text ends in "0".
            if (activity instanceof DSHostActivity) {
                if (!getChildDetail(groupPosition, childPosition).endsWith("0")) {
                    holder.tvItemDetail.setTextColor(activity.getResources().getColor(R.color.yellow_900));
                } else {
                    holder.tvItemDetail.setTextColor(activity.getResources().getColor(R.color.textcolor_666666));
                 }
            }
        } else {
            holder.tvItemDetail.setVisibility(View.GONE);
        }
        // A new segment adapter is created on every bind and filled from data.getList(), so each
        // row's nested list mirrors its current bean.
        BaseRecyclerAdapter<ConfigBean> rootAdapter = new BaseRecyclerAdapter<ConfigBean>(R.layout.lv_exp_item_ds_detail) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, final ConfigBean model, int position) {
                holder.text(R.id.tv_item_title, "                第" + model.getSegment()  + "段");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Store a deep copy of the selected config before loading its segment details
                        Gson gson=new Gson();
                        // The JSON round trip gives an independent ConfigBean. The later setList
                        // in findSegmentDetail then changes the copy and not the bean behind this
                        // row. Note that it copies the row's bean (data), while the segment string
                        // comes from the tapped item (model).
                        String json=gson.toJson(data);
                        dsViewMode.currentZLConfigbean=gson.fromJson(json,ConfigBean.class);
                        // currentZLConfigbean must be assigned before this call because
                        // findSegmentDetail reads its gid.
                        findSegmentDetail(model.getSegment());
                    }
                });
            }
        };
        holder.recyclerView.setAdapter(rootAdapter);
        rootAdapter.refresh(data.getList());
        return view;
    }

    /**
     * Requires dsViewMode.currentZLConfigbean and dsViewMode.project to be set already. The
     * loading dialog it opens is closed on both the error path and the response path.
     */
    protected void findSegmentDetail(String segment) {
        LoadingDialogUtil.show(activity,"获取段数列表...");
        // The request is keyed by the copied config's gid as a string, the view model's report gid
        // and project id, and the segment after passing through AesUtil.encodeURIComponent.
        Observable<FindSegmentDetailResponse> request = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).findSegmentDetails(dsViewMode.currentZLConfigbean.getGid()+"",dsViewMode.reportgid,dsViewMode.project.getId(),AesUtil.encodeURIComponent(segment));
        ObservableDecorator.decorate(request).subscribe(new SimpleSubscriber<FindSegmentDetailResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(activity, "获取段数列表失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(FindSegmentDetailResponse findSegmentDetailResponse) {
                LoadingDialogUtil.dismiss();
                if (findSegmentDetailResponse.isSuccess()) {
                    // The returned detail list is stored on the shared copy, which is presumably
                    // how the destination screen receives the data, since only two flags go in the
                    // bundle.
                    dsViewMode.currentZLConfigbean.setList(findSegmentDetailResponse.getData());
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isReadOnly",true);
                    bundle.putBoolean("isDetail",true);
                    // The nav controller is looked up from the activity's frame_layout, so the
                    // host activity must contain a navigation host with that id and this action.
                    Navigation.findNavController(activity, R.id.frame_layout).navigate(R.id.action_table_to_addproduce,bundle);
                } else {
                    // A response that is not successful shows the server's own error message,
                    // whereas a transport failure shows the fixed message in onHandleError.
                    Toast.makeText(activity, findSegmentDetailResponse.getError().getMessage(), Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    class ChildViewHolder {
        TextView tvGroupTitle;
        RelativeLayout rl_content;
        RecyclerView recyclerView;
        TextView tvItemTitle;
        TextView tvItemDetail;

        public ChildViewHolder(View view) {
            rl_content = view.findViewById(R.id.rl_content);
            recyclerView = view.findViewById(R.id.recyclerView);
            // The layout manager is attached once when the holder is created, and every later bind
            // only swaps in a new adapter.
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.setHasFixedSize(true);
            tvItemTitle = view.findViewById(R.id.tv_item_title);
            tvItemDetail = view.findViewById(R.id.tv_item_detail);

        }
    }
}
