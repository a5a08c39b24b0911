/*
 * Lists the welders available for one welding project, lets the user tick exactly one, and submits
 * that choice. The project arrives as a serialized intent extra, and both the list request and the
 * submit request use it. Each successful list response stores its sgdwInfo block in sgdwInfoDTO
 * and passes the people to handleList. The ticked row's model lives in checkMan and its checkbox
 * view in alreadyCheckBox, and the row binder keeps the two in step. The action button checks
 * checkMan, then addHg posts the project fields plus checkMan and sgdwInfoDTO as JSON and closes
 * the screen on success.
 */
package com.zenbetia.xinao.ui.weldingMachine;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.zenbetia.xinao.ui.notification.SmoothCheckBox;
import com.zenbetia.xinao.ui.weldingMachine.response.GetElectricHjMenListResponse;
import com.zenbetia.xinao.ui.weldingMachine.response.HJProject;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.BaseRefreshRecycleviewActivity3;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.google.gson.Gson;

import okhttp3.MultipartBody;

import rx.Observable;

/**
 * 选择焊工.
 */

public class SelectHanGongActivity extends BaseRefreshRecycleviewActivity3 {

    /**
     * Intent extra key under which callers pass the HJProject; initData reads it, and getMenList
     * and addHg both need it present.
     */
    public static final String HJPROJECT = "hjProject";

    private HJProject hjProject;
    /**
     * Checkbox view currently showing the selection, so that ticking another row can untick it;
     * rows are recycled, so this tracks a view, not a person.
     */
    private SmoothCheckBox alreadyCheckBox;
    private GetElectricHjMenListResponse.MenDataDTO checkMan;//选择的焊工
    /**
     * Taken from the most recent successful list response and sent unchanged by addHg; it stays
     * null until a list load succeeds.
     */
    private GetElectricHjMenListResponse.SgdwInfoDTO sgdwInfoDTO;

