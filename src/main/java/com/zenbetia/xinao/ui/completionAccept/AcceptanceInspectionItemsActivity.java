/*
 * Shows a checklist of completion-acceptance inspection items loaded from the server for the
 * current project and event, and lets the user rate each item as 1, 2 or 3 (or leave it unrated).
 * onCreate reads the intent extras and the global project and user, builds the list and starts the
 * load. The loaded items are held in data, and the rows write each selection straight onto the
 * item's optionCodeVal. save() sends whatever is rated so far, while next() requires every item to
 * be rated. If any item is "2", next() asks for confirmation and then closes; otherwise it moves
 * on to the scoring table, forwarding the extras. The screen also closes when a matching UIEvent
 * arrives on the event bus.
 */
package com.zenbetia.xinao.ui.completionAccept;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.permission.ThreeFunctionEventPermission;
import com.zenbetia.xinao.model.business.project.ThreeFunctionProjectInfo;
import com.zenbetia.xinao.model.business.spot.event.ThreeFunctionEvent;
import com.zenbetia.xinao.model.view.ThreeFunctionEventInfoContainer;
import com.zenbetia.xinao.network.response.model.GetHSJDByPro.GetCompletionAcceptCheckOrder.GetCheckOrderResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Callers pass the event, permission, info containers, check order and simple-process flag as
 * extras. The current project and user come from HostApplication and must already be set, because
 * onCreate dereferences both without checks.
 */
public class AcceptanceInspectionItemsActivity extends AppCompatActivity {
    /**
     * 事件类型id
     */
    public static final String EVENT_TYPE_ID = "EVENT_TYPE_ID";
    /**
     * eventinfo
     */
    public static final String INTENT_KEY_EVENT = "INTENT_KEY_EVENT";
    /**
     * permission
     */
    public static final String INTENT_KEY_PERMISSION = "INTENT_KEY_PERMISSION";
    /**
     * 业务数据
     */
    public static final String INTENT_KEY_SUPER_INFO_CONTAINER = "INTENT_KEY_SUPER_INFO_CONTAINER";

    /**
     * Set from the current project in onCreate. Its event id keys the item load and both the save
     * and submit requests.
     */
    private ThreeFunctionProjectInfo threeFunctionProjectInfo;
    /**
     * This field, permission and superInfoContainers are only forwarded to the detail and scoring
     * screens; this screen never reads their contents.
     */
    protected ThreeFunctionEvent historySpotEvent;
    protected ThreeFunctionEventPermission permission;
    protected List<ThreeFunctionEventInfoContainer> superInfoContainers;
    /**
     * 标识是否简单流程
     */
    protected boolean isSimpleProcess = false;

    /**
     * Forwarded to the detail screen as is, and to the scoring screen only when non-null.
     */
    protected GetCheckOrderResponse checkOrderResponse; //竣工验收检查详情

    private MyAdapter myAdapter;
    /**
     * Holds the items from the last successful load. The rows edit each item's optionCodeVal in
     * place, so this list carries the current selections that save() and next() read.
     */
    private List<ListConfSelectBean.DataDTO> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtil.register(this);
        setContentView(R.layout.activity_acceptance_inspection_items);
        // This key is a literal rather than one of the constants above. The same literal is used
        // when forwarding to the detail and scoring screens, so all three uses must stay equal.
        checkOrderResponse = (GetCheckOrderResponse) getIntent().getSerializableExtra("INTENT_KEY_COMPLETION_ACCEPT_CHECK_ORDER");
        Project currentProject = HostApplication.getApplication().getCurrentProject();
        User user = HostApplication.getApplication().getCurrentUser();

        threeFunctionProjectInfo = currentProject.getThreeFunctionProjectInfo();
        historySpotEvent = (ThreeFunctionEvent) getIntent().getSerializableExtra(INTENT_KEY_EVENT);
        permission = (ThreeFunctionEventPermission) getIntent().getSerializableExtra(INTENT_KEY_PERMISSION);
        superInfoContainers = (List<ThreeFunctionEventInfoContainer>) getIntent().getSerializableExtra(INTENT_KEY_SUPER_INFO_CONTAINER);
        isSimpleProcess = getIntent().getBooleanExtra("INTENT_KEY_IS_SIMPLE_PROCESS", false);
        
