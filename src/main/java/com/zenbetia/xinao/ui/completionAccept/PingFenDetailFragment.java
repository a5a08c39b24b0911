/*
 * Shows the scoring detail of one acceptance check in three lists, all loaded when the view is
 * created. Three independent requests are keyed by the host YanShouDetailActivity's hsjdid. A
 * response with code "00000" fills its adapter, and any other code toasts the server hint. The
 * second list also sums its deductions, writes 100 minus that total into fenzhi, and hides the
 * lin_yiban section when it is empty or fails to load. The third list nests a child list in each
 * row and collapses child rows whose availableEnabled is "0". In every row, the tan view opens an
 * OK-only dialog with the item's explanation or a placeholder.
 */
package com.zenbetia.xinao.ui.completionAccept;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;

import java.util.List;

import rx.Observable;

public class PingFenDetailFragment extends Fragment {

    /**
     * Section wrapping the second list. It is hidden when that list has no entries or its request
     * fails.
     */
    private LinearLayout linYiban;
    private MyAdapter1 myAdapter1;
    private MyAdapter2 myAdapter2;
    private MyAdapter3 myAdapter3;
    /**
     * Last data received for the second and third lists. Each is replaced on every successful
     * response.
     */
    private List<PingfenDetailBean.DataDTO> data2;
    private List<PingfenDetailBean.DataDTO> data3;