    @Override
    protected void initData() {
        extra_fengexian.setVisibility(View.VISIBLE);
        vDivider.setVisibility(View.GONE);
        // Read before getMenList, which puts the project's gid in its request.
        hjProject = (HJProject) getIntent().getSerializableExtra(HJPROJECT);
        getMenList();

        tvAddressSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action reruns the query from page one.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //点击搜索
                    onRcvRefresh();
                }

                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
        tvAddressSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The cursor is shown only while the search box has focus and is hidden when focus
                // leaves.
                if (hasFocus) {
                    tvAddressSearch.requestFocus();
                    tvAddressSearch.setFocusableInTouchMode(true);
                    tvAddressSearch.setFocusable(true);
                    tvAddressSearch.setCursorVisible(true);
                } else {
                    tvAddressSearch .clearFocus();
                    tvAddressSearch.setCursorVisible(false);
                }
            }
        });
        tvAction.setText("确认");
        tvAction.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onRcvRefresh() {
        // Resets paging state before reloading; the request itself sends the user id, the project
        // gid and the search text.
        PAGE_NUM = 1;
        isRefresh = true;
        getMenList();
    }

    @Override
    protected void onRcvLoadMore() {
        // Issues the same request as a refresh, with the current search text.
        getMenList();
    }

    @Override
    protected BaseRecyclerAdapter getListAdapter() {
        BaseRecyclerAdapter<GetElectricHjMenListResponse.MenDataDTO> adapter = new BaseRecyclerAdapter<GetElectricHjMenListResponse.MenDataDTO>(R.layout.item_hj_select_men) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, GetElectricHjMenListResponse.MenDataDTO model, int position) {
                SmoothCheckBox smoothCheckBox = holder.itemView.findViewById(R.id.checkbox);
                holder.text(R.id.hg_name, "焊工姓名：" + model.getHgName());
                holder.text(R.id.hg_phone, "手机号：" + model.getMobileNum());
                holder.text(R.id.hg_cert, "证书：" +  model.getCertificate());
                // The label prefix is five characters long, so the colour span below starts at
                // index 5 and covers only the value; for a two-character value the string is 7
                // long and the span runs from 5 to 7.
                String state = "证书状态：" + model.getValid();
                SpannableStringBuilder stateBuilder = new SpannableStringBuilder(state);

                int color;
                // Rows that cannot be selected hide their checkbox and show the status in red;
                // selectable rows show it in blue.
                if (model.getCanSelect()) {
                    holder.visible(R.id.checkbox);
                    color = Color.parseColor("#3781FE");
                } else {
                    holder.gone(R.id.checkbox);
                    color = Color.parseColor("#FF4444");
                }
                ForegroundColorSpan blueSpan = new ForegroundColorSpan(color);
                stateBuilder.setSpan(blueSpan, 5, state.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.text(R.id.hg_cert_state, stateBuilder);
                ImageView imageView = holder.itemView.findViewById(R.id.img_hg);
                Glide.with(SelectHanGongActivity.this).load(model.getPhotoUrl()).apply(RequestOptions.bitmapTransform(new RoundedCorners(30))).into(imageView);

                // The listener is cleared first because this recycled view still holds the
                // listener of the model it showed before, and setChecked must not fire it against
                // that old model.
                smoothCheckBox.setOnCheckedChangeListener(null);
                // Selection is recomputed from checkMan on every bind, so scrolling a checked
                // person back into view restores the tick and points alreadyCheckBox at the new
                // view.
                boolean isSelected = model.equals(SelectHanGongActivity.this.checkMan);
                smoothCheckBox.setChecked(isSelected);
                if (isSelected) {
                    alreadyCheckBox = smoothCheckBox;
                }
                smoothCheckBox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                        if (isChecked) {
                            // checkMan is set before the old box is unticked, so if that box's
                            // listener reports unchecked, its equality test fails and the new
                            // choice survives.
                            SelectHanGongActivity.this.checkMan = model;
                            if (alreadyCheckBox != null && alreadyCheckBox != checkBox) {
                                alreadyCheckBox.setChecked(false);
                            }
                            alreadyCheckBox = checkBox;
                        } else {
                            // Clears the selection only when the box being unticked belongs to the
                            // chosen person.
                            if (SelectHanGongActivity.this.checkMan.equals(model)) {
                                SelectHanGongActivity.this.checkMan = null;
                            }
                        }
                    }
                });

                // Tapping anywhere on the row flips the checkbox, which runs the listener above.
                holder.itemView.setOnClickListener(v -> {
                    smoothCheckBox.toggle();
                });
            }
        };
        return adapter;
    }

    @Override
    protected String getTitleId() {
        // Sets the search field's hint as a side effect of supplying the title text.
        tvAddressSearch.setHint("请输入人员姓名");
        return "请选择焊工";
    }

    public void onActionButtonClicked(View view) {
        // Submitting is blocked until a welder is chosen; the toast asks the user to pick one.
        if (checkMan == null) {
            ToastUtil.showLong(this, "请选择焊工");
        } else {
            addHg();
        }
    }

    /**
     * 获取人员列表
     */
    private void getMenList() {
        // The dialog is dismissed in both callbacks, on success and on failure alike.
        LoadingDialogUtil.show(this, "获取人员...");
        User user = HostApplication.getApplication().getCurrentUser();
        // Filters by the current search box text, so an empty box sends an empty filter.
        Observable<GetElectricHjMenListResponse> observable = RetrofitUtil.getInstance().getService(HJApiService.class, Constants.BASEURL)
                .getElectricHjMenList(user.getId(), hjProject.getGid(), tvAddressSearch.getText().toString());

        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetElectricHjMenListResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                // Stops both the refresh and the load-more indicators, since this one request
                // serves both.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                LoadingDialogUtil.dismiss();
                Toast.makeText(SelectHanGongActivity.this, "获取人员失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetElectricHjMenListResponse response) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // A response with success false leaves the list and sgdwInfoDTO unchanged and
                // shows no message.
                if (response.getSuccess()) {
                    sgdwInfoDTO = response.getSgdwInfo();
                    handleList(response.getMenData());
                }
                LoadingDialogUtil.dismiss();
            }
        });
    }

    /**
     * 添加焊工
     */
    private void addHg() {
        LoadingDialogUtil.show(this, "正在提交...");
        Gson gson = new Gson();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        // Sent as a multipart form: three plain project fields and two JSON-encoded objects.
        builder.addFormDataPart("proid", hjProject.getGid());
        builder.addFormDataPart("proCode", hjProject.getProcode());
        builder.addFormDataPart("proName", hjProject.getProname());
        builder.addFormDataPart("menData", gson.toJson(checkMan));
        // sgdwInfoDTO comes from the last successful getMenList response.
        builder.addFormDataPart("sgdwInfo", gson.toJson(sgdwInfoDTO));

        Observable<AServerResponse> observable = RetrofitUtil.getInstance().getService(HJApiService.class, Constants.BASEURL)
                .addHG(builder.build());

        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<AServerResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(SelectHanGongActivity.this, "添加失败" + errorInfo);
            }

            @Override
            public void onNext(AServerResponse response) {
                LoadingDialogUtil.dismiss();
                // Only on success does the screen close; any other outcome keeps it open so the
                // user can retry.
                if (response.isSuccess()) {
                    ToastUtil.showLong(SelectHanGongActivity.this, "添加成功");
                    finish();
                } else {
                    ToastUtil.showLong(SelectHanGongActivity.this, "添加失败.");
                }
            }
        });
    }
}
