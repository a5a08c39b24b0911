/*
 * Shows the hot-melt welding records of one weld joint, chosen by the "proid" and "hkcode" intent
 * extras, page by page with pull-to-refresh and load-more. Each response becomes ProItem entries
 * for BaseProListAdapter: a header holding the device code, five labelled summary rows and an
 * extra view. The extra view shows material, pipe spec and sdr, and holds a nested list of nine
 * process parameters. That list starts collapsed and a control row toggles it. The search bar is
 * hidden, and no success flag is checked, so every response that arrives is rendered.
 */
package com.zenbetia.xinao.hotmelt;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.hotmelt.adapter.ReRongContentAdapter;
import com.zenbetia.xinao.hotmelt.bean.ReRongHanjBean;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.landcompensate.prolist.BaseProListAdapter;
import com.zenbetia.xinao.ui.landcompensate.prolist.ProItem;
import com.zenbetia.xinao.ui.weldingMachine.response.HJInfo;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.BaseRefreshRecycleviewActivity4;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class ReRongHanjActivity extends BaseRefreshRecycleviewActivity4 {


    private String proid;
    private String hkcode;

    private BaseProListAdapter adapter;
    private List<HJInfo> proList;

    @Override
    protected void initData() {
        search_root.setVisibility(View.GONE);
        proid = getIntent().getStringExtra("proid");
        hkcode = getIntent().getStringExtra("hkcode");
        // The first load goes through the refresh path, so paging starts at page 1 with the
        // refresh flag set.
        onRcvRefresh();
    }

    @Override
    protected void onRcvRefresh() {
        PAGE_NUM = 1;
        isRefresh = true;
        getProList();
    }

    @Override
    protected void onRcvLoadMore() {
        // Sends PAGE_NUM as it stands, because this class only ever sets it to 1.
        getProList();
    }

    @Override
    protected String getTitleId() {
        et_search_content.setHint("请输入您需要查找的项目名称");
        return "热熔焊接记录";
    }

    @Override
    protected BaseRecyclerAdapter getListAdapter() {
        adapter = new BaseProListAdapter<>(this);
        return adapter;
    }

    private void getProList() {
        Observable<ReRongHanjBean> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).getHjjlByHkcode(
                proid,
                hkcode,
                String.valueOf(this.PAGE_NUM),
                String.valueOf(this.PAGE_SIZE)
        );
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<ReRongHanjBean>() {
            @Override
            public void onHandleError(String errorInfo) {
                // Both finish calls run whether a refresh or a load-more started the request.
                LoadingDialogUtil.dismiss();
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                ToastUtil.showLong(ReRongHanjActivity.this, "获取列表失败" + errorInfo);
            }

            @Override
            public void onNext(ReRongHanjBean response) {
                LoadingDialogUtil.dismiss();
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // The spinners are stopped before the page is built, so an exception inside
                // adaptData cannot leave them running.
                adaptData(response);
            }
        });

    }

    private void adaptData(ReRongHanjBean response) {
        // One ProItem per record, in the order the server returns them.
        List<ProItem> data = new ArrayList<>();

        // A missing item list counts as empty. An empty list passes an empty page to
        // handleList.
        List<ReRongHanjBean.ItemsBean> items = response.getItems();
        if (items == null) {
            items = new ArrayList<>();
        }
        for (ReRongHanjBean.ItemsBean hjInfo : items) {
            ProItem item = new ProItem();
            // The device code serves as the item's header and also appears again as the "设备编号"
            // row.
            item.setProCode(hjInfo.getMcode());
            List<ProItem.Content> contents = new ArrayList<>();
            ProItem.Content content = new ProItem.Content();
            // The rows are shown in the order they are added: welder name, joint number, device
            // number, weld time, weld result.
            content.setText("焊工姓名");
            content.setValue(hjInfo.getHgname());
            contents.add(content);

            content = new ProItem.Content();
            content.setText("焊口编号");
            content.setValue(hjInfo.getHkcode2());
            contents.add(content);

            content = new ProItem.Content();
            content.setText("设备编号");
            content.setValue(hjInfo.getMcode());
            contents.add(content);

            content = new ProItem.Content();
            content.setText("焊接时间");
            content.setValue(hjInfo.getRjdate());
            contents.add(content);

            content = new ProItem.Content();
            content.setText("焊接结果");
            // Passed as styled text instead of a plain string, so the result keeps its colour in
            // the row.
            content.setValue(getHjResultColor(hjInfo));
            contents.add(content);
            item.setData(contents);

            List<ReRongHanjBean.Content> extraContents = adapteExtraHJ(hjInfo);
            // A new extra view is inflated for each record while the list data is built, before
            // any binding.
            item.setExtraView(getExtraView(extraContents, hjInfo));

            data.add(item);
        }
        handleList(data);
    }


    /**
     * Colours the whole explanation text. hjresult "1" gives blue #3781FE, and any other value
     * gives red #FF4444, null included, since "1".equals(null) is false. The explanation must be
     * non-null because its length sets the span end; a 2-character text gets the span 0 to 2.
     */
    private SpannableStringBuilder getHjResultColor(ReRongHanjBean.ItemsBean model) {
        String result = model.getHjresultExplain();
        SpannableStringBuilder style = new SpannableStringBuilder(result);
        int colorId = "1".equals(model.getHjresult()) ? Color.parseColor("#3781FE") : Color.parseColor("#FF4444");
        // SPAN_EXCLUSIVE_INCLUSIVE gives the same colour to any text later appended at the end.
        style.setSpan(new ForegroundColorSpan(colorId), 0, result.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }


    /**
     * Builds nine label/value pairs in a fixed order, and the nested list shows them in that
     * order. Each label carries its unit, for example seconds or bar.
     */
    private List<ReRongHanjBean.Content> adapteExtraHJ(ReRongHanjBean.ItemsBean hjInfo) {
        List<ReRongHanjBean.Content> extraContents = new ArrayList<>();

        ReRongHanjBean.Content content = new ReRongHanjBean.Content();
        content.setText("环境温度/℃：");
        content.setValue(hjInfo.getTemperature());
        extraContents.add(content);

        content = new ReRongHanjBean.Content();
        content.setText("焊接温度/°C：");
        content.setValue(hjInfo.getHjtemperature());
        extraContents.add(content);

        content = new ReRongHanjBean.Content();
        content.setText("吸热时间/s：");
        content.setValue(hjInfo.getXrtime());
        extraContents.add(content);

        content = new ReRongHanjBean.Content();
        content.setText("切换时间/s：");
        content.setValue(hjInfo.getQhtime());
        extraContents.add(content);

        content = new ReRongHanjBean.Content();
        content.setText("升压时间/s：");
        content.setValue(hjInfo.getSytime());
        extraContents.add(content);

        content = new ReRongHanjBean.Content();
        content.setText("冷却时间/s：");
        content.setValue(hjInfo.getLqtime());
        extraContents.add(content);

        content = new ReRongHanjBean.Content();
        content.setText("拖动压力/bar：");
        content.setValue(hjInfo.getTdyl());
        extraContents.add(content);

        content = new ReRongHanjBean.Content();
        content.setText("焊接总压力/bar：");
        content.setValue(hjInfo.getHjzyl());
        extraContents.add(content);

        content = new ReRongHanjBean.Content();
        content.setText("油罐面积/cm²：");
        content.setValue(hjInfo.getYgarea());
        extraContents.add(content);

        return extraContents;
    }

    private View getExtraView(List<ReRongHanjBean.Content> extraContents, ReRongHanjBean.ItemsBean hjInfo) {
        // Inflated without a parent view; the list adapter attaches it later through the ProItem.
        View view = LayoutInflater.from(this).inflate(R.layout.content_hj_record_prolist1, null);
        TextView right1 = view.findViewById(R.id.right1);
        TextView right2 = view.findViewById(R.id.right2);
        TextView right3 = view.findViewById(R.id.right3);
        LinearLayout llAll = view.findViewById(R.id.ll_all);
        right1.setText(hjInfo.getMaterial());
        right2.setText(hjInfo.getPipespec());
        right3.setText(hjInfo.getSdr());

        RecyclerView recyclerView = view.findViewById(R.id.hj_recyclerview);
        View fengexain = view.findViewById(R.id.hj_fengexian);
        // The nested RecyclerView needs its own layout manager before it can lay out any rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        ReRongContentAdapter contentAdapter = new ReRongContentAdapter(this);
        recyclerView.setAdapter(contentAdapter);
        // Filled once here. The click handler below only changes visibility and does not reload
        // the rows.
        contentAdapter.refresh(extraContents);


        LinearLayout ll_ctrl = view.findViewById(R.id.ll_ctrl);
        final ImageView img_arrow = view.findViewById(R.id.img_arrow);
        final TextView tv_ctrl = view.findViewById(R.id.tv_ctrl);
        img_arrow.setBackground(getResources().getDrawable(R.drawable.arrow_down));
        tv_ctrl.setText("展开");
        // Starts collapsed: nested list and divider hidden, down arrow, "展开" label. ll_all is not
        // set here, so its first state comes from the layout file.
        recyclerView.setVisibility(View.GONE);
        fengexain.setVisibility(View.GONE);
        ll_ctrl.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The nested list's visibility is the toggle state. GONE means expand and
                        // anything else means collapse. The list, divider and ll_all switch
                        // together, along with the arrow and the label.
                        if (recyclerView.getVisibility() == View.GONE) {
                            recyclerView.setVisibility(View.VISIBLE);
                            fengexain.setVisibility(View.VISIBLE);
                            llAll.setVisibility(View.VISIBLE);
                            img_arrow.setBackground(getResources().getDrawable(R.drawable.arrow_up));
                            tv_ctrl.setText("收起");
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            fengexain.setVisibility(View.GONE);
                            llAll.setVisibility(View.GONE);
                            img_arrow.setBackground(getResources().getDrawable(R.drawable.arrow_down));
                            tv_ctrl.setText("展开");
                        }
                    }
                }
        );
        return view;
    }


}
