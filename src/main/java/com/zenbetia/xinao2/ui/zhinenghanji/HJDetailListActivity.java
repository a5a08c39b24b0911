/*
 * Shows a paged list of welding machines and lets the user open the projects of a machine or
 * cancel a machine's project link. Paging, pull-to-refresh and event routing come from
 * HJPageListBaseActivity: requestProjects asks WeldingWorkService for a page, and the reply comes
 * back through the event bus into displayUi, which merges it into the adapter. The intent extra
 * "type" sets the behaviour for the whole screen: 0 opens HJProjectListActivity for a tapped
 * machine, any other value offers to cancel the link, and 1 also hides rows with an empty Pname.
 * The action button switches search mode, and isSearch tells displayUi to replace the list rather
 * than append to it.
 */
package com.zenbetia.xinao2.ui.zhinenghanji;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.adapter.HJListAdapter;
import com.zenbetia.xinao2.network.response.model.WeldingRecords.HJItemResponse;
import com.zenbetia.xinao2.network.response.model.WeldingRecords.HJListResponse;
import com.zenbetia.xinao2.service.WeldingWorkService;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;

import java.util.ArrayList;
import java.util.List;

//智能焊机列表界面
public class HJDetailListActivity extends HJSearchBaseActivity{
    /**
     * Rows as last merged by displayUi; it is fetched from the adapter on each reply and handed
     * back to it once the new page is added.
     */
    protected List<HJItemResponse> mRecordsModels;
    protected HJListAdapter hjListAdapter;
    /**
     * Screen mode from the "type" extra, 0 when absent; the adapter receives it, and displayUi and
     * both click handlers branch on it.
     */
    protected int type;
    /**
     * Set when the action button starts a search and cleared by every paged request, so displayUi
     * clears old rows for a search reply even when pageNum is past 1.
     */
    protected boolean isSearch = false;

    @Override
    public void onBackPressed() {
            backButtonClick(0);

    }

    @Override
    protected void initData() {
        super.initData();
        // type must be read before the adapter is built because the adapter receives it, and the
        // adapter must exist before initUi attaches it to lvProjects.
        type = getIntent().getIntExtra("type",0);
        hjListAdapter = new HJListAdapter(this,type,new MyProjectItemClick());
        EventBusUtil.register(this);
    }

    @Override
    protected void initUi() {
        super.initUi();
        etSearchName.setHint("请输入焊机编号");
        lvProjects.setAdapter(hjListAdapter);
    }

