/*
 * Lists the current user's safety-helmet projects with paging, pull-to-refresh and advanced
 * search, and links each project to its image, video and online-device screens. The project list
 * comes from the main base URL, and each non-empty page supplies a token that is kept in a field.
 * That token drives the helmet-service calls. getSipInfo fetches SIP credentials, and sipRegister
 * registers them over TCP and stores the host and password on the application. The adapter reads
 * the token field at tap time and hands it to every screen it opens.
 */
package com.zenbetia.xinao.ui.safehat;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.response.AQMProListItem;
import com.zenbetia.xinao.network.response.GetAqmProListResponse;
import com.zenbetia.xinao.network.response.GetSipInfoResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.safehat.talk.LinphoneMiniManager;
import com.zenbetia.xinao.ui.safehat.talk.SipInfoDto;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.common.AdvancedSearchItem;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.BaseRefreshRecycleviewActivity;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;

import java.util.ArrayList;
import java.util.List;

import org.linphone.core.TransportType;

import rx.Observable;

/**
 * 智能安全帽-项目列表
 */
public class SafeHatProListActivity extends BaseRefreshRecycleviewActivity<AQMProListItem> {
    /**
     * Enterprise code used as a filter in the project query. It is taken from the intent or,
     * failing that, from the current user.
     */
    private String eCode;
    /**
     * Sent as the isAll query value and to the manager screen. It stays "0" when the caller
     * supplied an eCode and becomes "1" when the user's own eCode is used.
     */
    private String isAll="0";
    private LinearLayout ll_safehat;
    //网络请求token
    private String token="";
    /**
     * Advanced search conditions built by getSearchData. getProList reads index 0 for its typed
     * text and index 1 for its selected position, and sends defaults while the list is empty.
     */
    private List<AdvancedSearchItem> datas = new ArrayList<>();

