/*
 * Shows a searchable, paged list from which the user picks either a project or a self-driven
 * group, and returns the picked item to the caller. The "type" intent extra chooses the mode, and
 * it is read again in getTitleId, getListAdapter and initData, so both the title and the adapter
 * match that mode. initData, a pull-to-refresh, a load-more and the keyboard search action all
 * lead to getProList, which sends one of two requests. Each request carries the search text, the
 * last known position and the paging fields from the base class. A row tap puts the bean under
 * "data" with RESULT_OK and finishes the screen.
 */
package com.zenbetia.xinao.ui.empower;

import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.response.GetPowerGroupListResponse;
import com.zenbetia.xinao.network.response.GetPowerProjectListResponse;
import com.zenbetia.xinao.network.response.OriginBean;
import com.zenbetia.xinao.network.response.PowerBean;
import com.zenbetia.xinao.service.PowerService;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.BaseRefreshRecycleviewActivity3;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;
import com.zenbetia.xinao2.ui.util.DataUtil;
import com.ralrovel.sop.position.service.PositionService;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;

import java.util.List;

import rx.Observable;

/**
 * 赋能中检查对象搜索
 */
public class SeletedOriginActivity extends BaseRefreshRecycleviewActivity3 {
    /**
     * Value of the "type" extra for project mode; it is also the default when the extra is
     * missing.
     */
    public static final int PROJECT = 18;
    /**
     * Only PROJECT is ever compared, so this value, like any other value that is not PROJECT,
     * selects group mode.
     */
    public static final int ORIGIN = 19;
    private int type;

