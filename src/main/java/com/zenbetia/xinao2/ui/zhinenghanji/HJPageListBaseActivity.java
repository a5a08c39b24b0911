/*
 * Base class for the paged welding-machine list screens. It finds the list, refresh layout and
 * header and footer views, turns pull-down into a page-1 reload and pull-up into the next page,
 * and routes every load through getProjectList to the subclass's requestProjects. Replies arrive
 * as event-bus events: list events go to the subclass's displayUi, while bind and unbind replies
 * end in a toast here. pageNum is shared with subclasses, which read and change it; onResume
 * resets it to 1 and reloads unless isSearchAdvance asks to skip one resume.
 */
package com.zenbetia.xinao2.ui.zhinenghanji;

import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.ClassicRefreshView;
import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.request.SearchProjectParameter;
import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao2.MainApplication;
import com.zenbetia.xinao2.event.network.ResposeEventStatus;

/**
 * 带有分页功能的工程列表Activity父类
 *
 */
public abstract class HJPageListBaseActivity extends HJTitleBasActivity {
    /**
     * Number of rows asked for in every request that goes through getProjectList.
     */
    public static final int PAGE_SIZE = 15;

    protected ListView lvProjects;
    protected CanRefreshLayout refresh;
    protected ClassicRefreshView header;
    protected ClassicRefreshView footer;

    protected SearchProjectParameter searchParameter;

    /**
     * The 1-based page to request next. Pull-up raises it before requesting, and pull-down, resume
     * and a successful bind or unbind reset it to 1.
     */
    protected int pageNum = 1;
    protected boolean isFirstLoad = true;
    /**
     * One-shot flag: while it is true, the next onResume clears it and keeps the current rows
     * instead of reloading.
     */
    protected boolean isSearchAdvance=false;
    protected User user;


    @Override
    protected void onResume() {
        super.onResume();
        //重置分页数据
        if(!isSearchAdvance){
            // Each return to the screen restarts from page 1 and leaves search mode by turning the
            // 完成 label back into 查询.
            pageNum = 1;
            getProjectList();
            if(getActionName().equals("完成")){
                setActionName("查询");
            }
        }else{
            // The skip covers only this resume; the next one reloads again.
            isSearchAdvance=false;
        }

    }

    @Override
    protected void initData() {
        super.initData();
        // user must be set before any request, because subclasses send its group code and level
        // with each list request.
        user = MainApplication.getApplication().getCurrentUser();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so that no response event is delivered while the
        // screen is being torn down.
        EventBusUtil.unregister(this);

        super.onDestroy();
    }

    @Override
    protected void initUi() {
        super.initUi();
        // Registers for response events before any request can be sent from the refresh listeners
        // or onResume.
        EventBusUtil.register(this);
        lvProjects = (ListView) findView(R.id.can_content_view);
        lvProjects.setDivider(null);

        refresh = (CanRefreshLayout) findView(R.id.refresh);
        header = (ClassicRefreshView) findView(R.id.can_refresh_header);
        footer = (ClassicRefreshView) findView(R.id.can_refresh_footer);

        // The subclass builds its listener here, while super.initUi runs, so any state the
        // listener uses must already exist.
        lvProjects.setOnItemClickListener(getOnItemClickListener());
        /*上拉*/
        refresh.setOnLoadMoreListener(new CanRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raises the page before requesting, so a load-more after page 1 asks for page 2.
                // The subclass's displayUi ends the gesture.
                pageNum++;
                getProjectList();

            }

        });
        /*下拉刷新*/
        refresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                pageNum = 1;
                //加载数据
                getProjectList();


            }
        });
        // Applies the header and footer labels and a 1000 ms rebound animation once the listeners
        // are attached.
        initHeaderAndFooter();
    }

    public void initHeaderAndFooter() {

        //释放刷新
        header.setReleaseStr("松开刷新");
        //刷新完成
        header.setCompleteStr("刷新完成");
        //正在获取信息
        header.setRefreshingStr("正在获取信息");
        //下拉刷新
        header.setPullStr("下拉");

        //释放加载
        footer.setReleaseStr("松开加载");
        //加载完成
        footer.setCompleteStr("加载完成");
        //正在获取信息
        footer.setRefreshingStr("正在获取信息");
        //上拉
        footer.setPullStr("上拉");

        //回弹动画时间1秒
        refresh.setDuration(1000);

    }

    /**
     * 获取工程列表，公用的方法，子类中重写requestProjects方法，加载服务器数据
     */
    protected void getProjectList() {

        // Every load goes through here with the current pageNum and the fixed PAGE_SIZE.
        requestProjects(pageNum, PAGE_SIZE);
    }

    public void onEventMainThread(ResponseEvent event) {
        // Both list events go to displayUi, which casts the payload to the response type its own
        // screen expects.
        switch (event.getId()) {
            case ResposeEventStatus.GetHJListResponseEvent:
                displayUi(event);
                break;
            case ResposeEventStatus.GetHJProListResponseEvent:
                displayUi(event);
                break;
            case ResposeEventStatus.BindResponseEvent:
                showToast("关联", event);
                break;
            case ResposeEventStatus.UnBindResponseEvent:
                showToastDelete("取消关联", event);
                break;
            default:
                break;

        }

    }
    private void showToastDelete(String msg, ResponseEvent event) {
        AServerResponse aServerResponse = (AServerResponse) event.getData();
        // A successful unlink reloads from page 1 so that the list reflects the change. The toast
        // reports 成功 or 失败 in either case.
        if (aServerResponse.isSuccess()) {
            pageNum = 1;

            getProjectList();

        }
        Toast.makeText(getApplicationContext(), msg + (aServerResponse.isSuccess() ? "成功" : "失败"), Toast.LENGTH_SHORT).show();
    }


    private void showToast(String msg, ResponseEvent event) {
        // A bind reply closes the loading dialog; on success it only resets pageNum to 1 without
        // reloading, so the next load starts from the first page.
        LoadingDialogUtil.dismiss();
        AServerResponse aServerResponse = (AServerResponse) event.getData();
        if (aServerResponse.isSuccess()) {
            pageNum = 1;

        }
        Toast.makeText(getApplicationContext(), msg + (aServerResponse.isSuccess() ? "成功" : "失败"), Toast.LENGTH_SHORT).show();
    }

    /**
     * The subclasses here also use displayUi to end the refresh gesture and dismiss the loading
     * dialog.
     */
    protected abstract void displayUi(ResponseEvent event);

    protected abstract void requestProjects(int pageNo, int pageSize);

    protected abstract AdapterView.OnItemClickListener getOnItemClickListener();
}
