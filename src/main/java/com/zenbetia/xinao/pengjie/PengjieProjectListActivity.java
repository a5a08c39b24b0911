/*
 * Shows a paged, searchable project list that the user can multi-select. When it opens, it reads a
 * prior selection, a search text and other values from the launching intent, then loads the first
 * page. The current user's id, ecode and group level go into each request. The selection lives in
 * listnew, which three parts share: the row click handler adds and removes entries, each
 * successful page load marks rows found in it, and the confirm button sends it back to the caller.
 * A search action on the keyboard and pull-to-refresh both restart at page 1 with the current
 * search text; load-more fetches the current page number.
 */
package com.zenbetia.xinao.pengjie;

import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.pengjie.bean.PengjieProjectListResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.BaseRefreshRecycleviewActivity3;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;
import com.ralrovel.sop.position.service.PositionService;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Picker for projects. The user toggles rows, and the selection is kept in listnew. It is returned
 * under the "list" extra with result code 12. A selection passed in under the same key is restored
 * once, and selected rows are marked on every page load.
 */
public class PengjieProjectListActivity extends BaseRefreshRecycleviewActivity3 {
    public static final String LOGID = "LOGID";
    public static final String PROINFO = "PROINFO";
    public static final String USERNAME = "USERNAME";
    private String logId;
    private String supplierCode;
    private String username;
    private Location location;
    /**
     * The page from the latest successful response; it is replaced each time and only used while
     * marking rows.
     */
    private List<PengjieProjectListResponse.Data.ListDTO> list;
    /**
     * The selection handed in by the caller; read once in initData and copied into listnew.
     */
    private List<PengjieProjectListResponse.Data.ListDTO> listagain;
    /**
     * Created empty up front, so the add, remove and loop code never sees null, even when the
     * caller passed no selection.
     */
    private List<PengjieProjectListResponse.Data.ListDTO> listnew = new ArrayList<>();