    /**
     * Sets up the views and loads the first page right away with the current search text, so the
     * list is filled before the user searches.
     */
    @Override
    protected void initData() {
        type = getIntent().getIntExtra("type", PROJECT);
        extra_fengexian.setVisibility(View.VISIBLE);
        vDivider.setVisibility(View.GONE);
        getProList();
        tvAddressSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search key starts a reload from page 1; other editor actions
                // do nothing here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onRcvRefresh();
                }
                // Returning false leaves the event unconsumed, so the editor still does its
                // default handling.
                return false;
            }
        });
        tvAddressSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The cursor is shown only while the field has focus and is hidden again when
                // focus leaves.
                if (hasFocus) {
                    tvAddressSearch.requestFocus();
                    tvAddressSearch.setFocusableInTouchMode(true);
                    tvAddressSearch.setFocusable(true);
                    tvAddressSearch.setCursorVisible(true);
                } else {
                    tvAddressSearch.clearFocus();
                    tvAddressSearch.setCursorVisible(false);
                }
            }
        });
    }

    /**
     * Resets to page 1 and sets isRefresh before the request, so the base class can treat the
     * result as a new list.
     */
    @Override
    protected void onRcvRefresh() {
        PAGE_NUM = 1;
        isRefresh = true;
        getProList();
    }

    /**
     * Leaves PAGE_NUM as it is, so the request asks for whatever page number the base class holds
     * at that moment.
     */
    @Override
    protected void onRcvLoadMore() {
        getProList();
    }

    /**
     * Reads the extra itself instead of trusting the field, so the title and hint are right even
     * if this runs before initData. Project mode hints at name or definition, group mode at group
     * name.
     */
    @Override
    protected String getTitleId() {
        type = getIntent().getIntExtra("type", PROJECT);
        if (type == PROJECT) {
            tvAddressSearch.setHint("项目名称/项目定义");
            return "工程项目";
        } else {
            tvAddressSearch.setHint("自驱组织名称");
            return "自驱赋能组织";
        }
    }

    /**
     * Builds a row binder for the mode. Both modes use the same item layout, relabel its two
     * label/value rows and hide the third row.
     */
    @Override
    protected BaseRecyclerAdapter getListAdapter() {
        type = getIntent().getIntExtra("type", PROJECT);
        if (type == PROJECT) {
            return new BaseRecyclerAdapter<PowerBean>(R.layout.item_power_origin) {
                @Override
                protected void onBindViewHolder(SmartViewHolder holder, final PowerBean model, int position) {
                    holder.text(R.id.proname, model.getProname());
                    // A missing meter value shows as not located. Otherwise meters are divided by
                    // 1000 before DataUtil.getInt, for example 2500 gives 2.5, and a result of 0
                    // shows as "<0.01km".
                    if (TextUtils.isEmpty(model.getMeter())) {
                        holder.text(R.id.distance, "未定位");
                    } else {
                        final double distance = DataUtil.getInt((Double.parseDouble(model.getMeter()) / 1000));
                        holder.text(R.id.distance, distance == 0 ? "<0.01km" : distance + "km");
                    }
                    holder.text(R.id.left1, "项目定义");
                    holder.text(R.id.left2, "项目阶段");
                    holder.text(R.id.right1, model.getProcode());
                    holder.text(R.id.right2, model.getProcessname());
                    holder.gone(R.id.ll_3);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The "proids" extra lists projects already empowered for this check
                            // item. If the tapped project's gid matches any entry, a toast is
                            // shown and no result is returned. A null or empty list skips the
                            // check.
                            List<String> proids = getIntent().getStringArrayListExtra("proids");
                            boolean isDefinition = false;
                            if (proids != null && proids.size() > 0)
                                for (String pro : proids) {
                                    if ((isDefinition = pro.equals(model.getGid()))) {
                                        break;
                                    }
                                }
                            if (isDefinition) {
                                ToastUtil.showLong(SeletedOriginActivity.this, "此检查项中已对此项目赋能过了！");
                                return;
                            }
                            Intent intent = new Intent();
                            intent.putExtra("data", model);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
                }
            };
        } else {
            return new BaseRecyclerAdapter<OriginBean>(R.layout.item_power_origin) {
                @Override
                protected void onBindViewHolder(SmartViewHolder holder, final OriginBean model, int position) {
                    // Group level "3" shows only the entity. Any other level prefixes the glstname
                    // when it is not empty, for example "A | B" for glstname A and entity B.
                    if (model.getEntitygrouplev().equals("3")) {
                        holder.text(R.id.proname, model.getEntity());
                    } else {
                        holder.text(R.id.proname, TextUtils.isEmpty(model.getGlstname()) ? model.getEntity() : (model.getGlstname() + " | " + model.getEntity()));
                    }
                    if (TextUtils.isEmpty(model.getMeter())) {
                        holder.text(R.id.distance, "未定位");
                    } else {
                        final double distance = DataUtil.getInt((Double.parseDouble(model.getMeter()) / 1000));
                        holder.text(R.id.distance, distance == 0 ? "<0.01km" : distance + "km");
                    }
                    holder.text(R.id.left1, "省公司　");
                    holder.text(R.id.left2, "施工工程");
                    holder.text(R.id.right1, model.getOrigin());
                    // An empty doing value shows blank; otherwise the count gets the "个" suffix.
                    holder.text(R.id.right2, TextUtils.isEmpty(model.getDoing()) ? "" : (model.getDoing() + "个"));
                    holder.gone(R.id.ll_3);
                    // Group rows have no duplicate check and are always returned on tap.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.putExtra("data", model);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
                }
            };
        }

    }


    /**
     * 获取附近组织/工程列表
     */
    protected void getProList() {
        // Sends the request for the current mode; the matching callbacks pass the items to
        // handleList.
        if (type == PROJECT) {
            getProjectList();
        } else {
            getGroupList();
        }
    }

    private void getProjectList() {
        LoadingDialogUtil.show(this, "获取工程...");
        final User user = HostApplication.getApplication().getCurrentUser();

        // The position is sent as "longitude,latitude", or empty when no last location is known.
        final Location location = PositionService.getLastLocation();
        String lonlat = "";
        if (location != null) {
            lonlat = location.getLongitude() + "," + location.getLatitude();
        }
        // The project query carries the caller's "ecode" and "grouplev" extras, the trimmed search
        // text, and the page number and size as strings.
        final Observable<GetPowerProjectListResponse> observable = RetrofitUtil.getInstance().getService(PowerService.class, Constants.BASEURL)
                .getProjectList(user.getId(), getIntent().getStringExtra("ecode"), getIntent().getStringExtra("grouplev"), tvAddressSearch.getText().toString().trim(), lonlat, PAGE_NUM + "", PAGE_SIZE + "");

        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetPowerProjectListResponse>() {

            @Override
            public void onHandleError(String errorInfo) {
                // Both refresh and load-more are finished on every outcome, so whichever spinner
                // started the call stops.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                LoadingDialogUtil.dismiss();
                Toast.makeText(SeletedOriginActivity.this, "获取工程失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetPowerProjectListResponse response) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // On a failed response the list is left as it is and the server's error message is
                // shown.
                if (response.isSuccess()) {
                    handleList(response.getItems());
                } else {
                    Toast.makeText(SeletedOriginActivity.this, response.getError().getMessage(), Toast.LENGTH_LONG).show();
                }
                LoadingDialogUtil.dismiss();
            }
        });
    }

    private void getGroupList() {
        LoadingDialogUtil.show(this, "获取自驱组织...");
        final User user = HostApplication.getApplication().getCurrentUser();
        final Location location = PositionService.getLastLocation();
        String lonlat = "";
        if (location != null) {
            lonlat = location.getLongitude() + "," + location.getLatitude();
        }
        // Unlike the project query, the group query takes its group level, group code and ecode
        // from the current user, not from the intent.
        final Observable<GetPowerGroupListResponse> observable = RetrofitUtil.getInstance().getService(PowerService.class, Constants.BASEURL)
                .getGroupList(user.getId(), "", user.getGroupLevel(), user.getLastGroupCode(), user.getEcode(), lonlat, tvAddressSearch.getText().toString().trim(), PAGE_NUM + "", PAGE_SIZE + "");

        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetPowerGroupListResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                // The spinners stop and the loading dialog closes on errors as well, so the screen
                // never stays blocked.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                LoadingDialogUtil.dismiss();
                Toast.makeText(SeletedOriginActivity.this, "获取自驱组织失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetPowerGroupListResponse response) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if (response.isSuccess()) {
                    handleList(response.getItems());
                } else {
                    Toast.makeText(SeletedOriginActivity.this, response.getError().getMessage(), Toast.LENGTH_LONG).show();
                }
                LoadingDialogUtil.dismiss();
            }
        });
    }


}
