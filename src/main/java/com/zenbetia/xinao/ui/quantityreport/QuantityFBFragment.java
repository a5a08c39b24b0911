/*
 * Shows one category of quantity records (type 1, 2 or 3) for review and lets the user approve or
 * reject them, optionally naming an extra reviewer. initData starts two requests side by side:
 * getProList fills the list and stores the response in gclInfoResponse, and getRecheckerList fills
 * the reviewer names. Once the list response arrives, handViewState either shows the opinion box
 * and the two buttons, or hides them and builds a history timeline from the check entries. The
 * reject and approve buttons call checkGclInfo, which reads gclInfoResponse, so it only works
 * after getProList has succeeded; a successful check triggers onRcvRefresh, which fetches the list
 * again.
 */
package com.zenbetia.xinao.ui.quantityreport;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.response.GetRecheckerListResponse;
import com.zenbetia.xinao.network.response.QueryGclInfoResponse;
import com.zenbetia.xinao.network.response.model.DServerResponse;
import com.zenbetia.xinao.network.response.model.QuantityCheckInfo;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.common.AbsSectionViewTitleListener;
import com.zenbetia.xinao.ui.wxzynew.TimeDrawable;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.BaseRefreshRecycleviewFragment;
import com.zenbetia.xinao2.ui.common.PicTimeline;
import com.zenbetia.xinao2.ui.common.Record;
import com.zenbetia.xinao2.ui.common.RecordAdapter;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class QuantityFBFragment extends BaseRefreshRecycleviewFragment {

    private RelativeLayout rl_root;
    private View fengexian;
    private RecyclerView ry_timeLine;
    private TextView tv_section_title2;
    private TextView recheck;
    private TextView tv_section_title1;
    private EditText content;
    private LinearLayout ll_btn_submit;
    private TextView bohui;
    private TextView tongguo;
    /**
     * Category code set by the constructor; it is sent to the server and chooses the detail layout
     * in getDes.
     */
    private int type;
    /**
     * Stays "" when the type is not 1, 2 or 3, so the loading and error messages then have no
     * category name.
     */
    private String title = "";
    /**
     * Reviewer names in the same order as menList; the popup shows them and getRecheckerId maps a
     * picked name back to its id.
     */
    private ArrayList<String> rechecks = new ArrayList<>();
    private RecordAdapter recordAdapter = new RecordAdapter();
    private PicTimeline<Record> finalTimeline;
    /**
     * The same list backs both the timeline adapter and the PicTimeline decoration, so both see
     * the same entries.
     */
    private ArrayList<Record> recordList = new ArrayList<>();
    /**
     * Null until getProList succeeds; handViewState and checkGclInfo both read it.
     */
    private QueryGclInfoResponse gclInfoResponse;
    private List<GetRecheckerListResponse.MenListBean> menList;

    public QuantityFBFragment(int type) {
        this.type = type;
        switch (type) {
            case 1:
                title = "管道管件";
                break;
            case 2:
                title = "土方";
                break;
            case 3:
                title = "穿越";
                break;
        }
    }

    @Override
    public int getlayoutId() {
        return R.layout.fragment_quantity_feedback;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        search_root.setVisibility(View.GONE);
        rl_root = view.findViewById(R.id.rl_root);
        fengexian = view.findViewById(R.id.fengexian);
        ry_timeLine = view.findViewById(R.id.rv_timeline);
        tv_section_title2 = view.findViewById(R.id.tv_section_title2);
        recheck = view.findViewById(com.demo.sdk6x.R.id.et_content);
        tv_section_title1 = view.findViewById(R.id.tv_section_title1);
        content = view.findViewById(R.id.et_audit_option);
        ll_btn_submit = view.findViewById(R.id.ll_btn_submit);
        bohui = view.findViewById(R.id.noaccept);
        tongguo = view.findViewById(R.id.accept);
        bohui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejecting needs a written opinion, so an empty box only shows a toast and sends
                // nothing; rejection is sent as check state "0".
                if (TextUtils.isEmpty(content.getText().toString())) {
                    ToastUtil.showLong(getActivity(), "请添加审核意见");
                } else {
                    checkGclInfo("0", content.getText().toString());
                }
            }
        });
        tongguo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Approving is sent as state "1" and needs no opinion; an empty box is replaced
                // with the default text "通过".
                checkGclInfo("1", TextUtils.isEmpty(content.getText().toString()) ? "通过" : content.getText().toString());
            }
        });
        recheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rechecks.isEmpty()) {
                    ToastUtil.showLong(getActivity(), "没有可选择的加签人");
                    return;
                }
                // The current text is looked up in the names list to preselect it; indexOf gives
                // -1 when nothing is chosen yet or the text is not in the list.
                final int position = rechecks.indexOf(recheck.getText().toString());
                // 加签人选择，再次选中已选的人则取消选择
                new XPopup.Builder(getContext())
                        .maxHeight(1000)
                        .popupAnimation(PopupAnimation.NoAnimation)
                        .asCenterList("请选择加签人", rechecks.toArray(new String[rechecks.size()]), null, position, new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                // Picking the name that is already shown clears it, so the same
                                // popup both selects and deselects the extra reviewer.
                                if (text.equals(recheck.getText().toString()))
                                    recheck.setText("");
                                else
                                    recheck.setText(text);
                            }
                        }).show();
            }
        });


    }

    //加载数据
    @Override
    protected void initData() {
        // Pull-to-refresh is turned off; the list is reloaded only through onRcvRefresh after a
        // successful check.
        disableRefresh();
        getProList();
        getRecheckerList();
    }

    @Override
    protected void onRcvRefresh() {
        // Resets to the first page so the reload sends PAGE_NUM 1 to queryGclInfo.
        PAGE_NUM = 1;
        isRefresh = true;
        getProList();
    }

    @Override
    protected void onRcvLoadMore() {
    }

    @Override
    protected BaseRecyclerAdapter getListAdapter() {
        // Each row hides its second title and text and shows the whole record as one multi-line
        // string from getDes in tv_one.
        return new BaseRecyclerAdapter<QueryGclInfoResponse.ItemsBean>(R.layout.item_pro_commonl) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, QueryGclInfoResponse.ItemsBean model, int position) {
                holder.gone(R.id.title_one);
                holder.gone(R.id.title_two);
                holder.gone(R.id.tv_two);
                holder.text(R.id.tv_one, getDes(model));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
            }
        };
    }

    /**
     * Builds one "label:value" line per field, joined by newlines, with no newline after the last
     * remark line. Type 1 gives 8 lines, type 2 gives 9 and type 3 gives 6. Type 2 reads the
     * project from getProtext, while type 3 reads it from getProname. Any other type returns an
     * empty string.
     */
    private String getDes(QueryGclInfoResponse.ItemsBean model) {
        StringBuilder strBuilder = new StringBuilder();
        switch (type) {
            case 1:
                strBuilder.append("WBS元素").append(":").append(model.getWbsname()).append("\n");
                strBuilder.append("物料编码").append(":").append(model.getWlcode()).append("\n");
                strBuilder.append("物料名称").append(":").append(model.getDes()).append("\n");
                strBuilder.append("单位").append(":").append(model.getUnit()).append("\n");
                strBuilder.append("数量").append(":").append(model.getCount()).append("\n");
                strBuilder.append("实际领用量").append(":").append(model.getTcount()).append("\n");
                strBuilder.append("差异").append(":").append(model.getDiffercount()).append("\n");
                strBuilder.append("备注").append(":").append(model.getRemark());
                break;
            case 2:
                strBuilder.append("压力级别").append(":").append(model.getPresstext()).append("\n");
                strBuilder.append("工程项目").append(":").append(model.getProtext()).append("\n");
                strBuilder.append("管道规格").append(":").append(model.getPipetext()).append("\n");
                strBuilder.append("单位").append(":").append(model.getUnit()).append("\n");
                strBuilder.append("数量").append(":").append(model.getCount()).append("\n");
                strBuilder.append("长").append(":").append(model.getLength()).append("\n");
                strBuilder.append("宽").append(":").append(model.getWidth()).append("\n");
                strBuilder.append("深").append(":").append(model.getDepth()).append("\n");
                strBuilder.append("备注").append(":").append(model.getRemark());
                break;
            case 3:
                strBuilder.append("压力级别").append(":").append(model.getPresstext()).append("\n");
                strBuilder.append("工程项目").append(":").append(model.getProname()).append("\n");
                strBuilder.append("管道规格").append(":").append(model.getPipetext()).append("\n");
                strBuilder.append("单位").append(":").append(model.getUnit()).append("\n");
                strBuilder.append("数量").append(":").append(model.getCount()).append("\n");
                strBuilder.append("备注").append(":").append(model.getRemark());
                break;
        }
        return strBuilder.toString();
    }

    @Override
    protected String getTitleId() {
        return null;
    }

    /**
     * Toggles the fixed set of views given to the constructor; defaultVisible is passed to the
     * base class as the starting state.
     */
    protected class MySectionTitleOnClickListener extends AbsSectionViewTitleListener {
        private View[] views;

        public MySectionTitleOnClickListener(boolean defaultVisible, View... views) {
            super(defaultVisible);
            this.views = views;
        }

        @Override
        public View[] getContentViews(View clickedView) {
            return views;
        }
    }

    /**
     * Connects the RecyclerView to recordAdapter and adds a PicTimeline decoration that draws the
     * time markers from the same recordList.
     */
    private void initTimeLine() {
        recordAdapter.setData(recordList);
        ry_timeLine.setLayoutManager(new LinearLayoutManager(getActivity()));
        ry_timeLine.setHasFixedSize(true);
        ry_timeLine.setAdapter(recordAdapter);
        finalTimeline = new PicTimeline<Record>(getActivity());
        finalTimeline.setData(recordList);
        finalTimeline.setDrawableRes(new TimeDrawable());
        ry_timeLine.addItemDecoration(finalTimeline);
    }

    private void handViewState() {
        // In check mode the opinion box and buttons are shown and the section title toggles the
        // opinion box. rl_root is made visible only when the state is "2"; otherwise its
        // visibility is left unchanged here.
        if (gclInfoResponse.isCanCheck()) {
            fengexian.setVisibility(View.VISIBLE);
            content.setVisibility(View.VISIBLE);
            ll_btn_submit.setVisibility(View.VISIBLE);
            if (gclInfoResponse.getState().equals("2"))
                rl_root.setVisibility(View.VISIBLE);
            tv_section_title2.setOnClickListener(new MySectionTitleOnClickListener(true, content));

        } else {
            fengexian.setVisibility(View.GONE);
            ll_btn_submit.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
            rl_root.setVisibility(View.GONE);
            // In view-only mode, each check entry becomes one timeline Record. The first argument
            // is 2 for the last entry and 1 for the others, so three entries give 1, 1, 2. The
            // time is the creation time when checkstate is -1 and the check time in every other
            // case.
            List<QuantityCheckInfo> checkInfos = gclInfoResponse.getCheckInfo();
            for (int i = 0; i < checkInfos.size(); i++) {
                QuantityCheckInfo item = checkInfos.get(i);
                recordList.add(new Record(i == checkInfos.size() - 1 ? 2 : 1, item.getCheckstate() == -1 ? item.getCreatetime() : item.getChecktime(), item.getCheckinfo(), item.getUsername(), item.getCheckstatus(), item.getMsg(), "", ""));
            }
            initTimeLine();
            // The timeline starts hidden; the section title listener, created with defaultVisible
            // false, shows it on tap.
            ry_timeLine.setVisibility(View.GONE);
            tv_section_title2.setOnClickListener(new MySectionTitleOnClickListener(false, ry_timeLine));
        }
    }

    /**
     * Returns the gid of the first reviewer whose true name equals the given name. It returns ""
     * when the reviewer list has not loaded or no name matches, for example when no extra reviewer
     * is chosen.
     */
    private String getRecheckerId(String name) {
        if (menList == null) {
            return "";
        }
        for (GetRecheckerListResponse.MenListBean men : menList) {
            if (men.getTruename().equals(name)) {
                return men.getGid();
            }
        }
        return "";
    }

    // 获取工程量信息
    protected void getProList() {
        LoadingDialogUtil.show(getActivity(), "正在获取工程量信息");
        User user = HostApplication.getApplication().getCurrentUser();
        Project project = HostApplication.getApplication().getCurrentProject();
        // All paging and type values go out as strings. The unit id is read by casting the host to
        // QuantityFeedbackActivity, so this fragment must be hosted by that activity.
        Observable<QueryGclInfoResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).
                queryGclInfo("" + PAGE_SIZE, "" + PAGE_NUM, "" + type, project.getId(), user.getId(), ((QuantityFeedbackActivity) getActivity()).getUnitid());
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<QueryGclInfoResponse>() {
            @Override
            public void onNext(QueryGclInfoResponse response) {
                LoadingDialogUtil.dismiss();
                if (response.isSuccess()) {
                    gclInfoResponse = response;
                    // handleList is skipped for an empty page, but handViewState still runs so the
                    // buttons or the timeline are set up. A response without success only closes
                    // the loading dialog.
                    if (!response.getItems().isEmpty())
                        handleList(response.getItems());
                    handViewState();
                }
            }

            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(getActivity(), "获取" + title + "失败", Toast.LENGTH_LONG).show();
            }
        });

    }

    // 审核工程量
    protected void checkGclInfo(String checkState, String checkInfo) {
        LoadingDialogUtil.show(getActivity(), "正在审核" + title);
        User user = HostApplication.getApplication().getCurrentUser();
        HostApplication.getApplication().getCurrentProject();
        // Sends the stored record's baseId with the chosen state and opinion, the current user's
        // id and real name, the category, and the extra reviewer's id and name. Both reviewer
        // values are "" when none is selected.
        Observable<DServerResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).
                checkGclInfo("" + gclInfoResponse.getBaseId(), checkState, checkInfo, user.getId(), user.getRealName(), "" + type,getRecheckerId(recheck.getText().toString()),recheck.getText().toString());
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<DServerResponse>() {
            @Override
            public void onNext(DServerResponse response) {
                LoadingDialogUtil.dismiss();
                if (response.isSuccess()) {
                    Toast.makeText(getActivity(), "审核成功", Toast.LENGTH_LONG).show();
                    // On success the list is fetched again from page 1; on a server-side failure
                    // the server's own error message is shown instead.
                    onRcvRefresh();
                } else
                    ToastUtil.showLong(getActivity(), response.getError().getMessage());
            }

            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(getActivity(), "审核" + title + "失败", Toast.LENGTH_LONG).show();
            }
        });

    }

    // 获取加签人
    protected void getRecheckerList() {
        // The reviewer list is scoped to the current project only, not to the category or unit.
        Project project = HostApplication.getApplication().getCurrentProject();
        Observable<GetRecheckerListResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).
                getRecheckerList(project.getId());
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetRecheckerListResponse>() {
            @Override
            public void onNext(GetRecheckerListResponse response) {
                LoadingDialogUtil.dismiss();
                if (response.isSuccess()) {
                    menList = response.getMenList();
                    // Names are appended in menList order so that the popup position and
                    // getRecheckerId stay in step with menList.
                    if (!menList.isEmpty()){
                        for (GetRecheckerListResponse.MenListBean men : menList){
                            rechecks.add(men.getTruename());
                        }
                    }
                }
            }

            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(getActivity(), "获取加签人失败", Toast.LENGTH_LONG).show();
            }
        });

    }
}