    @Override
    protected void initData() {
        ll_safehat = findViewById(R.id.ll_safehat);
        ll_safehat.setVisibility(View.VISIBLE);
        eCode        = getIntent().getStringExtra("INTENT_KEY_ECODE");
        // A missing eCode extra switches the screen to all-projects mode, using the logged-in
        // user's eCode.
        if(eCode==null) {
            isAll="1";
            User user =  HostApplication.getApplication().getCurrentUser();
          eCode =user.getEcode();
        }

        // The header opens the helmet management screen with the same eCode and isAll values this
        // list queries with.
        ll_safehat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SafeHatProListActivity.this, SafehatManagerActivity.class);
                intent.putExtra("eCode", eCode);
                intent.putExtra("isAll",isAll);
                startActivity(intent);
            }
        });

        // 获取项目列表数据
        getProList();

        EditText et_search_content =findViewById(R.id.et_search_content);
        et_search_content.setHint("请输入工程名称");
    }

    /**
     * Registers with the SIP server over TCP through the shared LinphoneMiniManager instance. A
     * SipInfoDto holding the host and password is stored on the application only if lilin_reg
     * returns without throwing, and the SIP id is not stored. Any exception sets the stored SIP
     * info to null, so code reading it after a failed registration gets null.
     */
    private void sipRegister(String sipHost ,String sipId,String sipPwd){
            LinphoneMiniManager linphoneMiniManager = LinphoneMiniManager.getInstance();
            try {
                linphoneMiniManager.lilin_reg(sipHost,sipId,sipPwd, TransportType.Tcp);
                SipInfoDto sipInfo = new SipInfoDto();
                sipInfo.setSip_host(sipHost);
                sipInfo.setSip_pwd(sipPwd);
                HostApplication.getApplication().setCurrentSipInfo(sipInfo);
            }catch (Exception e){
                e.printStackTrace();
                HostApplication.getApplication().setCurrentSipInfo(null);
                Log.e("sip注册","注册异常");
            }
    }
    /**
     * super is called before resetting to page 1 and reloading, so the query is built from the
     * search conditions as they stand after the base handling.
     */
    @Override
    protected void onSearchButtonClick() {
        // 搜索
        super.onSearchButtonClick();

        PAGE_NUM = 1;
        isRefresh = true;

        getProList();
    }

    @Override
    protected void onRcvRefresh() {
        // Same page reset as a search, without the search handling.
        PAGE_NUM = 1;
        isRefresh = true;
        // 下拉刷新数据
        getProList();
    }

    @Override
    protected void onRcvLoadMore() {
        // 上拉加载更多
        getProList();
    }

    @Override
    protected String getTitleId() {
        return "智能安全帽";
    }

    /**
     * Appends a condition of kind 1 with no option list, whose typed content becomes the
     * project-definition filter. It then appends a kind 2 condition whose options are project
     * types, starting with an "all" entry. getProList reads these two by position 0 and 1, so
     * their order matters.
     */
    @Override
    protected List<AdvancedSearchItem> getSearchData() {
        // 条件查询

        AdvancedSearchItem item1 = new AdvancedSearchItem("项目定义", 1, null);
        datas.add(item1);

        List<String> dataList = new ArrayList<>();
        dataList.add("全部");
        dataList.add("工商户");
        dataList.add("民用户");
        dataList.add("市政中压");
        dataList.add("次高压");
        dataList.add("供暖工程");
        dataList.add("泛能工程");
        dataList.add(" LNG储配站 ");
        dataList.add("门站");
        dataList.add("调压站");
        dataList.add("低压改造");
        AdvancedSearchItem item2 = new AdvancedSearchItem("项目类型", 2, dataList);
        datas.add(item2);
        List<String> dataList2 = new ArrayList<>();
        dataList2.add("全部");
        dataList2.add("项目立项");
        dataList2.add("施工图设计");
        dataList2.add("前期准备");
        dataList2.add("技术交底");
        dataList2.add("施工中");
        dataList2.add("竣工验收");
        dataList2.add("工程结算");
        dataList2.add("工程完工");
        return datas;
    }

    @Override
    protected BaseRecyclerAdapter getListAdapter() {
        return new BaseRecyclerAdapter<AQMProListItem>(R.layout.item_safehat_prolist) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, AQMProListItem model, int position) {
                // Shows the project name and three counts: online devices, videos and pictures.
                // Each count view is also a link.
                holder.text(R.id.pro_name, model.getProjectName());
                // 在线设备数量
                holder.text(R.id.tv_bottom1, model.getOnlineDeviceNum()+"");

                // 视频数量
                holder.text(R.id.tv_bottom2, model.getVedioNum()+"");

                //图片数量
                holder.text(R.id.tv_bottom3, model.getPictureNum()+"");

                //项目图片列表
               holder.itemView.findViewById(R.id.tv_bottom3).setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       // Each link passes the row's proId and projectId plus the token field as it
                       // is at tap time, which is the token from the most recent non-empty page.
                       Intent intent =new Intent(SafeHatProListActivity.this,SafeImageListActivity.class);
                       intent.putExtra("proId",model.getProId());
                       intent.putExtra("projectId",model.getProjectId());
                       intent.putExtra("token",token);
                       startActivity(intent);
                   }
               });
                //项目视频列表
                holder.itemView.findViewById(R.id.tv_bottom2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent =new Intent(SafeHatProListActivity.this,SafeVideoListActivity.class);
                        intent.putExtra("proId",model.getProId());
                        intent.putExtra("projectId",model.getProjectId());
                        intent.putExtra("token",token);
                        startActivity(intent);
                    }
                });
               //在线设备列表
               holder.itemView.findViewById(R.id.tv_bottom1).setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       // The online-device count opens the device list, which loads with this
                       // proId and token.
                       Intent intent =new Intent(SafeHatProListActivity.this,SafeDeviceListActivity.class);
                       intent.putExtra("proId",model.getProId());
                       intent.putExtra("projectId",model.getProjectId());
                       intent.putExtra("token",token);
                       startActivity(intent);
                   }
               });
            }
        };

    }


    /**
     * 获取项目列表信息
     */
    protected void getProList() {
        LoadingDialogUtil.show(SafeHatProListActivity.this, "获取项目列表...");
        User user = HostApplication.getApplication().getCurrentUser();
        // Arguments in order: group code, eCode, isAll, visibility, user id, group level, group
        // id, page size, page number, the constant "MOBILE_ZNAQM", the selected position of
        // condition 1 (default "0"), the text of condition 0 (default "") and the text of
        // et_gaoji_shebeibianma.
        Observable<GetAqmProListResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL)
                .getAqmProList(user.getGroupCode(), eCode,isAll
                        , user.getVisible(), user.getId(), user.getGroupLevel(), user.getGroupId(), PAGE_SIZE + ""
                        , PAGE_NUM + "", "MOBILE_ZNAQM", datas.isEmpty() || datas.get(1).getSelectedPosition() == null ? "0" : datas.get(1).getSelectedPosition()
                        , datas.isEmpty() || datas.get(0).getEditContent() == null ? "" : datas.get(0).getEditContent()
                        ,et_gaoji_shebeibianma.getText().toString());
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetAqmProListResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                // Both indicators are finished, because refresh, load-more and search all share
                // this method.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(SafeHatProListActivity.this, "获取项目列表失败");
            }

            @Override
            public void onNext(GetAqmProListResponse response) {
                LoadingDialogUtil.dismiss();
                if (response.isSuccess()) {
                    // A null or empty page still reaches handleList as an empty list after the
                    // indicators are finished, and it leaves token unchanged.
                    if (response.getItems() == null || response.getItems().size() == 0) {
                        //没有更多数据了
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        handleList(new ArrayList<AQMProListItem>());
                    } else {
                        // The token is replaced only by a non-empty page and is used right away to
                        // fetch SIP credentials. As a result, every non-empty load, including
                        // load-more, repeats the SIP lookup and registration.
                        token = response.getToken();
                        handleList(response.getItems());
                        //获取sip注册信息
                        getSipInfo(token);
                    }
                } else {
                    ToastUtil.showLong(SafeHatProListActivity.this, response.getError().getDetails());
                }
            }
        });
    }

    /**
     * 获取sip注册信息
     */
    protected void getSipInfo(String token) {
        User user = HostApplication.getApplication().getCurrentUser();
        // Sends the list token and the user's id to the helmet base URL, unlike getProList, which
        // calls the main base URL.
        Observable<GetSipInfoResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.SAFEHAT_BASEURL).getSipInfo(token,user.getId());
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetSipInfoResponse>() {

            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(SafeHatProListActivity.this,"获取注册信息失败"+errorInfo);
            }

            @Override
            public void onNext(GetSipInfoResponse response) {
                // On code 200, the host, id and password from sipConfig go to sipRegister. Any
                // other code only shows a message and leaves the stored SIP info as it was.
                if(response.getCode()==200){
                   sipRegister(response.getData().getSipConfig().getSipHost(),response.getData().getSipConfig().getSipId(),response.getData().getSipConfig().getSipPwd());
                }else{
                    ToastUtil.showLong(SafeHatProListActivity.this,"获取注册信息失败"+response.getMsg());
                }
            }
        });
    }


}
