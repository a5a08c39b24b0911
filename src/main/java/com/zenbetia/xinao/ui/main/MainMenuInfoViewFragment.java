/*
 * Builds a home tab with a five-column grid of the user's menu shortcuts, two message badges and a
 * list of projects or construction updates. The user's group level, read once at creation, sets
 * isbig, and isbig decides which endpoints fill the list, which fields each row reads and what the
 * map button does. Each network call's subscriber writes straight into views, and the list calls
 * also end the pull-to-refresh. Event-bus messages can replace the menu, refresh the badges or
 * open a camera list for the project chosen by tapping a row's camera icon. The menu list appMenus
 * is shared by the menu fetch, the event handler and MyAdapter, which treats its last, appended
 * entry as a "more" button.
 */
package com.zenbetia.xinao.ui.main;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.AppMenu;
import com.zenbetia.xinao.network.response.CountByUserBean;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.service.LiveCameraService;
import com.zenbetia.xinao.ui.livecamera.CameraSelectListActivity;
import com.zenbetia.xinao.ui.main.response.HomeProBean;
import com.zenbetia.xinao.ui.main.response.ListGroupBean;
import com.zenbetia.xinao.ui.main.response.MyMenuBean;
import com.zenbetia.xinao.ui.map.DongTaiMapActivity;
import com.zenbetia.xinao.ui.map.LocationUtils;
import com.zenbetia.xinao.ui.map.MapAllActivity;
import com.zenbetia.xinao.ui.myProject.MyProjectDetailInfoActivity;
import com.zenbetia.xinao.ui.myProject.MyProjectScreenActivity;
import com.zenbetia.xinao.ui.notification.NotificationCenterActivity;
import com.zenbetia.xinao.util.DynamicTimeFormat;
import com.zenbetia.xinao.util.IntentUtils;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.LogUtils;
import com.zenbetia.xinao2.ui.common.AreaSelectActivity;
import com.zenbetia.xinao2.ui.util.AesUtil;
import com.zenbetia.xinao2.ui.util.DistanceUtil;
import com.zenbetia.xinao2.ui.util.SharePrefrenceUtil;
import com.ralrovel.sop.position.service.PositionService;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.shizhefei.fragment.LazyFragment;
import com.zhuge.analysis.stat.ZhugeSDK;
import com.melvelin.ecity.android.applibrary.MyApplication;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

import rx.Observable;

//主页-资讯
public class MainMenuInfoViewFragment extends LazyFragment implements View.OnClickListener {

