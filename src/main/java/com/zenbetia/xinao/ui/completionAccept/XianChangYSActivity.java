/*
 * Shows an on-site acceptance scoring form for the current project, lets the user score each item,
 * and then either saves the scores or submits them to the server. getjgysScoreData loads a list of
 * groups into the data field and binds it to a nested list. In that list, MyAdapter draws one row
 * per group and ChildAdapter draws one row per item. ChildAdapter writes each edit straight back
 * into the same ChildrenDTO objects that data holds. save and next walk data to build a
 * JgysScorePrimaryBean, so both do nothing until the load has succeeded. The screen also registers
 * on the event bus so that another screen can close it.
 */
package com.zenbetia.xinao.ui.completionAccept;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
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
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;
import com.melvelin.ecity.android.applibrary.view.ActionSheet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Score entry screen. It is started with the project event, permission, super info containers and
 * check order passed as intent extras.
 */
public class XianChangYSActivity extends AppCompatActivity {

    /**
     * These keys are also used to pass extras on to CompletionAcceptDetailActivity, so the sender
     * and the receiver must use the same constants.
     */
    public static final String INTENT_KEY_EVENT = "INTENT_KEY_EVENT";
    public static final String INTENT_KEY_PERMISSION = "INTENT_KEY_PERMISSION";
    public static final String INTENT_KEY_SUPER_INFO_CONTAINER = "INTENT_KEY_SUPER_INFO_CONTAINER";
    public static final String EVENT_TYPE_ID = "EVENT_TYPE_ID";
    private RecyclerView recyclerView;
    private MyAdapter myAdapter;
    protected ThreeFunctionEvent historySpotEvent;
    protected ThreeFunctionEventPermission permission;
    private ThreeFunctionProjectInfo threeFunctionProjectInfo;
    protected List<ThreeFunctionEventInfoContainer> superInfoContainers;
    protected boolean isSimpleProcess;
    /**
     * This value is only passed on unchanged to the detail screen.
     */
    protected GetCheckOrderResponse checkOrderResponse;
    /**
     * Stays null until the load succeeds. After that it is the same list the adapter shows, so
     * score and switch edits made in the rows end up here.
     */
    private List<ListConfSelectBean.DataDTO> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xian_chang_ysactivity);
        // Must be paired with the unregister call in onDestroy. Without it, onEventMainThread gets
        // no events.
        EventBusUtil.register(this);
        // The key is a literal string, not one of the constants above, and it must match the key
        // the caller used.
        checkOrderResponse= (GetCheckOrderResponse) getIntent().getSerializableExtra("INTENT_KEY_COMPLETION_ACCEPT_CHECK_ORDER");
        Project currentProject = HostApplication.getApplication().getCurrentProject();
        User user = HostApplication.getApplication().getCurrentUser();
        // The event id from this project info is sent as the load parameter and as hsjdId in both
        // save and submit.
        threeFunctionProjectInfo = currentProject.getThreeFunctionProjectInfo();
        historySpotEvent = (ThreeFunctionEvent) getIntent().getSerializableExtra(INTENT_KEY_EVENT);
        permission = (ThreeFunctionEventPermission) getIntent().getSerializableExtra(INTENT_KEY_PERMISSION);
        // Unchecked cast of the serialized list, which is forwarded as-is to the detail screen.
        superInfoContainers = (List<ThreeFunctionEventInfoContainer>) getIntent().getSerializableExtra(INTENT_KEY_SUPER_INFO_CONTAINER);
        isSimpleProcess = getIntent().getBooleanExtra("INTENT_KEY_IS_SIMPLE_PROCESS", false);

        TextView tvtitle = findViewById(R.id.tv_title);
        TextView tv_action = findViewById(R.id.tv_action);
        tv_action.setText("详情");
        // The details action is shown only when the user's role string contains "xcglyfzr";
        // otherwise it is removed from the layout.
        tv_action.setVisibility(user.getRole().contains("xcglyfzr") ? View.VISIBLE : View.GONE);
        tvtitle.setText("工程资料现场验收评分表");
        ImageView imgBack = findViewById(R.id.img_btn_back);
        Button save = findViewById(R.id.btn_save);
        Button next = findViewById(R.id.btn_submit);


        recyclerView = findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        myAdapter = new MyAdapter();
        recyclerView.setAdapter(myAdapter);
        // Called after the adapter is attached, because the success callback hands the loaded list
        // to myAdapter.
        getjgysScoreData();


        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存


                save();
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//提交
                next();

            }
        });

        // Opens the detail screen with the super info containers, the permission and the check
        // order. The event and the simple-process flag are not passed on.
        tv_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(XianChangYSActivity.this, CompletionAcceptDetailActivity.class);

                intent.putExtra(XianChangYSActivity.INTENT_KEY_SUPER_INFO_CONTAINER,
                        (Serializable) superInfoContainers);
                intent.putExtra(XianChangYSActivity.INTENT_KEY_PERMISSION, permission);
                intent.putExtra("INTENT_KEY_COMPLETION_ACCEPT_CHECK_ORDER", checkOrderResponse);
                startActivity(intent);
            }
        });


    }

    /**
     * Builds the full submission payload. If any item is enabled but has no score, it stops with a
     * toast and sends nothing; otherwise it asks for confirmation before posting.
     */
    private void next() {
        User user = HostApplication.getApplication().getCurrentUser();
        Project currentProject = HostApplication.getApplication().getCurrentProject();
        JgysScorePrimaryBean jgysScorePrimaryBean = new JgysScorePrimaryBean();
        // hsjdId comes from the project's event id and proId from the project itself, the same way
        // save fills them.
        jgysScorePrimaryBean.setHsjdId(threeFunctionProjectInfo.getEventId());
        jgysScorePrimaryBean.setProId(currentProject.getId());
        jgysScorePrimaryBean.setUserId(user.getId());
        jgysScorePrimaryBean.setUserName(user.getRealName());
        ArrayList<JgysScorePrimaryBean.ItemListDTO> itemListDTOS = new ArrayList<>();
        int waitingtotal = 0;
        // Returns silently if the form has not loaded yet. No toast and no dialog are shown.
        if (data == null) return;
        for (ListConfSelectBean.DataDTO datum : data) {
            for (ListConfSelectBean.DataDTO.ChildrenDTO child : datum.getChildren()) {
                JgysScorePrimaryBean.ItemListDTO itemListDTO = new JgysScorePrimaryBean.ItemListDTO();
                itemListDTO.setAvailableEnabled(child.getAvailableEnabled());
                itemListDTO.setGid(child.getGid());


                // Only an empty string counts as missing. A stored "0" is non-empty and passes as
                // a real score.
                if (!TextUtils.isEmpty(child.getScoreVal())) {
                    itemListDTO.setScoreVal(child.getScoreVal());
                } else {
                    // Example: an enabled ("1") item with an empty score adds one to waitingtotal
                    // and blocks submission. A disabled ("0") item with an empty score does not.
                    if (itemListDTO.getAvailableEnabled().equals("1")) {
                        waitingtotal++;
                    }
                    // An empty score is sent as "0" whether the item is enabled or not. If it was
                    // enabled, submission is blocked anyway.
                    itemListDTO.setScoreVal("0");
                }
                itemListDTOS.add(itemListDTO);
            }
        }
        // One incomplete item is enough to block the whole submission, and the toast does not say
        // which item it is.
        if (waitingtotal > 0) {
            ToastUtil.show(XianChangYSActivity.this, "数据不完整，请检查", Toast.LENGTH_SHORT);
            return;
        }


        jgysScorePrimaryBean.setItemList(itemListDTOS);


        CustomAlertDialog alertDialog = new CustomAlertDialog(this, "提示", "请确认是否提交",
                new CustomAlertDialog.OnCustomDialogListener() {
                    @Override
                    public void back(boolean result) {
                        // The request is sent only when the dialog reports false, so any other
                        // result does nothing.
                        if (!result) {
                            // The loading dialog is shown before the request starts and is
                            // dismissed in both the error and the success callback.
                            LoadingDialogUtil.show(XianChangYSActivity.this,"保存中");
                            Observable<ListConfSelectBean> listConfSelectBeanObservable
                                    = RetrofitUtil.getInstance().getService(ApiService.class
                                    , Constants.BASEURL_NEW
                            ).jgysScoreDatasubmit(jgysScorePrimaryBean);
                            ObservableDecorator.decorate(listConfSelectBeanObservable)
                                    .subscribe(new SimpleSubscriber<ListConfSelectBean>() {
                                        @Override
                                        public void onHandleError(String errorInfo) {
                                            LoadingDialogUtil.dismiss();
                                            Toast.makeText(XianChangYSActivity.this, "提交失败" + errorInfo, Toast.LENGTH_LONG).show();

                                        }

                                        @Override
                                        public void onNext(ListConfSelectBean response) {

                                            LoadingDialogUtil.dismiss();
                                            // "00000" is the success code. On success the screen
                                            // closes; any other code shows the server's hint
                                            // message and keeps the form open.
                                            if (response.getCode().equals("00000")) {
                                                ToastUtil.show(XianChangYSActivity.this, "提交成功", Toast.LENGTH_SHORT);
                                                finish();
                                            } else {
                                                ToastUtil.show(XianChangYSActivity.this, response.getHintMessage(), Toast.LENGTH_SHORT);
                                            }
                                        }
                                    });
                        }
                    }
                },
                CustomAlertDialog.DialogStyle.OK_CANCEL);
        // The positive button is titled cancel and the negative button ok. These titles go with
        // the false-result check in back above.
        alertDialog.setPositiveButtonTitle(getString(R.string.cancel));
        alertDialog.setNegativeButtonTitle(getString(R.string.ok));
        alertDialog.show();

    }

    /**
     * Sends a draft of the current scores. Unlike next, it has no completeness check and no
     * confirmation, so partly filled forms can be stored.
     */
    private void save() {
        User user = HostApplication.getApplication().getCurrentUser();
        Project currentProject = HostApplication.getApplication().getCurrentProject();
        JgysScorePrimaryBean jgysScorePrimaryBean = new JgysScorePrimaryBean();
        jgysScorePrimaryBean.setHsjdId(threeFunctionProjectInfo.getEventId());
        jgysScorePrimaryBean.setProId(currentProject.getId());
        jgysScorePrimaryBean.setUserId(user.getId());
        jgysScorePrimaryBean.setUserName(user.getRealName());
        ArrayList<JgysScorePrimaryBean.ItemListDTO> itemListDTOS = new ArrayList<>();
        if (data == null) return;
        for (ListConfSelectBean.DataDTO datum : data) {
            for (ListConfSelectBean.DataDTO.ChildrenDTO child : datum.getChildren()) {
                JgysScorePrimaryBean.ItemListDTO itemListDTO = new JgysScorePrimaryBean.ItemListDTO();
                itemListDTO.setAvailableEnabled(child.getAvailableEnabled());
                itemListDTO.setGid(child.getGid());

                // Both an empty score and a literal "0" are sent as "0". Any other value is sent
                // as typed or as selected.
                if (!TextUtils.isEmpty(child.getScoreVal()) && !child.getScoreVal().equals("0")) {
                    itemListDTO.setScoreVal(child.getScoreVal());
                } else {
                    itemListDTO.setScoreVal("0");
                }
                itemListDTOS.add(itemListDTO);
            }
        }
        jgysScorePrimaryBean.setItemList(itemListDTOS);


        Observable<ListConfSelectBean> listConfSelectBeanObservable
                = RetrofitUtil.getInstance().getService(ApiService.class
                , Constants.BASEURL_NEW
        ).jgysScoreData(jgysScorePrimaryBean);
        ObservableDecorator.decorate(listConfSelectBeanObservable)
                .subscribe(new SimpleSubscriber<ListConfSelectBean>() {
                    @Override
                    public void onHandleError(String errorInfo) {
                        // Also called on error, even though save itself never shows the loading
                        // dialog.
                        LoadingDialogUtil.dismiss();
                        Toast.makeText(XianChangYSActivity.this, "保存失败" + errorInfo, Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void onNext(ListConfSelectBean response) {
                        LoadingDialogUtil.dismiss();
                        // Only success gives feedback. Any other response code shows no message.
                        if (response.getCode().equals("00000")) {
                            ToastUtil.show(XianChangYSActivity.this, "保存成功", Toast.LENGTH_SHORT);
                        }
                    }
                });
    }


    /**
     * Shows the comma-split score options in an action sheet. The chosen option goes into both the
     * field and the item.
     */
    private void showSelections(ListConfSelectBean.DataDTO.ChildrenDTO item, EditText valueView, String[] selections) {
        ActionSheet.show(XianChangYSActivity.this,
                "", selections, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // setText must run before setScoreVal. The field's text watcher sets
                        // scoreVal to "0" for any item that is not type "1", so reversing the
                        // order would leave "0" stored instead of the choice.
                        valueView.setText(selections[position]);
                        item.setScoreVal(selections[position]);
                        ActionSheet.dismiss();
                    }
                });
    }

    /**
     * Loads the scoring configuration for the project's type id and event id. On success it
     * replaces data and the adapter contents and scrolls back to the top.
     */
    private void getjgysScoreData() {

        Project currentProject = HostApplication.getApplication().getCurrentProject();
        LoadingDialogUtil.show(this,"正在加载");
        Observable<ListConfSelectBean> listConfSelectBeanObservable
                = RetrofitUtil.getInstance().getService(ApiService.class
                , Constants.BASEURL_NEW
        ).getjgysScoreData(currentProject.getTypeid(), threeFunctionProjectInfo.getEventId());
        ObservableDecorator.decorate(listConfSelectBeanObservable)
                .subscribe(new SimpleSubscriber<ListConfSelectBean>() {
                    @Override
                    public void onHandleError(String errorInfo) {
                        LoadingDialogUtil.dismiss();
                        Toast.makeText(XianChangYSActivity.this, "获取失败" + errorInfo, Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void onNext(ListConfSelectBean response) {
                        LoadingDialogUtil.dismiss();
                        if (response.getCode().equals("00000")) {
                            // The same list object is handed to the adapter. That sharing is how
                            // row edits become visible to save and next.
                            data = response.getData();
                            myAdapter.setNewData(data);
                            recyclerView.scrollToPosition(0);

                        } else {
                            // On a non-success code, data is left as it was, so it stays null on a
                            // first failed load.
                            ToastUtil.show(XianChangYSActivity.this, response.getHintMessage(), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }


    /**
     * Binds one group per row: its name, plus an inner list of its items.
     */
    class MyAdapter extends BaseQuickAdapter<ListConfSelectBean.DataDTO, BaseViewHolder> {

        public MyAdapter() {
            super(R.layout.xianchangpf_group_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, ListConfSelectBean.DataDTO item) {
            TextView title = helper.getView(R.id.title);
            RecyclerView recyc = helper.getView(R.id.recycle_c);

            title.setText(item.getName());
            // Each bind creates a new layout manager and a new ChildAdapter for the inner list,
            // filled from this group's children.
            recyc.setLayoutManager(new LinearLayoutManager(XianChangYSActivity.this));
            ChildAdapter childAdapter = new ChildAdapter();
            recyc.setAdapter(childAdapter);
            childAdapter.setNewData(item.getChildren());
        }
    }


    /**
     * Binds one scorable item: its name, the score field, the applicability switch and an
     * explanation button.
     */
    class ChildAdapter extends BaseQuickAdapter<ListConfSelectBean.DataDTO.ChildrenDTO, BaseViewHolder> {

        public ChildAdapter() {
            super(R.layout.xianchangpf_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, ListConfSelectBean.DataDTO.ChildrenDTO item) {
            TextView name = helper.getView(R.id.name);
            EditText fen = helper.getView(R.id.fen);
            // For type "2", the field holds a placeholder and cannot take focus, so a tap opens
            // the option sheet instead of the keyboard. For example, a score of "0,5,10" gives
            // three options.
            if (item.getScoreType().equals("2")) {
                fen.setText("请选择分值");
                fen.setFocusable(false);
                fen.setFocusableInTouchMode(false);
                fen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] split = item.getScore().split(",");
                        showSelections(item, fen, split);
                    }
                });
            } else {
                // For typed entry, the field is made focusable again, because recycled views may
                // still carry the type "2" settings. The hint shows the maximum taken from
                // getScore.
                fen.setFocusableInTouchMode(true);
                fen.setFocusable(true);
                fen.requestFocus();
                fen.setHint("请输入分值，共" + item.getScore() + "分");
            }
            // A stored score replaces the placeholder or hint, so values survive rebinding and
            // reloads.
            if (!TextUtils.isEmpty(item.getScoreVal())) {
                fen.setText(item.getScoreVal());

            }
            LinearLayout linSwitch = helper.getView(R.id.lin_switch);
            Switch sSwitch = helper.getView(R.id.s_swich);
            // The switch shows availableEnabled. A disabled item has its text cleared and a hint
            // saying it does not apply.
            sSwitch.setChecked(item.getAvailableEnabled().equals("1"));
            if (!sSwitch.isChecked()) {
                fen.setText("");
                fen.setHint("此项不适用，无需评分");
            }
            TextView tan = helper.getView(R.id.tan);

            // Shows the item's explanation in a single-button dialog, or a fallback text when the
            // explanation is empty.
            tan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String msg = TextUtils.isEmpty(item.getExplain()) ? "暂无说明" : item.getExplain();
                    CustomAlertDialog alertDialog = new CustomAlertDialog(XianChangYSActivity.this, "说明", msg,
                            new CustomAlertDialog.OnCustomDialogListener() {
                                @Override
                                public void back(boolean result) {


                                }
                            },
                            com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog.DialogStyle.OK);
                    alertDialog.setPositiveButtonTitle(getString(R.string.ok));

                    alertDialog.show();


                }
            });

            name.setText(item.getName());
            // When available is "1", the switch row is hidden, so the user cannot change
            // applicability. When available is empty, the row keeps its layout visibility.
            if (!TextUtils.isEmpty(item.getAvailable())) {
                linSwitch.setVisibility(item.getAvailable().equals("1") ? View.GONE : View.VISIBLE);
            }
            sSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Writes "1" or "0" into the item. next reads this value to decide whether an
                    // empty score blocks submission.
                    if (isChecked) {
                        item.setAvailableEnabled("1");
                        fen.setHint("请输入分值，共" + item.getScore() + "分");
                        fen.setEnabled(true);
                    } else {
                        item.setAvailableEnabled("0");
                        // Clearing the text fires the watcher below, which sets the item's
                        // scoreVal to "0".
                        fen.setText("");
                        fen.setHint("此项不适用，无需评分");
                        fen.setEnabled(false);
                    }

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
                    // Only type "1" items are checked against the maximum and keep their typed
                    // value. Empty text, and any other type, store "0".
                    if (!TextUtils.isEmpty(fen.getText().toString()) && item.getScoreType().equals("1")) {
                        String input = fen.getText().toString();
                        String score = item.getScore();
                        // Example: if the maximum is "10" and the input is "15", a toast is shown
                        // and the text is reset to "10". That reset runs this watcher again with
                        // "10", which passes, so "10" is stored.
                        if (Integer.valueOf(input) > Integer.valueOf(score)) {
                            ToastUtil.show(XianChangYSActivity.this, "最多只允许输入" + score + "分", Toast.LENGTH_SHORT);
                            fen.setText(item.getScore());
                        }
                        item.setScoreVal(fen.getText().toString());
                    } else {
                        item.setScoreVal("0");
                    }
                }
            });
        }
    }


    /**
     * Event bus callback on the main thread. It closes this screen when the ACTIVITY_FINISH_JG
     * event arrives and ignores every other id.
     */
    public void onEventMainThread(UIEvent event) {
        if (event.getId() == UIEventStatus.ACTIVITY_FINISH_JG) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before calling super, so no event reaches a screen that is being destroyed.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

}
