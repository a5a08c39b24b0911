/*
 * Lets the user pick check items from two lists the server supplies, then submits the gids of the
 * picked items. onCreate finds the views, builds both adapters and then calls queryConf, whose
 * response fills each list. Binding a row copies the server's checked flag into the shared checks
 * list once per gid, and toggling a row's box adds its gid to checks or removes it. The action
 * button posts checks as JSON together with the user id and power id. Both adapters share checks
 * and seeded, so a gid that appears in both lists has one selection state.
 */
package com.zenbetia.xinao.ui.empower;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.response.BaseSwaggerResponse;
import com.zenbetia.xinao.network.response.GetPowerConfigResponse;
import com.zenbetia.xinao.service.PowerService;
import com.zenbetia.xinao.ui.common.AbsSectionViewTitleListener;
import com.zenbetia.xinao.ui.empower.request.CreatCheckBody;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.common.BaseAppcompatActivity;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.google.gson.Gson;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.melvelin.ecity.android.applibrary.widget.SmoothCheckBox;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class SelectedChecksActivity extends BaseAppcompatActivity {
    /**
     * Result code set on both back paths; a successful submit calls finish without setting any
     * result.
     */
    public static final int REQUEST_NOTHING = 0x00010001;

    private TextView tv_section_title;
    private TextView tv_section_title2;

    /**
     * queryConf fills the first list with the group-dimension entries and the second with the
     * pro-dimension entries.
     */
    public RecyclerView zzwdRecyclerView, xmwdRecyclerView;
    private BaseRecyclerAdapter mAdpater1, mAdpater2;

    /**
     * Gids currently selected across both lists, in the order they were added; it is sent as
     * powerSetIds on submit. Every add is guarded by contains, so a gid appears at most once.
     */
    List<String> checks = new ArrayList<>();

    /**
     * Gids whose server-side checked flag has already been copied into checks.
     */
    private final List<String> seeded = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_power_selectedchecks;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView mTitle = findViewById(R.id.tv_title);
        mTitle.setText("选择检查内容");

        TextView mAction = findViewById(R.id.tv_action);
        mAction.setVisibility(View.VISIBLE);
        mAction.setText("确定");

        // initView must run before initData because initData attaches adapters to the views it
        // finds; queryConf runs last because its callback refreshes those adapters.
        initView();
        initData();
        queryConf();
    }

    @Override
    public void onBackPressed() {
        setResult(REQUEST_NOTHING);
        finish();
    }

    @Override
    public void onBackButtonClicked(View view) {
        setResult(REQUEST_NOTHING);
        finish();
    }

    private void initData() {
        // Binds one configuration row: name and description text, the box state taken from checks,
        // a toggle for the description, and the row click that flips the box.
        mAdpater1 = new BaseRecyclerAdapter<ChecksBean>(R.layout.item_power_selectedchecks){

            @Override
            protected void onBindViewHolder(SmartViewHolder holder, ChecksBean model, int position) {
                holder.text(R.id.tv_content,model.getName());
                holder.text(R.id.tv_desc,model.getOper());
                SmoothCheckBox smoothCheckBox = holder.itemView.findViewById(R.id.cb_material);
                ImageView imageView=holder.itemView.findViewById(R.id.img_1);
                TextView tv_desc=holder.itemView.findViewById(R.id.tv_desc);
                // A row that cannot be cancelled gets a box that ignores direct taps, so its state
                // changes only through the row click below, which asks for confirmation before
                // unchecking.
                if(!model.getCanCancel()){
                    smoothCheckBox.setClickable(false);
                }
                // A row the server marks checked adds its gid to checks the first time it is bound. A row
                // that is never bound contributes nothing until it is.
                smoothCheckBox.setOnCheckedChangeListener(null);
                // Because seeded remembers each gid, the server flag is applied only once: if the
                // user unchecks a server-checked row, gid "7" leaves checks, and when the row
                // scrolls back into view it stays unchecked.
                if(model.getChecked() && !seeded.contains(model.getGid())){
                    seeded.add(model.getGid());
                    if (!checks.contains(model.getGid())) {
                        checks.add(model.getGid());
                    }
                }
                // checks, not the model, decides the box state and text colour on every bind, so
                // selections survive view recycling.
                if(checks.contains(model.getGid())){
                    smoothCheckBox.setChecked(true);
                    holder.textColorId(R.id.tv_content, R.color.yiqueren);
                }else{
                    smoothCheckBox.setChecked(false);
                    holder.textColorId(R.id.tv_content, R.color.color_666666);
                }
                imageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                            // The description shows and hides independently for each row, starting
                            // from whatever visibility the layout gives it.
                            if (tv_desc.getVisibility() == View.GONE) {
                                holder.visible(R.id.tv_desc);
                            } else {
                                holder.gone(R.id.tv_desc);
                            }
                    }

                });
                holder.itemView.setOnClickListener(view1 ->
                {

                    // A checked row that cannot be cancelled opens a dialog, and only its OK
                    // button toggles the box; any other case toggles straight away, including
                    // checking such a row that is unchecked.
                    if(!model.getCanCancel()&&smoothCheckBox.isChecked()){
                        //需要弹框
                        MessageDialog.show((AppCompatActivity) mContext, "提示", "此赋能项已有赋能内容，是否取消?", "确定", "取消")
                                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(BaseDialog baseDialog, View v) {
                                        smoothCheckBox.toggle();
                                        return false;
                                    }
                                });
                    }else{
                        smoothCheckBox.toggle();
                    }


                });
                // The listener is attached only after setChecked, so just user toggles reach it;
                // the contains guards make toggling to the state already held a no-op, and
                // remove(Object) drops the String by equality.
                smoothCheckBox.setOnCheckedChangeListener((checkBox,isChecked)->{
                    if (isChecked) {
                        // Check if we are already selected

                        if (!checks.contains(model.getGid())) {
                            holder.textColorId(R.id.tv_content, R.color.yiqueren);
                            checks.add(model.getGid());
                        }
                    } else {
                        // Check if we are not already selected

                        if (checks.contains(model.getGid())) {
                            checks.remove(model.getGid());
                            holder.textColorId(R.id.tv_content, R.color.color_666666);
                        }
                    }
                });
            }
        };
        // Mirrors the first adapter line for line; because it reads and writes the same checks and
        // seeded lists, selecting a gid here shows it as checked in the other list the next time
        // that row binds.
        mAdpater2 = new BaseRecyclerAdapter<ChecksBean>(R.layout.item_power_selectedchecks){

            @Override
            protected void onBindViewHolder(SmartViewHolder holder, ChecksBean model, int position) {
                holder.text(R.id.tv_content,model.getName());
                holder.text(R.id.tv_desc,model.getOper());
                SmoothCheckBox smoothCheckBox = holder.itemView.findViewById(R.id.cb_material);
                ImageView imageView=holder.itemView.findViewById(R.id.img_1);
                TextView tv_desc=holder.itemView.findViewById(R.id.tv_desc);
                if(!model.getCanCancel()){
                    smoothCheckBox.setClickable(false);
                }
                smoothCheckBox.setOnCheckedChangeListener(null);
                if(model.getChecked() && !seeded.contains(model.getGid())){
                    seeded.add(model.getGid());
                    if (!checks.contains(model.getGid())) {
                        checks.add(model.getGid());
                    }
                }
                if(checks.contains(model.getGid())){
                    smoothCheckBox.setChecked(true);
                    holder.textColorId(R.id.tv_content, R.color.yiqueren);
                }else{
                    smoothCheckBox.setChecked(false);
                    holder.textColorId(R.id.tv_content, R.color.color_666666);
                }
                imageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (tv_desc.getVisibility() == View.GONE) {
                            holder.visible(R.id.tv_desc);
                        } else {
                            holder.gone(R.id.tv_desc);
                        }
                    }

                });
                holder.itemView.setOnClickListener(view1 ->
                {
                    if(!model.getCanCancel()&&smoothCheckBox.isChecked()){
                        //需要弹框
                        MessageDialog.show((AppCompatActivity) mContext, "提示", "此赋能项已有赋能内容，是否取消?", "确定", "取消")
                                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(BaseDialog baseDialog, View v) {
                                        smoothCheckBox.toggle();
                                        return false;
                                    }
                                });
                    }else{
                        smoothCheckBox.toggle();
                    }
                });
                smoothCheckBox.setOnCheckedChangeListener((checkBox,isChecked)->{
                    if (isChecked) {
                        // Check if we are already selected
                        if (!checks.contains(model.getGid())) {
                            holder.textColorId(R.id.tv_content, R.color.yiqueren);
                            checks.add(model.getGid());
                        }
                    } else {
                        // Check if we are not already selected
                        if (checks.contains(model.getGid())) {
                            checks.remove(model.getGid());
                            holder.textColorId(R.id.tv_content, R.color.color_666666);
                        }
                    }
                });
            }
        };
        // Each list gets its own vertical LinearLayoutManager because a layout manager can be
        // attached to only one RecyclerView.
        zzwdRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        zzwdRecyclerView.setHasFixedSize(true);
        zzwdRecyclerView.setAdapter(mAdpater1);
        xmwdRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        xmwdRecyclerView.setHasFixedSize(true);
        xmwdRecyclerView.setAdapter(mAdpater2);
    }

    private void initView() {
        this.tv_section_title = findViewById(R.id.tv_section_title);
        this.tv_section_title2 = findViewById(R.id.tv_section_title2);
        zzwdRecyclerView = findViewById(R.id.ry_zzwd);
        xmwdRecyclerView = findViewById(R.id.ry_xmwd);
        // Each section title's listener is handed the list beneath it as the content view it
        // reports for any click.
        tv_section_title.setOnClickListener(new MySectionTitleOnClickListener(zzwdRecyclerView));
        tv_section_title2.setOnClickListener(new MySectionTitleOnClickListener(xmwdRecyclerView));
    }

    public void onActionButtonClicked(View view) {
        User user = HostApplication.getApplication().getCurrentUser();
        String powerid = getIntent().getStringExtra("powerid");
        CreatCheckBody checkBody = new CreatCheckBody();
        // A missing or empty powerid becomes "0", the same rule queryConf uses, so loading and
        // submitting address the same configuration.
        checkBody.setPowerid(TextUtils.isEmpty(powerid)?"0":powerid);
        checkBody.setUserid(user.getId());
        checkBody.setPowerSetIds(checks);
        // An empty selection shows a toast and returns before any request is made, so the body
        // built above is simply dropped.
        if (checks.isEmpty()) {
            ToastUtil.showLong(SelectedChecksActivity.this, "至少选择一项检查内容");
            return;
        }
        Gson gson = new Gson();
        // Gson turns the body into JSON, which is posted with a JSON content type and UTF-8
        // charset.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(checkBody));
        Observable<BaseSwaggerResponse> observable = RetrofitUtil.getInstance()
                .getService(PowerService.class, Constants.BASEURL_NEW)
                .proPropowerConf(requestBody);
        LoadingDialogUtil.show(SelectedChecksActivity.this, "正在提交");
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<BaseSwaggerResponse>() {

            // On failure only the loading dialog closes; the screen stays open with the current
            // selection so the user can submit again.
            @Override
            public void onHandleError(String errorInfo) {
                //请求错误
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onNext(BaseSwaggerResponse baseResponse) {
                LoadingDialogUtil.dismiss();
                //请求成功
                if ("00000".equals(baseResponse.getCode())) {
                    finish();
                }
            }
        });
    }

    /**
     * Fetches the configuration for the current user and power id and hands each part to one
     * adapter; rows are seeded into checks only as they bind.
     */
    private void queryConf() {
        User user = HostApplication.getApplication().getCurrentUser();
        String powerid = getIntent().getStringExtra("powerid");
        Observable<GetPowerConfigResponse> observable = RetrofitUtil.getInstance()
                .getService(PowerService.class, Constants.BASEURL_NEW)
                .queryConf(user.getId(),TextUtils.isEmpty(powerid)?"0":powerid);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetPowerConfigResponse>() {

            @Override
            public void onHandleError(String errorInfo) {
                //请求错误
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onNext(GetPowerConfigResponse response) {
                LoadingDialogUtil.dismiss();
                // refresh replaces each adapter's rows, and their later binding is what seeds
                // checks from the server's checked flags.
                mAdpater1.refresh(response.getData().getGroupDimensionPowerConf());
                mAdpater2.refresh(response.getData().getProDimensionPowerConf());
            }
        });


    }

    /**
     * Reports the same fixed views for every click, whatever view was clicked, so one instance is
     * bound to one section title.
     */
    protected class MySectionTitleOnClickListener extends AbsSectionViewTitleListener {

        private View[] views;

        public MySectionTitleOnClickListener(View... views) {
            super(true);
            this.views = views;
        }

        @Override
        public View[] getContentViews(View clickedView) {
            return views;
        }
    }
}
