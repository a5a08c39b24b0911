/*
 * Shows a paged, searchable list of projects from the server and passes the chosen one on in one
 * of three ways set by the "intentType" extra. initData reads the last known location and the
 * intent extras, wires the search box and the mode toggle, and starts the first load.
 * Pull-to-refresh, load-more, the keyboard search key and the toggle all end in getProList.
 * getProList forwards to getProjectList, which reads PAGE_NUM, the search text and isKao at call
 * time. Callers therefore set PAGE_NUM and isRefresh first. A successful response's list goes to
 * handleList.
 */
package com.zenbetia.xinao.ui.weldingMachine;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.ui.weldingMachine.response.GetElecProListResponseNew;
import com.zenbetia.xinao.ui.weldingMachine.response.HJProject;
import com.zenbetia.xinao.ui.weldingMachine.response.HgUser;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.BaseRefreshRecycleviewActivity3;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;
import com.zenbetia.xinao2.ui.util.DataUtil;
import com.ralrovel.sop.position.service.PositionService;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;

import rx.Observable;

public class ElectricProjectListActivity extends BaseRefreshRecycleviewActivity3 {
    /**
     * Intent extra key whose string seeds the search box, so the very first request is already
     * filtered by it.
     */
    public static final String PROINFO = "PROINFO";
    /**
     * Read only in onDestroy, where it picks between RESULT_OK and RESULT_CANCELED.
     */
    private boolean isSuccess;

    /**
     * Last known position, taken at start and again on each pull-to-refresh. Load-more reuses the
     * stored value, so all pages of one list are queried with the same coordinates. It may be
     * null, and then the coordinates are sent empty.
     */
    private Location location;
    /**
     * Toggled by tvAction. When true, the request uses fixed identifiers instead of the current
     * welder's and user's codes, and no welder login is needed.
     */
    private boolean isKao = false;
    /**
     * Chooses what a row tap does. With 0 (the default) the user confirms and
     * DianRongHanKouListActivity opens with an HJProject. With 1 the user confirms and
     * ChooseReplaceHankouActivity opens with the row. With 2 the row is returned as the result.
     * Any other value makes taps do nothing.
     */
    int intentType;