    /**
     * Shows the remaining score computed in getSecondHsjd. It is left unchanged when no deductions
     * arrive.
     */
    private TextView fenzhi;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.fragment_ping_fen_detail, null);

        RecyclerView recycle1 = view.findViewById(R.id.recycle1);
        recycle1.setLayoutManager(new LinearLayoutManager(getActivity()));
        myAdapter1 = new MyAdapter1();
        recycle1.setAdapter(myAdapter1);

        linYiban = view.findViewById(R.id.lin_yiban);
        RecyclerView recycle2 = view.findViewById(R.id.recycle2);
        recycle2.setLayoutManager(new LinearLayoutManager(getActivity()));
        myAdapter2 = new MyAdapter2();
        recycle2.setAdapter(myAdapter2);


        RecyclerView recycle3 = view.findViewById(R.id.recycle3);
        recycle3.setLayoutManager(new LinearLayoutManager(getActivity()));
        myAdapter3 = new MyAdapter3();
        recycle3.setAdapter(myAdapter3);

        fenzhi= view.findViewById(R.id.fenzhi);
        // The three requests are started one after another without waiting. Their responses may
        // arrive in any order, and each one updates only its own adapter.
        getPrimaryHsjd();
        getSecondHsjd();
        getdataHsjd();
        return view;
    }


    //获取主项
    private void getPrimaryHsjd() {
        HostApplication.getApplication().getCurrentProject();
        // The fragment must be hosted by YanShouDetailActivity; otherwise this cast throws before
        // any request is made.
        YanShouDetailActivity yanShouDetailActivity = (YanShouDetailActivity) getActivity();
        LoadingDialogUtil.show(getActivity(), "正在加载");
        Observable<PingfenDetailBean> observable = RetrofitUtil
                .getInstance()
                .getService(ApiService.class, Constants.BASEURL_NEW)
                .getPrimaryHsjd(yanShouDetailActivity.hsjdid);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<PingfenDetailBean>() {
            @Override
            public void onHandleError(String error) {
                LoadingDialogUtil.dismiss();
                // The dialog is dismissed even when the fragment is detached, and only the toast
                // is skipped then.
                if (getActivity() == null) {
                    return;
                }

                Toast.makeText(getActivity(), "获取失败" + error, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(PingfenDetailBean response) {
                LoadingDialogUtil.dismiss();
                // "00000" is the only code treated as success; for any other code the adapter
                // keeps its previous data.
                if (response.getCode().equals("00000")) {
                    List<PingfenDetailBean.DataDTO> data1 = response.getData();
                    myAdapter1.setNewData(data1);
                } else {
                    ToastUtil.show(getActivity(), response.getHintMessage(), Toast.LENGTH_SHORT);
                }
            }
        });
    }


    /**
     * Loads the deduction items for the second list and derives the remaining score from them.
     */
    private void getSecondHsjd() {
        HostApplication.getApplication().getCurrentProject();
        YanShouDetailActivity yanShouDetailActivity = (YanShouDetailActivity) getActivity();
        LoadingDialogUtil.show(getActivity(), "正在加载");
        Observable<PingfenDetailBean> observable = RetrofitUtil
                .getInstance()
                .getService(ApiService.class, Constants.BASEURL_NEW)
                .getSecondHsjd(yanShouDetailActivity.hsjdid);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<PingfenDetailBean>() {
            @Override
            public void onHandleError(String error) {
                LoadingDialogUtil.dismiss();

                Toast.makeText(getActivity(), "获取失败" + error, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(PingfenDetailBean response) {
                LoadingDialogUtil.dismiss();
                if (response.getCode().equals("00000")) {
                    data2 = response.getData();
                    if(!ListUtil.isEmpty(data2)){
                        // Running total of the deducted points, not a position in the list.
                        int index = 0;
                        for(PingfenDetailBean.DataDTO dataDTO:data2){
                            String scoreVal1 = dataDTO.getScoreVal();
                            // Items with an empty score count as zero. Non-empty scores must be
                            // integer strings for Integer.valueOf.
                            if(!TextUtils.isEmpty(scoreVal1)){//有分值
                                Integer integer = Integer.valueOf(scoreVal1);
                                index+=integer;
                            }
                        }
                        // E.g. scores "5", "" and "10" give a total of 15, so fenzhi shows "85".
                        fenzhi.setText(""+(100-index));
                    }else{
                        // With no deductions the section is hidden, and fenzhi keeps whatever it
                        // showed before.
                        linYiban.setVisibility(View.GONE);
                    }

                    // Set even when the list is empty, so any rows shown earlier are cleared.
                    myAdapter2.setNewData(data2);
                } else {
                    // On a non-success code the section is hidden, and the adapter keeps its
                    // earlier rows.
                    linYiban.setVisibility(View.GONE);
                    ToastUtil.show(getActivity(), response.getHintMessage(), Toast.LENGTH_SHORT);
                }
            }
        });
    }





    /**
     * Loads the grouped items for the third list. Each item carries the children that MyAdapter3
     * shows in a nested list.
     */
    private void getdataHsjd() {
        HostApplication.getApplication().getCurrentProject();
        YanShouDetailActivity yanShouDetailActivity = (YanShouDetailActivity) getActivity();
        LoadingDialogUtil.show(getActivity(), "正在加载");
        Observable<PingfenDetailBean> observable = RetrofitUtil
                .getInstance()
                .getService(ApiService.class, Constants.BASEURL_NEW)
                .getdataHsjd(yanShouDetailActivity.hsjdid);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<PingfenDetailBean>() {
            @Override
            public void onHandleError(String error) {
                LoadingDialogUtil.dismiss();

                Toast.makeText(getActivity(), "获取失败" + error, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(PingfenDetailBean response) {
                LoadingDialogUtil.dismiss();
                if (response.getCode().equals("00000")) {
                    data3 = response.getData();
                    myAdapter3.setNewData(data3);
                } else {
                    ToastUtil.show(getActivity(), response.getHintMessage(), Toast.LENGTH_SHORT);
                }
            }
        });
    }


    /**
     * Rows of the first list: an item name and a pass/fail verdict taken from the option code.
     */
    class MyAdapter1 extends BaseQuickAdapter<PingfenDetailBean.DataDTO, BaseViewHolder> {

        public MyAdapter1() {
            super(R.layout.acceptancein_item_detail);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, PingfenDetailBean.DataDTO item) {
            TextView ok = helper.getView(R.id.tv_ok);
            TextView name = helper.getView(R.id.name);
            name.setText(item.getName());
            String optionCodeVal = item.getOptionCodeVal(); //1：合格,2：不合格，3：无此项
            // Codes 1, 2 and 3 map to pass, fail and not applicable. Any other code sets no text,
            // so a recycled row keeps its earlier verdict.
            switch (optionCodeVal) {
                case "1":
                    ok.setText("合格");
                    break;

                case "2":
                    ok.setText("不合格");
                    break;

                case "3":
                    ok.setText("无此项");
                    break;
            }
            TextView tan = helper.getView(R.id.tan);
            tan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses a fixed "no description" message when the explanation is null or empty.
                    String msg = "";
                    if (TextUtils.isEmpty(item.getExplain())) {
                        msg = "暂无说明";
                    } else {
                        msg = item.getExplain();
                    }
                    // OK-style dialog whose callback does nothing; it only displays the text.
                    CustomAlertDialog alertDialog = new CustomAlertDialog(getActivity(), "说明",
                            msg, new CustomAlertDialog.OnCustomDialogListener() {
                        @Override
                        public void back(boolean result) {

                        }
                    }, CustomAlertDialog.DialogStyle.OK);
                    alertDialog.setPositiveButtonTitle(getString(R.string.ok));
                    alertDialog.show();
                }
            });

        }
    }


    class MyAdapter2 extends BaseQuickAdapter<PingfenDetailBean.DataDTO, BaseViewHolder> {

        public MyAdapter2() {
            super(R.layout.acceptancein_item_detail2);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, PingfenDetailBean.DataDTO item) {
            TextView ok = helper.getView(R.id.tv_ok);
            TextView name = helper.getView(R.id.name);
            name.setText(item.getName());
            // Deduction label built from the raw score string, e.g. "5" gives "扣5分".
            ok.setText("扣" + item.getScoreVal() + "分");

            TextView tan = helper.getView(R.id.tan);
            tan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String msg = "";
                    if (TextUtils.isEmpty(item.getExplain())) {
                        msg = "暂无说明";
                    } else {
                        msg = item.getExplain();
                    }

                    CustomAlertDialog alertDialog = new CustomAlertDialog(getActivity(), "说明",
                            msg, new CustomAlertDialog.OnCustomDialogListener() {
                        @Override
                        public void back(boolean result) {

                        }
                    }, CustomAlertDialog.DialogStyle.OK);
                    alertDialog.setPositiveButtonTitle(getString(R.string.ok));
                    alertDialog.show();
                }
            });
        }
    }

    class MyAdapter3 extends BaseQuickAdapter<PingfenDetailBean.DataDTO, BaseViewHolder> {

        public MyAdapter3() {
            super(R.layout.acceptancein_item_detail3);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, PingfenDetailBean.DataDTO item) {

            TextView name = helper.getView(R.id.name);
            name.setText(item.getName());
            // Each bind creates a new layout manager and child adapter for the nested list, which
            // then shows the children of the item being bound.
            RecyclerView recyclec = helper.getView(R.id.recycle_c);
            recyclec.setLayoutManager(new LinearLayoutManager(getActivity()));
            MyAdapterChild myAdapterChild = new MyAdapterChild();
            recyclec.setAdapter(myAdapterChild);
            myAdapterChild.setNewData(item.getChildren());

        }
    }


    /**
     * Reuses the second list's row layout, which also contains root and lin_vis.
     */
    class MyAdapterChild extends BaseQuickAdapter<PingfenDetailBean.DataDTO.ChildrenDTO, BaseViewHolder> {

        public MyAdapterChild() {
            super(R.layout.acceptancein_item_detail2);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, PingfenDetailBean.DataDTO.ChildrenDTO item) {
        LinearLayout root = helper.getView(R.id.root);
        LinearLayout linVIs = helper.getView(R.id.lin_vis);
        TextView name = helper.getView(R.id.name);
        name.setText(item.getName());
        TextView ok = helper.getView(R.id.tv_ok);
        // Label for points earned, built from the child's raw score string.
        ok.setText("得" + item.getScoreVal() + "分");
        TextView tan = helper.getView(R.id.tan);
        tan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String msg = "";
                if (TextUtils.isEmpty(item.getExplain())) {
                    msg = "暂无说明";
                } else {
                    msg = item.getExplain();
                }

                CustomAlertDialog alertDialog = new CustomAlertDialog(getActivity(), "说明",
                        msg, new CustomAlertDialog.OnCustomDialogListener() {
                    @Override
                    public void back(boolean result) {

                    }
                }, CustomAlertDialog.DialogStyle.OK);
                alertDialog.setPositiveButtonTitle(getString(R.string.ok));
                alertDialog.show();
            }
        });
        // Both branches reset visibility and size because rows are recycled: a row collapsed for
        // one child must be restored for the next.
        if (item.getAvailableEnabled().equals("0")){
            linVIs.setVisibility(View.GONE);
            setVisibility(false,root); //条目尺寸置0，不留空白
        } else {
            linVIs.setVisibility(View.VISIBLE);
            setVisibility(true,root);
        }

        }
    }

    /**
     * Resizes an item's root view to hide it without leaving a gap: 0 by 0 when hidden,
     * match-parent width and wrap-content height when shown.
     */
    public void setVisibility(boolean visible, View view) {
        RecyclerView.LayoutParams param = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (visible) {
            param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            param.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            param.height = 0;
            param.width = 0;
        }
        // The new parameters carry no margins, so any margins on the item root from its layout
        // file are replaced.
        view.setLayoutParams(param);
    }

}
