/*
 * Shows an on-site acceptance scoring sheet. It fetches the score items for the current project's
 * event, lets the user enter a deduction per item, and keeps a running total of 100 minus all
 * deductions in the zongfen view. Row watchers in the adapter write each entry into the item
 * objects held in data, and save, next and setTotalScore all read those same objects. Save sends
 * the items to one endpoint and stays on the screen. Submit sends them to another endpoint, then
 * opens the next acceptance screen when the total is at least 85, or only finishes after the user
 * confirms a failing score. The screen also closes when an ACTIVITY_FINISH_JG event arrives over
 * the event bus.
 */
package com.zenbetia.xinao.ui.completionAccept;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.zenbetia.android.log.LogUtil;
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
 * 类描述：验收评分表
 */
public class AcceptanceScoringTableActivity extends AppCompatActivity {
    public static final String INTENT_KEY_PERMISSION = "INTENT_KEY_PERMISSION";
    public static final String INTENT_KEY_EVENT = "INTENT_KEY_EVENT";
    public static final String INTENT_KEY_SUPER_INFO_CONTAINER = "INTENT_KEY_SUPER_INFO_CONTAINER";
    private ThreeFunctionProjectInfo threeFunctionProjectInfo;
    /**
     * Starts as an empty list, so a save or submit before the load completes sends no items; a
     * successful load replaces it with the server list, whose items myAdapter binds and edits.
     */
    private List<ListConfSelectBean.DataDTO> data = new ArrayList<>();
    /**
     * Total score view; setTotalScore writes it, and the submit button parses it back as an
     * integer to choose the pass or fail path.
     */
    private TextView zf;
    private MyAdapter myAdapter;
    protected ThreeFunctionEventPermission permission;
    protected boolean isSimpleProcess;
    protected GetCheckOrderResponse checkOrderResponse;
    protected ThreeFunctionEvent historySpotEvent;
    protected List<ThreeFunctionEventInfoContainer> superInfoContainers;
    public static final String EVENT_TYPE_ID = "EVENT_TYPE_ID";
    private int sfvalue = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acceptance_scoring_table);
        // Registration is paired with the unregister in onDestroy and is what lets
        // onEventMainThread close this screen.
        EventBusUtil.register(this);

        // May be null; next forwards it only when non-null, while the detail action forwards it as
        // is, and both use the same literal key.
        checkOrderResponse = (GetCheckOrderResponse) getIntent().getSerializableExtra("INTENT_KEY_COMPLETION_ACCEPT_CHECK_ORDER");
        Project currentProject = HostApplication.getApplication().getCurrentProject();

        User user = HostApplication.getApplication().getCurrentUser();

        // The eventId of this project info keys both the item fetch and the hsjdId of every saved
        // or submitted score payload.
        threeFunctionProjectInfo = currentProject.getThreeFunctionProjectInfo();

        historySpotEvent = (ThreeFunctionEvent) getIntent().getSerializableExtra(INTENT_KEY_EVENT);
        permission = (ThreeFunctionEventPermission) getIntent().getSerializableExtra(INTENT_KEY_PERMISSION);
        superInfoContainers = (List<ThreeFunctionEventInfoContainer>) getIntent().getSerializableExtra(INTENT_KEY_SUPER_INFO_CONTAINER);
        isSimpleProcess = getIntent().getBooleanExtra("INTENT_KEY_IS_SIMPLE_PROCESS", false);

        TextView tvtitle = findViewById(R.id.tv_title);
        TextView tv_action = findViewById(R.id.tv_action);
        tv_action.setText("详情");
        // The detail action is shown only to users whose role string contains xcglyfzr.
        tv_action.setVisibility(user.getRole().contains("xcglyfzr")?View.VISIBLE:View.GONE);
        tvtitle.setText("现场验收评分表");
        ImageView imgBack = findViewById(R.id.img_btn_back);
        zf = findViewById(R.id.zongfen);
        Button save = findViewById(R.id.btn_save);
        Button next = findViewById(R.id.btn_submit);
        RecyclerView recyclerView = findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        myAdapter = new MyAdapter();
        recyclerView.setAdapter(myAdapter);
        // The pool keeps no views of type 0, so rows are not handed back out from it; convert
        // attaches a new TextWatcher on every bind and never removes one, so a pooled row would
        // carry watchers for items it showed earlier.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 0);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Items load once per onCreate; the list stays empty until the response arrives.
        getListPrimarySelect();

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty or non-numeric total makes submit return silently without any request.
                Integer integer;
                try {
                    integer = Integer.valueOf(zf.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }

                // Example: deductions 5 and 10 give a total of 85, which submits with next(0);
                // deductions 5 and 11 give 84 and ask for confirmation first.
                if(integer >= 85) {
                    next(0);
                } else {
                    // On confirmation, next(1) submits the same scores but only closes this screen
                    // instead of opening the next step.
                    CustomAlertDialog alertDialog = new CustomAlertDialog(AcceptanceScoringTableActivity.this, "温馨提示", "当前分值小于85分，本次验收不通过，请确认", new CustomAlertDialog.OnCustomDialogListener() {
                        @Override
                        public void back(boolean result) {
                            if(!result) {
                                next(1);
                            }
                        }
                    }, CustomAlertDialog.DialogStyle.OK_CANCEL);
                    // Titles are set crosswise, so the positive button reads cancel and the
                    // negative one reads ok; next(1) runs only when back receives false.
                    alertDialog.setPositiveButtonTitle(getString(R.string.cancel));
                    alertDialog.setNegativeButtonTitle(getString(R.string.ok));
                    alertDialog.show();
                }
            }
        });

        tv_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen with the same containers, permission and check order
                // this screen was given.
                Intent intent = new Intent(AcceptanceScoringTableActivity.this,CompletionAcceptDetailActivity.class);
                intent.putExtra(INTENT_KEY_SUPER_INFO_CONTAINER, (Serializable) superInfoContainers);
                intent.putExtra(INTENT_KEY_PERMISSION, permission);
                intent.putExtra("INTENT_KEY_COMPLETION_ACCEPT_CHECK_ORDER", checkOrderResponse);
                startActivity(intent);
            }
        });
    }

    /**
     * 获取验收评分表
     *
     */
    private void getListPrimarySelect() {
        Project currentProject = HostApplication.getApplication().getCurrentProject();
        // The loading dialog is dismissed on both the error and the success path.
        LoadingDialogUtil.show(this, "正在加载");
        // Items are requested by the project's type id and the event id.
        Observable<ListConfSelectBean> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).getListPrimarySelect(currentProject.getTypeid(), threeFunctionProjectInfo.getEventId());
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<ListConfSelectBean>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(AcceptanceScoringTableActivity.this, "获取失败" + errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(ListConfSelectBean response) {
                LoadingDialogUtil.dismiss();
                // Only code 00000 counts as success; any other code shows the server hint and
                // keeps the previous list.
                if (response.getCode().equals("00000")) {
                    data = response.getData();
                    // A null list becomes an empty one so save, next and the adapter can iterate
                    // it; the total is recomputed only when items came back.
                    if (data != null) {
                        setTotalScore();
                    } else {
                        data = new ArrayList<>();
                    }
                    myAdapter.setNewData(data);

                } else {
                    ToastUtil.show(AcceptanceScoringTableActivity.this, response.getHintMessage(), Toast.LENGTH_SHORT);
                }
            }
        });
    }
    /**
     * 保存
     */
    private void save() {
        User user = HostApplication.getApplication().getCurrentUser();
        Project currentProject = HostApplication.getApplication().getCurrentProject();
        // The payload names the event, project and user, and carries one entry per item with its
        // gid and deduction.
        JgysScorePrimaryBean jgysScorePrimaryBean = new JgysScorePrimaryBean();
        jgysScorePrimaryBean.setHsjdId(threeFunctionProjectInfo.getEventId());
        jgysScorePrimaryBean.setProId(currentProject.getId());
        jgysScorePrimaryBean.setUserId(user.getId());
        jgysScorePrimaryBean.setUserName(user.getRealName());
        ArrayList<JgysScorePrimaryBean.ItemListDTO> itemListDTOS = new ArrayList<>();
        for (ListConfSelectBean.DataDTO datum : data) {
            JgysScorePrimaryBean.ItemListDTO itemListDTO = new JgysScorePrimaryBean.ItemListDTO();
            itemListDTO.setGid(datum.getGid());
            // An empty deduction and a zero deduction are both sent as the string 0.
            if(TextUtils.isEmpty(datum.getScoreVal()) || datum.getScoreVal().equals("0")) {
                itemListDTO.setScoreVal("0");
            } else {
                itemListDTO.setScoreVal(datum.getScoreVal());
            }
            itemListDTOS.add(itemListDTO);
        }
        jgysScorePrimaryBean.setItemList(itemListDTOS);
        // Saves through jgysScoreSecond and stays on the screen; a response code other than 00000
        // shows no message.
        Observable<ListConfSelectBean> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).jgysScoreSecond(jgysScorePrimaryBean);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<ListConfSelectBean>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(AcceptanceScoringTableActivity.this, "保存失败" + errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(ListConfSelectBean response) {
                LoadingDialogUtil.dismiss();
                if (response.getCode().equals("00000")) {
                    ToastUtil.show(AcceptanceScoringTableActivity.this, "保存成功", Toast.LENGTH_SHORT);

                }
            }
        });
    }

    /**
     * Submits the scores through jgysScoresecondsubmit with the same payload that save builds.
     * After a 00000 response, i equal to 0 opens XianChangYSActivity and closes this screen, and
     * any other value only closes it. Error responses leave the screen open.
     */
    private void next(int i) {
        User user = HostApplication.getApplication().getCurrentUser();
        Project currentProject = HostApplication.getApplication().getCurrentProject();
        JgysScorePrimaryBean jgysScorePrimaryBean = new JgysScorePrimaryBean();
        jgysScorePrimaryBean.setHsjdId(threeFunctionProjectInfo.getEventId());
        jgysScorePrimaryBean.setProId(currentProject.getId());
        jgysScorePrimaryBean.setUserId(user.getId());
        jgysScorePrimaryBean.setUserName(user.getRealName());
        ArrayList<JgysScorePrimaryBean.ItemListDTO> itemListDTOS = new ArrayList<>();
        for (ListConfSelectBean.DataDTO datum : data) {
            JgysScorePrimaryBean.ItemListDTO itemListDTO = new JgysScorePrimaryBean.ItemListDTO();
            itemListDTO.setGid(datum.getGid());
            if(TextUtils.isEmpty(datum.getScoreVal()) || datum.getScoreVal().equals("0")) {
                itemListDTO.setScoreVal("0");
            } else {
                itemListDTO.setScoreVal(datum.getScoreVal());
            }
            itemListDTOS.add(itemListDTO);
        }
        jgysScorePrimaryBean.setItemList(itemListDTOS);
        LoadingDialogUtil.show(this, "保存中");
        Observable<ListConfSelectBean> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).jgysScoresecondsubmit(jgysScorePrimaryBean);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<ListConfSelectBean>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(AcceptanceScoringTableActivity.this, "保存失败" + errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(ListConfSelectBean response) {
                LoadingDialogUtil.dismiss();
                if (response.getCode().equals("00000")) {

                    if(i == 0) {
                        Intent intent = new Intent(AcceptanceScoringTableActivity.this, XianChangYSActivity.class);
                        intent.putExtra(INTENT_KEY_EVENT, historySpotEvent);
                        intent.putExtra(INTENT_KEY_PERMISSION, permission);
                        intent.putExtra("INTENT_KEY_IS_SIMPLE_PROCESS", isSimpleProcess);
                        // Optional extras are added only when present, so the next screen sees
                        // them as absent rather than as empty values.
                        if (!ListUtil.isEmpty(superInfoContainers)) {
                            intent.putExtra(INTENT_KEY_SUPER_INFO_CONTAINER, (Serializable) superInfoContainers);
                        }
                        if (checkOrderResponse != null) {
                            intent.putExtra("INTENT_KEY_COMPLETION_ACCEPT_CHECK_ORDER", checkOrderResponse);
                        }
                        startActivity(intent);
                        finish();
                    } else {
                        finish();
                    }

                    LoadingDialogUtil.dismiss();

                }
            }
        });
    }

    /**
     * Recomputes the total as 100 minus the sum of every non-empty scoreVal and writes it to zf;
     * it runs after the load and after every edit. Example: values 3, empty and 12 give 100 - 15 =
     * 85. Each non-empty value is parsed as an integer.
     */
    public void setTotalScore() {

        Integer konfen = 0;
        for (ListConfSelectBean.DataDTO datum : data) {
            if(!TextUtils.isEmpty(datum.getScoreVal())) {
                Integer integer = Integer.valueOf(datum.getScoreVal());
                konfen += integer;
            }
        }

        zf.setText(100 - konfen +"");
    }


    /**
     * Binds one row per item: the name, the rule as the hint, the current deduction, an info
     * button showing the explanation, and an input whose watcher updates the item and the total.
     */
    class MyAdapter extends BaseQuickAdapter<ListConfSelectBean.DataDTO, BaseViewHolder> {

        public MyAdapter() {
            super(R.layout.acceptancescoring_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, ListConfSelectBean.DataDTO item) {
            TextView name = helper.getView(R.id.name);
            TextView tvHint = helper.getView(R.id.tv_hint);
            TextView tan = helper.getView(R.id.tan);
            EditText fen = helper.getView(R.id.et_fen);
            tvHint.setHint(item.getRule());
            // A stored value is shown as typed, and an empty one shows a blank field; clearing the
            // field later stores 0, which is then shown as 0 on a rebind.
            if(!TextUtils.isEmpty(item.getScoreVal())) {
                fen.setText(item.getScoreVal()+"");
                LogUtil.e("TAG", helper.getAdapterPosition() + item.getScoreVal());
            } else {
                fen.setText("");
                LogUtil.e("TAG", helper.getAdapterPosition() + item.getScoreVal());
            }

            name.setText(item.getName());
            tan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Falls back to a fixed message when the item has no explanation.
                    String msg = TextUtils.isEmpty(item.getExplain()) ? "暂无说明" : item.getExplain();
                    CustomAlertDialog alertDialog = new CustomAlertDialog(AcceptanceScoringTableActivity.this, "说明", msg, new CustomAlertDialog.OnCustomDialogListener() {
                        @Override
                        public void back(boolean result) {

                        }
                    }, CustomAlertDialog.DialogStyle.OK);
                    alertDialog.setPositiveButtonTitle(getString(R.string.ok));
                    alertDialog.show();
                }
            });

            fen.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Clearing the field stores 0, so the item counts as no deduction.
                    if(TextUtils.isEmpty(fen.getText().toString())) {
                        item.setScoreVal("0");
                    } else {
                        String score = item.getScore();
                        String input = fen.getText().toString();
                        // score is the item's maximum deduction. Example: with score 10, typing 15
                        // shows a toast and resets the field to 10, which fires this watcher again
                        // and stores 10 through the else branch.
                        if(Integer.valueOf(score) < Integer.valueOf(input)) {
                            ToastUtil.show(AcceptanceScoringTableActivity.this, "最多只允许输入"+score+"分", Toast.LENGTH_SHORT);
                            fen.setText(item.getScore());
                            item.setScoreVal(item.getScore());
                            LogUtil.e("TAG", helper.getAdapterPosition() + item.getScoreVal());
                        } else {
                            item.setScoreVal(fen.getText().toString());
                            LogUtil.e("TAG", helper.getAdapterPosition() + item.getScoreVal());
                        }
                    }

                    // Runs on every change, including the re-entry caused by the reset above, so
                    // zf always reflects the latest deductions.
                    setTotalScore();

                }
            });
        }
    }



    /**
     * Event bus handler; only ACTIVITY_FINISH_JG closes the screen, and other ids are ignored.
     */
    public void onEventMainThread(UIEvent event) {
        if (event.getId() == UIEventStatus.ACTIVITY_FINISH_JG) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the destroy completes so the bus stops delivering events to this
        // instance.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }
}