    @Override
    protected void initData() {
        extra_fengexian.setVisibility(View.VISIBLE);
        vDivider.setVisibility(View.GONE);
        location = PositionService.getLastLocation();
        intentType = getIntent().getIntExtra("intentType", 0);
        // Must run before getProList below, because the query reads the search text when it is
        // built.
        tvAddressSearch.setText(getIntent().getStringExtra(PROINFO));
        // The label names the mode a tap switches to: "exam list" while isKao is false, "project
        // list" once it is true.
        tvAction.setText("考试列表");
        tvAction.setVisibility(View.VISIBLE);
        getProList();
        // The keyboard's search key restarts the list at page one through onRcvRefresh. Returning
        // false keeps the editor's default handling.
        tvAddressSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onRcvRefresh();
            }
            return false;
        });

        // Shows the cursor only while the box has focus and hides it again when focus leaves.
        tvAddressSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                tvAddressSearch.requestFocus();
                tvAddressSearch.setFocusableInTouchMode(true);
                tvAddressSearch.setFocusable(true);
                tvAddressSearch.setCursorVisible(true);
            } else {
                tvAddressSearch.clearFocus();
                tvAddressSearch.setCursorVisible(false);
            }
        });

        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching mode changes the data source, so paging restarts at the first page and
                // the load is marked as a refresh.
                PAGE_NUM = 1;
                if (isKao) {
                    tvAction.setText("考试列表");
                    isKao = false;
                } else {
                    tvAction.setText("项目列表");
                    isKao = true;
                }
                isRefresh = true;
                getProList();
            }
        });
    }

    @Override
    protected void onRcvRefresh() {
        // A pull-to-refresh restarts paging and re-reads the location, so distances and the nearby
        // ordering reflect where the user is now.
        PAGE_NUM = 1;
        isRefresh = true;
        location = PositionService.getLastLocation();
        getProList();
    }

    @Override
    protected void onRcvLoadMore() {
        // Load-more changes neither location nor paging state here, so getProjectList sends
        // whatever PAGE_NUM currently holds.
        getProList();
    }

    @Override
    protected String getTitleId() {
        // Sets the search hint as a side effect of supplying the title text.
        tvAddressSearch.setHint("项目名称");
        return "选择项目";
    }

    @Override
    protected BaseRecyclerAdapter getListAdapter() {
        return new BaseRecyclerAdapter<GetElecProListResponseNew.DataBean.ListBean>(R.layout.item_power_origin) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, GetElecProListResponseNew.DataBean.ListBean model, int position) {
                holder.text(R.id.proname, model.getName());
                // A missing distance is shown as "not located" rather than parsed.
                if (TextUtils.isEmpty(model.getDistance())) {
                    holder.text(R.id.distance, "未定位");
                } else {
                    // The distance string is divided by 1000 before the "km" suffix is added, and
                    // the result is passed through DataUtil.getInt.
                    double distance = DataUtil.getInt(Double.parseDouble(model.getDistance()) / 1000);
                    // A value of 0 is shown as "<0.01km", a value above 8000 as "unknown
                    // distance", and anything else as the number followed by "km".
                    holder.text(R.id.distance, distance == 0 ? "<0.01km" : distance > 8000 ? "未知距离" : distance + "km");
                }

                holder.text(R.id.left1, "项目定义");
                holder.text(R.id.left2, "项目阶段");
                holder.text(R.id.right1, model.getProcode());
                holder.text(R.id.right2, model.getProcessName());
                // The row layout has a third line that this list never fills, so it is hidden.
                holder.gone(R.id.ll_3);
                holder.itemView.setOnClickListener(view -> {
                    if (intentType == 0) {
                        MessageDialog
                                .show(ElectricProjectListActivity.this, "提示", "请确认是否为此项目？", "确定", "取消")
                                .setOnOkButtonClickListener((baseDialog, v) -> {
                                    Intent intent = new Intent(ElectricProjectListActivity.this,DianRongHanKouListActivity.class);
                                    // Only name, code, gid, process name and process are copied
                                    // into the HJProject. Its other fields stay unset.
                                    HJProject hjProject = new HJProject();
                                    hjProject.setProname(model.getName());
                                    hjProject.setProcode(model.getProcode());
                                    hjProject.setGid(model.getGid());
                                    hjProject.setProcessname(model.getProcessName());
                                    hjProject.setProcess(model.getProcess());
                                    intent.putExtra("hjProject",hjProject);
                                    startActivity(intent);
                                    // Finishing after starting the next screen keeps the back
                                    // button from returning to this list.
                                    finish();
                                    return false;
                                });
                    } else if (intentType == 1) {
                        MessageDialog
                                .show(ElectricProjectListActivity.this, "提示", "请确认是否为此项目?", "确定", "取消")
                                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(BaseDialog baseDialog, View v) {
                                        Intent intent = new Intent(ElectricProjectListActivity.this, ChooseReplaceHankouActivity.class);
                                        // Mode 1 passes the row object itself under "project"
                                        // instead of converting it to HJProject.
                                        intent.putExtra("project", model);
                                        startActivity(intent);
                                        finish();
                                        return false;
                                    }
                                });
                    } else if (intentType == 2) {
                        // Mode 2 skips confirmation and hands the row straight back to the caller
                        // with RESULT_OK.
                        Intent intent = new Intent();
                        intent.putExtra("project", model);
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                });
            }
        };
    }

    /**
     * Every load trigger in this class goes through this method.
     */
    protected void getProList() {
        getProjectList();
    }

    private void getProjectList() {
        // The loading dialog is shown first. Every exit below dismisses it and stops both the
        // refresh and load-more indicators, so the list never stays stuck in a loading state.
        LoadingDialogUtil.show(this, "获取工程...");
        HgUser hgUser = HostApplication.getApplication().getCurrentHgUser();
        // Outside exam mode the supplier code comes from the logged-in welder. Without one, the
        // request is dropped and a failure toast is shown.
        if (!isKao && hgUser == null) {
            LoadingDialogUtil.dismiss();
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            Toast.makeText(ElectricProjectListActivity.this, "获取项目失败", Toast.LENGTH_LONG).show();
            return;
        }
        // Coordinates stay empty strings when no location is known.
        String longitude = "", latitude = "";
        if (location != null) {
            longitude = String.valueOf(location.getLongitude());
            latitude = String.valueOf(location.getLatitude());
        }
        // Supplies the ecode and group level in project mode. Exam mode replaces both with fixed
        // values.
        User currentUser = HostApplication.getApplication().getCurrentUser();
        // Coordinates are sent only when the untrimmed search text is empty. The keyword itself is
        // trimmed. So a box holding only spaces sends an empty keyword and empty coordinates.
        Observable<GetElecProListResponseNew> observable = RetrofitUtil.getInstance().getService(HJApiService.class, Constants.BASEURL_NEW)
                .getElectricHjProject(isKao ? "XAA888" : hgUser.getGysCode(),
                        tvAddressSearch.getText().toString().trim(),
                        TextUtils.isEmpty(tvAddressSearch.getText().toString()) ? longitude : "",
                        TextUtils.isEmpty(tvAddressSearch.getText().toString()) ? latitude : "",
                        "" + PAGE_NUM,
                        "" + PAGE_SIZE, isKao ? "58313333" : currentUser.getEcode(), isKao ? "4" : currentUser.getGroupLevel()
                );
        ObservableDecorator.decorate(observable)
                .subscribe(new SimpleSubscriber<GetElecProListResponseNew>() {
                    @Override
                    public void onHandleError(String errorInfo) {
                        // On error, the indicators and dialog are cleared and a toast is shown.
                        // The current list is left as it is.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        LoadingDialogUtil.dismiss();
                        Toast.makeText(ElectricProjectListActivity.this, "获取项目失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(GetElecProListResponseNew response) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // Only code "00000" counts as success. Any other code shows a toast and
                        // leaves the list unchanged.
                        if (response.getCode().equals("00000")) {
                            handleList(response.getData().getList());
                        } else {
                            Toast.makeText(ElectricProjectListActivity.this, "获取项目失败", Toast.LENGTH_LONG).show();
                        }
                        // The dialog is dismissed after either branch, so it closes whether or not
                        // the server reported success.
                        LoadingDialogUtil.dismiss();
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isSuccess) {
            setResult(Activity.RESULT_OK);
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
    }
}
