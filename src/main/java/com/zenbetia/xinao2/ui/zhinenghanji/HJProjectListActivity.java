/*
 * Lists the projects for one welding machine and lets the user link the machine to a tapped
 * project. Paging and event routing come from HJPageListBaseActivity: requestProjects fetches a
 * page through WeldingWorkService using the machine code received as "code". displayUi drops rows
 * already linked to this machine's gid and merges the rest into the adapter. Tapping a row asks
 * for confirmation, sends the bind request and closes the screen; the base class's event handler
 * deals with the bind reply.
 */
package com.zenbetia.xinao2.ui.zhinenghanji;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao2.adapter.HJProListAdapter;
import com.zenbetia.xinao2.network.response.model.WeldingRecords.HJProItemReponse;
import com.zenbetia.xinao2.network.response.model.WeldingRecords.HJProListResponse;
import com.zenbetia.xinao2.service.WeldingWorkService;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 焊机关联项目列表界面
 *
 */

public class HJProjectListActivity extends HJSearchBaseActivity {
    /**
     * The machine identifier from the "gid" extra. It is compared with each row's hjid to find
     * linked rows and is sent as the machine side of a bind.
     */
    protected String gid;
    /**
     * Holds the "code" extra rather than any row's hjid; it is the machine key sent with each page
     * request.
     */
    protected String hjid;
    protected List<HJProItemReponse> recordModels;
    protected HJProListAdapter hjProListAdapter;
    protected int type;

    @Override
    protected void initData() {
        super.initData();
        hjid = getIntent().getStringExtra("code");
        type = getIntent().getIntExtra("type", 0);
        gid = getIntent().getStringExtra("gid");
        hjProListAdapter = new HJProListAdapter(this);
    }

    @Override
    protected void initUi() {
        super.initUi();
        tv_action.setVisibility(View.GONE);
        etSearchName.setHint("请输入项目名称");
        lvProjects.setAdapter(hjProListAdapter);
    }

    @Override
    public void onBackPressed() {
            // Both back paths pass 1, the value this screen uses for the search helpers, and the
            // backButtonClick override then finishes the screen.
            backButtonClick(1);

    }
    @Override
    public void onBackButtonClicked(View view) {
        backButtonClick(1);
    }

    @Override
    public void onActionButtonClicked(View view) {
        super.onActionButtonClicked(view);
        // The first press shows the search panel and relabels the button to 完成. The second press
        // clears mapAdvanceSearch, restores 查询 and reloads page 1 with the current search text.
        setSearchLayoutVisible(1);
        //切换模式
        if (getActionName().equals("查询")) {
            setActionName("完成");
        } else {
            mapAdvanceSearch=null;
            setActionName("查询");
            pageNum = 1;
            requestProjects(pageNum, PAGE_SIZE);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_hanji_list;
    }

    @Override
    protected String getTitleString() {
        return "智能焊机-关联项目";
    }

    @Override
    protected String getActionString() {
        return getString(R.string.zhineng_hanji_action_query);
    }

    @Override
    protected void requestProjects(int pageNo, int pageSize) {
        LoadingDialogUtil.show(this, R.string.loading_dialog);
        // Passes 1 to getSearchParameter, where the machine list passes 0.
        WeldingWorkService.getInstance().getHJProjectList(String.valueOf(pageSize), String.valueOf(pageNo), hjid, getSearchParameter(1));
    }

    @Override
    protected void backButtonClick(int type) {
        // Calls the base handling first, then closes the screen, whichever back path was used.
        super.backButtonClick(type);
        finish();
    }

    @Override
    protected void displayUi(ResponseEvent event) {

        HJProListResponse hjListResponse = (HJProListResponse) event.getData();
        List<HJProItemReponse> records = hjListResponse.getRecords();
        List<HJProItemReponse> notBinds = new ArrayList<HJProItemReponse>();
        List<HJProItemReponse> binds = new ArrayList<HJProItemReponse>();

        //将已经关联的和未关联的区分开。
        if(records!=null){
            for(HJProItemReponse item :records){
                // A row counts as linked only when its hjid is non-null, non-empty and equal to
                // gid. Example with gid G1: an hjid of G1 is linked and hidden, while null, "" or
                // G2 is shown.
                if(item.getHjid()!=null&&!item.getHjid().equals("")&&item.getHjid().equals(gid)){
                        binds.add(item);
                }else{
                        notBinds.add(item);
                    }
                }

        }
        recordModels = hjProListAdapter.getDataList();
        // Unlike the machine list, pageNum is not advanced here, because the base load-more raises
        // it before each request. Page 1 replaces the rows and later pages append.
        if (!ListUtil.isEmpty(notBinds)) {// 有数据
            recordModels = ListUtil.getSafeList(recordModels);
            if (1 == pageNum) {
                recordModels.clear();
            }
            recordModels.addAll(notBinds);
            hjProListAdapter.setDataList(recordModels);

        } else {// 下拉、上拉没有数据
            // The toast appears whenever no unlinked rows remain, so a page holding only linked
            // rows also counts as empty. Only on page 1 is the list cleared.
            Toast.makeText(getApplicationContext(), getString(R.string.no_more_records), Toast.LENGTH_SHORT).show();
            if (1 == pageNum) {
                recordModels.clear();
                hjProListAdapter.setDataList(recordModels);
            }
        }
        LoadingDialogUtil.dismiss();
        if(refresh.isHeaderRefreshing()){
            refresh.refreshComplete();
        }else{
            refresh.loadMoreComplete();
        }
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,final int position, long id) {
                // The tapped project's gid becomes the project side of the bind.
                final String proGid = hjProListAdapter.getDataList().get(position).getGid();
                HJProjectListActivity.this.showMyDialog(HJProjectListActivity.this,"","确定将该焊机关联到此项目",new CustomAlertDialog.OnCustomDialogListener() {

                    @Override
                    public void back(boolean result) {
                        if(!result){
                            LoadingDialogUtil.show(HJProjectListActivity.this, R.string.loading_dialog);
                            // The bind is sent only when the dialog callback reports false, and
                            // the screen finishes right after sending, without waiting for the
                            // reply.
                            WeldingWorkService.getInstance().bindHjAndPro(gid,proGid);
                            HJProjectListActivity.this.finish();
                        }
                    }
                });
            }
        };
        return onItemClickListener;
    }


}