    @Override
    protected void initData() {
        // This is null when the caller sent no "list" extra; the emptiness check below then skips
        // the copy.
        listagain = (List<PengjieProjectListResponse.Data.ListDTO>) getIntent().getSerializableExtra("list");
        if (!ListUtil.isEmpty(listagain)) {
            listnew.addAll(listagain);
        }
        extra_fengexian.setVisibility(View.VISIBLE);
        vDivider.setVisibility(View.GONE);
        // Taken again on every refresh, so it follows the most recent fix that PositionService
        // holds.
        location = PositionService.getLastLocation();
        logId = getIntent().getStringExtra(LOGID);
        username = getIntent().getStringExtra(USERNAME);
        // The PROINFO text fills the search box before the first load, so the first request is
        // already filtered by it.
        tvAddressSearch.setText(getIntent().getStringExtra(PROINFO));
        supplierCode = getIntent().getStringExtra("supplierCode");
        // This has to run after the search box is filled, because the request reads its text as
        // the keyword.
        getProList();

        tvAddressSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search key on the keyboard reloads the list. Returning false leaves the
                // default editor handling in place.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    onRcvRefresh();
                }
                return false;
            }
        });
        tvAddressSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // On focus the field is made editable and shows a cursor; on losing focus the
                // cursor is hidden again.
                if (b == true) {
                    tvAddressSearch.requestFocus();//添加这两句能让这个控件变成可以输入文字的状态。
                    tvAddressSearch.setFocusableInTouchMode(true);
                    tvAddressSearch.setFocusable(true);
                    tvAddressSearch.setCursorVisible(true);//先设置获取焦点然后才能设置光标可见。
                } else {
                    tvAddressSearch.clearFocus();
                    tvAddressSearch.setCursorVisible(false);
                }
            }
        });
        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection goes back inside the activity's own launching intent. listnew is
                // always an ArrayList, so the Serializable cast holds.
                Intent intent = getIntent().putExtra("list", (Serializable) listnew);
                setResult(12, intent);
                finish();
            }
        });
    }

    @Override
    protected String getTvAction() {
        // Besides giving the button label, this also makes the action button visible.
        tvAction.setVisibility(View.VISIBLE);
        return "确认";
    }

    @Override
    protected void onRcvRefresh() {
        // The page counter is reset before the request, so a refresh or a new search always asks
        // for page 1.
        PAGE_NUM = 1;
        isRefresh = true;
        location = PositionService.getLastLocation();
        getProList();
    }

    @Override
    protected void onRcvLoadMore() {
        // Uses PAGE_NUM as it stands; this method does not change it.
        getProList();
    }

    @Override
    protected String getTitleId() {
        // This also sets the search hint as a side effect.
        tvAddressSearch.setHint("请输入项目名称");
        return "项目列表";
    }

    @Override
    protected BaseRecyclerAdapter getListAdapter() {
        return new BaseRecyclerAdapter<PengjieProjectListResponse.Data.ListDTO>(R.layout.item_pengjie_projectlist) {
            @Override
            protected void onBindViewHolder(SmartViewHolder smartViewHolder, PengjieProjectListResponse.Data.ListDTO list, int i) {
                smartViewHolder.text(com.tallalix.zxing.R.id.tv_title, list.getProName());
                smartViewHolder.text(R.id.tv_creater, "项目定义    " + list.getProCode());
                smartViewHolder.text(R.id.tv_pengjiecode, "项目类型    " + list.getProTypeName());
                smartViewHolder.text(R.id.tv_state_name, "项目阶段    " + list.getProcessName());
                // Only the value "1" shows as yes; any other value, null included, shows no. The
                // constant-first equals is what lets null through safely.
                String shifouyanshou = "1".equals(list.getAcceptance()) ? "是" : "否";
                smartViewHolder.text(R.id.tv_address, "是否验收    " + shifouyanshou);
                // An empty or null time shows as a blank, not as the word null.
                String qiname = TextUtils.isEmpty(list.getAirtightFinishTime()) ? "" : list.getAirtightFinishTime();
                smartViewHolder.text(R.id.tv_time, "气密完成时间  " + qiname);

                ImageView checkBox = smartViewHolder.itemView.findViewById(R.id.cb_material_aqjsjd);
                // The row image follows the item's check flag. That flag may have been set when
                // the page was loaded, if the item was already selected.
                checkBox.setImageDrawable(list.getCheck() ? getResources().getDrawable(R.drawable.icon_checked) : getResources().getDrawable(R.drawable.background_circle_ccccc));

                smartViewHolder.itemView.setOnClickListener(view -> {
                    // A click flips the item's flag and redraws this row's image directly, without
                    // notifying the adapter.
                    Boolean check = list.getCheck();
                    list.setCheck(!check);
                    checkBox.setImageDrawable(list.getCheck() ? getResources().getDrawable(R.drawable.icon_checked) : getResources().getDrawable(R.drawable.background_circle_ccccc));
                    if (list.getCheck()) {
                        // The page item itself is added, so its flag and the selection stay linked
                        // for this page.
                        listnew.add(list);
                    } else {
                        // Removal matches by project code, not by object, because restored entries
                        // came from the intent and are different objects from the page rows. Only
                        // the first match is removed.
                        for (int i1 = 0; i1 < listnew.size(); i1++) {
                            if (listnew.get(i1).getProCode().equals(list.getProCode())) {
                                listnew.remove(i1);
                                break;
                            }
                        }
                    }
                });
            }
        };
    }

    protected void getProList() {
        getProjectList();
    }

    private void getProjectList() {
        // The loading dialog is dismissed in both the error and the response callbacks.
        LoadingDialogUtil.show(this, "获取工程...");
        User user = HostApplication.getApplication().getCurrentUser();
        // The arguments sent are the user id, ecode and group level, the search text, and the page
        // number and page size as strings; every other argument is an empty string.
        Observable<PengjieProjectListResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).getPengjieProjectList(
                user.getId(),
                user.getEcode(),
                user.getGroupLevel(),
                tvAddressSearch.getText().toString(), // 搜索关键字
                "",
                "",
                PAGE_NUM + "", // 页码
                PAGE_SIZE + "", // 页面大小
                "",
                "");
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<PengjieProjectListResponse>() {
            @Override
            public void onHandleError(String message) {
                // Both indicators are finished because either a refresh or a load-more may have
                // started this request.
                mRefreshLayout.finishRefresh(); // 刷新
                mRefreshLayout.finishLoadMore(); // 加载更多
                LoadingDialogUtil.dismiss();
                Toast.makeText(PengjieProjectListActivity.this, "获取项目列表失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(PengjieProjectListResponse pengjieProjectListResponse) {
                mRefreshLayout.finishRefresh(); // 刷新
                mRefreshLayout.finishLoadMore(); // 加载更多
                // Only the code "00000" counts as success; any other code shows the server's msg.
                if ("00000".equals(pengjieProjectListResponse.getCode())) {
                    // success
                    list = pengjieProjectListResponse.getData().getList();
                    //重新打开这个界面的时候给listnew添加之前选中的数据,并且把选择的内容的check值变为true
                    if (!ListUtil.isEmpty(listnew)) {
                        // This runs on every successful page, load-more included, so rows on later
                        // pages are marked too. Rows are marked from the current selection.
                        for (PengjieProjectListResponse.Data.ListDTO listDTO : listnew) {
                            // Every selected code is checked against every row. For example, a
                            // selection {A, C} and a page [A, B, C] set the flag on A and C; B
                            // stays as the server sent it.
                            for (PengjieProjectListResponse.Data.ListDTO dto : list) {
                                if (dto.getProCode().equals(listDTO.getProCode())) {
                                    dto.setCheck(true);
                                }
                            }
                        }
                    }
                    // The page is handed to handleList only after the marking above is done.
                    handleList(pengjieProjectListResponse.getData().getList());

                } else {
                    Toast.makeText(PengjieProjectListActivity.this, pengjieProjectListResponse.getMsg(), Toast.LENGTH_LONG).show();
                }
                // This runs after both the success and the non-success code branches; the error
                // callback dismisses the dialog on its own.
                LoadingDialogUtil.dismiss();
            }
        });
    }

}