    /**
     * Grid of menu shortcuts; it is hidden whenever the menu list is empty.
     */
    private RecyclerView recycle1;
    /**
     * Empty-state view, shown when a successful list response has no items.
     */
    private LinearLayout linKlist;
    private LinearLayout lin_dongtai;
    private LinearLayout lin_onesearch;
    private TextView projectcount;
    private TextView dangercount;
    private LinearLayout lin_count;
    private EditText et1;
    private ImageView ivKmenu;
    /**
     * Placeholder shown in place of the grid when the menu list is empty.
     */
    private LinearLayout linKmenu;
    private MyAdapter myAdapter;
    private MyAdapter2 myAdapter2;
    private TextView newmsgCount;
    private TextView dbmsgCount;
    /**
     * Set through setMenus and read only once, in init, to build scene, so menus passed in after
     * the view is created do not change which actions menu taps run.
     */
    private List<AppMenu> menus;
    private User user;
    /**
     * True only for group levels "1" and "2"; it chooses the list source, the list title, which
     * row fields are shown and what the map button does.
     */
    private boolean isbig = false;
    protected ClassicsHeader refreshLayout_header;
    protected ClassicsHeader mClassicsHeader;
    protected RefreshLayout mRefreshLayout;
    protected Drawable mDrawableProgress;//下拉刷新动画
    /**
     * Backs MyAdapter and ends with an extra blank AppMenu that MyAdapter shows as "more"; both
     * the menu fetch and the menu event append it only when the list is non-empty.
     */
    private List<AppMenu> appMenus;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_tabmain_info_view);
        // Paired with the unregister in onDestroyViewLazy, so event handling stays active only
        // while this view exists.
        EventBusUtil.register(this);
        // The user and its group level are dereferenced with no null check, so both must be set
        // before this tab is created; every request below reads this user.
        user = HostApplication.getApplication().getCurrentUser();
        String groupLevel = user.getGroupLevel();
        //级别1或2显示项目动态
        if (groupLevel.equals("1") || groupLevel.equals("2")) {
            isbig = true;
        }
        init();
    }

    @Override
    protected void onDestroyViewLazy() {
        EventBusUtil.unregister(this);
        super.onDestroyViewLazy();
    }

    private void init() {
        // Taken from menus as they stand now; menu clicks match against this list.
        scene = DataServer.getScene(menus);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout_header = (ClassicsHeader) findViewById(R.id.refreshLayout_header);
        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        // Random offset from 0 up to, but not including, seven days in milliseconds, so the
        // header's first "last updated" time falls somewhere in the past week.
        int delta = new Random().nextInt(7 * 24 * 60 * 60 * 1000);
        // Only pull-down refresh is used; the load-more callback below just closes any open
        // indicator.
        mRefreshLayout.setEnableLoadMore(false);
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis() - delta));
        //刷新的hearder
        mClassicsHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        mClassicsHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));
        mDrawableProgress = ((ImageView) mClassicsHeader.findViewById(ClassicsHeader.ID_IMAGE_PROGRESS)).getDrawable();
        // When the header's progress image is layered, only its first layer is kept.
        if (mDrawableProgress instanceof LayerDrawable) {
            mDrawableProgress = ((LayerDrawable) mDrawableProgress).getDrawable(0);
        }

        recycle1 = (RecyclerView) findViewById(R.id.recycle1);
        RecyclerView recycle2 = (RecyclerView) findViewById(R.id.recycle2);
        RelativeLayout newmsg = (RelativeLayout) findViewById(R.id.re_newmsg);

        TextView listName = (TextView) findViewById(R.id.list_name);
        listName.setText(isbig ? "项目动态" : "今日动态");

        et1 = (EditText) findViewById(R.id.et1);
        ivKmenu = (ImageView) findViewById(R.id.iv_kmenu);
        lin_dongtai = (LinearLayout) findViewById(R.id.lin_dongtai);
        linKlist = (LinearLayout) findViewById(R.id.lin_klist);
        linKmenu = (LinearLayout) findViewById(R.id.lin_kmenu);
        lin_onesearch = (LinearLayout) findViewById(R.id.lin_onesearch);
        lin_count = (LinearLayout) findViewById(R.id.lin_count);

        // Project-level users see neither the construction-update block nor the totals line.
        lin_dongtai.setVisibility(isbig ? View.GONE : View.VISIBLE);
        lin_count.setVisibility(isbig ? View.GONE : View.VISIBLE);
        projectcount = (TextView) findViewById(R.id.tv_projectcount);
        dangercount = (TextView) findViewById(R.id.tv_dangercount);
        RelativeLayout reWeb = (RelativeLayout) findViewById(R.id.re_web);
        LinearLayout gaojisousuo = (LinearLayout) findViewById(R.id.gaojisousuo);
        dbmsgCount = (TextView) findViewById(R.id.dbmsg_count);
        newmsgCount = (TextView) findViewById(R.id.newmsg_count);
        ImageView map = (ImageView) findViewById(R.id.map);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);
        recycle2.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycle1.setLayoutManager(gridLayoutManager);
        myAdapter = new MyAdapter();
        recycle1.setAdapter(myAdapter);
        myAdapter2 = new MyAdapter2();
        recycle2.setAdapter(myAdapter2);

        // Every one of these clicks is routed through onClick's switch on view id.
        newmsg.setOnClickListener(this);
        reWeb.setOnClickListener(this);
        map.setOnClickListener(this);
        gaojisousuo.setOnClickListener(this);
        ivKmenu.setOnClickListener(this);

        getMsgCountByUser();
        getMsgByUser();
        //非项目动态身份  接口  getdongtaitotal  getMsgByUser  getDongTaiList
        if (!isbig) {
            getdongtaitotal();
            getMsgCountByUser();
            getMsgByUser();

        }
        //动态菜单
        getMyMenu();
        if (isbig) {
            getHomePro();
        } else {
            getDongTaiList();
        }

        // Pressing the keyboard action in the search box opens the project screen with the typed
        // text.
        et1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only action id 4, or a key event with key code 66, starts a search; anything
                // else returns false so the field handles it normally.
                if (actionId != 4 && (event == null || event.getKeyCode() != 66)) {
                    return false;
                }
                // The key-down half of a key press is consumed without launching, so one press
                // starts the screen once, on key-up.
                if (event != null && event.getAction() != KeyEvent.ACTION_UP) {
                    return true;
                }
                Intent intent = new Intent(MyApplication.getApplication().getApplicationContext(), MyProjectScreenActivity.class);
                intent.putExtra("INTENT_KEY_FROM", 0);
                // The trimmed query is passed as "homepage", and the box is cleared before the
                // screen starts.
                intent.putExtra("homepage", et1.getText().toString().trim());

                et1.setText("");
                startActivity(intent);
                return true;
            }

        });
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (mRefreshLayout.isRefreshing())
                    mRefreshLayout.finishRefresh();
                if (mRefreshLayout.isLoading())
                    mRefreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //个人待办相关接口
                getMsgCountByUser();
                getMsgByUser();
                if (isbig) {
                    getHomePro();
                } else {
                    //动态
                    getdongtaitotal();
                    getDongTaiList();
                }

            }
        });


    }

    /**
     * 施工动态信息列表 item_dongtailist
     */
    private void getDongTaiList() {
        // Empty strings are sent when no last location is known; note that log holds the
        // longitude.
        String log = "";
        String lat = "";
        Location location = PositionService.getLastLocation();
        if (null != location) {
            log = location.getLongitude() + "";
            lat = location.getLatitude() + "";
        }

        // Latitude is passed before longitude in this request.
        Observable<HomeProBean> o = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).getDongTaiList(user.getId(), user.getEcode(), user.getGroupLevel(), lat, log);
        ObservableDecorator.decorate(o).subscribe(new SimpleSubscriber<HomeProBean>() {
            @Override
            public void onHandleError(String errorInfo) {
                LogUtils.e("TAG", "获取施工动态总计数失败");
                // On failure only the refresh indicator is closed; the list keeps its previous
                // rows.
                if (mRefreshLayout.isRefreshing())
                    mRefreshLayout.finishRefresh();
            }

            @Override
            public void onNext(HomeProBean response) {
                // Rows change only for code "00000"; any other code leaves the list as it was but
                // still ends the refresh below.
                if (response.getCode().equals("00000")) {

                    List<HomeProBean.DataDTO> dataDTOList = response.getData();
                    // Replaces all rows; an empty or null list shows linKlist instead.
                    myAdapter2.setNewData(dataDTOList);
                    myAdapter2.notifyDataSetChanged();
                    if (ListUtil.isEmpty(dataDTOList)) {
                        linKlist.setVisibility(View.VISIBLE);
                    } else {
                        linKlist.setVisibility(View.GONE);
                    }
                }
                if (mRefreshLayout.isRefreshing())
                    mRefreshLayout.finishRefresh();
                if (mRefreshLayout.isLoading())
                    mRefreshLayout.finishLoadMore();
            }
        });
    }


    /**
     * 附近项目 item_dongtailist
     */
    private void getHomePro() {
        String log = "";
        String lat = "";
        Location location = PositionService.getLastLocation();
        if (null != location) {
            log = location.getLongitude() + "";
            lat = location.getLatitude() + "";
        }

        // Same flow as getDongTaiList, but the rows are also kept in dataPro for the map button.
        Observable<HomeProBean> o = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).getHomePro(user.getId(), user.getEcode(), user.getGroupLevel(), lat, log);
        ObservableDecorator.decorate(o).subscribe(new SimpleSubscriber<HomeProBean>() {
            @Override
            public void onHandleError(String errorInfo) {
                LogUtils.e("TAG", "获取项目列表");
                if (mRefreshLayout.isRefreshing())
                    mRefreshLayout.finishRefresh();
            }

            @Override
            public void onNext(HomeProBean response) {
                if (response.getCode().equals("00000")) {

                    dataPro = response.getData();
                    myAdapter2.setNewData(dataPro);
                    myAdapter2.notifyDataSetChanged();
                    if (ListUtil.isEmpty(dataPro)) {
                        linKlist.setVisibility(View.VISIBLE);
                    } else {
                        linKlist.setVisibility(View.GONE);
                    }
                }
                if (mRefreshLayout.isRefreshing())
                    mRefreshLayout.finishRefresh();
                if (mRefreshLayout.isLoading())
                    mRefreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Null until getHomePro first succeeds; the map click does nothing while this list is empty.
     */
    private List<HomeProBean.DataDTO> dataPro;

    /**
     * 处理事件总线消息
     */
    public void onEventMainThread(ResponseEvent event) {
        // Runs for each ResponseEvent posted to the event bus while this fragment is registered;
        // ids it does not handle are ignored.
        switch (event.getId()) {
            //项目绑定的摄像头
            case ResponseEventStatus.LIVE_CAMERA_GET_BOUND_CAMERAS:
                // Failed camera lookups are ignored.
                if (!event.isOK()) {
                } else {
                    final Intent intentW = new Intent(getActivity(), CameraSelectListActivity.class);
                    // The event data is handed on as a string, together with the user's group code
                    // and id.
                    intentW.putExtra("playback_meta_data", event.getData().toString());
                    Map<String, String> requestData = new HashMap<String, String>();
                    requestData.put("groupCode", user.getGroupCode());
                    requestData.put("groupid", user.getGroupId());
                    // The project comes from the last camera-icon tap in MyAdapter2; if no icon
                    // has been tapped yet, nothing opens.
                    if (project != null) {
                        requestData.put("proid", project.getId());
                        requestData.put("state", "0");
                        intentW.putExtra("request_map", (Serializable) requestData);
                        startActivity(intentW);
                        return;
                    }

                }
                break;

            //菜单列表
            case 10300000:
                // The event data is cast unchecked to a menu list.
                List<AppMenu> Menus = (List<AppMenu>) event.getData();

                // The list is filled in place and then passed to the adapter again.
                if (appMenus == null) {
                    appMenus = new ArrayList<AppMenu>();
                }
                appMenus.clear();
                appMenus.addAll(Menus);

                linKmenu.setVisibility(ListUtil.isEmpty(appMenus) ? View.VISIBLE : View.GONE);
                recycle1.setVisibility(ListUtil.isEmpty(appMenus) ? View.GONE : View.VISIBLE);
                if (!ListUtil.isEmpty(appMenus)) {
                    // For example, three menus become four entries, and the fourth is drawn as
                    // "more".
                    appMenus.add(new AppMenu());
                    myAdapter.setNewData(appMenus);
                }
                break;

            //刷新消息数
            case 10300001:
                // Badge refresh only happens for users who are not project-level.
                if (!isbig) {
                    getMsgCountByUser();
                    getMsgByUser();
                }
                break;
            default:
                break;
        }
    }

    private Project project;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //新闻通知
            case R.id.re_newmsg:
                IntentUtils.getIntance().intent(getActivity(), NotificationCenterActivity.class, null);
                break;
            //地图搜索
            case R.id.map:
                // Project-level users open the map with the projects already loaded; others first
                // fetch group data in getListGroup.
                if (isbig) {
                    if (!ListUtil.isEmpty(dataPro)) {
                        Intent intent = new Intent(getActivity(), DongTaiMapActivity.class);
                        intent.putExtra("type", "2");
                        intent.putExtra("dataPro", (Serializable) dataPro);
                        startActivity(intent);
                    }
                } else {
                    getListGroup();
                }
                break;
            case R.id.re_web:
                ((MainActivity) getActivity()).sliding(3);
                break;
            //高级搜索
            case R.id.gaojisousuo:
                // Groups whose code starts with "1-2" go to area selection with INTENTKEY 3; every
                // other group goes to the project screen with the current search text, which is
                // then cleared.
                if (user.getGroupCode().startsWith("1-2")) {
                    Intent intent = new Intent();
                    intent.setClass(MyApplication.getApplication().getApplicationContext(), AreaSelectActivity.class);
                    intent.putExtra("INTENTKEY", 3);
                    startActivity(intent);
                } else {
                    int from = 0;
                    Intent intent = new Intent(MyApplication.getApplication().getApplicationContext(), MyProjectScreenActivity.class);
                    intent.putExtra("INTENT_KEY_FROM", from);
                    intent.putExtra("type", "0");
                    intent.putExtra("homepage", et1.getText().toString().trim());
                    et1.setText("");
                    startActivity(intent);
                }


                break;
            //动态菜单
            case R.id.iv_kmenu:
                ((MainActivity) getActivity()).sliding(1);
                break;
            default:
                break;
        }

    }

    public void getListGroup() {
        // The loading dialog is dismissed in both the error and the success callback.
        LoadingDialogUtil.show(getActivity(), "正在加载");
        String log = "";
        String lat = "";
        // Location here comes from LocationUtils, not from PositionService as in the list
        // requests.
        Location location = LocationUtils.getInstance(getActivity()).showLocation();
        if (null != location) {
            log = location.getLongitude() + "";
            lat = location.getLatitude() + "";
        }

        Observable<ListGroupBean> listProjects = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).getListGroup(user.getId(), user.getEcode(), user.getGroupLevel(), lat, log);
        ObservableDecorator.decorate(listProjects).subscribe(new SimpleSubscriber<ListGroupBean>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                LogUtils.e("TAG", "获取施工动态列表失败:" + errorInfo);
            }

            @Override
            public void onNext(ListGroupBean response) {
                LoadingDialogUtil.dismiss();
                // Only code "00000" opens the map; any other code just closes the dialog.
                if (response.getCode().equals("00000")) {

                    List<ListGroupBean.DataDTO> dataList = response.getData();
                    Intent intent = new Intent(getActivity(), MapAllActivity.class);
                    intent.putExtra("data", (Serializable) dataList);
                    startActivity(intent);
                }
            }
        });


    }

    /**
     * Uses Constants.BASEURL, not the BASEURL_NEW host of the list requests.
     */
    public void getMsgCountByUser() {
        Observable<CountByUserBean> o = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).getMsgCountByUser(user.getId());
        ObservableDecorator.decorate(o).subscribe(new SimpleSubscriber<CountByUserBean>() {
            @Override
            public void onHandleError(String errorInfo) {
                LogUtils.e("TAG", "获取个人待办中的消息数失败");
            }

            @Override
            public void onNext(CountByUserBean response) {
                int notificationNums = response.getCount();
                // Counts from 0 to 99 are shown as digits and anything above is shown as "99+", so
                // 150 displays "99+". A negative count leaves the previous text unchanged.
                if (notificationNums >= 0 && notificationNums <= 99) {
                    dbmsgCount.setText(notificationNums + "");
                } else if (notificationNums > 99) {
                    dbmsgCount.setText("99+");
                }
            }
        });
    }

    public void getMsgByUser() {
        // The user id is sent encrypted by AesUtil; only the unread count is read from the
        // response.
        Observable<CountByUserBean> o = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).getMsgByUser(AesUtil.encrypt(user.getId(),
                "AES_KEY_16_BYTES"), "", 1, 10, "1");
        ObservableDecorator.decorate(o).subscribe(new SimpleSubscriber<CountByUserBean>() {
            @Override
            public void onHandleError(String errorInfo) {
                LogUtils.e("TAG", "获取个人待办中左上角的消息数失败");
            }

            @Override
            public void onNext(CountByUserBean response) {
                int unreadcount = response.getUnreadcount();
                // The raw count is always written first, and the branches only change it above 99,
                // so 0 shows "0", 150 shows "99+" and -1 shows "-1".
                newmsgCount.setText(unreadcount + "");
                if (unreadcount > 0 && unreadcount <= 99) {
                    newmsgCount.setText(unreadcount + "");
                } else if (unreadcount > 99) {
                    newmsgCount.setText("99+");
                }

            }
        });
    }

    /**
     * 施工动态总计数
     */
    public void getdongtaitotal() {

        // Arguments go in the order group level, ecode, user id, unlike the other calls here.
        Observable<CountByUserBean> o = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).getdongtaitotal(user.getGroupLevel(), user.getEcode(), user.getId());
        ObservableDecorator.decorate(o).subscribe(new SimpleSubscriber<CountByUserBean>() {
            @Override
            public void onHandleError(String errorInfo) {
                LogUtils.e("TAG", "获取施工动态总计数失败");
            }

            @Override
            public void onNext(CountByUserBean response) {
                if (response.getCode().equals("00000")) {
                    String dangerCou = response.getData().getDangerCount();
                    String projectCou = response.getData().getProjectCount();

                    // The project count is placed inside the sentence, and the danger count goes
                    // into its own view; a project count of "12" gives "当前施工工程12项，涉及危险作业".
                    projectcount.setText("当前施工工程" + projectCou + "项，涉及危险作业");
                    dangercount.setText(dangerCou);
                }
            }
        });
    }

    /**
     * Both list endpoints return HomeProBean rows, so each row reads a different set of fields
     * depending on isbig.
     */
    class MyAdapter2 extends BaseQuickAdapter<HomeProBean.DataDTO, BaseViewHolder> {

        public MyAdapter2() {
            super(R.layout.item_dongtailist);

        }

        @Override
        protected void convert(BaseViewHolder helper, HomeProBean.DataDTO dataDTO) {
            TextView dangerous = helper.getView(R.id.dangerous);
            TextView name = helper.getView(com.zenbetia.xinao.pre.R.id.tv_name);
            TextView distance = helper.getView(R.id.tv_distance);
            TextView process = helper.getView(R.id.tv_process);
            TextView person = helper.getView(R.id.tv_person);
            ImageView iv1 = helper.getView(R.id.iv1);

            if (isbig) {
                name.setText(dataDTO.getName());
                // An empty value or the literal text "null" is shown as "--".
                if (!TextUtils.isEmpty(dataDTO.getConstructionManager()) && !dataDTO.getConstructionManager().equals("null")) {
                    dangerous.setText("工程经理：" + dataDTO.getConstructionManager());//获取工程经理名字
                } else {
                    dangerous.setText("工程经理：--");//获取工程经理名字
                }
                if (!TextUtils.isEmpty(dataDTO.getSupervisionEngineer()) && !dataDTO.getSupervisionEngineer().equals("null")) {
                    process.setText("监理：" + dataDTO.getSupervisionEngineer());//获取监理名字
                } else {
                    process.setText("监理：--");//获取监理名字
                }
                if (!TextUtils.isEmpty(dataDTO.getProjectManager()) && !dataDTO.getProjectManager().equals("null")) {
                    person.setText("施工队长：" + dataDTO.getProjectManager());//获施工队名字
                } else {
                    person.setText("施工队长：--");//获施工队名字
                }

                // The icon shows the online camera image only when hasCameraOnLine is "1"; the
                // same check enables the icon below.
                iv1.setImageDrawable(dataDTO.getHasCameraOnLine().equals("1") ? getResources().getDrawable(R.drawable.camer_on) : getResources().getDrawable(R.drawable.camer_off));

                // An empty distance leaves the distance view unset; otherwise the value is
                // formatted without scaling.
                if (!TextUtils.isEmpty(dataDTO.getDistance())) {
                    String s = DistanceUtil.autoFitDistance(Double.valueOf(dataDTO.getDistance()), getActivity());
                    distance.setText(s);
                }

                if (!dataDTO.getHasCameraOnLine().equals("1")) {
                    iv1.setEnabled(false);
                } else {
                    iv1.setEnabled(true);
                }

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A row with no lonlat sets a current project that carries only its gid
                        // and opens the detail screen; a row with lonlat opens the map with type
                        // "0".
                        if (TextUtils.isEmpty(dataDTO.getLonlat())) {
                            Project ps = new Project();
                            ps.setId(dataDTO.getGid());
                            HostApplication.getApplication().setCurrentProject(ps);
                            Intent intent = new Intent(getActivity(), MyProjectDetailInfoActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), DongTaiMapActivity.class);
                            intent.putExtra("data", dataDTO);
                            intent.putExtra("type", "0");
                            startActivity(intent);
                        }
                    }
                });
            } else {
                // Construction-update rows read project name, counts and leader fields instead.
                name.setText(dataDTO.getProName());

                if (TextUtils.isEmpty(dataDTO.getDistance())) {
                    distance.setText("未知距离");
                } else {
                    // The distance is multiplied by 1000 before formatting, so "1.5" becomes
                    // 1500.0, unlike the unscaled project branch.
                    String s = DistanceUtil.autoFitDistance(Double.valueOf(dataDTO.getDistance()) * 1000, getActivity());
                    distance.setText(s);
                }

                // cameraState "1" enables the icon and picks its image, while cameraBindState "1"
                // decides whether the icon is shown at all.
                if (!dataDTO.getCameraState().equals("1")) {
                    iv1.setEnabled(false);
                } else {
                    iv1.setEnabled(true);
                }
                dangerous.setText("危险作业：" + dataDTO.getDangerCount() + "个");//获取相应数量
                process.setText("施工人数：" + dataDTO.getOperatorCount() + "人");//获取实时人数
                person.setText("负责人：" + dataDTO.getOperatorLeader());//获负责人名字
                iv1.setVisibility(dataDTO.getCameraBindState().equals("1") ? View.VISIBLE : View.GONE);
                iv1.setImageDrawable(dataDTO.getCameraState().equals("1") ? getResources().getDrawable(R.drawable.camer_on) : getResources().getDrawable(R.drawable.camer_off));

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(dataDTO.getLonlat())) {
                            // The base URL is read from shared preferences under "施工动态", and
                            // "planDetail" is appended to it.
                            String url = new SharePrefrenceUtil(getActivity()).getStringData("施工动态");
                            Intent intent = new Intent(getActivity(), PublicWebActivity.class);
                            intent.putExtra("removeId", dataDTO.getGid());
                            intent.putExtra("isMove", "施工动态—详情");
                            intent.putExtra("webUrl", url + "planDetail");
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), DongTaiMapActivity.class);
                            intent.putExtra("data", dataDTO);
                            intent.putExtra("type", "1");
                            startActivity(intent);
                        }
                    }
                });
            }
            iv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new Project replaces the field on every tap, even when no camera is
                    // available; the event handler later reads this field.
                    project = new Project();
                    if (isbig) {
                        // Project rows use gid as the project id, while construction-update rows
                        // below use proId.
                        if (dataDTO.getHasCameraOnLine().equals("1")) {
                            project.setId(dataDTO.getGid());
                            LiveCameraService.getInstance().getProjectBoundCameras(user, project, "0");
                        }
                    } else {
                        if (dataDTO.getCameraState().equals("1")) {
                            //有摄像头，请求摄像头列表
                            project.setId(dataDTO.getProId());
                            LiveCameraService.getInstance().getProjectBoundCameras(user, project, "0");
                        }
                    }
                }
            });
        }
    }

    /**
     * 个人菜单
     */
    private void getMyMenu() {
        // Menus come from Constants.BASEURL_LOGIN; on success the response list itself gets the
        // blank "more" entry appended.
        Observable<MyMenuBean> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_LOGIN).getMyMenu(
                user.getId());
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<MyMenuBean>() {
            @Override
            public void onHandleError(String errorInfo) {
                LogUtils.e("TAG", "获取施工动态总计数失败");
            }

            @Override
            public void onNext(MyMenuBean response) {

                if (response.getCode().equals("00000")) {

                    appMenus = response.getData();
                    // An empty or null menu list hides the grid and shows the placeholder.
                    linKmenu.setVisibility(ListUtil.isEmpty(appMenus) ? View.VISIBLE : View.GONE);
                    recycle1.setVisibility(ListUtil.isEmpty(appMenus) ? View.GONE : View.VISIBLE);
                    if (!ListUtil.isEmpty(appMenus)) {
                        appMenus.add(new AppMenu());
                        myAdapter.setNewData(appMenus);
                    }
                }

            }
        });
    }

    /**
     * Must be called before the view is created to affect scene; calls after that only change the
     * field.
     */
    public void setMenus(List<AppMenu> menus) {
        this.menus = menus;
    }

    /**
     * Built once in init from menus; each menu tap runs every entry whose t id matches the tapped
     * menu's id.
     */
    private List<SceneWorkSection> scene;

    class MyAdapter extends BaseQuickAdapter<AppMenu, BaseViewHolder> {
        public MyAdapter() {
            super(R.layout.item_main_menu);
        }

        @Override
        protected void convert(BaseViewHolder helper, AppMenu appMenu) {
            TextView tvTitle = helper.getView(R.id.tv);
            ImageView img = helper.getView(R.id.img);
            tvTitle.setText(appMenu.getName());
            // The last position belongs to the appended blank entry; with four entries, position 3
            // shows the "more" icon and text.
            if (helper.getAdapterPosition() == appMenus.size() - 1) {
                img.setImageDrawable(getResources().getDrawable(R.drawable.main_more));
                tvTitle.setText("更多");
            } else {
                // Other entries load their icon from the menu's image URL through Glide.
                Glide.with(getActivity()).load(appMenu.getImgUrl()).into(img);
                tvTitle.setText(appMenu.getName());
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is checked again at tap time, so the "more" test follows the
                    // adapter's current position.
                    if (helper.getAdapterPosition() == appMenus.size() - 1) {
                        ((MainActivity) getActivity()).sliding(1);
                    } else {
                        // Every matching section runs, and a menu with no match runs nothing but
                        // is still tracked below.
                        for (SceneWorkSection sceneWorkSection : scene) {
                            if (appMenu.getId().equals(sceneWorkSection.t.getId())) {
                                sceneWorkSection.t.execute();
                            }
                        }
                        LogUtil.e("TAG", appMenu.getName());
                        // A JSON error is only printed, and the tracking event is still sent with
                        // whatever properties were set.
                        JSONObject propertys = new JSONObject();
                        try {
                            propertys.put("菜单名称", appMenu.getName());
                            propertys.put("产品名称", "工程数字化");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ZhugeSDK.getInstance().track(getActivity(), "工程_点击菜单_Android", propertys);
                    }
                }
            });
        }
    }
}