        TextView tvtitle = findViewById(R.id.tv_title);
        TextView tv_action = findViewById(R.id.tv_action);
        tv_action.setText("详情");
        // The details action appears only when the role string contains "xcglyfzr" anywhere in it,
        // because contains matches substrings.
        tv_action.setVisibility(user.getRole().contains("xcglyfzr") ? View.VISIBLE : View.GONE);
        tvtitle.setText("竣工验收检查项");
        ImageView imgBack = findViewById(R.id.img_btn_back);
        Button save = findViewById(R.id.btn_save);
        Button next = findViewById(R.id.btn_submit);
        RecyclerView recyclerView = findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        myAdapter = new MyAdapter();
        recyclerView.setAdapter(myAdapter);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //获取数据
        getlistConfSelect();
        //保存
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });


        // Opens the detail screen with the containers, permission and check order; the event extra
        // is not passed on this path.
        tv_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AcceptanceInspectionItemsActivity.this, CompletionAcceptDetailActivity.class);
                intent.putExtra(INTENT_KEY_SUPER_INFO_CONTAINER, (Serializable) superInfoContainers);
                intent.putExtra(INTENT_KEY_PERMISSION, permission);
                intent.putExtra("INTENT_KEY_COMPLETION_ACCEPT_CHECK_ORDER", checkOrderResponse);
                startActivity(intent);
            }
        });
    }

    /**
     * Submits the full rating, which uses jgysScoresubmit rather than the save endpoint. It reads
     * the selections the adapter wrote into data, the list loaded by getlistConfSelect(); before
     * that list has loaded it does nothing.
     */
    private void next() {
        // no counts items rated "2" and nulll counts items with no rating. Both decide below
        // whether the submission is blocked, confirmed or sent directly.
        int no = 0;
        int nulll = 0;
        if (data == null) {
            return;
        }
        User user = HostApplication.getApplication().getCurrentUser();
        Project currentProject = HostApplication.getApplication().getCurrentProject();
        JgysScorePrimaryBean jgysScorePrimaryBean = new JgysScorePrimaryBean();
        jgysScorePrimaryBean.setHsjdId(threeFunctionProjectInfo.getEventId());
        jgysScorePrimaryBean.setProId(currentProject.getId());
        jgysScorePrimaryBean.setUserId(user.getId());
        jgysScorePrimaryBean.setUserName(user.getRealName());
        ArrayList<JgysScorePrimaryBean.ItemListDTO> itemListDTOS = new ArrayList<>();

        for (ListConfSelectBean.DataDTO datum : data) {
            // Only items with a non-empty value go into the request, and an empty value includes
            // one cleared by tapping its selected button again.
            if(!TextUtils.isEmpty(datum.getOptionCodeVal())){
                if (datum.getOptionCodeVal().equals("2"))
                    no++;
                JgysScorePrimaryBean.ItemListDTO itemListDTO = new JgysScorePrimaryBean.ItemListDTO();
                itemListDTO.setGid(datum.getGid());
                itemListDTO.setOptionCodeVal(datum.getOptionCodeVal());
                itemListDTOS.add(itemListDTO);
            }else nulll++;
        }

        jgysScorePrimaryBean.setItemList(itemListDTOS);

        // Every item must be rated before submitting. For example, with 5 items and one left
        // empty, nulll is 1 and the toast stops here, whereas save() would still send the 4 rated
        // items.
        if(nulll>0){
            ToastUtil.showLong(this, "还有未评价的主控项，请检查");
            return;
        }

        // With all items rated and at least one marked "2", the user must confirm before sending.
        // If none are "2", the request goes out directly and the flow continues to the scoring
        // table.
        if (no > 0) {
            CustomAlertDialog alertDialog = new CustomAlertDialog(this, "温馨提示", "存在不合格主控项，本次验收不通过，请确认", new CustomAlertDialog.OnCustomDialogListener() {
                @Override
                public void back(boolean ok) {
                    // The request is sent only when back reports false. The button titles below
                    // are set so that the negative button carries the OK label.
                    if(!ok){
                        Observable<ListConfSelectBean> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).jgysScoresubmit(jgysScorePrimaryBean);
                        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<ListConfSelectBean>() {
                            @Override
                            public void onHandleError(String message) {
                                LoadingDialogUtil.dismiss();
                                Toast.makeText(AcceptanceInspectionItemsActivity.this, "提交失败" + message, Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onNext(ListConfSelectBean response) {
                                LoadingDialogUtil.dismiss();
                                // After a confirmed submission with a "2" item, success only
                                // closes this screen and never opens the scoring table.
                                if (response.getCode().equals("00000")) {
                                    finish();
                                }else{
                                    ToastUtil.show(AcceptanceInspectionItemsActivity.this,response.getHintMessage(), Toast.LENGTH_SHORT);
                                }

                            }
                        });
                    }
                }
            }, CustomAlertDialog.DialogStyle.OK_CANCEL);
            // The positive button shows the cancel text and the negative button shows the OK text,
            // which matches the false check in back().
            alertDialog.setPositiveButtonTitle(getString(R.string.cancel));
            alertDialog.setNegativeButtonTitle(getString(R.string.ok));
            alertDialog.show();

        } else {
            // The loading dialog is shown only on this direct path; the confirmed path sends
            // without it.
            LoadingDialogUtil.show(this, "保存中");

            Observable<ListConfSelectBean> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).jgysScoresubmit(jgysScorePrimaryBean);
            ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<ListConfSelectBean>() {
                @Override
                public void onHandleError(String message) {
                    LoadingDialogUtil.dismiss();
                    Toast.makeText(AcceptanceInspectionItemsActivity.this, "提交失败" + message, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onNext(ListConfSelectBean response) {
                    // A "00000" code opens the scoring table with the same extras and closes this
                    // screen. Any other code only dismisses the dialog and shows no message.
                    if (response.getCode().equals("00000")) {
                        Intent intent = new Intent(AcceptanceInspectionItemsActivity.this, AcceptanceScoringTableActivity.class);
                        intent.putExtra(INTENT_KEY_EVENT, historySpotEvent);
                        intent.putExtra(INTENT_KEY_PERMISSION, permission);
                        intent.putExtra("INTENT_KEY_IS_SIMPLE_PROCESS", isSimpleProcess);
                        // Empty containers and a null check order are left out, so the scoring
                        // screen gets no extra at all rather than an empty or null value.
                        if (!ListUtil.isEmpty(superInfoContainers)) {
                            intent.putExtra(INTENT_KEY_SUPER_INFO_CONTAINER, (Serializable) superInfoContainers);
                        }
                        if (checkOrderResponse != null) {
                            intent.putExtra("INTENT_KEY_COMPLETION_ACCEPT_CHECK_ORDER", checkOrderResponse);
                        }

                        startActivity(intent);
                        AcceptanceInspectionItemsActivity.this.finish();
                    }
                    LoadingDialogUtil.dismiss();

                }
            });

        }

    }

    /**
     * Sends the ratings made so far through jgysScorePrimary. Unlike next(), it accepts partly
     * rated lists, ignores "2" values and never opens the scoring table. For example, with 3 of 5
     * items rated, 3 entries are sent.
     */
    private void save() {
        if (data == null) {
            return;
        }
        User user = HostApplication.getApplication().getCurrentUser();
        Project currentProject = HostApplication.getApplication().getCurrentProject();
        JgysScorePrimaryBean jgysScorePrimaryBean = new JgysScorePrimaryBean();
        jgysScorePrimaryBean.setHsjdId(threeFunctionProjectInfo.getEventId());
        jgysScorePrimaryBean.setProId(currentProject.getId());
        jgysScorePrimaryBean.setUserId(user.getId());
        jgysScorePrimaryBean.setUserName(user.getRealName());
        ArrayList<JgysScorePrimaryBean.ItemListDTO> itemListDTOS = new ArrayList<>();

        for (ListConfSelectBean.DataDTO datum : data) {
            if(!TextUtils.isEmpty(datum.getOptionCodeVal())){
                JgysScorePrimaryBean.ItemListDTO itemListDTO = new JgysScorePrimaryBean.ItemListDTO();
                itemListDTO.setGid(datum.getGid());
                itemListDTO.setOptionCodeVal(datum.getOptionCodeVal());
                itemListDTOS.add(itemListDTO);
            }
        }

        jgysScorePrimaryBean.setItemList(itemListDTOS);

        // A request is built only when at least one item has a value. If everything is unrated or
        // has been cleared, the user is prompted instead.
        if(ListUtil.isEmpty(itemListDTOS)){
            ToastUtil.showLong(this,"请至少选择一项");
            return;
        }

        Observable<ListConfSelectBean> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).jgysScorePrimary(jgysScorePrimaryBean);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<ListConfSelectBean>() {
            @Override
            public void onHandleError(String message) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(AcceptanceInspectionItemsActivity.this, "保存失败" + message, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(ListConfSelectBean response) {
                LoadingDialogUtil.dismiss();
                // Only a "00000" code closes the screen. On any other code the screen stays open
                // so the ratings can be saved again.
                if (response.getCode().equals("00000")) {
                    finish();
                }

            }
        });

    }

    /**
     * Loads the checklist for the current project's type id and the event id. On success it fills
     * data and the adapter, and on failure it shows the message and leaves data as it was.
     */
    private void getlistConfSelect() {
        Project currentProject = HostApplication.getApplication().getCurrentProject();
        LoadingDialogUtil.show(this, "正在加载");

        Observable<ListConfSelectBean> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).getListConfSelect(currentProject.getTypeid(), threeFunctionProjectInfo.getEventId());
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<ListConfSelectBean>() {
            @Override
            public void onHandleError(String message) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(AcceptanceInspectionItemsActivity.this, "获取失败" + message, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(ListConfSelectBean response) {
                LoadingDialogUtil.dismiss();
                if (response.getCode().equals("00000")) {
                    // data stays null until this succeeds; until then next() and save() do nothing.
                    data = response.getData();
                    myAdapter.setNewData(data);
                } else {
                    ToastUtil.show(AcceptanceInspectionItemsActivity.this, response.getHintMessage(), Toast.LENGTH_SHORT);
                }

            }
        });

    }

    /**
     * Runs for UIEvents delivered while this screen is registered. Any event whose id is
     * ACTIVITY_FINISH_JG closes this screen, and other ids are ignored.
     */
    public void onEventMainThread(UIEvent event) {
        if (event.getId() == UIEventStatus.ACTIVITY_FINISH_JG) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so that a finish event cannot reach a destroyed
        // screen.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    /**
     * Binds each item to a row with a name, an explanation trigger and three buttons that act as a
     * toggle group. The selected button is shown by its background, and the choice is stored on
     * the item itself.
     */
    class MyAdapter extends BaseQuickAdapter<ListConfSelectBean.DataDTO, BaseViewHolder> {

        public MyAdapter() {
            super(R.layout.acceptancein_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, ListConfSelectBean.DataDTO item) {
            TextView ok = helper.getView(R.id.tv_ok);
            TextView no = helper.getView(R.id.tv_no);
            TextView tvNull = helper.getView(R.id.tv_null);
            TextView name = helper.getView(R.id.name);
            String optionCode = item.getOptionCode();
            // The third button appears only when the item's optionCode is "2". INVISIBLE keeps its
            // space, so the other buttons keep their places across rows.
            tvNull.setVisibility(optionCode.equals("2") ? View.VISIBLE : View.INVISIBLE);
            TextView tan = helper.getView(R.id.tan);
            // Listeners are attached again on every bind and capture the item being bound. A
            // recycled row therefore always edits its current item, not the one it showed before.
            tan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty explanation falls back to a fixed text, so the dialog always has a
                    // body.
                    String msg = TextUtils.isEmpty(item.getExplain()) ? "暂无说明" : item.getExplain();
                    CustomAlertDialog alertDialog = new CustomAlertDialog(AcceptanceInspectionItemsActivity.this, "说明", msg, new CustomAlertDialog.OnCustomDialogListener() {
                        @Override
                        public void back(boolean ok) {

                        }
                    }, CustomAlertDialog.DialogStyle.OK);
                    alertDialog.setPositiveButtonTitle(getString(R.string.ok));
                    alertDialog.show();
                }
            });
            name.setText(item.getName());
            String optionCodeVal = item.getOptionCodeVal();//1合格2.不合格3.不涉及
            // The backgrounds come from the stored value on every bind. Empty and unknown values
            // both grey all three buttons, which means the item counts as unrated.
            if (!TextUtils.isEmpty(optionCodeVal)) {
                switch (optionCodeVal) {
                    case "1":
                        ok.setBackground(getResources().getDrawable(R.drawable.background_circle12_green));
                        no.setBackground(getResources().getDrawable(R.drawable.background_circle12_aaaaaa));
                        tvNull.setBackground(getResources().getDrawable(R.drawable.background_circle12_aaaaaa));
                        break;
                    case "2":
                        no.setBackground(getResources().getDrawable(R.drawable.background_circle12_redn));
                        ok.setBackground(getResources().getDrawable(R.drawable.background_circle12_aaaaaa));
                        tvNull.setBackground(getResources().getDrawable(R.drawable.background_circle12_aaaaaa));
                        break;
                    case "3":
                        tvNull.setBackground(getResources().getDrawable(R.drawable.background_circle12_yellow));
                        no.setBackground(getResources().getDrawable(R.drawable.background_circle12_aaaaaa));
                        ok.setBackground(getResources().getDrawable(R.drawable.background_circle12_aaaaaa));
                        break;
                    default:
                        ok.setBackground(getResources().getDrawable(R.drawable.background_circle12_aaaaaa));
                        no.setBackground(getResources().getDrawable(R.drawable.background_circle12_aaaaaa));
                        tvNull.setBackground(getResources().getDrawable(R.drawable.background_circle12_aaaaaa));
                }
            } else {
                ok.setBackground(getResources().getDrawable(R.drawable.background_circle12_aaaaaa));
                no.setBackground(getResources().getDrawable(R.drawable.background_circle12_aaaaaa));
                tvNull.setBackground(getResources().getDrawable(R.drawable.background_circle12_aaaaaa));
            }
            // Each tap greys the other two buttons first and then toggles this one. For example,
            // an item at "2" becomes "1" with a green button, and a second tap clears it to ""
            // with all three buttons grey.
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    no.setBackground(getResources().getDrawable(R.drawable.background_circle12_aaaaaa));
                    tvNull.setBackground(getResources().getDrawable(R.drawable.background_circle12_aaaaaa));
                    // The null-safe comparison handles a missing value. Clearing stores "" rather
                    // than null, and save() and next() treat "" as unrated.
                    if (!"1".equals(item.getOptionCodeVal())) {
                        ok.setBackground(getResources().getDrawable(R.drawable.background_circle12_green));
                        item.setOptionCodeVal("1");

                    } else {
                        ok.setBackground(getResources().getDrawable(R.drawable.background_circle12_aaaaaa));
                        item.setOptionCodeVal("");
                    }
                }
            });
            // Works like the first button but stores "2", which next() counts as a failing item
            // that needs confirmation.
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ok.setBackground(getResources().getDrawable(R.drawable.background_circle12_aaaaaa));
                    tvNull.setBackground(getResources().getDrawable(R.drawable.background_circle12_aaaaaa));
                    if (!"2".equals(item.getOptionCodeVal())) {
                        no.setBackground(getResources().getDrawable(R.drawable.background_circle12_redn));
                        item.setOptionCodeVal("2");
                    } else {
                        no.setBackground(getResources().getDrawable(R.drawable.background_circle12_aaaaaa));
                        item.setOptionCodeVal("");
                    }
                }
            });
            // Works like the first button but stores "3". This button can be tapped only in rows
            // where it is visible.
            tvNull.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ok.setBackground(getResources().getDrawable(R.drawable.background_circle12_aaaaaa));
                    no.setBackground(getResources().getDrawable(R.drawable.background_circle12_aaaaaa));
                    if (!"3".equals(item.getOptionCodeVal())) {
                        tvNull.setBackground(getResources().getDrawable(R.drawable.background_circle12_yellow));
                        item.setOptionCodeVal("3");
                    } else {
                        tvNull.setBackground(getResources().getDrawable(R.drawable.background_circle12_aaaaaa));
                        item.setOptionCodeVal("");
                    }
                }
            });
        }
    }
}
