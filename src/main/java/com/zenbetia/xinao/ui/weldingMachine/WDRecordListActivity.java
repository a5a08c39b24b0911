/*
 * Shows a paged list of welding records fetched from a remote service, each rendered as a card
 * with summary rows and an expandable detail panel. initData reads the project and welder objects
 * from the intent and triggers the first load. Refresh and load-more both go through getProList,
 * which builds the request from those objects and from the advanced-search items that
 * getSearchData created, in order. The response is mapped by adaptData into ProItem cards, using
 * getHjResultColor, adapteExtraHJ and getExtraView, and handed to the inherited handleList.
 */
package com.zenbetia.xinao.ui.weldingMachine;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.landcompensate.prolist.BaseProListAdapter;
import com.zenbetia.xinao.ui.landcompensate.prolist.ProItem;
import com.zenbetia.xinao.ui.weldingMachine.response.GetElecHjRecordListResponse;
import com.zenbetia.xinao.ui.weldingMachine.response.HJInfo;
import com.zenbetia.xinao.ui.weldingMachine.response.HJProject;
import com.zenbetia.xinao.ui.weldingMachine.response.HanGongInfo;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.common.AdvancedSearchItem;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.BaseRefreshRecycleviewActivity4;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class WDRecordListActivity extends BaseRefreshRecycleviewActivity4 {

    /**
     * Kept so the same instance returned to the base class by getListAdapter stays reachable here.
     */
    private BaseProListAdapter adapter;
    /**
     * Holds the advanced-search items in insertion order; getProList reads positions 2, 3 and 4 by
     * index, so getSearchData's order must not change.
     */
    private List<AdvancedSearchItem> datas = new ArrayList<>();
    /**
     * Optional project filter; when non-null, its code and gid override the project search field.
     */
    private HJProject hjProject;

    /**
     * The raw records from the most recent response only, replaced on every page rather than
     * accumulated.
     */
    private List<HJInfo> proList;
    /**
     * Supplies the welding number sent with every request, so getProList needs it set by initData
     * first.
     */
    private HanGongInfo model;

    @Override
    protected void initData() {
        // The search bar stays visible unless the caller explicitly passes false.
        boolean needSearch = getIntent().getBooleanExtra("needSearch",true);
        if (!needSearch){
            search_root.setVisibility(View.GONE);
        }
        // Both extras must be read before onRcvRefresh, because getProList uses them immediately.
        hjProject = (HJProject) getIntent().getSerializableExtra("HJProject");
         model = (HanGongInfo) getIntent().getSerializableExtra("HanKouModel");
        onRcvRefresh();
    }

    @Override
    protected void onRcvRefresh() {
        // Resets paging to the first page and marks the load as a refresh before fetching.
        PAGE_NUM = 1;
        isRefresh = true;
        getProList();
    }

    @Override
    protected void onRcvLoadMore() {
        // Fetches with the current PAGE_NUM as is; this class never advances it itself.
        getProList();
    }



    @Override
    protected String getTitleId() {
        // Side effect beyond returning the title: sets the hint on the inherited search field.
        et_search_content.setHint("请输入您需要查找的项目名称");
        return "电熔焊接记录";
    }

    @Override
    protected BaseRecyclerAdapter getListAdapter() {
        adapter = new BaseProListAdapter(this);
        return adapter;
    }

    @Override
    protected List<AdvancedSearchItem> getSearchData() {
        //设备编号
        AdvancedSearchItem machineItem = new AdvancedSearchItem("设备编号", 1, null);
        // Index 0, the device number field; getProList does not read it.
        datas.add(machineItem);
        //焊接结果
        List<String> resultOptions = new ArrayList<>();
        resultOptions.add("全部");
        resultOptions.add("合格");
        resultOptions.add("不合格");
        AdvancedSearchItem resultItem = new AdvancedSearchItem("焊接结果", 2, resultOptions);
        // Index 1, the result options; getProList does not read it either.
        datas.add(resultItem);
        //项目定义
        AdvancedSearchItem projectItem = new AdvancedSearchItem("项目定义", 1, null);
        // Index 2, read by getProList as the project code when no project was passed in.
        datas.add(projectItem);
        //焊接时间
        AdvancedSearchItem startTimeItem = new AdvancedSearchItem("焊接时间(始)", 3, null);
        // Indices 3 and 4 are sent as the start and end of the welding time range.
        datas.add(startTimeItem);
        //结束时间
        AdvancedSearchItem endTimeItem = new AdvancedSearchItem("焊接时间(止)", 3, null);
        datas.add(endTimeItem);
        // Items are appended to the field, so a second call would add duplicates after the first
        // five; the indexes used in getProList still hit the first set.
        return datas;
    }


    private void getProList() {
        HostApplication.getApplication().getCurrentHgUser();

        // Project code precedence: the passed project wins; otherwise the project search field;
        // otherwise an empty string if getSearchData has not filled datas yet.
        String proCOde = "";
        if (hjProject!=null){
            proCOde = hjProject.getProcode();
        }else{
            if (!datas.isEmpty()){
                proCOde = datas.get(2).getEditContent();
            }
        }

        // Arguments in order: welding number, project gid or null, an empty string, project code,
        // page size, page number, then start and end time, each empty when there are no search
        // items.
        Observable<GetElecHjRecordListResponse> observable = RetrofitUtil.getInstance().getService(HJApiService.class, Constants.BASEURL)
                .getElecHjAppRecordList(model.getNumWelding(),this.hjProject == null ? null : this.hjProject.getGid(),"",proCOde,PAGE_SIZE+"",PAGE_NUM+"",
                        datas.isEmpty()?"":datas.get(3).getEditContent(),
                        datas.isEmpty()?"":datas.get(4).getEditContent());
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetElecHjRecordListResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                // Both finishRefresh and finishLoadMore are called because this one method serves
                // pull-to-refresh and load-more alike, and the callback doesn't know which one
                // started it.
                LoadingDialogUtil.dismiss();
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                ToastUtil.showLong(WDRecordListActivity.this, "获取列表失败" + errorInfo);
            }

            @Override
            public void onNext(GetElecHjRecordListResponse response) {
                LoadingDialogUtil.dismiss();
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // Runs on every successful response, so the mapping below applies to each page.
                adaptData(response);
            }
        });
    }

    private void adaptData(GetElecHjRecordListResponse response) {
        List<ProItem> data = new ArrayList<>();
        // Each HJInfo becomes one card; the ProItem keeps the raw record via setBaseData besides
        // the five labelled rows built next.
        proList = response.getItems();
        for (HJInfo hjInfo : proList) {
            ProItem item = new ProItem();
            item.setBaseData(hjInfo);
            item.setProCode(hjInfo.getProCode());
            item.setProName(hjInfo.getProName());
            List<ProItem.Content> contents = new ArrayList<>();
            ProItem.Content content = new ProItem.Content();
            content.setText("焊工姓名");
            content.setValue(hjInfo.getWeldorName());
            contents.add(content);
             content = new ProItem.Content();
            content.setText("焊口编号");
            content.setValue(hjInfo.getIdJoint());
            contents.add(content);
             content = new ProItem.Content();
            content.setText("设备编号");
            content.setValue(hjInfo.getIdMachine());
            contents.add(content);
             content = new ProItem.Content();
            content.setText("焊接时间");
            content.setValue(hjInfo.getDateWelding());
            contents.add(content);
             content = new ProItem.Content();
            content.setText("焊接结果");

            // The result row holds a coloured span rather than plain text.
            content.setValue(getHjResultColor(hjInfo));
            contents.add(content);
            item.setData(contents);


            // Each card gets its own inflated detail view, so this view is created once per record
            // on every page.
            List<ProItem.Content> extraContents = adapteExtraHJ(hjInfo);
            item.setExtraView(getExtraView(extraContents,hjInfo.getPhotoUrlList()));
            data.add(item);
        }
        // The inherited handleList receives the built cards; the isRefresh and PAGE_NUM values set
        // earlier belong to the same base class.
        handleList(data);
    }


    private SpannableStringBuilder getHjResultColor(HJInfo model){
        final String result = model.getStWeldingName();
        // The span covers the whole result name, from index 0 to its length.
        final SpannableStringBuilder style = new SpannableStringBuilder(result);
        int colorId;
        //按焊接结果状态着色
        if ("1".equals(model.getStWelding())){
           colorId = Color.parseColor("#3781FE");
        }else{
            colorId = Color.parseColor("#FF4444");
        }
        // SPAN_EXCLUSIVE_INCLUSIVE means text appended at the end would also take the colour.
        style.setSpan(new ForegroundColorSpan(colorId), 0, result.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }


    private List<ProItem.Content> adapteExtraHJ(HJInfo hjInfo) {
        List<ProItem.Content> extraContents = new ArrayList<>();
        //管件类型
        ProItem.Content content1 = new ProItem.Content();
        content1.setText("管件类型：");
        // Pipe type and diameter get a value only when non-empty; the other seven rows pass the
        // getter's value through unchecked.
        if (!TextUtils.isEmpty(hjInfo.getPipeTypeName())) {
            content1.setValue(hjInfo.getPipeTypeName());
        }
        extraContents.add(content1);
        //管件直径
        ProItem.Content content2 = new ProItem.Content();
        content2.setText("管件直径：");
        if (!TextUtils.isEmpty(hjInfo.getDiameterPipe())) {
            content2.setValue(hjInfo.getDiameterPipe());
        }
        extraContents.add(content2);
        //环境温度
        ProItem.Content content3 = new ProItem.Content();
        content3.setText("环境温度/℃：");
        // Nine rows are always returned in fixed order, even when values are missing.
        content3.setValue(hjInfo.getTambient());
        extraContents.add(content3);
        //设定焊接参数
        ProItem.Content content4 = new ProItem.Content();
        content4.setText("设定焊接参数/v：");
        content4.setValue(hjInfo.getSpParamWelding());
        extraContents.add(content4);
        //实际焊接参数
        ProItem.Content content5 = new ProItem.Content();
        content5.setText("实际焊接参数/v：");
        content5.setValue(hjInfo.getParamWelding());
        extraContents.add(content5);
        //设定焊接时间
        ProItem.Content content6 = new ProItem.Content();
        content6.setText("设定焊接时间/s：");
        content6.setValue(hjInfo.getSpTimeWelding());
        extraContents.add(content6);
        //实际焊接时间
        ProItem.Content content7 = new ProItem.Content();
        content7.setText("实际焊接时间/s：");
        content7.setValue(hjInfo.getTimeWelding());
        extraContents.add(content7);
        //设定冷却时间
        ProItem.Content content8 = new ProItem.Content();
        content8.setText("设定冷却时间/s：");
        content8.setValue(hjInfo.getSpTimeCooling());
        extraContents.add(content8);
        //实际冷却时间
        ProItem.Content content9 = new ProItem.Content();
        content9.setText("实际冷却时间/s：");
        content9.setValue(hjInfo.getTimeCooling());
        extraContents.add(content9);
        return extraContents;
    }

    /**
     * 获取拓展View
     */
    private View getExtraView(List<ProItem.Content> extraContents, List<String> urls) {
        // Inflated without a parent, so the base adapter attaches it wherever the card is shown.
        View view = LayoutInflater.from(this).inflate(R.layout.content_hj_record_prolist, null);
        LinearLayout ll_list = view.findViewById(R.id.ll_list);
        RecyclerView recyclerView = view.findViewById(R.id.hj_recyclerview);
        final View fengexain =   view.findViewById(R.id.hj_fengexian);
        // 记录列表
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The detail rows are filled right away but stay hidden until the user expands them.
        final ExtraRecordContentAdapter contentAdapter =
                new ExtraRecordContentAdapter(this, "");
        recyclerView.setAdapter(contentAdapter);
        contentAdapter.refresh(extraContents);

        // 照片
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Photos scroll horizontally, separate from the vertical detail list.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        RecyclerView photo_recyclerview = view.findViewById(R.id.photo_recyclerview);
        photo_recyclerview.setLayoutManager(linearLayoutManager);
        ExtraPhotoAdapter photoAdapter = new ExtraPhotoAdapter(this);
        photo_recyclerview.setAdapter(photoAdapter);
        photoAdapter.refresh(urls);

        LinearLayout ll_ctrl = view.findViewById(R.id.ll_ctrl);
        final ImageView img_arrow = view.findViewById(R.id.img_arrow);
        final TextView tv_ctrl = view.findViewById(R.id.tv_ctrl);
        // Starting state is collapsed: down arrow, expand label, and both the detail list and the
        // divider hidden.
        img_arrow.setBackground(getResources().getDrawable(R.drawable.arrow_down));
        tv_ctrl.setText("展开");
        recyclerView.setVisibility(View.GONE);
        fengexain.setVisibility(View.GONE);
        ll_ctrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail list's own visibility is the toggle state, so the divider, arrow and
                // label must be flipped together with it to stay in step.
                if (recyclerView.getVisibility() == View.GONE  ) {
                    recyclerView.setVisibility(View.VISIBLE);
                    fengexain.setVisibility(View.VISIBLE);
                    img_arrow.setBackground(getResources().getDrawable(R.drawable.arrow_up));
                    tv_ctrl.setText("收起");
                } else {
                    recyclerView.setVisibility(View.GONE);
                    fengexain.setVisibility(View.GONE);
                    img_arrow.setBackground(getResources().getDrawable(R.drawable.arrow_down));
                    tv_ctrl.setText("展开");
                }
            }
        });
        return view;
    }

}