    @Override
    public void onBackButtonClicked(View view) {

        backButtonClick(0);
    }
    @Override
    public void onActionButtonClicked(View view) {
        super.onActionButtonClicked(view);
        // This screen passes 0 to the search helpers, and HJProjectListActivity passes 1.
        setSearchLayoutVisible(0);
        //切换模式
        if (getActionName().equals("查询")) {
            setActionName("完成");
        } else {
            // Example: after pages 1 to 3 have loaded, pageNum is past 1, yet because this flag is
            // set the search reply still replaces every row.
            isSearch = true;
            setActionName("查询");

            pageNum = 1;
            LoadingDialogUtil.show(this, R.string.loading_dialog);
            // The request matches requestProjects, except that it writes the page size as 15, the
            // same as PAGE_SIZE, and always asks for page 1.
            WeldingWorkService.getInstance().getHJList(String.valueOf(15), String.valueOf(pageNum), "1", user.getGroupCode(), user.getGroupLevel(),getSearchParameter(0),0,1);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_hanji_list;
    }

    @Override
    protected String getTitleString() {
        return getString(R.string.zhineng_hanji_title_hanji_list);
    }

    @Override
    protected String getActionString() {
        return getString(R.string.zhineng_hanji_action_query);
    }

    @Override
    protected void requestProjects(int pageNo, int pageSize) {
        LoadingDialogUtil.show(this, R.string.loading_dialog);
        // A normal page load clears the search flag so that later pages append.
        isSearch = false;
        WeldingWorkService.getInstance().getHJList(String.valueOf(pageSize), String.valueOf(pageNo), "1", user.getGroupCode(), user.getGroupLevel(), getSearchParameter(0),0,1);
    }

    @Override
    protected void displayUi(ResponseEvent event) {
        HJListResponse  hjListResponse = (HJListResponse) event.getData();
        List<HJItemResponse> records = hjListResponse.getRecords();
        mRecordsModels = hjListAdapter.getDataList();
        // A non-empty reply replaces the rows on page 1 or after a search and is appended
        // otherwise, then pageNum advances. Example: with pageNum 2 and 15 records arriving, they
        // are appended and pageNum becomes 3.
        if (!ListUtil.isEmpty(records)) {// 有数据
            mRecordsModels = ListUtil.getSafeList(mRecordsModels);
            if (1 == pageNum||isSearch) {
                mRecordsModels.clear();
            }
            pageNum++;
            mRecordsModels.addAll(records);
            // For type 1, only rows with a non-empty Pname are shown, but mRecordsModels keeps
            // every row. The next page is therefore added to the full list, and the filter runs
            // over all rows again.
            if(type==1){
                List<HJItemResponse> filteredRecords =  new ArrayList<HJItemResponse>();
                for(HJItemResponse item :mRecordsModels){
                    if(!TextUtils.isEmpty(item.getPname())){
                        filteredRecords.add(item);
                    }
                }
                hjListAdapter.setDataList(filteredRecords);
            }else{
                hjListAdapter.setDataList(mRecordsModels);
            }

        } else {// 下拉、上拉没有数据
            // An empty reply empties the list only on page 1. On later pages the existing rows
            // stay and only the toast appears.
            if (1 == pageNum) {
                mRecordsModels.clear();
                hjListAdapter.setDataList(mRecordsModels);
            }
            ToastUtil.showLong(this, "没有更多记录了");
        }

        // Ends whichever gesture is active: the header refresh if it is running, otherwise
        // load-more.
        if(refresh.isHeaderRefreshing()){
            refresh.refreshComplete();
        }else{
            refresh.loadMoreComplete();
        }

        LoadingDialogUtil.dismiss();
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The position indexes the adapter's current list, which under type 1 is the
                // filtered list.
                final String gid = hjListAdapter.getDataList().get(position).getGid();
                final String code = hjListAdapter.getDataList().get(position).getCode();
                // For type 0, an open search panel is hidden and the action is relabelled before
                // the project list opens with this machine's gid, code and type.
                if(type==0){
                    if(a_ll_hj_search.getVisibility() == View.VISIBLE) {
                        a_ll_hj_search.setVisibility(View.GONE);
                        setActionName("完成");
                    }

                    Intent intent = new Intent();
                    intent.putExtra("gid", gid);
                    intent.putExtra("code", code);
                    intent.putExtra("type", type);
                    intent.setClass(HJDetailListActivity.this, HJProjectListActivity.class);
                    startActivity(intent);

                }else{

                    // For other types, the unbind request is sent only when the dialog callback
                    // reports false. Its reply arrives as UnBindResponseEvent, and the base class
                    // reloads page 1 when it succeeds.
                    HJDetailListActivity.this.showMyDialog(HJDetailListActivity.this, "", "确定取消此焊机关联的项目", new CustomAlertDialog.OnCustomDialogListener() {

                        @Override
                        public void back(boolean result) {
                            if(!result){
                                LoadingDialogUtil.show(HJDetailListActivity.this, R.string.loading_dialog);
                                WeldingWorkService.getInstance().unbindHjAndPro(gid,"-1");
                            }
                        }
                    });
                }

            }
        };
        return onItemClickListener;
    }




    // 项目列表项击事件
    public class MyProjectItemClick implements onProjectItemClick {

        /**
         * This is the adapter-side tap handler given to HJListAdapter in initData. Unlike the list
         * listener, it leaves the search panel as it is and only relabels the action. For types
         * other than 0 it does nothing.
         */
        @Override
        public void onItemClick(final int position) {
            final String gid = hjListAdapter.getDataList().get(position).getGid();
            final String code = hjListAdapter.getDataList().get(position).getCode();
            if(type==0){
                if(a_ll_hj_search.getVisibility() == View.VISIBLE) {
                    setActionName("完成");
                }

                Intent intent = new Intent();
                intent.putExtra("gid", gid);
                intent.putExtra("code", code);
                intent.putExtra("type", type);
                intent.setClass(HJDetailListActivity.this, HJProjectListActivity.class);
                startActivity(intent);

            }
        }

        @Override
        public void onItemDelete(final int position) {
            // Runs the same confirm-then-unbind flow as the list listener for non-zero types, but
            // here it is offered whatever the type.
            final String gid = hjListAdapter.getDataList().get(position).getGid();
            HJDetailListActivity.this.showMyDialog(HJDetailListActivity.this, "", "确定取消此焊机关联的项目", new CustomAlertDialog.OnCustomDialogListener() {

                @Override
                public void back(boolean result) {
                    if(!result){
                        LoadingDialogUtil.show(HJDetailListActivity.this, R.string.loading_dialog);
                        WeldingWorkService.getInstance().unbindHjAndPro(gid, "-1");
                    }
                }
            });
        }


    }

    /**
     * The adapter uses this contract to report row taps and delete requests by their position in
     * its data list.
     */
    public interface onProjectItemClick{
        public void onItemClick(int position);

        public void onItemDelete(int position);
    }

}
